/*
 * Models one avatar entry of a lobby account as an immutable data class that Jackson fills from
 * JSON keys matching each property name. Every property is WRITE_ONLY, so it is read in during
 * deserialization but omitted when the object is serialized. Ban and suspension state arrive as
 * two Booleans, together with suspensionTime as a TravianDate and the numeric limitation and
 * banReason codes.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class Avatar(

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "userAccountIdentifier")
       val userAccountIdentifier: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "avatarIdentifier")
       val avatarIdentifier: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "avatarName")
       val avatarName: String,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "consumersId")
       val consumersId: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "worldName")
       val worldName: String,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "country")
       val country: String,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "accountName")
       val accountName: String,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isBanned")
       val isBanned: Boolean,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isSuspended")
       val isSuspended: Boolean,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "suspensionTime")
       val suspensionTime: TravianDate,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "limitation")
       val limitation: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "banReason")
       val banReason: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "banPaymentProvider")
       val banPaymentProvider: String

   ) : LobbyCacheModel(), Serializable
