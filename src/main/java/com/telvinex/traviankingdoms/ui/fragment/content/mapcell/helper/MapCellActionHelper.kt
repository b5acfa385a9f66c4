/*
 * Enables or disables the OK button of a map-cell action panel according to the selected action
 * and what the current village can do. attach clears the three capability flags and asks
 * TravianLoaderManager for the cached buildings and own troops. The listener recomputes the flags
 * from each result and calls updateOkButton. detach must follow attach so that the listener is
 * unregistered, and the spinner's adapter must be a MapCellDetailActionAdapter whenever
 * updateOkButton runs.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper

import android.widget.Button
import android.widget.Spinner
import com.telvinex.traviankingdoms.databinding.MergeCellDetailActionBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView

open class MapCellActionHelper(binding: MergeCellDetailActionBinding) {
    val okButton: Button
    val actionSpinner: Spinner
    val headerBox: ContentBoxView

    /**
     * All three flags start false and are set only from loader results, so the matching actions
     * stay disabled until data arrives.
     */
    private var canSendTroops = false
    private var canSendMerchant = false
    private var canSettle = false

    private val loaderListener: TravianLoaderManager.TravianLoaderListener =
        object : TravianLoaderManager.TravianLoaderListener {
            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                // Both flags are cleared before the scan, so a reload without the building drops a
                // capability that an earlier result granted.
                if (modelType === TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE_CACHED) {
                    canSendMerchant = false
                    canSendTroops = false

                    // Merchants need a marketplace, troops need a rally point
                    for (building in TravianLoaderManager.filterModels(
                        data,
                        Building::class.java
                    )) {
                        if (building.buildingType === Building.BuildingType.MARKETPLACE) {
                            // Level 0 counts as not built, so a marketplace only enables merchants
                            // from level 1 on.
                            if (building.lvl > 0) {
                                canSendMerchant = true
                            }
                        } else if (building.buildingType === Building.BuildingType.RALLYPOINT && building.lvl > 0) {
                            canSendTroops = true
                        }
                    }
                    updateOkButton()
                } else if (modelType === TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL_CACHED) {
                    canSettle = false
                    // Settling needs at least three own settlers
                    for (troop in TravianLoaderManager.filterModels(
                        data,
                        Troops::class.java
                    )) {
                        // Only the player's own troop entries count, and a single entry must hold
                        // at least three settlers; the loop stops at the first match. For example,
                        // two entries with 2 settlers each leave canSettle false.
                        if (troop.playerId == PlayerHelper.getPlayer().playerId
                            && troop.units[UnitTypes.SETTLER.type] != null && troop.units[UnitTypes.SETTLER.type]!! >= 3
                        ) {
                            canSettle = true
                            break
                        }
                    }
                    updateOkButton()
                }
            }

            override fun onLoaderReset() {
            }

            override fun onAllLoadersFinished() {
            }
        }

    init {
        okButton = binding.okButton
        actionSpinner = binding.spinner
        headerBox = binding.contentBox
    }


    /**
     * Resetting first keeps flags from an earlier attach from carrying over, and the trailing
     * updateOkButton disables the troop, merchant and settle actions until results come in.
     */
    open fun attach() {
        canSendTroops = false
        canSendMerchant = false
        canSettle = false

        TravianLoaderManager.instance.loadModels(
            arrayOf(
                TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE_CACHED,
                TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL_CACHED
            ),
            loaderListener
        )

        updateOkButton()
    }

    open fun detach() {
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
    }

    /**
     * Only the selected action is re-marked in the adapter. Any selection other than troops,
     * merchant or settle, null included, is marked enabled and allows OK.
     */
    open fun updateOkButton() {
        val action = actionSpinner.adapter as MapCellDetailActionAdapter
        val selected: MapCellDetailActionAdapter.Action? = action.getItem(actionSpinner.selectedItemPosition)
        var enable = false

        if (selected === MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS) {
            enable = canSendTroops
            action.setActionEnabled(MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS, canSendTroops)
        } else if (selected === MapCellDetailActionAdapter.Action.ACTION_SEND_MERCHANT) {
            enable = canSendMerchant
            action.setActionEnabled(
                MapCellDetailActionAdapter.Action.ACTION_SEND_MERCHANT,
                canSendMerchant
            )
        } else if (selected === MapCellDetailActionAdapter.Action.ACTION_SETTLE) {
            enable = canSettle
            action.setActionEnabled(MapCellDetailActionAdapter.Action.ACTION_SETTLE, canSettle)
        } else {
            action.setActionEnabled(selected, true)
            enable = true
        }

        okButton.setEnabled(enable)
    }
}
