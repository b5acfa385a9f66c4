/*
 * Describes one world on which the player holds prestige: its name, country, rules, start and end
 * times, the signup time, and the avatar, account, instance and round identifiers. Each
 * constructor parameter is bound by its @param JsonProperty name, and WRITE_ONLY access means
 * Jackson sets it while deserializing but leaves it out when serializing. The class also
 * implements Serializable.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

/**
 * worldStartTime, worldEndTime and signupTime are parsed into TravianDate through whatever Jackson
 * handling that type has; all other fields are plain strings and ints.
 */
data class GetPrestigeOnWorldsResponse(
    @param:JsonProperty(value = "worldName", access = JsonProperty.Access.WRITE_ONLY)
    val worldName:String,
    @param:JsonProperty(value = "consumersId", access = JsonProperty.Access.WRITE_ONLY)
    val consumersId:Int,
    @param:JsonProperty(value = "prestigeAmount", access = JsonProperty.Access.WRITE_ONLY)
    val prestigeAmount:Int,
    @param:JsonProperty(value = "worldStartTime", access = JsonProperty.Access.WRITE_ONLY)
    val worldStartTime:TravianDate,
    @param:JsonProperty(value = "worldEndTime", access = JsonProperty.Access.WRITE_ONLY)
    val worldEndTime:TravianDate,
    @param:JsonProperty(value = "country", access = JsonProperty.Access.WRITE_ONLY)
    val country:String,
    @param:JsonProperty(value = "specialRules", access = JsonProperty.Access.WRITE_ONLY)
    val specialRules:String,
    @param:JsonProperty(value = "signupTime", access = JsonProperty.Access.WRITE_ONLY)
    val signupTime:TravianDate,
    @param:JsonProperty(value = "avatarIdentifier", access = JsonProperty.Access.WRITE_ONLY)
    val avatarIdentifier:Int,
    @param:JsonProperty(value = "avatarName", access = JsonProperty.Access.WRITE_ONLY)
    val avatarName:String,
    @param:JsonProperty(value = "userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY)
    val userAccountIdentifier:Int,
    @param:JsonProperty(value = "applicationInstanceId", access = JsonProperty.Access.WRITE_ONLY)
    val applicationInstanceId:Int,
    @param:JsonProperty(value = "gameRound", access = JsonProperty.Access.WRITE_ONLY)
    val gameRound:Int
):Serializable
