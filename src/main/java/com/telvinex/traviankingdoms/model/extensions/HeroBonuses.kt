/*
 * Turns a hero's bonus payload, held in a DynamicVariable, into two maps: item bonus types to
 * values, and unit bonuses. Numeric JSON keys become HeroItemBonusType entries through fromValue.
 * The key unitBonuses is read by Jackson into an Int-to-Int map, and every other key is ignored. A
 * null input, a JSON array or any other shape gives two empty maps, and only the last case is
 * logged as an error.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TRLog

class HeroBonuses(dynamicVariable: DynamicVariable?) {
    val bonuses: Map<HeroItemBonusType, Int>
    val unitBonuses: Map<Int, Int>

    init {
        when {
            // A JSON array counts as "no bonuses" rather than as malformed input, so it is not
            // logged.
            dynamicVariable == null || dynamicVariable.isJSONArray -> {
                bonuses = mapOf()
                unitBonuses = mapOf()
            }

            dynamicVariable.isJSONObject -> {
                val json = dynamicVariable.getJSONObject()!!
                val map = mutableMapOf<HeroItemBonusType, Int>()
                var uMap: Map<Int, Int> = mapOf()
                json.keys().forEachRemaining { key ->
                    key.toIntOrNull()?.let { intKey ->
                        map[HeroItemBonusType.fromValue(intKey)] = json.getInt(key)
                        // Numeric keys stop here, so the when below only ever sees non-numeric
                        // keys.
                        return@forEachRemaining
                    }
                    when (key) {
                        "unitBonuses" -> uMap = DatabaseUtils.getObjectMapper().readValue(
                            json.getJSONObject(key)
                                .toString(), object : TypeReference<Map<Int, Int>>() {}
                        )
                    }
                }
                bonuses = map
                unitBonuses = uMap
            }

            else -> {
                TRLog.e("Couldn't deserialize bonuses")
                bonuses = mapOf()
                unitBonuses = mapOf()
            }
        }

    }

}
