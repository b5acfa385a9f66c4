/*
 * Builds an XML-RPC methodCall document as a string, with the method name prefixed by "mobile.".
 * Each add method appends one param element to a shared StringBuilder and returns the builder, so
 * calls can be chained and params appear in call order. build appends the closing params and
 * methodCall tags, so it must come after every add, and each further call appends those tags
 * again. JSON arrays and objects are written recursively as array and struct values, and every
 * leaf is stringified and escaped.
 */
package com.telvinex.traviankingdoms.connection.mellon

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

class MellonPayloadBuilder(methodName: String) {
  private val payload = StringBuilder()
    .append("<?xml version=\"1.0\"?>")
    .append("<methodCall>")
    .append("<methodName>mobile.$methodName</methodName>")
    .append("<params>")

  fun addStringParam(paramName: String, param: String?) = apply {
    // A null string reaches StringBuilder.append as a null object, which writes the text "null"
    // inside the string element.
    appendTypedParam(payload, paramName, "string", param?.escapeXml())
  }

  fun addArrayParam(paramName: String, param: JSONArray) = apply {
    appendLambdaParam(payload, paramName) { writeArrayContent(it, param) }
  }

  fun addStructParam(paramName: String, param: JSONObject) = apply {
    // An empty struct is sent as an empty array.
    if (param.length() > 0) {
      appendLambdaParam(payload, paramName) { writeStructContent(it, param) }
    } else {
      appendWrappedParam(payload, paramName, listOf("array", "data")) { }
    }
  }

  fun addIntParam(paramName: String, param: Int) = apply {
    appendTypedParam(payload, paramName, "int", param)
  }

  fun addDateParam(paramName: String, param: Date) = apply {
    // No zone suffix is written, so the value is always given in UTC to keep its meaning fixed.
    val format = SimpleDateFormat("yyyyMMdd'T'HH:mm:ss", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    val dateString = format.format(param)

    appendTypedParam(payload, paramName, "dateTime.iso8601", dateString)
  }

  fun build(): String = payload
    .append("</params>")
    .append("</methodCall>")
    .toString()
}

/**
 * The param is appended as given, so callers must escape text first; an Int is written as its
 * decimal digits.
 */
private fun appendTypedParam(builder: StringBuilder, paramName: String, paramType: String, param: Any?) {
  builder.append("<param>")
  builder.append("<name>$paramName</name>")
  builder.append("<value><$paramType>")
  builder.append(param)
  builder.append("</$paramType></value>")
  builder.append("</param>")
}

/**
 * The wrappers open in list order and close in reverse, so ["array","data"] gives
 * <array><data>…</data></array>.
 */
private fun appendWrappedParam(builder: StringBuilder, paramName: String, paramTypes: List<String>, appendParam: (StringBuilder) -> Unit) {
  builder.append("<param>")
  builder.append("<name>$paramName</name>")
  builder.append("<value>")
  paramTypes.forEach { builder.append("<${it}>") }
  appendParam(builder)
  paramTypes.asReversed().forEach { builder.append("</${it}>") }
  builder.append("</value>")
  builder.append("</param>")
}

/**
 * Writes no value element itself, because the lambda supplies it.
 */
private fun appendLambdaParam(builder: StringBuilder, paramName: String, appendParam: (StringBuilder) -> Unit) {
  builder.append("<param>")
  builder.append("<name>$paramName</name>")
  appendParam(builder)
  builder.append("</param>")
}

private fun String.escapeXml(): String =
  replace("&", "&amp;")
  .replace("\"", "&quot;")
  .replace("'", "&apos;")
  .replace("<", "&lt;")
  .replace(">", "&gt;")

private fun writeArrayContent(builder: StringBuilder, jsonArray: JSONArray) {
  builder.append("<value><array><data>")
  val length = jsonArray.length()
  // For an empty array, 0..-1 has no elements, so only the empty array and data wrapper is
  // written.
  val range = 0..(length - 1)
  range.forEach { index ->
    val element = jsonArray[index]
    when (element) {
      is JSONArray -> writeArrayContent(builder, element)
      is JSONObject -> writeStructContent(builder, element)
      else -> appendStringValue(builder, element.toString().escapeXml())
    }
  }
  builder.append("</data></array></value>")
}

private fun writeStructContent(builder: StringBuilder, jsonObject: JSONObject) {
  builder.append("<value><struct>")
  // Members appear in the order that keys() returns them.
  jsonObject.keys().forEach { key ->
    builder.append("<member>")
    builder.append("<name>$key</name>")
    val value = jsonObject[key]
    when (value) {
      is JSONArray -> writeArrayContent(builder, value)
      is JSONObject -> writeStructContent(builder, value)
      else -> appendStringValue(builder, value.toString().escapeXml())
    }
    builder.append("</member>")
  }
  builder.append("</struct></value>")
}

private fun appendStringValue(builder: StringBuilder, value: String) {
  builder.append("<value><string>$value</string></value>")
}
