/*
 * A Compose-hosting Android view that shows either a champion upgrade screen, a tablet item
 * upgrade screen, or a centred loading spinner. The three public properties write through to
 * Compose state holders, so a host can assign them at any time, even after attachment, and Content
 * recomposes with the new values. A set champion takes precedence over a set tablet item, and the
 * close callback is handed unchanged to whichever screen is shown.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.compose.LocalLoca
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianCircularProgressBar
import com.telvinex.traviankingdoms.util.localization.Loca

class UpgradeChampionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * These holders are MutableState so that reads inside Content subscribe to them; plain fields
     * would not cause a recomposition when reassigned.
     */
    private val initialChampionState: MutableState<Champion.Type?> = mutableStateOf(null)
    private val initialTabletItemState: MutableState<HeroItemType?> = mutableStateOf(null)
    /**
     * Starts as a no-op lambda, so a screen can invoke the close callback safely before the host
     * has assigned one.
     */
    private val onCloseViewState: MutableState<() -> Unit> = mutableStateOf({})

    var initialChampion: Champion.Type?
        get() = initialChampionState.value
        set(value) { initialChampionState.value = value }

    var initialTabletItemType: HeroItemType?
        get() = initialTabletItemState.value
        set(value) { initialTabletItemState.value = value }

    var onCloseView: () -> Unit
        get() = onCloseViewState.value
        set(value) { onCloseViewState.value = value }

    @Composable
    override fun Content() {
        // The call to Loca.createLocaInstance(context) runs again on every recomposition of this
        // block, and its result is provided through LocalLoca to everything composed below.
        CompositionLocalProvider(LocalLoca provides Loca.createLocaInstance(context)) {
            // Copying the properties into locals lets the null checks below smart-cast to non-null
            // types, which custom getters do not allow.
            val championType = initialChampion
            val tabletItemType = initialTabletItemType

            // When both values are set, the champion branch wins and the tablet item type is
            // ignored.
            if (championType != null) {
                UpgradeChampionsScreen(
                    initialChampion = championType,
                    onCloseView = onCloseView,
                    modifier = Modifier.fillMaxSize()
                )
            } else if (tabletItemType != null) {
                UpgradeChampionsScreen(
                    initialTabletItemType = tabletItemType,
                    onCloseView = onCloseView,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // Show loading indicator while neither a champion nor a tablet item is set
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(LayoutValues.mediumSpacing),
                ) {
                    // The spinner is sized to the standard button height and centred inside the
                    // padded full-size box.
                    TravianCircularProgressBar(
                        modifier = Modifier
                            .size(LayoutValues.buttonHeight)
                            .align(Alignment.Center)
                    )
                }
            }
        }
    }
}
