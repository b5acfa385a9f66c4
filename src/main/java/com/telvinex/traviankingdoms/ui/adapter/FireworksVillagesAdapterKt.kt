package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel

/**
 * Matches rows by village id, so a village that changes state (for example Default to Conquered)
 * is updated in place rather than removed and re-added.
 */
internal val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<IFireFireworksViewModel.FireworksVillage.Village>() {

    override fun areItemsTheSame(
            oldItem: IFireFireworksViewModel.FireworksVillage.Village,
            newItem: IFireFireworksViewModel.FireworksVillage.Village
    ): Boolean {
        return oldItem.villageId == newItem.villageId
    }

    override fun areContentsTheSame(
            oldItem: IFireFireworksViewModel.FireworksVillage.Village,
            newItem: IFireFireworksViewModel.FireworksVillage.Village
    ): Boolean {
        // Conquered and Destroyed items only need the same type to count as unchanged. Default
        // items also compare the listed fields, and a change in any of them rebinds the row.
        return oldItem.villageId == newItem.villageId && when (oldItem) {
            is IFireFireworksViewModel.FireworksVillage.Conquered ->
                newItem is IFireFireworksViewModel.FireworksVillage.Conquered
            is IFireFireworksViewModel.FireworksVillage.Default -> {
                newItem is IFireFireworksViewModel.FireworksVillage.Default &&
                        oldItem.villageName == newItem.villageName &&
                        oldItem.fireworks == newItem.fireworks &&
                        oldItem.superFireworks == newItem.superFireworks &&
                        oldItem.max == newItem.max &&
                        oldItem.isFireworksButtonEnabled == newItem.isFireworksButtonEnabled &&
                        oldItem.isSuperFireworksButtonEnabled == newItem.isSuperFireworksButtonEnabled &&
                        oldItem.isLoadingIndicatorShown == newItem.isLoadingIndicatorShown
            }
            is IFireFireworksViewModel.FireworksVillage.Destroyed ->
                newItem is IFireFireworksViewModel.FireworksVillage.Destroyed
        }
    }

    override fun getChangePayload(
            oldItem: IFireFireworksViewModel.FireworksVillage.Village,
            newItem: IFireFireworksViewModel.FireworksVillage.Village
    ): DefaultPayload {
        // DiffUtil only asks for a payload after areItemsTheSame matched, so SameItem is the
        // expected result here. DifferentItem only comes from a direct call with unrelated items.
        return if (areItemsTheSame(oldItem, newItem)) DefaultPayload.SameItem else DefaultPayload.DifferentItem
    }
}
