@file:JvmName("RallyPointSendTroopsBackViewModelKt")

package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

/**
 * reduce throws NoSuchElementException on an empty map. The sum is an Int and may overflow.
 */
private fun Map<Int, Int>.sumValues(): Int = values.reduce { sum, i -> sum + i }

fun Map<Int, Int>.totalAmount() = sumValues()
