/*
 * Converts between org.json trees, JSON text, plain Java collections and model objects, all
 * through one shared Jackson ObjectMapper that getObjectMapper configures on first use. The
 * tree-to-collection methods recurse, turning nested arrays into lists, nested objects into maps
 * and each other value into a DynamicVariable. The string and model methods hand the work to the
 * mapper and, when it throws, log and return an empty string or null instead of rethrowing. Cached
 * responses are rebuilt by looking up a response class by name and calling its String constructor.
 */
package com.telvinex.traviankingdoms.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.cfg.CoercionAction;
import com.fasterxml.jackson.databind.cfg.CoercionInputShape;
import com.fasterxml.jackson.databind.type.LogicalType;
import com.fasterxml.jackson.datatype.jsonorg.JsonOrgModule;
import com.fasterxml.jackson.module.kotlin.ExtensionsKt;
import com.telvinex.traviankingdoms.model.ResponseMapper;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.CachedResponse;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.model.extensions.NotificationsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseUtils {
	/**
	 * Read it through getObjectMapper, which registers the modules and settings this class's
	 * conversions rely on.
	 */
	static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * Becomes true once getObjectMapper has configured the mapper, so later calls skip the
	 * configuration.
	 */
	static boolean sInitalized = false;

	final private static String PREF_DB_VERSION = "PREF_DB_VERSION";

	static public List<Object> JSONArrayToList(JSONArray array) {
			List<Object> list = new ArrayList<Object>();
		// A null array gives an empty list, not null.
		if (array == null) return list;
		for (int i = 0; i < array.length(); i++) {
			// Arrays are checked before objects; any other value, such as a number, string or
			// boolean, is wrapped in a DynamicVariable.
			if (array.optJSONArray(i) != null) {
				list.add(JSONArrayToList(array.optJSONArray(i)));
			} else if (array.optJSONObject(i) != null) {
				list.add(JSONObjectToMap(array.optJSONObject(i)));
			} else {
				list.add(new DynamicVariable(array.opt(i)));
			}
		}
		return list;
	}

	static public String JSONArrayToString(JSONArray array) {
		String str_response = "";
		try {
			// If serialization throws, the error is logged and the empty string is returned.
			str_response = getObjectMapper().writeValueAsString(array);
		} catch (Exception e) {
			TRLog.e(DatabaseUtils.class, "Warning: on parsing data: " + e.toString(), e);
		}
		return str_response;
	}

	static public Map<String, Object> JSONObjectToMap(JSONObject jsonObject) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null object gives an empty map, not null.
		if (jsonObject == null) return map;

		// Values go into a HashMap, so the result keeps no key order.
		Iterator<?> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			if (jsonObject.optJSONArray(key) != null) {
				map.put(key, JSONArrayToList(jsonObject.optJSONArray(key)));
			} else if (jsonObject.optJSONObject(key) != null) {
				map.put(key, JSONObjectToMap(jsonObject.optJSONObject(key)));
			} else {
				map.put(key, new DynamicVariable(jsonObject.opt(key)));
			}
		}
		return map;
	}

	static public String JSONObjectToString(JSONObject jsonObject) {
		String str_response = "";
		try {
			str_response = getObjectMapper().writeValueAsString(jsonObject);
		} catch (Exception e) {
			TRLog.w(DatabaseUtils.class.getSimpleName(), "Warning: on parsing data: " + e.toString());
		}
		return str_response;
	}

	static public JSONArray convertToJSONArray(String jsonArray) {
		JSONArray json = null;

		// Only the first character is checked: " [1]" has a leading space, so it returns null
		// without logging. A null argument throws a NullPointerException here.
		if (!jsonArray.startsWith("[")) return null;

		try {
			// A malformed array that does start with "[" ends up here; the error is logged and
			// null is returned.
			json = getObjectMapper().readValue(jsonArray, JSONArray.class);
		} catch (Exception e) {
			TRLog.e(DatabaseUtils.class, "Warning: on parsing data: " + e.toString(), e);
		}

		return json;
	}

	static public JSONObject convertToJSONObject(String jsonObject) {
		JSONObject json = null;

		// Same prefix check as convertToJSONArray, but it requires an opening brace.
		if (!jsonObject.startsWith("{")) return null;

		try {
			json = getObjectMapper().readValue(jsonObject, JSONObject.class);
		} catch (Exception e) {
			TRLog.e(DatabaseUtils.class, "Warning: on parsing data: " + e.toString(), e);
		}

		return json;
	}

	static public <T extends CacheModel> T createModelFromJSON(Class<T> clazz, JSONObject jsn) {
		if (clazz == null) {
			TRLog.e(DatabaseUtils.class, "NULL CLASS given!");
			return null;
		}

		if (jsn == null) {
			TRLog.e(DatabaseUtils.class, clazz + ": NULL JSON given!");
			return null;
		}

		try {
			// convertValue maps the JSONObject straight onto the model without writing text.
			// Unknown properties are ignored by the mapper settings.
			return getObjectMapper().convertValue(jsn, clazz);
		} catch (Exception e) {
			TRLog.e(DatabaseUtils.class, "Error: on json src: " + e + ": " + jsn);
			return null;
		}
	}

	static public <T extends CacheModel> T createModelFromJSON(Class<T> clazz, String jsn) {
		if (clazz == null) {
			TRLog.e(DatabaseUtils.class, "NULL CLASS given!");
			return null;
		}

		if (jsn == null) {
			TRLog.e(DatabaseUtils.class, clazz + ": NULL JSON given!");
			return null;
		}

		try {
			// readValue parses the text. Malformed JSON or a type mismatch is caught below.
			return getObjectMapper().readValue(jsn, clazz);
		} catch (Exception e) {
			TRLog.e(DatabaseUtils.class, "Error: on json src: " + e + ": " + jsn);
			return null;
		}
	}

	/**
	 * Builds the response class that ResponseMapper names for the cached response's class name
	 * from the cached data, through that class's String constructor. Returns null for a null
	 * response, a class name with no mapped class, or any error while constructing (a class that
	 * is not a baseClass included), and logs each case.
	 */
	static public <T extends _ResponseBase> T createResponseFromCachedResponse(CachedResponse cachedResponse, Class<T> baseClass) {
		if (cachedResponse == null) {
			TRLog.e(DatabaseUtils.class, "NULL RESPONSE given!");
			return null;
		}

		Class<? extends _ResponseBase> clazz = ResponseMapper.getClassByClassname(cachedResponse.getClassname());
		if (clazz == null) {
			TRLog.e(DatabaseUtils.class, "No response class for: " + cachedResponse.getClassname());
			return null;
		}

		try {
			// Fails if the class has no public String constructor. If the class is not a subtype
			// of baseClass, cast throws a ClassCastException. In every case the catch logs the
			// error and returns null.
			return baseClass.cast(clazz.getConstructor(String.class).newInstance(cachedResponse.getData()));
		} catch (Exception e) {
			TRLog.e(DatabaseUtils.class, "Error: on response src: " + e + ": " + cachedResponse.getData());
			return null;
		}
	}

	public static ObjectMapper getObjectMapper() {
		if (!sInitalized) {
			DatabaseUtils.mapper.registerModule(new JsonOrgModule());
			ExtensionsKt.registerKotlinModule(DatabaseUtils.mapper);
			DatabaseUtils.mapper.registerModule(NotificationsKt.getNotificationsModule());
			DatabaseUtils.mapper.registerModule(JSONHelperKt.getTravianModule());
			// Fields the model does not declare are skipped instead of failing the read.
			DatabaseUtils.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			// A lone value where an array or collection is expected is read as a one-element
			// collection, so 5 becomes [5].
			DatabaseUtils.mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
			DatabaseUtils.mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
			// For map targets, [] becomes an empty map, and the mapper tries to convert a
			// non-empty array.
			DatabaseUtils.mapper.coercionConfigFor(LogicalType.Map).setCoercion(CoercionInputShape.EmptyArray, CoercionAction.AsEmpty);
			DatabaseUtils.mapper.coercionConfigFor(LogicalType.Map).setCoercion(CoercionInputShape.Array, CoercionAction.TryConvert);
			// For plain object targets, [] becomes an empty instance.
			DatabaseUtils.mapper.coercionConfigFor(LogicalType.POJO).setCoercion(CoercionInputShape.EmptyArray, CoercionAction.AsEmpty);
			// Set only after all registration and settings are done.
			sInitalized = true;
		}

		return DatabaseUtils.mapper;
	}

}
