/*
 * Shows a hero's face and prestige stars in an inflated layout and sends clicks to that layout's
 * root. Assigning hero, heroFace or stars redraws at once through refresh. Attaching to a window
 * redraws again, so values set earlier still appear. Edit-mode previews skip both the click setup
 * and the attach redraw.
 */
package com.telvinex.traviankingdoms.ui.custom.hero

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvinex.traviankingdoms.databinding.IncHeroDisplayBinding
import com.telvinex.traviankingdoms.model.gen.Stars
import com.telvinex.traviankingdoms.util.ui.HeroPrestigeViewHelper

open class HeroView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
  /**
   * Inflated with attach set to true, so the binding root becomes a child of this view and serves
   * as both click area and face container.
   */
  private val binding = IncHeroDisplayBinding.inflate(LayoutInflater.from(context), this, true)
  private var active: Boolean = true
  private val clickArea: View
    get() = binding.root
  private val facePlaceholder: ViewGroup
    get() = binding.facePlaceholder

  var hero: HeroImageFactory.IHero? = null
    set(value) {
      field = value
      refresh()
    }
  var heroFace: HeroImageFactory.IHeroFace? = null
    set(value) {
      field = value
      refresh()
    }
  var stars: Stars? = null
    set(value) {
      field = value
      refresh()
    }
  private var clickListener: OnClickListener? = null
  private val prestigeHelper = HeroPrestigeViewHelper(
    binding.prestigeFirst,
    binding.prestigeSecond,
    binding.prestigeThird,
    binding.prestigeBackground,
  )

  init {
    if (!isInEditMode) {
      active = true
      updateClickArea()
    }
  }

  private fun refresh() {
    if (!active) return
    val heroFace = heroFace
    // With no face, the placeholder is emptied and the method returns before setStars, so the
    // prestige display keeps whatever it showed last.
    if (heroFace == null) {
      facePlaceholder.removeAllViews()
      return
    }
    val heroFaceView = HeroImageFactory.createFaceView(context, hero, heroFace, true)
    // A null result from the factory leaves the previous face view in place instead of clearing
    // it.
    if (heroFaceView != null) {
      facePlaceholder.removeAllViews()
      facePlaceholder.addView(heroFaceView)
    }
    prestigeHelper.setStars(stars)
  }

  private fun updateClickArea() {
    if (active) {
      // The area is enabled only while a listener is set, so passing null turns clicks off.
      clickArea.isEnabled = clickListener != null
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (!isInEditMode) {
      refresh()
    }
  }

  /**
   * Overridden so the listener goes to the inflated root rather than to this view itself.
   */
  override fun setOnClickListener(clickListener: OnClickListener?) {
    this.clickListener = clickListener
    updateClickArea()
    clickArea.setOnClickListener(this.clickListener)
  }
}
