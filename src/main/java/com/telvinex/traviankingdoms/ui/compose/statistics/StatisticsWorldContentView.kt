/*
 * Hosts the world statistics screen inside an ordinary Android view hierarchy by wrapping Compose
 * in an AbstractComposeView. Callers assign data, which is written into a Compose state holder so
 * that Content recomposes on its own. Until a non-null response arrives, a loading spinner is
 * shown. After that, the full statistics list is drawn using the current loca and the device's
 * primary locale.
 */
package com.telvinex.traviankingdoms.ui.compose.statistics

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldStatsResponse
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianCircularProgressBar
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.Locale

class StatisticsWorldContentView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    // Backing Compose state for the view. Reading it inside Content subscribes the composition, so
    // every assignment to data triggers a recomposition. It starts as null, which shows the
    // loading branch.
    private val dataState = mutableStateOf<GetWorldStatsResponse?>(null)

    // A plain property over dataState, so code outside Compose can push a response. Assigning null
    // again brings the spinner back.
    var data: GetWorldStatsResponse?
        get() = dataState.value
        set(value) {
            dataState.value = value
        }

    // Not held in Compose state, so replacing it does not by itself recompose. The new instance is
    // only picked up the next time Content runs.
    var loca: Loca.LocaInstance = Loca.LocaInstance(context)

    @Composable
    override fun Content() {
        dataState.value?.also { data ->
            StatisticsWorldContent(
                data = data,
                modifier = Modifier.fillMaxSize(),
                loca = loca,
                locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 on, the configuration holds a locale list, and its first entry
                    // is the user's preferred locale, which is passed on for date formatting.
                    LocalContext.current.resources.configuration.locales[0]
                } else {
                    // Older APIs expose only the single, deprecated locale field.
                    @Suppress("DEPRECATION")
                    LocalContext.current.resources.configuration.locale
                }
            )
        } ?: run {
            // Loading branch: a 48dp progress indicator, centred horizontally and pushed down from
            // the top by the medium spacing.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(LayoutValues.mediumSpacing))
                TravianCircularProgressBar(
                    modifier = Modifier.size(48.dp)
                )
            }
        }
    }
}
