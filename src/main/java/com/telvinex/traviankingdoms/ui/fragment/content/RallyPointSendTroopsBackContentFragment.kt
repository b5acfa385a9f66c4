/*
 * Lists the units of one troop group so the player can send some or all of them home from the
 * rally point. Two required arguments supply the troop type and the `Troops`. Views are built
 * before the view model is attached, because rendering a state needs the adapter and overlay. User
 * actions are forwarded to the view model in coroutines. The view model sends back three flows:
 * states that drive the UI, effects that start the move-home request, and events that close the
 * screen. The request's outcome is handed back to the view model, so every decision stays there.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.FrCoRallyPointSendTroopsBackBinding
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.responses.troops.MoveTroopsHomeResponse
import com.telvinex.traviankingdoms.ui.adapter.RallyPointSendTroopsBackAdapter
import com.telvinex.traviankingdoms.ui.custom.popup.TroopsMovementConfirmationPopup
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SendTroopsOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.RallyPointSendTroopsBackViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IRallyPointSendTroopsBackViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.RallyPointSendTroopsBackViewModelFactory
import com.telvinex.traviankingdoms.util.ScreenUtil
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RallyPointSendTroopsBackContentFragment : BaseContentFragment() {

    companion object {}

    /**
     * Within this fragment the type only decides which label the send-back button shows.
     */
    enum class TroopsType { LOCAL, STATIONED }

    private lateinit var adapter: RallyPointSendTroopsBackAdapter

    private lateinit var viewModel: IRallyPointSendTroopsBackViewModel

    private lateinit var troops: Troops

    private lateinit var troopsType: TroopsType
    private lateinit var overlay: SendTroopsOverlayFragment

    /**
     * Non-null only between onCreateView and onDestroyView; `getBinding()` and the view getters
     * below throw outside that window.
     */
    private var binding: FrCoRallyPointSendTroopsBackBinding? = null
    private fun getBinding() = binding!!
    private val scrollView get() = getBinding().scrollView
    private val sendTroopsBackButton get() = getBinding().sendTroopsBackButton
    private val sendingTroopsBackGroup get() = getBinding().sendingTroopsGroup
    private val troopsTable get() = getBinding().troopsTable

    /**
     * Holds the most recently shown popup; every state update and every finishing event dismisses
     * it.
     */
    private var confirmationPopup: TroopsMovementConfirmationPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are mandatory: a missing value casts to null and the elvis throws, so the
        // fragment cannot start without them.
        requireArguments().let { extras ->
            troopsType = extras.getSerializable("extra_troop_type") as TroopsType?
                ?: throw IllegalStateException("extra_troop_type has to be set as argument!")
            troops = extras.getSerializable("extra_troops") as Troops?
                ?: throw IllegalStateException("extra_troops has to be set as argument!")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrCoRallyPointSendTroopsBackBinding.inflate(inflater, container, false)
        // Must precede initViewModel, because collecting state calls updateForState, which reads
        // the lateinit `adapter` and `overlay` set here.
        initViews()
        initViewModel()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initViewModel() {
        // The factory hands the troop group to the view model, which derives the units to send and
        // the button state from it.
        viewModel = ViewModelProvider(this, RallyPointSendTroopsBackViewModelFactory(troops))
            .get(RallyPointSendTroopsBackViewModel::class.java)

        // Each flow gets its own coroutine, since a collection suspends and would otherwise block
        // the flows after it.
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.state) {
                updateForState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.effects) {
                // Effects carry the request parameters; the network call is made here, and the
                // outcome is passed back to the view model in requestMoveTroopsHome.
                requestMoveTroopsHome(it!!.troopsId, it.unitsToSend, it.confirmed)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.events) {
                // An event means the move is finished, so any open popup is closed and this detail
                // view is removed from the card.
                confirmationPopup?.dismissAnimated(true)
                cardFragment.removeDetailFragment()
            }
        }
    }

    private fun initViews() {
        // Initialize troops to send back table
        troopsTable.run {
            // A `playerIdLocation` of -1 is treated as having no player location.
            this@RallyPointSendTroopsBackContentFragment.adapter = RallyPointSendTroopsBackAdapter(
                troops.units,
                PlayerHelper.getTribe(),
                canChangeTroops = troops.playerIdLocation != -1
            )

            setAdapter(this@RallyPointSendTroopsBackContentFragment.adapter)
            setExpanded(true)
            // Single choice keeps at most one unit cell highlighted, matching the single selected
            // position in the state.
            choiceMode = AbsListView.CHOICE_MODE_SINGLE
            setOnItemClickListener { _, _, position, _ -> onTroopItemClicked(position) }
        }

        sendTroopsBackButton.run {
            setText(
                when (troopsType) {
                    TroopsType.LOCAL -> R.string.base_popup_send_back_all_troops
                    TroopsType.STATIONED -> R.string.base_popup_send_back_troops_title
                }
            )

            setOnClickListener {
                onSendTroopsBackClicked()
            }
        }

        overlay = SendTroopsOverlayFragment().also {
            setOverlayFragment(it)

            it.setActionClickListener {
                onOverlayClicked()
            }

            it.setSliderListener(object : TravianSlider.OnValueChangeListener {
                override fun onValueChanged(value: Int, byUser: Boolean) = onUnitSelectionChanged(value, byUser)
            })
        }
    }

    /**
     * Scrolls only when needed to bring the selected cell fully into view. The 300 ms delay lets
     * the layout settle before positions are measured. Example: with scrollY 100, height 500 and a
     * cell bottom of 700, the bottom is past 600, so it scrolls to 100 + 700 - 600 = 200. That
     * lines the cell's bottom up with the viewport's bottom.
     */
    private fun adjustScrollPosition(gridViewChildPosition: Int) {
        // `getChildAt` indexes the currently created child views, and the cell is captured before
        // the delay.
        val troopCell = troopsTable.getChildAt(gridViewChildPosition)

        lifecycleScope.launch {
            delay(300)

            val scrollView = scrollView
            // Both edges are measured relative to the scroll view and shifted by its top, so they
            // compare directly with scrollY.
            val top = ScreenUtil.getRelativeTop(troopCell, scrollView) - scrollView.top
            val bottom = ScreenUtil.getRelativeBottom(troopCell, scrollView) - scrollView.top

            if (top < scrollView.scrollY) {
                scrollView.scrollTo(0, top)
            } else if (bottom > scrollView.scrollY + scrollView.height) {
                scrollView.scrollTo(
                    0,
                    scrollView.scrollY + bottom - (scrollView.scrollY + scrollView.height)
                )
            }
        }
    }


    private fun onTroopItemClicked(position: Int) {
        lifecycleScope.launch {
            viewModel.onTroopsGridViewItemClicked(position)
        }
    }

    private fun onSendTroopsBackClicked() {
        lifecycleScope.launch {
            viewModel.onSendTroopsBackButtonClick(false)
        }
    }

    private fun onOverlayClicked() {
        lifecycleScope.launch {
            viewModel.onOverlayButtonClicked()
        }
    }

    /**
     * Only slider moves made by the user reach the view model. Values set programmatically through
     * setUnitData are ignored, so rendering a state does not feed back into a new amount change.
     */
    private fun onUnitSelectionChanged(value: Int, fromUser: Boolean) {
        if (fromUser) {
            lifecycleScope.launch {
                viewModel.onUnitAmountChanged(value)
            }
        }
    }

    /**
     * Both outcomes go through onSendTroopsBackResult; any error response becomes null.
     */
    private fun requestMoveTroopsHome(troopId: Int, unitsToSend: Map<Int, Int>, confirmed: Boolean) {
        TravianController.getTroopsController().moveTroopsHome(troopId, unitsToSend, confirmed).executeAsync(object : SimpleRequestListener<MoveTroopsHomeResponse>() {
            override fun onResponse(response: MoveTroopsHomeResponse) {
                lifecycleScope.launch {
                    viewModel.onSendTroopsBackResult(response)
                }
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                lifecycleScope.launch {
                    viewModel.onSendTroopsBackResult(null)
                }
            }
        })
    }

    /**
     * Every state first updates the shared parts: the sending indicator, the table selection, the
     * button and the overlay visibility. It also dismisses an old popup. Only after that does it
     * branch.
     */
    private fun updateForState(state: IRallyPointSendTroopsBackViewModel.State) {
        sendingTroopsBackGroup.visibility =
            if (state is IRallyPointSendTroopsBackViewModel.State.SendingTroopsBack)
                View.VISIBLE
            else
                View.GONE

        val showOverlay = state is IRallyPointSendTroopsBackViewModel.State.ShowOverlayForSelectedUnit

        adapter.updateTroops(
            state.unitsToSend,
            (state as? IRallyPointSendTroopsBackViewModel.State.ShowOverlayForSelectedUnit)?.selectedPosition
        )

        sendTroopsBackButton.isEnabled = state.isSendBackButtonEnabled

        setShowOverlay(showOverlay)
        confirmationPopup?.dismissAnimated(true)

        // These two states need nothing beyond the shared updates.
        if (state is IRallyPointSendTroopsBackViewModel.State.NoUnitSelected
            || state is IRallyPointSendTroopsBackViewModel.State.SendingTroopsBack) {
            return
        }

        // Any remaining state that is not an overlay state is cast to ShowConfirmationDialog; a
        // different subtype would throw here.
        if (showOverlay) {
            showOverlayForSelectedUnit(state as IRallyPointSendTroopsBackViewModel.State.ShowOverlayForSelectedUnit)
        } else {
            showConfirmationDialog(state as IRallyPointSendTroopsBackViewModel.State.ShowConfirmationDialog)
        }
    }

    /**
     * Builds a new popup each time, anchored to this fragment's root view. Its confirm and cancel
     * callbacks route back into the view model.
     */
    private fun showConfirmationDialog(state: IRallyPointSendTroopsBackViewModel.State.ShowConfirmationDialog) {
        confirmationPopup = TroopsMovementConfirmationPopup(
            requireContext(),
            state.confirmation,
            this.requireView(),
            ::onConfirmationConfirmed,
            ::onConfirmationCancelled
        ).also {
            it.showWithAnimation()
        }
    }

    private fun onConfirmationConfirmed() {
        lifecycleScope.launch {
            // Repeats the send-back with confirmation granted, so the next request is made as
            // confirmed.
            viewModel.onSendTroopsBackButtonClick(true)
        }
    }

    private fun onConfirmationCancelled() {
        lifecycleScope.launch {
            // Cancelling reloads the view model's state instead of keeping the pending
            // confirmation.
            viewModel.onPopupDismissed()
        }
    }

    /**
     * The slider maximum comes from the original `troops.units`, and the current amount comes from
     * the state. Both maps must contain the selected unit id, or `!!` throws.
     */
    private fun showOverlayForSelectedUnit(state: IRallyPointSendTroopsBackViewModel.State.ShowOverlayForSelectedUnit) {
        val unitId = state.selectedUnitId
        val max = troops.units[unitId]!!
        val amount = state.unitsToSend[unitId]!!
        overlay.setUnitData(unitId, max, amount)
        // The hero unit gets no primary button on the overlay.
        overlay.setPrimaryButtonVisible(state.selectedUnitId != UnitTypes.HERO.type)

        // A negative position means there is no table cell to scroll to.
        if (state.selectedPosition >= 0) {
            adjustScrollPosition(state.selectedPosition)
        }
    }
}
