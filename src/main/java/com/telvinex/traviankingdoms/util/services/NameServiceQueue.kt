/*
 * Hands player and village name lookups to a WorkerQueue of threadCount threads and delivers the
 * results through listeners on the main thread. Each request becomes a job that asks NameService
 * for the name and passes it a listener for a later answer. If NameService already returns a
 * cached name, that name is delivered at once. Jobs hold the listener and the main-thread Handler
 * only weakly, so a discarded listener gets nothing.
 */
package com.telvinex.traviankingdoms.util.services

import android.os.Handler
import android.os.Looper
import com.telvinex.traviankingdoms.threading.NamedRunnable
import com.telvinex.traviankingdoms.threading.WorkerQueue
import java.lang.ref.WeakReference

class NameServiceQueue @JvmOverloads constructor(logTag: String, threadCount: Int = 3) {
    private val workerQueue = WorkerQueue(threadCount, logTag)
    private val handler = Handler(Looper.getMainLooper())

    fun cancelLoadingAndShutDown() {
        workerQueue.shutdown()
    }

    fun getPlayerName(playerId: Int, callback: NameService.OnFetchedPlayerNameListener) {
        workerQueue.execute(LoadPlayerNameJob(playerId, callback, handler))
    }

    fun getVillageName(playerId: Int, callback: NameService.OnFetchedVillageNameListener) {
        workerQueue.execute(LoadVillageNameJob(playerId, callback, handler))
    }

    private class LoadPlayerNameJob(
        val playerId: Int,
        callback: NameService.OnFetchedPlayerNameListener,
        handler: Handler
    ) : NamedRunnable("LoadPlayerNameJob") {

        /**
         * If the listener or the handler has been garbage-collected, results for this job are
         * silently dropped.
         */
        val callback = WeakReference(callback)
        val handler = WeakReference(handler)

        override fun run() {
            val cachedName = NameService.getPlayerName(playerId) { playerId, playerName, isDeleted ->
                if (this.playerId == playerId) {
                    callCallback(playerName, isDeleted)
                }
            }
            // A PlayerName result means the cached value is ready now. Any other result leaves
            // delivery to the listener passed above.
            if (cachedName is NameService.PlayerName) {
                callCallback(cachedName.name, cachedName.isDeleted)
            }
        }

        private fun callCallback(playerName: String, isDeleted: Boolean) {
            // post moves the call onto the main looper, so onFetchedPlayerName always runs on the
            // main thread.
            handler.get()?.post {
                callback.get()?.onFetchedPlayerName(playerId, playerName, isDeleted)
            }
        }
    }

    private class LoadVillageNameJob(
        val villageId: Int,
        callback: NameService.OnFetchedVillageNameListener,
        handler: Handler
    ) : NamedRunnable("LoadVillageNameJob") {

        val callback = WeakReference(callback)
        val handler = WeakReference(handler)

        override fun run() {
            val cachedName = NameService.getVillageName(villageId) { villageId, villageName, isValid ->
                if (this.villageId == villageId) {
                    callCallback(villageName, isValid)
                }
            }
            // This follows the same pattern as the player job, forwarding ValidatedName.isValid in
            // place of isDeleted.
            if (cachedName is NameService.ValidatedName) {
                callCallback(cachedName.name, cachedName.isValid)
            }
        }

        private fun callCallback(playerName: String, isValid: Boolean) {
            handler.get()?.post {
                callback.get()?.onFetchedVillageName(villageId, playerName, isValid)
            }
        }
    }
}
