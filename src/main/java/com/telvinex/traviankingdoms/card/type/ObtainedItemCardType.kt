/*
 * Shows a card for an obtained-item notification, passing the whole notification to the content
 * fragment and taking the title from the payload's context type. The constructor rejects every
 * other notification type, so resolveItemTitle always works on an obtained-item notification.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.ObtainedItemContentFragment
import com.telvinex.traviankingdoms.util.TRLog

import org.json.JSONException
import org.json.JSONObject

class ObtainedItemCardType(private val notification: Notifications) : BaseCardType() {

    init {
        // Throws IllegalArgumentException when the type is not an integer or differs from
        // OBTAINED_ITEM's type; only an integer equal to it passes.
        require(!(!notification.type.isInteger || notification.type.asInteger != NotificationType.OBTAINED_ITEM.type)) {
            "Only obtained item notifications are allowed as arguments"
        }
    }

    fun showObtainedItemCard(activity: AbstractTravianActivity) {
        CardManager.showContentCard(
                singleContentFragmentDescription(ObtainedItemContentFragment::class.java) {
                    setTextId { resolveItemTitle(notification) }
                    configureBundle {
                        putSerializable("notification", notification)
                    }
                    setSkeleton { Skeleton.FULL_BOX }
                },
                this,
                activity)
    }

    /**
     * Starts from the generic obtained-item title and replaces it only for the fireworks or
     * dynasty context types, so any parse failure or other type keeps the generic title.
     */
    private fun resolveItemTitle(notification: Notifications) : Int {
        var title = R.string.notification_obtained_item_title
        try {
            // A payload that is neither a string nor a JSON object becomes an empty JSONObject,
            // and its missing context then throws JSONException and lands in the catch.
            val payload = if (notification.payload.isString)
                JSONObject(notification.payload.string)
            else if (notification.payload.isJSONObject)
                notification.payload.jsonObject
            else JSONObject()

            val contextType = payload.getJSONObject("context").getString("type")
            when(ObtainedItemNotificationPayload.Context.Type.fromString(contextType)) {
                ObtainedItemNotificationPayload.Context.Type.FIREWORKS -> title = R.string.notification_obtained_item_title_firework
                ObtainedItemNotificationPayload.Context.Type.DYNASTY -> title = R.string.notification_obtained_item_title_dynasty
                else -> {
                }
            }

        } catch (e: JSONException) {
            // The error is logged and not rethrown, so a malformed payload still yields a usable
            // title.
            TRLog.e(javaClass, "Couldn't parse context type from payload", e)
        }

        return title
    }
}
