/*
 * A base screen for offering a kingdom member promotion to a duke or viceking, driven by a view
 * model. Arguments read in onCreate supply an optional promoted player to the view model factory,
 * which onCreateView builds after inflating and wiring the views. User taps and dialog selections
 * become view model calls. Three flows come back: state switches the visible boxes and opens or
 * closes the player search dialog, messages start the server offer, and eventFlow closes the
 * detail view. The server result returns to the view model as a new search or as errors.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.BaseRequestListener
import com.telvinex.traviankingdoms.databinding.FrCoKingdomMemberPromotionBinding
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.gen.Kingdom.KingdomRole
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView.AutoCompleteSearchType
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView.AutocompleteEnumFlag
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView.OnAutocompleteSearchListener
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.KingdomMemberPromotionViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.PromotedPlayer
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomMemberPromotionViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomMemberPromotionViewModel.State
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomMemberPromotionViewModel.State.Information
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomMemberPromotionViewModel.State.Promotion
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.KingdomMemberPromotionViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted

import kotlinx.coroutines.launch

/**
 * Subclasses fix the texts and the role. The role is sent to the server through getRole() and also
 * chooses which search results the player dialog offers.
 */
abstract class BaseKingdomMemberPromotionContentFragment(
	@param:StringRes private val informationHeaderId: Int,
	@param:StringRes private val informationId: Int,
	@param:StringRes private val privilegesHeaderId: Int,
	private val privileges: CharSequence,
	@param:StringRes private val playerNameHeaderId: Int,
	private val kingdomRole: KingdomRole
) : BaseContentFragment() {

	private var _binding: FrCoKingdomMemberPromotionBinding? = null
	/**
	 * Valid only after inflation in onCreateView; reading it while _binding is null throws a
	 * NullPointerException.
	 */
	private val binding get() = _binding!!

	private val informationContainer: ConstraintContentBoxView
		get() = binding.informationContainer
	private val privilegesContainer: ConstraintContentBoxView
		get() = binding.privilegesContainer
	private val playerNameContainer: ConstraintContentBoxView
		get() = binding.playerNameContainer
	private val messageToPlayerContainer: ConstraintContentBoxView
		get() = binding.messageToPlayerContainer
	private val playerNameEditText: EditText
		get() = binding.playerNameEditText
	private val messageToPlayerEditText: EditText
		get() = binding.messageToPlayerEditText

	private val errorText: TextView
		get() = binding.errorText
	private val offerPromotionButton: Button
		get() = binding.offerPromotionButton
	private val cancelButton: Button
		get() = binding.cancelButton

	/**
	 * Set in onCreate from the arguments and handed to the view model factory; stays null when the
	 * "promotedPlayer" key is absent.
	 */
	private var promotedPlayer: PromotedPlayer? = null

	private lateinit var viewModel: IKingdomMemberPromotionViewModel
	/**
	 * Holds the open search dialog so that a later state can dismiss it before showing a new one,
	 * or close it when the popup flag turns false.
	 */
	private var autoCompletionDialog: AutoCompletionDialog? = null

	/**
	 * Most callbacks do nothing. matchesResult returns true so every result is kept, and only a
	 * selection leads to any work.
	 */
	private val autocompleteSearchListener = object : OnAutocompleteSearchListener {
		override fun onSearchSubmitted(input: String?) {}

		override fun matchesResult(
			query: String?,
			searchResult: AutocompleteSearchResult?,
			isCoordinate: Boolean
		): Boolean {
			return true
		}

		override fun getResultText(searchResult: AutocompleteSearchResult?): String {
			// Gives an empty label when the result or its name is null.
			return searchResult?.name ?: ""
		}

		override fun onClear() {}

		// Passes the chosen player's id and name to the view model, whose next state then drives
		// the screen.
		override fun onResultSelected(searchResult: AutocompleteSearchResult) {
			lifecycleScope.launch {
				viewModel.promotePlayer(
					searchResult.playerId,
					searchResult.name
				)
			}
		}

		override fun onResultsVisibilityChanged(listIsVisible: Boolean) {}

		override fun formatNumberInput(input: String?): String? {
			return null
		}
	}

	/**
	 * Construction fails for any other role; for example, a governor role throws
	 * IllegalArgumentException here.
	 */
	init {
		// Only dukes and vicekings can be offered a promotion here
		require(kingdomRole == KingdomRole.DUKE || kingdomRole == KingdomRole.VICEKING) {
			"Only ${KingdomRole.DUKE} and ${KingdomRole.VICEKING} allowed as kingdomRole, but got $kingdomRole"
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FrCoKingdomMemberPromotionBinding.inflate(inflater, container, false)
		// The views are configured first because the collectors launched in initViewModel write to
		// binding views whenever a state arrives.
		initViews()
		initViewModel()

		return binding.rootView
	}

	private fun initViewModel() {
		// Relies on onCreate having already read promotedPlayer, since onCreate runs before
		// onCreateView.
		val factory = KingdomMemberPromotionViewModelFactory(promotedPlayer)
		viewModel = ViewModelProvider(this, factory).get(KingdomMemberPromotionViewModel::class.java)

		// Each collector runs only while the fragment is started, as collectWhileStarted governs.
		// The three flows work independently of one another.
		lifecycleScope.launch {
			this@BaseKingdomMemberPromotionContentFragment.collectWhileStarted(viewModel.state) { state ->
				applyState(state)
			}
		}

		lifecycleScope.launch {
			this@BaseKingdomMemberPromotionContentFragment.collectWhileStarted(viewModel.eventFlow) {
				// The close request takes effect only when the fragment is hosted by a card
				// fragment; otherwise the event is ignored.
				if (isAttachedToCardFragment()) {
					cardFragment.removeDetailFragment()
				}
			}
		}

		lifecycleScope.launch {
			this@BaseKingdomMemberPromotionContentFragment.collectWhileStarted(viewModel.messages) { player ->
				promotePlayer(player.playerId, player.message)
			}
		}
	}

	private fun initViews() {
		informationContainer.setHeader(informationHeaderId)
		binding.informationText.setText(informationId)

		privilegesContainer.setHeader(privilegesHeaderId)
		binding.privilegesText.text = privileges
		playerNameContainer.setHeader(playerNameHeaderId)

		// Caps the message at insetWidth characters taken from the shared char limits config.
		messageToPlayerEditText.filters =
			arrayOf<InputFilter>(
				InputFilter.LengthFilter(TravianConstants.charLimitsConfig.societyInvitationCharLimit)
			)

		playerNameEditText.setOnClickListener { view: View -> onPlayerNameClicked(view) }
		playerNameEditText.setOnTouchListener { view: View, event: MotionEvent -> onPlayerNameTouched(view, event) }
		offerPromotionButton.setOnClickListener { view: View -> onOfferPromotionClicked(view) }
		cancelButton.setOnClickListener { view: View -> onCancelClicked(view) }
	}

	private fun onPlayerNameClicked(view: View): Unit {
		lifecycleScope.launch { viewModel.loadPromotionState() }
	}

	/**
	 * Runs for every motion event of a gesture, not only a tap, and returns true to consume each
	 * one.
	 */
	private fun onPlayerNameTouched(view: View, event: MotionEvent): Boolean {
		lifecycleScope.launch { viewModel.loadPromotionState() }
		return true
	}

	private fun onOfferPromotionClicked(view: View): Unit {
		lifecycleScope.launch { viewModel.confirmPromotion() }
	}

	private fun onCancelClicked(view: View): Unit {
		// The cancel button asks the view model to reopen the search popup so another player can
		// be chosen.
		lifecycleScope.launch { viewModel.openSearchPopup() }
	}

	/**
	 * Sends the offer with the role's server value. Success makes the view model search players
	 * again, request errors are forwarded as a list, and a global error passes null to showErrors.
	 */
	private fun promotePlayer(playerId: Int, message: String) {
		val call = TravianController.getKingdomController().offerPromotion(
			playerId,
			kingdomRole.role,
			message
		)
		call.executeAsync(object : BaseRequestListener<Unit> {
			override fun onResponse(response: Unit) {
				lifecycleScope.launch { viewModel.searchPlayers() }
			}

			override fun onErrorResponse(errors: List<ResponseError>) {
				lifecycleScope.launch { viewModel.showErrors(errors) }
			}

			override fun onGlobalErrorResponse() {
				lifecycleScope.launch { viewModel.showErrors(null) }
			}
		})
	}

	private fun applyState(state: State) {
		// Only one state kind shows its boxes. For example, Information shows just the information
		// box, while Promotion shows privileges, name, message and cancel, plus the error line
		// when errorText is non-null.
		val isPromotion = state is Promotion

		informationContainer.visibility = if (state is Information) View.VISIBLE else View.GONE
		privilegesContainer.visibility = if (isPromotion) View.VISIBLE else View.GONE
		playerNameContainer.visibility = if (isPromotion) View.VISIBLE else View.GONE
		messageToPlayerContainer.visibility = if (isPromotion) View.VISIBLE else View.GONE
		errorText.visibility = if (isPromotion && (state as Promotion).errorText != null) View.VISIBLE else View.GONE

		// Both state kinds carry their own button flag, so enabling does not depend on which kind
		// is shown.
		offerPromotionButton.isEnabled = state.offerPromotionButtonEnabled
		cancelButton.visibility = if (isPromotion) View.VISIBLE else View.GONE

		if (state is Promotion) {
			updateForStatePromotion(state)
		}
	}

	private fun updateForStatePromotion(state: Promotion) {
		errorText.setText(state.errorText)
		// A null playerName leaves whatever text the field already shows.
		if (state.playerName != null) {
			playerNameEditText.setText(state.playerName)
		}

		// Every state with this flag set rebuilds the dialog, dismissing the old one first so that
		// only one dialog is ever open.
		if (state.showingPlayerSearchPopup) {
			autoCompletionDialog?.dismissDialog()
			autoCompletionDialog = AutoCompletionDialog(
				requireContext(),
				autocompleteSearchListener
			)
				.also {
					// Dismissing the current dialog by any route tells the view model to close the
					// popup, which keeps its flag in step with the screen.
					val dialog = it
					it.setOnDismissListener { di -> if (autoCompletionDialog === dialog) onPromotionDialogDismissed(di) }
					it.setHeaderText(getString(playerNameHeaderId))

					// Filter governor or duke results, depending on which role we offer the promotion
					val filter: AutocompleteEnumFlag =
						AutocompleteEnumFlag()
					// A duke offer searches among governors, while a viceking offer searches among
					// governors and dukes.
					when (kingdomRole) {
						KingdomRole.DUKE -> {
							filter.add(AutoCompleteSearchType.GOVERNOR)
						}

						KingdomRole.VICEKING -> {
							filter.add(AutoCompleteSearchType.GOVERNOR)
							filter.add(AutoCompleteSearchType.DUKE)
						}

						else -> {
							throw IllegalArgumentException("Other kingdom roles not supported")
						}
					}
					it.setFilterFlags(filter)

					it.setSearchHint(getString(R.string.lib_global_kingdom_search_governor))
					it.show()
				}
		} else {
			// When the flag is false, the dialog is dismissed and the reference is dropped.
			autoCompletionDialog?.dismissDialog()
			autoCompletionDialog = null
		}
	}

	private fun onPromotionDialogDismissed(di: DialogInterface) {
		lifecycleScope.launch { viewModel.closeSearchPopup() }
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val extras = getArguments()
		// The argument is optional. If the key is present, it must hold a serialized
		// PromotedPlayer, otherwise the cast throws.
		if (extras != null && extras.containsKey("promotedPlayer")) {
			promotedPlayer =
				extras.getSerializable("promotedPlayer") as PromotedPlayer
		}
	}

	companion object
}
