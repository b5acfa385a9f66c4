/*
 * Describes one kingdom news entry read from JSON: who acted, who was affected, when it happened
 * and a NewsType. NewsType's numeric code is mapped to and from enum constants. All fields are
 * WRITE_ONLY, so Jackson reads them but omits them on output, and type is parsed through
 * fromValue.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class KingdomNews(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
    val id: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomId")
    val kingdomId: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "agentId")
    val agentId: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "agentName")
    val agentName: String,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victimId")
    val victimId: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victimName")
    val victimName: String,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "type")
    val type: NewsType,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time")
    val time: TravianDate
) : CacheModel(), Serializable {
    enum class NewsType(@JsonValue val type: Int) {

        KINGDOM_CREATED(0),
        MEMBER_LEFT(1),
        /**
         * Code 2 has no constant, so an input of 2 fails in fromValue.
         */
        MEMBER_INVITED(3),
        MEMBER_JOINED(4),
        OFFER_NAP(5),
        OFFER_BND(6),
        OFFER_WAR(7),
        CHANGED_DESCRIPTION(8),
        CHANGED_INTERN(9),
        CHANGED_TAG(10),
        CANCEL_NAP(11),
        CANCEL_BND(12),
        PROMOTE_DUKE(13),
        DISMISS_DUKE(14),
        CHANGED_KING(15),
        VICEKING_RESIGNED(16),
        KINGDOM_UNIFIED(17),
        VICEKING_APPOINTED(18),
        SET_UP_MENHIR(19),
        MEMBER_RELOCATED(20);

        companion object {
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): NewsType {
                // Scans the constants in declaration order: 3 gives MEMBER_INVITED, while 2 or 21
                // throw, which makes Jackson reject the whole KingdomNews.
                return NewsType.values().firstOrNull { it.type == type }
                        ?: throw IllegalArgumentException("$type is not a valid value of NewsType")
            }
        }
    }
}
