/*
 * Exposes the current Loca instance to composables; reading it without a provider fails at once.
 */
package com.telvinex.traviankingdoms.ui.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import com.telvinex.traviankingdoms.util.localization.Loca

val LocalLoca: ProvidableCompositionLocal<Loca.LocaInstance> = compositionLocalOf {
    error("Loca needs to be provided")
}
