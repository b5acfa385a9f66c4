/*
 * Names the module collections of a report. toString returns the collection key, and fromValue
 * maps a key back to its constant.
 */
package com.telvinex.traviankingdoms.model.enums

import kotlin.jvm.JvmStatic

enum class ReportModuleName(val collection: String) {
    ACCEPTANCE("acceptance"),
    DAMAGE("damage"),
    CAPTURE("capture"),
    DEBUG("debug"),
    RESCUE("rescue"),
    SPY("spy"),
    TEXTLINE("textLine"),
    TROOPS("troops"),
    HEALED("healed"),
    WOUNDED("wounded"),
    CHICKEN_BOOTS("chickenboots"),
    EVASION("evasion");

    override fun toString(): String {
        return collection
    }

    companion object {

        @JvmStatic
        fun fromValue(collection: String): ReportModuleName {
            // Exact, case-sensitive match: "textLine" gives TEXTLINE, but "textline" throws
            // IllegalArgumentException, as does any key not listed.
            return values().firstOrNull { data -> data.collection == collection }
                    ?: throw IllegalArgumentException("$collection is not a valid value of ReportModuleName")
        }
    }
}
