/*
 * Draws a horizontal, scrollable strip of report filter buttons on top of a stretched background
 * drawable. ReportFilters puts a background view and a LazyRow into the same ConstraintLayout
 * bounds, then renders one ReportFilter per entry of filters. A button shows as selected when its
 * type is in activeFilters, and a tap passes the type to onFilterTypeToggled. The caller must
 * change activeFilters for the selection to change on recomposition.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianFilterButton

@Composable
private fun ReportFilter(
    type: ReportFilterType,
    active: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // With no else branch, this when expression compiles only while every ReportFilterType has a
    // case. SHARED_REPORTS and OTHER_REPORTS map to the same drawable.
    val iconDrawableId = when (type) {
        ReportFilterType.ATTACK -> R.drawable.ic_attacks
        ReportFilterType.DEFENSE -> R.drawable.ic_defenses
        ReportFilterType.SPY -> R.drawable.ic_espionage
        ReportFilterType.DISCOVERED_SCOUTING -> R.drawable.ic_won_scouting_defender
        ReportFilterType.SHARED_REPORTS -> R.drawable.ic_miscellaneous
        ReportFilterType.OTHER_REPORTS -> R.drawable.ic_miscellaneous
    }

    TravianFilterButton(
        imageRes = iconDrawableId,
        onClick = onClick,
        modifier = modifier
            .width(25.dp)
            .height(dimensionResource(R.dimen.radiogroup_buttonwidth)),
        isActive = active
    )
}

@Composable
fun ReportFilters(
    filters: List<ReportFilterType>,
    activeFilters: List<ReportFilterType>,
    onFilterTypeToggled: (ReportFilterType) -> Unit,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(modifier = modifier) {
        val (background, row) = createRefs()

        // Background view stretched over the whole filter row
        AndroidView(factory = {
            View(it).apply {
                // The factory sets the drawable once, when the view is created. The update block
                // sets it again on each recomposition.
                setBackgroundResource(R.drawable.btn_card_box_pressed)
            }
        }, modifier = Modifier.constrainAs(background) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // Filling to constraints in both directions makes the background cover whatever size
            // the parent ends up with.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }, update = {
            it.setBackgroundResource(R.drawable.btn_card_box_pressed)
        })

        // Linking all four edges only centres the row and keeps its wrap-content size. Its content
        // plus padding therefore sets the parent's size unless the caller's modifier fixes one.
        LazyRow(
            modifier = Modifier
                .constrainAs(row) {
                    bottom.linkTo(parent.bottom)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                }
                .padding(LayoutValues.smallSpacing)
        ) {
            items(filters) {
                ReportFilter(
                    type = it,
                    active = activeFilters.contains(it),
                    onClick = { onFilterTypeToggled(it) })
            }
        }
    }
}
