/*
 * Builds ranking keys from RankingType values.
 */
package com.telvinex.traviankingdoms.model.enums.extensions

import com.telvinex.traviankingdoms.model.enums.RankingType
import java.util.Locale

/**
 * Capitalises only the first character, with the root locale, so "world" becomes "ranking_World".
 */
fun RankingType.withRankingSuffix(): String {
    val type = this.type
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
    return "ranking_$type"
}
