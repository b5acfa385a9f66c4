/*
 * Population-limit variant of the noob-protection warning: its title is filled with the configured
 * population limit, and the !! throws at construction if that limit is missing. While the popup is
 * bound it listens to the loader for current troop movements and reveals the settlers note once a
 * settle movement appears. Ticking "hide warning" sends a settings change with showPopulationWarning
 * set to false.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.controllers.PlayerController
import com.telvinex.traviankingdoms.connection.controllers.extensions.createChangeSettingsNewSettings
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Warning popup shown before removing noob protection
 * for new players
 */
class PopulationWarningPopup(
    parent :View,
    listener :NoobProtectionEndWarningPopup.Listener
):NoobProtectionEndWarningPopup(
    parent,
    listener,
    Loca.getString(2131955566, "populationLimit", TravianConstants.noobProtectionConfig.populationLimit!!),
    2131955568,
) {

    //region [Inner Classes]

    /** Travian global loader listener, for getting notified
     * when a settler movement has started */
    private val dataModelListener = object :TravianLoaderManager.SimpleTravianLoaderListener() {
        // Other model types and null lists are ignored; the note is only ever made visible here,
        // never hidden again.
        override fun onLoadFinished(type: TravianLoaderManager.IModelType?, loadedModels: List<CacheModel>) {
            // If we have some valid loaded models
            if (loadedModels != null && type == TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING) {
                // Filter troop movement models
                val troops = TravianLoaderManager.filterModels(loadedModels, Troops::class.java)
                if (troops.isNotEmpty()) {
                    // Check all the movements
                    for (troopsModel in troops) {
                        troopsModel as Troops
                        val movementInfo = troopsModel.movement
                        // A null movement compares unequal to SETTLE and is skipped; the loop
                        // breaks at the first match because one settling movement is enough to
                        // show the note.
                        if (movementInfo?.movementType == MovementType.SETTLE) {
                            // A town is being settled, so show the warning about settlers
                            messageSettlers.visibility = View.VISIBLE
                            break
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region [Popup]

    override fun createSettingsRequest():PlayerController.ChangeSettingsNewSettings {
        // The "don't show again" choice for this popup is expressed by clearing
        // showPopulationWarning.
        return createChangeSettingsNewSettings(showPopulationWarning = false)
    }

    /**
     * Registration waits until the binding exists because the callback writes to messageSettlers;
     * onViewUnbound removes the same listener instance.
     */
    override fun onViewBound() {
        // Register ourselves, for getting notified when troops are moved
        TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING), dataModelListener)
    }

    override fun onViewUnbound() {
        // Unregister our model listener
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }
    //endregion
}
