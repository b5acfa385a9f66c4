/*
 * Wraps the WorldWonderStatistics composable in a classic Android View so that XML layouts or view
 * code can host it. The villages list and both click callbacks are held in Compose state, so
 * assigning any of them from outside recomposes Content with the new values.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IStatisticsWorldWonderViewModel
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId

class WorldWonderStatisticsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts as an empty list, so nothing is shown until a caller assigns villages.
     */
    var villages: List<IStatisticsWorldWonderViewModel.WorldWonderVillage> by mutableStateOf(listOf())

    /**
     * The default callbacks do nothing, so clicks made before a listener is assigned are ignored.
     */
    var onPlayerNameClicked: (PlayerId) -> Unit by mutableStateOf({})
    var onKingdomNameClicked: (KingdomId) -> Unit by mutableStateOf({})

    @Composable
    override fun Content() {
        WorldWonderStatistics(
            villages = villages,
            onPlayerNameClicked = onPlayerNameClicked, onKingdomNameClicked = onKingdomNameClicked
        )
    }

}
