/*
 * Maps the integer notification codes used by the game to enum constants and back. Each constant
 * carries its code in type, and toString returns that code as text, so logging or string
 * concatenation shows the number rather than the constant name. Both fromValue overloads in the
 * companion scan values() in order and fall back to REPORT_NONE instead of throwing, so an unknown
 * code still yields a usable value. Jackson deserializes through the String overload because it
 * carries @JsonCreator.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import kotlin.jvm.JvmStatic

/**
 * Codes are sparse: 9, 24 through 30, 40 and 45, among others, have no constant, and any of them
 * resolves to REPORT_NONE through fromValue.
 */
enum class NotificationType(val type: Int) {
    /**
     * Also the fallback that both fromValue overloads return when nothing matches, so a
     * REPORT_NONE result does not tell a real code 0 apart from an unknown one.
     */
    REPORT_NONE(0),
    REPORT_ATTACKER_WON_WITHOUT_LOSSES(1),
    REPORT_ATTACKER_WON_WITH_LOSSES(2),
    REPORT_ATTACKER_LOST(3),
    REPORT_DEFENDER_WON_WITHOUT_LOSSES(4),
    REPORT_DEFENDER_WON_WITH_LOSSES(5),
    REPORT_DEFENDER_LOST_WITH_LOSSES(6),
    REPORT_DEFENDER_LOST_WITHOUT_LOSSES(7),
    REPORT_SUPPORT_ARRIVED(8),
    REPORT_TRADE(10),
    REPORT_TRADE_WOOD(11),
    REPORT_TRADE_CLAY(12),
    REPORT_TRADE_IRON(13),
    REPORT_TRADE_CROP(14),
    REPORT_SPY_SUCCESS_UNDETECTED(15),
    REPORT_SPY_SUCCESS_DETECTED(16),
    REPORT_SPY_FAILURE(17),
    REPORT_SPY_DEFENDED(18),
    REPORT_SPY_NOT_DEFENDED(19),
    REPORT_CAPTURED_ANIMALS(20),
    REPORT_ADVENTURE(21),
    REPORT_WORLD_PEACE(22),
    REPORT_PRESTIGE(23),
    TRIBUTE_COLLECTED(31),
    TROOPS_SEND(32),
    CONSTRUCTION_STARTED(33),
    TRADER_STARTED(34),
    TRADER_ARRIVED(35),
    TROOPS_RETURNED(36),
    TROOPS_RELEASED(37),
    TROOPS_DISBANDED(38),
    BUILDING_FINISHED(39),
    BUILDING_COMPLETELY_DESTROYED(41),
    UNIT_RESEARCH_COMPLETED(42),
    NEW_VILLAGE_SETTLED(43),
    ATTACK_VILLAGE_STARTED(44),
    AUCTION_OVERBID(46),
    AUCTION_WON(47),
    FRIEND_REQUEST_RECEIVED(48),
    SOCIETY_INVITATION_RECEIVED(49),
    TRADER_SENT(50),
    CELEBRATION_STARTED(51),
    CELEBRATION_ENDED(52),
    TROOPS_RECRUITING_STARTED(53),
    UNIT_RESEARCH_STARTED(54),
    TROOPS_SUPPORT_SEND_HOME(55),
    ITEM_SOLD(56),
    TROOPS_INCOMING_FOREIGN_SUPPORT(57),
    PLAYER_IS_ATTACKED(58),
    PLAYER_IS_ONLINE(59),
    REPORT_SHARED_OWN(60),
    REPORT_SHARED_KINGDOM(61),
    REPORT_SHARED_SOCIETIES(63),
    REPORT_SHARED(64),
    KINGDOM_TAX_CHANGED(65),
    KINGDOM_CHANGED(66),
    REQUEST_SENT(67),
    KING_REQUEST_RECEIVED(68),
    TROOPS_RELEASED_OTHER_TROOPS(69),
    TIMER_CORONATION(72),
    TIMER_NOOB_PROTECTION(73),
    TIMER_DELETION(74),
    TIMER_STARVATION_DEACTIVATED(75),
    TIMER_WORLD_PEACE(76),
    TIMER_WORLD_WONDER_LEVEL(77),
    TIMER_GOLD_PROMOTION(78),
    TIMER_PLUS_RUNS_OUT(79),
    TIMER_RES_BONUS_RUNS_OUT(80),
    TIMER_CROP_BONUS_RUNS_OUT(81),
    SYSTEM_MESSAGE(82),
    AUTO_EXTEND_RES_PRODUCTION_BONUS_NOT_ENOUGH_GOLD(86),
    AUTO_EXTEND_CROP_PRODUCTION_BONUS_NOT_ENOUGH_GOLD(87),
    AUTO_EXTEND_PLUS_NOT_ENOUGH_GOLD(88),
    RES_BONUS_ENDS(89),
    CROP_BONUS_ENDS(90),
    PLUS_BONUS_ENDS(91),
    KINGDOM_OASIS_LOST(92),
    KINGDOM_OASIS_WON(93),
    OASIS_BONUS_CHANGED(94),
    TIMER_NATAR_SPIES_ATTACK(95),
    TREASURE_RESOURCES_COLLECTED(96),
    HELP_CENTER_MESSAGE_RECEIVED(97),
    TIMER_WORLD_PEACE_TO_BE_ACTIVATED(98),
    TIMER_WORLD_PEACE_DISABLE_ONLY_STARVATION(99),
    ENOUGH_CULTURE_POINTS_FOR_VILLAGE(100),
    ENOUGH_CULTURE_POINTS_FOR_VILLAGE_SOON(101),
    NEW_ROBBER_CAMPS(102),
    OASIS_RESOURCES_COLLECTED(103),
    GLOBAL_WORLD_ENDED(104),
    DUKE_REQUEST_RECEIVED(105),
    DUKE_REQUEST_DECLINED(106),
    DUKE_REQUEST_ACCEPTED(107),
    DUKE_ABDICATED(108),
    DUKE_DISMISSED(109),
    BUILDING_RUBBLE_REMOVED(110),
    ADDED_CARDGAME_FREE_ROLL(111),
    COOP_PACKAGE_GRANTED(112),
    INVITATION_EMAIL_SENT(113),
    REFERRAL_REWARD_CAN_COLLECT(114),
    REPORT_FARMLIST_RAID(115),
    ACHIEVEMENT(116),
    VACATION(117),
    REPORT_FARMLIST_COMPLETED_WITHOUT_LOSSES(118),
    REPORT_FARMLIST_COMPLETED_WITH_LOSSES(119),
    REPORT_FARMLIST_COMPLETED_WITH_FULL_LOSSES(120),
    USED_ITEM_ARTWORK(121),
    CELEBRATION_STARTED_POINTS_GAINED(122),
    CELEBRATION_STARTED_IN_QUEUE(123),
    REPORT_FARMLIST_SINGLE_COMPLETED_WITHOUT_LOSSES(124),
    REPORT_FARMLIST_SINGLE_COMPLETED_WITH_LOSSES(125),
    REPORT_FARMLIST_SINGLE_COMPLETED_WITH_FULL_LOSSES(126),
    KINGDOM_CHANGED_KING(129),
    CAN_INVITE_NEUTRAL_GOVERNOR(130),
    VACATION_MODE_ALERT(131),
    VACATION_MODE_STARTED(132),
    VACATION_MODE_BOOST(133),
    PEACE_OFFER(134),
    UNITED_KINGDOM_VICEKING_RESIGNS(135),
    UNITED_KINGDOM_DISSOLVES(136),
    UNION_REQUEST_RECEIVED(137),
    KINGDOM_UNION_AVAILABLE_SOON(138),
    KINGDOM_UNION_AVAILABLE(139),
    KINGDOM_UNIFIED(140),
    REPORT_RELOCATION_SUCCESSFUL(141),
    RESERVED_RELOCATION(143),
    RELOCATION_COOLDOWN(144),
    GAINED_FIREWORKS(145),
    PAYMENT_PURCHASE(146),
    OBTAINED_ITEM(147),
    HALLOWEEN_BOOST_ENDS(150),
    AUTO_EXTEND_HALLOWEEN_BOOST_NOT_ENOUGH_GOLD(151),
    ITEM_TIER_AVAILABLE(152),
    TROOPS_HEALING_STARTED(153),
    HEALING_TENT_FULL(154),
    CORONATION_FINISHED(158),
    KINGDOM_WAS_DISBANDED(159),
    KING_IS_INACTIVE_SOON(160),
    VICEKING_REQUEST_RECEIVED(161),
    VICEKING_REQUEST_WAS_ACCEPTED(162),
    VICEKING_REQUEST_WAS_DECLINED(163),
    KICKED_FROM_KINGDOM(164),
    DUKE_WAS_DISMISSED(165),
    FEALTY_LEVEL_UP(166),
    FEALTY_LEVEL_MAX(167),
    FEALTY_PAUSED(168),
    TIMER_FEALTY_PRODUCTION_BONUS_RUNS_OUT(169),
    FEALTY_PRODUCTION_BONUS_ENDS(170),
    AUTO_EXTEND_FEALTY_PRODUCTION_BONUS_NOT_ENOUGH_GOLD(171),
    VIP_SHOP_OFFER_AVAILABLE(172),
    VIDEO_AD_AVAILABLE(173),
    HEALING_TENT_UNITS_ARRIVED(174),
    ROBBER_CAMP_LAST_CHANCE(175),
    REPORT_ROBBER_CAMP_DEFEAT(176),
    REPORT_ROBBER_CAMP_VICTORY(177),
    REPORT_ROBBER_CAMP_PARTIAL_VICTORY(178),
    CHAMPION_EFFECT_ACTIVATION(179),
    CHAMPION_EXPELLED(180);

    /**
     * Returns the numeric code, for example TROOPS_SEND.toString() is "32"; the String overload of
     * fromValue compares against this form, so changing it changes what that lookup returns.
     */
    override fun toString(): String {
        return type.toString()
    }

    companion object {

        /**
         * JvmStatic lets Java callers write NotificationType.fromValue(int) without going through
         * Companion; each call walks every constant linearly.
         */
        @JvmStatic
        fun fromValue(type: Int): NotificationType {
            for (data in values()) {
                if (data.type == type) {
                    return data;
                }
            }
            // Example: fromValue(21) returns REPORT_ADVENTURE, while fromValue(9) or fromValue(-1)
            // finds no match and ends here.
            return REPORT_NONE;
        }

        // Numeric strings are matched by type, anything else by its string form
        @JsonCreator
        fun fromValue(string: String): NotificationType {
            // Stays -1 when parsing fails; the parsed flag, not this value, decides which
            // comparison the loop makes.
            var type: Int = -1;
            var parsed = false;
            try {
                // parseInt accepts an optional sign and decimal digits within Int range, so "147"
                // becomes 147, while "abc" or "99999999999" throw and the exception is swallowed
                // below.
                type = Integer.parseInt(string);
                parsed = true;
            } catch (error: Exception) {
            }
            // The parse outcome is fixed before the loop, so every constant is compared the same
            // way, and the first match wins, which is unambiguous because no two constants share a
            // code.
            for (data in values()) {
                if (parsed) {
                    if (data.type == type) {
                        return data;
                    }
                } else {
                    if (data.toString().equals(string)) {
                        return data;
                    }
                }
            }
            // Reached for any unmatched input, such as "9" or "12a", so deserializing an unknown
            // notification code yields REPORT_NONE rather than an error.
            return REPORT_NONE;
        }
    }
}
