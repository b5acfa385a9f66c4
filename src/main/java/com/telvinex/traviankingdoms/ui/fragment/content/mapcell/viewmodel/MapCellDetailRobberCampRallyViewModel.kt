package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.config.TravianConstants.TroopConfiguration.TroopData
import com.telvinex.traviankingdoms.model.enums.ConfirmationType
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.extensions.HeroBonuses
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.extensions.isKingOrViceKingOrDuke
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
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
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroFaceSet
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.reduceOrDefault
import com.telvinex.traviankingdoms.util.services.NameService
import kotlin.math.min
import kotlin.math.round
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * ownPlayerId separates the user's own contribution from the others. initialMapDetails seeds
 * mapDetails and supplies the camp village id for the first check-target request, and
 * currentVillage is the village selected at start.
 */
class MapCellDetailRobberCampRallyViewModel(

    private val ownPlayerId: PlayerId,
    initialMapDetails: MapDetails,
    currentVillage: VillageId

): ViewModel(), IMapCellDetailRobberCampRallyViewModel {

    // START dataflows use to combine data from different source into the view state (complex state)

    // START simple data that is loaded from an API with an event
    // the actual data flows flow are below at complex data section

    private val player = MutableStateFlow<Player?>(null)
    /**
     * Stays null until showVillageList is called, which keeps mapAndVillageData null and state
     * Loading.
     */
    private val villages = MutableStateFlow<List<Village>?>(null)
    /**
     * Replaced by setMapDetails; the state flow reads npcInfo and camp from it with !!, so both
     * must be present.
     */
    private val mapDetails = MutableStateFlow(initialMapDetails)

    /**
     * Null until setHero; state stays Loading while it is null.
     */
    private val hero = MutableStateFlow<Hero?>(null)
    /**
     * Grows through onLoadedHeroFace; state needs a face for the own player and for every other
     * contributor.
     */
    private val heroFaces = MutableStateFlow(HeroFaceSet())
    /**
     * A fresh map is set on every change because StateFlow drops a value equal to the current one,
     * so mutating the held map in place would not emit.
     */
    private val playerNames = MutableStateFlow(HashMap<PlayerId, String>())
    /**
     * Player ids toggled by togglePlayerExpanded; each other contributor's entry is built with a
     * flag telling whether its id is in this set.
     */
    private val expandedPlayers = MutableStateFlow(HashSet<PlayerId>())

    /**
     * Changed by onVillageSelected, which also clears chosenUnits when the id differs from the
     * current one.
     */
    private val selectedVillageId = MutableStateFlow(currentVillage)

    /**
     * Caches keyed by village; onVillageSelected asks for a load only for villages with no key
     * here yet.
     */
    private val villageTroops = MutableStateFlow(HashMap<VillageId, List<Troops>>())
    /**
     * Filled by onLoadedBuildingsForVillage; villageTroopData stays null until the selected
     * village has an entry.
     */
    private val villageHasRallyPoint = MutableStateFlow(HashMap<VillageId, Boolean>())
    /**
     * villageTroopData also stays null until the selected village has a response here.
     */
    private val checkTargetResponses = MutableStateFlow(HashMap<VillageId, CheckTargetResponse>())

    /** Key = unit nr, value = user input */
    private val chosenUnits = MutableStateFlow(HashMap<Int, Int>())
    /**
     * Toggled by selectUnit; setTroopAmount does nothing while it is null.
     */
    private val selectedUnitNr = MutableStateFlow<Int?>(null)

    /**
     * Set to the village name when troops are committed or withdrawn, and cleared by
     * showConfirmation. While it is set it replaces the chosen village's name, and the last
     * argument to buildPlayer is true.
     */
    private val selectedPlayerName = MutableStateFlow<String?>(null)

    /**
     * Every popup-opening method except closePopup only switches from Default, so a popup that is
     * already open is never replaced by another.
     */
    private val uiState = MutableStateFlow<UIState>(UIState.Default)

    // END simple data


    // START custom events

    private val playerClicks = MutableSharedFlow<PlayerId>()

    /**
     * Emitted for players whose hero face is missing; exposed as closeEvents.
     */
    private val playerSelections = MutableSharedFlow<PlayerId>()
    /**
     * Emitted for players whose name is missing; exposed as popupEvents.
     */
    private val playerLoadRequests = MutableSharedFlow<PlayerId>()

    /**
     * replay = 1 keeps the init emission for a collector that subscribes later; without it, emit
     * with no subscriber would drop the value.
     */
    private val villageSelections = MutableSharedFlow<VillageId>(replay = 1)
    /**
     * Also replayed for late collectors; exposed as selectionEvents and asked for when a village's
     * rally point status is unknown.
     */
    private val villageLoadRequests = MutableSharedFlow<VillageId>(replay = 1)

    /**
     * Carries map cell ids from onCoordinatesSelected; exposed as loadingEvents.
     */
    private val coordinateSelections = MutableSharedFlow<Int>()

    /**
     * Exposed as toastEvents; commitTroops emits here.
     */
    private val commitTroopsRequests = MutableSharedFlow<IMapCellDetailRobberCampRallyViewModel.CommitTroops>()

    /**
     * Exposed as troopsEvents; withdrawTroops emits here.
     */
    private val withdrawTroopsRequests = MutableSharedFlow<IMapCellDetailRobberCampRallyViewModel.WithdrawTroops>()

    /**
     * Replayed like the village flows, so the initial check-target request survives until the
     * fragment collects errorEvents.
     */
    private val checkTargetRequests = MutableSharedFlow<IMapCellDetailRobberCampRallyViewModel.CheckTarget>(replay = 1)

    // END custom events

    // END dataflows


    // START complex data

    private val mapAndVillageData = combine(mapDetails, villages, chosenUnits, villageHasRallyPoint) { mapDetails, villages, chosenUnits, villageHasRallyPoint ->

        if (villages == null) null

        else MapAndVillageData(mapDetails, villages, chosenUnits, villageHasRallyPoint)

    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * VillageAndTroopsBuilder resolves the selected village against the loaded list and caps each
     * loaded unit count by the camp's remaining supply; it gives null, keeping state Loading,
     * while the village, the camp or the village's check-target response is missing.
     */
    private val villageTroopData = combine(selectedVillageId, mapAndVillageData, villageTroops, checkTargetResponses, selectedUnitNr) { chosenVillage, mapAndVillageData, villageTroops, checkTargetResponses, selectedUnitNr ->

        VillageAndTroopsBuilder.buildVillageTroopData(chosenVillage, mapAndVillageData, villageTroops, checkTargetResponses, selectedUnitNr)

    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts from an empty value rather than null, so the state flow checks player and hero for
     * null itself.
     */
    private val heroAndPlayers = combine(player, hero, heroFaces, playerNames, expandedPlayers) { player, hero, heroFaceSet, playerNameMap, expandedPlayerSet ->

        HeroAndHeroFaceAndPlayerNameAndExpandedPlayers(player, hero, heroFaceSet, playerNameMap, expandedPlayerSet)

    }.stateIn(viewModelScope, SharingStarted.Eagerly, HeroAndHeroFaceAndPlayerNameAndExpandedPlayers(
        null, null, HeroFaceSet(), HashMap(), HashSet()
    ))

    /**
     * Each return@combine of Loading ends the whole computation early, so a single missing name or
     * hero face hides the entire screen.
     */
    override val state: StateFlow<IMapCellDetailRobberCampRallyViewModel.State> = combine(uiState, villageTroopData, mapDetails, heroAndPlayers, selectedPlayerName) { uiState, villageTroopData, mapDetails, heroAndPlayers, selectedPlayerName ->

        if (villageTroopData == null) IMapCellDetailRobberCampRallyViewModel.State.Loading

        else {

            // Precondition: the map details must describe an NPC cell that has a camp.
            val npcInfo = mapDetails.npcInfo!!
            val camp = npcInfo.camp!!

            if (camp.phase == RobberCamp.RobberCampPhase.REGROWTH) {

                // no rally data is shown while the camp is in the regrowth phase
                return@combine IMapCellDetailRobberCampRallyViewModel.State.Loading
            }

            if (camp.contributions.size != camp.troops.size) {

                // if this info is missing we can't map playerID and troop information
                TRLog.e(MapCellDetailRobberCampRallyViewModel::class.java, "contributions and troops don't have same size")
                return@combine IMapCellDetailRobberCampRallyViewModel.State.Loading
            }

            // Player and hero arrive through onPlayerSelected and setHero; state stays Loading
            // until both are set.
            val player = heroAndPlayers.player
                ?: return@combine IMapCellDetailRobberCampRallyViewModel.State.Loading
            val hero = heroAndPlayers.hero
                ?: return@combine IMapCellDetailRobberCampRallyViewModel.State.Loading
            val heroFaceList = heroAndPlayers.heroFaceSet
            val playerNameMap = heroAndPlayers.playerNameMap
            val expandedPlayerSet = heroAndPlayers.expandedPlayerSet

            // The own face and name are needed even when the user has not contributed;
            // loadPlayerData requests them in that case.
            val myHeroFace = heroFaceList.find { it.playerId == ownPlayerId.playerId }
                ?: return@combine IMapCellDetailRobberCampRallyViewModel.State.Loading

            val myPlayerName = playerNameMap[ownPlayerId]
                ?: return@combine IMapCellDetailRobberCampRallyViewModel.State.Loading

            val chosenVillage = villageTroopData.village
            val villages = villageTroopData.villages

            val phase = camp.phase
            val task = camp.task
            // The camp's position becomes the target cell id that commitTroops sends in
            // CommitTroops.
            val robberCampCellId = VillageId(camp.position)
            
            val description = buildScreenDescription(mapDetails)
            val loots = buildLoot(mapDetails, player.kingdomRole)
            val participants = buildParticipants(mapDetails, ownPlayerId.playerId)
            val npcDescription = buildChallenge(mapDetails, ownPlayerId.playerId)

            // if user has an active contribution the display is different
            val myPlayer = buildScreenPlayer(
                mapDetails,
                camp.task,
                ownPlayerId.playerId,
                myPlayerName,
                hero,
                myHeroFace,
                villageTroopData.chosenVillage.villageId,
                selectedPlayerName ?: chosenVillage.name,
                villageRallyPointExists = villageTroopData.villageHasRallyPoint,
                selfInput = villageTroopData.chosenUnits,
                selfMax = villageTroopData.maxUnits,
                selfCheckTarget = villageTroopData.checkTargetResponse,
                tribeId = chosenVillage.tribeId,
                selfSlotId = villageTroopData.selectedUnitNr,
                selectedPlayerName != null
            )

            val contributions = camp.contributions
            // contributions is keyed by raw player id; removing the own id leaves only the other
            // contributors.
            val otherContributions = contributions.filterKeys { it != ownPlayerId.playerId }
            val otherPlayers = otherContributions.mapValues {

                val id = it.key

                // mapValues is inline, so this return@combine leaves the outer combine lambda and
                // yields Loading whenever any contributor's face or name is not loaded yet.
                val otherHeroFace = heroFaceList.find { it.playerId == id }
                    ?: return@combine IMapCellDetailRobberCampRallyViewModel.State.Loading


                val otherPlayerName = playerNameMap[PlayerId(id)]
                    ?: return@combine IMapCellDetailRobberCampRallyViewModel.State.Loading

                // The list is sorted by the built entry's villageName after the map values are
                // taken, so the keys' order plays no part.
                buildContributedPlayer(
                    mapDetails,
                    id,
                    otherPlayerName,
                    otherHeroFace,
                    expandedPlayerSet.contains(PlayerId(id)),
                    player.isKingOrViceKingOrDuke
                )

            }.values.sortedBy { it.villageName }

            // Shared by every Loaded variant; the when below only chooses the wrapper from
            // uiState.
            val data = IMapCellDetailRobberCampRallyViewModel.Data(
                phase,
                task,
                robberCampCellId,
                description,
                loots,
                participants,
                npcDescription,
                myPlayer,
                otherPlayers
            )

            // The when is exhaustive over the sealed UIState, so a new UIState subclass must get a
            // matching Loaded variant here.
            when (uiState) {

                is UIState.Default -> IMapCellDetailRobberCampRallyViewModel.State.Loaded.Default(data)

                is UIState.ShowingDescriptionPopup -> IMapCellDetailRobberCampRallyViewModel.State.Loaded.ShowingDescriptionPopup(data)

                is UIState.ShowingChallengePopup -> IMapCellDetailRobberCampRallyViewModel.State.Loaded.ShowingChallengePopup(data)

                is UIState.ShowingVillageListPopup -> {

                    // The spinner list is built only while the village list popup is shown, one
                    // entry per loaded village with its id and name.
                    val spinnerVillages = villages.map { IMapCellDetailRobberCampRallyViewModel.SpinnerVillage(
                        VillageId(it.villageId), it.name
                    ) }

                    IMapCellDetailRobberCampRallyViewModel.State.Loaded.ShowingVillageListPopup(data, spinnerVillages)
                }

                is UIState.ShowingConfirmationPopup -> IMapCellDetailRobberCampRallyViewModel.State.Loaded.ShowingConfirmationPopup(
                    data,
                    uiState.confirmation
                )

                is UIState.ShowingUnitPopup -> IMapCellDetailRobberCampRallyViewModel.State.Loaded.ShowingUnitPopup(
                    data,
                    uiState.selectedUnitNr,
                    uiState.tribeId
                )

            }

        }

    }.stateIn(viewModelScope, SharingStarted.Eagerly, IMapCellDetailRobberCampRallyViewModel.State.Loading)

    // END complex data


    init {

        // Seeds the replayed flows with the starting village: a selection, a load request and a
        // check target against the camp's village id. This is the same work onVillageSelected does
        // later for other villages.
        viewModelScope.launch {
            villageSelections.emit(currentVillage)
            villageLoadRequests.emit(currentVillage)
            checkTargetRequests.emit(
                IMapCellDetailRobberCampRallyViewModel.CheckTarget(
                    villageId = currentVillage,
                    VillageId(initialMapDetails.npcInfo!!.camp!!.villageId)
                )
            )
        }
    }

    /**
     * Called after every setMapDetails. It asks for the name and the hero face of each
     * contributor, then of the own player, but only for those not loaded yet. A call made before
     * earlier responses arrive emits the same requests again.
     */
    private suspend fun loadPlayerData(mapDetails: MapDetails) {

        // Null if the map details lack npcInfo, camp or contributions; in that case nothing is
        // requested.
        val contributions = mapDetails.npcInfo?.camp?.contributions

        if (contributions == null) {

            // we can only display user data if we know the player id
            TRLog.e(MapCellDetailRobberCampRallyViewModel::class.java, "No player ids found in robber camp")
            return
        }

        for (contribution in contributions) {

            // Contribution keys are raw player ids and are wrapped to match the keys of
            // playerNames.
            val adventurePlayerId = PlayerId(contribution.key)

            if (!playerNames.value.containsKey(adventurePlayerId)) {

                playerLoadRequests.emit(adventurePlayerId)
            }

            if (heroFaces.value.find { it.playerId == contribution.key} == null) {

                playerSelections.emit(adventurePlayerId)
            }
        }

        // Map.contains checks the keys, so a user who already contributed was handled in the loop
        // above.
        if (contributions.contains(ownPlayerId.playerId)) return

        if (!playerNames.value.containsKey(ownPlayerId)) {

            playerLoadRequests.emit(ownPlayerId)
        }

        if (heroFaces.value.find { it.playerId == ownPlayerId.playerId} == null) {

            playerSelections.emit(ownPlayerId)
        }
    }

    // START fragment API

    override suspend fun onLoadedPlayerName(name: NameService.Name.Player) = playerNameMutex.withLock {

        // The mutex serialises writers; each one copies the current map and adds a single name, so
        // concurrent loads do not drop each other's entries.
        playerNames.update {

            val copy = HashMap(it)

            copy[PlayerId(name.playerId)] = name.name

            copy
        }
    }

    override suspend fun onLoadedHeroFace(heroFace: HeroFace) = heroFaceMutex.withLock {

        // A new HeroFaceSet is built from the old one plus the new face, so the StateFlow holds a
        // different instance and emits.
        heroFaces.update { oldSet ->

            val newSet = HeroFaceSet()

            oldSet.forEach { newSet.add(it) }

            newSet.add(heroFace)

            newSet
        }
    }

    /**
     * Overload for a loaded Player object; the PlayerId overload further down emits a click event
     * instead.
     */
    override fun onPlayerSelected(player: Player) {
        this.player.update { player }
    }

    override fun showVillageList(villages: List<Village>) {
        this.villages.update { villages }
    }

    /**
     * The new details are stored before loadPlayerData runs, so the state flow already sees the
     * new contributions while their names and faces are being requested.
     */
    override suspend fun setMapDetails(mapDetails: MapDetails) {
        this.mapDetails.update { mapDetails }
        loadPlayerData(mapDetails)
    }

    override suspend fun setHero(hero: Hero) {
        this.hero.update { hero }
    }

    /**
     * Toggles membership on a copied set: adds the id if absent and removes it if present.
     */
    override suspend fun togglePlayerExpanded(playerId: PlayerId) = expandedPlayersMutex.withLock {

        expandedPlayers.update {

            val newSet = HashSet(it)

            if (newSet.contains(playerId)) {

                newSet.remove(playerId)
            }
            else {

                newSet.add(playerId)
            }

            newSet
        }
    }

    /**
     * Opens the description popup only from Default.
     */
    override fun startRally() {
        uiState.update {
            if (it == UIState.Default ) UIState.ShowingDescriptionPopup else it
        }
    }

    override suspend fun showVillageListPopup() {
        uiState.update {
            if (it == UIState.Default ) UIState.ShowingVillageListPopup else it
        }
    }

    /**
     * Stored per village so that switching back to a village reuses the earlier response instead
     * of requesting it again.
     */
    override suspend fun onCheckTargetResponse(
        villageId: VillageId,
        response: CheckTargetResponse,
    ) = checkTargetMutex.withLock {

        checkTargetResponses.update {

            val mutableCopy = HashMap(it)

            mutableCopy[villageId] = response

            mutableCopy
        }
    }

    /**
     * Clears the chosen unit amounts only when the village actually changes, because amounts are
     * limited per village. It then asks for whatever is still missing for the new village.
     */
    override suspend fun onVillageSelected(villageId: VillageId) {

        this.selectedVillageId.update {

            if (it != villageId) {

                this.chosenUnits.update {

                    HashMap()
                }
            }

            villageId
        }

        // navigationEvents is villageSelections, so this asks for the village's troops through the
        // same replayed flow used at start.
        if (!villageTroops.value.containsKey(villageId)) {

            navigationEvents.emit(villageId)
        }

        // selectionEvents is villageLoadRequests; the answer arrives as
        // onLoadedBuildingsForVillage.
        if (!villageHasRallyPoint.value.containsKey(villageId)) {

            selectionEvents.emit(villageId)
        }

        // errorEvents is checkTargetRequests; the target is always the camp's village id from the
        // current map details.
        if (!checkTargetResponses.value.containsKey(villageId)) {

            errorEvents.emit(IMapCellDetailRobberCampRallyViewModel.CheckTarget(
                villageId = villageId,
                VillageId(mapDetails.value.npcInfo!!.camp!!.villageId)
            ))
        }
    }

    /**
     * The only method that leaves a popup, whatever uiState currently is.
     */
    override fun closePopup() {
        this.uiState.update { UIState.Default }
    }

    /**
     * Stores the troop list under the village id, replacing any earlier list for that village.
     */
    override suspend fun onLoadedTroopsForVillage(villageId: VillageId, troops: List<Troops>) = troopsMutex.withLock {

        villageTroops.update {

            val mutableCopy = HashMap(it)

            mutableCopy[villageId] = troops

            mutableCopy
        }
    }

    override suspend fun onLoadedBuildingsForVillage(
        villageId: VillageId,
        buildings: List<Building>,
    ) = buildingsMutex.withLock {

        villageHasRallyPoint.update {

            val mutableCopy = HashMap(it)

            // True when any building is a rally point with no rubble and a level above 0, e.g. a
            // level 0 rally point or one in rubble counts as none.
            mutableCopy[villageId] = buildings.any { building-> building.buildingType == Building.BuildingType.RALLYPOINT && building.rubble == null && building.lvl > 0 }

            mutableCopy
        }
    }

    /**
     * Clamps the amount for the selected unit so the supply of all chosen units stays within the
     * camp's maxContribution. For example, with maxContribution 100, other units using 10×1 + 5×2
     * = 20 supply, a selected unit of supply 3 and an input of 50, the remaining 80 allows 80/3 =
     * 26, so 26 is stored. It returns early when no unit is selected or the village data or camp
     * is missing.
     */
    override fun setTroopAmount(amount: Int) {

        val selectedUnitNr = selectedUnitNr.value ?: return

        val troopData = villageTroopData.value ?: return
        val chosenVillage = troopData.village
        val tribeId = chosenVillage.tribeId

        val npcInfo = mapDetails.value.npcInfo ?: return
        val camp = npcInfo.camp ?: return

        val maxContribution = camp.maxContribution

        chosenUnits.update { chosenUnits ->

            val usedPopulation = chosenUnits.mapValues { unit -> if (unit.key != selectedUnitNr) (TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(unit.key, tribeId).toLong()] as TroopData?)?.supply?.times(unit.value) ?: 0 else 0 }.values.reduceOrDefault(0, Int::plus)

            // A unit missing from the troop config counts as supply 0 and takes the requested
            // amount as is.
            val chosenUnit = (TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(selectedUnitNr, tribeId).toLong()] as TroopData?)?.supply ?: 0

            val remainingContribution = maxContribution - usedPopulation

            val usedAmount = if (chosenUnit <= 0) {

                amount
            } else {

                if (remainingContribution > 0) {
                    // Integer division rounds down, so the stored count never pushes total supply
                    // past maxContribution.
                    min(amount, remainingContribution / chosenUnit)
                }
                else 0
            }

            val mutableCopy = HashMap(chosenUnits)

            mutableCopy[selectedUnitNr] = usedAmount

            mutableCopy
        }
    }

    /**
     * Picking the selected unit again deselects it, and picking another one switches to it.
     */
    override fun selectUnit(unitNr: Int) {

        selectedUnitNr.update {

            if (it == null || it != unitNr) {

                unitNr
            }
            else null
        }
    }

    /**
     * Forwarded as rallyEvents only while no popup is open.
     */
    override suspend fun onPlayerSelected(playerId: PlayerId) {

        if (uiState.value == UIState.Default) playerClicks.emit(playerId)
    }

    /**
     * The popup keeps its own unit number and tribe, separate from selectedUnitNr.
     */
    override fun showUnitPopup(unitNr: Int, tribeId: Int) {
        uiState.update {
            if (it == UIState.Default) {
                UIState.ShowingUnitPopup(
                    unitNr,
                    tribeId
                )
            }
            else it
        }
    }

    /**
     * Clears the stored village name and the chosen units even when confirmation is null; a popup
     * opens only for a non-null type and only from Default.
     */
    override fun showConfirmation(confirmation: ConfirmationType?) {

        selectedPlayerName.update { null }

        chosenUnits.update { HashMap() }

        confirmation?.let { confirmationType ->

            uiState.update {

                if (it == UIState.Default) {
                    UIState.ShowingConfirmationPopup(confirmationType)
                } else it
            }
        }
    }

    // The fragment's UI functions request calculations from this view model
    // The easiest and safest way to do this is to branch them in again and reuse the already existing flows

    override val navigationEvents = villageSelections
    /**
     * Each event property is the same flow instance as one of the private flows above, so an emit
     * under either name reaches the same collectors.
     */
    override val toastEvents = commitTroopsRequests
    override val troopsEvents = withdrawTroopsRequests
    override val popupEvents = playerLoadRequests
    override val errorEvents = checkTargetRequests
    override val rallyEvents = playerClicks
    override val closeEvents = playerSelections
    override val loadingEvents = coordinateSelections
    override val selectionEvents = villageLoadRequests

    /**
     * The popup is closed first. The action is taken only when the built own player is a
     * ContributedPlayer, sending its troop id, units and whether they are in transit.
     */
    override suspend fun withdrawTroops(confirmed: Boolean) {

        closePopup()

        val state = this.state.value

        if (state !is IMapCellDetailRobberCampRallyViewModel.State.Loaded) return

        val player = state.data.player

        if (player is RobberCampRallyScreenPlayer.ContributedPlayer) {

            selectedPlayerName.update { player.villageName }

            withdrawTroopsRequests.emit(
                IMapCellDetailRobberCampRallyViewModel.WithdrawTroops(
                    player.troops.troopId,
                    player.troops.units,
                    player.troops.status == Troops.TroopStatus.TRANSIT,
                    confirmed
                )
            )
        }
    }

    /**
     * Runs only when the own player is a Player whose button is enabled. Units with a count of 0
     * are dropped, and the LinkedHashMap keeps the order in which chosenUnits iterated.
     */
    override suspend fun commitTroops() {

        val state = this.state.value

        if (state !is IMapCellDetailRobberCampRallyViewModel.State.Loaded) return

        val player = state.data.player

        if (player is RobberCampRallyScreenPlayer.Player && player.isButtonEnabled) {

            selectedPlayerName.update { player.villageName }

            val usedUnits = LinkedHashMap<Int, Int>()

            player.chosenUnits.forEach {
                if (it.value > 0) {
                    usedUnits[it.key] = it.value
                }
            }

            toastEvents.emit(
                IMapCellDetailRobberCampRallyViewModel.CommitTroops(
                    player.villageId,
                    state.data.robberCampCellId,
                    usedUnits
                )
            )
        }
    }

    /**
     * Converts the chat coordinates to the model type so toId can turn them into a cell id.
     */
    override suspend fun onCoordinatesSelected(coordinates: Coordinates) {

        coordinateSelections.emit(
            com.telvinex.traviankingdoms.model.gen.Coordinates(
                coordinates.x, coordinates.y
            ).toId()
        )
    }

    /**
     * Opens the challenge popup only from Default.
     */
    override fun goBack() {

        this.uiState.update {

            if (it == UIState.Default) UIState.ShowingChallengePopup else it
        }
    }

    // END fragment API

    // START actor data classes

    /** Player and hero are null until they are loaded.
     * The hero face set and the player name map may be empty. **/
    internal data class HeroAndHeroFaceAndPlayerNameAndExpandedPlayers(
        val player: Player?,
        val hero: Hero?,
        val heroFaceSet: HeroFaceSet,
        val playerNameMap: HashMap<PlayerId, String>,
        val expandedPlayerSet: HashSet<PlayerId>,
    )

    /**
     * Exists only when the village list is loaded, since mapAndVillageData emits null until then.
     */
    internal data class MapAndVillageData(
        val mapDetails: MapDetails,
        val villages: List<Village>,
        val chosenUnits: HashMap<Int, Int>,
        val villageHasRallyPointMap: HashMap<VillageId, Boolean>
    )

    /**
     * maxUnits is nullable here, but its single construction above always passes a map.
     */
    internal data class VillageTroopData(
        val chosenVillage: VillageId,
        val village: Village,
        val villageHasRallyPoint: Boolean,
        val villages: List<Village>,
        val maxUnits: HashMap<Int, Int>?,
        val chosenUnits: HashMap<Int, Int>,
        val tribeId: Int,
        val selectedUnitNr: Int?,
        val checkTargetResponse: CheckTargetResponse
    )

    /**
     * Default and the other popups without parameters are data objects, so the == Default checks
     * compare by equality.
     */
    private sealed class UIState {

        data object Default: UIState()
        data object ShowingDescriptionPopup: UIState()
        data object ShowingChallengePopup: UIState()
        data object ShowingVillageListPopup: UIState()
        data class ShowingConfirmationPopup(val confirmation: ConfirmationType): UIState()
        data class ShowingUnitPopup(val selectedUnitNr: Int, val tribeId: Int): UIState()
    }

    // END data classes

    // START synchronization locks

    private val heroFaceMutex = Mutex()
    /**
     * One mutex guards each copied collection. Kotlin initialises these after the flows and the
     * init block, so only code that runs after construction may use them.
     */
    private val playerNameMutex = Mutex()

    private val troopsMutex = Mutex()
    private val buildingsMutex = Mutex()
    private val checkTargetMutex = Mutex()

    private val expandedPlayersMutex = Mutex()

    // END synchronization locks
}

/*
 * Turns a map cell's robber-camp data into the state objects of the camp's rally screen. The
 * public MapDetails extensions each pass to a private builder. Every builder except the loot one
 * reads npcInfo.camp and adds up the contributions' values, combining them with kingdom and troop
 * configuration. buildScreenPlayer picks which player state to show. It reuses
 * buildContributedPlayer once the player has contributed; otherwise it works out what the player's
 * current troop selection would add. Callers must supply MapDetails whose npcInfo is set, and
 * whose camp is set for every builder except the loot one, or the `!!` accesses throw.
 */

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
        challengeValue = camp.target,
        totalContribution = camp.contributions.values.map { it.value }.reduceOrDefault(0) { acc, inc -> acc + inc },
        ownContribution = camp.contributions[selfId]?.value ?: 0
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
        playerId = PlayerId(selfId),
        heroFace = heroFace,
        playerName = contributorName,
        villageName = troops.villageName ?: "",
        currentCropConsumption = troops.supplyTroops,
        maxCropConsumption = camp.maxContribution,
        tribeId = troops.tribeId,
        troopStrength = contribution.value,
        contributionPercentage = round(
            contribution.value / camp.contributions.values.map { it.value }
                .reduceOrDefault(0) { acc, inc -> acc + inc }
                .toFloat() * 100
        ).toInt(),
        troops = troops,
        arrivalTime = contribution.arrival,
        isExpanded = isExpanded,
        isExpandableOrCollapsible = isExpandable
    )
}

/**
 * endTime is shown one second early, the same shifted instant buildScreenPlayer uses to judge late
 * arrivals; maxFealty falls back to 0 when kingdomConfig is absent.
 */
private fun buildScreenDescription(mapDetails: MapDetails): RobberCampRallyScreenDescription {
    val camp = mapDetails.npcInfo!!.camp!!
    return RobberCampRallyScreenDescription(
        currentLevel = camp.difficulty,
        maxLevel = TravianConstants.kingdomConfig?.maxFealtyLevel ?: 0,
        minCropConsumption = camp.minContribution,
        maxCropConsumption = camp.maxContribution,
        deadline = camp.endTime.minusOneSecond(),
        activationTime = camp.activationTime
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
        loot = listOf(
            TravianInfoTableItemData(
                icon = R.drawable.ic_wood,
                text = TravianInfoTableText.CharSequence(
                    TravianNumberFormat.Format_1.format(npcInfo.loot[Resources.ResourcesType.WOOD])
                )
            ),
            TravianInfoTableItemData(
                icon = R.drawable.ic_clay,
                text = TravianInfoTableText.CharSequence(
                    TravianNumberFormat.Format_1.format(npcInfo.loot[Resources.ResourcesType.CLAY])
                )
            ),
            TravianInfoTableItemData(
                icon = R.drawable.ic_iron,
                text = TravianInfoTableText.CharSequence(
                    TravianNumberFormat.Format_1.format(npcInfo.loot[Resources.ResourcesType.IRON])
                )
            ),
            TravianInfoTableItemData(
                icon = R.drawable.ic_crop,
                text = TravianInfoTableText.CharSequence(
                    TravianNumberFormat.Format_1.format(npcInfo.loot[Resources.ResourcesType.CROP])
                )
            )
        ),
        specialItems = listOf(
            TravianInfoTableItemData(
                icon = when (role) {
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
                isFilled = true,
                isEnough = isStructured,
                isSelf = index == 0 && camp.contributions.containsKey(selfId),
                // The last slot also counts the participants that don't fit
                overflow = if (index == maxParticipants - 1) {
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
                    isFilled = false,
                    isEnough = isStructured,
                    isSelf = index == 0 && !camp.contributions.containsKey(selfId)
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
            RobberCampRallyScreenPlayer.CannotContributePlayer(PlayerId(selfId), selfHeroFace, selfName)
        }

        // A location of 0, or one equal to this camp's position, falls through to the later
        // branches; any other value is turned from an id into coordinates for display.
        camp.ownContributionLocation != 0 &&
            camp.ownContributionLocation != camp.position -> {
            RobberCampRallyScreenPlayer.ContributedElsewherePlayer(
                PlayerId(selfId),
                selfHeroFace,
                selfName,
                id2Coord(camp.ownContributionLocation).let { Coordinates.fromModel(it) }
            )
        }

        // A null selfMax also leads here, so the editable Player state is only built once the
        // maximum troop counts are known.
        committingOrCancellingTroops || selfMax == null -> {
            RobberCampRallyScreenPlayer.CommittingOrWithdrawing(
                PlayerId(selfId),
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
                    (TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(index, tribeId).toLong()] as TroopData?)?.let {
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
                    (TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(index, tribeId).toLong()] as TroopData?)?.supply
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
                PlayerId(selfId),
                selfHeroFace,
                selfName,
                villageName,
                supplyValue,
                camp.maxContribution,
                tribeId,
                defenseValue,
                round(defenseValue.toFloat() / totalDefense.toFloat() * 100).toInt(),
                VillageId(villageId),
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
 * Looks up the travel duration of every unit type with a positive count and takes the longest,
 * since the slowest unit sets the arrival. When a hero is selected the lookup key is shifted by 100. Returns null when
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
        .maxOrNull()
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
