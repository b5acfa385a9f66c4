/*
 * Models the pieces of parsed shop bundle feature text (plain runs, icon names, bold runs and line
 * breaks), each exposing its content through value.
 */
package com.telvinex.traviankingdoms.premiumshop

sealed interface BundleFeatureTextToken {

    val value: String

    @JvmInline
    value class Default(val text: String) : BundleFeatureTextToken {
        override val value: String get() = text
    }

    @JvmInline
    value class Icon(val text: String) : BundleFeatureTextToken {
        override val value: String get() = text

        companion object {
            /**
             * Strips the {{ and |icon}} markers, so {{abc|icon}} yields Icon("abc"); a missing
             * marker leaves the text unchanged.
             */
            fun parse(text: String) = Icon(text.removePrefix("{{").removeSuffix("|icon}}"))
        }
    }

    @JvmInline
    value class Bold(val text: String) : BundleFeatureTextToken {
        override val value: String get() = text

        companion object {
            /**
             * Drops the [b] and [/b] tags, so [b]x[/b] becomes Bold("x").
             */
            fun parse(text: String) = Bold(text.removePrefix("[b]").removeSuffix("[/b]"))
        }
    }

    object Break : BundleFeatureTextToken {

        // newline
        private const val newline = "\n"

        override val value: String get() = newline
    }

}
