/*
 * Holds prestige figures read from lobby JSON, as a lobby cache model that is also
 * Java-serializable. The four leading values are required, while the six trailing ones default to
 * null so that a payload may leave them out.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import java.io.Serializable

/**
 * WRITE_ONLY makes Jackson use each property name only when reading JSON into this object, so
 * these properties are left out when it is written back to JSON. JvmOverloads gives Java callers
 * extra constructors that drop trailing defaulted arguments, which then stay null.
 */
data class PrestigeDetails @JvmOverloads constructor(
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") val globalPrestige: Int,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") val level: Int,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextLevel") val nextLevel: Int,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") val stars: Stars,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "finishedGameWorldsPrestige") val finishedGameWorldsPrestige: Int? = null,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "activeGameWorldsPrestige") val activeGameWorldsPrestige: Int? = null,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextLevelPrestigePoints") val nextLevelPrestigePoints: Int? = null,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentLevelPrestigePoints") val currentLevelPrestigePoints: Int? = null,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "levelProgressPercentage") val levelProgressPercentage: Float? = null,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "achievementPrestige") val achievementPrestige: Int? = null
) : LobbyCacheModel(), Serializable
