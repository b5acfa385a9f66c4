/*
 * Keeps a game session alive by pinging the server from a coroutine every 100 seconds, and
 * reconnects the socket when pongs stop arriving. onResume starts the cycle: it resets the
 * counters through reconnect, launches the ping loop and registers on the event bus. onPause and
 * release cancel the loop and unregister. Connection events from the bus drive pausing and
 * resuming, and pongReceived feeds the counters that the loop compares against pings sent. All of
 * this state is held in plain mutable fields that the IO loop and other callers share.
 */
package com.telvinex.traviankingdoms.util.services

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.event.AbstractEvent
import com.telvinex.traviankingdoms.event.GameEvent
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.responses.player.PingResponse
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.util.EventBusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Date

/**
 * - Pingt regelmäßig den Server (SERVER::ping)
 * - Verwaltet die `SocketIO`-Verbindung
 */
class TravianService(
    private val coroutineScope: CoroutineScope,
) {

    companion object {

        /**
         * Seconds between loop passes; the loop multiplies it by 1000 for delay, so 100 gives a
         * 100 000 ms wait.
         */
        private const val PING_PONG_TIME = 100
    }

    // =========================================================================
    private var lastPingId = 0
    private var lastPingTime: Long = 0
    /**
     * Set at construction so the 160-second staleness check does not fire before the first pong
     * can arrive.
     */
    private var lastPongReceived: Long = Date().time
    private var pongsReceived = 0
    private var pingsSend = 0
    /**
     * Holds the timestamp used in the last dead-connection reset; the loop overwrites
     * lastPongReceived only when the two differ, and reconnect clears this back to 0.
     */
    private var lastPongAmongDead: Long = 0

    private var pingRunnable: Runnable? = null
    /**
     * Starts true so the first onResume gets past its guard; the ping loop runs only while this is
     * false.
     */
    private var paused = true
    private var pingJob: Job? = null

    private var playerRequest: BaseRequest<*>? = null

    constructor(activity: ComponentActivity) : this(activity.lifecycleScope)

    /**
     * Launches the ping loop on the IO dispatcher and keeps its Job so that onPause and release
     * can cancel it.
     */
    private fun startPingJob() {
        // A cancelled scope, such as a destroyed activity's lifecycleScope, would not run the
        // loop, so nothing is launched.
        if (!coroutineScope.isActive) return

        pingJob = coroutineScope.launch(Dispatchers.IO) {
            // A null player or an active tutorial ends the job entirely, and only another
            // activatePing call starts it again.
            while (!paused) {
                if (PlayerHelper.getPlayer() == null)
                    return@launch
                if (TutorialManager.getInstance().isActive)
                    return@launch

                if (PlayerHelper.getPlayer().playerId > 0) {

                    // The connection counts as dead when more than 80 * 2000 = 160 000 ms have
                    // passed since the last pong and at least one ping is unanswered. Example:
                    // last pong at t=0, pingsSend 3, pongsReceived 2; a pass at t=200 s reconnects
                    // and sets lastPongReceived to 200 s, so the next check waits another 160 s.
                    if (Date().getTime() > lastPongReceived + 80 * 2000
                        && pingsSend > pongsReceived) {
                        //Re-Connect-Trial
                        if (lastPongAmongDead != lastPongReceived) {
                            lastPongReceived = Date().getTime()
                            lastPongAmongDead = lastPongReceived
                        }
                        reconnect(true)
                    } else {
                        // The pre-increment makes the first ping id "1"; the previous ping's time
                        // in seconds and the id last returned by the server are sent along with
                        // it.
                        playerRequest = TravianController.getPlayerController()
                            .ping((++pingsSend).toString(), lastPingTime, lastPingId.toLong())
                            .executeAsync(object : SimpleRequestListener<PingResponse>() {
                                override fun onResponse(response: PingResponse) {
                                    // Only an integer reply is kept as the next lastPingId and
                                    // announced as server availability; any other reply is
                                    // ignored.
                                    if (response.isInteger) {
                                        lastPingId = response.asInteger
                                        EventBusManager.eventBus.post(GameEvent(GameEvent.Types.GAMESERVER_AVAILABLE, null))
                                    }
                                }
                            })
                        // Stored in seconds and sent with the next ping; it is taken right after
                        // the request is issued, not when the reply arrives.
                        lastPingTime = Date().getTime() / 1000
                    }
                }

                delay(PING_PONG_TIME * 1000L)
            }
        }
    }

    fun activatePing()
    {
        startPingJob();
    }

    /**
     * Receives bus events only while registered; a lost connection closes the socket and pauses,
     * and an available one resumes.
     */
    public fun onEventMainThread(e: AbstractEvent) {
        if (e is GameEvent) {
            if (e.type === GameEvent.Types.CONNECTION_LOST) {
                SocketIO.getInstance()!!.disconnectSocket()
                paused = true
                pingJob?.cancel()
                pingJob = null
            } else if (e.type === GameEvent.Types.CONNECTION_AVAILABLE) {
                onResume()
            }
        }
    }

    /**
     * A second call while already paused does nothing.
     */
    fun onPause() {
        if (paused) {
            return
        }
        paused = true
        pingJob?.cancel()
        pingJob = null

        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this)
        }
    }

    fun onResume() {
        if (!paused) {
            return
        }
        paused = false

        // Passing false resets the counters and reopens the socket without requesting player data;
        // bus registration comes only after the loop has started.
        reconnect(false)

        activatePing()

        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this)
        }
    }

    /**
     * Each pong raises the count and timestamp that the loop's dead-connection test compares
     * against pings sent.
     */
    fun pongReceived(lastPingId: Int?) {
        pongsReceived++
        lastPongReceived = Date().getTime()
    }

    fun reconnect(requestPlayerCtrlGetAll: Boolean) {
        SocketIO.getInstance()!!.reconnect()
        // Zeroing the counters restarts the pings-versus-pongs comparison, so the next loop pass
        // pings again instead of reconnecting.
        pingsSend = 0
        pongsReceived = 0
        lastPongAmongDead = 0

        // Avoid getMySelf from "On Resume()" of any Activity
        if (requestPlayerCtrlGetAll) {
            if (PlayerHelper.getPlayer() != null) {

                if (!TutorialManager.getInstance().isActive) {
                    playerRequest = TravianController.getPlayerController().getAll()
                        .executeAsync(null)
                }
            }
        }
    }

    fun release() {
        pingRunnable = null
        pingJob?.cancel()
        pingJob = null

        // Drops any pending ping or getAll request together with the loop.
        playerRequest?.cleanup()
        playerRequest = null

        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this)
        }
    }
}
