/*
 * Lists the public room ids the overview always shows, with per-language ids only when there are
 * multiple worlds, and converts model settings into the view model's Settings.
 */
@file:JvmName("ChatOverviewPublicViewModelKt")

package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import com.telvinex.traviankingdoms.chat.hasMultipleWorlds
import com.telvinex.traviankingdoms.model.gen.Settings as ModelSettings

internal fun roomIdsFor(settings: Settings): List<String> {
    // The settings language only appears in ids on the multiple-worlds branch.
    return if (hasMultipleWorlds()) {
        listOf(
            "4.global",
            "4.global.${settings.language}",
            "4.beginner.${settings.language}",
        )
    } else {
        listOf(
            "4.global",
            "4.beginner",
        )
    }

}

internal fun ModelSettings.toSettings(): Settings {
    return Settings(
        language = lang,
    )
}
