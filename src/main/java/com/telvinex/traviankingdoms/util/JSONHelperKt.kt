/*
 * Adds helpers for org.json and Jackson. Extension functions edit a nested JSONObject or JSONArray
 * in place by following a slash-separated path. getTravianModule builds a Jackson module that
 * installs a custom boolean deserializer. The other functions deserialize a named field of a
 * JsonNode into a class, wrap a node in a DynamicVariable, or read a number that may be stored as
 * text.
 */
@file:JvmName("JSONHelperKt")

package com.telvinex.traviankingdoms.util

import com.fasterxml.jackson.core.ObjectCodec
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.BeanDeserializerFactory
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.databind.type.TypeFactory
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * "a/b/c" walks objects a and b and then passes array c to the lambda. Because the lambda gets the
 * live nested array, its changes show up in the receiver.
 */
fun JSONObject.editJSONArray(path: String, lambda: (JSONArray) -> Unit) {
    editJSONArray(path.split("/"), lambda)
}

fun JSONObject.editJSONObject(path: String, lambda: (JSONObject) -> Unit) {
    editJSONObject(path.split("/"), lambda)
}

/**
 * Every path element except the last must name an object. A missing key or a wrong type throws
 * JSONException.
 */
private fun JSONObject.editJSONArray(pathElements: List<String>, lambda: (JSONArray) -> Unit) {
    if (pathElements.size == 1) {
        val jsonArray = getJSONArray(pathElements.first())
        lambda(jsonArray)
    } else {
        val jsonObject = getJSONObject(pathElements.first())
        jsonObject.editJSONArray(pathElements.subList(1, pathElements.size), lambda)
    }
}

/**
 * Unlike the array variant, every element here, including the last, must name an object.
 */
private fun JSONObject.editJSONObject(pathElements: List<String>, lambda: (JSONObject) -> Unit) {
    val jsonObject = getJSONObject(pathElements.first())
    if (pathElements.size == 1) {
        lambda(jsonObject)
    } else {
        jsonObject.editJSONObject(pathElements.subList(1, pathElements.size), lambda)
    }
}

fun getTravianModule(): com.fasterxml.jackson.databind.Module {
    val module = SimpleModule()
    // Both the primitive boolean and java.lang.Boolean are registered, because Jackson looks up a
    // deserializer by exact class.
    module.addDeserializer(Boolean::class.javaPrimitiveType, BooleanDeserializer())
    module.addDeserializer(Boolean::class.javaObjectType, BooleanDeserializer())
    return module
}

/**
 * Returns null when the field is absent or when deserializing throws an IOException. Errors raised
 * while building the deserializer still propagate.
 */
fun <T> JsonNode.parseAsOrNull(objectCodec: ObjectCodec, context: DeserializationContext, fieldName: String, clazz: Class<T>): T? {
    val subNode = get(fieldName) ?: return null

    val config = context.config
    val type = TypeFactory.defaultInstance().constructType(clazz)
    val deserializer = BeanDeserializerFactory.instance.buildBeanDeserializer(context, type, config.introspect(type))
    // The bean deserializer is built straight from the factory, so it must be resolved here to
    // link its property deserializers before use.
    if (deserializer is ResolvableDeserializer) {
        deserializer.resolve(context)
    }

    val jsonParser = objectCodec.treeAsTokens(subNode)
    config.initialize(jsonParser)
    // A parser made by treeAsTokens starts before the first token, so it is advanced onto the
    // START_OBJECT that the bean deserializer expects.
    if (jsonParser.currentToken == null) {
        jsonParser.nextToken()
    }

    @Suppress("UNCHECKED_CAST")
    return try {
        deserializer.deserialize(jsonParser, context) as T?
    } catch (e: IOException) {
        null
    }
}

fun <T> JsonNode.parseObjectAs(context: DeserializationContext, fieldName: String, clazz: Class<T>): T {
    // A missing field makes get return null, so traverse throws instead of returning null as
    // parseAsOrNull does.
    val subNode = get(fieldName)
    val jsonParser = subNode.traverse()
    jsonParser.nextToken()
    return context.readValue(jsonParser, clazz)
}

fun parseToDynamicVariable(jsonNode: JsonNode): DynamicVariable? {
    return try {
        // The check order matters. Long and floating-point nodes are not isInt, so they reach the
        // else branch and become their JSON text.
        when {
            jsonNode.isBoolean -> DynamicVariable(jsonNode.asBoolean())
            jsonNode.isTextual -> DynamicVariable(jsonNode.asText())
            jsonNode.isInt -> DynamicVariable(jsonNode.asInt())
            jsonNode.isObject -> DynamicVariable(JSONObject(jsonNode.toString()))
            jsonNode.isArray -> DynamicVariable(JSONArray(jsonNode.toString()))
            else -> DynamicVariable(jsonNode.toString())
        }
    } catch (exception: JSONException) {
        TRLog.d("JSONHelper", "couldn't parse $jsonNode as DynamicVariable")
        null
    }
}

/**
 * Long values are narrowed by toInt, so 4294967297 becomes 1. Text that is not an integer throws
 * NumberFormatException.
 */
fun JsonNode.stringOrIntAsInt(): Int = when {
    isInt -> asInt()
    isLong -> asLong().toInt()
    isTextual -> Integer.parseInt(asText())
    else -> throw IllegalArgumentException("$this is neither string nor long")
}

fun JsonNode.stringOrLongAsLong(): Long = when {
    isLong -> asLong()
    isInt -> asInt().toLong()
    // Text is parsed with toLong, so "12" gives 12L and "1.5" throws NumberFormatException.
    isTextual -> asText().toLong()
    else -> throw IllegalArgumentException("$this is neither string nor long")
}
