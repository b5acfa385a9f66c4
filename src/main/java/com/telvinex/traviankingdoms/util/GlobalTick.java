/*
 * Runs a one-second repeating tick on an Android Handler and calls the registered listeners on
 * each tick, holding them either strongly or through weak references. The tick starts when the
 * first listener is added, reposts itself after every round, and stops once no listener remains
 * after cleanup. Removals are only queued in the to-remove lists and are applied by
 * cleanupListeners at the end of a tick. A listener removed mid-round therefore still gets that
 * round, and adding it again before then cancels the removal. onPause and onResume stop and
 * restart the loop.
 */
package com.telvinex.traviankingdoms.util;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GlobalTick {

    public interface OnTickListener {
        public void onGlobalTick(GlobalTick globalTick);
    }

    /**
     * Interval in milliseconds, used for the first post and for every repost.
     */
    private static final int TICK_DELAY = 1000;

    private List<OnTickListener> listenerList;
    private List<OnTickListener> listenersToRemove;

    private List<WeakReference<OnTickListener>> weakRefListenerList;
    private List<WeakReference<OnTickListener>> weakRefListenersToRemove;

    private Handler tickHandler;
    private TickRunnable tickRunnable;

    /**
     * A static class holding an explicit reference to its GlobalTick; it reads the lists and the
     * handler directly.
     */
    private static class TickRunnable implements Runnable {
        private final GlobalTick globalTick;

        TickRunnable(GlobalTick globalTick) {
            this.globalTick = globalTick;
        }

        @Override
        public void run() {
            // With no listeners, the round neither calls anyone nor reposts.
            if (globalTick.listenerList.size() > 0 || globalTick.weakRefListenerList.size() > 0) {

                // Copies are iterated because a listener may add listeners during its callback,
                // which changes the live lists.
                ArrayList<OnTickListener> localListenerList = new ArrayList<>(globalTick.listenerList);
                ArrayList<WeakReference<OnTickListener>> localWeakRefListenerList = new ArrayList<>(globalTick.weakRefListenerList);

                for (OnTickListener listener: localListenerList) {
                    try {
                        listener.onGlobalTick(globalTick);
                    }
                    catch (Exception e) {
                        // prevent crash to guarantee completing the Runnable's work
                    }
                }

                for (WeakReference<OnTickListener> listener: localWeakRefListenerList) {
                    try {
                        OnTickListener refOnTickListener = listener.get();
                        if (refOnTickListener != null) {
                            refOnTickListener.onGlobalTick(globalTick);
                        } else {
                            // A referent that has been collected is queued here and dropped in the
                            // cleanup after this round.
                            globalTick.weakRefListenersToRemove.add(listener);
                        }
                    }
                    catch (Exception e) {
                        // prevent crash to guarantee completing the Runnable's work
                    }
                }

                globalTick.cleanupListeners();

                // cleanupListeners may have stopped the tick and nulled the handler, in which case
                // nothing is reposted; removeCallbacks keeps at most one pending post.
                if (globalTick.tickHandler != null) {
                    globalTick.tickHandler.removeCallbacks(globalTick.tickRunnable);
                    globalTick.tickHandler.postDelayed(globalTick.tickRunnable, TICK_DELAY);
                }
            }
        }

    }

    /**
     * The lists start empty, and no Handler exists until a listener arrives.
     */
    public GlobalTick() {
        listenerList = new ArrayList<>();
        listenersToRemove = new ArrayList<>();

        weakRefListenerList = new ArrayList<>();
        weakRefListenersToRemove = new ArrayList<>();

        tickRunnable = new TickRunnable(this);
    }

    /**
     * Duplicates are found with contains; adding a listener again only withdraws a pending
     * removal.
     */
    public void addOnTickListener(OnTickListener listener) {
        if (listener != null) {
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);

                startTick();
            } else {
                listenersToRemove.remove(listener);
            }
        }
    }

    /**
     * Compares by referent identity; a repeated add withdraws a queued removal instead of adding a
     * second reference.
     */
    public void addWeakRefOnTickListener(OnTickListener listener) {
        if (listener != null) {
            if (!weakListenerListContains(listener)) {
                weakRefListenerList.add(new WeakReference<>(listener));

                startTick();
            } else {
                removeFromToWeakRefListenersToRemove(listener);
            }
        }
    }

    /**
     * Queues every listener; the lists empty, and the tick stops, at the end of the next round.
     */
    public void removeAllTickListener() {
        listenersToRemove.addAll(listenerList);
        weakRefListenersToRemove.addAll(weakRefListenerList);
    }

    public void removeOnTickListener(OnTickListener listener) {
        if (listenerList.contains(listener)) {
            listenersToRemove.add(listener);
        }
    }

    public void removeWeakRefOnTickListener(OnTickListener listener) {
        WeakReference<OnTickListener> listenerRef = null;
        // Iterate over weak references and check against referent
        // call get() on a weak ref may return null
        for (WeakReference<OnTickListener> listenerWeakRef : weakRefListenerList) {
            OnTickListener onTickListener = listenerWeakRef.get();
            if (onTickListener != null && onTickListener == listener) {
                listenerRef = listenerWeakRef;
                break;
            }
        }

        if (listenerRef != null) {
            weakRefListenersToRemove.add(listenerRef);
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so ticks run on the thread that first
     * registers a listener or calls onResume; a non-null handler prevents scheduling a second
     * time.
     */
    private void startTick() {
        if(listenerList.size() > 0 || weakRefListenerList.size() > 0) {
            if(tickHandler == null) {
                tickHandler = new Handler();

                tickHandler.postDelayed(tickRunnable, TICK_DELAY);
            }
        }
    }

    private void stopTick() {
        if(tickHandler != null) {
            tickHandler.removeCallbacks(tickRunnable);
            tickHandler = null;
        }
    }

    private boolean weakListenerListContains(OnTickListener listener) {
        boolean weakListenerListContains = false;
        // Iterate over weak references and check against referent
        // call get() on a weak ref may return null
        for (WeakReference<OnTickListener> listenerWeakRef : weakRefListenerList) {
            OnTickListener onTickListener = listenerWeakRef.get();
            if (onTickListener != null && onTickListener == listener) {
                weakListenerListContains = true;
                break;
            }
        }

        return weakListenerListContains;
    }

    private void removeFromToWeakRefListenersToRemove(OnTickListener listener) {
        WeakReference<OnTickListener> weakListenerRef = null;
        // Iterate over weak references and check against referent
        // call get() on a weak ref may return null
        for (WeakReference<OnTickListener> listenerWeakRef : weakRefListenersToRemove) {
            OnTickListener onTickListener = listenerWeakRef.get();
            if (onTickListener != null && onTickListener == listener) {
                weakListenerRef = listenerWeakRef;
                break;
            }
        }

        if (weakListenerRef != null) {
            weakRefListenersToRemove.remove(weakListenerRef);
        }
    }

    /**
     * Applies queued removals, stops the tick if nothing remains, and then clears the queues so
     * later adds start fresh.
     */
    private void cleanupListeners() {
        listenerList.removeAll(listenersToRemove);
        weakRefListenerList.removeAll(weakRefListenersToRemove);

        if(listenerList.size() == 0 && weakRefListenerList.size() == 0) {
            stopTick();
        }

        listenersToRemove.clear();
        weakRefListenersToRemove.clear();
    }

    public void onResume() {
        startTick();
    }

    /**
     * Only cancels the pending post; listeners and queued removals are kept until a later tick.
     */
    public void onPause() {
        stopTick();
    }
}
