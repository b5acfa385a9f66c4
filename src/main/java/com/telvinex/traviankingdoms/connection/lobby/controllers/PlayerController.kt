/*
 * Builds lobby requests for the "player" controller. Each method puts its arguments into a
 * JSONObject under fixed keys, or passes null when there are none. It then hands that payload to
 * createRequest with an action name and the type the reply should be read into. Single result
 * types are given as Class objects. Generic lists and maps are given as Jackson TypeReference
 * subclasses so that their type arguments survive erasure. The methods only build request objects,
 * share no state and need no call order, and all are open so subclasses can override them.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import com.telvinex.traviankingdoms.model.lobby.responses.player.CanSkipTutorialResponse
import com.telvinex.traviankingdoms.model.lobby.responses.player.GetAccountDetailsResponse
import com.telvinex.traviankingdoms.model.lobby.responses.player.GetAvatarDataResponse
import com.telvinex.traviankingdoms.model.lobby.responses.player.GetAvatarResponse
import com.telvinex.traviankingdoms.model.lobby.responses.player.GetPrestigeOnWorldsResponse
import com.telvinex.traviankingdoms.model.lobby.responses.player.RegisterForMobilePushResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import org.json.JSONObject

/**
 * Class PlayerController.
 *
 */
open class PlayerController : BaseLobbyController("player") {


    /**
     * Triggers resetting of an avatar that has been marked for deletion
     *
     * @param avatarIdentifier
     *
     * @return LobbyRequest<Unit>
     */
    open fun abortDeletion(avatarIdentifier: Int): LobbyRequest<Unit > {
        val data = JSONObject()
        // abortDeletion and deleteAvatar send the same single-field payload keyed
        // "avatarIdentifier", so one avatar id can be marked and unmarked with matching calls.
        data.put("avatarIdentifier", avatarIdentifier)

        return createRequest("abortDeletion", data, Unit::class.java)
    }

    /**
     * @return LobbyRequest<CanSkipTutorialResponse>
     */
    open fun canSkipTutorial(): LobbyRequest<CanSkipTutorialResponse> {
        // No-argument actions pass null rather than an empty JSONObject. getAccountDetails,
        // getAll, getAvatarData, getValidAvatarNames and logoutAll follow the same pattern.
        return createRequest("canSkipTutorial", null, CanSkipTutorialResponse::class.java)
    }

    /**
     * Marks the avatar for deletion.
     *
     * @param avatarIdentifier
     *
     * @return LobbyRequest<Boolean>
     */
    open fun deleteAvatar(avatarIdentifier: Int): LobbyRequest<Boolean> {
        val data = JSONObject()
        data.put("avatarIdentifier", avatarIdentifier)

        return createRequest("deleteAvatar", data, Boolean::class.java)
    }

    /**
     * @return LobbyRequest<GetAccountDetailsResponse>
     */
    open fun getAccountDetails(): LobbyRequest<GetAccountDetailsResponse> {
        return createRequest("getAccountDetails", null, GetAccountDetailsResponse::class.java)
    }

    /**
     * @return LobbyRequest<Unit>
     */
    open fun getAll(): LobbyRequest<Unit > {
        return createRequest("getAll", null, Unit::class.java)
    }

    /**
     * @return LobbyRequest<GetAvatarResponse>
     */
    open fun getAvatar(avatarIdentifier: Int): LobbyRequest<GetAvatarResponse> {
        val data = JSONObject()
        data.put("avatarIdentifier", avatarIdentifier)

        return createRequest("getAvatar", data, GetAvatarResponse::class.java)
    }

    /**
     * @return LobbyRequest<List<GetAvatarDataResponse>>
     */
    open fun getAvatarData(): LobbyRequest<List<GetAvatarDataResponse>> {
        // The anonymous TypeReference subclass records List<GetAvatarDataResponse> so Jackson can
        // build typed elements. A plain List::class.java would carry no element type.
        return createRequest("getAvatarData", null, object: TypeReference<List<GetAvatarDataResponse>>() {})
    }

    /**
     * @param type
     *
     * @return LobbyRequest<Map<Int, GetPrestigeOnWorldsResponse>>
     */
    open fun getPrestigeOnWorlds(type: String): LobbyRequest<Map<Int, GetPrestigeOnWorldsResponse>> {
        val data = JSONObject()
        data.put("type", type)

        // JSON object keys are always strings, and Jackson converts them to the Int keys declared
        // here. A reply such as {"7": {...}} becomes a map whose key is the number 7.
        return createRequest("getPrestigeOnWorlds", data, object: TypeReference<Map<Int, GetPrestigeOnWorldsResponse>>() {})
    }

    /**
     * @return LobbyRequest<List<String>>
     */
    open fun getValidAvatarNames(): LobbyRequest<List<String>> {
        return createRequest("getValidAvatarNames", null, object: TypeReference<List<String>>() {})
    }

    /**
     * @param data
     * @param type
     *
     * @return LobbyRequest<Unit>
     */
    @JvmOverloads
    @Throws(JsonProcessingException::class)
    open fun logError(data: List<String>, type: Int = 2): LobbyRequest<Unit > {
        val json = JSONObject()
        // The shared ObjectMapper first writes the list to a JSON string, so listOf("a", "b")
        // becomes ["a","b"]. That string is passed to DatabaseUtils.convertToJSONArray, and the
        // result is stored under "data". writeValueAsString is the call that can throw the
        // declared JsonProcessingException.
        json.put("data", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<List<String>>() {}).writeValueAsString(data)))
        // type is 2 when the caller omits it. @JvmOverloads generates a Java overload that takes
        // only the list.
        json.put("type", type)

        return createRequest("logError", json, Unit::class.java)
    }

    /**
     * @return LobbyRequest<Unit>
     */
    open fun logoutAll(): LobbyRequest<Unit > {
        return createRequest("logoutAll", null, Unit::class.java)
    }

    /**
     * @return LobbyRequest<Unit>
     *
     * @param cnt
     */
    @JvmOverloads
    open fun ping(cnt: String = ""): LobbyRequest<Unit > {
        val data = JSONObject()
        // The "cnt" key is always written, even when the default is used, so the payload never
        // lacks it.
        data.put("cnt", cnt)

        return createRequest("ping", data, Unit::class.java)
    }

    /**
     * @param locale
     *
     * @return LobbyRequest<RegisterForMobilePushResponse>
     */
    open fun registerForMobilePush(locale: String): LobbyRequest<RegisterForMobilePushResponse> {
        val data = JSONObject()
        data.put("locale", locale)

        return createRequest("registerForMobilePush", data, RegisterForMobilePushResponse::class.java)
    }

    /**
     * @return LobbyRequest<String>
     *
     * @param accountName
     */
    open fun saveName(accountName: String): LobbyRequest<String> {
        val data = JSONObject()
        data.put("accountName", accountName)

        // Unlike most other actions here, saveName reads its reply as a plain String rather than a
        // response model.
        return createRequest("saveName", data, String::class.java)
    }

    /**
     * @return LobbyRequest<Boolean>
     *
     * @param country
     */
    open fun switchCountry(country: String): LobbyRequest<Boolean> {
        val data = JSONObject()
        data.put("country", country)

        return createRequest("switchCountry", data, Boolean::class.java)
    }
}
