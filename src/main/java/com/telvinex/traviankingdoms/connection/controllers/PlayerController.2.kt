/*
 * Builds typed server requests for player-level actions. Each method packs its arguments into a
 * JSONObject under fixed keys, then passes that object to createRequest from BaseController along
 * with an action name and the expected result class. Lists and maps are first written to a JSON
 * string with the shared object mapper from DatabaseUtils. They are then turned back into org.json
 * arrays or objects, so they nest inside the argument object as structures rather than as quoted
 * text. The methods keep no state of their own and can be called in any order.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.gen.Session
import com.telvinex.traviankingdoms.model.responses.player.GetSystemMessageResponse
import com.telvinex.traviankingdoms.model.responses.player.PingResponse
import com.telvinex.traviankingdoms.model.responses.player.RequestVerificationResponse
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.model.types.Null
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.IOException
import java.io.Serializable
import org.json.JSONObject

/**
 * The class and every method are open, so a subclass can override any single request builder
 * without touching the others.
 */
open class PlayerController : BaseController() {

    /**
     * Every field is nullable and defaults to null, so a caller can build an instance that sets
     * only the settings it means to change.
     */
    class ChangeSettingsNewSettings(
        var playerId: Int? = null,
        var premiumConfirmation: Int? = null,
        var lang: String? = null,
        var onlineStatusFilter: Int? = null,
        var extendedSimulator: Int? = null,
        var musicVolume: Int? = null,
        var soundVolume: Int? = null,
        var uiSoundVolume: Int? = null,
        var muteAll: Boolean? = null,
        var timeType: Int? = null,
        var timeZone: Float? = null,
        var timeZoneString: String? = null,
        var timeZoneSwitcher: Int? = null,
        var timeFormat: Int? = null,
        var attacksFilter: Int? = null,
        var mapFilter: Int? = null,
        var disableTabNotifications: Int? = null,
        var enableTabNotifications: Int? = null,
        var disableAnimations: Int? = null,
        var notpadsVisible: Int? = null,
        var disableHelpNotifications: Boolean? = null,
        var enableHelpNotifications: Boolean? = null,
        var enableWelcomeScreen: Boolean? = null,
        var showPopulationWarning: Boolean? = null,
        var showSeasonalTheme: Boolean? = null,
        var showSnowfall: Boolean? = null,
        var showFireworksDistributionWarning: Boolean? = null,
        var showSettleWarning: Boolean? = null
    ) : Serializable

    data class ChangeNoteNewSettings @JvmOverloads constructor(@JsonProperty("id") var id: Int, @JsonProperty("positionX") var positionX: Int? = null, @JsonProperty("positionY") var positionY: Int? = null, @JsonProperty("sizeX") var sizeX: Int? = null, @JsonProperty("sizeY") var sizeY: Int? = null, @JsonProperty("text") var text: String? = null) : Serializable

    /**
     * Sends a verification request to server
     */
    @Throws(JsonProcessingException::class)
    open fun requestVerification(requestAction: Int, url: String, data: List<DynamicVariable>?): Request<RequestVerificationResponse> {
        val args = JSONObject()
        args.put("requestAction", requestAction)
        args.put("url", url)
        // The list is written with a writer for the nullable List<DynamicVariable> type, so
        // Jackson's mapping of DynamicVariable decides each element's shape. convertToJSONArray
        // then makes the result an org.json array, so it nests as an array under "data". A mapping
        // failure surfaces as the declared JsonProcessingException.
        args.put("data", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<List<DynamicVariable>?>() {}).writeValueAsString(data)))

        // The action name and result class given here decide what the returned Request is typed to
        // yield, here RequestVerificationResponse.
        return createRequest("requestVerification", args, RequestVerificationResponse::class.java)
    }

    /**
     * Sends an action requiring verification to server
     */
    open fun verifyAction(token: String): Request<Boolean> {
        val args = JSONObject()
        args.put("token", token)

        return createRequest("verifyAction", args, Boolean::class.java)
    }

    /**
     * Adds a note at the given coordinates
     */
    @JvmOverloads
    open fun addNote(x: Float?, y: Float? = null): Request<Unit> {
        val args = JSONObject()
        // org.json removes a key when put is given a null value, so a null x or y leaves that key
        // out of the arguments instead of sending a JSON null.
        args.put("x", x)
        args.put("y", y)

        return createRequest("addNote", args, Unit::class.java)
    }

    open fun changeVacationState(days: Int): Request<Unit> {
        val args = JSONObject()
        args.put("days", days)

        return createRequest("changeVacationState", args, Unit::class.java)
    }

    /**
     * Collects the reward for a challenge level
     */
    open fun collectChallengeReward(challengeName: String, level: Int): Request<Boolean> {
        val args = JSONObject()
        args.put("challengeName", challengeName)
        args.put("level", level)

        return createRequest("collectChallengeReward", args, Boolean::class.java)
    }

    @Throws(JsonProcessingException::class)
    open fun deleteMultipleNotifications(types: List<Int>, notificationType: String): Request<Unit> {
        val args = JSONObject()
        // Uses the same string-then-array round trip as requestVerification, so a list such as [3,
        // 7] arrives as a JSON array of numbers.
        args.put("types", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<List<Int>>() {}).writeValueAsString(types)))
        args.put("notificationType", notificationType)

        return createRequest("deleteMultipleNotifications", args, Unit::class.java)
    }

    open fun deleteNotification(type: IntegerOrString, notificationType: String): Request<Unit> {
        val args = JSONObject()
        // The JSON type of "type" follows whichever variant the IntegerOrString holds: an integer
        // variant of 5 is sent as 5, and a string variant "5" is sent as "5". A value that is
        // neither throws IOException before any request is built.
        args.put("type", when {
            type.isInteger -> type.asInteger
            type.isString -> type.asString
            else -> throw IOException("Couldn't serialize $type")
        })
        args.put("notificationType", notificationType)

        return createRequest("deleteNotification", args, Unit::class.java)
    }

    /**
     * Updates the description in the player profile
     */
    open fun editProfile(description: String?): Request<Boolean> {
        val args = JSONObject()
        // A null description drops the key entirely, because put with a null value removes the
        // mapping.
        args.put("description", description)

        return createRequest("editProfile", args, Boolean::class.java)
    }

    @JvmOverloads
    open fun getAll(deviceDimension: String, platform: Session.PlatformType = Session.PlatformType.ANDROID): Request<Unit> {
        val args = JSONObject()
        args.put("deviceDimension", deviceDimension)
        // The platform is sent as its type value rather than the enum name, and it defaults to
        // ANDROID when omitted.
        args.put("platform", platform.type)

        return createRequest("getAll", args, Unit::class.java)
    }

    @Throws(JsonProcessingException::class)
    open fun logError(data: Map<String, Int>, type: Int): Request<Unit> {
        val args = JSONObject()
        // The map becomes a nested JSON object, so {"a": 1} is sent as an object with key a and
        // value 1 rather than as a string.
        args.put("data", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<Map<String, Int>>() {}).writeValueAsString(data)))
        args.put("type", type)

        return createRequest("logError", args, Unit::class.java)
    }

    /**
     * Requests a specific system message
     */
    open fun getSystemMessage(type: Int): Request<GetSystemMessageResponse> {
        val args = JSONObject()
        args.put("type", type)

        return createRequest("getSystemMessage", args, GetSystemMessageResponse::class.java)
    }

    @JvmOverloads
    open fun ping(cnt: String, lastGlobalMessageTime: Long = 0L, lastId: Long = 0L): Request<PingResponse> {
        val args = JSONObject()
        args.put("cnt", cnt)
        // With the defaults, both lastGlobalMessageTime and lastId are still sent, as 0, so the
        // keys are always present.
        args.put("lastGlobalMessageTime", lastGlobalMessageTime)
        args.put("lastId", lastId)

        return createRequest("ping", args, PingResponse::class.java)
    }

    @JvmOverloads
    open fun sanityCheck(villageId: Int, eventType: String, eventId: Int, data: String, eventData: String = ""): Request<String> {
        val args = JSONObject()
        args.put("villageId", villageId)
        args.put("eventType", eventType)
        args.put("eventId", eventId)
        args.put("data", data)
        // eventData is always included in the arguments, whether the caller passes a value or
        // relies on the default.
        args.put("eventData", eventData)

        return createRequest("sanityCheck", args, String::class.java)
    }

    /**
     * Triggers the help notice for an in game help notice
     */
    open fun triggerInGameHelpNotice(helpType: String, additionalCheck: Int?): Request<Null> {
        val args = JSONObject()
        args.put("helpType", helpType)
        // When additionalCheck is null, the key is removed from the arguments rather than sent as
        // null.
        args.put("additionalCheck", additionalCheck)

        return createRequest("triggerInGameHelpNotice", args, Null::class.java)
    }

    open fun reportConversationFinalize(roomId: String, comment: String): Request<Unit> {
        val args = JSONObject()
        args.put("roomId", roomId)
        args.put("comment", comment)

        return createRequest("reportConversationFinalize", args, Unit::class.java)
    }
}
