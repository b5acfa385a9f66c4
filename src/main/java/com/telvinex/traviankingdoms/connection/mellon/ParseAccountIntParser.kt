/*
 * Reads the integer in an element's "int" child, and returns 0 if that child or its text is
 * missing.
 */
package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.util.getChildElement
import org.w3c.dom.Element

internal object ParseAccountIntParser:(Element) -> Int {
    override fun invoke(p1: Element): Int {
        val intValue = p1.getChildElement("int")?.firstChild?.nodeValue
        return if (intValue != null) {
            // Non-numeric text makes toInt() throw NumberFormatException, while "12" yields 12.
            intValue.toInt()
        } else {
            0
        }
    }
}
