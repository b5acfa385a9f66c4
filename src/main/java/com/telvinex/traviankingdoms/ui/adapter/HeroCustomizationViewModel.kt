package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload

/**
 * Pairs a hero customization with whether its cell is selected. The secondary constructor converts
 * the notification payload in one step.
 */
data class HeroCustomizationViewModel(
        val heroCustomization: HeroCustomization,
        val isSelected: Boolean
) {
    constructor(
            heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization,
            isSelected: Boolean
    ) : this(
        HeroCustomization(heroCustomization),
        isSelected
    )
}
