/*
 * Turns a raw server reply into a usable response, keeping the JSON body and giving callers its
 * "cache" entries, either raw or parsed into a ResponseCache. processEvents walks the "event"
 * section and sends each event, by its "name", to a side effect in app-wide services. Those
 * effects drop expiring cache entries and fetch them again, store map reports, show flash
 * notifications, refresh map details, drive the service's ping and pong, and mark map regions as
 * changed. Every method does nothing, or returns an empty or null result, when the body could not
 * be parsed.
 */
package com.telvinex.traviankingdoms.connection.parser

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.CacheRequest
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds
import com.telvinex.traviankingdoms.modules.notifcations.ui.FlashNotificationHandler
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.services.CacheService
import com.telvinex.traviankingdoms.util.services.MapService
import com.telvinex.traviankingdoms.util.services.TravianService
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

public class ConnectionResponse {
    /**
     * Stays null when the string constructor finds no '{' in its input, and every method below
     * checks for that first.
     */
    var json: JSONObject? = null
        private set

    companion object {
        /**
         * Read each time it is used, so it follows the current playground activity, and it is null
         * when no activity is running. The "?." calls below are then skipped without any error.
         */
        private val currentService: TravianService?
            get() = TravianApplication.getInstance()?.playgroundActivity?.travianService

        private fun refreshMapDetails(target: Int) {
            val cacheController = TravianController.getCacheController()

            cacheController.getMapDetails(target)
        }
    }

    constructor(json: JSONObject) {
        this.json = json
    }

    constructor(json: String) {
        // Drops any text before the first '{', so "abc{...}" is parsed as "{...}". Input with no
        // '{' leaves json null.
        var index = json.indexOf("{");
        if (index >= 0) {
            val nJson = json.substring(index)
            this.json = DatabaseUtils.convertToJSONObject(nJson)
        }
    }

    fun getCacheArray(): JSONArray? {
        return if (json != null) {
            return json!!.optJSONArray("cache")
        } else {
            null
        }
    }

    /**
     * Unlike getCacheArray, this never returns null: an unparsed body gives an empty
     * ResponseCache. It always resolves names with the non-lobby mapper, because the flag passed
     * is false.
     */
    fun getResponseCache(): ResponseCache? {
        return if (json != null) {
            ResponseCache(json!!.optJSONArray("cache"), false)
        } else {
            ResponseCache(JSONArray(), false)
        }
    }

    /**
     * For the old request family (jni.ConnectionHandler): a request with its own URL is a lobby
     * request; a null request reads the cache as a game one.
     */
    fun getResponseCache(request: com.telvinex.traviankingdoms.connection.base.BaseRequest?): ResponseCache =
        ResponseCache(json?.optJSONArray("cache"), request?.isLobbyRequest == true)

    /** The body's "error" object, null when absent. */
    fun getError(): ResponseError? = json?.optJSONObject("error")?.let { ResponseError(it) }

    /** The server clock ("time", in seconds), null when the body has none. */
    fun getTime(): TravianDate? = json?.takeIf { it.has("time") }?.let { TravianDate.create(it.optLong("time")) }

    /** "response" as an object, else as an array, as RequestResponse.Valid.directResponse reads it. */
    fun getResponseDirect(): ResponseDirect =
        json?.optJSONArray("response")?.let { ResponseDirect(it) } ?: ResponseDirect(json?.optJSONObject("response"))

    fun processEvents() {
        if (json == null) {
            return
        }
        // The server may send "event" as an array of events or as one object. The array is tried
        // first, and array entries that are not objects are skipped.
        var event = json!!.optJSONArray("event")
        if (event != null) {
            var len = event.length()
            for (i in 0 until len) {
                val objectElement = event.optJSONObject(i)
                if (objectElement != null) {
                    processSingleEvent(objectElement)
                }
            }
        } else {
            val objectElement = json!!.optJSONObject("event")
            if (objectElement != null) {
                processSingleEvent(objectElement)
            }
        }
    }

    private fun processSingleEvent(eventObj: JSONObject?) {
        eventObj?.let{
            val event = eventObj.optString("name")
            when (event) {
                "openWindow" -> {
                    handleOpenWindow(eventObj)
                }
                "invalidateCache" -> {
                    val data = eventObj.optString("data")
                    if (data.isNotEmpty()) {
                        // Splits a comma-separated list of cache keys and drops trailing empty
                        // parts, so "a,b," gives ["a", "b"].
                        val elements : List<String> = data.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        val hrefs : MutableList<String> = mutableListOf()
                        for (element in elements) {
                            // Only keys that the cache service reports as removed (true) are
                            // collected. A false or null result leaves that key out of the fetch
                            // below.
                            var success : Boolean? =
                                CacheService.getInstance().removeCacheEntryFromExpiring(element)
                            if (success == true) {
                                hrefs.add(element)
                            }
                        }
                        if(hrefs.isNotEmpty()) {
                            // The fetch runs as a coroutine in the activity's lifecycle scope. If
                            // there is no activity, nothing is fetched, even though the entries
                            // were already removed.
                            TravianApplication.getInstance()?.playgroundActivity?.lifecycleScope?.launch {
                                val request : BaseRequest<Unit> = CacheRequest(hrefs.toList())
                                request.execute()
                            }
                        }
                    }
                }

                "mapReport" -> {
                    val mapReport = MapByRegionIds.MapReportsDataDetail(eventObj.optJSONObject("data"))
                    val id = eventObj.optJSONObject("data").optInt("villageId")
                    mapReport.targetId = id
                    MapService.setMapReportForId(id, mapReport)
                }
                "flashNotification" -> {
                    val flashNotificationHandler =
                        FlashNotificationHandler.getInstance()
                    flashNotificationHandler?.receive(eventObj)
                }
                "invalidateMapDetails" -> {
                    val data : Int = eventObj.optInt("data")
                    // The refresh is handed over as a lambda, so it runs later through
                    // replaceAndPostDelayed and not during event parsing.
                    TravianApplication.replaceAndPostDelayed({ refreshMapDetails(data) })
                }
                "subscribedToGameserver" -> {
                    currentService?.activatePing()
                }
                "pong" -> {
                    currentService?.pongReceived(eventObj.optInt("data"))
                }
                "mapChanged" -> {
                    // Read as a long and then narrowed to Int before the region is invalidated.
                    val regionId: Int = eventObj.optLong("data").toInt()
                    KingdomsMapBridge.invalidateMetaRegion(regionId)
                }
            }
        }
    }

    private fun handleOpenWindow(eventObj: JSONObject) {
        // The event data is only read here; a missing object is logged.
        try {
            eventObj.getJSONObject("data")
        } catch (e: JSONException) {
            TRLog.e(ConnectionResponse::class.java, "couldn't process openWindow event", e)
        }
    }
}
