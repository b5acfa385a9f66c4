/*
 * Helper extensions for the obtained-item screen: one filters hero customizations by the hero's
 * gender, and one builds the localized text that describes why the items were received.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.extensions.getGenderForAttribute
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload.Context
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * True only when getGenderForAttribute, given this gender, the face aspect and the type as a
 * string, returns that same gender.
 */
internal fun ObtainedItemNotificationPayload.Items.HeroCustomization.isForGender(gender: HeroFace.GenderType) =
    gender == getGenderForAttribute(gender, faceAspect, type.toString())

internal fun Context.buildContextText(): CharSequence? {
    // Context types with no branch here return null, which the fragment writes into the
    // description field as it is.
    return when (typeAsEnum) {
        Context.Type.DYNASTY -> Loca.getString(R.string.obtained_item_context_dynasty)
        Context.Type.FIREWORKS -> {
            // The context values are decoded as Fireworks, and both counts fill the named
            // placeholders of the localized string.
            val fireworks = createValuesObject(Context.Values.Fireworks::class.java)
            Loca.getSpannableString(
                R.string.obtained_item_context_fireworks_received,
                "fireworks", fireworks.fireworks,
                "superFireworks", fireworks.superFireworks
            )
        }
        Context.Type.COMPENSATION -> {
            when (reasonAsEnum) {
                Context.Reason.HALLOWEEN_MASK -> {
                    val compensation = createValuesObject(Context.Values.Compensation::class.java)
                    // The compensation currency picks one of three strings, and the amount fills
                    // the "amount" placeholder.
                    val resId = when (compensation.type) {
                        Context.Values.Compensation.Currency.GOLD -> R.string.obtained_item_context_halloween_mask_sold_for_gold
                        Context.Values.Compensation.Currency.SILVER -> R.string.obtained_item_context_halloween_mask_sold_for_silver
                        Context.Values.Compensation.Currency.CANDY -> R.string.obtained_item_context_halloween_mask_sold_for_candy
                    }
                    Loca.getSpannableString(resId, "amount", compensation.amount)
                }
            }
        }
        else -> null
    }
}
