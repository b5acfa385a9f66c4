/*
 * Combines two PaddingValues into one in which each side is the sum of that side in both inputs.
 */
package com.telvinex.traviankingdoms.util.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Both inputs are held by reference and summed on every call rather than stored, so a later change
 * in either shows on the next read. For example, tops of 8.dp and 16.dp give 24.dp.
 */
internal class CombinedPaddingValues(val paddingValues1: PaddingValues, val paddingValues2: PaddingValues) : PaddingValues {

	override fun calculateBottomPadding(): Dp {
		return paddingValues1.calculateBottomPadding() + paddingValues2.calculateBottomPadding()
	}

	override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
		return paddingValues1.calculateLeftPadding(layoutDirection) + paddingValues2.calculateLeftPadding(layoutDirection)
	}

	override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
		return paddingValues1.calculateRightPadding(layoutDirection) + paddingValues2.calculateRightPadding(layoutDirection)
	}

	override fun calculateTopPadding(): Dp {
		return paddingValues1.calculateTopPadding() + paddingValues2.calculateTopPadding()
	}
}
