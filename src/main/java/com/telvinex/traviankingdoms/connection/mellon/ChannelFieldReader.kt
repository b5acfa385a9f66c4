package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.util.getChildElement
import com.telvinex.traviankingdoms.connection.util.getString
import org.w3c.dom.Element

/**
 * Reads a single `<member>` of a channel struct and writes it onto [channelData].
 * Recognised fields:
 *   - "name"  → channelData.name
 *   - "terms" → channelData.trackCode
 */
internal class ChannelFieldReader(
    private val channelData: MellonController.V10.ChannelData
) : (Element) -> Unit {

    override fun invoke(innerStructMember: Element) {
        readChannelField(innerStructMember)
    }

    /**
     * Handle a single channel member and assign values to [channelData].
     */
    private fun readChannelField(innerStructMember: Element) {
        // A member with no name child, or an empty one, gives a null paramName and matches neither
        // branch.
        val paramName = innerStructMember.getChildElement("name")
            ?.firstChild?.nodeValue

        // Unrecognised field names are skipped, and a repeated field overwrites the value set
        // earlier.
        if (paramName == "name") {
            channelData.name = innerStructMember.getString()
        } else if (paramName == "terms") {
            channelData.trackCode = innerStructMember.getString()
        }
    }
}
