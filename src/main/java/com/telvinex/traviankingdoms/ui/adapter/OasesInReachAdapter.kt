/*
 * Shows the oases in reach as list cells, each with an ownership table and a resource-bonus table.
 * The adapter inflates one cell binding per holder and passes each OasisViewModel to
 * ViewHolder.bind. Bind fills info rows 0 to 3 from the model's fields. It then derives the bonus
 * rows from the numeric oasis type. OasisViewModel flattens a GetOasisListResponse.InReach
 * together with a kingdom tag and a troop ranking supplied by the caller.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CellEmbassyOasisInreachOasesBinding
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory
import com.telvinex.traviankingdoms.ui.adapter.OasesInReachAdapter.OasisViewModel
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

class OasesInReachAdapter : DefaultPayloadListAdapter<OasesInReachAdapter.OasisViewModel, OasesInReachAdapter.ViewHolder>(
    DiffCallback
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OasesInReachAdapter.ViewHolder {
        return ViewHolder(CellEmbassyOasisInreachOasesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindItem(holder: ViewHolder, item: OasisViewModel) {
        holder.bind(item)
    }

    /**
     * As a data class, its equality covers all eight fields, including bonus and oasisRanking, so
     * a change in any of them makes two models unequal.
     */
    data class OasisViewModel constructor(
        val villageId: Int,
        val type: Int,
        val isWild: Boolean,
        val kingdomId: Int,
        val myRank: Int,
        val bonus: Resources,
        val kingdomTag: String,
        val oasisRanking: OasisTroopRanking?
    ) {
        /**
         * Copies the six oasis fields from the server entry and adds the kingdom tag and the
         * ranking, which are supplied separately.
         */
        constructor(oasis: GetOasisListResponse.InReach, kingdomTag: String, oasisRanking: OasisTroopRanking?): this(
            oasis.villageId,
            oasis.type,
            oasis.isWild,
            oasis.kingdomId,
            oasis.myRank,
            oasis.bonus,
            kingdomTag,
            oasisRanking
        )
    }

    class ViewHolder(private val binding: CellEmbassyOasisInreachOasesBinding) :
        BaseViewHolder<OasisViewModel>(binding.root) {

        companion object {
            val iconLimit = 8
        }

        override fun bind(item: OasisViewModel) {

            // A kingdomId of 0 means row 0 shows the localized own-kingdom text instead of
            // kingdomTag.
            if (item.kingdomId == 0) {
                binding.embassyOasisInfoTable.setCellTextRes(0, R.string.game_text_v3_reports_presentation_yourOwn)
            } else {
                binding.embassyOasisInfoTable.setCellText(0, item.kingdomTag)
            }
            binding.embassyOasisInfoTable.setCellText(3, item.myRank.toString())
            // Row 1 names the using village when a ranking exists with a non-zero usedByVillage,
            // and a null village lookup leaves row 1 unwritten in this bind. Otherwise row 1 gets
            // the nature-oasis label for wild oases and the barbarian label for the rest.
            if (item.oasisRanking != null && item.oasisRanking.usedByVillage != 0) {
                VillageModelHelper.getVillage(item.oasisRanking!!.usedByVillage)?.let {
                    binding.embassyOasisInfoTable.setCellText(1, it.name)
                }
            } else {
                if(item.isWild) {
                    binding.embassyOasisInfoTable.setCellTextRes(1, R.string.mainmenu_mapmodes_natureoases)
                } else {
                    binding.embassyOasisInfoTable.setCellTextRes(1, R.string.mainmenu_mapmodes_barbarians)
                }
            }
            // Row 2 shows the coordinates decoded from the oasis village id.
            binding.embassyOasisInfoTable.setCellText(2, id2Coord(item.villageId).toString())

            // The type packs two digits: the tens give the resource type and the units give a
            // variant, so a type of 23 gives fromValue(2) and variant 3.
            val resourceType = Resources.ResourcesType.fromValue(item.type / 10)
            val oasisType = item.type % 10
            var string: String

            // Row 1 starts hidden on every bind and is shown only by the two-resource branch
            // below. For type ALL, nothing else in this table is updated.
            binding.embassyOasisResourceTable.setCellVisible(1, false)
            if(resourceType != Resources.ResourcesType.ALL) {
                binding.embassyOasisResourceTable.setCellIcon(0, TravianDrawableFactory.getResourceIconDrawableId(resourceType))
                string = Loca.getString(R.string.ui_embassy_OasisControl_resbonus, "bonus", item.bonus!![resourceType])
                // Oasis types ending in 1 show the crop bonus as well
                if (resourceType == Resources.ResourcesType.CROP && oasisType == 1) {
                    binding.embassyOasisResourceTable.setCellIcon(
                        0,
                        TravianDrawableFactory.getResourceIconDrawableId(Resources.ResourcesType.CROP)
                    )
                    string = Loca.getString(
                        R.string.ui_embassy_OasisControl_resbonus,
                        "bonus",
                        item.bonus!![Resources.ResourcesType.CROP]
                    )
                } else if(oasisType == 1) {
                    binding.embassyOasisResourceTable.setCellVisible(1, true)
                    binding.embassyOasisResourceTable.setCellIcon(
                        0,
                        TravianDrawableFactory.getResourceIconDrawableId(resourceType)
                    )
                    binding.embassyOasisResourceTable.setCellIcon(
                        1,
                        TravianDrawableFactory.getResourceIconDrawableId(Resources.ResourcesType.CROP)
                    )
                    binding.embassyOasisResourceTable.setCellText(
                        1,
                        Loca.getString(
                            R.string.ui_embassy_OasisControl_resbonus,
                            "bonus",
                            item.bonus!![Resources.ResourcesType.CROP]
                        )
                    )
                }
                // Written after the branches so row 0 gets whichever bonus string was chosen last.
                binding.embassyOasisResourceTable.setCellText(0, string)
            }

        }
    }

}

/*
 * Diffs oasis rows. Identity is the villageId alone, and contents are compared with equals on the
 * whole view model. The payload is SameItem whenever the villageId matches and DifferentItem
 * otherwise.
 */
private object DiffCallback: DefaultPayloadDiffCallback<OasisViewModel>() {
	override fun areItemsTheSame(
		oldItem: OasisViewModel,
		newItem: OasisViewModel
	): Boolean {
		return oldItem.villageId == newItem.villageId
	}

	override fun areContentsTheSame(
		oldItem: OasisViewModel,
		newItem: OasisViewModel
	): Boolean {
		// Any property that differs, not only the id, marks the row as changed.
		return oldItem == newItem
	}

	override fun getChangePayload(
		oldItem: OasisViewModel,
		newItem: OasisViewModel
	): DefaultPayload {
		return if (areItemsTheSame(oldItem, newItem)) {
			DefaultPayload.SameItem
		} else {
			DefaultPayload.DifferentItem
		}
	}
}
