/*
 * Turns notifications into typed payload objects and icon resources. createPayloadObject reads the
 * notification's integer type, asks getPayloadType for the matching payload class, parses the
 * payload string with the shared object mapper, and then checks the result against the class the
 * caller expects. getNotificationsModule bundles custom Jackson deserializers for the two payload
 * classes getPayloadType can return. Two extension properties on a nullable type map notification
 * types to drawables, one falling back to a generic icon and the other to 0.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.fasterxml.jackson.databind.Module
import com.fasterxml.jackson.databind.module.SimpleModule
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.modules.notifcations.payload.KingdomChangeNotificationPayload
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNavigationPayloadDeserializer
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import com.telvinex.traviankingdoms.modules.notifcations.payload.base.INotificationPayload
import com.telvinex.traviankingdoms.util.DatabaseUtils

/**
 * Creates instance of a payload for notification from its payload string. The class to instantiate is chosen by the
 * notification type; [clazz] is checked against it.
 */

@Throws(IllegalStateException::class, ClassCastException::class)
fun <Payload: INotificationPayload> Notifications.createPayloadObject(clazz: Class<Payload>): Payload {

    // Raw JSON text, parsed only after the integer type check below passes.
    val json = payload.string

    // A non-integer type fails here, before any JSON is parsed.
    if(!type.isInteger) throw IllegalStateException("Notification type must be int to create payload object!")

    val notificationType = NotificationType.fromValue(type.asInteger)

    // The target class comes from the notification type, not from clazz, so clazz never selects
    // the deserializer; unsupported types throw IllegalStateException inside getPayloadType.
    val obj = DatabaseUtils.getObjectMapper()
            .readValue(json, getPayloadType(notificationType))

    // This passes only when clazz is the deserialized class or a supertype of it. Any other clazz
    // throws.
    if(!clazz.isAssignableFrom(obj.javaClass))
        // For example, an OBTAINED_ITEM notification read with
        // KingdomChangeNotificationPayload::class.java ends up here.
        throw ClassCastException("Defined payload class for type $notificationType is ${obj.javaClass}, but $clazz was given")

    // Unchecked cast, made sound by the isAssignableFrom check above.
    return obj as Payload
}

/**
 * Registers deserializers for exactly the two classes getPayloadType returns.
 */
fun getNotificationsModule(): Module = SimpleModule().apply {

    addDeserializer(ObtainedItemNotificationPayload::class.java, ObtainedItemNavigationPayloadDeserializer())
    addDeserializer(KingdomChangeNotificationPayload::class.java, KingdomChangeNotificationPayload.Deserializer())

}


/**
 * Only OBTAINED_ITEM and the eight types listed below have a payload class; every other type
 * throws.
 */
@Throws(IllegalStateException::class)
private fun getPayloadType(notificationType: NotificationType): Class<out INotificationPayload> =

        when(notificationType) {

            NotificationType.OBTAINED_ITEM -> ObtainedItemNotificationPayload::class.java

            NotificationType.DUKE_REQUEST_ACCEPTED,
            NotificationType.DUKE_ABDICATED,
            NotificationType.KINGDOM_CHANGED_KING,
            NotificationType.UNITED_KINGDOM_VICEKING_RESIGNS,
            NotificationType.UNITED_KINGDOM_DISSOLVES,
            NotificationType.KINGDOM_WAS_DISBANDED,
            NotificationType.VICEKING_REQUEST_WAS_ACCEPTED,
            NotificationType.DUKE_WAS_DISMISSED -> KingdomChangeNotificationPayload::class.java

            else -> {

                throw IllegalStateException("No BaseNavigationPayload subclass defined for type $notificationType")

            }
        }

/**
 * Null and any unlisted type fall through to the miscellaneous icon, so this never yields 0.
 */
val NotificationType?.notificationIcon: Int
get() = when(this) {
    NotificationType.VACATION -> R.drawable.ic_vacation
    NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES -> R.drawable.ic_won_attacker_no_losses
    NotificationType.REPORT_ATTACKER_WON_WITH_LOSSES -> R.drawable.ic_won_attacker_losses
    NotificationType.REPORT_ATTACKER_LOST -> R.drawable.ic_lost_attacker
    NotificationType.REPORT_DEFENDER_WON_WITHOUT_LOSSES -> R.drawable.ic_won_defender_no_losses
    NotificationType.REPORT_DEFENDER_WON_WITH_LOSSES -> R.drawable.ic_won_defender_losses
    NotificationType.REPORT_DEFENDER_LOST_WITH_LOSSES -> R.drawable.ic_lost_defender
    NotificationType.REPORT_DEFENDER_LOST_WITHOUT_LOSSES -> R.drawable.ic_lost_defender_no_losses
    // Generic trade icon; the per-resource trade types below each get their own drawable.
    NotificationType.REPORT_TRADE -> R.drawable.ic_trader_arrived
    NotificationType.REPORT_TRADE_WOOD -> R.drawable.ic_merchants_delivered_lumber
    NotificationType.REPORT_TRADE_CLAY -> R.drawable.ic_merchants_delivered_clay
    NotificationType.REPORT_TRADE_IRON -> R.drawable.ic_merchants_delivered_iron
    NotificationType.REPORT_TRADE_CROP -> R.drawable.ic_merchants_delivered_crop
    NotificationType.REPORT_CAPTURED_ANIMALS -> R.drawable.ic_animals_caught

    NotificationType.REPORT_SUPPORT_ARRIVED -> R.drawable.ic_reinforcement_arrived
    NotificationType.REPORT_ADVENTURE -> R.drawable.ic_adventure
    NotificationType.REPORT_SPY_SUCCESS_UNDETECTED -> R.drawable.ic_spy_success_undetected
    NotificationType.REPORT_SPY_SUCCESS_DETECTED -> R.drawable.ic_spy_success_detected
    NotificationType.REPORT_SPY_NOT_DEFENDED -> R.drawable.ic_lost_scouting_defender
    NotificationType.REPORT_SPY_DEFENDED -> R.drawable.ic_won_scouting_defender
    NotificationType.REPORT_SPY_FAILURE -> R.drawable.ic_lost_scouting_attacker

    // Successful relocation reuses the shared-king drawable.
    NotificationType.REPORT_RELOCATION_SUCCESSFUL -> R.drawable.nf_shared_king

    else -> R.drawable.ic_miscellaneous
}

/**
 * Small report type icons used for farm list entries; 0 for all other types.
 */
val NotificationType?.farmListNotificationIcon: Int
get() = when(this) {
    // Attacker outcomes map to report types 1 to 3 and defender outcomes to 4 to 7, in the same
    // order the types appear in notificationIcon.
    NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES -> R.drawable.ic_report_type_1
    NotificationType.REPORT_ATTACKER_WON_WITH_LOSSES -> R.drawable.ic_report_type_2
    NotificationType.REPORT_ATTACKER_LOST -> R.drawable.ic_report_type_3

    NotificationType.REPORT_DEFENDER_WON_WITHOUT_LOSSES -> R.drawable.ic_report_type_4
    NotificationType.REPORT_DEFENDER_WON_WITH_LOSSES -> R.drawable.ic_report_type_5
    NotificationType.REPORT_DEFENDER_LOST_WITH_LOSSES -> R.drawable.ic_report_type_6
    NotificationType.REPORT_DEFENDER_LOST_WITHOUT_LOSSES -> R.drawable.ic_report_type_7

    else -> 0
}
