/*
 * Keeps the game connection alive from a background thread by pinging the server on a fixed
 * interval and reconnecting when pongs stop arriving. The singleton is driven in order:
 * initInstance, then setContext to start the worker thread, then setup to bind a Handler to it and
 * build the ping loop, then onResume to reconnect, post the loop and subscribe to connection
 * events. onPause and lost-connection events set paused and interrupt the thread to end the loop,
 * while release tears everything down so that later checkValid calls throw. The ping and pong
 * counters are shared between the loop, pongReceived and reconnect.
 */
package com.telvinex.traviankingdoms.util.services;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.connection.SocketIO;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PlayerControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.player.PingResponse;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.util.EventBusManager;

import java.util.Date;

public class TravianService {

    /**
     * Interval in seconds; the loop sleeps PING_PONG_TIME * 1000 ms, that is 100 seconds between
     * pings.
     */
    private static final int PING_PONG_TIME = 100;

    private static TravianService _instance = null;

    private Context context = null;

    private HandlerThread thread;
    private Handler handler;

    /**
     * Starts true so that the first onResume gets past its early-return check; the ping loop runs
     * only while this is false.
     */
    private boolean paused = true;
    private Runnable pingRunnable;

    private Integer lastPingId = 0;
    private Long lastPingTime = 0L;
    private Integer pingsSend = 0;
    private Integer pongsReceived = 0;

    /**
     * Stamped at construction, so the pong timeout is measured from creation until pongReceived
     * first updates it.
     */
    private Long lastPongReceived = new Date().getTime();

    private Long lastPongAmongDead = 0L;

    private BaseRequest<?> playerRequest;

    private void checkValid() {
        if (context == null) {
            throw new IllegalStateException("TravianService was disposed, so it cannot be used.");
        }
    }

    /**
     * Does nothing before setup has created the handler; the loop then runs on the worker thread,
     * not on the caller's thread.
     */
    public void activatePing() {
        if (handler != null) {
            handler.post(pingRunnable);
        }
    }

    // -------------------------------------------------------------------------------
    // Public
    // -------------------------------------------------------------------------------

    public void onEventMainThread(AbstractEvent event) {
        // A lost connection stops the pings but keeps this subscriber registered, so that
        // CONNECTION_AVAILABLE resumes them.
        if (event instanceof GameEvent) {
            if (event.getType() == GameEvent.Types.CONNECTION_LOST) {
                SocketIO.getInstance().disconnect();
                paused = true;
                if (handler != null) {
                    handler.removeCallbacks(pingRunnable);
                }
                if (thread != null) {
                    thread.interrupt();
                }
            } else if (event.getType() == GameEvent.Types.CONNECTION_AVAILABLE) {
                onResume();
            }
        }
    }

    public void onPause() {
        if (!isValid()) {
            return;
        }
        if (paused) {
            return;
        }

        paused = true;

        // End ping
        if (handler != null) {
            handler.removeCallbacks(pingRunnable);
        }

        if (thread != null) {
            thread.interrupt();
        }

        // Events
        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this);
        }
    }

    /**
     * Reconnects before posting the loop, so the counters start from zero for the new session.
     */
    public void onResume() {
        if (!isValid()) {
            return;
        }
        if (!paused) {
            return;
        }

        paused = false;

        reconnect(false);

        // Active
        activatePing();

        // Events
        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this);
        }
    }

    /**
     * Each pong raises pongsReceived and records the time in milliseconds; the ping loop compares
     * both against pingsSend and the timeout to decide on a reconnect.
     */
    public void pongReceived(Integer lastId) {
        checkValid();
        pongsReceived++;
        lastPongReceived = new Date().getTime();
    }

    /**
     * Zeroing both counters makes pingsSend > pongsReceived false until the next ping goes out, so
     * no timeout reconnect can fire right after this call. With controlplayer true and a player
     * loaded outside the tutorial, it also starts a player display request whose handle is kept
     * for release to clean up.
     */
    public void reconnect(boolean controlplayer) {

        SocketIO.getInstance().reconnect();

        pingsSend = pongsReceived = 0;

        lastPongAmongDead = 0L;

        if(controlplayer) {

            if (PlayerHelper.getPlayer() == null ||
                    TutorialManager.getInstance().isActive()) {
                return;
            }

            playerRequest = PlayerControllerKt
                    .createDisplayRequest(TravianController.playerController())
                    .executeAsync(null);
        }
    }

    /**
     * After this, isValid is false, so onPause and onResume return at once and setup or
     * pongReceived throw.
     */
    public void release() {
        paused = true;
        pingRunnable = null;
        if (thread != null) {
            thread.interrupt();
            thread.quit();
            thread = null;
        }

        // Reconnect Call
        if (playerRequest != null) {
            playerRequest.cleanup();
        }
        playerRequest = null;

        handler = null;
        context = null;

        if(EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this);
        }
    }

    public void setContext(Context appContext) {
        if (isValid()) {
            release();
        }

        context = appContext;
        // A new thread is created for each context; setup must follow to create the handler on
        // this thread's looper.
        thread = new HandlerThread("TravianService Thread");
        thread.start();
    }

    public void setup() {
        checkValid();
        handler = new Handler(thread.getLooper());
        setupPingRunnable();
    }

    // -------------------------------------------------------------------------------
    // Getter / Setter
    // -------------------------------------------------------------------------------

    public boolean isValid() {
        return context != null;
    }

    // -------------------------------------------------------------------------------
    // Static
    // -------------------------------------------------------------------------------

    public static TravianService getInstance() {
        return _instance;
    }

    public static void initInstance() {
        _instance = new TravianService();
    }

    // -------------------------------------------------------------------------------
    // Private
    // -------------------------------------------------------------------------------

    private void setupPingRunnable() {
        pingRunnable = () -> {

            // Clears an interrupt left over from an earlier pause, which would otherwise end the
            // first sleep at once and stop the loop.
            Thread.interrupted();

            while (!paused) {

                if (PlayerHelper.getPlayer() == null) {
                    break;
                }

                if(
                        TutorialManager.getInstance().isActive()
                ) {
                    break;
                }

                if(PlayerHelper.getPlayer().getPlayerId() > 0) {
                    Long now = new Date().getTime();
                    // Reconnects only when more than 160 seconds (80000 ms * 2) have passed since
                    // the last pong and at least one ping is unanswered: with the last pong at 0
                    // s, three pings sent and two pongs received, a check at 200 s reconnects.
                    if (now > lastPongReceived + 80000L * 2 && pingsSend > pongsReceived) {
                        // reconnect
                        if (!lastPongAmongDead.equals(lastPongReceived)) {
                            // Moving lastPongReceived to now gives the reconnect a fresh
                            // 160-second window before the timeout can trigger again.
                            lastPongReceived = now;
                            lastPongAmongDead = lastPongReceived;
                        }

                        reconnect(true);
                    } else {
                        // The running ping count doubles as the ping id sent to the server,
                        // together with the previous ping time in seconds and the id from the last
                        // integer response.
                        pingsSend++;
                        playerRequest = TravianController.playerController()
                                .ping(pingsSend.toString(), lastPingTime, lastPingId)
                                .executeAsync(new SimpleRequestListener<PingResponse>() {
                                    @Override
                                    public void onResponse(@NonNull PingResponse pingResponse) {
                                        if (pingResponse.isInteger()) {
                                            lastPingId = pingResponse.getAsInteger();
                                            EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.GAMESERVER_AVAILABLE, null));
                                        }
                                    }
                                });

                        // Stored in seconds, unlike the millisecond pong timestamps.
                        lastPingTime = new Date().getTime() / 1000;
                    }
                }

                try {
                    Thread.sleep(PING_PONG_TIME * 1000L);
                } catch (InterruptedException e) {
                    // An interrupt from onPause, release or a lost connection ends the loop here.
                    break;
                }
            }
        };
    }
}
