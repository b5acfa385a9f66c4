/*
 * Wraps a player id in the padded string form, so 42 becomes ][;42;][. parse reverses this and
 * rethrows any unwrap or number failure with a message naming PlayerId.
 */
package com.telvinex.traviankingdoms.paynet

data class PlayerId (
    val playerId: Int
) : PaddedStringRepresentation<PlayerId>() {

    override fun innerValue(): String {
        return "$playerId"
    }

    companion object {
        fun parse(string: String): PlayerId {
            return try {
                val unwrappedString = unwrap(string)
                PlayerId(unwrappedString.toInt())
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("$string is not a valid padded representation of ${PlayerId::class.simpleName}")
            }
        }
    }
}
