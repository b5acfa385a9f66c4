/*
 * Holds one player's state as an immutable record that Jackson builds from JSON through the
 * annotated constructor, which assigns each of the 33 arguments to a matching read-only property.
 * The first 20 properties are non-null and the last 13 are nullable. The final three default to
 * null, so callers may leave them out. Implementing CacheModel and Serializable lets cache code
 * and Java serialization keep the same instance, and nothing here changes it after construction.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

/**
 * Every property is a val assigned once in the constructor, so a Player never changes. Java
 * serialization of it needs every non-null field value, including the nested villages and the
 * Stars and TravianDate values, to be serializable too, or writing the object fails at run time.
 */
class Player : CacheModel, Serializable {

    val playerId: Int
    val name: String
    val tribeId: Int
    val kingdomId: Int
    val kingdomTag: String
    /**
     * Typed by the KingdomRole nested in Kingdom, written with its full package path even though
     * Kingdom is in this same package.
     */
    val kingdomRole: com.telvinex.traviankingdoms.model.gen.Kingdom.KingdomRole
    val isKing: Boolean
    val kingId: Int
    val kingstatus: TravianDate
    /**
     * Holds the very list passed to the constructor, which does not copy it, so changes made
     * through a mutable list behind it show up here.
     */
    val villages: List<com.telvinex.traviankingdoms.model.gen.Village>
    val population: Int
    val active: Int
    val prestige: Int
    val level: Int
    val stars: Stars
    val nextLevelPrestige: Int
    val hasNoobProtection: Boolean
    val filterInformation: Boolean
    val signupTime: TravianDate
    val vacationState: VacationState
    /**
     * From here on every property is nullable, so a null for any of these keys is accepted and
     * code reading them must check for null.
     */
    val uiLimitations: Int?
    val gold: Int?
    val silver: Int?
    val deletionTime: TravianDate?
    val coronationDuration: Float?
    val brewCelebration: TravianDate?
    val uiStatus: Int?
    val hintStatus: Int?
    val spawnedOnMap: TravianDate?
    val isActivated: BooleanOrInteger?
    val isInstant: BooleanOrInteger?
    val productionBonusTime: TravianDate?
    val cropProductionBonusTime: TravianDate?

    @JvmOverloads
    constructor(@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name") name: String,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomId") kingdomId: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomTag") kingdomTag: String,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomRole") kingdomRole: com.telvinex.traviankingdoms.model.gen.Kingdom.KingdomRole,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isKing") isKing: Boolean,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingId") kingId: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingstatus") kingstatus: TravianDate,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages") villages: List<com.telvinex.traviankingdoms.model.gen.Village>,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population") population: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "active") active: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "prestige") prestige: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level") level: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars") stars: Stars,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextLevelPrestige") nextLevelPrestige: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hasNoobProtection") hasNoobProtection: Boolean,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "filterInformation") filterInformation: Boolean,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "signupTime") signupTime: TravianDate,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "vacationState") vacationState: VacationState,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiLimitations") uiLimitations: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "gold") gold: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "silver") silver: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "deletionTime") deletionTime: TravianDate?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "coronationDuration") coronationDuration: Float?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "brewCelebration") brewCelebration: TravianDate?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "uiStatus") uiStatus: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hintStatus") hintStatus: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "spawnedOnMap") spawnedOnMap: TravianDate?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isActivated") isActivated: BooleanOrInteger?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isInstant") isInstant: BooleanOrInteger? = null,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "productionBonusTime") productionBonusTime: TravianDate? = null,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropProductionBonusTime") cropProductionBonusTime: TravianDate? = null) {
        // Assignments follow the parameter order one to one. Adding a property needs a new val, a
        // new annotated parameter and a new line here, or Kotlin reports the val as not
        // initialized.
        this.playerId = playerId
        this.name = name
        this.tribeId = tribeId
        this.kingdomId = kingdomId
        this.kingdomTag = kingdomTag
        this.kingdomRole = kingdomRole
        this.isKing = isKing
        this.kingId = kingId
        this.kingstatus = kingstatus
        this.villages = villages
        this.population = population
        this.active = active
        this.prestige = prestige
        this.level = level
        this.stars = stars
        this.nextLevelPrestige = nextLevelPrestige
        this.hasNoobProtection = hasNoobProtection
        this.filterInformation = filterInformation
        this.signupTime = signupTime
        // vacationState is the last non-null property. Kotlin rejects a null argument for any
        // non-null reference parameter above before this body runs.
        this.vacationState = vacationState
        this.uiLimitations = uiLimitations
        this.gold = gold
        this.silver = silver
        this.deletionTime = deletionTime
        this.coronationDuration = coronationDuration
        this.brewCelebration = brewCelebration
        this.uiStatus = uiStatus
        this.hintStatus = hintStatus
        this.spawnedOnMap = spawnedOnMap
        // isActivated is the last parameter without a default. With @JvmOverloads, Java callers
        // therefore get constructors taking 30, 31, 32 or all 33 arguments, and Kotlin callers may
        // stop after this one.
        this.isActivated = isActivated
        // When isInstant is left out, it and the two production bonus times below take their
        // default of null. Passing only productionBonusTime from Java still requires an explicit
        // isInstant first.
        this.isInstant = isInstant
        this.productionBonusTime = productionBonusTime
        // Each JSON key in the annotations matches its property name exactly. Since every one is
        // marked WRITE_ONLY, Jackson reads these keys into the constructor but leaves the
        // properties out when it serializes a Player back to JSON.
        this.cropProductionBonusTime = cropProductionBonusTime

    }
}
