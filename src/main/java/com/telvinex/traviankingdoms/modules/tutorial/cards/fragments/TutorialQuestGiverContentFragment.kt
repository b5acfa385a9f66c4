/*
 * Shows the quest-giver card during the tutorial without loading quests on start. When a
 * TUTORIAL_FINISHED event arrives on the event bus, it subscribes to the player model. The first
 * time the loaded player's uiStatus equals -1, it reloads the quests after one second. The event
 * bus is registered before super.onStart and released in onStop, together with the player
 * listener.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.event.AbstractEvent
import com.telvinex.traviankingdoms.event.GameEvent
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.modules.quests.card.fragment.QuestGiverContentFragment
import com.telvinex.traviankingdoms.util.EventBusManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TutorialQuestGiverContentFragment : QuestGiverContentFragment() {

    /**
     * Never reset, so the delayed reload is scheduled at most once for each fragment instance.
     */
    private var refreshPending = false

    private val playerModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (data != null && !data.isEmpty()) {
                val uiStatus = (data[0] as Player).uiStatus
                // Only the first loaded entry is checked, and it is cast to Player.
                if (uiStatus != null && uiStatus.toInt() == -1 && !refreshPending) {
                    refreshPending = true
                    lifecycleScope.launch {
                        // The delay runs in lifecycleScope, so the reload is dropped if the
                        // fragment is destroyed first.
                        delay(1000)
                        loadQuests()
                    }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared after super.onCreate, so this value is the one in effect when onStart runs.
        setLoadOnStart(false)
    }

    override fun onStart() {
        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this)
        }

        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this)
        }
        // Removing the listener here means a later TUTORIAL_FINISHED event, received after a
        // restart, subscribes to the player model again.
        TravianLoaderManager.instance.unregisterAllModels(playerModelListener)
    }

    private fun registerPlayerListener() {
        TravianLoaderManager.instance.loadModels(arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.PLAYER), playerModelListener)
    }

    @SuppressWarnings("Unused")
    fun onEventMainThread(e: AbstractEvent?) {
        if (e?.type == GameEvent.Types.TUTORIAL_FINISHED) {
            registerPlayerListener()
        }
    }

}
