/*
 * Orders tribute governors by distance from the village returned by
 * VillageModelHelper.getVillage(). One helper sorts a mutable list in place by each governor's
 * single village, and the other returns a new list ordered by each independent governor's nearest
 * village.
 */
/*
 * Builds the kingdom tribute screen. It loads the kingdom's players, the player's own villages,
 * the kingdom villages, kingdom invitations, member lists, moving troops and per-village
 * influence. It then sorts the other players' villages into governor, duke, foreign-governor,
 * independent and toggle-collection lists, each with its own adapter and visibility group. Startup
 * follows a fixed order: onStart registers model loaders and requests influence, and only the
 * influence response starts the six-step cache queue. Most queue callbacks store a field and call
 * refreshGovernorLists, which classifies on a background thread and returns the lists to the UI
 * thread. A selected row in any tribute list opens the shared collect-tribute overlay.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getGroupInvitation
import com.telvinex.traviankingdoms.connection.controllers.extensions.getKingdomMemberList
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerKingdomCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTroopsCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillageCollection
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.connection.util.QueuedCacheLoader
import com.telvinex.traviankingdoms.databinding.FrCaSocietyKingdomTributesBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.enums.VillageCollectionType
import com.telvinex.traviankingdoms.model.extensions.age
import com.telvinex.traviankingdoms.model.extensions.hasReachedKingdomSizeLimit
import com.telvinex.traviankingdoms.model.extensions.isDuke
import com.telvinex.traviankingdoms.model.extensions.isViceKing
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.KingdomMemberlist
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.player.GetPlayerInfluenceResponse
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.IndependentGovernorAdapter
import com.telvinex.traviankingdoms.ui.adapter.KingdomTributesAdapter
import com.telvinex.traviankingdoms.ui.adapter.NotEnoughInfluenceGovernorAdapter
import com.telvinex.traviankingdoms.ui.adapter.ToggleTributeCollectionAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.BaseTributeGovernor
import com.telvinex.traviankingdoms.ui.custom.widget.HeightJustifyingListView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.CollectTributeOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameServiceQueue
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

internal fun <T : BaseTributeGovernor> MutableList<T>.sortByDistance() {
    sortInPlaceByDistance(this)
}

internal fun List<IndependentGovernorAdapter.IndependentGovernor>.sortedByDistance() =
    sortedCopyByDistance(this)

private fun <T : BaseTributeGovernor> sortInPlaceByDistance(governors: MutableList<T>) {
    // Throws NullPointerException when no village is available, even for an empty list.
    val village = VillageModelHelper.getVillage()!!
    // Lists with zero or one entry are left untouched.
    if (governors.size > 1) {
        governors.sortBy { a ->
            VillageModelHelper.getDistanceBetween(
                village,
                a.village
            )
        }
    }
}

private fun sortedCopyByDistance(governors: List<IndependentGovernorAdapter.IndependentGovernor>): List<IndependentGovernorAdapter.IndependentGovernor> {
    val village = VillageModelHelper.getVillage()!!
    // Gives the distance to the governor's closest village, for example 3.0 for villages at 3.0
    // and 7.5; a governor with no villages gets Double.MAX_VALUE and sorts last.
    fun distOf(governor: IndependentGovernorAdapter.IndependentGovernor): Double {
        return governor.villages.sortedBy { VillageModelHelper.getDistanceBetween(village, it) }.firstOrNull()?.let {
            VillageModelHelper.getDistanceBetween(
                village,
                it
            )
        } ?: Double.MAX_VALUE
    }
    // sortedBy is stable, so governors at equal distance keep their input order.
    return governors.sortedBy(::distOf).toList()
}

/**
 * Registers itself as the cache queue's done listener, which hides the spinner, and as the
 * overlay's collect-tributes click listener in onViewCreated.
 */
class SocietyKingdomTributesContentFragment : BaseContentFragment(), QueuedCacheLoader.DoneLoadingEverythingListener, CollectTributeOverlayFragment.CollectTributesClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; background results and setLoading
     * check it before touching views.
     */
    private var binding: FrCaSocietyKingdomTributesBinding? = null
    /**
     * The three KingdomTributesAdapter fields each hold one selected village, and the click
     * handlers clear the other two, so at most one village is selected across the lists.
     */
    private lateinit var governorAdapter: KingdomTributesAdapter
    private lateinit var notEnoughInfluenceGovernorsAdapter: NotEnoughInfluenceGovernorAdapter
    private lateinit var dukesAdapter: KingdomTributesAdapter
    /**
     * Holds the foreign-governor adapter. Inside refreshGovernorLists, a local list with the same
     * name shadows this field.
     */
    private lateinit var foreignGovernors: KingdomTributesAdapter
    private lateinit var independentAdapter: IndependentGovernorAdapter
    private lateinit var toggleTributeCollectionAdapter: ToggleTributeCollectionAdapter
    /**
     * Created in onViewCreated; loader callbacks and the influence response write to it, so they
     * rely on that method having run.
     */
    private lateinit var overlay: CollectTributeOverlayFragment
    /**
     * Set from the current village's buildings. While it is null the lists stay empty, and the
     * no-treasury info is hidden only when toggle entries exist.
     */
    private var treasuryBuilding: Building? = null
    private var kingdom: Kingdom? = null
    private lateinit var queuedCacheLoader: QueuedCacheLoader
    private lateinit var nameServiceQueue: NameServiceQueue
    /**
     * Kept so that onDestroyView can call cleanup() on the influence request.
     */
    private var influenceRequest: BaseRequest<*>? = null
    /**
     * Bound to the HandlerThread created in onCreate; refreshGovernorLists posts its
     * classification work here.
     */
    private lateinit var offMainThreadHandler: Handler
    // true when the kingdom configuration has a member limit, so the kingdom must be loaded first
    private var kingdomConfigEnabled: Boolean = false

    /**
     * Returns the id of the first member list that contains the player, or 0 when no list has him.
     * refreshGovernorLists reads 0 as an independent player. Example: lists 5 {10, 11} and 8 {12}:
     * player 12 gives 8, player 99 gives 0.
     */
    private fun findMemberlistId(playerId: Int): Int {
        memberlists.forEach { memberlist ->
            if (memberlist.members.contains(playerId)) {
                return memberlist.id
            }
        }
        return 0
    }

    /**
     * Returns the id of the first loaded player flagged as king, or null when players is empty or
     * holds no king.
     */
    private fun getKingPlayerId(): Int? {
        for (player in players) {
            if (player.isKing) {
                return player.playerId
            }
        }
        return null
    }

    /**
     * Filled by queue step 0 with the players of the current player's kingdom.
     */
    private var players: List<Player> = emptyList()
    /**
     * A player is added once for each of his villages that appears in kingdomVillages. A player
     * with two kingdom villages appears twice, and one with none is left out. Callers only test
     * membership, so the repeats do not change their results.
     */
    private fun getPlayersWithRole(kingdomRole: Kingdom.KingdomRole): List<Player> {
        val list = mutableListOf<Player>()
        for (player in players) {
            if (kingdomRole == player.kingdomRole) {
                for (village in player.villages) {
                    if (containsKingdomVillage(village)) {
                        list.add(player)
                    }
                }
            }
        }
        return list
    }

    /**
     * Replaced by rebuildPlayerMap every time the kingdom player collection loads.
     */
    private var playersById = SparseArray<Player>()
    /**
     * Own villages whose tribute goes to another collector, from queue step 1. The toggle listener
     * replaces individual entries.
     */
    private var tributeVillages: List<Village> = emptyList()
    /**
     * Kingdom villages without oases, from queue step 2 or a non-instant refresh.
     * refreshGovernorLists does nothing while this list is empty.
     */
    private var kingdomVillages: List<Village> = emptyList()
    private var groupInvitations: List<GroupInvitation> = emptyList()
    private var memberlists: List<KingdomMemberlist> = emptyList()
    /**
     * Keyed by village id and set from the influence request. Each response's dominating and
     * connected flags decide a village's list.
     */
    private var influenceResponses: Map<Int, GetPlayerInfluenceResponse> = HashMap()
    /**
     * Filled from the invitation model only for kings and vice kings. When an entry exists, the
     * invite listener declines it instead of sending a new invitation.
     */
    private var invitationsByPlayer: MutableMap<Int, GroupInvitation> = HashMap()
    private val cacheController = TravianController.getCacheController()
    /**
     * Read once when the fragment is constructed. All role checks and own-id comparisons below use
     * this value.
     */
    private val player = PlayerHelper.getPlayer()
    /**
     * Groups villages by player. If playerId already has an entry, the village is appended and
     * that entry keeps its invited and invitable flags. Otherwise a new entry is created. Example:
     * village A then village B of player 7 give one governor with [A, B], flagged as the call for
     * A decided.
     */
    private fun addIndependentGovernor(
        independentVillages: MutableList<IndependentGovernorAdapter.IndependentGovernor>,
        playerId: Int,
        village: Village,
        isInvited: Boolean,
        canBeInvited: Boolean
    ) {
        for (governor in independentVillages) {
            if (governor.playerId == playerId) {
                governor.villages.add(village)
                return
            }
        }
        val governor = IndependentGovernorAdapter.IndependentGovernor(
            playerId,
            mutableListOf(village),
            isInvited,
            canBeInvited
        )
        independentVillages.add(governor)
    }

    /**
     * Runs only when kingdom villages load. It skips own villages, villages whose type is oasis or
     * higher, and villages with no tribute production. For a king whose age is at most the
     * configured minimumStartTributesDays, it sums tribute production: 300 and 500 give 800. While
     * the overlay is open, it swaps the adapter's selected village for the newly loaded copy, so
     * the overlay shows fresh data.
     */
    private fun distributeTributeVillages(villages: List<Village>) {
        var sum = 0L
        for (village in villages) {
            // The >= comparison depends on the numeric order of village types: every type from
            // oasis upward is left out.
            if (village.playerId == player.playerId || village.type >= Village.VillageType.OASIS.type || village.tributeProduction == null) {
                continue
            }
            if (player.isKing && player.age <= TravianConstants.kingdomConfig!!
                    .minimumStartTributesDays
            ) {
                sum += village.tributeProduction.toLong()
            }
            if (isShowingOverlay) {
                // The governor adapter is checked first and ends the iteration with continue. The
                // duke and foreign adapters are checked with else-if, so only one adapter is
                // updated per village.
                if (governorAdapter.getSelectedVillage() != null && village.villageId == governorAdapter.getSelectedVillage()?.villageId) {
                    governorAdapter.setSelectedVillage(village)
                    overlay.setVillageAndReload(village)
                    continue
                }
                if (dukesAdapter.getSelectedVillage() != null && village.villageId == dukesAdapter.getSelectedVillage()?.villageId) {
                    dukesAdapter.setSelectedVillage(village)
                    overlay.setVillageAndReload(village)
                } else if (foreignGovernors.getSelectedVillage() != null && village.villageId == foreignGovernors.getSelectedVillage()?.villageId) {
                    foreignGovernors.setSelectedVillage(village)
                    overlay.setVillageAndReload(village)
                }
            }
        }
        // Always called, so a non-king or an older king resets the overlay total to 0.
        overlay.setTotalTributes(sum)
    }

    /**
     * True when playerId belongs to a king, vice king or duke who owns a kingdom village. A null
     * id always gives false.
     */
    private fun isRoyalOrDuke(playerId: Int?): Boolean {
        for (player in getPlayersWithRole(Kingdom.KingdomRole.KING)) {
            if (playerId != null && player.playerId == playerId) {
                return true
            }
        }
        for (player in getPlayersWithRole(Kingdom.KingdomRole.VICEKING)) {
            if (playerId != null && player.playerId == playerId) {
                return true
            }
        }
        for (player in getPlayersWithRole(Kingdom.KingdomRole.DUKE)) {
            if (playerId != null && player.playerId == playerId) {
                return true
            }
        }
        return false
    }

    /**
     * Compares villageId values rather than whole objects, so a reloaded copy of the same village
     * still matches.
     */
    private fun containsKingdomVillage(village: Village): Boolean {
        for (kingdomVillage in kingdomVillages) {
            if (village.villageId == kingdomVillage.villageId) {
                return true
            }
        }
        return false
    }

    /**
     * Handles the three model types registered in registerLoaders. Null or empty deliveries return
     * early, so the previous treasury, invitations or kingdom stay in place.
     */
    private val dataModelListener = object : TravianLoaderManager.TravianLoaderListener {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (data.isNullOrEmpty()) {
                return
            }
            if (modelType == TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE) {
                treasuryBuilding = null
                // Uses the first treasury found. If there is none, treasuryBuilding stays null and
                // no refresh runs from here.
                for (building in TravianLoaderManager.filterModels<Building>(data, Building::class.java)) {
                    if (building.buildingType == Building.BuildingType.TREASURY) {
                        treasuryBuilding = building
                        refreshGovernorLists()
                        return
                    }
                }
                return
            }
            if (modelType == TravianLoaderManager.ModelType.KINGDOM_INVITATIONS) {
                // Invitations are tracked only for kings and vice kings; for other players the old
                // map stays. A later invitation for the same player overwrites an earlier one.
                if (player != null && (player.isKing || player.isViceKing)) {
                    invitationsByPlayer = HashMap()
                    for (invitation in TravianLoaderManager.filterModels<GroupInvitation>(
                        data,
                        GroupInvitation::class.java
                    )) {
                        invitationsByPlayer[invitation.playerId] = invitation
                    }
                    refreshGovernorLists()
                }
            } else if (modelType == TravianLoaderManager.ModelType.KINGDOM) {
                // Uses the last element of the delivered list as the current kingdom.
                kingdom = data[data.size - 1] as Kingdom
                refreshGovernorLists()
            }
        }

        override fun onAllLoadersFinished() {}
        override fun onLoaderReset() {}
    }

    /**
     * Throws when called outside the view lifecycle; every view getter below goes through this.
     */
    private fun getBinding(): FrCaSocietyKingdomTributesBinding {
        return binding!!
    }

    private fun getContentGroup(): Group {
        return getBinding().contentGroup
    }

    private fun getDukesGroup(): Group {
        return getBinding().dukesGroup
    }

    private fun getDukesTributeList(): HeightJustifyingListView {
        return getBinding().dukesTributeList
    }

    private fun getForeignGovernorsGroup(): Group {
        return getBinding().foreignGovernorsGroup
    }

    private fun getForeignGovernorsTributeList(): HeightJustifyingListView {
        return getBinding().foreignGovernorsTributeList
    }

    private fun getGovernorsGroup(): Group {
        return getBinding().governorsGroup
    }

    private fun getGovernorsTributeList(): HeightJustifyingListView {
        return getBinding().governorsTributeList
    }

    private fun getIndependentGovernorsGroup(): Group {
        return getBinding().independentGovernorsGroup
    }

    private fun getIndependentGovernorsTributeList(): HeightJustifyingListView {
        return getBinding().independentGovernorsTributeList
    }

    private fun getNoTreasuryInfoView(): View {
        return getBinding().noTreasuryInfoView
    }

    private fun getGovernorsNotEnoughInfluenceHeader(): TextView {
        return getBinding().governorsTributeNotEnoughInfluenceHeader
    }

    private fun getGovernorsNotEnoughInfluenceList(): HeightJustifyingListView {
        return getBinding().governorsTributeNotEnoughInfluenceList
    }

    private fun getProgressBar(): ProgressBar {
        return getBinding().progressBar
    }

    private fun getToggleTributeCollectionGroup(): Group {
        return getBinding().toggleTributeCollectionGroup
    }

    private fun getToggleTributeCollectionList(): HeightJustifyingListView {
        return getBinding().toggleTributeCollectionList
    }

    /**
     * Works as a toggle. If an invitation is known for the governor, it is declined and removed
     * from the map; otherwise the governor's first village is invited. Neither request has a
     * result listener, so the lists change only on later loads.
     */
    private val inviteKingdomListener = object : IndependentGovernorAdapter.OnInviteKingdomListener {
        override fun onInviteKingdom(governor: IndependentGovernorAdapter.IndependentGovernor) {
            val invitation = invitationsByPlayer[governor.playerId]
            if (invitation != null) {
                TravianController.getKingdomController().declineInvitation(invitation.id)
                    .executeAsync(null)
                invitationsByPlayer.remove(governor.playerId)
            } else {
                TravianController.getPlayerController()
                    .inviteToKingdom(governor.villages[0].villageId).executeAsync(null)
            }
        }
    }
    /**
     * Sends the protection request without waiting for it. It then replaces the village in
     * kingdomVillages with a copy that has protectionGranted = 1 and rebuilds the lists. The
     * foreign-governor click handler then lets that row open the overlay. contains and remove
     * compare whole Village values.
     */
    private val grantProtectionListener = object : KingdomTributesAdapter.OnGrantProtectionListener {
        override fun onGrantProtectionRequested(governor: KingdomTributesAdapter.Governor) {
            TravianController.getVillageController().grantProtection(governor.village.villageId)
                .executeAsync(null)
            if (kingdomVillages.contains(governor.village)) {
                val villageCopy = ArrayList<Village>(kingdomVillages)
                villageCopy.remove(governor.village)
                villageCopy.add(governor.village.copy(protectionGranted = 1))
                kingdomVillages = villageCopy
                refreshGovernorLists()
            }
        }
    }

    /**
     * Starts one queue: step 0 kingdom players, 1 own villages, 2 kingdom villages, 3 kingdom
     * invitations, 4 member lists, 5 moving troops. Steps 0 to 4 store their result and call
     * refreshGovernorLists, which waits for step 2. When the queue finishes,
     * onDoneLoadingEverything hides the spinner.
     */
    private fun loadData() {
        queuedCacheLoader.builder().addLoader(0, object : QueuedCacheLoader.LoaderCallbacks<Player> {
            override fun createLoader(): Loader<List<Player>> {
                return cacheController.getPlayerKingdomCollection(player.kingdomId)
            }

            override fun onLoadFinished(data: List<*>?) {
                val list = data as List<Player>
                players = list
                rebuildPlayerMap()
                refreshGovernorLists()
            }
        }).addLoader(1, object : QueuedCacheLoader.LoaderCallbacks<Village> {
            override fun createLoader(): Loader<List<Village>> {
                return cacheController.getVillageCollection(VillageCollectionType.COLLECTION_OWN)
            }

            override fun onLoadFinished(data: List<*>?) {
                val list = data as List<Village>
                val villages: MutableList<Village> = ArrayList<Village>()
                for (v in list) {
                    // Keeps own villages whose collector is another player and whose belongsToKing
                    // is not -1.
                    if (v.tributeCollectorPlayerId != player.playerId && v.belongsToKing != -1) {
                        villages.add(v)
                    }
                }
                tributeVillages = villages
                refreshGovernorLists()
            }
        }).addLoader(2, loadKingdomVillagesCallback)
            .addLoader(3, object : QueuedCacheLoader.LoaderCallbacks<GroupInvitation> {
                override fun createLoader(): Loader<List<GroupInvitation>> {
                    return cacheController.getGroupInvitation(
                        com.telvinex.traviankingdoms.model.gen.Group.GroupType.KINGDOM,
                        player.kingdomId
                    )
                }

                override fun onLoadFinished(data: List<*>?) {
                    val list = data as List<GroupInvitation>
                    groupInvitations = list
                    refreshGovernorLists()
                }
            }).addLoader(4, object : QueuedCacheLoader.LoaderCallbacks<KingdomMemberlist> {
                override fun createLoader(): Loader<List<KingdomMemberlist>> {
                    return cacheController.getKingdomMemberList()
                }

                override fun onLoadFinished(data: List<*>?) {
                    val list = data as List<KingdomMemberlist>
                    memberlists = list
                    refreshGovernorLists()
                }
            }).addLoader(5, loadTroopsCallback).setDoneLoadingListener(this).build()
    }

    /**
     * loadData is called only from this onResponse. influenceResponses is therefore already set
     * when the queued callbacks classify villages.
     */
    private fun requestPlayerInfluence() {
        influenceRequest = TravianController.getPlayerController()
            .getPlayerInfluence(VillageModelHelper.getCurrentVillageId())
            .executeAsync(object : SimpleRequestListener<Map<Int, GetPlayerInfluenceResponse>>() {
                override fun onResponse(response: Map<Int, GetPlayerInfluenceResponse>) {
                    influenceResponses = response
                    overlay.setInfluenceByVillage(response)
                    loadData()
                }
            })
    }

    /**
     * Sets the merge_header text inside the given header view. Does nothing if either view is
     * missing.
     */
    private fun setHeaderText(rootView: View, headerId: Int, textId: Int) {
        val header = rootView.findViewById<ViewGroup>(headerId)
        if (header != null) {
            val text = header.findViewById<TextView>(R.id.merge_header)
            if (text != null) {
                text.text = Loca.getString(textId)
            }
        }
    }

    /**
     * Builds a new map instead of clearing the old one. A duplicate playerId keeps the later
     * player.
     */
    private fun rebuildPlayerMap() {
        playersById = SparseArray()
        for (player in players) {
            playersById.put(player.playerId, player)
        }
    }

    /**
     * Creates the five list adapters and their headers. The three tribute adapters share one rule:
     * clicking the selected row closes the overlay and clears the selection. Clicking any other
     * row shows its village in the overlay and selects it. Both cases clear the other two
     * adapters' selections.
     */
    private fun setupAdapters(rootView: View) {
        // The cast requires the host activity to be AbstractTravianActivity, which supplies
        // globalTick.
        val tick: GlobalTick = (activity as AbstractTravianActivity).globalTick
        setHeaderText(rootView, R.id.governors_tribute_header, 2131954665)
        governorAdapter = KingdomTributesAdapter(activity, tick, nameServiceQueue)
        governorAdapter.setOnItemClickListener(object : KingdomTributesAdapter.OnItemClickListener{
            override fun onItemClick(view: View, governor: KingdomTributesAdapter.Governor, rowNr: Int) {
                if (governorAdapter.getSelectedVillage() != null && governorAdapter.getSelectedVillage()
                        ?.villageId == governor.village.villageId
                ) {
                    setShowOverlay(false)
                    governorAdapter.setSelectedVillage(null)
                } else {
                    overlay.setVillageAndReload(governor.village)
                    setShowOverlay(true)
                    governorAdapter.setSelectedVillage(governor.village)
                }
                dukesAdapter.setSelectedVillage(null)
                foreignGovernors.setSelectedVillage(null)
            }
        })
        getGovernorsTributeList().setAdapter(governorAdapter)
        notEnoughInfluenceGovernorsAdapter = NotEnoughInfluenceGovernorAdapter(activity, nameServiceQueue)
        getGovernorsNotEnoughInfluenceList().setAdapter(notEnoughInfluenceGovernorsAdapter)
        setHeaderText(rootView, R.id.dukes_tribute_header, 2131954652)
        dukesAdapter = KingdomTributesAdapter(activity, tick, nameServiceQueue)
        dukesAdapter.setOnItemClickListener(object : KingdomTributesAdapter.OnItemClickListener{
            override fun onItemClick(view: View, governor: KingdomTributesAdapter.Governor, rowNr: Int) {
                if (dukesAdapter.getSelectedVillage() != null && dukesAdapter.getSelectedVillage()
                        ?.villageId == governor.village.villageId
                ) {
                    setShowOverlay(false)
                    dukesAdapter.setSelectedVillage(null)
                } else {
                    overlay.setVillageAndReload(governor.village)
                    setShowOverlay(true)
                    dukesAdapter.setSelectedVillage(governor.village)
                }
                governorAdapter.setSelectedVillage(null)
                foreignGovernors.setSelectedVillage(null)
            }
        })
        getDukesTributeList().setAdapter(dukesAdapter)
        setHeaderText(rootView, R.id.foreign_governors_tribute_header, 2131954654)
        foreignGovernors = KingdomTributesAdapter(activity, tick, nameServiceQueue)
        foreignGovernors.setOnItemClickListener (object : KingdomTributesAdapter.OnItemClickListener{
            // In this list an invited foreign governor's row never closes the overlay: clicking it
            // again while selected shows it again.
            override fun onItemClick(view: View, governor: KingdomTributesAdapter.Governor, rowNr: Int) {
                // invited foreign governors can always be selected, others only once protection was granted
                if ((foreignGovernors.getSelectedVillage() != null && foreignGovernors.getSelectedVillage()
                        ?.villageId == governor.village.villageId
                            || !VillageModelHelper.isProtectionGranted(governor.village)) && !governor.isInvitedForeignGovernor()
                ) {
                    setShowOverlay(false)
                    foreignGovernors.setSelectedVillage(null)
                } else {
                    overlay.setVillageAndReload(governor.village)
                    setShowOverlay(true)
                    foreignGovernors.setSelectedVillage(governor.village)
                }
                governorAdapter.setSelectedVillage(null)
                dukesAdapter.setSelectedVillage(null)
            }
        })
        getForeignGovernorsTributeList().setAdapter(foreignGovernors)
        setHeaderText(rootView, R.id.independent_governors_tribute_header, 2131954594)
        independentAdapter = IndependentGovernorAdapter(activity, nameServiceQueue)
        getIndependentGovernorsTributeList().adapter = independentAdapter
        setHeaderText(rootView, R.id.toggle_tribute_collection_header, 2131954663)
        toggleTributeCollectionAdapter = ToggleTributeCollectionAdapter(activity, nameServiceQueue)
        getToggleTributeCollectionList().adapter = toggleTributeCollectionAdapter
    }

    /**
     * With a treasury, the info view appears only when all five adapters report zero rows. Without
     * one, it is hidden only when there are tribute villages and the toggle adapter has rows.
     * Example: no treasury, two tribute villages and one toggle row give GONE.
     */
    private fun updateEmptyState() {
        if (treasuryBuilding != null) {
            if (governorAdapter.count == 0 && dukesAdapter.count == 0
                && foreignGovernors.count == 0 && independentAdapter.count == 0 && toggleTributeCollectionAdapter.count == 0
            ) {
                getNoTreasuryInfoView().visibility = View.VISIBLE
            } else {
                getNoTreasuryInfoView().visibility = View.GONE
            }
        } else if (tributeVillages.isNotEmpty() && toggleTributeCollectionAdapter.count != 0) {
            getNoTreasuryInfoView().visibility = View.GONE
        } else {
            getNoTreasuryInfoView().visibility = View.VISIBLE
        }
    }

    /**
     * Returns silently after the view is destroyed, because onDoneLoadingEverything can still post
     * this call.
     */
    private fun setLoading(isLoadingData: Boolean) {
        if (binding == null) {
            return
        }
        getContentGroup().visibility = if (isLoadingData) View.GONE else View.VISIBLE
        getProgressBar().visibility = if (isLoadingData) View.VISIBLE else View.GONE
    }

    /**
     * Runs on every onStart. Each return to the foreground re-registers the models and sends a new
     * influence request, and that request starts a new cache queue.
     */
    private fun registerLoaders() {
        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(
                TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE,
                TravianLoaderManager.ModelType.KINGDOM_INVITATIONS,
                TravianLoaderManager.ModelType.KINGDOM
            ), dataModelListener
        )
        requestPlayerInfluence()
    }

    /**
     * The lock covers only this synchronous call. The posted Runnable reads the fields when it
     * runs on the background thread.
     */
    @Synchronized
    private fun refreshGovernorLists() {
        // Nothing is shown or hidden until kingdom villages have loaded.
        if (kingdomVillages.isEmpty()) {
            return
        }
        val governors: MutableList<KingdomTributesAdapter.Governor> = ArrayList()
        val dukes: MutableList<KingdomTributesAdapter.Governor> = ArrayList()
        val foreignGovernors: MutableList<KingdomTributesAdapter.Governor> = ArrayList()
        var independentGovernors: MutableList<IndependentGovernorAdapter.IndependentGovernor> =
            ArrayList()
        val notEnoughInfluenceGovernors: MutableList<NotEnoughInfluenceGovernorAdapter.NotEnoughInfluenceGovernor> =
            mutableListOf()
        // With no treasury, or with a member limit configured but no kingdom loaded yet, every
        // tribute list is set empty. Only the toggle list and the empty state are computed.
        if (treasuryBuilding == null || kingdomConfigEnabled && kingdom == null) {
            if (binding != null) {
                updateGovernors(governors, notEnoughInfluenceGovernors)
                updateDukes(dukes)
                updateForeignGovernors(foreignGovernors)
                updateIndependentGovernors(independentGovernors)
                updateToggleTributeCollection()
                updateEmptyState()
            }
            return
        }
        offMainThreadHandler.post(
            object : Runnable {
                override fun run() {
                    val kingdom = kingdom
                    // A missing kingdom counts as not full, so independent governors remain
                    // invitable.
                    val kingdomIsFull: Boolean =
                        kingdom?.hasReachedKingdomSizeLimit(groupInvitations) ?: false
                    // Drops the player's own villages and villages with playerId 0.
                    val collectedKingdomVillages: MutableList<Village> = ArrayList()
                    for (village in kingdomVillages) {
                        if (village.playerId != 0 && village.playerId != player.playerId) {
                            collectedKingdomVillages.add(village)
                        }
                    }
                    for (village in collectedKingdomVillages) {
                        if (village.playerId == player.playerId) {
                            continue
                        }
                        val response: GetPlayerInfluenceResponse? =
                            influenceResponses[village.villageId]
                        val dominating: Boolean = response?.dominating ?: false
                        val villagePlayers: MutableList<Player?> = ArrayList()
                        for (player in players) {
                            if (player.playerId == village.playerId) {
                                villagePlayers.add(player)
                            }
                        }
                        // Takes the first matching player, or null when the owner is not in the
                        // loaded kingdom players. A null owner has no role, so a dominated village
                        // of his goes to governors and never to the not-enough list.
                        val villagePlayer: Player? =
                            if (villagePlayers.isNotEmpty()) villagePlayers[0] else null
                        // Chooses the list. A village in the player's member list, or any NPC
                        // governor village, goes to dukes or governors when dominated (NPC
                        // villages always count as dominated). Otherwise it goes to
                        // not-enough-influence. Member list 0 means independent. Any other member
                        // list is a foreign governor only when this player collects its tribute.
                        val memberlistId: Int = findMemberlistId(village.playerId)
                        var villageRole: Kingdom.KingdomRole? = null
                        if (villagePlayer != null) {
                            villageRole = villagePlayer.kingdomRole
                        }
                        // NPC governor villages are always invitable; other villages only when
                        // their influence response reports connected.
                        val canBeInvited = village.type == Village.VillageType.GOVERNOR_NPC_VILLAGE.type || (response != null && response.connected)
                        if (memberlistId == player.kingdomId || village.type == Village.VillageType.GOVERNOR_NPC_VILLAGE.type) {
                            // Example for an owner with no special role: dominating gives
                            // governors; not dominating with a response gives
                            // not-enough-influence; no response gives no list. Vice-king villages
                            // are never added, and a duke village counts as not-enough only when
                            // treasuresUsable <= 0.
                            if (response != null && response.dominating || village.type == Village.VillageType.GOVERNOR_NPC_VILLAGE.type) {
                                if (villageRole == Kingdom.KingdomRole.DUKE) {
                                    dukes.add(KingdomTributesAdapter.Governor(village.playerId, village, canBeInvited))
                                } else if (villageRole != Kingdom.KingdomRole.VICEKING) {
                                    governors.add(
                                        KingdomTributesAdapter.Governor(
                                            village.playerId, village, canBeInvited
                                        )
                                    )
                                }
                            } else if (villagePlayer != null && (village.treasuresUsable <= 0 || villageRole == null || villageRole != Kingdom.KingdomRole.DUKE) && (villageRole == null || villageRole != Kingdom.KingdomRole.VICEKING) && response != null) {
                                notEnoughInfluenceGovernors.add(
                                    NotEnoughInfluenceGovernorAdapter.NotEnoughInfluenceGovernor(
                                        village.playerId, village,
                                        response.dominatingPlayerId
                                    )
                                )
                            }
                        } else if (memberlistId == 0) {
                            // When the version check passes, independent villages whose isActive
                            // is not true, including null, are skipped.
                            if (TravianConstants.isVersionAtLeast(0,113) && village.isActive != true) {
                                continue
                            }
                            val invitations: MutableList<GroupInvitation> = ArrayList()
                            for (invitation in groupInvitations) {
                                if (invitation.playerId == village.playerId) {
                                    invitations.add(invitation)
                                }
                            }
                            // Only the first invitation found for the owner counts.
                            val invitation: GroupInvitation? = if (invitations.isNotEmpty()) invitations[0] else null

                            // Invitable only while the kingdom is not full; an existing invitation
                            // marks the entry as invited.
                            addIndependentGovernor(independentGovernors,
                                village.playerId, village, invitation != null, !kingdomIsFull
                            )
                            // A dominated independent village that already has an invitation also
                            // appears as an invited foreign governor, whose row can always be
                            // opened.
                            if (dominating && invitation != null) {
                                foreignGovernors.add(KingdomTributesAdapter.Governor(village.playerId, village, canBeInvited, true))
                            }
                        } else if (village.tributeCollectorPlayerId == player.playerId) {
                            foreignGovernors.add(KingdomTributesAdapter.Governor(village.playerId, village, canBeInvited))
                        }
                    }

                    // Role filter: kings, vice kings and dukes keep foreign governors; only kings
                    // and vice kings keep independent governors.
                    if (!(player.isKing || player.isViceKing)) {
                        if (!player.isDuke) {
                            foreignGovernors.clear()
                        }
                    }
                    if (!(player.isKing || player.isViceKing)) {
                        independentGovernors.clear()
                    }

                    governors.sortByDistance()
                    dukes.sortByDistance()
                    foreignGovernors.sortByDistance()
                    independentGovernors = independentGovernors.sortedByDistance().toMutableList()
                    notEnoughInfluenceGovernors.sortByDistance()

                    // Views are touched only on the UI thread. If getActivity() returns null
                    // because the fragment is detached, the results are dropped.
                    getActivity()?.runOnUiThread(object : Runnable {
                        override fun run() {
                            if (binding == null) {
                                return
                            }
                            updateGovernors(governors, notEnoughInfluenceGovernors)
                            updateDukes(dukes)
                            updateForeignGovernors(foreignGovernors)
                            updateIndependentGovernors(independentGovernors)
                            getBinding().independentGovernorsKingdomSizeLimitWarning.visibility =
                                if (kingdomIsFull) View.VISIBLE else View.GONE
                            updateToggleTributeCollection()
                            updateEmptyState()
                        }
                    })
                }
            })
    }

    /**
     * An empty list hides the group and clears the adapter's previous rows.
     */
    private fun updateDukes(governors: List<KingdomTributesAdapter.Governor>) {
        if (governors.isNotEmpty()) {
            dukesAdapter.setGovernors(governors)
            getDukesGroup().visibility = View.VISIBLE
        } else {
            dukesAdapter.setGovernors(governors)
            getDukesGroup().visibility = View.GONE
        }
    }

    /**
     * The grant-protection listener is attached only while foreign governors are shown and
     * detached otherwise.
     */
    private fun updateForeignGovernors(governors: List<KingdomTributesAdapter.Governor>) {
        if (governors.isNotEmpty()) {
            foreignGovernors.setOnGrantProtectionListener(grantProtectionListener)
            foreignGovernors.setGovernors(governors)
            getForeignGovernorsGroup().visibility = View.VISIBLE
        } else {
            foreignGovernors.setOnGrantProtectionListener(null)
            foreignGovernors.setGovernors(governors)
            getForeignGovernorsGroup().visibility = View.GONE
        }
    }

    /**
     * Like the foreign list, the invite listener is attached only while independent governors are
     * shown.
     */
    private fun updateIndependentGovernors(independentGovernors: List<IndependentGovernorAdapter.IndependentGovernor>) {
        if (independentGovernors.isNotEmpty()) {
            independentAdapter.setInviteKingdomListener(inviteKingdomListener)
            independentAdapter.setGovernors(independentGovernors)
            getIndependentGovernorsGroup().visibility = View.VISIBLE
        } else {
            independentAdapter.setInviteKingdomListener(null)
            independentAdapter.setGovernors(independentGovernors)
            getIndependentGovernorsGroup().visibility = View.GONE
        }
    }

    /**
     * The governors group is hidden only when both lists are empty. Otherwise each list and the
     * not-enough header are shown separately. The header text gets the count as "amount", so three
     * entries pass 3.
     */
    private fun updateGovernors(
        governors: List<KingdomTributesAdapter.Governor>,
        notEnoughInfluenceGovernors: List<NotEnoughInfluenceGovernorAdapter.NotEnoughInfluenceGovernor>
    ) {
        if (governors.isEmpty() && notEnoughInfluenceGovernors.isEmpty()) {
            governorAdapter.setGovernors(governors)
            notEnoughInfluenceGovernorsAdapter.setGovernors(notEnoughInfluenceGovernors)
            getGovernorsGroup().visibility = View.GONE
            getGovernorsTributeList().visibility = View.GONE
            getGovernorsNotEnoughInfluenceList().visibility = View.GONE
            getGovernorsNotEnoughInfluenceHeader().visibility = View.GONE
        } else {
            getGovernorsGroup().visibility = View.VISIBLE
            if (governors.size > 0) {
                governorAdapter.setGovernors(governors)
                getGovernorsTributeList().visibility = View.VISIBLE
            } else {
                governorAdapter.setGovernors(governors)
                getGovernorsTributeList().visibility = View.GONE
            }
            if (notEnoughInfluenceGovernors.size > 0) {
                notEnoughInfluenceGovernorsAdapter.setGovernors(notEnoughInfluenceGovernors)
                getGovernorsNotEnoughInfluenceHeader().text =
                    Loca.getString(2131954667, "amount", notEnoughInfluenceGovernors.size)
                getGovernorsNotEnoughInfluenceList().visibility = View.VISIBLE
                getGovernorsNotEnoughInfluenceHeader().visibility = View.VISIBLE
            } else {
                notEnoughInfluenceGovernorsAdapter.setGovernors(notEnoughInfluenceGovernors)
                getGovernorsNotEnoughInfluenceList().visibility = View.GONE
                getGovernorsNotEnoughInfluenceHeader().visibility = View.GONE
            }
        }
    }

    /**
     * Rebuilds the toggle list from the tributeVillages field; the local list of the same name
     * holds the result. The first pass drops villages with collector 0. For a vice king, when a
     * king is known, it also drops villages the king or a duke collects. The second pass differs
     * by role. Kings and vice kings keep a village when the collector is not themselves and not a
     * royal or duke, and the response is missing or neither dominating nor disconnected. Other
     * players keep every village collected by someone else.
     */
    private fun updateToggleTributeCollection() {
        val tributeVillages: MutableList<ToggleTributeCollectionAdapter.TributeVillage> =
            ArrayList()
        val candidateVillages: MutableList<Village> = ArrayList()
        for (village in this.tributeVillages) {
            val kingPlayerId = getKingPlayerId()
            var hasDukeCollector = false
            for (p in getPlayersWithRole(Kingdom.KingdomRole.DUKE)) {
                if (p.playerId == village.tributeCollectorPlayerId) {
                    hasDukeCollector = true
                    break
                }
            }
            // a vice king leaves villages collected by the king or a duke alone
            val keepVillage =
                village.tributeCollectorPlayerId != 0 && !(kingPlayerId != null && player.isViceKing && (kingPlayerId == village.tributeCollectorPlayerId || hasDukeCollector))
            if (keepVillage) {
                candidateVillages.add(village)
            }
        }
        for (village in candidateVillages) {
            val response =
                influenceResponses[village.villageId]
            var toggle = false
            // Example for a vice king whose village is collected by a plain governor, with a
            // connected, non-dominating response: the inner test is false, so toggle becomes true.
            if (player.isKing || player.isViceKing) {
                if (village.tributeCollectorPlayerId != player.playerId && !isRoyalOrDuke(village.tributeCollectorPlayerId) && !(response != null && (response.dominating || !response.connected))
                ) {
                    toggle = true
                }
            } else {
                if (village.tributeCollectorPlayerId != player.playerId) {
                    toggle = true
                }
            }
            if (toggle) {
                val v =
                    ToggleTributeCollectionAdapter.TributeVillage(village.belongsToKing, village)
                tributeVillages.add(v)
            }
        }
        // An empty result hides the group and clears the adapter's previous rows.
        if (tributeVillages.isNotEmpty()) {
            toggleTributeCollectionAdapter.setVillages(tributeVillages)
            toggleTributeCollectionAdapter.setToggleListener(toggleTributeListener)
            getToggleTributeCollectionGroup().visibility = View.VISIBLE
        } else {
            toggleTributeCollectionAdapter.setVillages(tributeVillages)
            getToggleTributeCollectionGroup().visibility = View.GONE
        }
    }

    /**
     * Sends the toggle request, then updates local state at once. The tributeVillages entry equal
     * to the toggled village is replaced by a copy with allowTributeCollection set to 1 or 0. The
     * list is rebuilt only when such an entry was found.
     */
    private val toggleTributeListener =
        object : ToggleTributeCollectionAdapter.OnToggleTributeListener {
            override fun onToggle(village: Village, toggleState: Boolean) {
                TravianController.getVillageController()
                    .toggleAllowTributeCollection(village.villageId)
                    .executeAsync(null)
                var villageUpdated = false
                val villagesCopy: MutableList<Village> = ArrayList()
                for (v in tributeVillages) {
                    var v = v
                    if (v == village) {
                        v = v.copy(
                            allowTributeCollection = if (toggleState) 1 else 0
                        )
                        villageUpdated = true
                    }
                    villagesCopy.add(v)
                }
                tributeVillages = villagesCopy
                if (villageUpdated) {
                    updateToggleTributeCollection()
                }
            }
        }

    /**
     * An instant refresh reloads only moving troops (step 5). Other refreshes reload kingdom
     * villages (step 2), and only while the fragment is added; that also reruns
     * distributeTributeVillages and refreshGovernorLists.
     */
    override fun onCollectStateChanged(isFetchInstant: Boolean) {
        if (isFetchInstant) {
            queuedCacheLoader.builder().addLoader(5, loadTroopsCallback).build()
        } else if (isAdded) {
            queuedCacheLoader.builder().addLoader(2, loadKingdomVillagesCallback).build()
        }
    }

    /**
     * queuedCacheLoader and nameServiceQueue are assigned only when an activity is present. Each
     * call starts a new HandlerThread that backs offMainThreadHandler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            val loaderManager = LoaderManager.getInstance(this)
            queuedCacheLoader =
                QueuedCacheLoader(loaderManager, "SocietyKingdomTributesCardFragment")
            nameServiceQueue = NameServiceQueue("SocietyKingdomTributesCardFragment")
        }
        val backgroundThread = HandlerThread("SocietyKingdomTributesCardFragmentThread")
        backgroundThread.start()
        offMainThreadHandler = Handler(backgroundThread.getLooper())
        // A member limit above 0 makes refreshGovernorLists wait for the kingdom, because fullness
        // is computed from it. A missing config counts as 0.
        kingdomConfigEnabled = (TravianConstants.kingdomConfig?.memberLimit ?: 0) > 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setupAdapters uses the binding, so it must run after inflate.
        binding = FrCaSocietyKingdomTributesBinding.inflate(inflater, container, false)
        setupAdapters(getBinding().root)
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        queuedCacheLoader.shutdown()
        nameServiceQueue.cancelLoadingAndShutDown()
        offMainThreadHandler.getLooper().quitSafely()
    }

    /**
     * Clearing the binding makes later background results and setLoading skip view updates. A
     * pending influence request is cleaned up here as well.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        if (influenceRequest != null) {
            influenceRequest!!.cleanup()
        }
    }

    override fun onStart() {
        super.onStart()
        registerLoaders()
    }

    /**
     * Unregisters the model listener and destroys loaders 0 to 5, the same ids enqueued in
     * loadData and onCollectStateChanged.
     */
    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
        val loaderManager = LoaderManager.getInstance(this)
        loaderManager.destroyLoader(0)
        loaderManager.destroyLoader(1)
        loaderManager.destroyLoader(2)
        loaderManager.destroyLoader(3)
        loaderManager.destroyLoader(4)
        loaderManager.destroyLoader(5)
    }

    /**
     * The overlay is created once the view exists and is registered for global ticks by weak
     * reference. The spinner stays visible until the cache queue reports done.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overlay = CollectTributeOverlayFragment()
        setOverlayFragment(overlay)
        overlay.setTributesClickListener(this)
        val tick: GlobalTick = (activity as AbstractTravianActivity).globalTick
        tick.addWeakRefOnTickListener(overlay)
        setLoading(true)
    }

    /**
     * Oases are removed from kingdomVillages. distributeTributeVillages receives the unfiltered
     * list and applies its own type filter.
     */
    private val loadKingdomVillagesCallback =
        object : QueuedCacheLoader.LoaderCallbacks<Village> {
            override fun createLoader(): Loader<List<Village>> {
                return cacheController.getVillageCollection(VillageCollectionType.COLLECTION_KINGDOM)
            }

            override fun onLoadFinished(data: List<*>?) {
                val list = data as List<Village>
                val villageCopy: MutableList<Village> = ArrayList<Village>()
                for (village in list) {
                    if (village.type != Village.VillageType.OASIS.type) {
                        villageCopy.add(village)
                    }
                }
                kingdomVillages = villageCopy
                distributeTributeVillages(list)
                refreshGovernorLists()
            }
        }

    /**
     * Keeps the player's own tribute-collect movements whose finish time is not before now, keyed
     * by villageIdLocation; a later entry for the same village replaces an earlier one. The map
     * goes to the overlay and to all three tribute adapters.
     */
    private val loadTroopsCallback = object : QueuedCacheLoader.LoaderCallbacks<Troops> {
        override fun createLoader(): Loader<List<Troops>> {
            return cacheController.getTroopsCollection(
                TroopsCollectionType.COLLECTION_MOVING,
                VillageModelHelper.getCurrentVillageId()
            )
        }

        override fun onLoadFinished(data: List<*>?) {
            val list = data as List<Troops>
            val tributeTroops = LinkedHashMap<Int, Troops>()
            for (t in list) {
                if (t.movement != null
                    && t.playerId == player.playerId
                    && t.movement.movementType == MovementType.TRIBUTE_COLLECT
                    && !t.movement.timeFinish.before(Date())
                ) {
                    tributeTroops[t.villageIdLocation] = t
                }
            }
            overlay.setTroopsByVillage(tributeTroops)
            governorAdapter.setTributeCollectors(tributeTroops)
            dukesAdapter.setTributeCollectors(tributeTroops)
            foreignGovernors.setTributeCollectors(tributeTroops)
        }
    }

    /**
     * Posts setLoading(false) to the UI thread; when the fragment has no activity, nothing
     * happens.
     */
    override fun onDoneLoadingEverything() {
        getActivity()?.runOnUiThread(object : Runnable {
            override fun run() {
                setLoading(false)
            }
        })
    }

    companion object
}
