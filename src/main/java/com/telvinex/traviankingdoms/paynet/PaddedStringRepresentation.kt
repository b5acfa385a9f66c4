/*
 * Base for values that serialize to an inner string wrapped in ][; and ;][ markers, with a shared
 * unwrap that subclasses use when parsing.
 */
package com.telvinex.traviankingdoms.paynet

abstract class PaddedStringRepresentation<T: PaddedStringRepresentation<T>> {
    fun pad(): String {
        return "][;${innerValue()};]["
    }

    protected abstract fun innerValue(): String

    companion object {
        protected fun unwrap(string: String): String {
            if (!string.startsWith("][;") || !string.contains(";][")) {
                throw IllegalArgumentException("$string is not a valid padded string")
            }

            // For ][;42;][ the inner value is everything between the leading ][; and the last ;][.
            return string.removePrefix("][;").substringBeforeLast(";][")
        }
    }
}
