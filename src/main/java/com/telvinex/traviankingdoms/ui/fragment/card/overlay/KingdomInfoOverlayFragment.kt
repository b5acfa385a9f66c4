/*
 * Shows an overlay's action buttons for a kingdom info card and sends each tap to a view model
 * that it shares with the card's kingdom info content fragment. onCreateView inflates the binding,
 * attaches a click listener to every button, then resolves the view model and starts collecting
 * its state. Each listener launches a suspend view model call in the fragment's lifecycleScope.
 * Only a Default state whose UI state is an overlay reaches updateOverlayButtons, which sets
 * visibility, text and enabled flags from the overlay kind and the player state. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.OvKingdomInfoBinding
import com.telvinex.traviankingdoms.ui.custom.popup.AbdicatePopup
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.KingdomInfoContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.KingdomInfoViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.launch

class KingdomInfoOverlayFragment : Fragment() {
    /**
     * Backing field for binding; it is null before onCreateView and after onDestroyView, and any
     * button accessor used then throws through the !! in binding.
     */
    private var _binding: OvKingdomInfoBinding? = null
    /**
     * Assigned in initViewModel; the listeners from initViews read it only when tapped, so setting
     * it after them in onCreateView is enough.
     */
    private lateinit var viewModel: IKingdomInfoViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OvKingdomInfoBinding.inflate(layoutInflater, container, false)

        initViews()
        initViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; later accessor calls throw
        // instead of touching stale views.
        _binding = null
    }

    private fun initViews() {
        // Each button follows the same pattern: the view model method is suspend, so the tap
        // launches a coroutine rather than calling it directly.
        showProfileButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.emitOverlayPlayerId()
            }
        }

        viceKingPromotionButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onPromoteToViceKing()
            }
        }

        dukePromotionButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onPromoteToDukeClicked()
            }
        }

        dismissButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onDismissMemberRequested()
            }
        }

        editKingdomNameButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.openEditKingdomName()
            }
        }

        editKingdomDescriptionButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.openEditDescription()
            }
        }

        abdicateButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.showAbdicatePopup()
            }
        }

        closeButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.closeOverlay()
            }
        }
    }

    private fun initViewModel() {
        // Throws if this fragment has no parent, if the parent is not a BaseCardFragment, or, at
        // the !! below, if the card holds no KingdomInfoContentFragment.
        val cardFragment = requireParentFragment() as BaseCardFragment
        val contentFragment = cardFragment.getFirstContentFragment(KingdomInfoContentFragment::class.java)!!
        // Using the content fragment as the ViewModelStoreOwner returns the instance that fragment
        // already holds, so overlay taps and content rendering act on the same state.
        viewModel = ViewModelProvider(contentFragment).get(KingdomInfoViewModel::class.java)

        viewLifecycleOwner.lifecycleScope.launch {
            this@KingdomInfoOverlayFragment.collectWhileStarted(viewModel.state) {
                // States that are not Default, or UI states that are not overlays, are skipped,
                // and the buttons keep whatever they showed last.
                if (it !is IKingdomInfoViewModel.State.Default) return@collectWhileStarted
                val uiState = it.uiState
                if (uiState !is IKingdomInfoViewModel.UIState.ShowingOverlay) return@collectWhileStarted

                updateOverlayButtons(uiState)
            }
        }
    }

    private val binding: OvKingdomInfoBinding get() = _binding!!

    private val showProfileButton: Button get() = binding.showProfileButton
    private val dukePromotionButton: Button get() = binding.dukePromotionButton
    private val viceKingPromotionButton: Button get() = binding.viceKingPromotionButton
    private val dismissButton: Button get() = binding.dismissButton
    private val abdicateButton: Button get() = binding.abdicateButton
    private val closeButton: Button get() = binding.closeButton
    private val editKingdomNameButton: Button get() = binding.editNameButton
    private val editKingdomDescriptionButton: Button get() = binding.editDescriptionButton

    private fun updateOverlayButtons(uiState: IKingdomInfoViewModel.UIState.ShowingOverlay) {
        // Visibility uses is checks, so subtypes of an overlay kind count too; for example a
        // governor overlay shows the duke button only when canBePromotedToDuke is true.
        showProfileButton.isVisible = uiState is IKingdomInfoViewModel.UIState.ShowingKingdomMemberOverlay

        viceKingPromotionButton.isVisible = uiState is IKingdomInfoViewModel.UIState.ShowingKingdomMemberOverlay && uiState.canBePromotedToViceKing
        dukePromotionButton.isVisible = uiState is IKingdomInfoViewModel.UIState.ShowingGovernorOverlay && uiState.canBePromotedToDuke

        dismissButton.isVisible = uiState is IKingdomInfoViewModel.UIState.ShowingKingdomMemberOverlay

        // Both edit buttons need the options overlay and a player state of any King subtype; a
        // Governor, Duke or ViceKing sees only the abdicate button here.
        editKingdomNameButton.isVisible = uiState is IKingdomInfoViewModel.UIState.ShowingKingdomOptionsOverlay && uiState.playerState is AbdicatePopup.PlayerState.King
        editKingdomDescriptionButton.isVisible = uiState is IKingdomInfoViewModel.UIState.ShowingKingdomOptionsOverlay && uiState.playerState is AbdicatePopup.PlayerState.King
        abdicateButton.isVisible = uiState is IKingdomInfoViewModel.UIState.ShowingKingdomOptionsOverlay

        when (uiState) {
            is IKingdomInfoViewModel.UIState.ShowingDukeOverlay -> {
                // When mayDismiss is false the label switches to the overflow text and the button
                // is disabled, so the dismiss request cannot be sent.
                dismissButton.setText(if (uiState.mayDismiss) R.string.dismiss_duke else R.string.dismiss_duke_overflow)
                dismissButton.setEnabled(uiState.mayDismiss)

                closeButton.setText(R.string.close_button)
            }
            is IKingdomInfoViewModel.UIState.ShowingGovernorOverlay -> {
                dismissButton.setText(if (uiState.mayDismiss) R.string.dismiss_governor else R.string.dismiss_governor_overflow)
                dismissButton.setEnabled(uiState.mayDismiss)

                closeButton.setText(R.string.close_button)
            }
            is IKingdomInfoViewModel.UIState.ShowingKingdomOptionsOverlay -> {
                // The abdicate label follows the player state: Duke always gets the no-replacement
                // text, and ViceKing picks between the two replacement texts by hasReplacement.
                abdicateButton.setText(
                    when (val playerState = uiState.playerState) {
                        is AbdicatePopup.PlayerState.King.Default.DukeReplacement -> R.string.abdicate_with_replacement
                        is AbdicatePopup.PlayerState.King.Default.NoReplacement -> R.string.abdicate_king_no_nobility_available_default
                        is AbdicatePopup.PlayerState.King.Union.NoReplacement -> R.string.abdicate_king_no_nobility_available_union
                        is AbdicatePopup.PlayerState.King.Union.ViceKingReplacement -> R.string.abdicate_king_with_vice_king_replacement
                        is AbdicatePopup.PlayerState.Governor -> R.string.abdicate_governor
                        is AbdicatePopup.PlayerState.Duke -> R.string.abdicate_no_replacement
                        is AbdicatePopup.PlayerState.ViceKing -> if (playerState.hasReplacement()) R.string.abdicate_with_replacement else R.string.abdicate_no_replacement
                    }
                )

                // Only the options overlay uses the exit label; the duke and governor overlays set
                // the plain close text.
                closeButton.setText(R.string.close_button_exit)
            }
            else -> throw kotlin.NoWhenBranchMatchedException()
        }
    }
}
