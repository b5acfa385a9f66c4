package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * SocietyProfile

 * @param groupId Id of the group.
 * @param description Description of the society resource.
 */

data class SocietyProfile(
           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "groupId")
           val groupId: Int,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "description")
           val description: String?

) : CacheModel(), Serializable
