/*
 * Builds and shows a content card for one kingdom-change notification. The constructor rejects any
 * notification whose type is not an integer listed in the kingdom change types. show() hands
 * CardManager a description whose text, bundle and skeleton are supplied as lambdas. The text
 * comes from buildDescription, which reads the kingdom name out of the payload for dissolve and
 * disband types. The bundle carries the whole notification under "notification".
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.extensions.NotificationTypes
import com.telvinex.traviankingdoms.model.extensions.createPayloadObject
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.modules.notifcations.payload.KingdomChangeNotificationPayload
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.KingdomHierarchyChangeContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

class KingdomHierarchyChangeCardType(private val notification: Notifications) : BaseCardType() {

    init {
        // Both checks must pass or construction throws IllegalArgumentException, so every later
        // asInteger call in this class works on a type already known to be an integer.
        if (!notification.type.isInteger || !NotificationTypes.kingdomChangeNotifications.any { it.type == notification.type.asInteger }) {
            throw IllegalArgumentException("Only kingdom change notifications are allowed as arguments")
        }
    }

    /**
     * The title is produced by calling buildDescription on the passed instance, using this card's
     * notification.
     */
    private fun getTitle(type: KingdomHierarchyChangeCardType): String = type.buildDescription(notification)

    private fun buildDescription(notification: Notifications): String {
        // Types that pass the constructor check but are not one of the two named cases fall
        // through to the generic unknown text.
        val notificationType = NotificationType.fromValue(notification.type.asInteger)

        return when (notificationType) {
            NotificationType.UNITED_KINGDOM_DISSOLVES,
            NotificationType.KINGDOM_WAS_DISBANDED -> getKingdomEvent(notification)
            else -> {
                // Unknown text for all other notification types
                Loca.getString(R.string.Tooltip_Medal_Description_Unknown)
            }
        }
    }

    private fun getKingdomEvent(notification: Notifications): String {
        // The payload is parsed from this card's own notification, not from the parameter; on the
        // shown call path both are the same object. first() throws NoSuchElementException when the
        // payload list is empty.
        val payload = this.notification.createPayloadObject(KingdomChangeNotificationPayload::class.java)
        val kingdomName = payload.payloads.first().kingdom

        // The localization key is built from the numeric type, so a type of 5 looks up
        // "Notification_KingdomEvent_Short_Description_5_1" and substitutes the kingdom name for
        // the "kingdomName" placeholder.
        return Loca.getString("Notification_KingdomEvent_Short_Description_" + notification.type.asInteger + "_1", "kingdomName", kingdomName)
    }

    private fun configureFragment(type: KingdomHierarchyChangeCardType, builder: SingleContentFragmentDescription.Builder) {
        builder.setText { type.getTitle(type) }
        builder.configureBundle { type.putArguments(type, this) }
        builder.setSkeleton { Skeleton.LIST_LARGE }
    }

    private fun putArguments(type: KingdomHierarchyChangeCardType, arguments: Bundle) {
        // The notification is stored as a Serializable in the fragment arguments, so its type must
        // stay serializable.
        arguments.putSerializable("notification", type.notification)
    }

    fun show(activity: AbstractTravianActivity) {
        val type = this
        CardManager.showContentCard(singleContentFragmentDescription(KingdomHierarchyChangeContentFragment::class.java) { type.configureFragment(type, this) }, this, activity)
    }
}
