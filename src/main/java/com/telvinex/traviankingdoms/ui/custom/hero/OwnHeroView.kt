/*
 * Fills a HeroView with the player's own hero. While the view is attached to a window, it requests
 * the hero, hero face and player models from the shared loader manager. Each result goes through
 * loaderListener into the matching HeroView property, whose setter redraws. The same listener is
 * unregistered on detach.
 */
package com.telvinex.traviankingdoms.ui.custom.hero

import android.content.Context
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.util.AttributeSet
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Player

class OwnHeroView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : HeroView(context, attrs, defStyle) {
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (!isInEditMode) {
      TravianLoaderManager.instance.loadModels(
        arrayOf<TravianLoaderManager.IModelType>(
          TravianLoaderManager.ModelType.HERO,
          TravianLoaderManager.ModelType.HERO_FACE,
          TravianLoaderManager.ModelType.PLAYER,
        ),
        loaderListener,
      )
    }
  }

  override fun onDetachedFromWindow() {
    if (!isInEditMode) {
      // Pairs with the loadModels request made on attach, using the same listener instance.
      TravianLoaderManager.instance.unregisterAllModels(loaderListener)
    }
    super.onDetachedFromWindow()
  }

  /**
   * Although it is declared after the overrides, this property initializer runs at construction,
   * before any attach or detach call reads it.
   */
  private val loaderListener =
    object : TravianLoaderManager.TravianLoaderListener {
      override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
        // Only the first element of each list is used. A null or empty list leaves the current
        // value unchanged, and the element is cast to the class that matches its model type.
        if (modelType == TravianLoaderManager.ModelType.HERO) {
          if (data != null && data.isNotEmpty()) {
            hero = HeroImageFactory.HeroImpl(data.first() as Hero)
          }
        } else if (modelType == TravianLoaderManager.ModelType.HERO_FACE) {
          if (data != null && data.isNotEmpty()) {
            heroFace = HeroImageFactory.HeroFaceImpl(data.first() as HeroFace)
          }
        } else if (modelType == TravianLoaderManager.ModelType.PLAYER) {
          if (data != null && data.isNotEmpty()) {
            val stars = (data.first() as Player).stars
            // The qualified this is needed because the local stars shadows the view's property.
            this@OwnHeroView.stars = stars
          }
        }
      }

      override fun onLoaderReset() {}

      override fun onAllLoadersFinished() {}
    }
}
