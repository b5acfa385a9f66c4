package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.enums.ConfirmationType
import com.telvinex.traviankingdoms.model.extensions.isKingOrViceKingOrDuke
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenPlayer
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroFaceSet
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.reduceOrDefault
import com.telvinex.traviankingdoms.util.services.NameService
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
import kotlin.math.min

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
     * Resolves the selected village against the loaded list and returns null, keeping state
     * Loading, while the village is absent or its rally point flag or check-target response is
     * missing. maxUnits maps each supportMax entry's nr to its count, e.g. entries (1, 40) and (2,
     * 5) give {1=40, 2=5}.
     */
    private val villageTroopData = combine(selectedVillageId, mapAndVillageData, villageTroops, checkTargetResponses, selectedUnitNr) { chosenVillage, mapAndVillageData, villageTroops, checkTargetResponses, selectedUnitNr ->

        if (mapAndVillageData == null) null

        else {

            // VillageId wraps the raw id, and Village.villageId is compared against the raw value.
            val villageId = chosenVillage.value
            val villages = mapAndVillageData.villages

            val village = villages.find { it.villageId == villageId }
                ?: return@combine null

            VillageTroopData(
                chosenVillage,
                village,
                mapAndVillageData.villageHasRallyPointMap[chosenVillage] ?: return@combine null,
                villages,
                HashMap(village.supportMax.associate { it.nr to it.count }),
                mapAndVillageData.chosenUnits,
                village.tribeId,
                selectedUnitNr,
                checkTargetResponses[chosenVillage] ?: return@combine null
            )

        }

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
            val myHeroFace = heroFaceList.find { it.playerId == ownPlayerId.value }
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
            
            val description = buildDescription(mapDetails)
            val loots = buildLoot(mapDetails, player.kingdomRole)
            val participants = buildParticipants(mapDetails, ownPlayerId)
            val npcDescription = buildChallenge(mapDetails, ownPlayerId)

            // if user has an active contribution the display is different
            val myPlayer = buildPlayer(
                mapDetails,
                camp.task,
                ownPlayerId,
                myPlayerName,
                hero,
                myHeroFace,
                villageTroopData.chosenVillage,
                selectedPlayerName ?: chosenVillage.name,
                villageHasRallyPoint = villageTroopData.villageHasRallyPoint,
                chosenUnits = villageTroopData.chosenUnits,
                maxUnits = villageTroopData.maxUnits,
                checkTargetResponse = villageTroopData.checkTargetResponse,
                tribeId = chosenVillage.tribeId,
                selectedUnitNr = villageTroopData.selectedUnitNr,
                selectedPlayerName != null
            )

            val contributions = camp.contributions
            // contributions is keyed by raw player id; removing the own id leaves only the other
            // contributors.
            val otherContributions = contributions.filterKeys { it != ownPlayerId.value }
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
                    PlayerId(id),
                    otherPlayerName,
                    otherHeroFace,
                    expandedPlayerSet.contains(PlayerId(id)),
                    isKingOrViceKingOrDuke(player)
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
        if (contributions.contains(ownPlayerId.value)) return

        if (!playerNames.value.containsKey(ownPlayerId)) {

            playerLoadRequests.emit(ownPlayerId)
        }

        if (heroFaces.value.find { it.playerId == ownPlayerId.value} == null) {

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

            val usedPopulation = chosenUnits.mapValues { unit -> if (unit.key != selectedUnitNr) TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(unit.key, tribeId).toLong()]?.supply?.times(unit.value) ?: 0 else 0 }.values.reduceOrDefault(0, Int::sum)

            // A unit missing from the troop config counts as supply 0 and takes the requested
            // amount as is.
            val chosenUnit = TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(selectedUnitNr, tribeId).toLong()]?.supply ?: 0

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
            toId(
                com.telvinex.traviankingdoms.model.gen.Coordinates(
                    coordinates.x, coordinates.y
                )
            )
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
    private data class HeroAndHeroFaceAndPlayerNameAndExpandedPlayers(
        val player: Player?,
        val hero: Hero?,
        val heroFaceSet: HeroFaceSet,
        val playerNameMap: HashMap<PlayerId, String>,
        val expandedPlayerSet: HashSet<PlayerId>,
    )

    /**
     * Exists only when the village list is loaded, since mapAndVillageData emits null until then.
     */
    private data class MapAndVillageData(
        val mapDetails: MapDetails,
        val villages: List<Village>,
        val chosenUnits: HashMap<Int, Int>,
        val villageHasRallyPointMap: HashMap<VillageId, Boolean>
    )

    /**
     * maxUnits is nullable here, but its single construction above always passes a map.
     */
    private data class VillageTroopData(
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
