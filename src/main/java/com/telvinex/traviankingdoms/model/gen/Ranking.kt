/*
 * Holds one ranking entry that Jackson fills from JSON. Every constructor property is nullable
 * with a null default, so keys missing from a payload simply stay null, and one class can carry
 * player, kingdom and village fields at once. With WRITE_ONLY access, Jackson sets these
 * properties when reading JSON but leaves them out when writing it. The class is also Serializable
 * and extends CacheModel.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel

import java.io.Serializable

data class Ranking @JvmOverloads constructor(
    @JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY) val rank: Int? = null,
    @JsonProperty(value = "points", access = JsonProperty.Access.WRITE_ONLY) val points: Int? = null,
    @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY) val level: Int? = null,
    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int? = null,
    @JsonProperty(value = "playerName", access = JsonProperty.Access.WRITE_ONLY) val playerName: String? = null,
    @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) val tribeId: Int? = null,
    @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY) val kingdomId: Int? = null,
    @JsonProperty(value = "kingdomTag", access = JsonProperty.Access.WRITE_ONLY) val kingdomTag: String? = null,
    @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) val stars: Stars? = null,
    @JsonProperty(value = "membersCount", access = JsonProperty.Access.WRITE_ONLY) val membersCount: Int? = null,
    @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY) val name: String? = null,
    @JsonProperty(value = "village", access = JsonProperty.Access.WRITE_ONLY) val village: Int? = null,
    @JsonProperty(value = "bonus", access = JsonProperty.Access.WRITE_ONLY) val bonus: Float? = null,
    @JsonProperty(value = "members", access = JsonProperty.Access.WRITE_ONLY) val members: List<Members>? = null,
    @JsonProperty(value = "kingdomRole", access = JsonProperty.Access.WRITE_ONLY) val kingdomRole: Int? = null,
    @JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY) val population: Int? = null,
    @JsonProperty(value = "userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY) val userAccountIdentifier: Int? = null,
    @JsonProperty(value = "kingdomName", access = JsonProperty.Access.WRITE_ONLY) val kingdomName: String? = null,
    @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int? = null,
    @JsonProperty(value = "coordinates", access = JsonProperty.Access.WRITE_ONLY) val coordinates: Coordinates? = null,
    @JsonProperty(value = "villageType", access = JsonProperty.Access.WRITE_ONLY) val villageType: Int? = null,
    @JsonProperty(value = "isActive", access = JsonProperty.Access.WRITE_ONLY) val isActive: Boolean? = null

) : CacheModel(), Serializable {

    // Declared in the body rather than in the constructor, so it is excluded from equals,
    // hashCode, toString and copy. Two entries that differ only here compare equal, and copy()
    // returns an entry with this field reset to null.
    var listIndex: Int? = null

    // Unlike the outer properties, these three are non-null and have no defaults, so every Members
    // instance must be given all three values. It is Serializable so that a Ranking holding a
    // members list can itself be serialized.
    data class Members(
        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
        @JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY) val victoryPoints: Int,
        @JsonProperty(value = "rights", access = JsonProperty.Access.WRITE_ONLY) val rights: Int
    ) : Serializable

}
