/*
 * Models a ranking reply that lists kingdoms with their rank, points, member count, treasure
 * counts and last week's victory points, which Jackson builds from JSON. Every property is marked
 * WRITE_ONLY, so Jackson fills it when reading JSON but leaves it out when the object is written
 * back out as JSON. The outer response holds a list of Results, and each Results may carry a list
 * of Members. The three secondary constructors of Results let callers leave out the nullable
 * bonus, playerId and members values, which then stay null. All three types implement
 * Serializable, so a whole response can pass through Java serialization.
 */
package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Keeps one entry per ranked kingdom, in the order of the JSON results array; an empty array gives
 * an empty list.
 */
data class GetKingdomVictoryPointsWithTreasuresResponse (

    @JsonProperty(value = "results", access = JsonProperty.Access.WRITE_ONLY)
    val results: List<Results>

) : Serializable {

    /**
     * One ranked kingdom: rank, points, kingdomId, membersCount, name, village and the three
     * treasure and victory point counts are required non-null values, while bonus, playerId and
     * members are nullable and default to null. As a data class, its equality and copy cover all
     * twelve primary-constructor values, the nullable ones included.
     */
    data class Results (

        @JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY)
        val rank: Int,

        @JsonProperty(value = "points", access = JsonProperty.Access.WRITE_ONLY)
        val points: Int,

        @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
        val kingdomId: Int,

        @JsonProperty(value = "membersCount", access = JsonProperty.Access.WRITE_ONLY)
        val membersCount: Int,

        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
        val name: String,

        @JsonProperty(value = "village", access = JsonProperty.Access.WRITE_ONLY)
        val village: Int,




        @JsonProperty(value = "bonus", access = JsonProperty.Access.WRITE_ONLY)
        val bonus: Int? = null,

        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
        val playerId: Int? = null,

        @JsonProperty(value = "members", access = JsonProperty.Access.WRITE_ONLY)
        val members: List<Members>? = null,

        @JsonProperty(value = "treasuresLatestWeek", access = JsonProperty.Access.WRITE_ONLY)
        val treasuresLatestWeek: Int,

        @JsonProperty(value = "treasuresCurrent", access = JsonProperty.Access.WRITE_ONLY)
        val treasuresCurrent: Int,

        @JsonProperty(value = "victoryPointsLastWeek", access = JsonProperty.Access.WRITE_ONLY)
        val victoryPointsLastWeek: Int,


    ) : Serializable {
        /**
         * Builds a row from the nine required values only and delegates to the primary constructor
         * with null for bonus, playerId and members; for example, a call with rank 3 and points
         * 1200 yields a row whose bonus, playerId and members are all null.
         */
        constructor(
            @JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY)
            rank: Int,

            @JsonProperty(value = "points", access = JsonProperty.Access.WRITE_ONLY)
            points: Int,

            @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
            kingdomId: Int,

            @JsonProperty(value = "membersCount", access = JsonProperty.Access.WRITE_ONLY)
            membersCount: Int,

            @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
            name: String,

            @JsonProperty(value = "village", access = JsonProperty.Access.WRITE_ONLY)
            village: Int,


            @JsonProperty(value = "treasuresLatestWeek", access = JsonProperty.Access.WRITE_ONLY)
            treasuresLatestWeek: Int,

            @JsonProperty(value = "treasuresCurrent", access = JsonProperty.Access.WRITE_ONLY)
            treasuresCurrent: Int,

            @JsonProperty(value = "victoryPointsLastWeek", access = JsonProperty.Access.WRITE_ONLY)
            victoryPointsLastWeek: Int,

            ) : this(
            rank,
            points,
            kingdomId,
            membersCount,
            name,
            village,
            null,
            null,
            null,
            treasuresLatestWeek,
            treasuresCurrent,
            victoryPointsLastWeek
        )


        /**
         * Like the nine-value form but also takes bonus, which may itself be null; playerId and
         * members are still passed as null, in the slots between bonus and treasuresLatestWeek.
         */
        constructor(
            @JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY)
            rank: Int,

            @JsonProperty(value = "points", access = JsonProperty.Access.WRITE_ONLY)
            points: Int,

            @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
            kingdomId: Int,

            @JsonProperty(value = "membersCount", access = JsonProperty.Access.WRITE_ONLY)
            membersCount: Int,

            @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
            name: String,

            @JsonProperty(value = "village", access = JsonProperty.Access.WRITE_ONLY)
            village: Int,

            @JsonProperty(value = "bonus", access = JsonProperty.Access.WRITE_ONLY)
            bonus: Int?,


            @JsonProperty(value = "treasuresLatestWeek", access = JsonProperty.Access.WRITE_ONLY)
            treasuresLatestWeek: Int,

            @JsonProperty(value = "treasuresCurrent", access = JsonProperty.Access.WRITE_ONLY)
            treasuresCurrent: Int,

            @JsonProperty(value = "victoryPointsLastWeek", access = JsonProperty.Access.WRITE_ONLY)
            victoryPointsLastWeek: Int,

            ) : this(
            rank,
            points,
            kingdomId,
            membersCount,
            name,
            village,
            bonus,
            null,
            null,
            treasuresLatestWeek,
            treasuresCurrent,
            victoryPointsLastWeek
        )

        /**
         * Takes bonus and playerId as well, leaving only members null; the argument order must
         * match the primary constructor, and because bonus and playerId are both Int?, swapping
         * them here would compile and store each in the other's field.
         */
        constructor(
            @JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY)
            rank: Int,

            @JsonProperty(value = "points", access = JsonProperty.Access.WRITE_ONLY)
            points: Int,

            @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
            kingdomId: Int,

            @JsonProperty(value = "membersCount", access = JsonProperty.Access.WRITE_ONLY)
            membersCount: Int,

            @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
            name: String,

            @JsonProperty(value = "village", access = JsonProperty.Access.WRITE_ONLY)
            village: Int,

            @JsonProperty(value = "bonus", access = JsonProperty.Access.WRITE_ONLY)
            bonus: Int?,

            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
            playerId: Int?,

            @JsonProperty(value = "treasuresLatestWeek", access = JsonProperty.Access.WRITE_ONLY)
            treasuresLatestWeek: Int,

            @JsonProperty(value = "treasuresCurrent", access = JsonProperty.Access.WRITE_ONLY)
            treasuresCurrent: Int,

            @JsonProperty(value = "victoryPointsLastWeek", access = JsonProperty.Access.WRITE_ONLY)
            victoryPointsLastWeek: Int,

            ) : this(
            rank,
            points,
            kingdomId,
            membersCount,
            name,
            village,
            bonus,
            playerId,
            null,
            treasuresLatestWeek,
            treasuresCurrent,
            victoryPointsLastWeek
        )


        /**
         * One member of a kingdom, with its player id, victory points and rights value, all
         * required; it appears only inside the nullable members list of Results, so code that
         * reads members must handle null when a row left them out.
         */
        data class Members (

            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
            val playerId: Int,

            @JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY)
            val victoryPoints: Int,

            @JsonProperty(value = "rights", access = JsonProperty.Access.WRITE_ONLY)
            val rights: Int
        ) : Serializable{

        }
    }
}
