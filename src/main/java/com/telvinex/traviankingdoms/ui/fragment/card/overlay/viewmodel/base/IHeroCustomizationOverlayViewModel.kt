/*
 * Declares what a hero customization overlay view model exposes: the pending-request flag, the
 * previewed customization, a buttons-enabled flag, two event streams, and suspend operations for
 * the yes and no buttons and for reporting when the equip request returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IHeroCustomizationOverlayViewModel {
    val customizationState: StateFlow<Boolean>
    val areButtonsEnabled: StateFlow<Boolean>
    val previewState: StateFlow<ObtainedItemNotificationPayload.Items.HeroCustomization?>

    /**
     * Emits once the overlay should close.
     */
    val events: SharedFlow<Unit>

    val navigationEvents: SharedFlow<EquipCustomization>

    fun applyHeroCustomization(heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization)

    suspend fun onEquipCustomizationReturned(wasSuccessful: Boolean)

    suspend fun onNoButtonClicked()

    suspend fun onYesButtonClicked()

    fun setHeroFace(heroFace: HeroFace)
}
