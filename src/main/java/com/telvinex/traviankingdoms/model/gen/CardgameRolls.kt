package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * @description Holds all informations regarding card rolls for the player.
 * @param freeRolls Amount of free rolls wrapped for this Player
 * @param playerId Id of the player this informations belong to
 */
data class CardgameRolls @JvmOverloads constructor(@param:JsonProperty(access = Access.WRITE_ONLY, value = "playerId") val playerId: Int,@param:JsonProperty(access = Access.WRITE_ONLY, value = "freeRolls") val freeRolls: Int? = null,@param:JsonProperty(access = Access.WRITE_ONLY, value = "hasDailyRoll") val hasDailyRoll: Int? = null) : CacheModel(), Serializable
