/*
 * Holds one player's account, kingdom, village and premium state as read from JSON by Jackson, and
 * lets it be stored as a CacheModel and through Java serialization. Every constructor property
 * carries a WRITE_ONLY JsonProperty, so Jackson fills each one from the matching key when reading,
 * and leaves it out when writing a Player back to JSON. The first twenty properties are non-null
 * and the rest are nullable, so only the later ones can hold null. Time values are typed as
 * TravianDate and two flags as BooleanOrInteger, so how those values are read from JSON is decided
 * by those types.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy are generated from every constructor
 * property, including the villages list, so two Players are equal only when each field is equal,
 * with the villages compared by Village's own equality. Kotlin checks non-null parameters when the
 * constructor runs, so a null for any of the first twenty properties fails construction rather
 * than producing a partial Player. Adding a property means giving it a JsonProperty whose value
 * matches the JSON key exactly, because the annotation, not the Kotlin name, chooses the key;
 * kingstatus, for one, keeps its all-lowercase key.
 */
data class Player(

        @JsonProperty(value = "playerId", access= JsonProperty.Access.WRITE_ONLY) val playerId : Int,

        @JsonProperty(value = "name", access= JsonProperty.Access.WRITE_ONLY) val name : String,

        @JsonProperty(value = "tribeId", access= JsonProperty.Access.WRITE_ONLY) val tribeId : Int,

        @JsonProperty(value = "kingdomId", access= JsonProperty.Access.WRITE_ONLY) val kingdomId : Int,

        @JsonProperty(value = "kingdomTag", access= JsonProperty.Access.WRITE_ONLY) val kingdomTag : String,

        @JsonProperty(value = "kingdomRole", access= JsonProperty.Access.WRITE_ONLY) val kingdomRole : Kingdom.KingdomRole,

        @JsonProperty(value = "isKing", access= JsonProperty.Access.WRITE_ONLY) val isKing : Boolean,

        @JsonProperty(value = "kingId", access= JsonProperty.Access.WRITE_ONLY) val kingId : Int,

        @JsonProperty(value = "kingstatus", access= JsonProperty.Access.WRITE_ONLY) val kingstatus : TravianDate,

        @JsonProperty(value = "villages", access= JsonProperty.Access.WRITE_ONLY) val villages : List<Village>,

        @JsonProperty(value = "population", access= JsonProperty.Access.WRITE_ONLY) val population : Int,

        @JsonProperty(value = "active", access= JsonProperty.Access.WRITE_ONLY) val active : Int,

        @JsonProperty(value = "prestige", access= JsonProperty.Access.WRITE_ONLY) val prestige : Int,

        @JsonProperty(value = "level", access= JsonProperty.Access.WRITE_ONLY) val level : Int,

        @JsonProperty(value = "stars", access= JsonProperty.Access.WRITE_ONLY) val stars : Stars,

        @JsonProperty(value = "nextLevelPrestige", access= JsonProperty.Access.WRITE_ONLY) val nextLevelPrestige : Int,

        @JsonProperty(value = "hasNoobProtection", access= JsonProperty.Access.WRITE_ONLY) val hasNoobProtection : Boolean,

        @JsonProperty(value = "filterInformation", access= JsonProperty.Access.WRITE_ONLY) val filterInformation : Boolean,

        @JsonProperty(value = "signupTime", access= JsonProperty.Access.WRITE_ONLY) val signupTime : TravianDate,

        @JsonProperty(value = "vacationState", access= JsonProperty.Access.WRITE_ONLY) val vacationState : VacationState,

        @JsonProperty(value = "uiLimitations", access= JsonProperty.Access.WRITE_ONLY) val uiLimitations : Int?,

        @JsonProperty(value = "gold", access= JsonProperty.Access.WRITE_ONLY) val gold : Int?,

        @JsonProperty(value = "silver", access= JsonProperty.Access.WRITE_ONLY) val silver : Int?,

        @JsonProperty(value = "deletionTime", access= JsonProperty.Access.WRITE_ONLY) val deletionTime : TravianDate?,

        @JsonProperty(value = "coronationDuration", access= JsonProperty.Access.WRITE_ONLY) val coronationDuration : Float?,

        @JsonProperty(value = "brewCelebration", access= JsonProperty.Access.WRITE_ONLY) val brewCelebration : TravianDate?,

        @JsonProperty(value = "uiStatus", access= JsonProperty.Access.WRITE_ONLY) val uiStatus : Int?,

        @JsonProperty(value = "hintStatus", access= JsonProperty.Access.WRITE_ONLY) val hintStatus : Int?,

        @JsonProperty(value = "spawnedOnMap", access= JsonProperty.Access.WRITE_ONLY) val spawnedOnMap : TravianDate?,

        @JsonProperty(value = "isActivated", access= JsonProperty.Access.WRITE_ONLY) val isActivated : BooleanOrInteger?,

        @JsonProperty(value = "isInstant", access= JsonProperty.Access.WRITE_ONLY) val isInstant : BooleanOrInteger?,

        @JsonProperty(value = "productionBonusTime", access= JsonProperty.Access.WRITE_ONLY) val productionBonusTime : TravianDate?,

        @JsonProperty(value = "cropProductionBonusTime", access= JsonProperty.Access.WRITE_ONLY) val cropProductionBonusTime : TravianDate?,

        @JsonProperty(value = "premiumFeatureAutoExtendFlags", access= JsonProperty.Access.WRITE_ONLY) val premiumFeatureAutoExtendFlags : Int?,

        @JsonProperty(value = "plusAccountTime", access= JsonProperty.Access.WRITE_ONLY) val plusAccountTime : TravianDate?,

        @JsonProperty(value = "limitedPremiumFeatureFlags", access= JsonProperty.Access.WRITE_ONLY) val limitedPremiumFeatureFlags : Int?,

        @JsonProperty(value = "lastPaymentTime", access= JsonProperty.Access.WRITE_ONLY) val lastPaymentTime : TravianDate?,

        @JsonProperty(value = "isPunished", access= JsonProperty.Access.WRITE_ONLY) val isPunished : Boolean?,

        @JsonProperty(value = "limitationFlags", access= JsonProperty.Access.WRITE_ONLY) val limitationFlags : Int?,

        @JsonProperty(value = "limitation", access= JsonProperty.Access.WRITE_ONLY) val limitation : Int?,

        @JsonProperty(value = "isBannedFromMessaging", access= JsonProperty.Access.WRITE_ONLY) val isBannedFromMessaging : Boolean?,

        @JsonProperty(value = "bannedFromMessaging", access= JsonProperty.Access.WRITE_ONLY) val bannedFromMessaging : Long?,

        @JsonProperty(value = "questVersion", access= JsonProperty.Access.WRITE_ONLY) val questVersion : Int?,

        @JsonProperty(value = "nextDailyQuestTime", access= JsonProperty.Access.WRITE_ONLY) val nextDailyQuestTime : TravianDate?,

        @JsonProperty(value = "dailyQuestsExchanged", access= JsonProperty.Access.WRITE_ONLY) val dailyQuestsExchanged : Int?,

        @JsonProperty(value = "avatarIdentifier", access= JsonProperty.Access.WRITE_ONLY) val avatarIdentifier : Int?,

        @JsonProperty(value = "vacationStateStart", access= JsonProperty.Access.WRITE_ONLY) val vacationStateStart : TravianDate?,

        @JsonProperty(value = "vacationStateEnd", access= JsonProperty.Access.WRITE_ONLY) val vacationStateEnd : TravianDate?,

        @JsonProperty(value = "usedVacationDays", access= JsonProperty.Access.WRITE_ONLY) val usedVacationDays : Int?,

        @JsonProperty(value = "userAccountIdentifier", access= JsonProperty.Access.WRITE_ONLY) val userAccountIdentifier : Int?,

        @JsonProperty(value = "halloweenBoostTime", access= JsonProperty.Access.WRITE_ONLY) val halloweenBoostTime : TravianDate?,

        @JsonProperty(value = "mayhemBoostTime", access= JsonProperty.Access.WRITE_ONLY) val mayhemBoostTime : TravianDate?,

        @JsonProperty(value = "fealtyPoints", access= JsonProperty.Access.WRITE_ONLY) val fealtyPoints : Float?,

        @JsonProperty(value = "lastFealtyProduction", access= JsonProperty.Access.WRITE_ONLY) val lastFealtyProduction : TravianDate?,

        @JsonProperty(value = "fealtyProductionBonusTime", access= JsonProperty.Access.WRITE_ONLY) val fealtyProductionBonusTime : TravianDate?

) : CacheModel()  , Serializable {

    // Companion members are shared by all Players and are left out of the data class's generated
    // equality, hashCode and copy, since only constructor properties take part.
    companion object {

        /**
         * This is a plain val rather than const, so Java code reads it through
         * Player.Companion.getMODE_JSON() and the number is not inlined at call sites; a changed
         * value is picked up by callers without recompiling them.
         */
        val MODE_JSON: Int = 1

    }

    // By default Jackson reads an enum by constant name, so each name must match the string the
    // JSON sends for vacationState. If the input sends numbers instead, Jackson's default maps
    // them to ordinals, from INVALID_STATE at 0 to BANNED_FOREVER at 6. Inserting or reordering
    // constants would therefore change which state a given number selects.
    enum class VacationState { INVALID_STATE, NORMAL, VACATION_MODE, VACATION_EXTENDED, DELETION_MODE, DELETION_FINISHED, BANNED_FOREVER }

}
