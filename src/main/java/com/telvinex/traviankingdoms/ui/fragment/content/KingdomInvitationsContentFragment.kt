/*
 * Shows the player's kingdom invitations as a list, with an animated popup that can show a player
 * profile on top of it. In onStart a loader listener is registered for KINGDOM_INVITATIONS. Its
 * GroupInvitation models go to the view model's sendInvitations. The view model's state flow
 * drives applyState, which switches between the progress bar, the empty text and the list, and
 * opens or closes the popup. Its event flow sends decline requests through the kingdom controller.
 * The binding exists only between onCreateView and onDestroyView, and lManager must be set in
 * onCreate before onCreateView builds the loader queue from it.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.databinding.FrCoKingdomInvitationsBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.ui.adapter.KingdomInvitationsAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.helper.BaseChatConversationLinkPopupHelper
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ContentLink
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.KingdomInvitationsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInvitationsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.KingdomInvitationsViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.launch

class KingdomInvitationsContentFragment : BaseContentFragment() {
    companion object

    private var _binding: FrCoKingdomInvitationsBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that may outlive the
     * view read _binding instead.
     */
    private val binding: FrCoKingdomInvitationsBinding get() = _binding!!
    private val linkPopupGroup: Group get() = binding.linkPopupGroup
    private val linkPopupLayout get() = binding.linkPopupLayout
    private val linkPopupShade get() = binding.linkPopupShade

    private lateinit var viewModel: IKingdomInvitationsViewModel
    private lateinit var coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue
    private lateinit var lManager: LoaderManager
    private lateinit var adapter: KingdomInvitationsAdapter

    private var linkPopupHelper: BaseChatConversationLinkPopupHelper? = null
    private var linkPopupShadeAnimator: ViewPropertyAnimatorCompat? = null
    private var linkPopupDialogAnimator: ViewPropertyAnimatorCompat? = null
    /**
     * Holds the direction last asked for. linkPopupGroup stays VISIBLE during a fade-out, so
     * visibility alone cannot tell showing from hiding.
     */
    private var isLinkPopupRequested = false

    private fun setLinkPopupVisibility(isVisible: Boolean) {
        // Skips repeated requests. Example: mid fade-out the group is VISIBLE and the flag is
        // false, so hide(false) matches and returns, while show(true) differs and goes on to
        // reverse the fade.
        if (isVisible == (linkPopupGroup.visibility == View.VISIBLE && isLinkPopupRequested)) return
        isLinkPopupRequested = isVisible

        // Detaches the previous animators' listeners, so a stale fade-out end cannot set the group
        // GONE or close the helper after a show request has reversed it.
        linkPopupShadeAnimator?.setListener(null)
        linkPopupDialogAnimator?.setListener(null)

        // Showing always restarts both views from fully transparent, even if a fade-out was
        // partway done.
        if (isVisible) {
            linkPopupGroup.visibility = View.VISIBLE
            linkPopupShade.alpha = 0f
            linkPopupLayout.alpha = 0f
        }

        val alpha = if (isVisible) 1f else 0f

        val shadeAnimator = ViewCompat.animate(linkPopupShade).alpha(alpha)
        linkPopupShadeAnimator = shadeAnimator

        val dialogAnimator = ViewCompat.animate(linkPopupLayout).alpha(alpha)
        linkPopupDialogAnimator = dialogAnimator

        // Both fades last 250 ms and end together.
        shadeAnimator.setDuration(250)
        dialogAnimator.setDuration(250)

        shadeAnimator.setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationEnd(view: View) {
                shadeAnimator.setListener(null)
            }
        })

        dialogAnimator.setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationEnd(view: View) {
                dialogAnimator.setListener(null)
                // Only the end of a hide removes the group and disposes of the popup helper.
                // _binding is read nullably because the view may already be destroyed when the
                // animation ends.
                if (!isVisible) {
                    _binding?.linkPopupGroup?.visibility = View.GONE
                    linkPopupHelper?.close()
                    linkPopupHelper = null
                }
            }
        })
    }

    /**
     * Fades the popup in and replaces any open helper with a new one for the link. Closing that
     * popup reloads the invitations.
     */
    private fun showProfile(link: ContentLink) {
        setLinkPopupVisibility(true)

        linkPopupHelper?.close()
        linkPopupHelper = BaseChatConversationLinkPopupHelper.createHelper(
            link = link,
            progressBar = binding.linkPopupProgressBar,
            header = binding.linkPopupHeader,
            container = binding.linkPopupFragmentContainer,
            loaderManager = LoaderManager.getInstance(this),
            lifecycleScope = lifecycleScope,
            childFragmentManager = childFragmentManager,
            onClosePopup = { lifecycleScope.launch { viewModel.loadInvitations() } }
        )
    }

    /**
     * Maps one state onto the views. Example: Loaded.Invitations.Default hides the progress bar
     * and the empty text, shows the container and the list, submits the list and hides any popup.
     * Every state except ShowingPlayerProfile hides the popup.
     */
    private fun applyState(state: IKingdomInvitationsViewModel.State) {
        binding.loadingProgressBar.visibility =
            if (state is IKingdomInvitationsViewModel.State.Loading) View.VISIBLE
            else View.GONE

        val isLoaded = state is IKingdomInvitationsViewModel.State.Loaded
        binding.kingdomInvitationsContainer.visibility =
            if (isLoaded) View.VISIBLE
            else View.GONE

        if (state !is IKingdomInvitationsViewModel.State.Loaded.Invitations.ShowingPlayerProfile) {
            setLinkPopupVisibility(false)
        }

        if (isLoaded) {
            binding.emptyText.visibility =
                if (state is IKingdomInvitationsViewModel.State.Loaded.NoInvitations) View.VISIBLE
                else View.GONE

            binding.kingdomInvitationsRecyclerView.visibility =
                if (state is IKingdomInvitationsViewModel.State.Loaded.Invitations) View.VISIBLE
                else View.GONE

            when (state) {
                is IKingdomInvitationsViewModel.State.Loaded.Invitations -> updateInvitations(state)
                IKingdomInvitationsViewModel.State.Loaded.NoInvitations -> {}
            }
        }
    }

    private fun updateInvitations(state: IKingdomInvitationsViewModel.State.Loaded.Invitations) {
        // The list is submitted for both Invitations subtypes, so it stays current behind an open
        // profile popup.
        adapter.submitList(state.invitedPlayers)

        // Each ShowingPlayerProfile state applied builds a fresh popup helper for that player id.
        when (state) {
            is IKingdomInvitationsViewModel.State.Loaded.Invitations.ShowingPlayerProfile ->
                showProfile(ContentLink.Player(state.playerId.playerId))
            is IKingdomInvitationsViewModel.State.Loaded.Invitations.Default -> {}
        }
    }

    private fun sendInvitationAction(invitationId: Int) {
        // The request runs asynchronously with a null callback, so its outcome is not handled in
        // this method.
        TravianController.getKingdomController().declineInvitation(invitationId).executeAsync(null)
    }

    private val dataModelListener = object : SimpleTravianLoaderListener() {
        // Only KINGDOM_INVITATIONS results are used, and only their GroupInvitation models are
        // passed on to the view model, in a coroutine.
        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            when (modelType) {
                ModelType.KINGDOM_INVITATIONS -> {
                    data?.let {
                        TravianLoaderManager.filterModels(it, GroupInvitation::class.java).let {
                            lifecycleScope.launch { viewModel.sendInvitations(it) }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here because onCreateView needs it to build the loader queue.
        lManager = LoaderManager.getInstance(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FrCoKingdomInvitationsBinding.inflate(inflater, container, false)
        // Must exist before initViews, which hands it to the adapter.
        coroutineCacheLoaderQueue = CoroutineCacheLoaderQueue(lifecycleScope, 100, lManager)

        initViews()
        initViewModel()

        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the old view can be freed. Late callbacks then see null through _binding.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so loader results arrive only
        // while the fragment is started. The popup helper is resumed and paused in the same steps.
        TravianLoaderManager.instance.loadModels(arrayOf(ModelType.KINGDOM_INVITATIONS), dataModelListener)
        linkPopupHelper?.resume()
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
        linkPopupHelper?.pause()
    }

    private fun initViewModel() {
        // The view model is scoped to the fragment and so survives view recreation. Its flows are
        // collected in the view's lifecycle scope, so collection ends with the view.
        viewModel = ViewModelProvider(
            this,
            KingdomInvitationsViewModelFactory()
        )[KingdomInvitationsViewModel::class.java]

        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.state) { applyState(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every event from the view model becomes one decline request for its invitation id.
            collectWhileStarted(viewModel.eventFlow) {
                sendInvitationAction(it.invitationId)
            }
        }
    }

    private fun initViews() {
        // Each row click is forwarded to the view model inside a coroutine on the fragment's
        // lifecycle scope.
        adapter = KingdomInvitationsAdapter(
            cacheLoaderQueue = coroutineCacheLoaderQueue,
            lifecycleScope = lifecycleScope,
            onPlayerNameClicked = { lifecycleScope.launch { viewModel.removeInvitedPlayer(it.playerId) } },
            onDeclineInvitationClicked = { lifecycleScope.launch { viewModel.declineInvitation(it.invitationId) } }
        )

        binding.kingdomInvitationsRecyclerView.apply {
            adapter = this@KingdomInvitationsContentFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
        }

        // Tapping the shade or the close button reloads the invitations. The popup then closes
        // only if the view model emits a state other than ShowingPlayerProfile.
        linkPopupShade.setOnClickListener { onRetryClicked(it) }
        binding.linkPopupCloseButton.setOnClickListener { onReloadClicked(it) }
    }

    private fun onRetryClicked(view: View) {
        lifecycleScope.launch { viewModel.loadInvitations() }
    }

    private fun onReloadClicked(view: View) {
        lifecycleScope.launch { viewModel.loadInvitations() }
    }
}
