/*
 * Keeps a framed hero face up to date by listening to the loader manager while the view is
 * attached to a window. Loaded hero and hero face models are wrapped in HeroImageFactory adapters
 * and kept in two fields. Each arrival rebuilds the single child view from whatever both fields
 * hold at that moment. Registration happens in onAttachedToWindow and is undone in
 * onDetachedFromWindow, and both steps are skipped in the layout editor.
 */
package com.telvinex.traviankingdoms.ui.custom.hero

import android.content.Context
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace

/**
 * Shows the own hero's face, built by [HeroImageFactory] from the loaded hero and hero face.
 */
class BigOwnHeroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Only the first item of a non-empty list is used. A null or empty result leaves the
     * previously stored model in place.
     */
    private val modelDataListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType === TravianLoaderManager.ModelType.HERO) {
                if (data != null && data.isNotEmpty()) {
                    hero = HeroImageFactory.HeroImpl(data.first() as Hero)
                    refreshHeroView()
                }
            } else if (modelType === TravianLoaderManager.ModelType.HERO_FACE) {
                if (data != null && data.isNotEmpty()) {
                    heroFace = HeroImageFactory.HeroFaceImpl(data.first() as HeroFace)
                    refreshHeroView()
                }
            }
        }
    }
    private var hero: HeroImageFactory.IHero? = null
    private var heroFace: HeroImageFactory.IHeroFace? = null
    private var refreshEnabled = true

    /**
     * A face is required, but the hero may still be null here. If the factory returns no view, the
     * current child is kept rather than cleared.
     */
    private fun refreshHeroView() {
        if (!refreshEnabled)
            return

        val heroFace = heroFace ?: return
        val view = HeroImageFactory.createFaceViewSized(
            context, hero, heroFace,
            true,
            true
        )
        if (view != null) {
            removeAllViews()
            addView(view)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            TravianLoaderManager.instance.loadModels(
                    arrayOf(
                            TravianLoaderManager.ModelType.HERO,
                            TravianLoaderManager.ModelType.HERO_FACE,
                            TravianLoaderManager.ModelType.PLAYER
                    ),
                    modelDataListener
            )
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode)
            // Removes this view's listener so that loads finishing after detach no longer rebuild
            // its children.
            TravianLoaderManager.instance.unregisterAllModels(modelDataListener)
        super.onDetachedFromWindow()
    }

    init {
        if (!isInEditMode) {
            refreshEnabled = true
        }
    }
}
