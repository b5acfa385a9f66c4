/*
 * Names the sub-modules of a report by collection key; toString returns the key and fromValue maps
 * a key back to its constant.
 */
package com.telvinex.traviankingdoms.model.enums

import kotlin.jvm.JvmStatic

enum class ReportModuleSubName(val collection: String) {
    SUBNAME_ATTACKER("attacker"),
    SUBNAME_DEFENDER("defender"),
    SUBNAME_SUPPORTER("supporter"),
    SUBNAME_TRIBE_SUMMARY("tribeSum"),
    CUSTOM_SUBNAME_TRAPPED("trapped"),
    CUSTOM_SUBNAME_ATTACKER("attacker"),
    CUSTOM_SUBNAME_DEFENDER("defender");

    override fun toString(): String {
        return collection
    }

    companion object {

        @JvmStatic
        fun fromValue(collection: String): ReportModuleSubName {
            // "attacker" and "defender" each belong to two constants. firstOrNull follows
            // declaration order, so they resolve to SUBNAME_ATTACKER and SUBNAME_DEFENDER, and
            // reordering the constants would change that; unknown keys throw.
            return values().firstOrNull { name -> name.collection == collection }
                    ?: throw IllegalArgumentException("$collection is not a valid value of ReportModuleSubName")
        }
    }
}
