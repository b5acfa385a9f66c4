/*
 * Builds requests for the "achievements" controller: collecting a reward by achievement id,
 * answered with a Boolean, and an update with no parameters.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers

import com.telvinex.traviankingdoms.connection.lobby.base.BaseLobbyController
import com.telvinex.traviankingdoms.connection.request.LobbyRequest
import org.json.JSONObject

open class AchievementsController : BaseLobbyController("achievements") {

    fun collectReward(achievementId: Int): LobbyRequest<Boolean> {
        val params = JSONObject().apply {
            put("achievementId", achievementId)
        }
        return createRequest("collectReward", params, Boolean::class.java)
    }

    /**
     * The named argument skips params, so it stays null and the Class overload is chosen.
     */
    fun update(): LobbyRequest<Unit> = createRequest("update", responseClass = Unit::class.java)
}
