/*
 * Flattens a hero customization from an obtained-item notification into a type string, the face
 * attribute it changes and the original payload.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload

data class HeroCustomization(
    val type: String,
    val attribute: HeroFace.Attribute,
    val heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization
) {
    constructor(
        heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization
    ) : this(
        heroCustomization.type?.toString() ?: "0",
        heroCustomization.faceAspect,
        heroCustomization
    )
}
