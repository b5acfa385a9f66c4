/*
 * Turns a map cell's robber-camp data into the state objects of the camp's rally screen. The
 * public MapDetails extensions each pass to a private builder. Every builder except the loot one
 * reads npcInfo.camp and adds up the contributions' values, combining them with kingdom and troop
 * configuration. buildScreenPlayer picks which player state to show. It reuses
 * buildContributedPlayer once the player has contributed; otherwise it works out what the player's
 * current troop selection would add. Callers must supply MapDetails whose npcInfo is set, and
 * whose camp is set for every builder except the loot one, or the `!!` accesses throw.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.extensions.HeroBonuses
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableItemData
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableText
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyChallenge
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyLoot
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyParticipant
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyParticipants
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenDescription
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenPlayer
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.reduceOrDefault
import kotlin.math.round

fun MapDetails.robberCampChallenge(selfId: Int): RobberCampRallyChallenge =
    buildChallenge(this, selfId)

/**
 * Throws IllegalArgumentException unless selfId has both a contribution entry and a troops entry
 * in the camp.
 */
fun MapDetails.robberCampContributedPlayer(
    selfId: Int,
    contributorName: String,
    heroFace: HeroFace,
    isExpanded: Boolean,
    isExpandable: Boolean
): RobberCampRallyScreenPlayer.ContributedPlayer =
    buildContributedPlayer(this, selfId, contributorName, heroFace, isExpanded, isExpandable)

fun MapDetails.robberCampScreenDescription(): RobberCampRallyScreenDescription =
    buildScreenDescription(this)

fun MapDetails.robberCampLoot(
    role: Kingdom.KingdomRole
): RobberCampRallyLoot = buildLoot(this, role)

fun MapDetails.robberCampParticipants(
    selfId: Int
): RobberCampRallyParticipants = buildParticipants(this, selfId)

/**
 * showSpinner arrives in buildScreenPlayer as committingOrCancellingTroops.
 */
fun MapDetails.robberCampScreenPlayer(
    task: RobberCamp.RobberCampTask,
    selfId: Int,
    selfName: String,
    selfHero: Hero,
    selfHeroFace: HeroFace,
    villageId: Int,
    villageName: String,
    villageRallyPointExists: Boolean,
    selfInput: Map<Int, Int>,
    selfMax: Map<Int, Int>?,
    selfCheckTarget: CheckTargetResponse,
    tribeId: Int,
    selfSlotId: Int?,
    showSpinner: Boolean
): RobberCampRallyScreenPlayer = buildScreenPlayer(
    this,
    task,
    selfId,
    selfName,
    selfHero,
    selfHeroFace,
    villageId,
    villageName,
    villageRallyPointExists,
    selfInput,
    selfMax,
    selfCheckTarget,
    tribeId,
    selfSlotId,
    showSpinner
)

private fun buildChallenge(
    mapDetails: MapDetails,
    selfId: Int
): RobberCampRallyChallenge {
    val camp = mapDetails.npcInfo!!.camp!!
    // totalDefense is the sum of every contribution's value, and 0 when nobody has contributed;
    // ownDefense is 0 when selfId has no entry.
    return RobberCampRallyChallenge(
        target = camp.target,
        totalDefense = camp.contributions.values.map { it.value }.reduceOrDefault(0) { acc, inc -> acc + inc },
        ownDefense = camp.contributions[selfId]?.value ?: 0
    )
}

private fun buildContributedPlayer(
    mapDetails: MapDetails,
    selfId: Int,
    contributorName: String,
    heroFace: HeroFace,
    isExpanded: Boolean,
    isExpandable: Boolean
): RobberCampRallyScreenPlayer.ContributedPlayer {
    val camp = mapDetails.npcInfo!!.camp!!
    val contribution =
        camp.contributions[selfId]
            ?: throw IllegalArgumentException("Player has not contributed to this camp")
    val troops =
        camp.troops.firstOrNull { it.playerId == selfId }
            ?: throw IllegalArgumentException("Player has not committed any troops this camp")
    // defensePercentage is this contribution's share of the summed contributions, rounded; for
    // example 300 out of 1200 gives 25.
    return RobberCampRallyScreenPlayer.ContributedPlayer(
        playerId = selfId,
        heroFace = heroFace,
        playerName = contributorName,
        villageName = troops.villageName ?: "",
        attackUnits = troops.supplyTroops,
        maxAttackUnits = camp.maxContribution,
        tribeId = troops.tribeId,
        defenseValue = contribution.value,
        defensePercentage = round(
            contribution.value / camp.contributions.values.map { it.value }
                .reduceOrDefault(0) { acc, inc -> acc + inc }
                .toFloat() * 100
        ).toInt(),
        troops = troops,
        arrivalDate = contribution.arrival,
        isExpanded = isExpanded,
        isExpandable = isExpandable
    )
}

/**
 * endTime is shown one second early, the same shifted instant buildScreenPlayer uses to judge late
 * arrivals; maxFealty falls back to 0 when kingdomConfig is absent.
 */
private fun buildScreenDescription(mapDetails: MapDetails): RobberCampRallyScreenDescription {
    val camp = mapDetails.npcInfo!!.camp!!
    return RobberCampRallyScreenDescription(
        difficulty = camp.difficulty,
        maxFealty = TravianConstants.kingdomConfig?.maxFealtyLevel ?: 0,
        defenseMinimum = camp.minContribution,
        defenseMaximum = camp.maxContribution,
        endTime = camp.endTime.minusOneSecond(),
        activationDate = camp.activationTime
    )
}

/**
 * Builds four loot rows, one per resource read from npcInfo.loot, plus one treasure row whose icon
 * depends on the player's kingdom role.
 */
private fun buildLoot(
    mapDetails: MapDetails,
    role: Kingdom.KingdomRole
): RobberCampRallyLoot {
    val npcInfo = mapDetails.npcInfo!!
    return RobberCampRallyLoot(
        attackTheorem = listOf(
            TravianInfoTableItemData(
                image = R.drawable.ic_wood,
                text = TravianInfoTableText.CharSequence(
                    TravianNumberFormat.Format_1.format(npcInfo.loot[Resources.ResourcesType.WOOD])
                )
            ),
            TravianInfoTableItemData(
                image = R.drawable.ic_clay,
                text = TravianInfoTableText.CharSequence(
                    TravianNumberFormat.Format_1.format(npcInfo.loot[Resources.ResourcesType.CLAY])
                )
            ),
            TravianInfoTableItemData(
                image = R.drawable.ic_iron,
                text = TravianInfoTableText.CharSequence(
                    TravianNumberFormat.Format_1.format(npcInfo.loot[Resources.ResourcesType.IRON])
                )
            ),
            TravianInfoTableItemData(
                image = R.drawable.ic_crop,
                text = TravianInfoTableText.CharSequence(
                    TravianNumberFormat.Format_1.format(npcInfo.loot[Resources.ResourcesType.CROP])
                )
            )
        ),
        attackLoot = listOf(
            TravianInfoTableItemData(
                image = when (role) {
                    // These roles get the stolen-treasures icon, the other three get the plain
                    // one; the when is exhaustive over the roles listed, so a new role must be
                    // added here.
                    Kingdom.KingdomRole.DUKE,
                    Kingdom.KingdomRole.NONE,
                    Kingdom.KingdomRole.GOVERNOR -> R.drawable.ic_treasures_stolen

                    Kingdom.KingdomRole.FOUNDER,
                    Kingdom.KingdomRole.KING,
                    Kingdom.KingdomRole.VICEKING -> R.drawable.ic_treasures
                },
                text = TravianInfoTableText.CharSequence(
                    TravianNumberFormat.Format_1.format(npcInfo.treasures)
                )
            )
        )
    )
}

/**
 * Lays out 2 × minParticipants slots: filled slots for contributors first, then empty ones. The
 * first filled slot is marked as the player when selfId has contributed; otherwise the first empty
 * slot is.
 */
private fun buildParticipants(
    mapDetails: MapDetails,
    selfId: Int
): RobberCampRallyParticipants {
    val camp = mapDetails.npcInfo!!.camp!!
    val minParticipants =
        TravianConstants
            .kingdomConfig
            ?.robberCampsMinParticipants ?: 0
    // When kingdomConfig is absent both bounds are 0, so no slots are built and isStructured is
    // true.
    val maxParticipants = 2 * minParticipants
    val joinedParticipants = camp.contributions.size
    val isStructured =
        joinedParticipants >= minParticipants
    val sidePresentationParticipants = ArrayList<RobberCampRallyParticipant>()
    // Example: min 3 gives max 6. With 8 contributors, six filled slots are made and the last
    // (index 5) carries 1 + 8 − 6 = 3. With 2 contributors, only indices 0 and 1 are made, so no
    // slot gets an extra count.
    repeat(joinedParticipants.coerceAtMost(maxParticipants)) { index ->
        sidePresentationParticipants.add(
            RobberCampRallyParticipant(
                isPositive = true,
                isHighlighted = isStructured,
                isPlayer = index == 0 && camp.contributions.containsKey(selfId),
                // The last slot also counts the participants that don't fit
                playerCount = if (index == maxParticipants - 1) {
                    1 + joinedParticipants - maxParticipants
                } else {
                    0
                }
            )
        )
    }
    // Pads with empty slots so the row always holds maxParticipants entries, for example 4 empty
    // after 2 filled when max is 6.
    if (joinedParticipants < maxParticipants) {
        repeat(maxParticipants - joinedParticipants) { index ->
            sidePresentationParticipants.add(
                RobberCampRallyParticipant(
                    isPositive = false,
                    isHighlighted = isStructured,
                    isPlayer = index == 0 && !camp.contributions.containsKey(selfId)
                )
            )
        }
    }
    return RobberCampRallyParticipants(
        joinedParticipants,
        sidePresentationParticipants,
        minParticipants,
        maxParticipants,
        isStructured
    )
}

/**
 * The when order matters: a player who cannot contribute or who contributed at another camp is
 * shown as such even while a commit is in progress. The spinner state in turn hides an existing
 * contribution here.
 */
private fun buildScreenPlayer(
    mapDetails: MapDetails,
    task: RobberCamp.RobberCampTask,
    selfId: Int,
    selfName: String,
    selfHero: Hero,
    selfHeroFace: HeroFace,
    villageId: Int,
    villageName: String,
    villageRallyPointExists: Boolean,
    selfInput: Map<Int, Int>,
    selfMax: Map<Int, Int>?,
    selfCheckTarget: CheckTargetResponse,
    tribeId: Int,
    selfSlotId: Int?,
    committingOrCancellingTroops: Boolean
): RobberCampRallyScreenPlayer {
    val camp = mapDetails.npcInfo!!.camp!!
    return when {
        // A location of -1 means the player may not contribute to this camp.
        camp.ownContributionLocation == -1 -> {
            RobberCampRallyScreenPlayer.CannotContributePlayer(selfId, selfHeroFace, selfName)
        }

        // A location of 0, or one equal to this camp's position, falls through to the later
        // branches; any other value is turned from an id into coordinates for display.
        camp.ownContributionLocation != 0 &&
            camp.ownContributionLocation != camp.position -> {
            RobberCampRallyScreenPlayer.ContributedElsewherePlayer(
                selfId,
                selfHeroFace,
                selfName,
                id2Coord(camp.ownContributionLocation).let { Coordinates.create(it) }
            )
        }

        // A null selfMax also leads here, so the editable Player state is only built once the
        // maximum troop counts are known.
        committingOrCancellingTroops || selfMax == null -> {
            RobberCampRallyScreenPlayer.CommittingOrWithdrawing(
                selfId,
                selfHeroFace,
                selfName,
                villageName
            )
        }

        // Shown expanded and not collapsible, since this is the player's own entry.
        camp.contributions.containsKey(selfId) -> {
            buildContributedPlayer(
                mapDetails,
                selfId,
                selfName,
                selfHeroFace,
                true,
                false
            )
        }

        else -> {
            // Each selected slot index is mapped to a unit id for the tribe and multiplied by the
            // stat chosen by task. For example 10 units with defence 40 give 400. Units missing
            // from troopConfig, and every unit under RESOURCE, count as 0.
            val defenseValue = selfInput.map { (index, value) ->
                (
                    TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(index, tribeId).toLong()]?.let {
                        when (task) {
                            RobberCamp.RobberCampTask.ATTACK -> it.attack
                            RobberCamp.RobberCampTask.DEFEND_INFANTRY -> it.defence
                            RobberCamp.RobberCampTask.DEFEND_CAVALRY -> it.defenceCavalry
                            RobberCamp.RobberCampTask.RESOURCE -> 0
                        }
                    } ?: 0
                    ) *
                    value
            }.reduceOrDefault(0) { acc, inc -> acc + inc }.let { baseDefense ->
                val heroCount = selfInput[UnitTypes.HERO.type] ?: 0
                // A selected hero adds fightStrength plus any FIGHT_STRENGTH item bonus once,
                // however large the hero count is.
                if (heroCount > 0) {
                    baseDefense + (selfHero.fightStrength ?: 0) +
                        (
                            HeroBonuses(
                                selfHero.bonuses
                            ).bonuses[HeroItemBonusType.FIGHT_STRENGTH] ?: 0
                            )
                } else {
                    baseDefense
                }
            }
            // The total includes the player's not-yet-sent value, so the percentage is the share
            // after joining: 600 existing plus 200 own gives 800, so 25%. When both are 0 the
            // division gives NaN, which toInt turns into 0.
            val totalDefense = camp.contributions.values
                .map { it.value }
                .reduceOrDefault(0) { acc, inc -> acc + inc } + defenseValue

            // Supply is summed the same way, as unit supply times count, and missing units count
            // as 0.
            val supplyValue = selfInput.map { (index, value) ->
                (
                    TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(index, tribeId).toLong()]?.supply
                        ?: 0
                    ) *
                    value
            }.reduceOrDefault(0) { acc, inc -> acc + inc }
            val arrivalDate = selfCheckTarget.arrivalDate(selfInput)
            // The supply must reach the camp's minContribution before committing is allowed.
            val supplyUnitsLimitReached = supplyValue >= camp.minContribution
            // With no arrival date, for example when nothing is selected, the troops are treated
            // as on time.
            val arrivedBeforeWaveEnd = arrivalDate?.before(camp.endTime.minusOneSecond()) ?: true
            // The late flag is true only for an arrival after the shifted end time. The commit
            // flag needs both enough supply and timely arrival.
            RobberCampRallyScreenPlayer.Player(
                selfId,
                selfHeroFace,
                selfName,
                villageName,
                supplyValue,
                camp.maxContribution,
                tribeId,
                defenseValue,
                round(defenseValue.toFloat() / totalDefense.toFloat() * 100).toInt(),
                villageId,
                selfInput,
                selfMax,
                selfSlotId,
                arrivalDate,
                arrivalDate?.after(camp.endTime.minusOneSecond()) ?: false,
                supplyUnitsLimitReached && arrivedBeforeWaveEnd,
                villageRallyPointExists
            )
        }
    }
}

/**
 * Takes the first unit type with a positive count, in selfInput's iteration order, and looks up
 * its travel duration. When a hero is selected the lookup key is shifted by 100. Returns null when
 * nothing is selected. A missing duration becomes 0, which means arrival now.
 */
private fun CheckTargetResponse.arrivalDate(
    selfInput: Map<Int, Int>
): TravianDate? {
    return selfInput.filterValues { it > 0 }
        .keys
        .map { key ->
            durations[
                if ((selfInput[UnitTypes.HERO.type] ?: 0) > 0) {
                    key + 100
                } else {
                    key
                }
            ] ?: 0
        }
        .firstOrNull()
        ?.let {
            // The duration is multiplied by 1000 as seconds and added to the current time in
            // milliseconds.
            TravianDate(TravianDate().time + it * 1000)
        }
}

private fun TravianDate.minusOneSecond(): TravianDate {
    // Subtracts 1000 milliseconds from the timestamp, giving the last second still inside the
    // wave.
    return TravianDate(time - 1000)
}
