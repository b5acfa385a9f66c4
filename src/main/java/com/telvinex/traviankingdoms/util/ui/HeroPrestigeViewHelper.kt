/*
 * Drives the hero prestige display: three star image views plus any number of extra views that are
 * shown or hidden together. setStars stores the data and redraws. Each redraw first hides
 * everything. If the feature flag is on and the stars have something to show, it then reveals the
 * extra views and draws either one badge in the middle slot or up to three graded stars.
 */
package com.telvinex.traviankingdoms.util.ui

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.extensions.hasAnythingToDisplay
import com.telvinex.traviankingdoms.model.gen.Stars

class HeroPrestigeViewHelper(private val firstStar: ImageView,
                             private val secondStar: ImageView,
                             private val thirdStar: ImageView,
                             vararg otherViews: View) {
    /**
     * A null value makes every redraw leave all views hidden.
     */
    private var stars: Stars? = null // current data to display
    private val otherViews = otherViews.toList()
    private val prestigeStars = listOf(firstStar, secondStar, thirdStar)

    /**
     * Everything starts hidden, so nothing shows before the first setStars call.
     */
    init {
        otherViews.forEach { it.visibility = View.GONE }
        firstStar.visibility = View.GONE
        secondStar.visibility = View.GONE
        thirdStar.visibility = View.GONE
    }


    /**
     * Updates the second star from the triple based on the badge type
     */
    private fun updatePrestigeBadge(@DrawableRes badgeDrawableId: Int) {
        // Only the middle view is shown and selected and the outer two are hidden, so a badge
        // always appears centered.
        prestigeStars.forEachIndexed { index, v ->
            v.visibility = if (index == 1) View.VISIBLE else View.GONE
            v.isSelected = index == 1
            if (index == 1) {
                v.setImageResource(badgeDrawableId)
            }
        }
    }

    /**
     * Updates the prestige stars
     */
    private fun updatePrestigeStars() {
        val stars = stars ?: return

        val gold: Int = stars.gold
        val silver: Int = stars.silver
        val bronze: Int = stars.bronze

        prestigeStars.forEachIndexed { index, v ->
            v.setImageResource(R.drawable.sel_prestige_bronze)
            v.isSelected = false

            // The checks run in order bronze, silver, gold, so higher grades overwrite lower ones.
            // With gold 1, silver 2 and bronze 3, the views show gold, silver, bronze. A view past
            // every count keeps the GONE set by updatePrestigeView.
            if (index < bronze) {
                v.setImageResource(R.drawable.sel_prestige_bronze)
                v.isSelected = true
                v.visibility = View.VISIBLE
            }

            if (index < silver) {
                v.setImageResource(R.drawable.sel_prestige_silver)
                v.isSelected = true
                v.visibility = View.VISIBLE
            }

            if (index < gold) {
                v.setImageResource(R.drawable.sel_prestige_gold)
                v.isSelected = true
                v.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Updates the whole view based on available data
     */
    private fun updatePrestigeView() {
        otherViews.forEach { it.visibility = View.GONE }
        firstStar.visibility = View.GONE
        secondStar.visibility = View.GONE
        thirdStar.visibility = View.GONE

        val stars = stars
        if (!TravianConstants.featureConfig.isPrestigeEnabled() || stars == null || !stars.hasAnythingToDisplay()) {
            return
        }

        // Badges are tried from diamond down to bronze, and only the highest badge with a count
        // above zero is drawn, with a null count treated as zero. Stars are drawn only when no
        // badge qualifies.
        otherViews.forEach { it.visibility = View.VISIBLE }
        when {
            (stars.diamondBadge ?: 0) > 0 -> {
                updatePrestigeBadge(R.drawable.sel_prestige_diamond_badge)
            }

            (stars.goldBadge ?: 0) > 0 -> {
                updatePrestigeBadge(R.drawable.sel_prestige_gold_badge)
            }

            (stars.silverBadge ?: 0) > 0 -> {
                updatePrestigeBadge(R.drawable.sel_prestige_silver_badge)
            }

            (stars.bronzeBadge ?: 0) > 0 -> {
                updatePrestigeBadge(R.drawable.sel_prestige_bronze_badge)
            }

            else -> {
                updatePrestigeStars()
            }
        }
    }

    /**
     * Sets given [s] stars and updates the view
     */
    fun setStars(s: Stars?) {
        stars = s
        updatePrestigeView()
    }
}
