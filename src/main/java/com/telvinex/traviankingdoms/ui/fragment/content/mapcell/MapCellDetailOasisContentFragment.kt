/*
 * Builds the detail screen for an oasis map cell, with an info block, a detail block, troop boxes
 * and a list of actions. onCreate installs a MapOasisFragmentHelper. onCreateView needs that
 * helper to inflate the blocks and troop boxes, and onViewCreated then fills the action list.
 * onStart starts a troops loader once, and each time it finishes, the send-troops and mark-field
 * actions are refreshed. Player troop boxes are linked through troopsViewHolders, so expanding one
 * box collapses all the others. Picking an action opens the matching card in the hosting
 * AbstractTravianActivity.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.loader.app.LoaderManager

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType
import com.telvinex.traviankingdoms.card.type.ReportsSearchCardType
import com.telvinex.traviankingdoms.card.type.SendTroopsCardType
import com.telvinex.traviankingdoms.databinding.FrCoMapCellDetailOasisBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailActionBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailHeaderBinding
import com.telvinex.traviankingdoms.databinding.MergeCellOasisTroopBinding
import com.telvinex.traviankingdoms.loader.base.MetaLoader
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.extensions.OasisStatus
import com.telvinex.traviankingdoms.model.extensions.troopsSum
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter.Action
import com.telvinex.traviankingdoms.ui.adapter.TroopsAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailActionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellActionHelper
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapOasisFragmentHelper

import java.util.EnumSet

import org.json.JSONException
import org.json.JSONObject

class MapCellDetailOasisContentFragment : BaseMapCellDetailActionContentFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. viewBinding, actionBinding and
     * headerBinding all read through it.
     */
    private var binding: FrCoMapCellDetailOasisBinding? = null
    private var actionHelper: MapCellActionHelper? = null

    /**
     * Kept across onStart calls so that the loader is created and restarted only once per fragment
     * instance.
     */
    private var troopsLoader: MetaLoader? = null
    private var troopsList: MutableList<Troops> = mutableListOf()
    /**
     * View holders of the player troop boxes added in onCreateView or after loading. selectTroopsViewHolder walks
     * this list to collapse the boxes not being expanded.
     */
    private var troopsViewHolders: MutableList<TroopsAdapter.TroopsViewHolder> = mutableListOf()

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val viewBinding: FrCoMapCellDetailOasisBinding
        get() = binding!!

    protected val actionBinding: MergeCellDetailActionBinding
        get() = viewBinding.actionBlock

    override val headerBinding: MergeCellDetailHeaderBinding
        get() = viewBinding.header

    /**
     * The cast relies on onCreate having stored a MapOasisFragmentHelper in helper.
     */
    private val oasisHelper: MapOasisFragmentHelper
        get() = helper as MapOasisFragmentHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onCreateView, which uses oasisHelper for every block and troop box.
        helper = MapOasisFragmentHelper(this, details, coordinates)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FrCoMapCellDetailOasisBinding.inflate(inflater, container, false)
        oasisHelper.setProductionView(viewBinding.production.root)
        oasisHelper.setDetailView(viewBinding.details.root)

        // If there are wild animals, add it
        val troops = details!!.troops
        // A troops record whose counts sum to zero gets no wild-animal box.
        if (troops != null && troops.troopsSum > 0) {
            val oasisStatus = details!!.oasisStatus
            // The box is shown only when the stored status equals the type value of
            // OASIS_STATUS_WILD.
            if (oasisStatus != null && oasisStatus == OasisStatus.OASIS_STATUS_WILD.type) {
                val troopsView = MergeCellOasisTroopBinding.inflate(inflater, viewBinding.troopsContainer, true).root

                oasisHelper.createTroopsViewHolder(troopsView, details!!.troops)
            }
        }

        // Add all player troops
        for (troops in troopsList) {
            // Only troops whose location id equals this cell's coordinate id get a box here.
            // Troops placed elsewhere are skipped.
            if (troops.villageIdLocation == coordinates!!.toId()) {
                val troopsBinding = MergeCellOasisTroopBinding.inflate(inflater, viewBinding.troopsContainer, true)
                val troopsViewHolder = oasisHelper.createTroopsViewHolder(troopsBinding.root, troops)

                // Passes this fragment along, because the companion function reads
                // troopsViewHolders and the root view from it.
                troopsViewHolder.setOnExpandedListener { viewHolder, shouldExpand ->
                    selectTroopsViewHolder(this, viewHolder, shouldExpand)
                }

                troopsViewHolders.add(troopsViewHolder)
            }
        }
        // Created last, so getActionHelper throws if it is called before onCreateView has
        // finished.
        actionHelper = MapCellActionHelper(actionBinding)

        return viewBinding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the destroyed view hierarchy. Any later viewBinding access
        // throws.
        actionHelper = null
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // onStart runs every time the fragment becomes visible, so the null check keeps a second
        // loader from being built.
        if (troopsLoader == null) {
            troopsLoader = TroopsModelHelper.getAllTroopsOnce(LoaderManager.getInstance(this),
                    TroopsCollectionType.COLLECTION_ELSEWHERE,
                    VillageModelHelper.getAllVillages(),
                    object : TroopsModelHelper.TroopsLoaderListener {
                        // The loaded list is stored and shown as player troop boxes. It also
                        // triggers a refresh of the two actions whose entries may depend on troop data.
                        override fun onLoaderFinished(data: List<Troops>) {
                            troopsList = data.toMutableList()
                            showPlayerTroops()
                            addAction(Action.ACTION_SEND_TROOPS)
                            addAction(Action.ACTION_MARK_FIELD)
                        }

                        override fun onLoaderReset() {}
                    })

            // Starts loading at once instead of waiting for a later trigger.
            troopsLoader?.restart()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaces the list with an empty one after onCreateView has already iterated over it.
        troopsList = mutableListOf()
        oasisHelper.setHeaderView(contentBox)

        getActionHelper().headerBox.setHeader(R.string.details_actions)
        getActionHelper().actionSpinner.apply {
            // The adapter starts with no actions. The addAction calls below and in the loader
            // callback supply the entries.
            adapter = MapCellDetailActionAdapter(activity, EnumSet.noneOf(Action::class.java))
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // A selection only re-evaluates the OK button, which performs the action (as
                    // the base card's listener does).
                    getActionHelper().updateOkButton()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        addAction(Action.ACTION_SEND_TROOPS)
        addAction(Action.ACTION_MARK_FIELD)
    }

    // Rebuilds the player troop boxes from troopsList while the view exists.
    private fun showPlayerTroops() {
        val container = binding?.troopsContainer ?: return
        troopsViewHolders.forEach { container.removeView(it.view) }
        troopsViewHolders.clear()
        val inflater = LayoutInflater.from(container.context)
        for (troops in troopsList) {
            if (troops.villageIdLocation == coordinates!!.toId()) {
                val troopsBinding = MergeCellOasisTroopBinding.inflate(inflater, container, true)
                val troopsViewHolder = oasisHelper.createTroopsViewHolder(troopsBinding.root, troops)
                troopsViewHolder.setOnExpandedListener { viewHolder, shouldExpand ->
                    selectTroopsViewHolder(this, viewHolder, shouldExpand)
                }
                troopsViewHolders.add(troopsViewHolder)
            }
        }
    }

    override fun getActionHelper(): MapCellActionHelper {
        // Throws if called before onCreateView has assigned actionHelper.
        return actionHelper!!
    }

    override fun performAction(action: Action?) {
        when (action) {
            Action.ACTION_SEND_TROOPS -> {
                val bundle = Bundle()

                // An existing village is sent to the card. The raw coordinates are sent only when
                // village is null.
                village?.let {
                    bundle.putSerializable("EXTRA_VILLAGE", it)
                } ?: apply {
                    bundle.putSerializable("EXTRA_COORDS", coordinates)
                }
                SendTroopsCardType(bundle)
                        .showInActivity(activity as AbstractTravianActivity)
            }

            Action.ACTION_SHOW_REPORTS -> {
                try {
                    val searchBundle = JSONObject()
                    // With an NPC present, the search uses the NPC's village id, or 0 when npcInfo
                    // is null. Otherwise it uses the cell's coordinate id.
                    if (details!!.hasNPC != 0) {
                        val npc = details!!.npcInfo
                        searchBundle.put("villageId",
                                npc?.villageId ?: 0)
                    } else {
                        searchBundle.put("villageId",
                                coordinates!!.toId())
                    }
                    ReportsSearchCardType(searchBundle, details, coordinates!!.toId())
                            .showSearchCard(activity as AbstractTravianActivity)
                } catch (e: JSONException) {
                    // Fail completely silently
                }

            }

            Action.ACTION_MARK_FIELD -> {
                // Requires both coordinates and details to be non-null, and throws otherwise.
                MapMarkFieldsCardType(coordinates!!.toId(), details!!)
                        .showMarkFieldsCard(activity as AbstractTravianActivity)
            }

            else -> {
            }
        }
    }

    companion object {
        // Collapses all other troop boxes and scrolls to the one being expanded
        private fun selectTroopsViewHolder(fragment: MapCellDetailOasisContentFragment,
                                           viewHolder: TroopsAdapter.TroopsViewHolder,
                                           shouldExpand: Boolean) {
            // Only expand events act here. Collapsing a box leaves the others and the scroll
            // position unchanged.
            if (shouldExpand) {
                for (troopsViewHolder in fragment.troopsViewHolders) {
                    // Compared by equality, so the box being expanded keeps its state while every
                    // other box is collapsed.
                    if (viewHolder != troopsViewHolder) {
                        troopsViewHolder.setExpanded(false, false)
                    }
                }
                // Scrolls the root to the box's position, converted into the root's own coordinates.
                val rect = Rect()
                fragment.viewBinding.rootView.offsetDescendantRectToMyCoords(viewHolder.view, rect)
                fragment.viewBinding.rootView.smoothScrollTo(rect.left, rect.top)
            }
        }
    }
}
