package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * SocietyConditions

 * @param type Type of the condition.
 * @param `value` condition value.
 * @param ownValue own condition value
 */

data class SocietyConditions(
           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "type")
           val type: Int,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "value")
           val value: Int,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownValue")
           val ownValue: Int

) : CacheModel(), Serializable
