/*
 * Pairs each exchange currency with the lowercase string kept in its type field.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

enum class ExchangeTypes(val type: String) {
    GOLD("gold"),
    SILVER("silver")
}
