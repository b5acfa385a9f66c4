/*
 * Sums a map's Int values; reduce throws if the map is empty.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

fun Map<*, Int>.totalUnits() = values.reduce(Int::plus)
