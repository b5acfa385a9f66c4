/*
 * Offer kinds of the VIP shop; Jackson writes each constant as its integer code and reads that
 * code back through fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class VIPShopOffer(@field:JsonValue val offer: Int) {

    FEALTYPOINTS(1),
    SILVER(2),
    CAGE(3),
    OINTMENT(4),
    BANDAGE(5),
    BOOK(6),
    FINISHIMMEDIATELY(7),
    NPCTRADER(8),
    WATER_BUCKET(9),
    GOLD(10),
    CANDY(11),
    COSMETIC(12);

    companion object {
        /**
         * Jackson passes the raw JSON integer here; any value outside 1 to 12 makes requireNotNull
         * throw IllegalArgumentException with the rejected number.
         */
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(offer: Int): VIPShopOffer = requireNotNull(values().firstOrNull { it.offer == offer }) { "$offer is not a valid value of ${VIPShopOffer::class.java.simpleName}" }
    }
}
