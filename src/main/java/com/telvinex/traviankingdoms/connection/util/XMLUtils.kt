/*
 * Reads typed values out of DOM trees where each value is text inside a value element that wraps a
 * type tag such as int, string, double, boolean or dateTime.iso8601. The typed getters find the
 * value element, then the type-named element, and read its first text node. The NodeList helpers
 * pick the entry whose name element's text equals a given name. Single lookups go through
 * findElementByTag, so they can match a descendant at any depth, while the iterate and map helpers
 * look only at direct children.
 */
package com.telvinex.traviankingdoms.connection.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.w3c.dom.DOMException
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

internal fun Element.getChildElement(name: String): Element? {
    return this.findElementByTag(name)
}

internal fun Element.forEachChildNamed(name: String, action: (Element) -> Unit) {
    for (i in 0 until childNodes.length) {
        val node = childNodes.item(i)
        if (node is Element && node.nodeName == name) {
            action(node)
        }
    }
}

/**
 * getElementsByTagName searches every descendant in document order, so this returns the first
 * match at any depth, or null when the list is empty.
 */
internal fun Element.findElementByTag(name: String): Element? {
    return this.getElementsByTagName(name).item(0) as Element?
}

internal fun Element.getBoolean(): Boolean? {
    return try {
        // parseBoolean turns a missing element or text (null) into false, so this returns null
        // only when a DOMException is thrown.
        parseBoolean(getChildElement("value")?.getChildElement("boolean")?.firstChild?.nodeValue)
    } catch (e: DOMException) {
        null
    }
}

internal fun Element.getDateTime(): Date? {
    return try {
        // A new formatter is built on each call, parsing as UTC; a parse failure throws
        // ParseException out of this function, because only DOMException is caught.
        val format: DateFormat = SimpleDateFormat("yyyyMMdd'T'HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        getChildElement("value")
                ?.getChildElement("dateTime.iso8601")
                ?.firstChild
                ?.nodeValue
                ?.let { format.parse(it) }
    } catch (e: DOMException) {
        null
    }
}

internal fun Element.getDouble(): Double? {
    return try {
        // Text that is not a number throws NumberFormatException to the caller.
        getChildElement("value")?.getChildElement("double")?.firstChild?.nodeValue?.toDouble()
    } catch (e: DOMException) {
        null
    }
}

internal fun Element.getInt(): Int? {
    return try {
        getChildElement("value")?.getChildElement("int")?.firstChild?.nodeValue?.toInt()
    } catch (e: DOMException) {
        null
    }
}

internal fun NodeList.getIntParam(name: String): Int? {
    for (i in 0 until length) {
        val node = item(i)
        try {
            // The first element whose name matches ends the scan, even if its int value is null.
            return if (node is Element && node.getChildElement("name")?.firstChild?.nodeValue == name) {
                node.getChildElement("value")?.getChildElement("int")?.firstChild?.nodeValue?.toInt()
            } else continue
        } catch (e: DOMException) {
            continue
        }
    }
    return null
}

internal fun Element.getString(): String? {
    return try {
        getChildElement("value")?.getChildElement("string")?.firstChild?.nodeValue
    } catch (e: DOMException) {
        null
    }
}

internal fun NodeList.getStringParam(name: String): String? {
    for (i in 0 until length) {
        val node = item(i)
        try {
            return if (node is Element && node.getChildElement("name")?.firstChild?.nodeValue == name) {
                node.getChildElement("value")?.getChildElement("string")?.firstChild?.nodeValue
            } else continue
        } catch (e: DOMException) {
            continue
        }
    }
    return null
}

internal fun <R> Element.mapChildren(name: String, action: (Element) -> R): List<R> {
    val result: MutableList<R> = mutableListOf()
    for (i in 0 until childNodes.length) {
        val node = childNodes.item(i)
        if (node is Element && node.nodeName == name) {
            result.add(action(node))
        }
    }
    return result
}

internal fun <R> NodeList.mapElements(action: (Element) -> R): List<R> {
    val result: MutableList<R> = mutableListOf()
    for (i in 0 until length) {
        val node = item(i)
        if (node is Element) {
            result.add(action(node))
        }
    }
    return result
}

/**
 * The check is case-sensitive apart from the listed forms, so for example "True" or "yes" gives
 * false.
 */
internal fun parseBoolean(string: String?): Boolean = string == "1" || string == "TRUE" || string == "true"
