/*
 * Builds typed requests for the "premiumFeature" controller. Each method packs its arguments into
 * a JSONObject under fixed keys, then passes that object, the action name and the expected result
 * class to the inherited createRequest, and returns the Request it gives back. The methods share
 * no state, so they can be called in any order.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import org.json.JSONObject

/**
 * Class PremiumFeatureController
 *
 * All functions of the PremiumFeatureController
 */
open class PremiumFeatureController : BaseController {

    /**
     * Initialize the controller instance
     */
    constructor() : super("premiumFeature") {
    }

    /**
     * Request: saveAutoExtendFlags
     *
     * @param autoExtendFlags auto extend flags
     * @return Request of type Boolean
     */
    open fun saveAutoExtendFlags(autoExtendFlags: Int): Request<Boolean> {
        val jParams: JSONObject = JSONObject()
        // All flags travel as one Int under the key "autoExtendFlags". Keys are passed to
        // createRequest verbatim, so the spelling must stay exact.
        jParams.put("autoExtendFlags", autoExtendFlags)
        return createRequest("saveAutoExtendFlags", jParams, Boolean::class.java)
    }

    /**
     * Request: setAutoExtendFlag
     *
     * @param boostId          id of the boost that should be changed
     * @param autoExtendActive new auto extend state
     * @return Request of type Unit
     */
    open fun setAutoExtendFlag(boostId: String, autoExtendActive: Boolean): Request<Unit> {
        val jParams: JSONObject = JSONObject()
        jParams.put("boostId", boostId)
        jParams.put("autoExtendActive", autoExtendActive)
        // The Unit result class declares that no payload is expected back.
        return createRequest("setAutoExtendFlag", jParams, Unit::class.java)
    }

    /**
     * Request: bookFeature
     *
     * @param featureName name of the feature
     * @param params      additional parameters
     * @return Request of type BookFeatureResponse
     */
    @JvmOverloads
    open fun bookFeature(featureName: String, params: DynamicVariable? = null): Request<BookFeatureResponse> {
        val jParams: JSONObject = JSONObject()
        jParams.put("featureName", featureName)
        // params is written by Jackson to JSON text and parsed back into a JSONObject, so it nests
        // as an object rather than as a quoted string. The "params" key is put even when params is
        // left at its null default.
        jParams.put("params", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(DynamicVariable::class.java).writeValueAsString(params)))
        return createRequest("bookFeature", jParams, BookFeatureResponse::class.java)
    }
}
