/*
 * Tests a member's kingdomRole against the role value of the DUKE and KING Kingdom.KingdomRole
 * entries.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.KingdomMember

fun KingdomMember.isDuke(): Boolean {
    return kingdomRole == Kingdom.KingdomRole.DUKE.role
}

fun KingdomMember.isKing(): Boolean {
    return kingdomRole == Kingdom.KingdomRole.KING.role
}
