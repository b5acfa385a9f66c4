package com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload

/**
 * This class represents the selected hero customization, including the hero face.
 *
 * @property heroCustomization The hero customization notification payload.
 * @property heroFace The hero face to be equipped with the customization.
 */
class EquipCustomization(
    val heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization,
    val heroFace: HeroFace
)
