/*
 * True when any star or badge count is positive, with missing badge counts treated as zero.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Stars

fun Stars.hasAnythingToDisplay(): Boolean {
    return !(bronze <= 0 && silver <= 0 && gold <= 0 &&
            (bronzeBadge ?: 0) <= 0 && (silverBadge ?: 0) <= 0 && (goldBadge ?: 0) <= 0 && (diamondBadge ?: 0) <= 0)
}
