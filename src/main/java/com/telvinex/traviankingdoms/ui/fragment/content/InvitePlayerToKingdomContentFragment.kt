/*
 * Shows the players who can be invited into one kingdom and sends an invitation when the user
 * picks one of their villages. onCreate reads the kingdom from the arguments, and onCreateView
 * builds the binding, the loader queue, the list adapter and the view model, in that order.
 * onStart fetches the invitation candidates on the IO dispatcher and registers a loader listener
 * for the game world and kingdom invitations, and all three results are pushed into the view
 * model. Every state the view model emits goes through updateState, which switches the loading
 * view, error text, player list, size-limit banner and profile popup.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.databinding.FrCoInvitePlayerToKingdomBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.responses.kingdom.GetPlayersForInvitationResponse
import com.telvinex.traviankingdoms.ui.adapter.InvitablePlayerAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.helper.BaseChatConversationLinkPopupHelper
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ContentLink
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.InvitePlayerToKingdomViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IInvitePlayerToKingdomViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.InvitePlayerToKingdomViewModelFactory
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The kingdom argument must be present, or onCreate fails.
 */
class InvitePlayerToKingdomContentFragment: BaseContentFragment() {
    companion object

    /**
     * Read once in onCreate from the "kingdom" argument, and then passed to the view model factory
     * and used to pick the info text.
     */
    private lateinit var kingdom: Kingdom
    private lateinit var loaderManager: LoaderManager
    private lateinit var viewModel: IInvitePlayerToKingdomViewModel
    /**
     * Rebuilt on each onCreateView and handed to the player adapter, so it has to exist before
     * initViews runs.
     */
    private lateinit var cacheLoaderQueue: CoroutineCacheLoaderQueue

    private lateinit var playerAdapter: InvitablePlayerAdapter

    /**
     * Non-null only from onCreateView until onDestroyView; getBinding throws outside that window.
     */
    private var binding: FrCoInvitePlayerToKingdomBinding? = null
    /**
     * Candidate fetch started in onStart and cancelled in onStop, so every start triggers a new
     * request.
     */
    private var job: Job? = null
    private var isStateSaved = false
    /**
     * The running fade animators are kept so the next transition can detach their end listeners
     * before it starts.
     */
    private var shadeAnimator: ViewPropertyAnimatorCompat? = null
    private var popupAnimator: ViewPropertyAnimatorCompat? = null
    /**
     * Created when a profile popup opens, paused and resumed with onStop and onStart, and closed
     * and cleared only when a fade-out ends.
     */
    private var linkPopupHelper: BaseChatConversationLinkPopupHelper? = null
    private var isLinkPopupRequested = false

    /**
     * Order matters here: Loading hides all content first, then any state other than a profile
     * state closes the popup, and only Loaded states decide what content is shown.
     */
    private fun updateState(state: IInvitePlayerToKingdomViewModel.State) {
        getBinding().loadingProgressBar.visibility = if (state is IInvitePlayerToKingdomViewModel.State.Loading) View.VISIBLE else View.GONE

        if (state is IInvitePlayerToKingdomViewModel.State.Loading) {
            getKingdomSizeLimitContainer().visibility = View.GONE
            getPlayersListContainer().visibility = View.GONE
            getErrorMessageView().visibility = View.GONE
        }

        // For example, going from ShowingPlayerProfile back to plain Players fades the popup out,
        // while the list stays visible.
        if (state !is IInvitePlayerToKingdomViewModel.State.Loaded.Players.ShowingKingdomProfile
            && state !is IInvitePlayerToKingdomViewModel.State.Loaded.Players.ShowingPlayerProfile
        ) {
            setLinkPopupVisibility(false)
        }

        if (state is IInvitePlayerToKingdomViewModel.State.Loaded) {
            // The list container is shown only for Players and its profile subtypes; the denied
            // and no-eligible states show just the error text.
            getPlayersListContainer().visibility = if (state is IInvitePlayerToKingdomViewModel.State.Loaded.Players) View.VISIBLE else View.GONE

            when (state) {
                is IInvitePlayerToKingdomViewModel.State.Loaded.KingdomChangeDenied -> {
                    showKingdomChangeDenied(state)
                }
                is IInvitePlayerToKingdomViewModel.State.Loaded.NoEligiblePlayers -> {
                    showNoEligiblePlayers()
                }
                is IInvitePlayerToKingdomViewModel.State.Loaded.Players -> {
                    showPlayers(state)
                }
            }
        }
    }

    private fun showKingdomChangeDenied(state: IInvitePlayerToKingdomViewModel.State.Loaded.KingdomChangeDenied) {
        getErrorMessageView().visibility = View.VISIBLE
        // A temporary denial gets its own message, separate from the permanent one.
        getErrorMessageView().setText(if (state.isTemporary()) R.string.ts_fr_co_invite_player_to_kingdom_kingdom_change_forbidden_temporary else R.string.ts_fr_co_invite_player_to_kingdom_kingdom_change_forbidden)
    }

    private fun showNoEligiblePlayers() {
        getErrorMessageView().visibility = View.VISIBLE
        getErrorMessageView().setText(R.string.ts_fr_co_invite_player_to_kingdom_no_eligible_players)
    }

    /**
     * The error text is hidden again here, because an earlier denied or empty state may have left
     * it visible.
     */
    private fun showPlayers(state: IInvitePlayerToKingdomViewModel.State.Loaded.Players) {
        getErrorMessageView().visibility = View.GONE
        playerAdapter.submitList(state.invitablePlayers)
        // The size-limit banner is shown on top of the list instead of replacing it, so the
        // players stay visible when the limit is reached.
        getKingdomSizeLimitContainer().visibility = if (state.kingdomSizeLimitReached) View.VISIBLE else View.GONE

        // Both profile states are subtypes of Players, so the list is refreshed under the popup
        // before the popup is opened for the kingdom or player id.
        if (state is IInvitePlayerToKingdomViewModel.State.Loaded.Players.ShowingKingdomProfile) {
            showLinkPopup(ContentLink.Kingdom(state.kingdomId.kingdomId))
        } else if (state is IInvitePlayerToKingdomViewModel.State.Loaded.Players.ShowingPlayerProfile) {
            showLinkPopup(ContentLink.Player(state.playerId.playerId))
        }
    }

    private fun initViewModel() {
        val args = InvitePlayerToKingdomViewModelFactory(kingdom)
        // The provider is scoped to this fragment, so the view model and its state outlive a
        // recreated view.
        viewModel = ViewModelProvider(this, args)[InvitePlayerToKingdomViewModel::class.java]

        viewLifecycleOwner.lifecycleScope.launch {
            // Each state emission runs updateState, which touches the binding and playerAdapter,
            // so initViews must have run before this.
            this@InvitePlayerToKingdomContentFragment.collectWhileStarted(viewModel.state) {
                updateState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@InvitePlayerToKingdomContentFragment.collectWhileStarted(viewModel.villageEvents) {
                // The event's value is the id of the chosen village, and the invitation is sent
                // for that village.
                inviteToKingdom(it.villageId)
            }
        }
    }

    private fun initViews() {
        // UNITED kingdoms get the nation-based explanation; every other type gets the default
        // text.
        getBinding().description.setText(if (kingdom.kingdomType == Kingdom.KingdomType.UNITED) R.string.ts_fr_co_invite_player_to_kingdom_text_nation_based else R.string.ts_fr_co_invite_player_to_kingdom_text)

        // The three callbacks forward player-profile, kingdom-profile and village-selection clicks
        // to the view model, each inside a coroutine on lifecycleScope.
        playerAdapter = InvitablePlayerAdapter(
            cacheLoaderQueue,
            lifecycleScope,
            {
                lifecycleScope.launch { viewModel.showPlayerProfile(it) }
            },
            {
                lifecycleScope.launch { viewModel.showKingdomProfile(it) }
            },
            {
                lifecycleScope.launch { viewModel.selectVillage(it) }
            }
        )

        getBinding().invitablePlayersRecyclerView.adapter = playerAdapter
        getBinding().invitablePlayersRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        getBinding().invitablePlayersRecyclerView.itemAnimator = DefaultItemAnimator()

        // The shade and the close button do not hide the popup themselves; they ask the view model
        // to dismiss, and the next state change closes it through updateState.
        getLinkPopupShade().setOnClickListener {
            lifecycleScope.launch { viewModel.dismissProfile() }
        }
        getBinding().linkPopupCloseButton.setOnClickListener {
            lifecycleScope.launch { viewModel.dismissProfile() }
        }
    }

    private fun getBinding(): FrCoInvitePlayerToKingdomBinding {
        return binding!!
    }

    private fun getErrorMessageView(): TextView {
        return getBinding().errorMessage
    }

    private fun getPlayersListContainer(): ConstraintLayout {
        return getBinding().invitablePlayersListContainer
    }

    private fun getKingdomSizeLimitContainer(): ConstraintContentBoxView {
        return getBinding().kingdomSizeLimitReachedContainer
    }

    private fun getLinkPopupGroupView(): Group {
        return getBinding().linkPopupGroup
    }

    private fun getLinkPopupLayout(): ConstraintLayout {
        return getBinding().linkPopupLayout
    }

    private fun getLinkPopupShade(): View {
        return getBinding().linkPopupShade
    }

    /**
     * The invite goes through the shared player controller and is started with executeAsync(null).
     */
    private fun inviteToKingdom(villageId: Int) {
        val playerController = TravianController.getPlayerController()
        playerController.inviteToKingdom(villageId).executeAsync(null)
    }

    private fun setLinkPopupVisibility(
        isVisible: Boolean,
    ) {
        // Runs only when the requested visibility differs from the Group's current one, so
        // repeated calls with the same value do nothing.
        if (isVisible != (getLinkPopupGroupView().visibility == View.VISIBLE && isLinkPopupRequested)) {
            isLinkPopupRequested = isVisible
            // Detaching the old listeners stops an interrupted fade from later hiding the group or
            // closing a newer helper.
            shadeAnimator?.setListener(null)
            popupAnimator?.setListener(null)

            if (isVisible) {
                // The group becomes visible at alpha 0 so that both views fade in from fully
                // transparent.
                getLinkPopupGroupView().visibility = View.VISIBLE
                getLinkPopupShade().alpha = 0.0f
                getLinkPopupLayout().alpha = 0.0f
            }

            val alpha = if (isVisible) 1.0f else 0.0f
            // ViewCompat.animate returns the view's own animator, so setting a new alpha takes
            // over from any fade still running on it.
            val shadeAnimator = ViewCompat.animate(getLinkPopupShade())
                .alpha(alpha)
                .also { this.shadeAnimator = it }
            val popupAnimator = ViewCompat.animate(getLinkPopupLayout())
                .alpha(alpha)
                .also { this.popupAnimator = it }

            shadeAnimator.setDuration(250L)
            popupAnimator.setDuration(250L)

            shadeAnimator.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    shadeAnimator.setListener(null)
                }
            })
            popupAnimator.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    popupAnimator.setListener(null)
                    // Only a fade-out hides the group and releases the helper; after a fade-in the
                    // group simply stays visible.
                    if (!isVisible) {
                        binding?.linkPopupGroup?.visibility = View.GONE
                        linkPopupHelper?.close()
                        linkPopupHelper = null
                    }
                }
            })
        }
    }

    private fun showLinkPopup(link: ContentLink) {
        // The popup fades in first, and then a helper fills its progress bar, header and fragment
        // container for the link; the helper's dismiss callback also goes through the view model.
        setLinkPopupVisibility(true)
        linkPopupHelper?.close()
        linkPopupHelper = BaseChatConversationLinkPopupHelper.createHelper(
            link,
            getBinding().linkPopupProgressBar,
            getBinding().linkPopupHeader,
            getBinding().linkPopupFragmentContainer,
            LoaderManager.getInstance(this),
            lifecycleScope,
            childFragmentManager,
            {
                lifecycleScope.launch { viewModel.dismissProfile() }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        // From API 33 the typed getSerializable is used; older versions use the deprecated untyped
        // call and a cast.
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("kingdom", Kingdom::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable("kingdom") as Kingdom?
        }
        // A missing kingdom argument ends in an IllegalStateException from error().
        kingdom = serializable ?: error("kingdom arguments needs to be given")
        loaderManager = LoaderManager.getInstance(this)
        isStateSaved = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FrCoInvitePlayerToKingdomBinding.inflate(inflater, container, false)
        // The queue is tied to lifecycleScope and the fragment's loader manager, and is created
        // before initViews because the adapter needs it.
        cacheLoaderQueue = CoroutineCacheLoaderQueue(lifecycleScope, 100, loaderManager)
        // Views and the adapter are set up before the view model, because state collection calls
        // into both.
        initViews()
        initViewModel()

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be released; getBinding must not be called after
        // this.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
    }

    override fun onStart() {
        super.onStart()

        // Registers dataModelListener for the game world and invitation models; onStop unregisters
        // it, so updates only arrive while the fragment is started.
        TravianLoaderManager.instance.loadModels(
            arrayOf(
                TravianLoaderManager.ModelType.GAME_WORLD,
                TravianLoaderManager.ModelType.KINGDOM_INVITATIONS,
            ),
            dataModelListener
        )

        // execute() is called directly, so the request runs on the IO dispatcher, off the main
        // thread.
        job = lifecycleScope.launch(Dispatchers.IO) {
            val kingdomController = TravianController.getKingdomController()
            val response = kingdomController.getPlayersForInvitation().execute()

            when (response) {
                is RequestResult.Success -> {
                    // On success, the response's candidates are handed to the view model as the
                    // full list of invitable players.
                    val allPlayers = (response.response as GetPlayersForInvitationResponse).candidates
                    viewModel.setInvitablePlayers(allPlayers)
                }
                is RequestResult.Error,
                RequestResult.GlobalError -> {
                    // Failures are only logged; nothing is sent to the view model in that case.
                    TRLog.e(
                        InvitePlayerToKingdomContentFragment::class.java,
                        "Failed to load invitable players: $response",
                    )
                }
            }
        }

        // A popup that was open before onStop resumes its helper here.
        linkPopupHelper?.resume()
    }

    override fun onStop() {
        super.onStop()

        // Cancelling stops a fetch still in flight, so a late result cannot reach the view model
        // after stop.
        job?.cancel()
        job = null

        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)

        // The popup helper is paused here, not closed, so an open profile can continue after the
        // next onStart.
        linkPopupHelper?.pause()
    }

    /**
     * Dispatches loaded models by type and forwards each to the view model inside a coroutine on
     * lifecycleScope.
     */
    private val dataModelListener = object: TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType === TravianLoaderManager.ModelType.KINGDOM_INVITATIONS) {
                if (data != null) {
                    // Only GroupInvitation entries are kept from the loaded list before it reaches
                    // the view model.
                    val filteredData = TravianLoaderManager.filterModels(data, GroupInvitation::class.java)
                    lifecycleScope.launch {
                        viewModel.setInvitations(filteredData)
                    }
                }
            } else if (modelType === TravianLoaderManager.ModelType.GAME_WORLD) {
                // An empty or null game-world result is ignored; otherwise the last entry is used
                // as the current game world.
                if (data != null && data.isNotEmpty()) {
                    val gameworld = data.last() as Gameworld
                    lifecycleScope.launch {
                        viewModel.setGameWorld(gameworld)
                    }
                }
            }
        }
    }
}
