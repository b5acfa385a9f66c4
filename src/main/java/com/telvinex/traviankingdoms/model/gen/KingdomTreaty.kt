package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Treaties with a kingdom.
 *
 * This class contains all important information for a kingdom Treaty, like the start of the contract, the type and the status.
 *
 * @property id Specifies the ID of the kingdom Treaty.
 * @property kingdomId Specifies the ID of the first kingdom signing the treaty (owner of the treaty).
 * @property otherKingdomId Specifies the ID of the other kingdom involved in the treaty.
 * @property type Specifies the type of the Treaty.
 * @property status Specifies the status of the Treaty.
 * @property offered Specifies the date and time at which the treaty was offered.
 * @property otherKingdomTag Specifies the Tag of the other kingdom involved in the treaty (String, optional).
 */
data class KingdomTreaty(
    
    @JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
    val id: Int,
      
    @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
    val kingdomId: Int,
      
    @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY)
    val otherKingdomId: Int,
      
    @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
    val type: TreatyType,
      
    @JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY)
    val status: Int,
      
    @JsonProperty(value = "offered", access = JsonProperty.Access.WRITE_ONLY)
    val offered: TravianDate,
      
    @JsonProperty(value = "otherKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
    val otherKingdomTag: String?
    
) : CacheModel(), Serializable {
    
      
    /**
     * Specifies the type of the Treaty.
     *
     * @list_value NAP The Treaty is a non-aggression Pact.
     * @list_value BND The Treaty is an alliance.
     * @list_value WAR The Treaty is that of declaring war.
     */
    enum class TreatyType(@JsonValue val type: Int) {
        NAP(0),
        BND(1),
        WAR(2);

        companion object {
            /**
             * DELEGATING makes Jackson pass the bare JSON integer to fromValue. An unknown number
             * throws IllegalArgumentException, which fails the whole treaty read instead of
             * leaving type null.
             */
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): TreatyType =
                values().find { it.type == type }
                    ?: throw IllegalArgumentException("$type is not a valid value of TreatyType")
        }
    }

      
    /**
     * Specifies the status of the Treaty.
     *
     * @list_value OWN_OFFERED Own Kingdom has offered the treaty, foreign kingdom has to agree.
     * @list_value FOREIGN_OFFERED Foreign kingdom has offered the treaty, own kingdom has to agree.
     * @list_value ACCEPTED Both kingdoms have accepted the treaty, it is active.
     * @list_value CANCELLED Cancelled by either kingdom.
     */
    enum class TreatyStatus(@JsonValue val status: Int) {
        /**
         * Codes 0 to 3 map one to one, and as with TreatyType the explicit number, not the
         * declaration order, is what the JSON carries.
         */
        OWN_OFFERED(0),
        FOREIGN_OFFERED(1),
        ACCEPTED(2),
        CANCELLED(3);

        companion object {
            /**
             * Any code outside 0 to 3 throws here. The status property is declared as Int, so
             * reading a KingdomTreaty does not go through this lookup.
             */
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(status: Int): TreatyStatus =
                values().find { it.status == status }
                    ?: throw IllegalArgumentException("$status is not a valid value of TreatyStatus")
        }
    }

    
}
