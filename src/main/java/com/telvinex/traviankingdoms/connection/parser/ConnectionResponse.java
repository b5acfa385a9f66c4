/*
 * Wraps one server response as a JSONObject, built from raw text or passed in ready-made, and
 * exposes its "cache" array. processEvents reads the "event" entries and hands each to
 * handleEvent. handleEvent routes each event by its name to the notification handler, the service
 * ping logic, the map bridge, the map service or a posted cache reload. When no JSON could be
 * built, the accessors return null or an empty cache and processEvents does nothing.
 */
package com.telvinex.traviankingdoms.connection.parser;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds;
import com.telvinex.traviankingdoms.modules.notifcations.ui.FlashNotificationHandler;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.services.MapService;
import com.telvinex.traviankingdoms.util.services.TravianService;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionResponse {

    /**
     * Stays null when the raw text contains no '{'; each public method checks for this before
     * reading.
     */
    private JSONObject json = null;

    /**
     * Constructor based on raw response string
     *
     * @param response
     */
    public ConnectionResponse(String response) {
        // Text before the first brace is dropped, so "xx{"a":1}" is parsed as {"a":1}; with no
        // brace at all, json stays null.
        if (response.indexOf("{") < 0)
            return;
        this.json = DatabaseUtils.convertToJSONObject(response.substring(response.indexOf("{")));
    }

    /**
     * Constructor based on already built `JSONObject`
     *
     * @param response
     */
    public ConnectionResponse(JSONObject response) {
        this.json = response;
    }

    /**
     * Returns null both when there is no JSON and when "cache" is missing or is not an array.
     */
    public JSONArray getCacheArray() {
        if (this.json != null)
            return this.json.optJSONArray("cache");

        return null;
    }

    /**
     * Falls back to an empty array only when json is null; if json exists but has no "cache"
     * array, optJSONArray yields null and that null is passed to ResponseCache.
     */
    public ResponseCache getResponseCache() {
        if (json != null)
            return new ResponseCache(json.optJSONArray("cache"), false);
        else
            return new ResponseCache(new JSONArray(), false);
    }

    public void processEvents() {
        if (json == null) {
            return;
        }

        // "event" may hold either an array of event objects or a single object, and both forms end
        // in handleEvent.
        JSONArray jsonArray = json.optJSONArray("event");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject cacheItem = jsonArray.optJSONObject(i);
                // Array entries that are not objects are skipped.
                if (cacheItem != null) {
                    handleEvent(cacheItem);
                }
            }
        } else {
            JSONObject cacheItem = json.optJSONObject("event");

            if (cacheItem != null) {
                handleEvent(cacheItem);
            }
        }
    }

    private void handleOpenWindow(JSONObject jsonObject) {
        try {
            // getString throws when "data" or "window" is missing, and that exception is logged
            // here.
            Objects.requireNonNull(jsonObject.getJSONObject("data").getString("window"));
        } catch (JSONException e) {
            TRLog.e(ConnectionResponse.class, "couldn't process openWindow event", e);
        }
    }
    private void handleEvent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        String eventName = jsonObject.optString("name");

        // Names with no matching case, including the empty name from a missing "name" key, fall to
        // default and are ignored.
        switch (eventName) {
            case "flashNotification":
                if (FlashNotificationHandler.getInstance() != null) {
                    FlashNotificationHandler.getInstance().receive(jsonObject);
                }
                break;
            case "pong":
                // optInt gives 0 when "data" is missing or not numeric.
                Integer pingData = jsonObject.optInt("data");
                TravianService service = TravianService.getInstance();
                // The pong is forwarded only to an existing service that reports itself valid.
                if (service != null && service.isValid()) {
                    service.pongReceived(pingData);
                }
                break;
            case "openWindow":
                handleOpenWindow(jsonObject);
                break;
            case "mapChanged":
                // The long value is narrowed to an int, and a missing "data" gives region 0.
                KingdomsMapBridge.invalidateMetaRegion((int)jsonObject.optLong("data"));
                break;
            case "mapReport":
                MapByRegionIds.MapReportsDataDetail detail = new MapByRegionIds.MapReportsDataDetail(jsonObject.optJSONObject("data"));
                // The target id comes from data.villageId, and the detail is stored under that id.
                detail.targetId = jsonObject.optJSONObject("data").optInt("villageId");
                MapService.setMapReportForId(detail.targetId, detail);
                break;
            case "invalidateMapDetails":
                int villageId = jsonObject.optInt("data");
                // The reload is handed to TravianApplication.post and does not run inside this
                // event loop.
                TravianApplication.post(() -> invalidateMapDetails(villageId));

                break;
            case "subscribedToGameserver":
                TravianService gameserverService = TravianService.getInstance();
                // Uses the same existence and validity guard as the pong case before calling
                // activatePing.
                if (gameserverService != null && gameserverService.isValid()) {
                    gameserverService.activatePing();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the map details loader on the cache controller for the given village.
     */
    private static void invalidateMapDetails(int villageId) {
        CacheControllerKt.mapDetailsLoader(TravianController.cacheController(), villageId);
    }
}
