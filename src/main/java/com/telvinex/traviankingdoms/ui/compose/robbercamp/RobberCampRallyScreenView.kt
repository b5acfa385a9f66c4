/*
 * Shows a robber camp rally screen as a classic Android view that hosts Compose content. Callers
 * write the camp phase, the rally data and the event callbacks into observable state properties,
 * and each write triggers recomposition of Content. Content picks one of three outputs: an
 * activation countdown while the ground is still burning, a centred progress spinner while
 * required data is missing, or the full RallyScreenContent with every value and callback passed
 * along. Callbacks start as private no-op functions, so events are simply dropped until a caller
 * assigns its own handler.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.ui.compose.composables.TravianCircularProgressBar
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * A composable Android view displaying the details and state of the current
 * rally for a robber camp.
 *
 * This class manages the entire UI state related to rally operations and provides callbacks for various events.
 *
 * Specify and update *all* the required parameters whenever one of them changes.
 * As long as any required value is missing, only a progress indicator is shown.
 */
class RobberCampRallyScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * The current [RobberCamp.RobberCampPhase] of the robber camp.
     */
    var robberCampPhase: RobberCamp.RobberCampPhase
            by mutableStateOf(RobberCamp.RobberCampPhase.BURNING_GROUND)

    /**
     * The displayed task of the camp, if any.
     */
    var robberCampTask: RobberCamp.RobberCampTask? by mutableStateOf(null)

    /**
     * The displayed rally description, if any.
     */
    var description: RobberCampRallyScreenDescription? by mutableStateOf(null)

    /**
     * The displayed rally loot, if any.
     */
    var loot: RobberCampRallyLoot? by mutableStateOf(null)

    /**
     * The displayed rally participants, if any.
     */
    var participants: RobberCampRallyParticipants? by mutableStateOf(null)

    /**
     * The displayed rally challenge, if any.
     */
    var challenge: RobberCampRallyChallenge? by mutableStateOf(null)

    /**
     * The player whose rally details are being shown, if any.
     */
    var player: RobberCampRallyScreenPlayer? by mutableStateOf(null)

    /**
     * The other players who have contributed to the rally, if any.
     */
    var otherPlayers: List<RobberCampRallyScreenPlayer.ContributedPlayer> by mutableStateOf(emptyList())

    /**
     * Callback for handling a click on the description's info icon.
     */
    var onDescriptionInfoIconClick: () -> Unit by mutableStateOf(::ignoreDescriptionInfoIconClick)

    /**
     * Callback for handling a click on the challenge's info icon.
     */
    var onChallengeInfoIconClick: () -> Unit by mutableStateOf(::ignoreChallengeInfoIconClick)

    /**
     * Callback for handling a player name click.
     */
    var onPlayerNameClick: (PlayerId) -> Unit by mutableStateOf(::ignorePlayerNameClick)

    /**
     * Callback for handling a village choice button click.
     */
    var onVillageChoiceButtonClick: () -> Unit by mutableStateOf(::ignoreVillageChoiceButtonClick)

    /**
     * Callback for handling a unit click.
     */
    var onUnitClick: (Int) -> Unit by mutableStateOf(::ignoreUnitClick)

    /**
     * Callback for handling a unit detail button click.
     */
    var onUnitInfoButtonClick: (Int, Int) -> Unit by mutableStateOf({ unitIndex: Int, unitCount: Int ->
        ignoreUnitInfoButtonClick(unitIndex, unitCount)
    })

    /**
     * Callback for handling a unit amount change.
     */
    var onUnitAmountChanged: (Int, Int) -> Unit by mutableStateOf({ unitIndex: Int, unitCount: Int ->
        ignoreUnitAmountChanged(unitIndex, unitCount)
    })

    /**
     * Callback for handling a commit button click.
     */
    var onCommitButtonClick: () -> Unit by mutableStateOf(::ignoreCommitButtonClick)

    /**
     * Callback for handling a withdraw button click.
     */
    var onWithdrawButtonClick: () -> Unit by mutableStateOf(::ignoreWithdrawButtonClick)

    /**
     * Callback for handling a player header click.
     */
    var onPlayerHeaderClick: (PlayerId) -> Unit by mutableStateOf(::ignorePlayerHeaderClick)

    /**
     * Callback for handling coordinates click.
     */
    var onCoordinatesClick: (Coordinates) -> Unit by mutableStateOf(::ignoreCoordinatesClick)

    //---- Default no-op callbacks ----------------------------------------------------------------

    private fun ignoreDescriptionInfoIconClick() {}

    /**
     * These no-op defaults give every callback a non-null value from construction, so clicks that
     * arrive before a caller assigns a handler do nothing instead of failing.
     */
    private fun ignoreChallengeInfoIconClick() {}

    private fun ignorePlayerNameClick(playerId: PlayerId) {}

    private fun ignoreVillageChoiceButtonClick() {}

    private fun ignoreUnitClick(unitIndex: Int) {}

    /**
     * The two-argument callbacks do not reference this function directly; their default lambdas
     * forward both ints to it unchanged.
     */
    private fun ignoreUnitInfoButtonClick(unitIndex: Int, regionId: Int) {}

    private fun ignoreUnitAmountChanged(unitIndex: Int, amount: Int) {}

    private fun ignoreCommitButtonClick() {}

    private fun ignoreWithdrawButtonClick() {}

    private fun ignorePlayerHeaderClick(playerId: PlayerId) {}

    private fun ignoreCoordinatesClick(coordinates: Coordinates) {}

    //---- Content --------------------------------------------------------------------------------

    private val loca = Loca.LocaInstance(context)

    /**
     * Every state property read in this method is tracked by Compose, so assigning any of them
     * later recomposes the screen with the new values.
     */
    @Composable
    override fun Content() {
        // Delegated properties cannot be smart-cast, so they are copied into locals before the
        // null checks that follow.
        val phase = robberCampPhase
        val description = description

        // In this phase only the description is needed, for its activation time; task, loot,
        // participants, challenge and player are ignored even when set.
        if (phase == RobberCamp.RobberCampPhase.BURNING_GROUND) {
            // For example, phase BURNING_GROUND with a description set shows the countdown, even
            // while every other field is still null.
            if (description != null) {
                RobberCampBurningGroundScreen(
                    activationTime = description.activationTime,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // A burning-ground camp with no description yet falls back to the same 48 dp
                // spinner used for incomplete rally data.
                Box(modifier = Modifier.fillMaxSize()) {
                    TravianCircularProgressBar(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(48.dp)
                    )
                }
            }
            // Returning here keeps the rally content from ever being drawn during the
            // burning-ground phase.
            return
        }

        // Each remaining nullable property is copied locally for the same smart-cast reason, so
        // the non-null checks below hold for the call to RallyScreenContent.
        val task = robberCampTask
        val loot = loot
        val participants = participants
        val challenge = challenge
        val player = player

        // All six values must be non-null before anything but the spinner is drawn; otherPlayers
        // defaults to an empty list and never blocks this. For example, if everything but
        // challenge is set, only the spinner appears until challenge is assigned too.
        if (task == null || description == null || loot == null || participants == null ||
            challenge == null || player == null
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                TravianCircularProgressBar(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(48.dp)
                )
            }
            // Returning here keeps RallyScreenContent from receiving any null argument.
            return
        }

        // The current callback values are read during composition, so replacing a handler
        // recomposes the screen and hands the new lambda down; the phase passed here is never
        // BURNING_GROUND, since that case returned earlier.
        RobberRallyScreen(
            robberCampPhase = phase,
            robberCampTask = task,
            description = description,
            onDescriptionInfoIconClick = onDescriptionInfoIconClick,
            loot = loot,
            participants = participants,
            challenge = challenge,
            onChallengeInfoIconClick = onChallengeInfoIconClick,
            player = player,
            onPlayerNameClick = onPlayerNameClick,
            onVillageChoiceButtonClick = onVillageChoiceButtonClick,
            onUnitClick = onUnitClick,
            onUnitInfoButtonClick = onUnitInfoButtonClick,
            onUnitAmountChanged = onUnitAmountChanged,
            onCommitButtonClick = onCommitButtonClick,
            onWithdrawButtonClick = onWithdrawButtonClick,
            otherPlayers = otherPlayers,
            onPlayerHeaderClick = onPlayerHeaderClick,
            onCoordinatesClick = onCoordinatesClick,
            loca = loca,
            modifier = Modifier.fillMaxSize()
        )
    }
}
