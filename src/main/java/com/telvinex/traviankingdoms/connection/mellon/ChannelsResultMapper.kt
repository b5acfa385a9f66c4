/*
 * Turns a response value element into a list of channels. It finds the struct child, runs
 * ChannelDataParser over each member child, and wraps the list as a success.
 */
package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.util.getChildElement
import com.telvinex.traviankingdoms.connection.util.mapChildren
import com.telvinex.traviankingdoms.util.TRLog
import org.w3c.dom.DOMException
import org.w3c.dom.Element

/**
 * Parses the `channels` struct from the server response and wraps the list
 * into a [MellonController.MellonResult.Success].
 */
internal object ChannelsResultMapper : (Element) -> MellonController.MellonResult<List<MellonController.V10.ChannelData>> {

    override fun invoke(valueNode: Element): MellonController.MellonResult<List<MellonController.V10.ChannelData>> = parseChannelsStruct(valueNode)

    /**
     * Walk the `value → struct → member*` nodes and build [ChannelData] items.
     */
    private fun parseChannelsStruct(valueNode: Element): MellonController.MellonResult<List<MellonController.V10.ChannelData>> {
        // A value node with no struct child is reported as ErrorWithoutCode, which callers can
        // tell apart from an empty channel list.
        val channelsStruct = valueNode.getChildElement("struct") ?: return MellonController.MellonResult.ErrorWithoutCode

        // Only DOMException is caught here. The failure is logged, and the call still returns
        // Success with an empty list, so callers cannot tell it from a struct that has no members.
        val channelDataList = try {
            channelsStruct.mapChildren("member", ChannelDataParser)
        } catch (ex: DOMException) {
            TRLog.e(MellonController::class.java, "Failed to parse ChannelData", ex)
            emptyList()
        }
        return MellonController.MellonResult.Success(channelDataList)
    }
}
