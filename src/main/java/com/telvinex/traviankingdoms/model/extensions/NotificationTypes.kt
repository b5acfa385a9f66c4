/*
 * Holds fixed groupings of NotificationType values in one singleton and answers membership
 * questions against two of them. The groups are built once when the object is initialized, and
 * each check function scans its array with in, a linear equality search. Most members carry
 * JvmField, so Java reads them as static fields, while kingdomChangeNotifications is reached
 * through a getter.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.NotificationType

/**
 * Being a Kotlin object, every caller shares the same arrays. The kingdom report and own report
 * groups have no type in common, so a type passes at most one of the two checks below.
 */
public object NotificationTypes {

    /**
     * Array with notification types that change the current kingdom.
     */
    val kingdomChangeNotifications: Array<NotificationType> = arrayOf(
		NotificationType.DUKE_REQUEST_ACCEPTED,
		NotificationType.DUKE_ABDICATED,
		NotificationType.KINGDOM_CHANGED_KING,
		NotificationType.UNITED_KINGDOM_VICEKING_RESIGNS,
		NotificationType.UNITED_KINGDOM_DISSOLVES,
		NotificationType.KINGDOM_WAS_DISBANDED,
		NotificationType.VICEKING_REQUEST_WAS_ACCEPTED,
		NotificationType.DUKE_WAS_DISMISSED,
	)

    /**
     * Array of report notification types, which count as own reports
     */
    @JvmField
    val ownReportNotificationTypes: Array<NotificationType> = arrayOf(
        NotificationType.REPORT_NONE,
        NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES,
        NotificationType.REPORT_ATTACKER_WON_WITH_LOSSES,
        NotificationType.REPORT_ATTACKER_LOST,
        NotificationType.REPORT_DEFENDER_WON_WITHOUT_LOSSES,
        NotificationType.REPORT_DEFENDER_WON_WITH_LOSSES,
        NotificationType.REPORT_DEFENDER_LOST_WITH_LOSSES,
        NotificationType.REPORT_DEFENDER_LOST_WITHOUT_LOSSES,
        NotificationType.REPORT_SUPPORT_ARRIVED,
        NotificationType.REPORT_TRADE,
        NotificationType.REPORT_TRADE_WOOD,
        NotificationType.REPORT_TRADE_CLAY,
        NotificationType.REPORT_TRADE_IRON,
        NotificationType.REPORT_TRADE_CROP,
        NotificationType.REPORT_SPY_SUCCESS_UNDETECTED,
        NotificationType.REPORT_SPY_SUCCESS_DETECTED,
        NotificationType.REPORT_SPY_FAILURE,
        NotificationType.REPORT_SPY_DEFENDED,
        NotificationType.REPORT_SPY_NOT_DEFENDED,
        NotificationType.REPORT_CAPTURED_ANIMALS,
        NotificationType.REPORT_ADVENTURE,
        NotificationType.REPORT_WORLD_PEACE,
        NotificationType.REPORT_SHARED_OWN,
        NotificationType.REPORT_SHARED_KINGDOM,
        NotificationType.REPORT_SHARED_SOCIETIES,
        NotificationType.REPORT_SHARED,
        NotificationType.REPORT_FARMLIST_COMPLETED_WITHOUT_LOSSES,
        NotificationType.REPORT_FARMLIST_COMPLETED_WITH_LOSSES,
        NotificationType.REPORT_FARMLIST_COMPLETED_WITH_FULL_LOSSES,
        NotificationType.REPORT_RELOCATION_SUCCESSFUL
    )

    /**
     * Array of report notification types, which count as kingdom reports
     */
    @JvmField
    val kingdomReportNotificationTypes: Array<NotificationType> = arrayOf(
        NotificationType.REPORT_ROBBER_CAMP_DEFEAT,
        NotificationType.REPORT_ROBBER_CAMP_VICTORY,
        NotificationType.REPORT_ROBBER_CAMP_PARTIAL_VICTORY
    )

    /**
     * Checks, if a notification type is a kingdom report
     *
     * @param type type, which should be checked
     * @return boolean, if type is a kingdom report
     */
    @JvmStatic
    fun isKingdomReportNotificationType(type: NotificationType): Boolean {
        // Compares against the three robber camp types. For example, REPORT_ROBBER_CAMP_VICTORY
        // returns true, while REPORT_ATTACKER_WON_WITH_LOSSES returns false even though it is a
        // fight report.
        return type in kingdomReportNotificationTypes
    }

    /**
     * Checks, if a notification type is an own report
     *
     * @param type type, which should be checked
     * @return boolean, if type is a own report
     */
    @JvmStatic
    fun isOwnReportNotificationType(type: NotificationType): Boolean {
        // Scans all thirty own report entries. REPORT_NONE is included and so counts as own, every
        // entry of fightAndSpyReportTypes also passes this check, and the robber camp reports do
        // not.
        return type in ownReportNotificationTypes
    }

    /**
     * Lists the fight and spy reports
     */
    @JvmField
    val fightAndSpyReportTypes = listOf(
        NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES,
        NotificationType.REPORT_ATTACKER_WON_WITH_LOSSES,
        NotificationType.REPORT_ATTACKER_LOST,
        NotificationType.REPORT_DEFENDER_WON_WITHOUT_LOSSES,
        NotificationType.REPORT_DEFENDER_WON_WITH_LOSSES,
        NotificationType.REPORT_DEFENDER_LOST_WITH_LOSSES,
        NotificationType.REPORT_DEFENDER_LOST_WITHOUT_LOSSES,
        NotificationType.REPORT_SPY_SUCCESS_UNDETECTED,
        NotificationType.REPORT_SPY_SUCCESS_DETECTED,
        NotificationType.REPORT_SPY_FAILURE,
        NotificationType.REPORT_SPY_DEFENDED,
        NotificationType.REPORT_SPY_NOT_DEFENDED
    )

    /**
     * Array of notification types, for which a negative flash message should appear
     */
    @JvmField
    val NegativeFlashNotificationType: Array<NotificationType> = arrayOf(
		NotificationType.PLAYER_IS_ATTACKED,
		NotificationType.ATTACK_VILLAGE_STARTED,
		NotificationType.AUCTION_OVERBID,
		NotificationType.CELEBRATION_ENDED
	)

    /**
     * Groups the payment purchase, obtained item and achievement types. Unlike the two report
     * arrays, it has no check function here, so callers test membership themselves, and JvmField
     * exposes it to Java as a static field.
     */
    @JvmField
    val hiddenNotifications: Array<NotificationType> = arrayOf(
        NotificationType.PAYMENT_PURCHASE,
        NotificationType.OBTAINED_ITEM,
        NotificationType.ACHIEVEMENT
    )
}
