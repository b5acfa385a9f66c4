package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.util.forEachChildNamed
import com.telvinex.traviankingdoms.connection.util.getChildElement
import org.w3c.dom.Element

/**
 * Converts a `<member>` XML element inside a channel-list struct into a
 * [MellonController.V10.ChannelData] instance.
 */
internal object ChannelDataParser : (Element) -> MellonController.V10.ChannelData {

    override fun invoke(member: Element): MellonController.V10.ChannelData = parseChannelData(member)

    /**
     * Build a [MellonController.V10.ChannelData] from one XML `<member>` node.
     * The `name` child provides the channel id; the `value/struct` block holds
     * named fields `name` and `terms` (track code).
     */
    private fun parseChannelData(member: Element): MellonController.V10.ChannelData {
        val channelData = MellonController.V10.ChannelData()

        // A missing or empty name yields channel id 0, while a non-numeric name makes toInt throw
        // NumberFormatException.
        val channelId = member.getChildElement("name")
            ?.firstChild?.nodeValue
            ?.toInt() ?: 0
        channelData.channelId = channelId

        // Without a value/struct block the channel keeps its id and whatever ChannelData() gives
        // its other fields.
        val valueStruct = member.getChildElement("value")?.getChildElement("struct")
        if (valueStruct != null) {
            valueStruct.forEachChildNamed("member", ChannelFieldReader(channelData))
        }

        return channelData
    }
}
