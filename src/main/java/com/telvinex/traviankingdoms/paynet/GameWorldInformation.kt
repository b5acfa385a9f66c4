/*
 * Holds a game world host and an avatar id and converts them to and from the padded string form.
 * The host's .worlds.example suffix is written as <> on output and expanded again by parse, so
 * parsing the result of pad gives back an equal value.
 */
package com.telvinex.traviankingdoms.paynet

data class GameWorldInformation(
    val gameWorldHost: String,
    val avatarId: Int,
) : PaddedStringRepresentation<GameWorldInformation>() {
    override fun innerValue(): String {
        // For host a.worlds.example and avatar 7, this yields a<>~7, which pad wraps as
        // ][;a<>~7;][.
        return "${gameWorldHost.toDisplayHost()}~$avatarId"
    }

    companion object {
        private fun normalizeHost(hostString: String): String {
            return when {
                hostString.contains("<>") -> hostString.replace("<>", ".worlds.example")
                else -> hostString
            }
        }

        fun parse(string: String): GameWorldInformation {
            return try {
                val unwrappedString = unwrap(string)
                val components = unwrappedString.split("~")
                require(components.size > 1)
                GameWorldInformation(
                    normalizeHost(components[0]),
                    components[1].toInt(),
                )
            } catch (e: IllegalArgumentException) {
                // Also catches the NumberFormatException from toInt, since it extends
                // IllegalArgumentException.
                throw IllegalArgumentException("$string is not a valid padded representation of ${GameWorldInformation::class.simpleName}")
            }
        }
    }

    private fun String.toDisplayHost(): String {
        return when {
            contains(".worlds.example") -> replace(".worlds.example", "<>")
            else -> this
        }
    }
}
