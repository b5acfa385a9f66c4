/*
 * Shows the detail card for a habitable map cell, with land distribution, an info block, and the
 * settle and mark-field actions. Choosing settle starts a chain. First comes the settling warning,
 * then the population warning, and each step continues only through its callback. The last step is
 * a troop send of settlers from the current village to this cell. The send request is kept in
 * pendingRequest so onStop can clean it up, and a successful response closes the card.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.databinding.FrCoMapCellDetailHabitableBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailActionBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailHeaderBinding
import com.telvinex.traviankingdoms.databinding.MergeCellInfoResourcesBinding
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.enums.SpyMission
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter.Action
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailActionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellActionHelper
import com.telvinex.traviankingdoms.util.ui.showPopulationWarningIfNecessary
import com.telvinex.traviankingdoms.util.ui.showSettlingWarningIfNecessary

/**
 * Displays a view for a habitable map cell.
 */
class MapCellDetailHabitableContentFragment : BaseMapCellDetailActionContentFragment(){
    private var actionHelper : MapCellActionHelper? = null
    private var _binding : FrCoMapCellDetailHabitableBinding? = null

    /**
     * The last settler send request, held so onStop can call cleanup on it; it is null until
     * settle is first confirmed.
     */
    private var pendingRequest : BaseRequest<*>? = null

    private val binding : FrCoMapCellDetailHabitableBinding
        get() = _binding!!

    /**
     * Hands the base class the land-distribution block of this layout as its resource binding.
     */
    override fun getBinding() : MergeCellInfoResourcesBinding {
        return binding.landDistribution
    }

    override val headerBinding : MergeCellDetailHeaderBinding
        get() = binding.header

    protected val actionBinding : MergeCellDetailActionBinding
        get() = binding.actionBlock

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        _binding = FrCoMapCellDetailHabitableBinding.inflate(inflater, container, false)
        // Unlike the default fragment, which fills the info block only for wonders, this one
        // always sets its label and header.
        binding.description.description.setText(2131952792)
        binding.description.root.setHeader(2131952793)
        // The helper wraps this binding's action block and is returned by getActionHelper, so that
        // must not be called before this line runs.
        actionHelper = MapCellActionHelper(actionBinding)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        actionHelper = null
        _binding = null
    }

    /**
     * Runs on every stop. pendingRequest is never cleared, so cleanup may be called on a request
     * that has already finished.
     */
    override fun onStop() {
        super.onStop()
        pendingRequest?.cleanup()
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addAction(Action.ACTION_SETTLE)
        addAction(Action.ACTION_MARK_FIELD)
    }

    override fun getActionHelper() : MapCellActionHelper {
        return actionHelper!!
    }

    override fun performAction(action : Action?) {
        when(action){
            // Settling goes ahead only through the warning callbacks; if
            // TravianApplication.instance is null, nothing happens at all.
            Action.ACTION_SETTLE -> {
                TravianApplication.getInstance()?.let {
                    it.showSettlingWarningIfNecessary {
                        // Passes this fragment down the chain so that the send's listener can
                        // later close this card.
                        confirmPopulationWarning(this)
                    }
                }
            }

            // Needs both coordinates and details to be set; each !! throws if its value is null.
            Action.ACTION_MARK_FIELD -> {
                MapMarkFieldsCardType(coordinates!!.toId(), details!!).showMarkFieldsCard(activity as AbstractTravianActivity)
            }

            else -> {
            }
        }
    }

    /**
     * The second warning step; it also does nothing when TravianApplication.instance is null.
     */
    private fun confirmPopulationWarning(fragment : MapCellDetailHabitableContentFragment) {
        TravianApplication.getInstance()?.let {
            // Requires non-null details, because the population check is made against this cell's
            // details.
            it.showPopulationWarningIfNecessary(details!!) {
                sendSettlers(fragment)
            }
        }
    }

    /**
     * Sends exactly three settlers from the current village to this cell as a SETTLE movement.
     */
    private fun sendSettlers(fragment : MapCellDetailHabitableContentFragment) {
        val units = mutableMapOf<Int, Int>()
        // The map goes from unit type to count and holds a single entry, SETTLER's type mapped to
        // 3.
        units[UnitTypes.SETTLER.type] = 3

        // Requires coordinates to be set; the returned request is stored for onStop.
        pendingRequest =
            TravianController.getTroopsController().send(VillageModelHelper.getCurrentVillageId(), coordinates!!.toId(), units, MovementType.SETTLE, mutableListOf(), SpyMission.RESOURCES.type, false)
                .executeAsync(object: SimpleRequestListener<Unit>(){
                    // The response carries no data, so success alone triggers closeCard on the
                    // fragment that was passed in.
                    override fun onResponse(response : Unit) {
                        fragment.closeCard()
                    }
                })
    }
}
