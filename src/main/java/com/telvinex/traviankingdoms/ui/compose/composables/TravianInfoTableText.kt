/*
 * Sealed set of text kinds for info tables; its only case wraps any CharSequence in a value class.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlin.jvm.JvmInline

@Stable
sealed interface TravianInfoTableText {

    @Immutable
    @JvmInline
    value class CharSequence(val text: kotlin.CharSequence) : TravianInfoTableText


}
