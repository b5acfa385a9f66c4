/*
 * Models each player row of a robber camp rally screen as one case of a sealed interface, so a
 * `when` over a player can cover every case without an else branch. Every case exposes a nullable
 * village name: the cases built with a village supply a non-null one, and the others fix it to
 * null. Player holds editable send state, and ContributedPlayer holds troops already sent plus
 * expand flags.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.VillageId

sealed interface RobberCampRallyScreenPlayer {

    /**
     * Nullable because CannotContributePlayer and ContributedElsewherePlayer have no village; the
     * other three cases override it with a non-null String.
     */
    val villageName: String?

    data class CommittingOrWithdrawing(
        val playerId: PlayerId,
        val heroFace: HeroFace,
        val playerName: String,
        override val villageName: String,
    ) : RobberCampRallyScreenPlayer {
        // Declared in the body, not the constructor, so it is always the NONE tribe type and is
        // left out of equals, hashCode, copy and componentN.
        val tribeId: Int = TravianConstants.TribeId.NONE.type
    }

    /**
     * chosenUnits and maxUnits map each unit number to a count. arrivingTooLate
     * and isButtonEnabled are stored as given, not derived here.
     */
    data class Player(
        val playerId: PlayerId,
        val heroFace: HeroFace,
        val playerName: String,
        override val villageName: String,
        val currentCropConsumption: Int,
        val maxCropConsumption: Int,
        val tribeId: Int,
        val troopStrength: Int,
        val contributionPercentage: Int,
        val villageId: VillageId,
        val chosenUnits: Map<Int, Int>,
        val maxUnits: Map<Int, Int>,
        val selectedUnitNr: Int?,
        val arrivalTime: TravianDate?,
        val arrivingTooLate: Boolean,
        val isButtonEnabled: Boolean,
        val villageHasRallyPoint: Boolean,
    ) : RobberCampRallyScreenPlayer

    data class CannotContributePlayer(
        val playerId: PlayerId,
        val heroFace: HeroFace,
        val playerName: String,
    ) : RobberCampRallyScreenPlayer {
        // This player has no village to show
        override val villageName: String? = null

        /**
         * Body property, so it is fixed to NONE and excluded from the generated data class
         * methods.
         */
        val tribeId: Int = TravianConstants.TribeId.NONE.type
    }

    /**
     * Carries coordinates instead of a village name.
     */
    data class ContributedElsewherePlayer(
        val playerId: PlayerId,
        val heroFace: HeroFace,
        val playerName: String,
        val coordinates: Coordinates,
    ) : RobberCampRallyScreenPlayer {
        // This player has no village to show
        override val villageName: String? = null

        val tribeId: Int = TravianConstants.TribeId.NONE.type
    }

    /**
     * Unlike Player, arrivalTime is non-null and the units are one Troops value rather than
     * per-item maps.
     */
    data class ContributedPlayer(
        val playerId: PlayerId,
        val heroFace: HeroFace,
        val playerName: String,
        override val villageName: String,
        val currentCropConsumption: Int,
        val maxCropConsumption: Int,
        val tribeId: Int,
        val troopStrength: Int,
        val contributionPercentage: Int,
        val troops: Troops,
        val arrivalTime: TravianDate,
        val isExpanded: Boolean,
        val isExpandableOrCollapsible: Boolean,
    ) : RobberCampRallyScreenPlayer
}
