/*
 * Feeds the player header a fixed set of sample values so it can be shown without a live rally.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Player header with sample data for an ongoing rally challenge.
 */
@Composable
fun BoxScope.renderSamplePreview() {
    // The challenge state is always ongoing here; nothing in this function varies it.
    val state = RobberCampRallyChallengeState.ONGOING
    // Face attributes are passed as strings keyed by attribute, each with a fixed value.
    val dummyFace = HeroFace(
        playerId = 100,
        fetchedFromLobby = 0,
        gender = HeroFace.GenderType.MALE,
        hairColor = 1,
        face = mapOf(
            HeroFace.Attribute.BEARD to "0",
            HeroFace.Attribute.COSMETIC to "32",
            HeroFace.Attribute.EAR to "7",
            HeroFace.Attribute.EYE to "10",
            HeroFace.Attribute.EYEBROW to "11",
            HeroFace.Attribute.HAIR to "5",
            HeroFace.Attribute.MOUTH to "2",
            HeroFace.Attribute.NOSE to "6"
        )
    )

    // The localization instance is built from the current composition's context, so this must run
    // inside a composition that provides one; the click handler does nothing.
    RobberCampPlayerHeader(
        state = state,
        face = dummyFace,
        playerName = "Player Name",
        villageName = "Village Name",
        consumption = 0,
        maxConsumption = 1000,
        currentValue = 9,
        expanded = false,
        expandable = true,
        onPlayerNameClick = {},
        loca = Loca.LocaInstance(LocalContext.current),
        modifier = Modifier,
    )
}
