/*
 * Builds typed Request objects for the actions of the "player" controller, with one method per
 * action. Each builder calls the inherited createRequest with three things: an action name, a
 * JSONObject of parameters (or null when the action takes none), and the type the reply is read
 * into. That type is a plain Class, or a Jackson TypeReference when the result is a generic List
 * or Map. Settings objects and integer lists are first written to a JSON string by the shared
 * ObjectMapper, then turned back into org.json values by DatabaseUtils, so Jackson failures
 * surface as JsonProcessingException. The non-open overloads only supply fixed arguments and
 * delegate to fuller overloads of the same name.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.Direction
import com.telvinex.traviankingdoms.model.gen.Session
import com.telvinex.traviankingdoms.model.responses.player.CheckKingRegistrationRuleResponse
import com.telvinex.traviankingdoms.model.responses.player.GetAchievementNotificationsResponse
import com.telvinex.traviankingdoms.model.responses.player.GetAllUsedOasesResponse
import com.telvinex.traviankingdoms.model.responses.player.GetCardgameResultResponse
import com.telvinex.traviankingdoms.model.responses.player.GetChallengeStateResponse
import com.telvinex.traviankingdoms.model.responses.player.GetPlayerInfluenceResponse
import com.telvinex.traviankingdoms.model.responses.player.GetPlayerInfoResponse
import com.telvinex.traviankingdoms.model.responses.player.GetPrestigeConditionsResponse
import com.telvinex.traviankingdoms.model.responses.player.GetRobberVillagesAmountResponse
import com.telvinex.traviankingdoms.model.responses.player.GetSystemMessageResponse
import com.telvinex.traviankingdoms.model.responses.player.PingResponse
import com.telvinex.traviankingdoms.model.responses.player.RequestExternalLoginResponse
import com.telvinex.traviankingdoms.model.responses.player.RequestVerificationResponse
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.model.types.Null
import com.telvinex.traviankingdoms.model.types.UnitOrNull
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.IOException
import java.io.Serializable
import org.json.JSONObject

/**
 * The open builders can be overridden in subclasses, while the short convenience overloads are
 * final and always keep their fixed arguments.
 */
open class PlayerController : BaseController("player") {

    /**
     * Any Int is accepted and put under "timeType" without a range check, and the reply is read as
     * Unit.
     */
    open fun changeTimeType(timeType: Int): Request<Unit> {
        return createRequest("changeTimeType", JSONObject().apply {
            put("timeType", timeType)
        }, Unit::class.java)
    }

    /**
     * Always passes 1 as the second argument, so callers needing another value must use the
     * two-argument overload directly.
     */
    fun collectChallengeReward(challengeName: String): Request<Boolean> {
        return collectChallengeReward(challengeName, 1)
    }

    /**
     * Always passes 0 as the single argument.
     */
    fun changeVacationState(): Request<Unit> {
        return changeVacationState(0)
    }

    /**
     * Fills all three ping arguments with an empty string and two zeros.
     */
    fun ping(): Request<PingResponse> {
        return ping("", 0, 0)
    }

    /**
     * Passing null rather than an empty JSONObject is how every parameterless builder here marks
     * an action that carries no parameters.
     */
    open fun updatePlayerProfileContent(): Request<Unit> {
        return createRequest("updatePlayerProfileContent", null, Unit::class.java)
    }

    /**
     * Always passes 1 as the single argument.
     */
    fun getSystemMessage(): Request<GetSystemMessageResponse> {
        return getSystemMessage(1)
    }

    /**
     * The second argument is fixed to an empty string.
     */
    fun reportConversationFinalize(roomId: String): Request<Unit> {
        return reportConversationFinalize(roomId, "")
    }

    /**
     * The second argument is fixed to an empty string, and the type is passed through unchanged as
     * an IntegerOrString.
     */
    fun deleteNotification(type: IntegerOrString): Request<Unit> {
        return deleteNotification(type, "")
    }

    /**
     * Both arguments are passed as null, so the delegated overload must accept nullable values.
     */
    fun addNote(): Request<Unit> {
        return addNote(null, null)
    }

    /**
     * Pairs the literal "unknown" with the platform type that Session.PlatformType.fromValue
     * resolves from 1.
     */
    fun getAll(): Request<Unit> {
        return getAll("unknown", Session.PlatformType.fromValue(1))
    }

    /**
     * The payload holds just the one playerId key, and the reply is read into
     * GetAllUsedOasesResponse.
     */
    open fun getAllUsedOases(playerId: Int): Request<GetAllUsedOasesResponse> {
        return createRequest("getAllUsedOases", JSONObject().apply {
            put("playerId", playerId)
        }, GetAllUsedOasesResponse::class.java)
    }

    open fun deleteAllNotifications(): Request<Unit> {
        return createRequest("deleteAllNotifications", null, Unit::class.java)
    }

    open fun chooseTribe(tribeId: Int): Request<Unit> {
        return createRequest("chooseTribe", JSONObject().apply {
            put("tribeId", tribeId)
        }, Unit::class.java)
    }

    open fun getCardgameResult(): Request<GetCardgameResultResponse> {
        return createRequest("getCardgameResult", null, GetCardgameResultResponse::class.java)
    }

    /**
     * The reply is read straight into an Int, with no wrapping response object.
     */
    open fun getUncollectedChallengeReward(): Request<Int> {
        return createRequest("getUncollectedChallengeReward", null, Int::class.java)
    }

    open fun removeNote(id: Int): Request<Unit> {
        return createRequest("removeNote", JSONObject().apply {
            put("id", id)
        }, Unit::class.java)
    }

    /**
     * Like getUncollectedChallengeReward, the reply is read directly as an Int.
     */
    open fun getMidnight(): Request<Int> {
        return createRequest("getMidnight", null, Int::class.java)
    }

    /**
     * All three values go into one JSONObject under their own keys, and roomId stays a string
     * while the other two are numbers.
     */
    open fun reportPlayer(roomId: String, playerId: Int, reason: Int): Request<Unit> {
        return createRequest("reportPlayer", JSONObject().apply {
            put("roomId", roomId)
            put("playerId", playerId)
            put("reason", reason)
        }, Unit::class.java)
    }

    /**
     * The two trailing string arguments are fixed to empty strings.
     */
    fun sanityCheck(kind: Int, eventType: String, amount: Int): Request<String> {
        return sanityCheck(kind, eventType, amount, "", "")
    }

    /**
     * A TypeReference subclass is used because a Class token loses the Map's type arguments to
     * erasure, and the anonymous subclass keeps Map<Int, DynamicVariable> for the reader.
     */
    open fun getActivityStreams(): Request<Map<Int, DynamicVariable>> {
        return createRequest("getActivityStreams", null, object : TypeReference<Map<Int, DynamicVariable>>() {})
    }

    @Throws(JsonProcessingException::class)
    open fun changeNote(newSettings: ChangeNoteNewSettings): Request<Unit> {
        return createRequest("changeNote", JSONObject().apply {
            // The writer is bound to ChangeNoteNewSettings, so the object is serialized by that
            // declared type. The resulting string is then parsed back into a JSONObject and nested
            // under "newSettings".
            put("newSettings", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(ChangeNoteNewSettings::class.java).writeValueAsString(newSettings)))
        }, Unit::class.java)
    }

    /**
     * The reply type is the Null class, unlike the Unit used by most actions without a payload
     * result.
     */
    open fun inviteToKingdom(villageId: Int): Request<Null> {
        return createRequest("inviteToKingdom", JSONObject().apply {
            put("villageId", villageId)
        }, Null::class.java)
    }

    @Throws(JsonProcessingException::class)
    open fun setOpenChatWindows(windows: List<Int>): Request<Unit> {
        return createRequest("setOpenChatWindows", JSONObject().apply {
            // For windows [3, 7] the writer produces the string "[3,7]", which convertToJSONArray
            // turns into a JSONArray stored under "windows".
            put("windows", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<List<Int>>() {}).writeValueAsString(windows)))
        }, Unit::class.java)
    }

    open fun checkKingRegistrationRule(): Request<CheckKingRegistrationRuleResponse> {
        return createRequest("checkKingRegistrationRule", null, CheckKingRegistrationRuleResponse::class.java)
    }

    open fun offerPeaceTreaty(playerId: Int): Request<Null> {
        return createRequest("offerPeaceTreaty", JSONObject().apply {
            put("playerId", playerId)
        }, Null::class.java)
    }

    open fun reportConversation(roomId: String): Request<Unit> {
        return createRequest("reportConversation", JSONObject().apply {
            put("roomId", roomId)
        }, Unit::class.java)
    }

    /**
     * The reply is read as a list of strings through a TypeReference so the element type survives
     * erasure.
     */
    open fun getOpenChatWindows(): Request<List<String>> {
        return createRequest("getOpenChatWindows", null, object : TypeReference<List<String>>() {})
    }

    @Throws(JsonProcessingException::class)
    open fun changeSettingsNoSupportRestrictions(newSettings: ChangeSettingsNoSupportRestrictionsNewSettings): Request<Unit> {
        // This method and the three other changeSettings variants all send the same action name
        // and differ only in the settings class given to writerFor.
        return createRequest("changeSettings", JSONObject().apply {
            put("newSettings", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(ChangeSettingsNoSupportRestrictionsNewSettings::class.java).writeValueAsString(newSettings)))
        }, Unit::class.java)
    }

    open fun resetActivityStream(): Request<Unit> {
        return createRequest("resetActivityStream", null, Unit::class.java)
    }

    open fun getPlayerInfo(playerId: Int): Request<GetPlayerInfoResponse> {
        return createRequest("getPlayerInfo", JSONObject().apply {
            put("playerId", playerId)
        }, GetPlayerInfoResponse::class.java)
    }

    open fun abortDeletion(): Request<Unit> {
        return createRequest("abortDeletion", null, Unit::class.java)
    }

    open fun finishSkippedTutorial(mapDirection: Direction, avatarName: String): Request<UnitOrNull> {
        return createRequest("finishSkippedTutorial", JSONObject().apply {
            // The enum's direction property is sent, not the enum constant itself.
            put("mapDirection", mapDirection.direction)
            put("avatarName", avatarName)
        }, UnitOrNull::class.java)
    }

    open fun getGovernorRobberVillages(): Request<Map<Int, Int>> {
        // JSON object keys arrive as strings, and Jackson's key deserializer converts them to Int
        // for the Map<Int, Int> result.
        return createRequest("getGovernorRobberVillages", null, object : TypeReference<Map<Int, Int>>() {})
    }

    open fun getPlayerInfluence(villageId: Int): Request<Map<Int, GetPlayerInfluenceResponse>> {
        // The single villageId key yields a map of GetPlayerInfluenceResponse values keyed by Int.
        return createRequest("getPlayerInfluence", JSONObject().apply {
            put("villageId", villageId)
        }, object : TypeReference<Map<Int, GetPlayerInfluenceResponse>>() {})
    }

    open fun selectCards(selectedCards: List<Int>): Request<Unit> {
        return createRequest("selectCards", JSONObject().apply {
            // Uses the same two-step conversion as setOpenChatWindows: Jackson writes the list to
            // a string, and DatabaseUtils rebuilds it as a JSONArray.
            put("selectedCards", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<List<Int>>() {}).writeValueAsString(selectedCards)))
        }, Unit::class.java)
    }

    @Throws(JsonProcessingException::class)
    fun deleteMultipleNotifications(types: List<Int>): Request<Unit> {
        // The second argument is fixed to an empty string.
        return deleteMultipleNotifications(types, "")
    }

    @Throws(JsonProcessingException::class)
    fun logError(data: Map<String, Int>): Request<Unit> {
        // Always passes 2 as the second argument.
        return logError(data, 2)
    }

    @Throws(JsonProcessingException::class)
    open fun changeSettingsNoKingdomSystemRemake(newSettings: ChangeSettingsNoKingdomSystemRemakeNewSettings): Request<Unit> {
        return createRequest("changeSettings", JSONObject().apply {
            // This variant serializes by ChangeSettingsNoKingdomSystemRemakeNewSettings, but the
            // action name is still "changeSettings".
            put("newSettings", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(ChangeSettingsNoKingdomSystemRemakeNewSettings::class.java).writeValueAsString(newSettings)))
        }, Unit::class.java)
    }

    open fun finishTutorialAndPlaceOnMap(mapDirection: Direction, kingdomRole: Int, avatarName: String): Request<UnitOrNull> {
        // All three values are sent in one payload, and the reply type is UnitOrNull, matching
        // finishSkippedTutorial.
        return createRequest("finishTutorialAndPlaceOnMap", JSONObject().apply {
            put("mapDirection", mapDirection.direction)
            put("kingdomRole", kingdomRole)
            put("avatarName", avatarName)
        }, UnitOrNull::class.java)
    }

    open fun getPrestigeConditions(): Request<GetPrestigeConditionsResponse> {
        return createRequest("getPrestigeConditions", null, GetPrestigeConditionsResponse::class.java)
    }

    open fun getAchievementNotifications(): Request<List<GetAchievementNotificationsResponse>> {
        return createRequest("getAchievementNotifications", null, object : TypeReference<List<GetAchievementNotificationsResponse>>() {})
    }

    open fun getKingdomRobberVillages(kingdomId: Int): Request<Map<Int, Int>> {
        // Sends the same kingdomId key as getRobberVillagesAmount but reads the reply as a
        // Map<Int, Int>.
        return createRequest("getKingdomRobberVillages", JSONObject().apply {
            put("kingdomId", kingdomId)
        }, object : TypeReference<Map<Int, Int>>() {})
    }

    open fun getRobberVillagesAmount(kingdomId: Int): Request<GetRobberVillagesAmountResponse> {
        // The same payload as getKingdomRobberVillages is read into a single
        // GetRobberVillagesAmountResponse instead of a map.
        return createRequest("getRobberVillagesAmount", JSONObject().apply {
            put("kingdomId", kingdomId)
        }, GetRobberVillagesAmountResponse::class.java)
    }

    @Throws(JsonProcessingException::class)
    open fun changeSettingsNoVIPShop(newSettings: ChangeSettingsNoVIPShopNewSettings): Request<Unit> {
        return createRequest("changeSettings", JSONObject().apply {
            // This variant serializes by ChangeSettingsNoVIPShopNewSettings, and the action name
            // stays "changeSettings".
            put("newSettings", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(ChangeSettingsNoVIPShopNewSettings::class.java).writeValueAsString(newSettings)))
        }, Unit::class.java)
    }

    fun editProfile(): Request<Boolean> {
        // Passes null as the only argument.
        return editProfile(null)
    }

    open fun getChallengeState(): Request<GetChallengeStateResponse> {
        return createRequest("getChallengeState", null, GetChallengeStateResponse::class.java)
    }

    @Throws(JsonProcessingException::class)
    fun requestVerification(requestAction: Int, url: String): Request<RequestVerificationResponse> {
        // The third argument is fixed to null.
        return requestVerification(requestAction, url, null)
    }

    open fun requestExternalLogin(publicSiteKey: String): Request<RequestExternalLoginResponse> {
        // The key is sent as given under "publicSiteKey".
        return createRequest("requestExternalLogin", JSONObject().apply {
            put("publicSiteKey", publicSiteKey)
        }, RequestExternalLoginResponse::class.java)
    }

    open fun changeSettings(newSettings: ChangeSettingsNewSettings): Request<Unit> {
        // The writer is bound to ChangeSettingsNewSettings, and the result is nested under
        // "newSettings" exactly as in the other changeSettings variants.
        return createRequest("changeSettings", JSONObject().apply {
            put("newSettings", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(ChangeSettingsNewSettings::class.java).writeValueAsString(newSettings)))
        }, Unit::class.java)
    }

    fun triggerInGameHelpNotice(helpType: String): Request<Null> {
        // The second argument is fixed to null.
        return triggerInGameHelpNotice(helpType, null)
    }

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
    open fun getAll(deviceDimension: String, platform: Session.PlatformType = Session.PlatformType.APP_ANDROID): Request<Unit> {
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

    // Settings payload; every field is optional and defaults to null.
    data class ChangeSettingsNoKingdomSystemRemakeNewSettings @JvmOverloads constructor(
        @JsonProperty("playerId") val playerId: Int? = null,
        @JsonProperty("premiumConfirmation") val premiumConfirmation: Int? = null,
        @JsonProperty("lang") val lang: String? = null,
        @JsonProperty("onlineStatusFilter") val onlineStatusFilter: Int? = null,
        @JsonProperty("extendedSimulator") val extendedSimulator: Int? = null,
        @JsonProperty("musicVolume") val musicVolume: Int? = null,
        @JsonProperty("soundVolume") val soundVolume: Int? = null,
        @JsonProperty("uiSoundVolume") val uiSoundVolume: Int? = null,
        @JsonProperty("muteAll") val muteAll: Boolean? = null,
        @JsonProperty("timeType") val timeType: Int? = null,
        @JsonProperty("timeZone") val timeZone: Float? = null,
        @JsonProperty("timeZoneString") val timeZoneString: String? = null,
        @JsonProperty("timeZoneSwitcher") val timeZoneSwitcher: Int? = null,
        @JsonProperty("timeFormat") val timeFormat: Int? = null,
        @JsonProperty("attacksFilter") val attacksFilter: Int? = null,
        @JsonProperty("mapFilter") val mapFilter: Int? = null,
        @JsonProperty("disableTabNotifications") val disableTabNotifications: Int? = null,
        @JsonProperty("enableTabNotifications") val enableTabNotifications: Int? = null,
        @JsonProperty("disableAnimations") val disableAnimations: Int? = null,
        @JsonProperty("notpadsVisible") val notpadsVisible: Int? = null,
        @JsonProperty("disableHelpNotifications") val disableHelpNotifications: Boolean? = null,
        @JsonProperty("enableHelpNotifications") val enableHelpNotifications: Boolean? = null,
        @JsonProperty("enableWelcomeScreen") val enableWelcomeScreen: Boolean? = null,
        @JsonProperty("showPopulationWarning") val showPopulationWarning: Boolean? = null,
        @JsonProperty("showSeasonalTheme") val showSeasonalTheme: Boolean? = null,
        @JsonProperty("showSnowfall") val showSnowfall: Boolean? = null,
        @JsonProperty("showFireworksDistributionWarning") val showFireworksDistributionWarning: Boolean? = null
    ) : Serializable

    // Settings values sent with a settings change request; unset values stay null.
    data class ChangeSettingsNoSupportRestrictionsNewSettings(
        @JsonProperty("playerId") val playerId: Int? = null,
        @JsonProperty("premiumConfirmation") val premiumConfirmation: Int? = null,
        @JsonProperty("lang") val lang: String? = null,
        @JsonProperty("onlineStatusFilter") val onlineStatusFilter: Int? = null,
        @JsonProperty("extendedSimulator") val extendedSimulator: Int? = null,
        @JsonProperty("musicVolume") val musicVolume: Int? = null,
        @JsonProperty("soundVolume") val soundVolume: Int? = null,
        @JsonProperty("uiSoundVolume") val uiSoundVolume: Int? = null,
        @JsonProperty("muteAll") val muteAll: Boolean? = null,
        @JsonProperty("timeType") val timeType: Int? = null,
        @JsonProperty("timeZone") val timeZone: Float? = null,
        @JsonProperty("timeZoneString") val timeZoneString: String? = null,
        @JsonProperty("timeZoneSwitcher") val timeZoneSwitcher: Int? = null,
        @JsonProperty("timeFormat") val timeFormat: Int? = null,
        @JsonProperty("attacksFilter") val attacksFilter: Int? = null,
        @JsonProperty("mapFilter") val mapFilter: Int? = null,
        @JsonProperty("disableTabNotifications") val disableTabNotifications: Int? = null,
        @JsonProperty("enableTabNotifications") val enableTabNotifications: Int? = null,
        @JsonProperty("disableAnimations") val disableAnimations: Int? = null,
        @JsonProperty("notpadsVisible") val notpadsVisible: Int? = null,
        @JsonProperty("disableHelpNotifications") val disableHelpNotifications: Boolean? = null,
        @JsonProperty("enableHelpNotifications") val enableHelpNotifications: Boolean? = null,
        @JsonProperty("enableWelcomeScreen") val enableWelcomeScreen: Boolean? = null,
        @JsonProperty("showPopulationWarning") val showPopulationWarning: Boolean? = null,
        @JsonProperty("showSeasonalTheme") val showSeasonalTheme: Boolean? = null,
        @JsonProperty("showSnowfall") val showSnowfall: Boolean? = null,
        @JsonProperty("showFireworksDistributionWarning") val showFireworksDistributionWarning: Boolean? = null
    ) : Serializable

    /**
     * Settings to change; only the fields that are set are meant to be sent.
     */
    data class ChangeSettingsNoVIPShopNewSettings @JvmOverloads constructor(
        /** Player ID */
        @JsonProperty("playerId")
        var playerId: Int? = null,
        /** Premium confirmation */
        @JsonProperty("premiumConfirmation")
        var premiumConfirmation: Int? = null,
        /** Language */
        @JsonProperty("lang")
        var lang: String? = null,
        /** Online Status Filter */
        @JsonProperty("onlineStatusFilter")
        var onlineStatusFilter: Int? = null,
        /** Extended Simulator */
        @JsonProperty("extendedSimulator")
        var extendedSimulator: Int? = null,
        /** Music Volume */
        @JsonProperty("musicVolume")
        var musicVolume: Int? = null,
        /** Sound Volume */
        @JsonProperty("soundVolume")
        var soundVolume: Int? = null,
        /** User Interface Sound Volume */
        @JsonProperty("uiSoundVolume")
        var uiSoundVolume: Int? = null,
        /** Mute All */
        @JsonProperty("muteAll")
        var muteAll: Boolean? = null,
        /** Time Type */
        @JsonProperty("timeType")
        var timeType: Int? = null,
        /** Time Zone */
        @JsonProperty("timeZone")
        var timeZone: Float? = null,
        /** Time Zone String */
        @JsonProperty("timeZoneString")
        var timeZoneString: String? = null,
        /** Time Zone Switcher */
        @JsonProperty("timeZoneSwitcher")
        var timeZoneSwitcher: Int? = null,
        /** Time Format */
        @JsonProperty("timeFormat")
        var timeFormat: Int? = null,
        /** Attacks Filter */
        @JsonProperty("attacksFilter")
        var attacksFilter: Int? = null,
        /** Map Filter */
        var mapFilter: Int? = null,
        /** Disable Tab Notifications */
        var disableTabNotifications: Int? = null,
        /** Enable Tab Notifications */
        var enableTabNotifications: Int? = null,
        /** Disable Animations */
        var disableAnimations: Int? = null,
        /** Not Pads Visible */
        var notpadsVisible: Int? = null,
        /** Disable Help Notifications */
        var disableHelpNotifications: Boolean? = null,
        /** Enable Help Notifications */
        var enableHelpNotifications: Boolean? = null,
        /** Enable Welcome Screen */
        var enableWelcomeScreen: Boolean? = null,
        /** Show Population Warning */
        var showPopulationWarning: Boolean? = null,
        /** Show Seasonal Theme */
        var showSeasonalTheme: Boolean? = null,
        /** Show Snowfall */
        var showSnowfall: Boolean? = null,
        /** Show fireworks distribution warning */
        var showFireworksDistributionWarning: Boolean? = null
    ) : Serializable
}
