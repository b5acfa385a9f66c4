/*
 * Writes XML parameter and value fragments into a caller's StringBuilder. The public extensions
 * only forward to private writers. Those writers recurse through JSONObject and JSONArray: objects
 * become struct/member elements, arrays become array/data elements, and every other item becomes
 * an escaped string value. Callers supply the surrounding elements and the call order themselves.
 */
@file:JvmName("MellonPayloadBuilderKt")

package com.telvinex.traviankingdoms.connection.mellon

import org.json.JSONArray
import org.json.JSONObject

fun StringBuilder.appendArray(array: JSONArray) {
    appendArrayValue(this, array)
}

fun StringBuilder.appendObject(obj: JSONObject) {
    appendStructValue(this, obj)
}

fun StringBuilder.appendTypedParam(paramName: String, paramType: String, param: Any?) {
    appendParamElement(this, paramName, paramType, param)
}

fun StringBuilder.appendNestedParam(paramName: String, paramTypes: List<String>, appendContent: StringBuilder.() -> Unit) {
    appendParam(this, paramName, paramTypes, appendContent)
}

fun StringBuilder.appendCustomParam(paramName: String, appendParam: StringBuilder.() -> Unit) {
    appendParamWithoutValueNode(this, paramName, appendParam)
}

/**
 * Public entry to the private escape below, for text that callers insert themselves.
 */
fun String.escapeXml(): String = this.escape()

private fun appendArrayValue(sb: StringBuilder, array: JSONArray) {
    sb.append("<value><array><data>")
    for (index in 0 until array.length()) {
        // Scalars are stringified, so the number 5 is written as
        // <value><string>5</string></value>, not as a numeric type.
        when (val item = array.get(index)) {
            is JSONObject -> appendStructValue(sb, item)
            is JSONArray -> appendArrayValue(sb, item)
            else -> appendStringValue(sb, item.toString().escape())
        }
    }
    sb.append("</data></array></value>")
}

private fun appendStructValue(sb: StringBuilder, obj: JSONObject) {
    sb.append("<value><struct>")
    // Members appear in whatever order obj.keys() yields.
    obj.keys().forEach { key ->
        sb.append("<member>")
        sb.append("<name>$key</name>")
        when (val item = obj.get(key)) {
            is JSONObject -> appendStructValue(sb, item)
            is JSONArray -> appendArrayValue(sb, item)
            else -> appendStringValue(sb, item.toString().escape())
        }
        sb.append("</member>")
    }

    sb.append("</struct></value>")
}

private fun appendParamElement(sb: StringBuilder, paramName: String, paramType: String, param: Any?) {
    sb.append("<param>")
    sb.append("<name>$paramName</name>")
    sb.append("<value><$paramType>")
    // The param is appended through its toString form without escaping, so a null param writes the
    // text null.
    sb.append(param)
    sb.append("</$paramType></value>")
    sb.append("</param>")
}

private fun appendParam(sb: StringBuilder, paramName: String, paramTypes: List<String>, appendParam: StringBuilder.() -> Unit) {
    sb.append("<param>")
            .append("<name>$paramName</name>")
            .append("<value>")
    // Tags open in list order and close in reverse so they nest: [array, data] gives
    // <array><data>…</data></array>.
    paramTypes.forEach { paramType -> sb.append("<$paramType>") }
    sb.appendParam()
    paramTypes.reversed().forEach { paramType -> sb.append("</$paramType>") }
    sb.append("</value>")
            .append("</param>")
}

private fun appendParamWithoutValueNode(sb: StringBuilder, paramName: String, appendParam: StringBuilder.() -> Unit) {
    sb.append("<param>")
    sb.append("<name>$paramName</name>")
    // The lambda writes the whole value part itself, including any <value> element.
    sb.appendParam()
    sb.append("</param>")
}

/**
 * "&" is replaced first, so entities added by later replacements are not escaped again: "<"
 * becomes "&lt;", not "&amp;lt;".
 */
private fun String.escape() = this
        .replace("&", "&amp;")
        .replace("\"", "&quot;")
        .replace("'", "&apos;")
        .replace("<", "&lt;")
        .replace(">", "&gt;")

private fun appendStringValue(sb: StringBuilder, value: String) {
    // The value must already be escaped, because nothing is escaped here.
    sb.append("<value><string>$value</string></value>")
}
