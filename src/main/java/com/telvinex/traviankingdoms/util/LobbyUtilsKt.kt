/*
 * Builds one display string from a game world's special-rules list. getSpecialRulesText drops
 * seasonal entries and pulls out a truceUTC entry to build localized night-peace text, shifting
 * its hours by five for worlds whose name contains "us". It then joins the remaining entries and
 * swaps known keywords for localized text.
 */
package com.telvinex.traviankingdoms.util

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlin.math.abs

val GameWorld.specialRulesText: String
    get() {
        return getSpecialRulesText(
            specialRules,
            worldName
        )
    }

/**
 * Wraps an hour around midnight: time 2 with adjustBy -5 gives 2 + 24 - 5 = 21, while time 5 with
 * -5 gives 0, since 24 is added only when the shift exceeds the hour.
 */
private fun getTimeAdjustedBy(time: Int, adjustBy: Int): Int {
    return when {
        adjustBy == 0 -> {
            time
        }
        adjustBy >= 0 -> {
            // positive adjust
            (time + adjustBy) % 24
        }
        else -> {
            val maxAdjust = if (abs(adjustBy) > time) 24 else 0
            time + maxAdjust + adjustBy
        }
    }
}

private fun getSpecialRulesText(rulesList: List<String>?, worldName: String): String {
    // A null or empty list yields the localized none text.
    return if (rulesList?.isNotEmpty() == true) {
        var filteredRulesList: List<String> = rulesList
            .filterNot { it.contains("halloween_trick") }
            .filterNot { it.contains("halloween_treat") }
            .filterNot { it.contains("winter") }

        // handle nightPeace rules
        var nightPeacetimeList: List<String> = emptyList()
        var timeZoneString: String? = null
        // Removes every truceUTC entry, and the last one's hours win. Tokens 1 and 2 after
        // splitting on ':' are the from and to hours, e.g. "truceUTC:22:6" gives 22 and 6.
        filteredRulesList = filteredRulesList.filter {
            val hasNightPeace = it.contains("truceUTC")
            if (hasNightPeace) {
                nightPeacetimeList =
                    it.split(":").subList(1, 3)
            }
            !hasNightPeace
        }
        // since night peace is given in UTC we need to readjust it for NA worlds
        if (nightPeacetimeList.isNotEmpty()) {
            var fromHour = nightPeacetimeList[0].toInt()
            var toHour = nightPeacetimeList[1].toInt()
            if (worldName.lowercase().contains("us")) {
                // if world name contains "us" subtract 5 hours
                fromHour = getTimeAdjustedBy(fromHour, -5)
                toHour = getTimeAdjustedBy(toHour, -5)
                timeZoneString = "UTC-5"
            }
            val nightPeaceString = Loca.getString(
                R.string.SERVER_specialRules_nightPeaceTime,
                "from", "$fromHour:00",
                "to", "$toHour:00",
                "timeZone", (timeZoneString ?: "UTC"),
            )
            // From here timeZoneString holds the full night-peace text, which shows only if a
            // remaining entry contains nightPeace.
            timeZoneString = nightPeaceString
        }
        // toString gives "[a, b]", and stripping the brackets leaves "a, b". Because (.*) spans
        // this single line, a nightPeace or none match replaces the whole joined text.
        val result = filteredRulesList.toString()
            .replace("\\[".toRegex(), "")
            .replace("\\]".toRegex(), "")
            .replace(
                "birthday".toRegex(),
                Loca.getString(R.string.SERVER_specialRules_none)
            )
            .replace(
                "(.*)nightPeace(.*)".toRegex(),
                timeZoneString ?: Loca.getString(R.string.SERVER_specialRules_nightPeace)
            )
            .replace(
                "(.*)none(.*)".toRegex(),
                Loca.getString(R.string.SERVER_specialRules_none)
            )
        result
    } else {
        Loca.getString(
            R.string.SERVER_specialRules_none
        )
    }
}
