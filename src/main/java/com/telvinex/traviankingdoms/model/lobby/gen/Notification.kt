package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class Notification @JvmOverloads constructor(
    /**
     * the identifier of the notification, unique
     */
    @JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY) val id : Int,
    /**
     * the id of the translation string
     */
    @JsonProperty(value = "typeId", access = JsonProperty.Access.WRITE_ONLY) val typeId : Int,
    /**
     * the id of the translation string
     */
    @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY) val type : Int,
    /**
     * primary key of the related user account
     */
    @JsonProperty(value = "userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY) val userAccountIdentifier : Int,
    /**
     * primary key of the related avatar
     */
    @JsonProperty(value = "avatarIdentifier", access = JsonProperty.Access.WRITE_ONLY) val avatarIdentifier : Int,
    /**
     * the time until this notification should be still visible
     */
    @JsonProperty(value = "visibleUntil", access = JsonProperty.Access.WRITE_ONLY) val visibleUntil : TravianDate,
    /**
     * true if the notification was already see
     */
    @JsonProperty(value = "read", access = JsonProperty.Access.WRITE_ONLY) val read : Int,
    /**
     * The css class name used for the icon to display in style: "icon article1" 
     */
    @JsonProperty(value = "class", access = JsonProperty.Access.WRITE_ONLY) val `class` : String,
    /**
     * The route for the specific notification type.
     */
    @JsonProperty(value = "route", access = JsonProperty.Access.WRITE_ONLY) val route : String,
    /**
     * NOT_REQUIRED
     * The parameter for the specific route
     */
    @JsonProperty(value = "routeParam", access = JsonProperty.Access.WRITE_ONLY) val routeParam : Int? = null,
    /**
     * NOT_REQUIRED
     * send true when the current notification is the a more link
     */
    @JsonProperty(value = "moreLink", access = JsonProperty.Access.WRITE_ONLY) val moreLink : Boolean? = null
) : LobbyCacheModel(), Serializable
