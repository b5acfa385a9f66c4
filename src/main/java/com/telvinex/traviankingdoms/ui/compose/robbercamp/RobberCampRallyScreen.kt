/*
 * Builds the robber-camp rally screens in Jetpack Compose. RobberCampBurningGroundScreen shows
 * only a header and a countdown to an activation time. RobberRallyScreen stacks the header,
 * description, loot, participants, challenge and troop sections in one vertical Column with equal
 * spacers between them. The local player's troop section is chosen by a when over the
 * RobberCampRallyScreenPlayer subtype, and one section follows for each other contributed player.
 * Clicks go through small notify helpers that read a PlayerId from the player object and hand it
 * to the caller's callback, so the composables hold no state and the caller decides what each
 * click does.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.model.gen.RobberCamp.RobberCampPhase
import com.telvinex.traviankingdoms.model.gen.RobberCamp.RobberCampTask
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.CountdownText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenPlayer.CannotContributePlayer
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenPlayer.CommittingOrWithdrawing
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenPlayer.ContributedElsewherePlayer
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenPlayer.ContributedPlayer
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenPlayer.Player
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca.LocaInstance

/**
 * Renders the variant that has no rally data: a header with no task and a boxed, bold countdown to
 * activationTime. It takes no callbacks, so this function wires up no interaction.
 */
@Composable
fun RobberCampBurningGroundScreen(
    activationTime: TravianDate,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
        // task is null because this variant has no RobberCampTask to show, whereas
        // RobberRallyScreen passes its task here.
        RobberCampRallyHeader(
            task = null,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
        // The countdown is centred in the box and padded by the same xxLargeSpacing used between
        // sections.
        contentBoxWithHeaderText(
            shouldShowHeader = false,
            content = {
                CountdownText(
                    activationTime,
                    "",
                    modifier = Modifier.align(Alignment.Center).padding(LayoutValues.xxLargeSpacing),
                    fontWeight = FontWeight.Bold,
                )
            },
        )
    }
}

/**
 * Stateless. Every value arrives through the description, loot, participants, challenge and player
 * holders, and every interaction leaves through a callback. The caller therefore owns the state
 * and must recompose with new values after, for example, onUnitAmountChanged or
 * onCommitButtonClick. Sections appear top to bottom in the order of the calls below.
 */
@Composable
fun RobberRallyScreen(
    robberCampPhase: RobberCampPhase,
    robberCampTask: RobberCampTask,
    description: RobberCampRallyScreenDescription,
    onDescriptionInfoIconClick: () -> Unit,
    loot: RobberCampRallyLoot,
    participants: RobberCampRallyParticipants,
    challenge: RobberCampRallyChallenge,
    onChallengeInfoIconClick: () -> Unit,
    player: RobberCampRallyScreenPlayer,
    onPlayerNameClick: (playerId: PlayerId) -> Unit,
    onVillageChoiceButtonClick: () -> Unit,
    onUnitClick: (unitNumber: Int) -> Unit,
    onUnitInfoButtonClick: (Int, Int) -> Unit,
    onUnitAmountChanged: (unitNumber: Int, newAmount: Int) -> Unit,
    onCommitButtonClick: () -> Unit,
    onWithdrawButtonClick: () -> Unit,
    otherPlayers: List<ContributedPlayer>,
    onPlayerHeaderClick: (playerId: PlayerId) -> Unit,
    onCoordinatesClick: (coordinates: Coordinates) -> Unit,
    loca: LocaInstance,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied only to the outer Column, while each section gets a fresh
    // Modifier.fillMaxWidth(), so any padding or size from the caller affects the screen as a
    // whole and is not repeated per section.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
        RobberCampRallyHeader(
            task = robberCampTask,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
        // The description holder is unpacked into positional arguments, so their order must match
        // the parameter order of RobberCampRallyDescriptionContent. robberCampPhase is passed to
        // this section and to no other.
        RobberCampRallyDescription(
            robberCampPhase,
            robberCampTask,
            description.currentLevel,
            description.maxLevel,
            description.minCropConsumption,
            description.maxCropConsumption,
            description.deadline,
            onDescriptionInfoIconClick,
            loca,
            Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
        // The first argument is the title's string resource id
        RobberCampRallyLoot(
            2131957475,
            loot.loot,
            loot.specialItems,
            Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
        // Participant counts are passed as given; this function does not recount them.
        RobberCampRallyParticipants(
            participants.count,
            participants.participants,
            participants.minParticipants,
            participants.maxParticipants,
            participants.isEnough,
            loca,
            Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
        // The challenge state is always ONGOING on this screen, whatever robberCampPhase is. The
        // same constant is also passed to every OtherPlayerTroops call below.
        RobberCampRallyChallenge(
            robberCampTask,
            challenge.challengeValue,
            challenge.ownContribution,
            challenge.totalContribution,
            RobberCampRallyChallengeState.ONGOING,
            onChallengeInfoIconClick,
            loca,
            Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.RallyResultView_YourTroops),
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
        // Exactly one troop section is shown for the local player, picked by its subtype. Inside
        // each branch player is smart-cast, so each branch can read only the fields of its own
        // subtype.
        when (player) {
            is Player -> {
                // Only the active Player branch receives the editing callbacks: village choice,
                // unit click, unit info, unit amount and commit. The lower consumption bound is
                // taken from the description rather than from the player.
                RobberCampPlayerCommitTroops(
                    robberCampTask,
                    player.heroFace,
                    player.playerName,
                    player.villageName,
                    player.maxUnits.values.any { it > 0 },
                    player.currentCropConsumption,
                    description.minCropConsumption,
                    player.maxCropConsumption,
                    player.chosenUnits,
                    player.maxUnits,
                    player.selectedUnitNr,
                    player.tribeId,
                    player.troopStrength,
                    player.contributionPercentage,
                    player.arrivalTime,
                    player.arrivingTooLate,
                    player.isButtonEnabled,
                    {
                        // The lambda captures the player already narrowed by this branch, so the
                        // cast inside notifyActivePlayerClick succeeds whenever it runs from here.
                        notifyActivePlayerClick(onPlayerNameClick, player)
                    },
                    onVillageChoiceButtonClick,
                    onUnitClick,
                    onUnitInfoButtonClick,
                    onUnitAmountChanged,
                    onCommitButtonClick,
                    loca,
                    Modifier.fillMaxWidth(),
                )
            }
            is CommittingOrWithdrawing -> {
                // A committing or withdrawing player sees only hero face, names and a clickable
                // name, with no troop data or action buttons.
                RobberCampPlayerCommittingOrWithdrawingTroops(
                    player.heroFace,
                    player.playerName,
                    player.villageName,
                    {
                        notifyCommittingPlayerClick(onPlayerNameClick, player)
                    },
                    loca,
                    Modifier.fillMaxWidth(),
                )
            }
            is ContributedPlayer -> {
                // This is the only branch wired to onWithdrawButtonClick. Troops are passed as
                // player.troops.units rather than as the troops object itself.
                RobberCampPlayerWithdrawTroops(
                    robberCampTask,
                    player.heroFace,
                    player.playerName,
                    player.villageName,
                    player.currentCropConsumption,
                    player.maxCropConsumption,
                    player.troops.units,
                    player.tribeId,
                    player.troopStrength,
                    player.arrivalTime,
                    player.contributionPercentage,
                    {
                        notifyContributedPlayerClick(onPlayerNameClick, player)
                    },
                    onWithdrawButtonClick,
                    loca,
                    Modifier.fillMaxWidth(),
                )
            }
            is CannotContributePlayer -> {
                // Shows no village and no troops, only the hero face, name and a name click.
                RobberCampCannotContributePlayer(
                    player.heroFace,
                    player.playerName,
                    {
                        notifyCannotContributePlayerClick(onPlayerNameClick, player)
                    },
                    loca,
                    Modifier.fillMaxWidth(),
                )
            }
            is ContributedElsewherePlayer -> {
                // Also passes the camp's coordinates, and a click on them is forwarded unchanged
                // to onCoordinatesClick.
                RobberCampContributedElsewherePlayer(
                    player.heroFace,
                    player.playerName,
                    {
                        notifyElsewherePlayerClick(onPlayerNameClick, player)
                    },
                    player.coordinates,
                    onCoordinatesClick,
                    loca,
                    Modifier.fillMaxWidth(),
                )
            }
        }
        // A spacer is placed before each other player, so an empty list draws nothing here and
        // only the closing spacer follows the local player's section.
        otherPlayers.forEach { contributedPlayer ->
            Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
            // Expansion is not stored here. isExpanded and isExpandableOrCollapsible are read from
            // the data, and a header click only reports the player's id, so any change has to
            // come back through a new otherPlayers list.
            RobberCampOtherPlayerItem(
                robberCampTask,
                RobberCampRallyChallengeState.ONGOING,
                contributedPlayer.heroFace,
                contributedPlayer.playerName,
                contributedPlayer.villageName,
                contributedPlayer.currentCropConsumption,
                contributedPlayer.maxCropConsumption,
                contributedPlayer.troops.units,
                contributedPlayer.tribeId,
                contributedPlayer.troopStrength,
                contributedPlayer.arrivalTime,
                contributedPlayer.contributionPercentage,
                contributedPlayer.isExpanded,
                contributedPlayer.isExpandableOrCollapsible,
                {
                    // Header clicks and name clicks go to separate callbacks (onPlayerHeaderClick
                    // and onPlayerNameClick), although both pass the same playerId.
                    notifyPlayerHeaderClick(onPlayerHeaderClick, contributedPlayer)
                },
                {
                    notifyPlayerNameClick(onPlayerNameClick, contributedPlayer)
                },
                loca,
                Modifier.fillMaxWidth(),
            )
        }
        Spacer(Modifier.height(LayoutValues.xxLargeSpacing))
    }
}

/**
 * Precondition: player must be a ContributedElsewherePlayer, otherwise the as cast throws
 * ClassCastException. Its only caller passes the player from the matching when branch.
 */
private fun notifyElsewherePlayerClick(
    onPlayerNameClick: (playerId: PlayerId) -> Unit,
    player: RobberCampRallyScreenPlayer
) {
    val contributedElsewherePlayer = player as ContributedElsewherePlayer
    onPlayerNameClick(contributedElsewherePlayer.playerId)
}

/**
 * Takes ContributedPlayer directly, so unlike the helpers that take the base type it needs no
 * cast.
 */
private fun notifyPlayerHeaderClick(
    onPlayerHeaderClick: (playerId: PlayerId) -> Unit,
    player: ContributedPlayer
) {
    onPlayerHeaderClick(player.playerId)
}

/**
 * Same shape as notifyPlayerHeaderClick but reports to the name-click callback, which the local
 * player's sections also use.
 */
private fun notifyPlayerNameClick(
    onPlayerNameClick: (playerId: PlayerId) -> Unit,
    player: ContributedPlayer
) {
    onPlayerNameClick(player.playerId)
}

/**
 * Precondition: player must be a Player, otherwise the cast throws ClassCastException. It is only
 * called from the Player branch.
 */
private fun notifyActivePlayerClick(
    onPlayerNameClick: (playerId: PlayerId) -> Unit,
    player: RobberCampRallyScreenPlayer
) {
    val activePlayer = player as Player
    onPlayerNameClick(activePlayer.playerId)
}

/**
 * Precondition: player must be CommittingOrWithdrawing, otherwise the cast throws
 * ClassCastException.
 */
private fun notifyCommittingPlayerClick(
    onPlayerNameClick: (playerId: PlayerId) -> Unit,
    player: RobberCampRallyScreenPlayer
) {
    val committingPlayer = player as CommittingOrWithdrawing
    onPlayerNameClick(committingPlayer.playerId)
}

/**
 * Precondition: player must be a ContributedPlayer, otherwise the cast throws ClassCastException.
 * It serves the local player's section, while otherPlayers use notifyPlayerNameClick.
 */
private fun notifyContributedPlayerClick(
    onPlayerNameClick: (playerId: PlayerId) -> Unit,
    player: RobberCampRallyScreenPlayer
) {
    val contributedPlayer = player as ContributedPlayer
    onPlayerNameClick(contributedPlayer.playerId)
}

/**
 * Precondition: player must be a CannotContributePlayer, otherwise the cast throws
 * ClassCastException.
 */
private fun notifyCannotContributePlayerClick(
    onPlayerNameClick: (playerId: PlayerId) -> Unit,
    player: RobberCampRallyScreenPlayer
) {
    val cannotContributePlayer = player as CannotContributePlayer
    onPlayerNameClick(cannotContributePlayer.playerId)
}
