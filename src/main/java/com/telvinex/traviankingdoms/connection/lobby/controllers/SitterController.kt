/*
 * Builds lobby requests for the "sitter" controller. Each method puts its arguments into a
 * JSONObject and passes it to createRequest with an action name and the expected reply type. add
 * and remove read a Boolean reply, and setPermissions reads Unit. All three identify the avatar by
 * avatarIdentifier and share no state.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import com.telvinex.traviankingdoms.util.DatabaseUtils
import org.json.JSONObject

/**
 * Class SitterController.
 *
 */
open class SitterController : BaseLobbyController("sitter") {


    /**
     * @return LobbyRequest<Boolean>
     *
     * @param consumersId
     * @param avatarIdentifier
     * @param avatarName
     * @param email
     */
    open fun add(avatarIdentifier: Int, consumersId: Int, avatarName: String, email: String)
        : LobbyRequest<Boolean> {
        val data = JSONObject()
        // avatarIdentifier and consumersId are both Int, so a caller who swaps them still
        // compiles, and the two ids end up under each other's keys.
        data.put("avatarIdentifier", avatarIdentifier)
        data.put("consumersId", consumersId)
        data.put("avatarName", avatarName)
        data.put("email", email)

        return createRequest("add", data, Boolean::class.java)
    }

    /**
     * @return LobbyRequest<Boolean>
     *
     * @param avatarIdentifier
     * @param sitterAccountIdentifier
     */
    open fun remove(avatarIdentifier: Int, sitterAccountIdentifier: Int): LobbyRequest<Boolean> {
        val data = JSONObject()
        data.put("avatarIdentifier", avatarIdentifier)
        data.put("sitterAccountIdentifier", sitterAccountIdentifier)

        return createRequest("remove", data, Boolean::class.java)
    }

    /**
     * @return LobbyRequest<Unit>
     *
     * @param permissions
     * @param avatarIdentifier
     * @param sitterAccountIdentifier
     */
    open fun setPermissions(avatarIdentifier: Int, sitterAccountIdentifier: Int,
                       permissions: Map<Int, Boolean>): LobbyRequest<Unit > {
        val data = JSONObject()
        data.put("avatarIdentifier", avatarIdentifier)
        data.put("sitterAccountIdentifier", sitterAccountIdentifier)
        // The shared ObjectMapper writes the map to a JSON string, which
        // DatabaseUtils.convertToJSONObject then converts. Jackson writes Int keys as strings, so
        // mapOf(1 to true, 4 to false) becomes {"1":true,"4":false}.
        data.put("permissions", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Boolean>>() {}).writeValueAsString(permissions)))

        return createRequest("setPermissions", data, Unit::class.java)
    }
}
