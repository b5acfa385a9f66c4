/*
 * Fills a set-account-data payload. The JSONObject of new values goes in as a struct parameter
 * named "data", followed by the session id as a string parameter.
 */
package com.telvinex.traviankingdoms.connection.mellon

import org.json.JSONObject

internal class SetAccountDataPayloadFields(private val newData:JSONObject,
                                          private val sessionId:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applySetAccountDataFields(p1)
    }

    internal fun applySetAccountDataFields(builder: MellonPayloadBuilder) {
        builder.addStructParam("data", this.newData)
        builder.addStringParam("sessionId", this.sessionId)
        return
    }
}
