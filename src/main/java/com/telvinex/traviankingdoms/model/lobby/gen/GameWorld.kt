/*
 * Holds one game world's lobby entry as it is read from JSON by Jackson. Every property is marked
 * WRITE_ONLY, so Jackson fills it when reading input but leaves it out when writing the object
 * back to JSON. Only playersRegistered, tribes and entryRestrictions are nullable with a null
 * default, so callers must handle their absence. The class extends LobbyCacheModel and, like its
 * nested restrictions type, implements Serializable.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.model.lobby.enums.GameworldStatus
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class GameWorld @JvmOverloads constructor(@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "consumersId")
val consumersId: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "identifier")
val identifier: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "country")
val country: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "region")
val region: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "status")
val status: GameworldStatus,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "gameId")
val gameId: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "applicationId")
val applicationId: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "applicationCountryId")
val applicationCountryId: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "applicationInstanceId")
val applicationInstanceId: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "worldName")
val worldName: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "worldStartTime")
val worldStartTime: TravianDate,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playersRegistered")
val playersRegistered: Int? = null,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playersActive")
val playersActive: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playersOnline")
val playersOnline: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "worldCapacity")
val worldCapacity: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "recommended")
val recommended: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "blacklisted")
val blacklisted: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "baseUrl")
val baseUrl: String,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "daysSinceStart")
val daysSinceStart: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speedGame")
val speedGame: Float,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speedTroops")
val speedTroops: Float,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "specialRules")
val specialRules: List<String>,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "canTransferMoney")
val canTransferMoney: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribes")
val tribes: Map<Int, Int>? = null,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "wwIsActivated")
val wwIsActivated: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWWLevel")
val currentWWLevel: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxWWLevel")
val maxWWLevel: Int,
@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "entryRestrictions")
val entryRestrictions: EntryRestrictions? = null) : LobbyCacheModel(), Serializable {

// Being a nested rather than inner class, it holds no reference to the enclosing GameWorld and can
// be created on its own. Its prestige value is read the same WRITE_ONLY way and defaults to null.
data class EntryRestrictions (@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "prestige")
val prestige: Int? = null) : Serializable
}
