/*
 * Builds the localized special-rules line for a game world. Seasonal rules are dropped, a truceUTC
 * rule is parsed into start and end hours, and the rest are joined by commas. The truce hours are
 * then shifted for US worlds and formatted. If any nightPeace or none text remains, the whole line
 * is replaced by the matching localized string.
 */
package com.telvinex.traviankingdoms.util

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlin.math.abs

// Shifts an hour of the day by the given offset, wrapping around 24 hours
private fun Int.getTimeAdjustedBy(offset: Int) = if (offset == 0) this else if (offset >= 0) (this + offset) % 24 else (if (abs(offset) > this) this + 24 else this) + offset

val GameWorld.specialRulesText: String
    get() = getSpecialRulesText(specialRules, worldName)

private fun getSpecialRulesText(rulesList: List<String>?, worldName: String): String {
    var truceText: String? = null
    var truceTime: Pair<Int, Int>? = null

    if (rulesList.isNullOrEmpty()) {
        return Loca.getString(R.string.tkLoc_misc_none)
    }

    return rulesList
        .filterNot { rule ->
            if (rule.contains("halloween_trick") || rule.contains("halloween_treat") || rule.contains("winter")) {
                true
            } else if (rule.contains("truceUTC")) {
                // Takes the second and third colon-separated parts as hours, e.g. "truceUTC:0:6"
                // gives 0 to 6; this is set during filtering, which finishes before run reads it.
                truceTime = rule
                    .split(":")
                    .subList(1, 3)
                    .let {
                        it[0].toInt() to it[1].toInt()
                    }
                true
            } else {
                false
            }
        }
        .toString()
        .replace("\\[".toRegex(), "")
        .replace("\\]".toRegex(), "")
        .replace("birthday".toRegex(), Loca.getString(R.string.tkLoc_misc_none))
        .run {
            truceTime?.let {
                val (truceStart, truceEnd) = it
                val timeZone: String
                //check if we override the time, eg us servers have a different timezone
                if (worldName.lowercase().contains("us")) {
                    timeZone = "UTC-5"
                    // Example: 0 to 6 becomes 19 to 1, since 0 is below 5 and wraps to 24 − 5.
                    truceStart.getTimeAdjustedBy(-5) to truceEnd.getTimeAdjustedBy(-5)
                } else {
                    timeZone = "UTC"
                    it
                }.run {
                    truceText = Loca.getString(
                        R.string.tkLoc_specialRulesText4Args,
                        "from", "$first:00",
                        "to", "$second:00",
                        "timeZone", timeZone
                    )
                }
            }
            replace("(.*)nightPeace(.*)".toRegex(), truceText ?: Loca.getString(R.string.tkLoc_specialRulesNoNightpeace))
        }
        .replace("(.*)none(.*)".toRegex(), Loca.getString(R.string.tkLoc_misc_none))
}
