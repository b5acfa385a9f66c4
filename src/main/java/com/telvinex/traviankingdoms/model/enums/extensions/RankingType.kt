/*
 * Builds a ranking key by prefixing "ranking_" to the ranking type, with its first letter
 * upper-cased.
 */
package com.telvinex.traviankingdoms.model.enums.extensions

import com.telvinex.traviankingdoms.model.enums.RankingType
import java.util.Locale

fun RankingType.withRankingSuffix(): String {
    val suffix = type.let {
        if (type.isNotEmpty())
            // Only the first character changes and only when it is lowercase, so "week" becomes
            // "ranking_Week". An empty type is left unchanged.
            it[0].run { if (isLowerCase()) titlecase(Locale.ROOT) else toString() } + it.substring(1)
        else
            it
    }


    return "ranking_${suffix}"
}
