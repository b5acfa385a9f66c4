/*
 * Typed wrapper that keeps village ids apart from other Int values.
 */
package com.telvinex.traviankingdoms.util

@JvmInline
value class VillageId(val villageId: Int)
