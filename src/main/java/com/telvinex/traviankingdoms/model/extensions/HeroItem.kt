/*
 * Converts raw bonus values, keyed by HeroItemBonusType, into typed objects by parsing each
 * value's string with the shared Jackson mapper. A feature toggle picks the format. With the new
 * format, each string is a whole HeroItemBonuses or HeroItemBaseUpgradeBonus. With the old format,
 * the string holds only the first constructor value, and the second gets a default. The toggle is
 * read on each call, and the keys stay unchanged.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType
import com.telvinex.traviankingdoms.model.gen.HeroItemBaseUpgradeBonus
import com.telvinex.traviankingdoms.model.gen.HeroItemBonuses
import com.telvinex.traviankingdoms.model.types.IntegerOrIntegerIntegerMapOrIntegerList
import com.telvinex.traviankingdoms.model.types.IntegerOrIntegerList
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable

fun Map<HeroItemBonusType, DynamicVariable>.toHeroItemBonusesMap() = when {
    TravianConstants.featureToggles.isHeroItemModifiersEnabled -> mapValues {
        DatabaseUtils.getObjectMapper().readValue(it.value.getString(), HeroItemBonuses::class.java)
    }
    else -> mapValues {
        // Old format: the parsed value becomes the first argument, and the second is fixed at 0.
        HeroItemBonuses(
            DatabaseUtils.getObjectMapper().readValue(it.value.getString(), IntegerOrIntegerIntegerMapOrIntegerList::class.java),
            IntegerOrIntegerIntegerMapOrIntegerList(0)
        )
    }
}

fun Map<HeroItemBonusType, DynamicVariable>.toHeroItemBaseUpgradeBonusMap() = when {
    TravianConstants.featureToggles.isHeroItemModifiersEnabled -> mapValues {
        DatabaseUtils.getObjectMapper().readValue(it.value.getString(), HeroItemBaseUpgradeBonus::class.java)
    }
    else -> mapValues {
        // Old format: the parsed IntegerOrIntegerList becomes the first argument, and the second
        // is left null.
        HeroItemBaseUpgradeBonus(
            DatabaseUtils.getObjectMapper().readValue(it.value.getString(), IntegerOrIntegerList::class.java),
            null
        )
    }
}
