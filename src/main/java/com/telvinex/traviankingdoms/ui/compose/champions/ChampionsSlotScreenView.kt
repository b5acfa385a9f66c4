/*
 * Hosts the champion slots screen composable in a classic Android view, so view-based code can
 * place it and handle its actions. Public properties are Compose state: setting the champion to
 * assign or replacing a callback recomposes Content with the new value. Every callback starts as a
 * private no-op, so the screen works before the host sets them, and actions are then dropped.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.compose.LocalLoca
import com.telvinex.traviankingdoms.util.localization.Loca

class ChampionsSlotScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * the champion selected to be assigned to a slot
     */
    var championToAssign: Champion.Type? by mutableStateOf(null)

    /**
     * the champion was selected to be put into [slot]
     */
    var assignChampionToSlot: (slot: Champion.VillageSlot) -> Unit by mutableStateOf(::ignoreSlotAssigned)
    private fun ignoreSlotAssigned(slot: Champion.VillageSlot) {}

    /**
     * unassign the given champion
     */
    var unassignChampion: (ChampionsSlotsViewModel.UnassignChampion) -> Unit by mutableStateOf(::ignoreUnassign)
    private fun ignoreUnassign(it: ChampionsSlotsViewModel.UnassignChampion) {}

    /**
     * purchase a champion slot
     */
    var purchaseChampionSlot: () -> Unit by mutableStateOf(::ignorePurchase)
    private fun ignorePurchase() {}

    /**
     * Receives the type of the champion whose upgrade was requested; like the other callbacks, it
     * defaults to a no-op.
     */
    var onUpgradeChampionClicked: (Champion.Type) -> Unit by mutableStateOf(::ignoreUpgradeClicked)
    private fun ignoreUpgradeClicked(type: Champion.Type) {}

    @Composable
    override fun Content() {
        // Gives ChampionsSlotsScreen and its children a Loca created from this view's context
        // through LocalLoca.
        CompositionLocalProvider(LocalLoca provides Loca.createLocaInstance(context)) {
            // Reading the state-backed properties here ties recomposition to them; a null
            // championToAssign is passed on as is.
            ChampionsSlotScreen(
                assignChampionToSlot = assignChampionToSlot,
                unassignChampion = unassignChampion,
                purchaseChampionSlot = purchaseChampionSlot,
                onUpgradeChampionClicked = onUpgradeChampionClicked,
                modifier = Modifier.fillMaxSize(),
                type = championToAssign
            )
        }
    }
}
