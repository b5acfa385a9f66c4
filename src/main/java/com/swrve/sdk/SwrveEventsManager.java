/*
 * Sends event strings to the server as one batch posted to the "/1/batch" path under config.i(),
 * and hands each storage the ids of its events only after the post counts as a success.
 * storeAndSendEvents passes each new event to promotedStorage.b and uses the returned long as its
 * key. sendStoredEvents instead takes an already keyed map from the memory-cached storage. Both
 * paths run under one static lock and end in sendEvents, which merges the per-storage maps, builds
 * the batch with EventHelper and posts it through postBatchRequest, whose callback decides whether
 * the ids are handed back.
 */
package com.swrve.sdk;

import com.swrve.sdk.config.SwrveConfigBase;
import com.swrve.sdk.localstorage.ILocalStorage;
import com.swrve.sdk.localstorage.MemoryCachedLocalStorage;
import com.swrve.sdk.localstorage.SQLiteLocalStorage;
import com.swrve.sdk.rest.IRESTClient;
import com.swrve.sdk.rest.IRESTResponseListener;
import com.swrve.sdk.rest.RESTResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;

/**
 * Manages sending and state of SwrveEvents.
 */
public class SwrveEventsManager {

    /**
     * Keeps the identity values that sendEvents writes into every batch and the config read for
     * the endpoint base and for the stored-events request; no argument is checked here.
     */
    protected SwrveEventsManager(SwrveConfigBase config, IRESTClient restClient, String userId, String apiKey, String appVersion, short formatVersion) {
        this.config = config;
        this.restClient = restClient;
        this.userId = userId;
        this.apiKey = apiKey;
        this.appVersion = appVersion;
        this.formatVersion = formatVersion;
    }

    /**
     * Returns the number of events put in the batch, not the number confirmed sent; a null or
     * empty list returns 0 without taking the lock or touching either storage.
     */
    protected int storeAndSendEvents(ArrayList<String> queuedUserUpdates, final MemoryCachedLocalStorage cachedLocalStorage,
                                   final SQLiteLocalStorage promotedStorage) {
        int eventCount = 0;
        if (queuedUserUpdates == null || queuedUserUpdates.size() == 0) {
            return 0;
        }

        // The lock is static, so this path and sendStoredEvents never run their store-and-send
        // steps at the same time, even from different instances.
        synchronized (BATCH_EVENTS_LOCK) {
            // Store each event to get its id, then send them as a single batch
            final LinkedHashMap<Long, String> storedEvents = storeEvents(queuedUserUpdates, promotedStorage);
            LinkedHashMap<ILocalStorage, LinkedHashMap<Long, String>> events = new LinkedHashMap<ILocalStorage, LinkedHashMap<Long, String>>();
            // The keys came from promotedStorage but are filed under cachedLocalStorage, so on
            // success it is cachedLocalStorage that receives these ids in the callback.
            events.put(cachedLocalStorage, storedEvents);
            eventCount = sendEvents(events);
        }
        return eventCount;
    }

    /**
     * Insertion order keeps the batch in queue order; if promotedStorage.b returns the same long
     * for two events, the later text replaces the earlier in that slot and only one is sent.
     */
    private LinkedHashMap<Long, String> storeEvents(ArrayList<String> queuedUserUpdates, SQLiteLocalStorage promotedStorage) {
        final LinkedHashMap<Long, String> storedEvents = new LinkedHashMap<Long, String>();
        for (String event : queuedUserUpdates) {
            long promotedId = promotedStorage.b(event);
            storedEvents.put(promotedId, event);
        }
        return storedEvents;
    }

    /**
     * Uses the same static lock as storeAndSendEvents; an empty map from storage.b makes
     * sendEvents return 0 and post nothing.
     */
    protected int sendStoredEvents(MemoryCachedLocalStorage storage) {
        synchronized (BATCH_EVENTS_LOCK) {
            LinkedHashMap<ILocalStorage, LinkedHashMap<Long, String>> events =
                    storage.b(config.g());
            return sendEvents(events);
        }
    }

    /**
     * Returns 0 for an empty input map; otherwise it returns the merged size, which is set before
     * EventHelper.a runs, so a JSONException still yields that size with nothing posted.
     */
    private int sendEvents(final LinkedHashMap<ILocalStorage, LinkedHashMap<Long, String>> eventsByStorage) {
        int eventCount = 0;
        final LinkedHashMap<Long, String> allEvents = new LinkedHashMap<Long, String>();
        if (!eventsByStorage.isEmpty()) {
            SwrveLogger.c("SwrveSDK", "Sending queued events");
            try {
                //Move all the events into a single list
                for (ILocalStorage storage : eventsByStorage.keySet()) {
                    // With putAll, an id present under two storages keeps only one event text in
                    // the batch, while each storage still gets its own full id set in the
                    // callback.
                    allEvents.putAll(eventsByStorage.get(storage));
                }
                eventCount = allEvents.size();
                String batch = EventHelper.a(allEvents, userId, apiKey, appVersion, formatVersion);
                SwrveLogger.c("SwrveSDK", "Sending " + allEvents.size() + " events to Swrve");
                //send single batch
                postBatchRequest(batch, new IPostBatchRequestListener() {
                    @Override
                    public void a(boolean success) {
                        if (success) {
                            for (ILocalStorage storage : eventsByStorage.keySet()) {
                                storage.a(eventsByStorage.get(storage).keySet());
                            }
                        } else {
                            // On failure no storage receives its ids, and no resend is started in
                            // this method.
                            SwrveLogger.g("SwrveSDK", "Batch of events could not be sent, retrying");
                        }
                    }
                });

            } catch (final JSONException e) {
                SwrveLogger.a("SwrveSDK", "Unable to generate event batch, and send events", e);
            }

        }
        return eventCount;
    }

    /**
     * The listener gets false only when SwrveHelper.c holds for response.a; a response matching
     * the first check, or none of the three, still counts as success.
     */
    private void postBatchRequest(String batch, final IPostBatchRequestListener listener) {
        restClient.a(config.i() + "/1/batch", batch, new IRESTResponseListener() {
            @Override
            public void a(RESTResponse response) {
                boolean success = true;
                if (SwrveHelper.a(response.a)) {
                    SwrveLogger.g("SwrveSDK", "Error sending events to Swrve: " + response.b);
                } else if (SwrveHelper.b(response.a)) {
                    SwrveLogger.c("SwrveSDK", "Events sent to Swrve");
                } else if (SwrveHelper.c(response.a)) {
                    success = false;
                    SwrveLogger.g("SwrveSDK", "Error sending events to Swrve: " + response.b);
                }
                listener.a(success);
            }

            // On an exception the listener is never called, so no storage receives its ids; the
            // full batch text goes to the log.
            @Override
            public void a(Exception exp) {
                SwrveLogger.a("SwrveSDK", "Error posting batch of events. postData:" + batch, exp);
            }
        });
    }

    /**
     * Static, so one lock serialises batch work across every SwrveEventsManager instance.
     */
    private static final Object BATCH_EVENTS_LOCK = new Object();
    private final IRESTClient restClient;
    private final String userId;
    private final short formatVersion;
    private final String apiKey;
    private final String appVersion;
    private final SwrveConfigBase config;
}
