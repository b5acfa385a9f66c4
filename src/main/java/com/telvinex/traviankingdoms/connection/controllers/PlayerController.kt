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

}
