/*
 * Pairs each spy mission key with a string resource; localizedString looks the text up through
 * Loca on every read, and toString returns the mission key.
 */
package com.telvinex.traviankingdoms.model.enums

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.util.localization.Loca

enum class SpyMission(val type: String, val resId: Int) {
    RESOURCES("resources", R.string.PRAC_Mission_resources),
    DEFENCE("defence", R.string.PRAC_Mission_defence),
    NONE("", 0);

    override fun toString(): String {
        return type
    }

    val localizedString: String get() { return Loca.getString(resId) }
}
