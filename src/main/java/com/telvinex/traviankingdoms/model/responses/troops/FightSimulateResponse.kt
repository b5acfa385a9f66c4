/*
 * Holds the outcome of a simulated fight as it is read from JSON: a flat record of source and
 * destination village, player, kingdom and tribe data, attack parameters, bounty and report
 * modules, plus a nested Statistics tree. Every property is marked WRITE_ONLY, so Jackson fills it
 * when deserializing but leaves it out when this object is serialized back to JSON. Statistics
 * groups three attacker/defender pairs, and its Losses part splits further into resources, crop
 * and time pairs, each just two Ints. Every class here implements Serializable so the whole tree
 * can be passed through Java serialization together.
 */
package com.telvinex.traviankingdoms.model.responses.troops

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.report.ReportModule
import java.io.Serializable

data class FightSimulateResponse @JvmOverloads constructor
(

        @JsonProperty(value = "statistics", access = JsonProperty.Access.WRITE_ONLY)
        val statistics: Statistics,

        @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY)
        val sourceId: Int,

        @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY)
        val sourceName: String,

        @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY)
        val destId: Int,

        @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY)
        val destType: Int,

        @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY)
        val destName: String,

        @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY)
        val sourcePlayerId: Int,

        @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY)
        val sourcePlayerName: String,

        @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY)
        val sourceKingdomId: Int,

        @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
        val sourceKingdomTag: String,

        @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY)
        val sourceTribeId: Int,

        @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY)
        val destPlayerId: Int,

        @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY)
        val destPlayerName: String,

        @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY)
        val destKingdomId: Int,

        @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
        val destKingdomTag: String,

        @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY)
        val destTribeId: Int,

        @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY)
        val destX: Int,

        @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY)
        val destY: Int,

        @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY)
        val attackType : Int,

        @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY)
        val troopId: Int,

        @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY)
        val capacity: Int,

        @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY)
        val bounty: Resources?,

        @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY)
        val ownRole: Int,

        @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY)
        val otherKingdomId: Int,

        @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY)
        val farmlistHeader: String? = null,

        @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY)
        val treasures: Int?,

        @JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY)
        val victoryPoints: Int?,

        @JsonProperty(value = "victoryPointsCap", access = JsonProperty.Access.WRITE_ONLY)
        val victoryPointsCap: Int?,

        @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY)
        val duration: Int,

        @JsonProperty(value = "supply", access = JsonProperty.Access.WRITE_ONLY)
        val supply: Int,

        @JsonProperty(value = "tributeBounty", access = JsonProperty.Access.WRITE_ONLY)
        val tributeBounty: Resources?,

        @JsonProperty(value = "stolenGoods", access = JsonProperty.Access.WRITE_ONLY)
        val stolenGoods: Int?,

        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
        val playerId: Int,

        @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY)
        val time: Int,

        @JsonProperty(value = "modules", access = JsonProperty.Access.WRITE_ONLY)
        val modules: List<ReportModule>
) : Serializable {

    // All three parts are non-null, so a statistics object always carries loss percent, total
    // effective and losses together. Each is split into attacker and defender values.
    data class Statistics(
            @JsonProperty(value = "lossPercent", access = JsonProperty.Access.WRITE_ONLY)
            val lossPercent: LossPercent,
            @JsonProperty(value = "totalEffective", access = JsonProperty.Access.WRITE_ONLY)
            val totalEffective: TotalEffective,
            @JsonProperty(value = "losses", access = JsonProperty.Access.WRITE_ONLY)
            val losses: Losses
    ) : Serializable {

        /**
         * Two whole-number percentages, one for the attacker and one for the defender. Nothing
         * here checks that they stay within 0 to 100.
         */
        data class LossPercent(
                @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY)
                val attacker: Int,
                @JsonProperty(value = "defender",access = JsonProperty.Access.WRITE_ONLY)
                val defender: Int
        ) : Serializable

        /**
         * Same attacker/defender shape as LossPercent, but for total effective values. The fields
         * are separate Ints, so the two sides are never combined in this class.
         */
        data class TotalEffective(
                @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY)
                val attacker: Int,
                @JsonProperty(value = "defender", access = JsonProperty.Access.WRITE_ONLY)
                val defender: Int
        ) : Serializable

        /**
         * Inside this class the simple name Resources resolves to the nested Losses.Resources
         * below, shadowing the import from the gen package. Code added here that needs the gen
         * type must use its qualified name.
         */
        data class Losses(
                @JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY)
                val resources: Resources,
                @JsonProperty(value = "crop", access = JsonProperty.Access.WRITE_ONLY)
                val crop: Crop,
                @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY)
                val time: Time
        ) : Serializable {

            /**
             * Only two Int totals, one per side, not the per-resource structure of the imported
             * gen Resources. For example, attacker 0 and defender 0 fits this shape, but no split
             * by resource type is possible.
             */
            data class Resources(
                    @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY)
                    val attacker: Int,
                    @JsonProperty(value = "defender", access = JsonProperty.Access.WRITE_ONLY)
                    val defender: Int
            ) : Serializable

            /**
             * Crop losses are kept apart from the Resources pair, with one Int for each side.
             */
            data class Crop(
                    @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY)
                    val attacker: Int,
                    @JsonProperty(value = "defender", access = JsonProperty.Access.WRITE_ONLY)
                    val defender: Int
            ) : Serializable

            /**
             * Time losses use the same two-Int attacker/defender shape. Nothing here states a
             * unit.
             */
            data class Time(
                    @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY)
                    val attacker: Int,
                    @JsonProperty(value = "defender", access = JsonProperty.Access.WRITE_ONLY)
                    val defender: Int
            ) : Serializable
        }
    }
}
