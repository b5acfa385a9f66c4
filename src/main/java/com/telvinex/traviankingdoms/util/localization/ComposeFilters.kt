/*
 * Supplies Compose filter functions that leave a ComposeString unchanged. The delegate variant
 * forwards every argument to passThroughFilter, so both return the very instance they received.
 */
package com.telvinex.traviankingdoms.util.localization

import android.content.Context
import androidx.compose.runtime.Composable
import java.util.regex.Matcher

/**
 * Every parameter except composeString is ignored, which this suppression silences.
 */
@Suppress("UNUSED_PARAMETER")
abstract class ComposeFilters {
    companion object {
        @JvmStatic
        @Composable
        fun passThroughFilter(
            lcsfi: Loca.LocaCharSequenceFilterInterface?,
            context: Context,
            composeString: Loca.ComposeString,
            matcher: Matcher,
            list: List<Any>?
        ): Loca.ComposeString {
            return composeString
        }

        @JvmStatic
        @Composable
        fun delegatePassThroughFilter(
            lcsfi: Loca.LocaCharSequenceFilterInterface?,
            context: Context,
            composeString: Loca.ComposeString,
            matcher: Matcher,
            list: List<Any>?
        ): Loca.ComposeString {
            return passThroughFilter(lcsfi, context, composeString, matcher, list)
        }
    }
}
