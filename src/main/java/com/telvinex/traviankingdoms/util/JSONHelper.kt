/*
 * Converts data between JSON forms and the app's types: it reads a JSON asset into an org.json
 * object, turns resource maps and integer maps into JSONObject or JSONArray values, and turns JSON
 * arrays and objects back into string lists, string maps and Bundles. convertJson serializes any
 * object to a string with Gson, registering CollectionAdapter so that empty collections are left
 * out. The helpers share no state; the list overload of _toJSON builds each element through the
 * single-map overload.
 */
package com.telvinex.traviankingdoms.util

import android.content.res.AssetManager
import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.telvinex.traviankingdoms.model.gen.Resources
import java.io.IOException
import java.lang.reflect.Type
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JSONHelper {


    @JvmStatic
    fun _loadJSONFromAsset(assetManager: AssetManager, assetName: String?): JSONObject? {
        var json: JSONObject?

        try {
            val `is` = assetManager.open(assetName!!)

            // The buffer is sized from available() and filled by one read call before the bytes
            // are decoded.
            val size = `is`.available()

            val buffer = ByteArray(size)

            `is`.read(buffer)

            `is`.close()

            // Decoding uses the platform default charset, and the text is handed to DatabaseUtils
            // for parsing.
            json = DatabaseUtils.convertToJSONObject(String(buffer, Charset.defaultCharset()))

        } catch (ex: IOException) {
            ex.printStackTrace()
            // Only an IOException from opening or reading turns into null; a null assetName throws
            // from the !! before the try can help.
            json = null
        }

        return json

    }

    @JvmStatic
    fun _toJSON(resources: Resources?): JSONObject? {
        if (resources == null) {
            return null
        }

        val json = JSONObject()
        // Each entry is keyed by the string form of its resource type, and its value is converted
        // with toInt().
        for ((resource, value) in resources) {
            json.put(resource.type.toString(), value.toInt())
        }

        return json
    }

    @JvmStatic
    fun convertJson(pojoObject: Any?): String {
        val gb = GsonBuilder()
        gb.registerTypeHierarchyAdapter(Collection::class.java, CollectionAdapter())

        val gson = gb.create()
        return gson.toJson(pojoObject)
    }

    @JvmStatic
    fun convertJsonArrayToStringList(jsonArray: JSONArray?): List<String>? {
        // A null array gives null here, whereas convertJsonToHashMap returns an empty map for a
        // null object.
        jsonArray ?: return null

        val ret = mutableListOf<String>()
        // If getString throws partway through, the strings read so far are still returned.
        try {
            for (i in 0 until jsonArray.length()) {
                ret.add(jsonArray.getString(i))
            }
        } catch (e: Exception) {
            TRLog.e(JSONHelper::class.java, "failed to convert to HashMap", e)
        }

        return ret
    }

    @JvmStatic
    fun convertJsonToHashMap(jsonObject: JSONObject?): HashMap<String, String> {
        val ret = HashMap<String, String>()
        if (jsonObject == null) {
            return ret
        }

        // getString turns number and boolean values into their text, so {"a":1} becomes "a" to
        // "1"; on an exception the entries copied so far are kept.
        try {
            val keysIterator = jsonObject.keys()
            while (keysIterator.hasNext()) {
                val key = keysIterator.next()
                ret.put(key, jsonObject.getString(key))
            }
        } catch (e: Exception) {
            TRLog.e(JSONHelper::class.java, "failed to convert to HashMap", e)
        }

        return ret
    }

    fun jsonToBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()

        // There is no catch here, so a JSONException from getString reaches the caller.
        for (keysIterator in jsonObject.keys()) {
            bundle.putString(keysIterator, jsonObject.getString(keysIterator))
        }

        return bundle
    }

    fun _toJSON(map: List<HashMap<Int, Int>>?): JSONArray? {

        if (map == null) {
            return null
        }

        val array = JSONArray()
        // Maps are converted in list order, one JSONObject per map.
        for (obj in map) {
            array.put(_toJSON(obj))
        }

        return array

    }

    @JvmStatic
    fun _toJSON(map: HashMap<Int, Int>?): JSONObject? {
        if (map == null) {
            return null
        }

        val json = JSONObject()
        for ((key, value) in map) {
            try {
                // Both key and value are written as strings, so {3: 40} becomes {"3":"40"}.
                json.put(key.toString(), value.toString())
            } catch (e: JSONException) {
            }

        }

        return json
    }


    /**
     * The React bridge's form of a JSON object (nested objects and arrays become maps and arrays),
     * for the events the old socket layer hands to React.
     */
    @JvmStatic
    fun convertJsonToMap(jsonObject: JSONObject): WritableMap = Arguments.createMap().apply {
        for (key in jsonObject.keys()) when (val value = jsonObject.get(key)) {
            is JSONObject -> putMap(key, convertJsonToMap(value))
            is JSONArray -> putArray(key, convertJsonToArray(value))
            is Boolean -> putBoolean(key, value)
            is Number -> putDouble(key, value.toDouble())
            JSONObject.NULL -> putNull(key)
            else -> putString(key, value.toString())
        }
    }

    private fun convertJsonToArray(jsonArray: JSONArray): WritableArray = Arguments.createArray().apply {
        for (i in 0 until jsonArray.length()) when (val value = jsonArray.get(i)) {
            is JSONObject -> pushMap(convertJsonToMap(value))
            is JSONArray -> pushArray(convertJsonToArray(value))
            is Boolean -> pushBoolean(value)
            is Number -> pushDouble(value.toDouble())
            JSONObject.NULL -> pushNull()
            else -> pushString(value.toString())
        }
    }

    /**
     * Returning null for a null or empty collection lets Gson, which skips null fields by default,
     * drop that field from the output.
     */
    class CollectionAdapter : JsonSerializer<Collection<*>> {
        override fun serialize(src: Collection<*>?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
            if (src == null || src.isEmpty()) // exclusion is made here
                return null

            val array = JsonArray()

            for (child in src) {
                // Each element is serialized through the context, so any adapters registered on
                // the same Gson instance also apply to elements.
                val element = context.serialize(child)
                array.add(element)
            }

            return array
        }
    }
}
