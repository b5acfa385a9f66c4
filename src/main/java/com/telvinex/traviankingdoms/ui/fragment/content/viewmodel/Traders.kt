/*
 * Immutable holder for two integers that is compared by value, as a data class, and visible only
 * within its module.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

internal data class Traders(val maxTraders: Int, val carryCapacity: Int)
