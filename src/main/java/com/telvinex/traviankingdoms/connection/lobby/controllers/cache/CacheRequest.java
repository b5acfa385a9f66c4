/*
 * A lobby request that asks the server for named cache entries and sends only names whose expiry
 * CacheService reports as passed. Callers set names with setNames, then call an execute overload.
 * Each overload routes into executeExpired with an expiry in milliseconds, 30000 by default.
 * executeExpired filters mNames, records new expiry times and replaces mNames with the filtered
 * list before handing off to LobbyRequest.execute. buildParameters then serialises that list.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.cache;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyRequest;
import com.telvinex.traviankingdoms.loader.custom.CacheLoader;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheRequest extends LobbyRequest {

    /**
     * Reset on every executeExpired call; set when any name must be fetched or the expiry is
     * negative.
     */
    boolean forceServerRequest;

    private CacheController.ActionMethod mMethod;
    private List<String> mNames;

    public CacheRequest(BaseController controller, CacheController.ActionMethod method) {
        super(controller);
        mMethod = method;

        // Base-level caching is turned off; freshness is tracked per name through CacheService
        // instead.
        setCacheable(false);
    }

    private CacheRequest executeExpired(long expireTime, RequestListenerBase listener, CacheLoader cache) {

        forceServerRequest = false;

        // A negative expiry forces every name into the request, whatever its stored state.
        if (expireTime < 0) {
            forceServerRequest = true;
        }

        List<String> namesWhichNeedNewInformation = new ArrayList<>();
        for (String name : mNames) {
            if(CacheService.getInstance().isExpired(name) == true || expireTime < 0) {
                forceServerRequest = true;

                // Set the new expire date to the new time
                if(expireTime > 0) {
                    // With the default 30000, a name checked at time T gets expiry T + 30 s. An
                    // expiry of 0 or below stores nothing.
                    CacheService.CacheEntry entry = new CacheService.CacheEntry();
                    entry.name = name;
                    entry.expireTime = new Date(new Date().getTime() + expireTime);
                    CacheService.getInstance().setExpire(entry);
                }

                namesWhichNeedNewInformation.add(name);
            }
        }

        // The request is sent at most once, after the loop. mNames is replaced by the
        // names collected, which buildParameters then sends.
        if(forceServerRequest && !namesWhichNeedNewInformation.isEmpty()) {
            mNames = namesWhichNeedNewInformation;
            return (CacheRequest) super.execute(listener);
        }

        // When no name needs refreshing, nothing is sent and this request is returned unchanged.
        return this;
    }

    public CacheRequest execute(CacheLoader loader) {
        return executeExpired(30000L, null, loader);
    }

    public CacheRequest execute(long expireTime, CacheLoader loader) {
        return executeExpired(expireTime, null, loader);
    }

    @Override
    public CacheRequest execute(RequestListenerBase listener) {
        return executeExpired(30000L, listener, null);
    }

    /**
     * Must be called before any execute, since executeExpired iterates mNames directly; the
     * fixed-size list from Arrays.asList is replaced there, not modified.
     */
    CacheRequest setNames(String... n) {
        mNames = Arrays.asList(n);
        return this;
    }

    @Override
    public String getMethodName() {
        return mMethod.toString();
    }

    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject json = new JSONObject();
        // Produces {"names": [...]} from the filtered list, e.g. {"names": ["Player:7"]}.
        json.put("names", new JSONArray(mNames));
        return json;
    }
}
