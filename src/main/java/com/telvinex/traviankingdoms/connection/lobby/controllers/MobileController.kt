/*
 * Builds the mobile controller's lobby requests. Each method packs its arguments into a JSONObject
 * under fixed keys and passes the action name, that data and a response class to the inherited
 * createRequest, which returns a LobbyRequest typed with that class. The methods share no state
 * and can be called in any order.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetLoginServersResponse
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetRecommendedWorldResponse
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetUserConfigResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable
import org.json.JSONObject

open class MobileController : BaseLobbyController("mobile") {

    // Request data is left at createRequest's default
    open fun detectMobileDevice(): LobbyRequest<String> {
        return createRequest("detectMobileDevice", responseClass = String::class.java)
    }

    /**
     * All three arguments are sent as given, under keys of the same names, and none is checked or
     * trimmed here.
     */
    open fun getLoginServers(platform: String, deviceId: String, version: String): LobbyRequest<GetLoginServersResponse> {
        val data = JSONObject();
        data.put("platform", platform)
        data.put("deviceId", deviceId)
        data.put("version", version)

        return createRequest("getLoginServers", data, GetLoginServersResponse::class.java);
    }

    open fun getUserConfig(lobbySessionId: String, locale: String): LobbyRequest<GetUserConfigResponse> {
        val data = JSONObject();
        data.put("lobbySessionId", lobbySessionId)
        data.put("locale", locale)

        return createRequest("getUserConfig", data, GetUserConfigResponse::class.java);
    }

    /**
     * Settings payload for saveUserConfig. JsonProperty fixes the serialized key names, and
     * JvmOverloads with all-null defaults lets Java callers build an empty instance and set the
     * var fields later.
     */
    data class SaveUserConfigSettings @JvmOverloads constructor(
            @JsonProperty("locale") var locale: String? = null,
            @JsonProperty("push_notifications") var push_notifications: List<Push_notifications>? = null,
            @JsonProperty("push_notification_gameworlds") var push_notification_gameworlds: List<DynamicVariable>? = null
    ):Serializable {
        /**
         * One push notification group. Unlike the outer class, its fields are non-null and have no
         * defaults, so every instance needs all three.
         */
        data class Push_notifications(
                @JsonProperty("group") var group: String,
                @JsonProperty("groupId") var groupId: Int,
                @JsonProperty("options") var options: List<Options>
        ):Serializable {
            data class Options(
                    @JsonProperty("type") var type: Int,
                    @JsonProperty("desc") var desc: String,
                    @JsonProperty("value") var value: Boolean
            ):Serializable
        }
    }

    open fun saveUserConfig(lobbySessionId: String, settings: SaveUserConfigSettings): LobbyRequest<Boolean> {
        val data = JSONObject();
        data.put("lobbySessionId", lobbySessionId)
        // The settings are written to JSON text with the shared object mapper, using a writer
        // fixed to SaveUserConfigSettings. DatabaseUtils.convertToJSONObject then turns that text
        // back into an object stored under settings, and any Jackson write error reaches the
        // caller.
        data.put("settings", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(SaveUserConfigSettings::class.java).writeValueAsString(settings)))

        return createRequest("saveUserConfig", data, Boolean::class.java);
    }

    open fun sendAppRatingDialogFeedback(lobbySessionId: String, platform: String, feedbackText: String): LobbyRequest<Unit> {
        val data = JSONObject();
        data.put("lobbySessionId", lobbySessionId)
        data.put("platform", platform)
        data.put("feedbackText", feedbackText)

        return createRequest("sendAppRatingDialogFeedback", data, Unit::class.java)
    }

    /**
     * JvmOverloads gives Java callers a one-argument overload that passes null for lobbySessionId.
     */
    @JvmOverloads
    open fun getRecommendedWorld(locale: String, lobbySessionId: String? = null): LobbyRequest<GetRecommendedWorldResponse> {
        val data = JSONObject()
        data.put("locale", locale)
        // In org.json, putting a null value removes the key, so without a session id the data
        // holds only locale.
        data.put("lobbySessionId", lobbySessionId)

        return createRequest("getRecommendedWorld", data, GetRecommendedWorldResponse::class.java)
    }
}
