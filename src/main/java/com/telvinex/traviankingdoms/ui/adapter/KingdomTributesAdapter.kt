/*
 * Feeds a list view of governors, choosing one of four row layouts for each governor and binding
 * each row through a holder kept in the view's tag. getItemViewType picks the layout from whether
 * protection is granted (or the governor is an invited foreign one) and whether the governor is
 * connected. getView reuses a recycled row only when its holder matches that layout, otherwise it
 * inflates a new one. For full village rows it also looks up the village's tribute collectors and
 * hands their movement finish time to the holder. The setters for governors, selected village and
 * collectors each call notifyDataSetChanged so rows are rebound, while the listeners are only read
 * when rows are bound or clicked.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.IncKingdomTributesPlayerVillageTextBinding
import com.telvinex.traviankingdoms.databinding.IncKingdomsTributesGrantProtectionBinding
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.adapter.base.BaseTributeGovernor
import com.telvinex.traviankingdoms.ui.adapter.viewholder.GrantProtectionTributeViewHolder
import com.telvinex.traviankingdoms.ui.adapter.viewholder.KingdomTributesViewHolder
import com.telvinex.traviankingdoms.ui.adapter.viewholder.TerritoryNotConnectedViewHolder
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

/**
 * getView needs a non-null context, since every layout branch asserts that the inflater or the
 * inflated view is non-null.
 */
class KingdomTributesAdapter(
    context: Context?,
    private val globalTick: GlobalTick,
    nameServiceQueue: NameServiceQueue
) :
    BaseTributesAdapter(nameServiceQueue) {
    private val context: Context?
    private var governors: List<Governor> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null
    private var grantProtectionListener: OnGrantProtectionListener? = null
    private var selectedVillage: Village? = null
    /**
     * Keyed by village id; getView reads the movement finish time of the troops stored for the
     * row's village.
     */
    private var tributeCollectors: Map<Int, Troops> = HashMap<Int, Troops>()

    init {
        this.context = context
    }

    /**
     * Tells whether a recycled row's holder belongs to the wanted cell type. EMPTY never matches,
     * so empty rows are always inflated anew; they carry no holder in their tag anyway.
     */
    private fun matchesCellType(viewHolder: Any, expectedCellType: CellType): Boolean {
        return when (expectedCellType) {
            CellType.EMPTY -> false
            CellType.GRANT_PROTECTION -> viewHolder is GrantProtectionTributeViewHolder
            CellType.TERRITORY_NOT_CONNECTED -> viewHolder is TerritoryNotConnectedViewHolder
            CellType.VILLAGE -> viewHolder is KingdomTributesViewHolder
        }
    }

    fun getSelectedVillage(): Village? {
        return selectedVillage
    }

    fun setGovernors(governors: List<Governor>) {
        this.governors = governors
        notifyDataSetChanged()
    }

    fun setOnGrantProtectionListener(listener: OnGrantProtectionListener?) {
        grantProtectionListener = listener
    }

    override fun getCount(): Int {
        return governors.size
    }

    override fun getItem(position: Int): Any {
        return governors[position]
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    /**
     * Example: a connected governor whose village has protection gets VILLAGE (0), and the same
     * governor when not connected gets TERRITORY_NOT_CONNECTED (3). A governor without protection
     * who is not an invited foreign governor gets GRANT_PROTECTION (2) whatever its connected flag
     * says.
     */
    override fun getItemViewType(position: Int): Int {
        return if (governors.isEmpty()) {
            CellType.EMPTY.getType()
        } else {
            val governor: Governor = governors[position]
            if (VillageModelHelper.isProtectionGranted(governor.village) || governor.isInvitedForeignGovernor()) {
                if (governor.isConnected()) {
                    CellType.VILLAGE.getType()
                } else {
                    CellType.TERRITORY_NOT_CONNECTED.getType()
                }
            } else {
                CellType.GRANT_PROTECTION.getType()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        // The type is recomputed through getItemViewType and mapped back with fromType, so the
        // layout chosen here agrees with what the list was told for this position.
        val cellType: CellType = CellType.fromType(getItemViewType(position))
        var view: View? = convertView
        if (view != null) {
            // a recycled view is only reused if its holder fits the wanted cell type
            val viewHolder: Any? = when (view.getTag()) {
                    is KingdomTributesViewHolder -> {
                        view.getTag() as KingdomTributesViewHolder
                    }
                    is TerritoryNotConnectedViewHolder -> {
                        view.getTag() as TerritoryNotConnectedViewHolder
                    }
                    is GrantProtectionTributeViewHolder -> {
                        view.getTag() as GrantProtectionTributeViewHolder
                    }
                    else -> {
                        null
                    }
                }
            if (viewHolder == null || !matchesCellType(viewHolder, cellType)) {
                view = null
            }
        }
        if (view == null) {
            // The inflater comes from the constructor context, not from viewGroup.
            val inflater: LayoutInflater? =
                context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
            when (cellType) {
                CellType.EMPTY -> {
                    // The empty row has no holder to bind later, so its frame and message are set
                    // here at inflation.
                    view = inflater?.inflate(R.layout.cell_list_empty, null, false)!!
                    view.setBackgroundResource(R.drawable.bg_card_frame_left_right)
                    val message: TextView = view.findViewById(R.id.cell_list_empty_message)!!
                    message.setText(Loca.getString(R.string.loc_label_society_tribute_tab_land_protection_no_landlord_selected))
                }
                CellType.GRANT_PROTECTION -> {
                    val grantProtectionIncview: IncKingdomsTributesGrantProtectionBinding =
                        IncKingdomsTributesGrantProtectionBinding.inflate(inflater!!)
                    view = grantProtectionIncview.root
                    view.tag = GrantProtectionTributeViewHolder(grantProtectionIncview, nameServiceQueue)
                }
                CellType.TERRITORY_NOT_CONNECTED -> {
                    val territoryNotConnectedIncView: IncKingdomTributesPlayerVillageTextBinding =
                        IncKingdomTributesPlayerVillageTextBinding.inflate(inflater!!)
                    view = territoryNotConnectedIncView.root
                    view.tag = TerritoryNotConnectedViewHolder(territoryNotConnectedIncView, nameServiceQueue)
                }
                else -> {
                    // Every remaining type, which is only VILLAGE, gets the village layout and a
                    // holder that also receives the context and globalTick.
                    view = inflater?.inflate(R.layout.inc_society_kingdom_tribute_village, null)!!
                    view.tag = KingdomTributesViewHolder(
                        view,
                        context,
                        globalTick,
                        nameServiceQueue
                    )
                }
            }
        }
        val governor: Governor = governors[position]
        val village: Village = governor.village
        // date stays null unless the village has a collector entry whose troops carry a movement,
        // and is passed to bind as it stands.
        var date: TravianDate? = null
        val vHolder: Any? = view.tag
        if (vHolder is KingdomTributesViewHolder) {
            if (tributeCollectors.containsKey(village.villageId)) {
                val troops: Troops? = tributeCollectors[village.villageId]
                if (troops != null) {
                    val movement: TroopsMovementInfo? = troops.movement
                    if (movement != null) {
                        date = movement.timeFinish
                    }
                }
            }
            // The listener is set again on every bind, so a reused row never keeps an old governor
            // or position. The lambda reads onItemClickListener at click time, so a listener set
            // after binding still receives the click.
            if (cellType == CellType.VILLAGE) {
                view.setOnClickListener { view -> onItemClickListener?.onItemClick(view, governor, position) }
            }
            (vHolder as KingdomTributesViewHolder).bind(
                governor,
                village,
                selectedVillage,
                date
            )
        } else if (vHolder is TerritoryNotConnectedViewHolder) {
            (vHolder as TerritoryNotConnectedViewHolder).bind(governor, village)
        } else if (vHolder is GrantProtectionTributeViewHolder) {
            (vHolder as GrantProtectionTributeViewHolder).bind(
                governor,
                village
            )
            (vHolder as GrantProtectionTributeViewHolder).setOnInviteListener(grantProtectionListener)
        }
        return view
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The selection is handed to every village holder on the next bind; nothing in this adapter
     * changes it on click.
     */
    fun setSelectedVillage(village: Village?) {
        selectedVillage = village
        notifyDataSetChanged()
    }

    fun setTributeCollectors(tributeCollectors: Map<Int, Troops>) {
        this.tributeCollectors = tributeCollectors
        notifyDataSetChanged()
    }

    /**
     * Row model built by callers. invitedForeignGovernor defaults to false, and then the village
     * needs granted protection for the row to show as a village or not-connected row.
     */
    class Governor(@JvmField val playerId: Int?,
        override val village: Village,
        private val connected: Boolean,
        private val invitedForeignGovernor: Boolean = false) :
        BaseTributeGovernor {

        fun isConnected(): Boolean {
            return connected
        }

        fun getPlayerId(): Int? {
            return playerId
        }

        fun isInvitedForeignGovernor(): Boolean {
            return invitedForeignGovernor
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, governor: Governor, rowNr: Int)
    }

    interface OnGrantProtectionListener {
        fun onGrantProtectionRequested(governor: Governor)
    }

    /**
     * The numbers are what getItemViewType returns. fromType maps any number other than 1 to 3 to
     * VILLAGE.
     */
    enum class CellType private constructor(private val type: Int) {
        VILLAGE(0),
        EMPTY(1),
        GRANT_PROTECTION(2),
        TERRITORY_NOT_CONNECTED(3); 
        fun getType(): Int {
            return type
        }

        companion object {
            fun fromType(type: Int): CellType {
                return when (type) {
                    1 -> EMPTY
                    2 -> GRANT_PROTECTION
                    3 -> TERRITORY_NOT_CONNECTED
                    else -> VILLAGE
                }
            }
        }
    }
}
