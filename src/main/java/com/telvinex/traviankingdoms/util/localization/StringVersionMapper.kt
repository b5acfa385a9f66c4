/*
 * Resolves a localization key to a replacement key, first by minimum API version read from
 * TravianConstants and then by enabled feature toggles, falling back to the key itself. Both
 * lookup tables are fixed maps keyed by the original key. A version match returns before feature
 * toggles are read, so version entries take precedence over toggle entries.
 */
package com.telvinex.traviankingdoms.util.localization

import com.telvinex.traviankingdoms.config.TravianConstants

object StringVersionMapper {

    /**
     * One candidate replacement. It applies when the current major version is above
     * minMajorVersion, or equals it and the current minor version is at least minMinorVersion.
     */
    data class ApiStringVersion(val minMajorVersion: Int, val minMinorVersion: Int, val versionedString: String)

    /**
     * Maps strings to their version-specific equivalents
     */
    private val apiVersionMap = mapOf(
        "Hero_ItemBonus_2" to listOf(
            ApiStringVersion(0, 104, "Hero_ItemBonus_2_v0_104")
        ),
        "Hero_ItemBonus_3" to listOf(
            ApiStringVersion(0, 104, "Hero_ItemBonus_3_v0_104")
        ),
        "Hero_ItemUpgradeBonus_2" to listOf(
            ApiStringVersion(0, 104, "Hero_ItemUpgradeBonus_2_v0_104")
        ),
        "Hero_ItemUpgradeBonus_3" to listOf(
            ApiStringVersion(0, 104, "Hero_ItemUpgradeBonus_3_v0_104")
        ),
        "Building_Description_41" to listOf(
            ApiStringVersion(0, 104, "Building_Description_41_v0_104")
        )
    )

    /**
     * Defines strings that should be substituted when specific feature toggles are activated.
     */
    private val featureToggleMap = mapOf(
        "Hero_ItemBonus_23" to mapOf(
            "heroItemModifiers" to "Hero_ItemBonus_23_feature_heroItemModifiers"
        ),
        "Hero_ItemUpgradeBonus_23" to mapOf(
            "heroItemModifiers" to "Hero_ItemUpgradeBonus_23_feature_heroItemModifiers"
        ),
        "Notification_102" to mapOf(
            "robberCampRework" to "Notification_102_feature_robberCampRework"
        )
    )

    /**
     * Takes the original key and returns a version or feature toggle specific key.
     *
     * Multiple versions for the same string are resolved with the following priorities:
     * 1. The greatest Major version possible
     * 2. The greatest Minor version possible
     * 3. The original string (without respect to the above rules)
     */
    @JvmStatic
    fun getVersionedKey(key: String): String {
        var resultKey = key

        /**
         * Keys absent from the map skip this block. For example, with major 0 and minor 104 or
         * above, Hero_ItemBonus_2 keeps its single entry and returns Hero_ItemBonus_2_v0_104; with
         * minor 103 the filtered list is empty and lookup falls through to the toggles.
         */
        apiVersionMap[key]?.filter {
            TravianConstants.majorVersion > it.minMajorVersion ||
                    (TravianConstants.majorVersion == it.minMajorVersion &&
                            TravianConstants.minorVersion >= it.minMinorVersion)
        }?.apply {
            if (size > 0) {
                return if (size == 1) {
                    first().versionedString
                } else {
                    // With several matches, the highest minMajorVersion wins and ties go to the
                    // highest minMinorVersion.
                    sortedWith(
                        compareByDescending<ApiStringVersion> { it.minMajorVersion }
                            .thenByDescending { it.minMinorVersion }
                    ).first()
                        .versionedString
                }
            }
        }

        val enabledFeatureToggles = TravianConstants.featureToggles.toggles

        if (featureToggleMap.containsKey(key)) {
            val versionedFeatureMaps = featureToggleMap[key]!!
            // The first toggle in iteration order that is switched on and named in this key's map
            // decides the result; toggles whose value is false or null are skipped.
            enabledFeatureToggles!!.forEach { featureToggle ->
                if (featureToggle.value == true && versionedFeatureMaps.containsKey(featureToggle.key.toggle)) {
                    resultKey = versionedFeatureMaps[featureToggle.key.toggle]!!
                    return resultKey
                }
            }
        }

        return resultKey
    }
}
