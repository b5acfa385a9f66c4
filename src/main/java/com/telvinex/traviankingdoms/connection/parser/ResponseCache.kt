/*
 * Parses a server "cache" array into CacheObjects, one for each array entry that is an object.
 * Each entry's "name" is resolved to a model class through the lobby or game class mapper, then
 * its "data" is wrapped as a collection or as a single model. Parsing happens entirely in the
 * constructor, and the results are read through cacheObjects.
 */
package com.telvinex.traviankingdoms.connection.parser

import com.telvinex.traviankingdoms.model.ClassMapper
import com.telvinex.traviankingdoms.model.LobbyClassMapper
import com.telvinex.traviankingdoms.util.TRLog
import org.json.JSONArray
import org.json.JSONObject

class ResponseCache constructor(jsonArray: JSONArray?, private val isLobbyRequest: Boolean): IResponseCache<ResponseCache.CacheObject> {

    private val objects: MutableList<ResponseCache.CacheObject> = mutableListOf()
    /**
     * Shared by all CacheObjects of this cache. Each object's parseName sets it before its own
     * parseData passes it on, so the name seen by the data is always that object's own. This is
     * why parseName must run first.
     */
    private var lastName: String? = null;

    init {
        if (jsonArray != null) {
            TRLog.d(ResponseCache::class.java, "incoming cache: isLobbyRequest $isLobbyRequest; $jsonArray")
            val len = jsonArray.length()
            for (i in 0 until len) {
                jsonArray.optJSONObject(i)?.let {
                    // Entries that are not JSON objects are skipped and leave no placeholder.
                    cacheObjects.add(CacheObject(it))
                }
            }
        }
    }

    override val cacheObjects: MutableList<ResponseCache.CacheObject> get() = objects

    inner class CacheObject(json: JSONObject): JSONObject(), IResponseCache.ICacheObject {
        private var cacheData: CacheDataInterface? = null
        private var modelClass: Class<*>? = null
        private var isCollection: Boolean = false

        override fun getCacheData() = cacheData

        init {
            val nameString = json.optString("name")
            parseName(nameString)
            parseData(json.optJSONObject("data"))
        }

        private fun parseData(json: JSONObject?) {
            if(json != null && modelClass != null) {
                var data : CacheDataInterface? = null
                // "operation" defaults to 0 when it is missing, and the collection's items come
                // from the nested "cache" array.
                data = if(isCollection) {
                    CacheDataCollection(
                        json.optJSONArray("cache"),
                        json.optInt("operation",0),
                        modelClass!!,
                        lastName
                    )
                } else {
                    CacheDataModel(json, modelClass!!, lastName)
                }
                this.setCacheData(
                    data
                )
            }
        }

        private fun parseName(nameString: String) {
            // A name such as "Collection:Foo" gives isCollection true and class name "Foo". Any
            // other name uses its first ':' part. A bare "Collection" logs an error and returns
            // early, which leaves modelClass null, so parseData stores no data.
            val elements = nameString.split(":").toTypedArray()
            this@ResponseCache.lastName = nameString
            val className: String

            if (elements[0] == "Collection") {
                if (elements.size < 2) {
                    TRLog.e(
                        CacheObject::class.java.simpleName,
                        "Not enough elements to parse cache object from name '$nameString'. Something wrong with the server? Elements length = ${elements.size}"
                    )
                    return
                }
                className = elements[1];
                this.isCollection = true
            } else {
                className = elements[0];
                this.isCollection = false
            }

            // isLobbyRequest comes from the enclosing ResponseCache, which is why CacheObject is
            // an inner class.
            val modelByName: Class<*>? = if (isLobbyRequest) {
                LobbyClassMapper.getModelByName(className)
            } else {
                ClassMapper.getModelByName(className)
            }

            this.modelClass = modelByName

            // An unknown class name is only logged. With modelClass null, getCacheData later
            // returns null for this object.
            if(modelByName == null) {
                TRLog.e(ResponseCache::class.java, "Couldn't find model class for model with name $className");
            }
        }

        fun setCacheData(cacheData: CacheDataInterface?) {
            this.cacheData = cacheData
        }
    }

}
