/*
 * Enum of confirmation dialog kinds, each keyed by its server string; MASK is the only constant.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

enum class ConfirmationDialogType(val type: String) {
    MASK("mask")
    ;
    companion object {
        /**
         * Looks through values() for an exact match; an unknown string throws
         * IllegalArgumentException.
         */
        fun fromString(string: String): ConfirmationDialogType { return requireNotNull(values().firstOrNull { it.type == string }) { "$string is not a valid ${ConfirmationDialogType::class.simpleName}" } }
    }
}
