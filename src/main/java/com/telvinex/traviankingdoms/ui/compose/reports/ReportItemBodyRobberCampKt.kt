/*
 * Builds and shows a robber camp battle report. The outcome comes from the header's notification
 * type, and the whole-camp loot and the participant list come from the body. The two private
 * builders are pure functions, and each runs inside `remember` so it only recomputes when its
 * inputs change. The composable then lays out the challenge summary, either the loot section or an
 * empty box, and one expandable row per participant. Which rows are open is kept in a set of
 * player ids held in Compose state.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianCircularProgressBar
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableItemData
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableText
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampLootTable
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampOtherPlayerItem
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyChallenge
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyChallengeState
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyLoot
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.reduceOrDefault
import com.telvinex.traviankingdoms.util.services.NameService

import kotlin.math.round

/**
 * Shows the report as a full-width column. The caller supplies the name, village and hero-face
 * maps that decide which participants can be listed. Clicks on a player's name are passed to
 * `onPlayerNameClick` with that player's id.
 */
@Composable
fun renderRobberCampReport(
    header: ReportHeader,
    body: ReportBody,
    currentPlayerId: Int,
    playerNames: Map<Int, NameService.Name.Player>,
    villageNames: Map<Int, NameService.Name.Village>,
    heroFaces: Map<Int, HeroFace>,
    loca: Loca.LocaInstance,
    onPlayerNameClick: (PlayerId) -> Unit,
    modifier: Modifier,
) {
    // A partial victory is treated the same as a full victory. Any other notification type,
    // including unrelated ones, becomes DEFEAT.
    val state = remember(header) {
        val victory = header.notificationType == NotificationType.REPORT_ROBBER_CAMP_VICTORY.type ||
            header.notificationType == NotificationType.REPORT_ROBBER_CAMP_PARTIAL_VICTORY.type
        if (victory) RobberCampRallyChallengeState.VICTORY else RobberCampRallyChallengeState.DEFEAT
    }

    // Keyed on the body alone, so the loot table is rebuilt only when a different report body is
    // shown.
    val loot = remember(body) { buildRobberCampLoot(body) }
    // Also keyed on the lookup maps, because a participant missing a name, village or hero face is
    // dropped until those maps supply it.
    val players = remember(body, playerNames, villageNames, heroFaces) {
        buildRobberCampPlayers(body, playerNames, villageNames, heroFaces)
    }
    // Keyed on the body, so opening a different report starts with every row collapsed.
    val selectedPlayers = remember(body) { mutableStateOf<Set<PlayerId>>(emptySet()) }

    Column(modifier = modifier.fillMaxWidth()) {
        // The body must carry a task, a target and contributions, or the `!!` throws. The total
        // adds every contribution value: contributions of 120 and 80 give 200. The current
        // player's share falls back to 0 when they did not contribute.
        RobberCampRallyChallenge(
            robberCampTask = body.task!!,
            challengeValue = body.target!!,
            totalContribution = body.contributions!!.values.map { it.value }.reduceOrDefault(0) { accumulator, value ->
                accumulator + value
            },
            ownContribution = body.contributions?.get(currentPlayerId)?.value ?: 0,
            state = state,
            onInfoClick = null,
            loca = loca,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(Modifier.height(LayoutValues.smallSpacing))

        // Only a victory has loot to show. A defeat draws an empty content box in that place
        // instead.
        if (state == RobberCampRallyChallengeState.VICTORY) {
            RobberCampRallyLoot(
                titleResId = R.string.report_robber_camp_enemy_loot_title,
                loot = loot.loot,
                specialItems = loot.specialItems,
            )
        } else {
            contentBoxWithHeaderText(
                shouldShowHeader = false,
                content = {},
            )
        }

        // The list holds only players with troops and fully resolved names, sorted by their share
        // of the contribution.
        if (players.isNotEmpty()) {
            Spacer(Modifier.height(LayoutValues.smallSpacing))
            Text(
                text = stringResource(R.string.robber_camp_own_troop_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(LayoutValues.smallSpacing))

            // A row opens only if its player is selected and its troops may be seen, either
            // because they are not hidden or because the row is the current player's. By Kotlin
            // precedence, `&&` binds tighter than `||` in `isClickable`. A row whose troops are
            // visible is always clickable, while the current player's own row with hidden troops
            // is clickable only in the PERSONAL collection.
            players.forEach { player ->
                RobberCampOtherPlayerItem(
                    robberCampTask = body.task,
                    state = state,
                    heroFace = player.heroFace,
                    playerName = player.playerName,
                    villageName = player.villageName,
                    consumption = player.currentCropConsumption,
                    maxConsumption = player.maxCropConsumption,
                    units = player.units,
                    tribeId = player.tribeId,
                    totalStrength = player.troopStrength,
                    arrivalTime = player.arrivalTime,
                    currentValue = player.contributionPercentage,
                    expanded = (player.maySeeTroops || player.playerId == PlayerId(currentPlayerId)) && selectedPlayers.value.contains(
                        player.playerId
                    ),
                    expandable = player.maySeeTroops || player.playerId == PlayerId(currentPlayerId) && header.collection == CollectionType.PERSONAL,
                    onHeaderClick = {
                        val playerId = player.playerId
                        val selected = selectedPlayers.value
                        selectedPlayers.value = if (selected.contains(playerId)) {
                            // A new set is assigned rather than changing the old one in place,
                            // because the state only notices a new value. Removing the id
                            // collapses the row.
                            selected - playerId
                        } else {
                            // Adding the id expands the row. Several rows can be open at the same
                            // time.
                            selected + playerId
                        }
                    },
                    onPlayerNameClick = {
                        onPlayerNameClick(player.playerId)
                    },
                    loca = loca,
                    modifier = Modifier.fillMaxWidth(),
                    content = if (state != RobberCampRallyChallengeState.DEFEAT) {
                        {
                            // The reward block is built only when the outcome is not DEFEAT. Its
                            // title and table come from that player's own rewards.
                            Column(modifier = Modifier.fillMaxWidth()) {
                                // The localized title has the player's name filled into its
                                // "playerName" placeholder.
                                Text(
                                    text = loca.getString(R.string.robber_camp_player_reward_title, "playerName", player.playerName),
                                    modifier = Modifier.fillMaxWidth(),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                                Spacer(Modifier.height(LayoutValues.smallSpacing))
                                RobberCampLootTable(
                                    loot = player.loot.loot,
                                    specialItems = player.loot.specialItems,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }
                    } else {
                        // On a defeat the row gets no extra content.
                        null
                    },
                )
                Spacer(Modifier.height(LayoutValues.smallSpacing))
            }
        } else if (state == RobberCampRallyChallengeState.VICTORY) {
            // A victory with no listable players shows a centered spinner, for example while the
            // name maps are still missing entries. A defeat with no players shows nothing here.
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                TravianCircularProgressBar(
                    modifier = Modifier
                        .size(LayoutValues.buttonHeight)
                        .align(Alignment.Center),
                )
            }
        }
    }
}

/**
 * Only the first entry of `body.loot` is used. With no entry, treasures and stolen goods count as
 * 0 and the resources fall back to a default `Resources()`. The result always has four resource
 * rows, in the order wood, clay, iron, crop.
 */
private fun buildRobberCampLoot(body: ReportBody): RobberCampRallyLoot {
    val loot = body.loot?.firstOrNull()
    val treasures = loot?.treasures ?: 0
    val stolenGoods = loot?.stolenGoods ?: 0
    val resources = loot?.resources ?: Resources()
    // The same number format is used for the resource and special-item values.
    val format = TravianNumberFormat.Format_1

    val resourceItems = listOf(
        TravianInfoTableItemData(
            icon = R.drawable.ic_wood,
            text = TravianInfoTableText.CharSequence(format.format(resources[Resources.ResourcesType.WOOD])),
        ),
        TravianInfoTableItemData(
            icon = R.drawable.ic_clay,
            text = TravianInfoTableText.CharSequence(format.format(resources[Resources.ResourcesType.CLAY])),
        ),
        TravianInfoTableItemData(
            icon = R.drawable.ic_iron,
            text = TravianInfoTableText.CharSequence(format.format(resources[Resources.ResourcesType.IRON])),
        ),
        TravianInfoTableItemData(
            icon = R.drawable.ic_crop,
            text = TravianInfoTableText.CharSequence(format.format(resources[Resources.ResourcesType.CROP])),
        ),
    )

    // `listOfNotNull` keeps a special-item row only when its count is above 0. With 0 treasures
    // and 3 stolen goods, only the stolen-goods row is listed.
    val specialItems = listOfNotNull(
        treasures.takeIf { it > 0 }?.let {
            TravianInfoTableItemData(
                icon = R.drawable.ic_treasures,
                text = TravianInfoTableText.CharSequence(format.format(it)),
            )
        },
        stolenGoods.takeIf { it > 0 }?.let {
            TravianInfoTableItemData(
                icon = R.drawable.ic_treasures_stolen,
                text = TravianInfoTableText.CharSequence(format.format(it)),
            )
        },
    )

    return RobberCampRallyLoot(
        loot = resourceItems,
        specialItems = specialItems,
    )
}

/**
 * Joins each contribution with that player's troops, rewards, name, village and hero face to build
 * one row per participant. Any player missing one of these parts is dropped.
 */
private fun buildRobberCampPlayers(
    body: ReportBody,
    playerNames: Map<Int, NameService.Name.Player>,
    villageNames: Map<Int, NameService.Name.Village>,
    heroFaces: Map<Int, HeroFace>,
): List<RobberCampReportPlayer> {
    // The sum is taken as a float so each share is computed with fractions. For example, 150 of
    // 400 points gives 37.5, and `round` makes that 38. Kotlin's `round` rounds halves to the even
    // number, so 12.5 becomes 12. The 0.01 fallback applies only when there are no contributions
    // at all.
    val totalPoints = body.contributions?.values?.map { it.value }?.reduceOrDefault(0) { accumulator, value ->
        accumulator + value
    }?.toFloat() ?: 0.01f

    // With no contributions the result is an empty list. Otherwise the rows are sorted by share,
    // highest first, and the stable sort keeps equal shares in map order.
    return body.contributions?.mapNotNull { (playerId, contribution) ->
        val troops = body.troops?.get(playerId) ?: return@mapNotNull null
        // Rewards may be missing. The loot tables below then come out empty.
        val rewards = body.rewards?.get(playerId)
        val player = playerNames[playerId]
        val playerName = player?.name
        val heroFace = heroFaces[playerId]
        // The village is looked up by the troops' village id, not by the player id.
        val village = villageNames[troops.villageId]
        val villageName = village?.name

        // A missing player, name, hero face or village drops the whole row rather than showing
        // partial data.
        if (player == null || playerName == null || heroFace == null || village == null || villageName == null) {
            return@mapNotNull null
        }

        // `maxContribution` must be present once any row is built, or the `!!` throws. Troops
        // count as visible unless their filter is HIDE_ALL.
        RobberCampReportPlayer(
            playerId = PlayerId(playerId),
            heroFace = heroFace,
            playerName = playerName,
            villageName = villageName,
            currentCropConsumption = troops.supplyTroops,
            maxCropConsumption = body.maxContribution!!,
            units = troops.units,
            maySeeTroops = troops.filter != Troops.TroopFilter.HIDE_ALL,
            tribeId = troops.tribeId,
            troopStrength = contribution.value,
            contributionPercentage = round(contribution.value / totalPoints * 100).toInt(),
            troops = troops,
            arrivalTime = contribution.arrival,
            loot = RobberCampRallyLoot(
                loot = rewards?.let { reward ->
                    val format = TravianNumberFormat.Format_1
                    // The four resource rows appear only when the player has rewards. `orEmpty()`
                    // turns missing rewards into an empty list.
                    listOf(
                        TravianInfoTableItemData(
                            icon = R.drawable.ic_wood,
                            text = TravianInfoTableText.CharSequence(format.format(reward.resources[Resources.ResourcesType.WOOD])),
                        ),
                        TravianInfoTableItemData(
                            icon = R.drawable.ic_clay,
                            text = TravianInfoTableText.CharSequence(format.format(reward.resources[Resources.ResourcesType.CLAY])),
                        ),
                        TravianInfoTableItemData(
                            icon = R.drawable.ic_iron,
                            text = TravianInfoTableText.CharSequence(format.format(reward.resources[Resources.ResourcesType.IRON])),
                        ),
                        TravianInfoTableItemData(
                            icon = R.drawable.ic_crop,
                            text = TravianInfoTableText.CharSequence(format.format(reward.resources[Resources.ResourcesType.CROP])),
                        ),
                    )
                }.orEmpty(),
                specialItems = listOfNotNull(
                    (rewards?.treasures ?: 0).takeIf { it > 0 }?.let {
                        // Treasures of 0, or missing rewards, add no row.
                        TravianInfoTableItemData(
                            icon = R.drawable.ic_treasures,
                            text = TravianInfoTableText.CharSequence(TravianNumberFormat.Format_1.format(it)),
                        )
                    },
                    (rewards?.stolenGoods ?: 0).takeIf { it > 0 }?.let {
                        // The stolen-goods row follows the same above-zero rule.
                        TravianInfoTableItemData(
                            icon = R.drawable.ic_treasures_stolen,
                            text = TravianInfoTableText.CharSequence(TravianNumberFormat.Format_1.format(it)),
                        )
                    },
                ),
            ),
        )
    }?.sortedByDescending { it.contributionPercentage } ?: emptyList()
}
