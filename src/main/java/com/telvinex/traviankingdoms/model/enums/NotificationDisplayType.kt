/*
 * Names notification display types by the strings carried in type.
 */
package com.telvinex.traviankingdoms.model.enums

/**
 * Represents display types of notifications.
 */
enum class NotificationDisplayType(val type: String) {
    TYPE_FLASH("flashNotification"),
    TYPE_NORMAL(""),
    TYPE_TIMED("timed");

    /**
     * Because toString returns type, string templates and concatenation yield the carried string,
     * e.g. "timed" for TYPE_TIMED, rather than the constant name.
     */
    override fun toString(): String {
        return type
    }
}
