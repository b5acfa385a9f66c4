/*
 * Society sharing rights as bit values 1, 2, 4 and 8. fromValue matches only one exact value, so a
 * combined mask such as 3 throws IllegalArgumentException.
 */
package com.telvinex.traviankingdoms.model.enums

import kotlin.jvm.JvmStatic

enum class SocietyRights(val right: Int) {
    SHARED_NONE(0),
    SHARED_CHAT(1),
    SHARED_REPORTS(2),
    SHARED_NEXT_ATTACKS(4),
    SHARED_VILLAGE_DETAILS(8);

    companion object {
        @JvmStatic
        fun fromValue(right: Int): SocietyRights {
            return values().firstOrNull { rights -> rights.right == right } ?: throw IllegalArgumentException("$right is not a valid value of SocietyRights")
        }
    }
}
