/*
 * Pairs a report id with an optional collection type.
 */
package com.telvinex.traviankingdoms.map.util

data class MapReport(val reportId: String, val collectionType: String?)
