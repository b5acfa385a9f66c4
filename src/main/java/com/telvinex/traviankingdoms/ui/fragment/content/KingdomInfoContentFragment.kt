/*
 * Renders the details screen for one kingdom, whose id comes from the fragment arguments, by
 * feeding a view model and drawing whatever state it emits. onStart starts a cache loader for the
 * kingdom, a ranking stats request, a name lookup and global player, game world and village
 * listeners, and each result is forwarded to the view model in a coroutine. The view model's state
 * flow drives handleState, which toggles sections, fills the king, duke and governor slots and
 * opens or closes the popup held for each UI state. Its one-shot event flows trigger navigation,
 * loads and kingdom server calls defined here. onStop tears the loaders, jobs, requests and
 * listeners back down, so data only flows between onStart and onStop.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.KingdomInvitationCardType
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getGroupInvitation
import com.telvinex.traviankingdoms.connection.controllers.extensions.getKingdom
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.BaseRequestListener
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.FrCoKingdomInfoBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.extensions.isKingOrViceKingOrDuke
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse
import com.telvinex.traviankingdoms.model.types.IntegerOrIntegerList
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.KingdomInfoMemberListAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.custom.hero.KingdomMemberView
import com.telvinex.traviankingdoms.ui.custom.popup.AbdicatePopup
import com.telvinex.traviankingdoms.ui.custom.popup.CancelPendingInvitationPopup
import com.telvinex.traviankingdoms.ui.custom.popup.DismissKingdomMemberPopup
import com.telvinex.traviankingdoms.ui.custom.popup.EditKingdomDescriptionPopup
import com.telvinex.traviankingdoms.ui.custom.popup.EditKingdomNamePopup
import com.telvinex.traviankingdoms.ui.custom.popup.info.BasicTextAndButtonPopup
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.KingdomInfoOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.loadDukeCandidate as requestDukeCandidate
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.KingdomInfoViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.KingdomInfoViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileCreated
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lifecycle order matters. onCreate must set kingdomId and lManager before onCreateView, because
 * the view model factory, the loader queue and the kingdom loader all read them.
 */
class KingdomInfoContentFragment : BaseContentFragment() {
    companion object

    /**
     * Set in onCreateView and nulled in onDestroyView. Every binding!! access assumes a view
     * currently exists.
     */
    private var binding: FrCoKingdomInfoBinding? = null

    /**
     * Assigned once in onCreate from a required argument. After that it is never null, so the
     * kingdomId!! uses in the loader and the view model factory rely on onCreate having run first.
     */
    private var kingdomId: Int? = null

    internal lateinit var viewModel: IKingdomInfoViewModel
    private lateinit var memberAdapter: KingdomInfoMemberListAdapter
    /**
     * Loaders are keyed by fixed ids: 1 for the kingdom and 1000000 for group invitations. onStop
     * destroys both.
     */
    private lateinit var lManager: LoaderManager

    /**
     * Kept so that onStop can cancel a kingdom-name lookup that is still running.
     */
    private var kingdomNameJob: Job? = null
    private var kingdomStatsRequest: BaseRequest<*>? = null

    /**
     * Holds one running hero face job per player id. A repeated request for the same player
     * cancels the older job, so only the newest result reaches the view model.
     */
    private val heroFaceJobs = mutableMapOf<Int, Job>()

    /**
     * Works like heroFaceJobs, but for player name lookups.
     */
    private val playerNameJobs = mutableMapOf<Int, Job>()

    /**
     * Created once per fragment instance and attached again on every onCreateView. Its visibility
     * follows the overlay UI state through setShowOverlay.
     */
    private val overlayFragment = KingdomInfoOverlayFragment()
    /**
     * Rebuilt for every view in onCreateView and cancelled in onDestroyView. The member adapter
     * and loadHeroFace share it.
     */
    private lateinit var coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue

    /**
     * When set, the kingdom title goes to this callback instead of cardFragment's header.
     */
    private var cardFragmentOverride: CardFragmentOverride? = null

    interface CardFragmentOverride {
        fun setHeaderText(text: String)
    }

    /**
     * The kingdom loader behind loader id 1. A null or empty result is dropped, so the view model
     * keeps whatever kingdom data it already had.
     */
    private val kingdomLoaderCallbacks = object : LoaderResetIgnoringLoaderCallbacks<List<Kingdom>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Kingdom>> {
            // Reads kingdomId with !!. This is valid only after onCreate has stored the argument.
            return TravianController.getCacheController().getKingdom(kingdomId!!)
        }

        override fun onLoadFinished(loader: Loader<List<Kingdom>>, data: List<Kingdom>?) {
            if (data.isNullOrEmpty().not()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.onKingdomLoaded(data!!.first())
                }
            }
        }
    }

    /**
     * Only successful stats responses are overridden here. They are handed to the view model off
     * the main thread.
     */
    private val kingdomStatsRequestListener = object : SimpleRequestListener<GetKingdomStatsResponse>() {
        override fun onResponse(response: GetKingdomStatsResponse) {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.setKingdomStats(response)
            }
        }
    }

    /**
     * One listener serves both PLAYER and GAME_WORLD registrations and branches on the model type
     * by identity. For each type, only the first element of the delivered list is used.
     */
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType === TravianLoaderManager.ModelType.PLAYER) {
                data?.let {
                    if (data.isNotEmpty()) {
                        // The cast relies on PLAYER results holding Player models first.
                        val playerModel = data[0] as Player
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewModel.onPlayerLoaded(playerModel)
                        }
                    }
                }
            } else if (modelType === TravianLoaderManager.ModelType.GAME_WORLD) {
                // The firstOrNull check also skips a list whose first element is null, which a
                // plain non-empty check would let through to the cast.
                if (data != null && data.isNotEmpty() && data.firstOrNull() != null) {
                    val gameworldModel = data.first() as Gameworld
                    // Unlike the other forwards, this one has no Dispatchers.IO, so it runs on
                    // lifecycleScope's default dispatcher.
                    lifecycleScope.launch {
                        viewModel.setKingdomChangeDenied(gameworldModel)
                    }
                }
            }
        }
    }

    /**
     * Receives village collection updates and forwards every Village in the delivered list. A null
     * list is ignored; an empty one still reaches the view model as an empty list.
     */
    private val villageModelListener: TravianLoaderManager.TravianLoaderListener =
        object : TravianLoaderManager.SimpleTravianLoaderListener() {
            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                data?.let {
                    // Filtering by class drops any non-Village models, so the view model only ever
                    // receives villages.
                    val villageModels = TravianLoaderManager.filterModels(it, Village::class.java)
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.setVillages(villageModels)
                    }
                }
            }
        }

    /**
     * Holds the most recent abdicate, rename or description request. Each new one overwrites the
     * field, so onStop cleans up only the last one started.
     */
    private var activeRequest: BaseRequest<*>? = null

    /**
     * Each popup field holds the popup currently shown for its UI state, or null. handleState
     * dismisses and clears a field once the Default state's uiState no longer asks for that popup.
     */
    private var abdicatePopup: AbdicatePopup? = null
    private var editKingdomNamePopup: EditKingdomNamePopup? = null
    private var editKingdomDescriptionPopup: EditKingdomDescriptionPopup? = null
    private var noEligiblePlayerPopup: BasicTextAndButtonPopup? = null
    private var dismissKingdomMemberPopup: DismissKingdomMemberPopup? = null
    private var cancelInvitationPopup: CancelPendingInvitationPopup? = null

    /**
     * Lets a host route the header title elsewhere. Passing null restores the default cardFragment
     * header.
     */
    fun setCardFragmentOverrideValue(override: CardFragmentOverride?) {
        cardFragmentOverride = override
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireArguments().run {
            // The containsKey check is needed because getInt returns 0 for a missing key, which
            // would silently load kingdom 0 instead of failing.
            if (!containsKey("extra_kingdom_id")) throw IllegalStateException("Kingdom id must be passed as extra!")
            kingdomId = getInt("extra_kingdom_id")
        }

        // Scoping the LoaderManager to this fragment ties loader lifetimes to the fragment rather
        // than the activity.
        lManager = LoaderManager.getInstance(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrCoKingdomInfoBinding.inflate(inflater, container, false)

        // Built before initViews, because the member adapter takes this queue in its constructor.
        coroutineCacheLoaderQueue = CoroutineCacheLoaderQueue(
            lifecycleScope,
            100,
            lManager,
        )

        // initViewModel must run first: initViews and the collectors it starts depend on viewModel
        // being assigned.
        initViewModel()
        initViews()

        setOverlayFragment(overlayFragment)

        // binding was just assigned above, so the !! cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The queue is cancelled before binding is cleared, so queued loads stop together with the
        // view they fill.
        coroutineCacheLoaderQueue.cancel()
        binding = null
    }

    override fun onResumeFragment() {
        super.onResumeFragment()

        // Reads the current state value directly, so the overlay is correct on resume without
        // waiting for a new emission.
        val state = viewModel.state.value
        // The overlay is shown only for a Default state whose uiState is ShowingOverlay. Every
        // other state hides it.
        setShowOverlay(state is IKingdomInfoViewModel.State.Default && state.uiState is IKingdomInfoViewModel.UIState.ShowingOverlay)
    }

    override fun onStart() {
        super.onStart()

        // The whole block depends on kingdomId. It is skipped only if onCreate never stored an id.
        kingdomId?.let { id ->
            kingdomNameJob = lifecycleScope.launch {
                viewModel.onLoadedKingdomName(NameService.getKingdomName(id))
            }

            // Because onStop destroys loader 1, every start creates a fresh kingdom loader rather
            // than reusing the previous one.
            lManager.initLoader(1, null, kingdomLoaderCallbacks)

            // The single id is wrapped in IntegerOrIntegerList, the type the stats call takes. The
            // request is kept so onStop can clean it up.
            kingdomStatsRequest = TravianController.getRankingController()
                .getKingdomStats(IntegerOrIntegerList(id))
                .executeAsync(kingdomStatsRequestListener)
        }

        // Registration here pairs with the unregister calls in onStop, so model updates arrive
        // only while the fragment is started.
        TravianLoaderManager.instance.run {
            loadModels(
                arrayOf<TravianLoaderManager.IModelType>(
                    TravianLoaderManager.ModelType.PLAYER,
                    TravianLoaderManager.ModelType.GAME_WORLD
                ), dataModelListener
            )
            registerVillageCollectionListener(villageModelListener)
        }

    }

    override fun onStop() {
        super.onStop()
        // Loader 1000000 exists only if loadGroupInvitations ran during this start. Destroying
        // both ids resets the loaders for the next onStart.
        lManager.destroyLoader(1)
        lManager.destroyLoader(1000000)

        kingdomNameJob?.cancel()

        kingdomStatsRequest?.cleanup()

        activeRequest?.cleanup()

        // Cancelling and then clearing the maps keeps stale lookups from reporting after stop, and
        // lets the next start begin with no tracked jobs.
        heroFaceJobs.values.forEach { it.cancel() }
        heroFaceJobs.clear()
        playerNameJobs.values.forEach { it.cancel() }
        playerNameJobs.clear()

        // Empties the governor list. It is filled again the next time handleState receives a
        // ShowingKingdom state.
        memberAdapter.submitList(emptyList())

        TravianLoaderManager.instance.run {
            // Both listeners are removed, mirroring the two registrations in onStart.
            unregisterAllModels(dataModelListener)
            unregisterAllModels(villageModelListener)
        }
    }

    private fun initViewModel() {
        // The fragment is the ViewModelStore owner, so the same view model survives view
        // recreation. The factory receives the kingdom id.
        viewModel = ViewModelProvider(
            this,
            KingdomInfoViewModelFactory(kingdomId!!)
        )[KingdomInfoViewModel::class.java]

        // Collectors below are tied to the view, so a recreated view starts exactly one set.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        lifecycleScope.launch {
            // State and user-facing event flows use collectWhileStarted. The load-request flows
            // further down use collectWhileCreated instead.
            collectWhileStarted(viewModel.state) {
                handleState(it)
            }
        }

        // Each event flow maps to one navigation or clipboard action defined further down.
        lifecycleScope.launch { collectWhileStarted(viewModel.memberIdEvents) { openPlayerInfoCard(it) } }
        lifecycleScope.launch { collectWhileStarted(viewModel.invitationIdEvents) { showKingdomInvitationCard(it.invitationId) } }
        lifecycleScope.launch { collectWhileStarted(viewModel.openInvitePlayerEvents) { showInvitePlayerView(it) } }
        lifecycleScope.launch { collectWhileStarted(viewModel.promoteDukeEvents) { showPromoteDuke(it) } }
        lifecycleScope.launch { collectWhileStarted(viewModel.promotePlayerEvents) { showViceKingPromotion(it) } }
        lifecycleScope.launch { collectWhileStarted(viewModel.logEvents) { copyToClipboard(it) } }

        lifecycleScope.launch {
            // Each hero face request goes through loadHeroFace, which replaces any earlier job for
            // the same player.
            collectWhileCreated(viewModel.playerIdEvents) { id ->
                loadHeroFace(id.playerId)
            }
        }

        lifecycleScope.launch {
            collectWhileCreated(viewModel.invitedPlayerEvents) { id ->
                loadPlayerName(id.playerId)
            }
        }

        lifecycleScope.launch {
            // Duke candidate loads are forwarded straight back to the view model on an IO
            // coroutine.
            collectWhileCreated(viewModel.kingdomIdEvents) { id ->
                loadDukeCandidate(id.kingdomId)
            }
        }

        lifecycleScope.launch {
            // Abdication needs the player's role, carried by the event, to choose which server
            // call to make.
            collectWhileStarted(viewModel.abdicateEvents) { playerState ->
                abdicate(playerState)
            }
        }

        lifecycleScope.launch {
            // The id passed in becomes the kingdom for loader 1000000 only if that loader does not
            // already exist.
            collectWhileCreated(viewModel.kingdomRefreshEvents) { id ->
                loadGroupInvitations(id.kingdomId)
            }
        }

        lifecycleScope.launch {
            // Name and description edits go to the server. Their outcomes come back to the view
            // model through request listeners.
            collectWhileStarted(viewModel.kingdomNameEvents) { name ->
                editKingdomName(name)
            }
        }

        lifecycleScope.launch {
            collectWhileStarted(viewModel.descriptionEvents) { description ->
                editKingdomDescription(description)
            }
        }

        lifecycleScope.launch {
            // Invitation, duke and governor dismissals are sent without listeners, so their
            // outcomes are not reported back from here.
            collectWhileStarted(viewModel.cancelInvitationEvents) { invitationId ->
                cancelInvitation(invitationId.invitationId)
            }
        }

        lifecycleScope.launch {
            collectWhileStarted(viewModel.dismissDukeEvents) { id ->
                dismissDuke(id.playerId)
            }
        }

        lifecycleScope.launch {
            collectWhileStarted(viewModel.dismissGovernorEvents) { playerId ->
                dismissGovernor(playerId.playerId)
            }
        }
    }

    private fun initViews() {
        // Clicking a member row only notifies the view model, which decides what to open.
        memberAdapter = KingdomInfoMemberListAdapter(
            coroutineCacheLoaderQueue,
            lifecycleScope,
        ) { member ->
            lifecycleScope.launch {
                viewModel.onKingdomMemberClicked(member)
            }
        }

        binding!!.run {
            kingdomInfoMemberListRecyclerView.run {
                // The list gets a vertical LinearLayoutManager and the project's own item
                // animator.
                layoutManager = LinearLayoutManager(requireContext())
                adapter = memberAdapter
                itemAnimator = DefaultItemAnimator()
            }

            invitePlayerToKingdomButton.setOnClickListener { onInvitePlayerClick(it) }
            kingdomOptionsButton.setOnClickListener { onKingdomOptionsClick(it) }
            copyKingdomLinkButton.setOnClickListener { onCopyKingdomLinkClick(it) }
            // The verification remark shows only when the viewed kingdom is the current player's
            // own. With no current player the comparison is against null, which is false because
            // kingdomId is set.
            kingdomInfoHeader.verificationRemark.isVisible = kingdomId == PlayerHelper.getPlayer()?.kingdomId
        }
    }

    private fun loadHeroFace(playerId: Int) {
        // Example: two requests for player 7 in a row cancel the first job, so only the second
        // face is delivered.
        heroFaceJobs[playerId]?.cancel()
        heroFaceJobs[playerId] = lifecycleScope.launch(Dispatchers.IO) {
            // The face is fetched through the shared loader queue on an IO coroutine, and the
            // result is passed to the view model.
            viewModel.onHeroFaceLoaded(coroutineCacheLoaderQueue.loadHeroFace(playerId))
        }
    }

    private fun loadPlayerName(playerId: Int) {
        // Cancelling the earlier job keeps a slower, older lookup from reporting after a newer one
        // for the same player.
        playerNameJobs[playerId]?.cancel()
        playerNameJobs[playerId] = lifecycleScope.launch(Dispatchers.IO) {
            viewModel.onLoadedPlayerName(NameService.getPlayerName(playerId))
        }
    }

    private fun loadGroupInvitations(kingdomId: Int) {
        // Uses the fixed id 1000000. onCreateLoader runs only when no loader with that id exists,
        // so the first call's kingdomId is the one loaded until onStop destroys it.
        lManager.initLoader(
            1000000,
            null,
            object : LoaderResetIgnoringLoaderCallbacks<List<GroupInvitation>> {
                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<GroupInvitation>> {
                    return TravianController.getCacheController().getGroupInvitation(com.telvinex.traviankingdoms.model.gen.Group.GroupType.KINGDOM, kingdomId)
                }

                override fun onLoadFinished(loader: Loader<List<GroupInvitation>>, data: List<GroupInvitation>?) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // A null result is turned into an empty list, so the view model is always
                        // told that loading finished. This differs from the kingdom loader, which
                        // drops empty results.
                        viewModel.onGroupInvitationsLoaded(data.orEmpty())
                    }
                }
            }
        )
    }

    private fun loadDukeCandidate(kingdomId: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            requestDukeCandidate(kingdomId)
        }
    }

    /**
     * Sets every section's visibility from the state's type, syncs the popups and then draws
     * kingdom details. The member limit comes from the kingdom config and falls back to 0 when the
     * config is missing.
     */
    internal fun handleState(state: IKingdomInfoViewModel.State) {
        val kConfig = TravianConstants.kingdomConfig
        val upgradeMemberLimit = kConfig?.getMemberLimit() ?: 0
        // Example: a limit of 0 leaves detailsMembersGroup visible and hides
        // detailsInternalMemberDataGroup. A limit of 60 in the Default state swaps them.
        val showsSeparateMemberLimits = upgradeMemberLimit > 0

        binding!!.run {
            loadingProgressBar.isVisible = state is IKingdomInfoViewModel.State.Loading
            kingdomDoesNotExist.isVisible = state is IKingdomInfoViewModel.State.KingdomDoesNotExist
            kingsContainer.isVisible = state is IKingdomInfoViewModel.State.ShowingKingdom
            dukesContainer.isVisible = state is IKingdomInfoViewModel.State.ShowingKingdom
            // The invite button needs both the Default state and a current player who is king,
            // vice king or duke.
            invitePlayerToKingdomButton.isVisible = state is IKingdomInfoViewModel.State.Default && PlayerHelper.getPlayer().isKingOrViceKingOrDuke
            descriptionContainer.isVisible = state is IKingdomInfoViewModel.State.ShowingKingdom
            kingdomOptionsButton.isVisible = state is IKingdomInfoViewModel.State.Default
            detailsContainer.isVisible = state is IKingdomInfoViewModel.State.ShowingKingdom
            // isGone is true only when separate limits apply in the Default state. Read-only views
            // therefore always show the plain member group.
            detailsMembersGroup.isGone = showsSeparateMemberLimits && state is IKingdomInfoViewModel.State.Default
            detailsInternalMemberDataGroup.isVisible = showsSeparateMemberLimits && state is IKingdomInfoViewModel.State.Default
            kingdomInfoMemberListContainer.isVisible = state is IKingdomInfoViewModel.State.ShowingKingdom
            copyKingdomLinkButton.isVisible = state is IKingdomInfoViewModel.State.ShowingKingdom
        }

        setShowOverlay(state is IKingdomInfoViewModel.State.Default && state.uiState is IKingdomInfoViewModel.UIState.ShowingOverlay)

        // Closes the abdicate popup when the uiState no longer asks for it, or asks for it with a
        // different player role. States other than Default leave it open.
        abdicatePopup?.let { popup ->
            if (state is IKingdomInfoViewModel.State.Default) {
                val uiState = state.uiState
                if (uiState !is IKingdomInfoViewModel.UIState.ShowingAbdicatePopup || uiState.playerState != popup.playerState) {
                    popup.dismissAnimated(true)
                    abdicatePopup = null
                }
            }
        }

        // Each block below follows one rule: a shown popup is closed and forgotten once a Default
        // state's uiState stops requesting it.
        editKingdomNamePopup?.let {
            if (state is IKingdomInfoViewModel.State.Default &&
                state.uiState !is IKingdomInfoViewModel.UIState.ShowingEditKingdomNamePopup
            ) {
                it.dismissAnimated(true)
                editKingdomNamePopup = null
            }
        }

        editKingdomDescriptionPopup?.let {
            if (state is IKingdomInfoViewModel.State.Default &&
                state.uiState !is IKingdomInfoViewModel.UIState.ShowingEditKingdomDescriptionPopup
            ) {
                it.dismissAnimated(true)
                editKingdomDescriptionPopup = null
            }
        }

        noEligiblePlayerPopup?.let {
            if (state is IKingdomInfoViewModel.State.Default &&
                state.uiState !is IKingdomInfoViewModel.UIState.ShowingNoEligiblePlayerPopup
            ) {
                it.dismissAnimated(true)
                noEligiblePlayerPopup = null
            }
        }

        // The duke and governor dismissal popups share this single field.
        dismissKingdomMemberPopup?.let {
            if (state is IKingdomInfoViewModel.State.Default &&
                state.uiState !is IKingdomInfoViewModel.UIState.ShowingDismissKingdomMemberPopup
            ) {
                it.dismissAnimated(true)
                dismissKingdomMemberPopup = null
            }
        }

        cancelInvitationPopup?.let {
            if (state is IKingdomInfoViewModel.State.Default &&
                state.uiState !is IKingdomInfoViewModel.UIState.ShowingCancelInvitationPopup
            ) {
                it.dismissAnimated(true)
                cancelInvitationPopup = null
            }
        }

        // Slots, values and popups are filled only for ShowingKingdom states. Loading and
        // missing-kingdom states only toggle visibility above.
        if (state is IKingdomInfoViewModel.State.ShowingKingdom) {
            handleShowingKingdomState(state)
        }
    }

    private fun handleShowingKingdomState(showingKingdomState: IKingdomInfoViewModel.State.ShowingKingdom) {
        // setHeaderText returns Unit, so the elvis branch runs only when no override is set.
        cardFragmentOverride?.setHeaderText(showingKingdomState.kingdomName) ?: cardFragment.setHeaderText(showingKingdomState.kingdomName)

        // Slots and governors are redrawn in full on every emission.
        updateKings(showingKingdomState.kingdom.kingdomSlotStates)
        handleDukeSlots(showingKingdomState.kingdom.kingdomSlotStates)
        updateGovernors(showingKingdomState.kingdom.governors)

        binding!!.run {
            // An empty description falls back to the no-description string.
            description.text = showingKingdomState.kingdom.publicDescription.ifEmpty { getString(R.string.no_kingdom_description) }
            detailsRankValue.text = showingKingdomState.kingdomStats.rank.let {
                // The rank is shown one higher than stored. Example: a stored rank of 0 displays
                // as "1". A non-integer value displays "-".
                if (it.isInteger) TravianNumberFormat.Format_1.format(it.asInteger + 1) else "-"
            }
            detailsVictoryPointsValue.text = showingKingdomState.kingdomStats.victoryPoints.let {
                if (it.isInteger) TravianNumberFormat.Format_1.format(it.asInteger) else "-"
            }
            detailsTreasuresValue.text = showingKingdomState.kingdomStats.treasures.let {
                if (it.isInteger) TravianNumberFormat.Format_1.format(it.asInteger) else "-"
            }
            // The age is shown unformatted, unlike the other values, which use Format_1.
            detailsAgeValue.text = showingKingdomState.kingdom.age.toString()
        }

        // ShowingKingdom is either Default or ReadOnly, and each branch adjusts the buttons and
        // member figures for its case.
        when (showingKingdomState) {
            is IKingdomInfoViewModel.State.Default -> handleDefaultState(showingKingdomState)
            is IKingdomInfoViewModel.State.ReadOnly -> handleReadOnlyState(showingKingdomState)
        }
    }

    private fun handleReadOnlyState(readOnlyState: IKingdomInfoViewModel.State.ReadOnly) {
        binding!!.run {
            // Hides both action buttons in the read-only view, which also overrides the invite
            // button rule in handleState.
            invitePlayerToKingdomButton.isVisible = false
            kingdomOptionsButton.isVisible = false
            detailsMembersValue.text = TravianNumberFormat.Format_1.format(readOnlyState.kingdomStats.members)
        }
    }

    /**
     * Handles the editable view. It applies the popup UI state and writes the member figures
     * against the member limit.
     */
    private fun handleDefaultState(defaultState: IKingdomInfoViewModel.State.Default) {
        binding!!.run {
            kingdomOptionsButton.isVisible = true

            // This runs on every Default emission, so the popup handlers below are called again
            // each time the state changes.
            handleUiState(defaultState.uiState)

            // Pending members count toward used slots. Example: 40 members plus 3 pending with a
            // limit of 60 in a union reads as 43 of 120.
            val currentUsedMemberSlots = defaultState.kingdomStats.members + defaultState.governorInvitationCount
            val kConfig = TravianConstants.kingdomConfig
            val maxMemberCount = kConfig?.getMemberLimit() ?: 0
            // a union kingdom has twice the member limit
            val slotsAvailable =
                if (defaultState.kingdom.kingdomSlotStates is IKingdomInfoViewModel.KingdomSlotStates.Union) maxMemberCount * 2 else maxMemberCount

            detailsMemberLimitValue.text = Loca.getString(
                R.string.members_val,
                "amount", currentUsedMemberSlots,
                "total", slotsAvailable
            )
            // Shows only the current member count, without pending members.
            detailsMembersValue.text = TravianNumberFormat.Format_1.format(defaultState.kingdomStats.members)
            // This field displays the pending member count.
            detailsPendingInvitationsValue.text = TravianNumberFormat.Format_1.format(defaultState.governorInvitationCount)
        }
    }

    /**
     * Only the popup UI states need work here. The overlay is handled by setShowOverlay, and any
     * other state does nothing.
     */
    private fun handleUiState(uiState: IKingdomInfoViewModel.UIState) {
        when (uiState) {
            is IKingdomInfoViewModel.UIState.ShowingAbdicatePopup -> {
                updateForUIStateShowingAbdicatePopup(uiState)
            }

            is IKingdomInfoViewModel.UIState.ShowingCancelInvitationPopup -> {
                updateForUIStateShowingCancelInvitationPopup()
            }

            is IKingdomInfoViewModel.UIState.ShowingDismissDukePopup -> {
                updateForUIStateShowingDismissDukePopup()
            }

            is IKingdomInfoViewModel.UIState.ShowingDismissGovernorPopup -> {
                updateForUIStateShowingDismissGovernorPopup(uiState)
            }

            is IKingdomInfoViewModel.UIState.ShowingEditKingdomDescriptionPopup -> {
                updateForUIStateShowingEditKingdomDescriptionPopup(uiState)
            }

            is IKingdomInfoViewModel.UIState.ShowingEditKingdomNamePopup -> {
                updateForUIStateShowingEditKingdomNamePopup(uiState)
            }

            is IKingdomInfoViewModel.UIState.ShowingNoEligiblePlayerPopup -> {
                updateForUIStateShowingNoEligiblePlayerPopup(uiState)
            }

            else -> {}
        }
    }

    private fun updateForUIStateShowingAbdicatePopup(uiState: IKingdomInfoViewModel.UIState.ShowingAbdicatePopup) {
        // The abdicate popup is rebuilt on every matching emission, so any existing one is
        // dismissed first to avoid stacking.
        abdicatePopup?.dismissAnimated(false)

        // fragment is captured so the confirm lambda refers to this fragment's scope and view
        // model explicitly.
        val fragment = this
        val popup = AbdicatePopup(
            uiState.playerState,
            requireView(),
            { fragment.lifecycleScope.launch { fragment.viewModel.onAbdicateConfirmed() } }
        )
        popup.setOnDismissedListener {
            lifecycleScope.launch {
                viewModel.closePopup()
            }
        }
        popup.showWithAnimation()
        abdicatePopup = popup
    }

    private fun updateForUIStateShowingEditKingdomNamePopup(uiState: IKingdomInfoViewModel.UIState.ShowingEditKingdomNamePopup) {
        // The name popup is created only once. Later emissions only update its errors, so the text
        // the player typed is kept.
        if (editKingdomNamePopup == null) {
            val fragment = this
            val popup = EditKingdomNamePopup(
                uiState.currentKingdomName,
                uiState.errorText,
                requireView(),
                { newKingdomName -> fragment.lifecycleScope.launch { fragment.viewModel.onKingdomNameChanged(newKingdomName) } }
            )
            popup.setOnDismissedListener {
                lifecycleScope.launch {
                    viewModel.closeEditKingdomName()
                }
            }
            popup.showWithAnimation()
            editKingdomNamePopup = popup
        } else {
            // The non-null branch guarantees the popup exists at this point.
            editKingdomNamePopup!!.setErrorText(uiState.errorText)
        }
    }

    private fun updateForUIStateShowingEditKingdomDescriptionPopup(uiState: IKingdomInfoViewModel.UIState.ShowingEditKingdomDescriptionPopup) {
        // The description popup follows the same create-once, then update-errors pattern as the
        // name popup.
        if (editKingdomDescriptionPopup == null) {
            val fragment = this
            val popup = EditKingdomDescriptionPopup(
                uiState.currentDescription,
                uiState.errorText,
                requireView(),
                { newDescription -> fragment.lifecycleScope.launch { fragment.viewModel.onDescriptionChanged(newDescription) } }
            )
            popup.setOnDismissedListener {
                lifecycleScope.launch {
                    viewModel.closeDescriptionEditor()
                }
            }
            popup.showWithAnimation()
            editKingdomDescriptionPopup = popup
        } else {
            editKingdomDescriptionPopup!!.setErrorText(uiState.errorText)
        }
    }

    private fun updateForUIStateShowingNoEligiblePlayerPopup(uiState: IKingdomInfoViewModel.UIState.ShowingNoEligiblePlayerPopup) {
        // Any previous instance is dismissed before a new one is built from the current uiState.
        noEligiblePlayerPopup?.dismissAnimated(false)

        val fragment = this
        val context = requireContext()
        val popup = BasicTextAndButtonPopup(
            context,
            if (uiState.isForViceKing) 2131954552 else R.string.no_eligible_player,
            if (uiState.isForViceKing) R.string.kingdom_invite_modal_no_candidates_text else R.string.no_eligible_player_hint,
            R.string.action_ok,
            false,
            requireView(),
            { fragment.lifecycleScope.launch { fragment.viewModel.closePopup() } }
        )
        popup.setOnDismissedListener {
            lifecycleScope.launch {
                viewModel.closePopup()
            }
        }
        popup.showWithAnimation()
        noEligiblePlayerPopup = popup
    }

    private fun updateForUIStateShowingDismissDukePopup() {
        // The duke popup reuses dismissKingdomMemberPopup, so it replaces any governor popup that
        // is open.
        dismissKingdomMemberPopup?.dismissAnimated(false)

        val fragment = this
        val popup = DismissKingdomMemberPopup(
            R.string.dismiss_duke,
            R.string.confirm_dismiss_duke_text,
            null,
            requireView(),
            { fragment.lifecycleScope.launch { fragment.viewModel.onDismissKingdomMemberConfirmed() } },
            { fragment.lifecycleScope.launch { fragment.viewModel.closePopup() } }
        )
        popup.setOnDismissedListener {
            lifecycleScope.launch {
                viewModel.closePopup()
            }
        }
        popup.showWithAnimation()
        dismissKingdomMemberPopup = popup
    }

    private fun updateForUIStateShowingDismissGovernorPopup(uiState: IKingdomInfoViewModel.UIState.ShowingDismissGovernorPopup) {
        // Replaces whatever dismissal popup is open, whether for a duke or a governor.
        dismissKingdomMemberPopup?.dismissAnimated(false)

        val fragment = this
        val popup = DismissKingdomMemberPopup(
            R.string.dismiss_governor,
            R.string.confirm_dismiss_governor_text,
            if (uiState.showGameEndWarning) if (!uiState.isInKingdomUnion) R.string.confirm_dismiss_governor_restoration_hint_single else R.string.confirm_dismiss_governor_restoration_hint_multiple else null,
            requireView(),
            { fragment.lifecycleScope.launch { fragment.viewModel.onDismissKingdomMemberConfirmed() } },
            { fragment.lifecycleScope.launch { fragment.viewModel.closePopup() } }
        )
        popup.setOnDismissedListener {
            lifecycleScope.launch {
                viewModel.closePopup()
            }
        }
        popup.showWithAnimation()
        dismissKingdomMemberPopup = popup
    }

    private fun updateForUIStateShowingCancelInvitationPopup() {
        // The cancel-invitation popup is rebuilt on each matching emission, replacing the old one.
        cancelInvitationPopup?.dismissAnimated(false)

        val fragment = this
        val popup = CancelPendingInvitationPopup(
            requireView(),
            { fragment.lifecycleScope.launch { fragment.viewModel.onCancelInvitationConfirmed() } },
            { fragment.lifecycleScope.launch { fragment.viewModel.closePopup() } },
        )
        popup.setOnDismissedListener {
            lifecycleScope.launch { viewModel.closePopup() }
        }
        popup.showWithAnimation()
        cancelInvitationPopup = popup
    }

    /**
     * A union shows a plural header and a vice king row. Otherwise only the king is drawn.
     */
    private fun updateKings(slotsState: IKingdomInfoViewModel.KingdomSlotStates) {
        val hasUnion = slotsState is IKingdomInfoViewModel.KingdomSlotStates.Union

        binding!!.run {
            kingsContainer.setHeader(if (hasUnion) R.string.kings_text else R.string.king)
            kingsViceKing.isVisible = hasUnion

            kingsKingName.text = slotsState.king.member.name
            kingsKingHero.setMemberState(
                KingdomMemberView.MemberState.Member(slotsState.king.heroFace) {
                    lifecycleScope.launch {
                        viewModel.emitKingPlayerId()
                    }
                }
            )
            kingsKingName.setOnClickListener {
                lifecycleScope.launch {
                    viewModel.emitKingPlayerId()
                }
            }
            kingsViceKingRole.isVisible = hasUnion
            kingsViceKingHero.isVisible = hasUnion
            kingsViceKingName.isVisible = hasUnion
            if (hasUnion) {
                // The cast holds because hasUnion already confirmed the Union type.
                val viceKingSlot = (slotsState as IKingdomInfoViewModel.KingdomSlotStates.Union).viceKing

                // Every slot state gets a label. The pending, cancellable and invited states all
                // show the player's name with the same string.
                kingsViceKingName.text = when (viceKingSlot) {
                    IKingdomInfoViewModel.SlotState.Empty -> Loca.getString(R.string.vacant)
                    is IKingdomInfoViewModel.SlotState.Member -> viceKingSlot.member.name
                    IKingdomInfoViewModel.SlotState.NoEligibleMember -> Loca.getString(2131954552)
                    IKingdomInfoViewModel.SlotState.Open -> Loca.getString(2131954555)
                    is IKingdomInfoViewModel.SlotState.Pending ->
                        Loca.getString(R.string.with_player, "playerName", viceKingSlot.name)

                    is IKingdomInfoViewModel.SlotState.PendingCancellable ->
                        Loca.getString(R.string.with_player, "playerName", viceKingSlot.name)

                    is IKingdomInfoViewModel.SlotState.Invited ->
                        Loca.getString(R.string.with_player, "playerName", viceKingSlot.name)
                }

                kingsViceKingName.setOnClickListener(
                    if (viceKingSlot == IKingdomInfoViewModel.SlotState.Empty) null else View.OnClickListener {
                        lifecycleScope.launch {
                            viewModel.onViceKingSlotClicked()
                        }
                    }
                )

                TextViewCompat.setTextAppearance(
                    kingsViceKingName,
                    if (viceKingSlot is IKingdomInfoViewModel.SlotState.Member) R.style.KingdomInfoSlotPlayerName else R.style.KingdomInfoSlotText
                )
                kingsViceKingHero.setMemberState(
                    viceKingSlot.createMemberState {
                        lifecycleScope.launch {
                            viewModel.onViceKingSlotClicked()
                        }
                    }
                )
            }
        }
    }

    private fun updateDukeSlot(
        dukeName: TextView,
        dukeHero: KingdomMemberView,
        slotState: IKingdomInfoViewModel.SlotState,
        dukeSlot: IKingdomInfoViewModel.DukeSlot
    ) {
        // The views are forced visible because handleDukeSlots may have hidden the third and
        // fourth slots on an earlier, non-union state.
        dukeName.isVisible = true
        dukeHero.isVisible = true

        // The label rules match the vice king slot, except that NoEligibleMember and Open use
        // different strings.
        dukeName.text = when (slotState) {
            IKingdomInfoViewModel.SlotState.Empty -> {
                Loca.getString(R.string.vacant)
            }

            is IKingdomInfoViewModel.SlotState.Member -> {
                slotState.member.name
            }

            IKingdomInfoViewModel.SlotState.NoEligibleMember -> {
                Loca.getString(R.string.no_eligible_player)
            }

            IKingdomInfoViewModel.SlotState.Open -> {
                Loca.getString(2131954548)
            }

            is IKingdomInfoViewModel.SlotState.Pending -> {
                Loca.getString(R.string.with_player, "playerName", slotState.name)
            }

            is IKingdomInfoViewModel.SlotState.PendingCancellable -> {
                Loca.getString(R.string.with_player, "playerName", slotState.name)
            }

            is IKingdomInfoViewModel.SlotState.Invited -> {
                Loca.getString(R.string.with_player, "playerName", slotState.name)
            }
        }

        // An empty duke slot gets no click handler. Every other state reports the click with its
        // DukeSlot position.
        dukeName.setOnClickListener(if (slotState == IKingdomInfoViewModel.SlotState.Empty) null else View.OnClickListener {
            lifecycleScope.launch {
                viewModel.onDukeSlotClicked(dukeSlot)
            }
        })

        // The same style rule as the vice king name: only a Member uses the player-name style.
        TextViewCompat.setTextAppearance(
            dukeName,
            if (slotState is IKingdomInfoViewModel.SlotState.Member) R.style.KingdomInfoSlotPlayerName else R.style.KingdomInfoSlotText
        )

        dukeHero.setMemberState(slotState.createMemberState {
            lifecycleScope.launch {
                viewModel.onDukeSlotClicked(dukeSlot)
            }
        })
    }

    /**
     * The first two duke slots are always drawn. Slots three and four exist only in a union.
     */
    private fun handleDukeSlots(kingdomSlotsState: IKingdomInfoViewModel.KingdomSlotStates) {
        binding!!.run {
            updateDukeSlot(
                dukesDuke1Name,
                dukesDuke1Hero,
                kingdomSlotsState.duke1,
                IKingdomInfoViewModel.DukeSlot.FIRST
            )
            updateDukeSlot(
                dukesDuke2Name,
                dukesDuke2Hero,
                kingdomSlotsState.duke2,
                IKingdomInfoViewModel.DukeSlot.SECOND
            )

            if (kingdomSlotsState is IKingdomInfoViewModel.KingdomSlotStates.Union) {
                updateDukeSlot(
                    dukesDuke3Name,
                    dukesDuke3Hero,
                    kingdomSlotsState.duke3,
                    IKingdomInfoViewModel.DukeSlot.THIRD
                )
                updateDukeSlot(
                    dukesDuke4Name,
                    dukesDuke4Hero,
                    kingdomSlotsState.duke4,
                    IKingdomInfoViewModel.DukeSlot.FOURTH
                )
            } else {
                // Outside a union the extra duke views are hidden. updateDukeSlot shows them again
                // if a union state arrives later.
                dukesDuke3Hero.isVisible = false
                dukesDuke3Name.isVisible = false
                dukesDuke4Hero.isVisible = false
                dukesDuke4Name.isVisible = false
            }
        }
    }

    private fun updateGovernors(governors: List<IKingdomInfoViewModel.KingdomMember>) {
        // An empty list hides the container and returns early, leaving the adapter's previous list
        // in place.
        if (governors.isEmpty()) {
            binding!!.kingdomInfoMemberListContainer.isVisible = false
            return
        }
        binding!!.kingdomInfoMemberListContainer.isVisible = true

        // Governors are ranked by population from 1 upward. Example: populations 500, 900 and 700
        // become ranks 3, 1 and 2.
        memberAdapter.submitList(governors
            .sortedByDescending { it.population }
            .mapIndexed { index, governor -> KingdomInfoMemberListAdapter.RankedKingdomMember(governor, index + 1) })
    }

    internal fun showKingdomInvitationCard(invitationId: Int) {
        // The card needs the hosting activity to be an AbstractTravianActivity, otherwise this
        // cast throws.
        KingdomInvitationCardType(invitationId).show(requireActivity() as AbstractTravianActivity)
    }

    private fun showInvitePlayerView(event: IKingdomInfoViewModel.OpenInvitePlayerView) {
        val fragment = InvitePlayerToKingdomContentFragment()
        fragment.arguments = Bundle().apply {
            // The kingdom is handed to the invite screen as a serializable argument.
            putSerializable("kingdom", event.kingdom)
        }
        // The detail title depends on whether the event comes from a duke.
        cardFragment.showDetailFragment(fragment, getString(if (!event.isKingdomUnion) 2131954525 else R.string.kingdom_union_table_header_promote))
    }

    private fun showPromoteDuke(promotedDuke: IKingdomInfoViewModel.PromoteDuke) {
        // The duke position goes into the constructor. A promoted player is added to the arguments
        // only when present.
        val fragment = DukePromotionContentFragment(promotedDuke.isInKingdomUnion)
        promotedDuke.promotedPlayer?.let {
            fragment.arguments = Bundle().apply {
                putSerializable("promotedPlayer", it)
            }
        }

        cardFragment.showDetailFragment(fragment, getString(R.string.kingdom_duke_action_promote))
    }

    private fun showViceKingPromotion(promotedPlayer: IKingdomInfoViewModel.PromotedPlayer?) {
        val fragment = ViceKingPromotionContentFragment()
        // With no promoted player, the screen opens without arguments.
        promotedPlayer?.let {
            fragment.arguments = Bundle().apply {
                putSerializable("promotedPlayer", it)
            }
        }
        cardFragment.showDetailFragment(fragment, getString(R.string.kingdom_vice_king_nomination_action_promote))
    }

    internal fun cancelInvitation(invitationId: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Sent without a listener, so this fragment does not observe the result.
            TravianController.getKingdomController().cancelInvitationReservation(invitationId).executeAsync(null)
        }
    }

    internal fun dismissDuke(playerId: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Uses the player id from the event, unlike the abdicate path, which passes -1.
            TravianController.getKingdomController().cancelDuke(playerId).executeAsync(null)
        }
    }

    internal fun dismissGovernor(playerId: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            TravianController.getKingdomController().cancelGovernor(playerId).executeAsync(null)
        }
    }

    internal fun editKingdomDescription(newDescription: String) {
        // Stored in activeRequest so that onStop can clean it up. Success, field errors and global
        // errors each reach the view model separately.
        activeRequest =
            TravianController.getKingdomController().changeDescription(newDescription).executeAsync(object
                : BaseRequestListener<Unit> {
                override fun onResponse(response: Unit) {
                    lifecycleScope.launch {
                        viewModel.closeDescriptionEditor()
                    }
                }

                override fun onErrorResponse(errors: List<ResponseError>) {
                    lifecycleScope.launch {
                        // Field errors go to the view model, which can put them into the popup
                        // state. The open popup then shows them through setErrors.
                        viewModel.onDescriptionEditError(errors)
                    }
                }

                override fun onGlobalErrorResponse() {
                    lifecycleScope.launch {
                        viewModel.onDescriptionEditError(null)
                    }
                }
            })
    }

    internal fun editKingdomName(newKingdomName: String) {
        // The name is sent through changeTag. The result is routed to the view model like the
        // description flow above.
        activeRequest = TravianController.getKingdomController().changeTag(newKingdomName).executeAsync(object
            : BaseRequestListener<Unit> {
            override fun onResponse(response: Unit) {
                lifecycleScope.launch {
                    viewModel.closeEditKingdomName()
                }
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                lifecycleScope.launch {
                    viewModel.onKingdomNameEditError(errors)
                }
            }

            override fun onGlobalErrorResponse() {
                lifecycleScope.launch {
                    viewModel.onKingdomNameEditError(null)
                }
            }
        })
    }

    internal fun abdicate(state: AbdicatePopup.PlayerState) {
        // The role decides which call is made. Duke and governor abdication pass -1 rather than a
        // specific player id.
        activeRequest = when (state) {
            is AbdicatePopup.PlayerState.King -> {
                TravianController.getKingdomController().cancelKingdom().executeAsync(null)
            }
            is AbdicatePopup.PlayerState.ViceKing -> {
                TravianController.getKingdomController().cancelViceKing().executeAsync(null)
            }
            is AbdicatePopup.PlayerState.Duke -> {
                TravianController.getKingdomController().cancelDuke(-1).executeAsync(null)
            }
            is AbdicatePopup.PlayerState.Governor -> {
                TravianController.getKingdomController().cancelGovernor(-1).executeAsync(null)
            }
        }
    }

    internal fun copyToClipboard(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label comes from a string resource. The toast then confirms the copy to the
        // player.
        val clip = ClipData.newPlainText(getString(R.string.kingdom_invite_copy_link_hint), text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, R.string.kingdom_invite_copy_link_success, Toast.LENGTH_SHORT).show()
    }

    private fun onInvitePlayerClick(view: View) {
        // The button handlers only notify the view model. Navigation follows from the events it
        // emits.
        lifecycleScope.launch {
            viewModel.onInvitePlayerClicked()
        }
    }

    private fun onKingdomOptionsClick(view: View) {
        lifecycleScope.launch {
            viewModel.openKingdomOptions()
        }
    }

    private fun onCopyKingdomLinkClick(view: View) {
        lifecycleScope.launch {
            viewModel.logKingdomTag()
        }
    }
}
