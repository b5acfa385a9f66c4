/*
 * Voucher detail kinds, each with its fixed integer id from 1 to 4.
 */
package com.telvinex.traviankingdoms.model.enums

enum class VoucherDetailId(val id: Int) {

    CARD_GAME_SINGLE(1),
    FINISH_NOW(2),
    NPC_TRADER(3),
    INSTANT_DELIVERY(4);
}
