/*
 * Compares an expected marker colour with a MapMarker colour. None never matches, Color matches
 * only when its colour equals the given one, and a null expectation throws.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.model.gen.MapMarker

import kotlin.NoWhenBranchMatchedException

internal abstract class ColorMatcher {
	companion object {
		/**
		 * Test, if an expectation of a color matches with a specific color
		 * @param type expected color
		 * @param color target color
		 * @return `true`, when both colors match, otherwise `false`
		 */
		@kotlin.jvm.JvmStatic
		fun matchesColor(type: MapMarkerColorAdapter.ColorType?, color: MapMarker.ColorType): Boolean {
			return when (type) {
				// A null type throws NoWhenBranchMatchedException instead of returning false, so
				// callers must always pass a non-null expectation.
				null                                -> throw NoWhenBranchMatchedException()
				MapMarkerColorAdapter.ColorType.None        -> false
				is MapMarkerColorAdapter.ColorType.Color -> type.color == color
			}
		}
	}
}
