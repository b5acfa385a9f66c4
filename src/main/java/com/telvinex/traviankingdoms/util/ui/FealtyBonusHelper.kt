/*
 * Works out a kingdom fealty bonus value, and falls back to the bonus's default until prestige
 * details for the player's lobby account have loaded. startDataLoading registers a listener for
 * the PLAYER and LOBBY_PLAYER models. A lobby player result starts a LoaderManager loader for that
 * account's prestige details, and the loader stores the first result. getFealtyBonus reads that
 * stored state. stopDataLoading unregisters the listener and destroys the loader, so it pairs with
 * startDataLoading.
 */
package com.telvinex.traviankingdoms.util.ui

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getPrestigeDetails
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.extensions.defaultBonusFactorOrValue
import com.telvinex.traviankingdoms.model.extensions.getCurrentFealtyBonus
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.lobby.gen.PrestigeDetails

class FealtyBonusHelper(val loaderManager: LoaderManager, val loaderId: Int) {

    /**
     * Null until a non-empty prestige list arrives; while null, getFealtyBonus falls back to the
     * default.
     */
    internal var prestigeDetails: PrestigeDetails? = null
    private var player: Player? = null

    private val dataModelListener: TravianLoaderManager.SimpleTravianLoaderListener =
        object : TravianLoaderManager.SimpleTravianLoaderListener() {
            override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
                if (modelType == ModelType.PLAYER) {
                    if (data.isNullOrEmpty()) return
                    player = data[0] as? Player ?: return
                } else if (modelType == ModelType.LOBBY_PLAYER) {
                    if (data.isNullOrEmpty()) return
                    // The lobby player's account identifier selects whose prestige details load;
                    // an empty list or a first entry of another type leaves loading unstarted.
                    val player = data[0] as? com.telvinex.traviankingdoms.model.lobby.gen.Player ?: return
                    startLoadingPrestigeDetails(player.userAccountIdentifier)
                }
            }
        }

    private fun startLoadingPrestigeDetails(userAccountIdentifier: Int) {
        // Drop any earlier prestige loader before loading for this account
        loaderManager.destroyLoader(loaderId)
        // Because the loader was just destroyed, initLoader calls onCreateLoader afresh, so
        // results come for this account rather than an earlier one.
        loaderManager.initLoader(loaderId, null, object : LoaderResetIgnoringLoaderCallbacks<List<PrestigeDetails>> {
            override fun onLoadFinished(loader: Loader<List<PrestigeDetails>>, data: List<PrestigeDetails>?) {
                if (data.isNullOrEmpty()) return
                prestigeDetails = data.first()
            }

            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<PrestigeDetails>> {
                return getPrestigeDetails(userAccountIdentifier)
            }
        })
    }

    fun getFealtyBonus(bonus: Kingdom.FealtyBonus): Float {
        // Prestige details only decide which branch runs; the bonus itself comes from the player
        // PlayerHelper returns.
        return prestigeDetails?.let { prestigeDetails ->
            val player = PlayerHelper.getPlayer()
            player.getCurrentFealtyBonus(bonus)
        } ?: run {
            bonus.defaultBonusFactorOrValue
        }
    }

    fun startDataLoading() {
        TravianLoaderManager.instance
            .loadModels(arrayOf<IModelType>(ModelType.PLAYER, ModelType.LOBBY_PLAYER), dataModelListener)
    }

    fun stopDataLoading() {
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
        // Also drops the prestige loader, so no later result updates prestigeDetails.
        loaderManager.destroyLoader(loaderId)
    }

}
