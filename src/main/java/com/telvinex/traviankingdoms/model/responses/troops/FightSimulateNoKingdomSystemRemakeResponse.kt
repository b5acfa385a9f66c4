/*
 * Holds the parsed result of a fight simulation. The outer class carries the source and
 * destination village, player, kingdom and tribe fields, the attack parameters, optional loot and
 * score values, and a list of report modules. The nested Statistics tree groups per-side numbers
 * for loss percent, total effective and losses. Every property is marked WRITE_ONLY for Jackson,
 * so values are filled in when JSON is read into these objects and are left out when they are
 * written back out as JSON. Every class implements Serializable, so instances can also go through
 * Java serialization as far as the referenced types allow.
 */
package com.telvinex.traviankingdoms.model.responses.troops

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.report.ReportModule
import java.io.Serializable

/**
 * Fields typed Int or String without a question mark are non-null in Kotlin, so code reading them
 * needs no null checks. bounty, farmlistHeader, treasures, victoryPoints, victoryPointsCap,
 * tributeBounty and stolenGoods may be null and must be checked before use. Only farmlistHeader
 * has a default, so Kotlin callers that build the object directly may leave it out. bounty and
 * tributeBounty use the imported Resources type, not the nested Losses.Resources declared further
 * down.
 */
data class FightSimulateNoKingdomSystemRemakeResponse(
    @JsonProperty(value = "statistics", access = JsonProperty.Access.WRITE_ONLY) val statistics: Statistics,
    @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) val sourceId: Int, // Source village id
    @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) val sourceName: String, // Source village name
    @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) val destId: Int, // Destination village id
    @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) val destType: Int,
    @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) val destName: String, // Destination village name
    @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) val sourcePlayerId: Int, //Source player id
    @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) val sourcePlayerName: String, //Source player name
    @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) val sourceKingdomId: Int, // Source kingdom id
    @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) val sourceKingdomTag: String, //Source kingdom tag
    @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) val sourceTribeId: Int, //Source tribe

    @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) val destPlayerId: Int, // Destination player id
    @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) val destPlayerName: String, // Destination player name
    @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) val destKingdomId: Int, // Destination kingdom id
    @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) val destKingdomTag: String, //Destination kingdom tag
    @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) val destTribeId: Int, //Destination tribe

    @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) val destX: Int,
    @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) val destY: Int,

    @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) val attackType: Int,
    @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) val troopId: Int,
    @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY) val capacity: Int,
    @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY) val bounty: Resources?,
    @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) val ownRole: Int,
    @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) val otherKingdomId: Int,
    @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) val farmlistHeader: String? = null,
    @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) val treasures: Int?,
    @JsonProperty(value = "victoryPoints", access = JsonProperty.Access.WRITE_ONLY) val victoryPoints: Int?,
    @JsonProperty(value = "victoryPointsCap", access = JsonProperty.Access.WRITE_ONLY) val victoryPointsCap: Int?,
    @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY) val duration: Int,
    @JsonProperty(value = "supply", access = JsonProperty.Access.WRITE_ONLY) val supply: Int,
    @JsonProperty(value = "tributeBounty", access = JsonProperty.Access.WRITE_ONLY) val tributeBounty: Resources?,
    @JsonProperty(value = "stolenGoods", access = JsonProperty.Access.WRITE_ONLY) val stolenGoods: Int?,

    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
    @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) val time: Int,
    @JsonProperty(value = "modules", access = JsonProperty.Access.WRITE_ONLY) val modules: List<ReportModule>
) : Serializable {
    // Groups battle figures into three parts, each split into an attacker value and a defender
    // value as plain Ints. Nothing here computes or checks them, so a loss percent of 120 or a
    // negative value passes through unchanged.
    data class Statistics(
        @JsonProperty(value = "lossPercent", access = JsonProperty.Access.WRITE_ONLY) val lossPercent: LossPercent,
        @JsonProperty(value = "totalEffective", access = JsonProperty.Access.WRITE_ONLY) val totalEffective: TotalEffective,
        @JsonProperty(value = "losses", access = JsonProperty.Access.WRITE_ONLY) val losses: Losses
    ) : Serializable {
        /**
         * Attacker and defender loss percentages as whole numbers, kept exactly as received.
         */
        data class LossPercent(
            @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY) val attacker: Int,
            @JsonProperty(value = "defender", access = JsonProperty.Access.WRITE_ONLY) val defender: Int
        ) : Serializable

        /**
         * Total effective value per side. This class only holds the numbers and does not relate
         * them to LossPercent or Losses.
         */
        data class TotalEffective(
            @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY) val attacker: Int,
            @JsonProperty(value = "defender", access = JsonProperty.Access.WRITE_ONLY) val defender: Int
        ) : Serializable

        /**
         * Inside Losses, the name Resources resolves to the nested class below, so the resources
         * property holds one Int per side rather than the imported model.gen.Resources used by
         * bounty. Renaming or removing the nested class would make that property resolve to the
         * imported type instead, which changes the JSON shape expected here.
         */
        data class Losses(
            @JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY) val resources: Resources,
            @JsonProperty(value = "crop", access = JsonProperty.Access.WRITE_ONLY) val crop: Crop,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) val time: Time
        ) : Serializable {
            /**
             * Resource losses per side, each given as a single Int total rather than split by
             * resource kind.
             */
            data class Resources(
                @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY) val attacker: Int,
                @JsonProperty(value = "defender", access = JsonProperty.Access.WRITE_ONLY) val defender: Int
            ) : Serializable

            /**
             * Crop losses per side, held separately from the resource totals in the sibling class.
             */
            data class Crop(
                @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY) val attacker: Int,
                @JsonProperty(value = "defender", access = JsonProperty.Access.WRITE_ONLY) val defender: Int
            ) : Serializable

            /**
             * Time lost per side as a plain Int. This is separate from the outer class's own time
             * field.
             */
            data class Time(
                @JsonProperty(value = "attacker", access = JsonProperty.Access.WRITE_ONLY) val attacker: Int,
                @JsonProperty(value = "defender", access = JsonProperty.Access.WRITE_ONLY) val defender: Int
            ) : Serializable
        }
    }
}
