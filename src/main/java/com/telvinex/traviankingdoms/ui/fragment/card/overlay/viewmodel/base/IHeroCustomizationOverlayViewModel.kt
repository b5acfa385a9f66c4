/*
 * Declares what a hero customization overlay view model exposes: Result-wrapped customization
 * state and preview flows, a save-enabled flag, two event streams, and suspend operations for
 * loading options, confirming, and reporting when customization finishes.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IHeroCustomizationOverlayViewModel {
    val customizationState: StateFlow<Result<ObtainedItemNotificationPayload.Items.HeroCustomization>>
    val saveEnabled: StateFlow<Boolean>
    val previewState: StateFlow<Result<ObtainedItemNotificationPayload.Items.HeroCustomization>>

    /**
     * Typed as SharedFlow<*>, so collectors receive elements only as Any? and must check the type
     * themselves.
     */
    val events: SharedFlow<*>

    val navigationEvents: SharedFlow<*>

    fun applyHeroCustomization(heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization)

    suspend fun onCustomizationFinished(wasSuccessful: Boolean)

    suspend fun loadCustomizationOptions()

    suspend fun confirmCustomization()

    fun setHeroFace(heroFace: HeroFace)
}
