/*
 * Models a report body that Jackson fills from JSON: a nullable list of per-target records,
 * nullable totals, an Int-keyed map of reward records and a resources value. The nested records
 * are read from JSON, but because they are WRITE_ONLY, Jackson leaves them out when it writes
 * JSON. All three classes are Serializable.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access as ACCESS
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Every field is nullable, so callers must handle a report whose JSON lacked any of them; it
 * inherits CacheModel and adds no annotations of its own.
 */
class ReportBody(

     val    targets: List<Targets>?     ,
                val    treasures: Int?            ,
                val    stolenGoods: Int?              ,
                val    rewards: Map<Int, Rewards>?     ,
                val    resources: Resources?             ,
                  ): CacheModel() , Serializable{



    /**
     * Only stolenGoods is optional here and defaults to null when absent; resources and treasures
     * are required constructor arguments.
     */
    data class Rewards(

         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "resources")    val    resources: Resources,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "treasures")    val    treasures: Int,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "stolenGoods")    val    stolenGoods: Int? = null,
                    ): Serializable

    /**
     * capturedTroops, enemyTroops and diedEnemyTroops may be null, and the enemy maps nest one
     * Int-keyed map inside another.
     */
    data class Targets(

         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "destVillageId")    val    destVillageId: Int,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "sentTroops")    val    sentTroops: Map<Int, Int>,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "diedTroops")    val    diedTroops: Map<Int, Int>,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "capturedTroops")    val    capturedTroops: Map<Int, Int>?,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "enemyTroops")    val    enemyTroops: Map<Int, Map<Int, Int>>?,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "diedEnemyTroops")    val    diedEnemyTroops: Map<Int, Map<Int, Int>>?,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "arrivalTime")    val    arrivalTime: TravianDate,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "lootedRes")    val    lootedRes: Resources,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "lootedResSum")    val    lootedResSum: Int,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "carryCapacity")    val    carryCapacity: Int,
         @JsonProperty(access = ACCESS.WRITE_ONLY, value = "farmListEntryId")    val    farmListEntryId: Int,
                    ): Serializable


}
