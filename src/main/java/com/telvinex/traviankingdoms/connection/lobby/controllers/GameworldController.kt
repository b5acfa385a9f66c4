/*
 * Builds "gameworld" controller requests that check a beta key string and list the possible new
 * gameworlds. Each reply is mapped to its own response model class.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import com.telvinex.traviankingdoms.model.lobby.responses.gameworld.CheckBetaKeyResponse
import com.telvinex.traviankingdoms.model.lobby.responses.gameworld.GetPossibleNewGameworldsResponse
import org.json.JSONObject

open class GameworldController : BaseLobbyController("gameworld") {

    fun checkBetaKey(betaKey: String): LobbyRequest<CheckBetaKeyResponse> {
        val params = JSONObject().apply {
            put("betaKey", betaKey)
        }
        return createRequest("checkBetaKey", params, CheckBetaKeyResponse::class.java)
    }

    /**
     * This request takes no params; naming responseClass leaves params null.
     */
    fun getPossibleNewGameworlds(): LobbyRequest<GetPossibleNewGameworldsResponse> {
        return createRequest("getPossibleNewGameworlds", responseClass = GetPossibleNewGameworldsResponse::class.java)
    }
}
