/*
 * Reads an IntegerOrString as an Int: integerValue throws NumberFormatException on a non-numeric
 * string, while getIntegerValueWithFallback returns the fallback instead, so "abc" with fallback 5
 * gives 5.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.types.IntegerOrString

/**
 * Provides the integer value. If [isInteger] is false, the string value is parsed, which throws a
 * [NumberFormatException] if it is not a valid integer.
 */
public val IntegerOrString.integerValue: Int get() {
    return if (isInteger) asInteger else asString.toInt()
}

fun IntegerOrString.getIntegerValueWithFallback(fallback: Int): Int {
    return if (isInteger) {
        asInteger
    } else {
        asString.toIntOrNull() ?: fallback
    }
}
