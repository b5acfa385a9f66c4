/*
 * Models the cached details of a map cell, deserialized from JSON with Jackson and Serializable so
 * instances can be stored or passed along. NpcInfo describes a non-player village: its loot, its
 * troops, an optional camp with per-player contributions, and an optional list of charges. Most
 * constructor properties use JsonProperty with WRITE_ONLY access, so Jackson fills them from input
 * but leaves them out when it writes JSON. The nested Troops class holds combat and speed stats
 * and shadows the package-level Troops type, which is why several declarations use the fully
 * qualified name.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

class MapDetails : CacheModel(), Serializable {

    /**
     * The troops and camp parameters are nullable, so a village without troop data or without a
     * camp is still built. Charges is not a constructor parameter and is handled separately.
     */
    class NpcInfo(val villageId: Int,
                  val name: String,
                  val type: Village.VillageType,
                  val loot: Resources,
                  val treasures: Int,
                  val troops: com.telvinex.traviankingdoms.model.gen.Troops?,
                  val camp: Camp?) : Serializable {

        /**
         * Camp is a data class, so equals, hashCode and copy cover all sixteen properties. It uses
         * the package-level Troops type, not the nested stat class.
         */
        data class Camp(@JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
                        @JsonProperty(value = "position", access = JsonProperty.Access.WRITE_ONLY) val position: Int,
                        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY) val name: String,
                        @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY) val type: Int,
                        @JsonProperty(value = "spawnTime", access = JsonProperty.Access.WRITE_ONLY) val spawnTime: TravianDate,
                        @JsonProperty(value = "task", access = JsonProperty.Access.WRITE_ONLY) val task: RobberCamp.RobberCampTask,
                        @JsonProperty(value = "difficulty", access = JsonProperty.Access.WRITE_ONLY) val difficulty: Int,
                        @JsonProperty(value = "target", access = JsonProperty.Access.WRITE_ONLY) val target: Int,
                        @JsonProperty(value = "phase", access = JsonProperty.Access.WRITE_ONLY) val phase: RobberCamp.RobberCampPhase,
                        @JsonProperty(value = "minContribution", access = JsonProperty.Access.WRITE_ONLY) val minContribution: Int,
                        @JsonProperty(value = "maxContribution", access = JsonProperty.Access.WRITE_ONLY) val maxContribution: Int,
                        @JsonProperty(value = "contributions", access = JsonProperty.Access.WRITE_ONLY) val contributions: Map<Int, Contributions>,
                        @JsonProperty(value = "activationTime", access = JsonProperty.Access.WRITE_ONLY) val activationTime: TravianDate,
                        @JsonProperty(value = "endTime", access = JsonProperty.Access.WRITE_ONLY) val endTime: TravianDate,
                        @JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY) val troops: List<com.telvinex.traviankingdoms.model.gen.Troops>,
                        @JsonProperty(value = "ownContributionLocation", access = JsonProperty.Access.WRITE_ONLY) val ownContributionLocation: Int) : Serializable {

            // Pairs a contributed value with its arrival time. Camp.contributions maps an Int key
            // to one of these.
            data class Contributions(@JsonProperty(value = "value", access = JsonProperty.Access.WRITE_ONLY) val value: Int,
                                     @JsonProperty(value = "arrival", access = JsonProperty.Access.WRITE_ONLY) val arrival: TravianDate) : Serializable
        }

        /**
         * Every field is a val assigned only in the nine-argument constructor. The shorter
         * constructors delegate to it, so each instance has all nine fields set exactly once.
         */
        class Charges : Serializable {
            val number: Int
            val cleared: Boolean
            val clearedBy: Int
            val clearedAt: TravianDate
            val locked: Boolean
            /**
             * Inside MapDetails the unqualified name Troops resolves to the nested
             * MapDetails.Troops stat class. That differs from NpcInfo.troops and Camp.troops,
             * which name the package-level type.
             */
            val troops: Troops
            val percentCleared: Double
            val loot: Resources?
            val treasures: IntegerOrString?


            constructor(@JsonProperty(value = "number", access = JsonProperty.Access.WRITE_ONLY) number: Int,
                        @JsonProperty(value = "cleared", access = JsonProperty.Access.WRITE_ONLY) cleared: Boolean,
                        @JsonProperty(value = "clearedBy", access = JsonProperty.Access.WRITE_ONLY) clearedBy: Int,
                        @JsonProperty(value = "clearedAt", access = JsonProperty.Access.WRITE_ONLY) clearedAt: TravianDate,
                        @JsonProperty(value = "locked", access = JsonProperty.Access.WRITE_ONLY) locked: Boolean,
                        @JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY) troops: Troops,
                        @JsonProperty(value = "percentCleared", access = JsonProperty.Access.WRITE_ONLY) percentCleared: Double) : this(number, cleared, clearedBy, clearedAt, locked, troops, percentCleared, null)

            /**
             * The seven-argument constructor forwards here with loot set to null. This one
             * forwards with treasures set to null, so a call with seven arguments ends with both
             * loot and treasures null.
             */
            constructor(@JsonProperty(value = "number", access = JsonProperty.Access.WRITE_ONLY) number: Int,
                        @JsonProperty(value = "cleared", access = JsonProperty.Access.WRITE_ONLY) cleared: Boolean,
                        @JsonProperty(value = "clearedBy", access = JsonProperty.Access.WRITE_ONLY) clearedBy: Int,
                        @JsonProperty(value = "clearedAt", access = JsonProperty.Access.WRITE_ONLY) clearedAt: TravianDate,
                        @JsonProperty(value = "locked", access = JsonProperty.Access.WRITE_ONLY) locked: Boolean,
                        @JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY) troops: Troops,
                        @JsonProperty(value = "percentCleared", access = JsonProperty.Access.WRITE_ONLY) percentCleared: Double,
                        @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: Resources?) : this(number, cleared, clearedBy, clearedAt, locked, troops, percentCleared, loot, null)

            /**
             * Holds every field assignment. A new field added to Charges must be set here and
             * passed through both shorter constructors, or it stays unassigned.
             */
            constructor(@JsonProperty(value = "number", access = JsonProperty.Access.WRITE_ONLY) number: Int,
                        @JsonProperty(value = "cleared", access = JsonProperty.Access.WRITE_ONLY) cleared: Boolean,
                        @JsonProperty(value = "clearedBy", access = JsonProperty.Access.WRITE_ONLY) clearedBy: Int,
                        @JsonProperty(value = "clearedAt", access = JsonProperty.Access.WRITE_ONLY) clearedAt: TravianDate,
                        @JsonProperty(value = "locked", access = JsonProperty.Access.WRITE_ONLY) locked: Boolean,
                        @JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY) troops: Troops,
                        @JsonProperty(value = "percentCleared", access = JsonProperty.Access.WRITE_ONLY) percentCleared: Double,
                        @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: Resources?,
                        @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) treasures: IntegerOrString?) {
                this.number = number
                this.cleared = cleared
                this.clearedBy = clearedBy
                this.clearedAt = clearedAt
                this.locked = locked
                this.troops = troops
                this.percentCleared = percentCleared
                this.loot = loot
                this.treasures = treasures
            }
        }

        /**
         * Not a constructor parameter, so constructing NpcInfo leaves it null. Readers must handle
         * null as well as an empty list.
         */
        val charges: MutableList<Charges>? = null
    }

    /**
     * Every property is a nullable var defaulting to null, so a field missing from the input stays
     * null rather than zero. For example, a payload with only speed leaves the attack and defense
     * values null.
     */
    class Troops : Serializable {
        var speed: Double? = null
        var infantryAttack: Int? = null
        var cavalryAttack: Int? = null
        var siegeAttack: Int? = null
        var defenseAgainstInfantry: Int? = null
        var defenseAgainstCavalry: Int? = null
        var defenseAgainstSiege: Int? = null
        var loot: Resources? = null
        var consumption: Int? = null
    }

    private val treasures: Int? = null
    /**
     * Fully qualified because the nested Troops class above would otherwise capture the name.
     * Changing it to plain Troops would switch the type to the stat block.
     */
    val troops: com.telvinex.traviankingdoms.model.gen.Troops? = null
}
