/*
 * Builds a placeholder Ranking with every field left null, for a row whose data has not arrived yet.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Ranking

/**
 * Creates an empty ranking; the caller sets its listIndex.
 */
fun createEmptyRanking(): Ranking {
    return Ranking()
}
