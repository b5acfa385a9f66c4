/*
 * Holds a checked minimum, maximum and step of text sizes, with value equality over all three
 * fields, so two ranges built from the same sizes compare equal and hash alike.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class FontSizeRange(
    val minSize: TextUnit,
    val maxSize: TextUnit,
    val step: TextUnit = defaultStep
) {
    companion object {
        private val defaultStep = 1.sp
    }

    init {
        // Equal bounds are rejected too, and a failed check throws IllegalArgumentException whose
        // message includes toString.
        require(minSize < maxSize) {
            "min should be less than max, $this"
        }
        // Only the numeric part is checked, so the unit of step is never compared with the bounds.
        require(step.value > 0) {
            "step should be greater than 0, $this"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontSizeRange) return false

        if (minSize != other.minSize) return false
        if (maxSize != other.maxSize) return false
        if (step != other.step) return false

        return true
    }

    override fun hashCode(): Int {
        var result = minSize.hashCode()
        result = 31 * result + maxSize.hashCode()
        result = 31 * result + step.hashCode()
        return result
    }

    override fun toString(): String {
        return "FontSizeRange(min=$minSize, max=$maxSize, step=$step)"
    }
}
