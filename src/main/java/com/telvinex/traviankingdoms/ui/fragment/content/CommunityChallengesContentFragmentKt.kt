/*
 * Builds localization keys for a challenge's title and description and resolves them through Loca.
 * A key has the form Community_Challenges_<event>_<type>_Title or _Description, where the event
 * comes from the world's special rules and the type comes from the challenge name. For example,
 * "cities" on a Halloween world gives Community_Challenges_Halloween_CitiesFounded_Title.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.Locale

internal fun CommunityChallenge.getDescription() =
    Loca.getString("${buildDescriptionKey()}")

internal fun CommunityChallenge.getTitle() =
    Loca.getString("${buildTitleKey()}")

private fun CommunityChallenge.buildDescriptionKey() = run {
    val eventTitle = getEventPrefix()
    "Community_Challenges_${eventTitle}_${getChallengeTypeKey()}_Description"
}

private fun CommunityChallenge.buildTitleKey() = run {
    val eventTitle = getEventPrefix()
    "Community_Challenges_${eventTitle}_${getChallengeTypeKey()}_Title"
}

/**
 * The birthday rule is checked first. On a world with neither rule, building either key throws
 * IllegalArgumentException.
 */
private fun getEventPrefix() = when {
    TravianConstants.specialRuleConfig.isBirthdayActive() -> "Birthday_Bash"
    TravianConstants.specialRuleConfig.isHalloweenActive() -> "Halloween"
    else -> throw IllegalArgumentException("Not on event game world")
}

/**
 * Names not listed only get their first letter capitalized with the root locale, so "trees"
 * becomes "Trees".
 */
private fun CommunityChallenge.getChallengeTypeKey() = when {
    name == "catapults" -> "CatapultsConstructed"
    name == "fireworks" -> "FireworksPrepared"
    name == "superFireworks" -> "SuperFireworksPrepared"
    name == "cities" -> "CitiesFounded"
    else -> name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
}
