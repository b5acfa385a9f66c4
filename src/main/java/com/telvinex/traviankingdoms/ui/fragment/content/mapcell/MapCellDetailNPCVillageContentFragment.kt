/*
 * Builds the detail card content for a map cell holding an NPC village, with robber-camp charge
 * filters and a set of actions. onCreateView inflates the binding and creates the
 * NPCVillageCardHelper and MapCellActionHelper from the base-class details, village and
 * coordinates. onViewCreated then registers the actions and, for robber camps, reveals one radio
 * button per charge and selects the first. Choosing a button hands the matching charge to the
 * helper, and each button's background reflects its charge's state. performAction opens the
 * send-troops, reports-search or mark-fields card for the cell.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.IdRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType
import com.telvinex.traviankingdoms.card.type.ReportsSearchCardType
import com.telvinex.traviankingdoms.card.type.SendTroopsCardType
import com.telvinex.traviankingdoms.databinding.FrCoMapCellDetailNpcVillageBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailActionBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailHeaderBinding
import com.telvinex.traviankingdoms.databinding.MergeCellInfoResourcesBinding
import com.telvinex.traviankingdoms.databinding.MergeCellNpcvillageFiltersBinding
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailActionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellActionHelper
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.NPCVillageCardHelper
import org.json.JSONException
import org.json.JSONObject

class MapCellDetailNPCVillageContentFragment : BaseMapCellDetailActionContentFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; binding and every view getter below
     * throw through !! outside that window.
     */
    private var _binding: FrCoMapCellDetailNpcVillageBinding? = null
    private val binding: FrCoMapCellDetailNpcVillageBinding
        get() = _binding!!
    /**
     * Assigned in onCreateView; the getActionHelper override reads it through !!, so it must not be
     * used before the view is created.
     */
    private var cellActionHelper: MapCellActionHelper? = null

    /**
     * Each charge button is looked up through filtersBinding on every access, so these getters
     * share the binding's lifetime.
     */
    private val charge1RadioButton: RadioButton
        get() = filtersBinding.charge1Button
    private val charge2RadioButton: RadioButton
        get() = filtersBinding.charge2Button
    private val charge3RadioButton: RadioButton
        get() = filtersBinding.charge3Button
    private val charge4RadioButton: RadioButton
        get() = filtersBinding.charge4Button
    private val charge5RadioButton: RadioButton
        get() = filtersBinding.charge5Button
    private val chargesRadioGroup: RadioGroup
        get() = filtersBinding.chargesGroup

    private val filtersBinding: MergeCellNpcvillageFiltersBinding
        get() = binding.filters

    /**
     * Casts the helper assigned in onCreateView, so it is valid only after that call and only
     * while helper stays an NPCVillageCardHelper.
     */
    private val npcVillageCardHelper: NPCVillageCardHelper
        get() = helper as NPCVillageCardHelper

    /**
     * Registers the listener first, so the check() that onViewCreated makes afterwards already
     * reaches onChargeSelected. All five buttons are hidden, then the first N are shown: 3 charges
     * show buttons 1 to 3 and hide 4 and 5. Null npcInfo or charges gives 0 and leaves all hidden,
     * and more than five charges still shows only five.
     */
    private fun showChargeOptions() {
        chargesRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onChargeSelected(group, checkedId)
        }
        charge1RadioButton.visibility = View.GONE
        charge2RadioButton.visibility = View.GONE
        charge3RadioButton.visibility = View.GONE
        charge4RadioButton.visibility = View.GONE
        charge5RadioButton.visibility = View.GONE

        val chargesCount = details!!.npcInfo?.charges?.size ?: 0

        if (chargesCount >= 1) charge1RadioButton.visibility = View.VISIBLE
        if (chargesCount >= 2) charge2RadioButton.visibility = View.VISIBLE
        if (chargesCount >= 3) charge3RadioButton.visibility = View.VISIBLE
        if (chargesCount >= 4) charge4RadioButton.visibility = View.VISIBLE
        if (chargesCount >= 5) charge5RadioButton.visibility = View.VISIBLE
    }

    /**
     * Maps the checked button id to charge index 0 to 4; unknown ids, such as -1 when the group is
     * cleared, change nothing. A null charges list passes null to setCharges.
     */
    private fun onChargeSelected(group: RadioGroup?, @IdRes checkedId: Int) {
        when (checkedId) {
            R.id.DetailNPCVillageCharge1_radioButton -> npcVillageCardHelper.setCharges(details!!.npcInfo!!.charges?.get(0))
            R.id.DetailNPCVillageCharge2_radioButton -> npcVillageCardHelper.setCharges(details!!.npcInfo!!.charges?.get(1))
            R.id.DetailNPCVillageCharge3_radioButton -> npcVillageCardHelper.setCharges(details!!.npcInfo!!.charges?.get(2))
            R.id.DetailNPCVillageCharge4_radioButton -> npcVillageCardHelper.setCharges(details!!.npcInfo!!.charges?.get(3))
            R.id.DetailNPCVillageCharge5_radioButton -> npcVillageCardHelper.setCharges(details!!.npcInfo!!.charges?.get(4))
        }
    }

    /**
     * Cleared wins over locked: cleared with clearedBy 0 gives the failed style, cleared with any
     * other clearedBy gives the cleared style. An uncleared charge is styled locked or active by
     * its locked flag.
     */
    private fun setFilterBackground(charge: MapDetails.NpcInfo.Charges, filterView: View) {
        if (charge.cleared) {
            if (charge.clearedBy == 0) {
                filterView.setBackgroundResource(R.drawable.sel_btn_filter_robber_failed)
            } else {
                filterView.setBackgroundResource(R.drawable.sel_btn_filter_robber_cleared)
            }
        } else {
            if (charge.locked) {
                filterView.setBackgroundResource(R.drawable.sel_btn_filter_robber_locked)
            } else {
                filterView.setBackgroundResource(R.drawable.sel_btn_filter_robber_active)
            }
        }
    }

    /**
     * Each index is read only when the count covers it, so with 2 charges only buttons 1 and 2 get
     * a state background. The others keep their layout background.
     */
    private fun updateChargeFilters() {
        val chargesCount = details!!.npcInfo?.charges?.size ?: 0

        if (chargesCount >= 1) {
            setFilterBackground(details!!.npcInfo!!.charges!![0], charge1RadioButton)
        }

        if (chargesCount >= 2) {
            setFilterBackground(details!!.npcInfo!!.charges!![1], charge2RadioButton)
        }

        if (chargesCount >= 3) {
            setFilterBackground(details!!.npcInfo!!.charges!![2], charge3RadioButton)
        }

        if (chargesCount >= 4) {
            setFilterBackground(details!!.npcInfo!!.charges!![3], charge4RadioButton)
        }

        if (chargesCount >= 5) {
            setFilterBackground(details!!.npcInfo!!.charges!![4], charge5RadioButton)
        }
    }

    protected val actionBinding: MergeCellDetailActionBinding
        get() = binding.actionBlock
    override val headerBinding: MergeCellDetailHeaderBinding
        get() = binding.header
    override fun getBinding(): MergeCellInfoResourcesBinding =
        binding.landDistribution

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the root is returned so the fragment
        // manager attaches it.
        _binding = FrCoMapCellDetailNpcVillageBinding.inflate(inflater, container, false)
        // The helper captures details, village and coordinates as they are at this moment, so
        // later changes to those fields do not reach it.
        helper = NPCVillageCardHelper(this, binding, details, village, coordinates)

        cellActionHelper = MapCellActionHelper(actionBinding)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Send troops and mark field are always offered; reports are added only for a governor NPC
        // village.
        addAction(MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS)
        addAction(MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD)
        if (details != null && details!!.npcInfo != null && details!!.npcInfo?.type == Village.VillageType.GOVERNOR_NPC_VILLAGE) {
            addAction(MapCellDetailActionAdapter.Action.ACTION_SHOW_REPORTS)
        }
        // Filters appear only for a robber camp. showChargeOptions must run before check() so the
        // listener passes charge 0 to the helper before refresh.
        if (details != null && details!!.npcInfo != null && (details!!.npcInfo?.type ?: null) == Village.VillageType.ROBBER_CAMP) {
            filtersBinding.root.visibility = View.VISIBLE
            showChargeOptions()
            chargesRadioGroup.check(R.id.DetailNPCVillageCharge1_radioButton)
        }

        // Runs for every NPC type. updateChargeFilters does nothing when there are no charges.
        npcVillageCardHelper.refresh()
        updateChargeFilters()
    }

    override fun getActionHelper(): MapCellActionHelper =
        cellActionHelper!!

    override fun performAction(action: MapCellDetailActionAdapter.Action?) {
        when (action) {
            MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS -> {
                // Carries either the whole village or only the coordinates to the send-troops
                // card.
                val bundle = Bundle()

                if (village != null) {
                    // A village whose playerId is above 100 is passed whole; otherwise, or with no
                    // village, only the coordinates are sent.
                    if (village!!.playerId > 100L) {
                        bundle.putSerializable("EXTRA_VILLAGE", village)
                    } else {
                        bundle.putSerializable("EXTRA_COORDS", coordinates)
                    }
                } else {
                    bundle.putSerializable("EXTRA_COORDS", coordinates)
                }

                SendTroopsCardType(bundle).showInActivity((getActivity() as AbstractTravianActivity?)!!)
            }
            // The search key is the NPC villageId when hasNPC is nonzero, else the id derived from
            // the coordinates. A JSONException from put skips showing the card.
            MapCellDetailActionAdapter.Action.ACTION_SHOW_REPORTS -> try {
                val json = JSONObject()
                if (details!!.hasNPC != 0) {
                    json.put("villageId", details!!.npcInfo!!.villageId)
                } else {
                    json.put("villageId", coordinates!!.toId())
                }
                // details are passed only when a village is known; the coordinate id is always
                // passed as well.
                ReportsSearchCardType(json, if (village != null) details else null, coordinates!!.toId()).showSearchCard((getActivity() as AbstractTravianActivity?)!!)
            } catch (e: JSONException) {
                // the search card is simply not shown
            }
            MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD -> {
                // Needs both coordinates and details to be non-null, or it throws through !!.
                MapMarkFieldsCardType(coordinates!!.toId(), details!!)
                        .showMarkFieldsCard((getActivity() as AbstractTravianActivity?)!!)
            }
            else -> {
            }
        }
    }
}
