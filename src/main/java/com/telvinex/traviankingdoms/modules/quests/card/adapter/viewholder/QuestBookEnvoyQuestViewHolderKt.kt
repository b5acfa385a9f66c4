/*
 * Looks up a localized text with one placeholder replaced, turning a null value into an empty
 * string.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder

import com.telvinex.traviankingdoms.util.localization.Loca

internal fun localize(textPath: String, replace: String, replaceValue: String?) = Loca.getString(textPath, replace, replaceValue ?: "")
