/*
 * Shows the detail card for a plain map cell: a header, a wonder info block and an action list
 * holding only the mark-field action. onCreateView inflates the binding, sets up the wonder block
 * from details and creates the action helper. onViewCreated then adds the action through the base
 * class, which reaches the helper via getActionHelper. The binding and the helper are usable only
 * between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType
import com.telvinex.traviankingdoms.databinding.FrCoMapCellDetailDefaultBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailActionBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailHeaderBinding
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter.Action
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailActionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellActionHelper

/**
 * Displays a default view for a map cell.
 */
class MapCellDetailDefaultContentFragment : BaseMapCellDetailActionContentFragment(){
    /**
     * Created in onCreateView; getActionHelper throws if it is called before then.
     */
    private var actionHelper : MapCellActionHelper? = null
    /**
     * Cleared in onDestroyView so the fragment does not keep the view tree after it is gone.
     */
    private var _binding : FrCoMapCellDetailDefaultBinding? = null

    /**
     * Throws when read outside the onCreateView to onDestroyView window, because the backing field
     * is null there.
     */
    private val binding : FrCoMapCellDetailDefaultBinding
        get() = _binding!!

    override val headerBinding : MergeCellDetailHeaderBinding
        get() = binding.header

    protected val actionBinding : MergeCellDetailActionBinding
        get() = binding.actionBlock

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        _binding = FrCoMapCellDetailDefaultBinding.inflate(inflater, container, false)

        // Null details count as not a wonder, so the wonder block is hidden in that case too.
        if(details?.isWonder == true){
            headerBinding.root.setHeader(2131954870)
            binding.description.description.setText(2131954871)
            binding.description.root.setShowHeader(false)
        }
        else {
            binding.description.root.visibility = View.GONE
        }

        // The helper is built on the action block of the freshly inflated binding, so it must be
        // created after the inflate above.
        actionHelper = MapCellActionHelper(actionBinding)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        actionHelper = null
        _binding = null
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header ends up hidden unless details mark the cell as a wonder.
        contentBox.setShowHeader(false)
        if(details?.isWonder == true){
            contentBox.setShowHeader(true)
        }

        addAction(Action.ACTION_MARK_FIELD)
    }

    override fun getActionHelper() : MapCellActionHelper {
        return actionHelper!!
    }

    /**
     * Only mark-field does anything here; any other action, or null, is ignored.
     */
    override fun performAction(action : Action?) {
        when(action){
            Action.ACTION_MARK_FIELD -> {
                // Needs both coordinates and details to be set; each !! throws if its value is
                // null.
                MapMarkFieldsCardType(coordinates!!.toId(), details!!).showMarkFieldsCard(activity as AbstractTravianActivity)
            }
            else -> {
            }
        }
    }

}
