/*
 * A typed wrapper for parameter values, in string or double form.
 */
package com.telvinex.traviankingdoms.tracking

interface Value<T> {
    val value: T

    class StringValue(override val value: String) : Value<String>
    class DoubleValue(override val value: Double) : Value<Double> {
    }
}
