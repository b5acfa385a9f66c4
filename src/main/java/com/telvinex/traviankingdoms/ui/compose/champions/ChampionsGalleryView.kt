/*
 * Hosts the champions gallery composable inside a classic Android view, so view-based screens can
 * show it and receive its user actions. Each public property is backed by Compose state, so a host
 * can set callbacks, the target slot or the preselected champion at any time, and Content
 * recomposes with the new values. Callbacks start as private no-op functions, so the gallery can
 * be shown before the host wires them, and taps then do nothing.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.runtime.CompositionLocalProvider
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.compose.LocalLoca
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.localization.Loca

class ChampionsGalleryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * open the champion tab of the main building for the given type
     */
    var openMainBuildingChampionTab: (Champion.Type?) -> Unit by mutableStateOf(::ignoreOpenMainBuildingTab)
    /**
     * Default target of openMainBuildingChampionTab; like the other ignore functions, it keeps the
     * callback non-null and discards its argument.
     */
    private fun ignoreOpenMainBuildingTab(type: Champion.Type?) {}

    /**
     * go to the given village and open the champion tab of its main building
     */
    var goToVillageAndOpenMainBuildingChampionTab: (VillageId) -> Unit by mutableStateOf(::ignoreVillageChosen)
    private fun ignoreVillageChosen(id: VillageId) {}

    /**
     * the champion was chosen to be put into [slotToBeFilled]
     */
    var onChampionChosen: (Champion.Type) -> Unit by mutableStateOf(::ignoreChampionChosen)
    private fun ignoreChampionChosen(type: Champion.Type) {}

    /**
     * upgrading the champion of the given type was requested
     */
    var onUpgradeChampionClicked: (Champion.Type) -> Unit by mutableStateOf(::ignoreUpgradeClicked)
    private fun ignoreUpgradeClicked(type: Champion.Type) {}

    /**
     * the slot to be filled in [onChampionChosen]
     */
    var slotToBeFilled: Champion.VillageSlot by mutableStateOf(Champion.VillageSlot.NONE)

    /**
     * the champion to be selected
     */
    var initialChampion: Champion.Type? by mutableStateOf(null)

    @Composable
    override fun Content() {
        // Provides a Loca built from this view's context to everything under ChampionsGallery
        // through LocalLoca, so its texts can be resolved without passing the instance down by
        // hand.
        CompositionLocalProvider(LocalLoca provides Loca.createLocaInstance(context)) {
            // Every state-backed property is read here, so changing any of them after composition
            // has started recomposes the gallery with the new value.
            ChampionsGallery(
                openMainBuildingChampionTab = openMainBuildingChampionTab,
                goToVillageAndOpenMainBuildingChampionTab = goToVillageAndOpenMainBuildingChampionTab,
                onChampionChosen = onChampionChosen,
                onUpgradeChampionClicked = onUpgradeChampionClicked,
                modifier = Modifier.fillMaxSize(),
                slot = slotToBeFilled,
                type = initialChampion
            )
        }
    }
}
