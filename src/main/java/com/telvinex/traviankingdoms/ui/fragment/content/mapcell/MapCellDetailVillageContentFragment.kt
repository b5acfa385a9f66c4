/*
 * Shows the map-cell detail panel for a village. onCreate installs a MapVillageFragmentHelper
 * built from the cell's details, village and coordinates. onCreateView inflates the layout and
 * gives that helper the sub-bindings it fills, adding the wonder and tributes sections only when
 * they apply. The base fragment reads the header, action and land-distribution bindings through
 * the overrides. The actions enabled in onViewCreated come back through performAction, which opens
 * the matching card in the host activity. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.loader.app.LoaderManager

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType
import com.telvinex.traviankingdoms.card.type.MarketplaceSendCardType
import com.telvinex.traviankingdoms.card.type.ReportsSearchCardType
import com.telvinex.traviankingdoms.card.type.SendTroopsCardType
import com.telvinex.traviankingdoms.databinding.FrCoMapCellDetailVillageBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailActionBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailHeaderBinding
import com.telvinex.traviankingdoms.databinding.MergeCellInfoResourcesBinding
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailActionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellActionHelper
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellVillageActionHelper
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapVillageFragmentHelper
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca

import org.json.JSONObject

class MapCellDetailVillageContentFragment : BaseMapCellDetailActionContentFragment() {

    private var _binding: FrCoMapCellDetailVillageBinding? = null
    /**
     * Throws when read outside the onCreateView to onDestroyView window, because _binding is null
     * then.
     */
    private val binding get() = _binding!!

    /**
     * This cast of the base helper throws if onCreate returned early and never set a helper.
     */
    private val villageHelper: MapVillageFragmentHelper
        get() = helper as MapVillageFragmentHelper
    /**
     * Created in onCreateView. getActionHelper asserts that it is non-null, so it cannot be
     * requested before the view exists.
     */
    private var actionHelper: MapCellActionHelper? = null

    val actionBlockBinding: MergeCellDetailActionBinding
        get() = binding.actionBlock

    override val headerBinding: MergeCellDetailHeaderBinding
        get() = binding.header

    override fun getBinding(): MergeCellInfoResourcesBinding =
        binding.landDistribution

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When details are missing, the problem is logged and the helper setup is skipped.
        if (details == null) {
            TRLog.e(MapCellDetailVillageContentFragment::class.java, "details was null. This is not supposed to happen!")
            return
        }

        // Set the helper
        helper = MapVillageFragmentHelper(this, details!!, village, coordinates)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FrCoMapCellDetailVillageBinding.inflate(inflater, container, false)

        // Wonder cells show a header. Player-owned wonders show their rank and level section, and
        // NPC-held wonders show an abandoned-wonder description instead.
        if (details?.isWonder == true) {
            // Special binding stuff
            contentBox.showHeader = true
            villageHelper.setHeaderBinding(headerBinding)

            // For non-NPC wonders, wwValues is asserted non-null in order to read the rank.
            if (!PlayerHelper.isNPC(details!!.playerId)) {
                contentBox.header = Loca.getSpannableString(R.string.MAP_VILLAGE_WONDER_WITH_PLAN, "rank", details!!.wwValues!!.rank).toString()
                binding.worldWonderLevel.root.visibility = View.VISIBLE
                villageHelper.setWorldWonderBinding(binding.worldWonderLevel)
            } else {
                contentBox.setHeader(R.string.MAP_WONDER_OF_THE_WORLD)
                binding.description.root.visibility = View.VISIBLE
                binding.description.root.showHeader = false
                binding.description.description.setText(R.string.MAP_WONDER_ABANDONED)
            }
        }

        // Setup the village binding
        villageHelper.setVillageBinding(binding.village)

        // Tributes are shown only when the current player is the king this village belongs to.
        if (village != null && village!!.belongsToKing == PlayerHelper.getPlayer().playerId) {
            binding.tributes.root.visibility = View.VISIBLE
            villageHelper.setTributesBinding(binding.tributes)
        }

        // Setup the action helper
        actionHelper = MapCellVillageActionHelper(actionBlockBinding, LoaderManager.getInstance(this))

        binding.copyVillageLinkButton.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Builds a quick link of the form [village:<id>] from the coordinates' id, labelled
            // with the quick-link title string.
            val clip = ClipData.newPlainText(getString(R.string.QUICKLINK_TITLE), "[village:${this.coordinates!!.toId()}]")
            clipboard.setPrimaryClip(clip)

            Toast.makeText(context?.applicationContext, R.string.COPY_MAP_POSITION_NOTIFICATION, Toast.LENGTH_SHORT).show()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the destroyed view hierarchy from being held by the
        // fragment.
        actionHelper = null
        _binding = null
    }

    /**
     * These four actions are exactly the ones that performAction handles for this cell.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addAction(MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS)
        addAction(MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD)
        addAction(MapCellDetailActionAdapter.Action.ACTION_SHOW_REPORTS)
        addAction(MapCellDetailActionAdapter.Action.ACTION_SEND_MERCHANT)
    }

    /**
     * Throws if called before onCreateView has created the action helper.
     */
    override fun getActionHelper() = actionHelper!!

    /**
     * A null action, or any action not listed, matches no branch and does nothing.
     */
    override fun performAction(action: MapCellDetailActionAdapter.Action?) {
        when (action) {
            MapCellDetailActionAdapter.Action.ACTION_SEND_MERCHANT -> {
                // Merchants are sent to the known village when there is one, and otherwise to the
                // bare coordinates.
                if (village != null) {
                    val sendCardType = MarketplaceSendCardType(village!!)
                    sendCardType.showSendCard(activity as AbstractTravianActivity)
                } else {
                    val sendCardType = MarketplaceSendCardType(coordinates!!)
                    sendCardType.showSendCard(activity as AbstractTravianActivity)
                }
            }

            MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD -> {
                val markFieldCard = MapMarkFieldsCardType(coordinates!!.toId(), details!!)
                markFieldCard.showMarkFieldsCard(activity as AbstractTravianActivity)
            }

            MapCellDetailActionAdapter.Action.ACTION_SHOW_REPORTS -> {
                val input = JSONObject()

                // Cells with an NPC search reports by the NPC's village id, or 0 when npcInfo is
                // missing. Other cells search by the coordinates' id.
                if (details!!.hasNPC != 0) {
                    input.put("villageId", details!!.npcInfo?.villageId ?: 0)
                } else {
                    input.put("villageId", coordinates!!.toId())
                }

                // Cell details are passed to the search card only when a village is known.
                val searchReportsCard = ReportsSearchCardType(
                        input,
                        if (village != null) details else null,
                        coordinates!!.toId()
                )
                searchReportsCard.showSearchCard(activity as AbstractTravianActivity)
            }

            // The send-troops card receives either EXTRA_VILLAGE or EXTRA_COORDS, never both,
            // depending on whether a village is known.
            MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS -> {
                val extras = Bundle()
                val currentVillage = village
                if (currentVillage != null) {
                    extras.putSerializable("EXTRA_VILLAGE", currentVillage)
                } else {
                    extras.putSerializable("EXTRA_COORDS", coordinates)
                }

                val sendCardType = SendTroopsCardType(extras)
                sendCardType.showInActivity(activity as AbstractTravianActivity)
            }

            else -> {
            }
        }
    }
}
