/*
 * Turns a numeric severity, a source name, a line number and a message into one formatted text,
 * then sends it to the TRLog level that matches the severity. ERROR and FATAL are both logged as
 * errors and carry a MapException that holds the raw message.
 */
package com.telvinex.traviankingdoms.util

import com.fasterxml.jackson.annotation.JsonCreator

object LogBridge {
    @JvmStatic
    fun logMessage(severity: Int, str: String, line: Int, message: String) {
        val severityObject = Severity.fromValue(severity)
        val text = "$severityObject: [$str:$line] $message"
        when (severityObject) {
            Severity.TRACE -> TRLog.v(LogBridge::class.java, text)
            Severity.DEBUG -> TRLog.d(LogBridge::class.java, text)
            Severity.INFO -> TRLog.i(LogBridge::class.java, text)
            Severity.WARNING -> TRLog.w(LogBridge::class.java, text)
            Severity.ERROR,
            Severity.FATAL -> TRLog.e(LogBridge::class.java, text, MapException(message))
        }
    }

    private enum class Severity(val severity: Int) {
        TRACE(0),
        DEBUG(1),
        INFO(2),
        WARNING(3),
        ERROR(4),
        FATAL(5);

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(severity: Int): Severity {
                // This returns the entry whose code matches, so 3 gives WARNING. An unknown value
                // such as 9 falls back to TRACE.
                return Severity.entries.firstOrNull {
                    it.severity == severity
                } ?: TRACE
            }
        }
    }

    private class MapException(message: String) : Exception(message)
}
