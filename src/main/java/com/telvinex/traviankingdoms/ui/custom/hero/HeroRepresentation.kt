/*
 * Drives the hero info bar through a view binding: face image, health and XP bars, a level-up
 * marker and prestige stars. Hero, hero face and player models arrive separately from the loader
 * manager and are kept in fields. Every arrival calls refreshView, which redraws only when all
 * three are present and the face is not deleted. startObserving registers the listener and
 * stopObserving removes it, so the owner must pair these calls.
 */
package com.telvinex.traviankingdoms.ui.custom.hero

import android.content.Context
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.telvinex.traviankingdoms.databinding.IncInfoBarHeroLayoutBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.TravianLoaderListener
import com.telvinex.traviankingdoms.model.extensions.isDeleted
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.util.ui.HeroPrestigeViewHelper

class HeroRepresentation(binding: IncInfoBarHeroLayoutBinding) {

    private val context: Context = binding.root.context

    private val facePlaceholder : ViewGroup = binding.heroDisplayFacePlaceholder
    private val heroImage: View = binding.heroDisplayImg
    private val healthBar: ProgressBar = binding.heroDisplayHealthProgressbar
    private val xpBar: ProgressBar = binding.heroDisplayXPProgressbar
    private val levelUpView: View = binding.heroDisplayLevelup
    private val prestigeHelper: HeroPrestigeViewHelper

    private var hero: Hero? = null
    private var heroFace: HeroFace? = null
    private var player: Player? = null

    private val loaderListener: TravianLoaderListener =
        object : TravianLoaderListener {
            // Each model type fills its own field from the first list item. A null or empty list
            // leaves that field as it was.
            override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
                if (modelType === ModelType.HERO) {
                    if (data != null && data.isNotEmpty()) {
                        hero = data[0] as Hero
                        refreshView()
                    }
                } else if (modelType === ModelType.HERO_FACE) {
                    if (data != null && data.isNotEmpty()) {
                        heroFace = data[0] as HeroFace
                        refreshView()
                    }
                } else if (modelType === ModelType.PLAYER) {
                    if (data != null && data.isNotEmpty()) {
                        player = data[0] as Player
                        refreshView()
                    }
                }
            }

            override fun onLoaderReset() {}
            override fun onAllLoadersFinished() {}
        }

    private fun refreshView() {
        // want at least 3 things
        val hero = hero ?: return
        val face = heroFace ?: return
        val player = player ?: return
        if (face.isDeleted) return
        // show the level-up marker only with free points
        levelUpView.visibility = View.GONE
        if (hero.freePoints ?: 0 > 0)
            levelUpView.visibility = View.VISIBLE
        // set xp bar fill
        val xpThisLevel = hero.xp.toFloat() - hero.xpThisLevel
        setXpFill(xpThisLevel / (hero.xpNextLevel.toFloat() - hero.xpThisLevel))
        // set health fill
        val status = hero.status
        // A missing status, DEAD or REVIVING shows an empty bar. Otherwise health is read as a 0
        // to 100 value, so 75 gives 0.75, and a null health counts as 0.
        if (status != null && status != Hero.HeroStatus.DEAD && status != Hero.HeroStatus.REVIVING) {
            setHealthFill((hero.health?.toFloat() ?: 0f) / 100F)
        } else {
            setHealthFill(0f)
        }

        // When the factory returns null, the previous face stays in the placeholder.
        val view = HeroImageFactory.createFaceView(
            context,
            HeroImageFactory.HeroImpl(hero),
            HeroImageFactory.HeroFaceImpl(face),
            false
        )
        if (view != null) {
            facePlaceholder.removeAllViews()
            facePlaceholder.addView(view)
        }
        // set prestige level
        prestigeHelper.setStars(player.stars)
    }

    /**
     * @param fillPercent the bar fill percentage with 1 being full and
     * 0.0 being 0%.
     */
    private fun setHealthFill(fillPercent: Float) {
        // Clamps the fill to 0..1. Primary progress is always (31.944445f * 100).toInt() = 3194 of
        // 10000, and secondary progress scales with the fill, so 0.75 gives (0.75 *
        // 3194.4445).toInt() = 2395.
        var fillPercent = fillPercent
        fillPercent = Math.max(fillPercent, 0f)
        fillPercent = Math.min(fillPercent, 1f)
        healthBar.progress = (31.944445f * 100).toInt()
        healthBar.secondaryProgress = (fillPercent * 31.944445f * 100).toInt()
    }

    /**
     * @param fillPercent the bar fill percentage with 1 being full and
     * 0.0 being 0%.
     */
    private fun setXpFill(fillPercent: Float) {
        // Uses the same scaling as setHealthFill, so the secondary progress of a full XP bar tops
        // out at 3194 of the 10000 maximum.
        var fillPercent = fillPercent
        fillPercent = Math.max(fillPercent, 0f)
        fillPercent = Math.min(fillPercent, 1f)
        xpBar.progress = (31.944445f * 100).toInt()
        xpBar.secondaryProgress = (fillPercent * 31.944445f * 100).toInt()
    }

    fun startObserving() {
        // Redrawing first shows any models still held from an earlier observing period before new
        // loads arrive.
        refreshView()
        TravianLoaderManager.instance.loadModels(
                arrayOf(
                        ModelType.HERO,
                        ModelType.HERO_FACE,
                        ModelType.PLAYER),
                loaderListener)
    }

    fun stopObserving() {
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
    }

    fun setClickListener(listener: View.OnClickListener) {
        heroImage.setOnClickListener(listener)
    }

    /**
     * The maximum of 10000 is the scale the two fill methods write against. The prestige helper
     * gets the three star views plus the indicator wrapped in an array.
     */
    init {
        healthBar.max = 10000
        xpBar.max = 10000

        prestigeHelper =
                binding.let {
                    HeroPrestigeViewHelper(
                            it.heroDisplayPrestigeFirst,
                            it.heroDisplayPrestigeSecond,
                            it.heroDisplayPrestigeThird,
                            binding.heroDisplayPrestigeLayout
                    )
                }
    }
}
