/*
 * Holds one achievement record read from lobby JSON as an immutable data class. Jackson fills each
 * of its twelve constructor properties from the JSON key of the same name. WRITE_ONLY access means
 * every property is accepted when reading but left out when the object is written back to JSON.
 * All fields except extraData are non-null Ints.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

data class Achievement @JvmOverloads constructor(
       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
       val id: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "type")
       val type: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "value")
       val value: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level")
       val level: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "category")
       val category: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxLevel")
       val maxLevel: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "increasing")
       val increasing: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "prestige")
       val prestige: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "startValue")
       val startValue: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "endValue")
       val endValue: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "completedLevels")
       val completedLevels: Int,

       @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "extraData")
       val extraData: DynamicVariable? = null
   ) : LobbyCacheModel(), Serializable
