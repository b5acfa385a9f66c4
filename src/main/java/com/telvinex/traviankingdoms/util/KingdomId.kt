/*
 * Gives an Int kingdom id its own type, stored as a plain Int where possible.
 */
package com.telvinex.traviankingdoms.util

@JvmInline
value class KingdomId(val kingdomId: Int)
