/*
 * Shows a settling warning popup before user actions while the loaded player has noob protection.
 * onStart registers a loader listener for the player and settings models. That listener fills the
 * player flow, the warning flag and settingsLoaded, which together drive dataLoaded.
 * showWarningIfNecessary then runs the action at once, shows the popup, or waits in startStopScope
 * until enough data has arrived. onStop unregisters the listener and cancels that scope, so
 * onStart must come before every request.
 */
package com.telvinex.traviankingdoms.util.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.ui.custom.popup.SettlingWarningPopup
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.and
import com.telvinex.traviankingdoms.util.waitUntilThen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Shows a settling warning popup before an action while the player is under noob protection.
 */
class SettlingWarningManager(private val parent: View, activity: FragmentActivity) {

    private val lifecycleScope = activity.lifecycleScope

    /**
     * Holds the coroutines that wait for data; cancelling it drops any action that is still
     * waiting.
     */
    private var startStopScope: CoroutineScope =
            CoroutineScope(SupervisorJob() + Dispatchers.Main) // recreated in onStart
    private var isAtLeast111 = TravianConstants.isVersionAtLeast(0, 111)

    /**
     * Cleared when the settings disable the warning; a null setting keeps it true.
     */
    private var shouldShowWarning = isAtLeast111 // Unused if version < 111

    private val player = MutableStateFlow<Player?>(null)
    private val settingsLoaded = MutableStateFlow(false)
    /**
     * True only once a non-null player and the settings have both arrived; it is collected eagerly
     * in the activity scope, so value stays current without subscribers.
     */
    private val dataLoaded =
            player.map { it != null }.and(settingsLoaded)
                    .stateIn(lifecycleScope, SharingStarted.Eagerly, false)

    private var hasStarted = false

    /**
     * Asserts that this object may not be used before onStart has been called.
     */
    private fun requireStarted() {
        if (!hasStarted) {
            throw IllegalStateException("May only be called after onStart has been called")
        }
    }

    /**
     * A player that is not loaded yet counts as unprotected.
     */
    private fun shouldShowWarning(): Boolean {
        return player.value?.hasNoobProtection ?: false
    }

    private fun showIfNecessary(action: Action) {
        // The popup needs both the settings flag and the player's protection, and it receives the
        // action as its callback.
        if (shouldShowWarning && shouldShowWarning())
                SettlingWarningPopup(parent) { action.doAction() }.showWithAnimation()
        else
            action.doAction()
    }

    private fun stopDataLoading() {
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
        startStopScope.cancel()
    }

    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // Null or empty results are ignored; otherwise the last model in the list is used.
            if (data.isNullOrEmpty())
                return

            if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                val player = data.last() as Player
                this@SettlingWarningManager.player.value = player
                // An unprotected player never needs the popup, so further loading is stopped right
                // away.
                if (!player.hasNoobProtection) TravianLoaderManager.instance.unregisterAllModels(this)
            } else if (modelType == TravianLoaderManager.ModelType.SETTINGS) {
                val settings = data.last() as Settings
                shouldShowWarning = settings.showSettleWarning
                        ?: true
                settingsLoaded.value = true
            }
        }
    }

    fun onStart() {
        if (isAtLeast111) {
            TRLog.d(this::class.java, "onStart")
            // Cancelling the old scope before replacing it keeps repeated onStart calls from
            // leaving earlier waits running.
            startStopScope.cancel()
            startStopScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            TravianLoaderManager.instance.loadModels(
                    arrayOf(TravianLoaderManager.ModelType.PLAYER,
                            TravianLoaderManager.ModelType.SETTINGS),
                    dataModelListener
            )
            hasStarted = true
        }
    }

    fun onStop() {
        if (isAtLeast111) {
            TRLog.d(this::class.java, "onStop")
            hasStarted = false
            stopDataLoading()
        }
    }

    /**
     * The action is executed directly when the player isn't under noob protection, otherwise
     * the settling warning popup is shown with it. If version < 111 the action will be executed
     * synchronously, if version >= 111 this will be deferred until the player data has been loaded.
     */
    fun showWarningIfNecessary(action: Action) {
        if (isAtLeast111) {
            requireStarted()
            // Defers only while data is incomplete and the player is unknown or protected. For
            // example, a player loaded without protection while settings are still pending makes
            // this false, so showIfNecessary runs the action immediately.
            if (!dataLoaded.value && (player.value?.hasNoobProtection != false)) {
                startStopScope.launch {
                    waitUntilThen(
                            { dataLoaded.value || (player.value?.hasNoobProtection == false) },
                            then = {
                                if (player.value?.hasNoobProtection == true)
                                    showIfNecessary(action)
                                else
                                    action.doAction()
                            })
                }
            } else
                showIfNecessary(action)
        } else
            action.doAction()
    }
}
