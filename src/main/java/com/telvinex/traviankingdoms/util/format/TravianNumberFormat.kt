/*
 * Formats numbers for display with at most one decimal digit, truncated toward zero, and can scale
 * them down by thousands with a "k" or "M" suffix. Each instance pairs a locale's NumberFormat
 * with an exponent range. format divides the value by 1000 as many times as that range allows,
 * formats the scaled value, and then appends the suffix that getAbbreviation picks from the
 * original value. The companion builds and caches six preset variants for the default locale. It
 * also offers standalone helpers for clipping decimals, dropping decimals and converting dp to
 * pixels.
 */
package com.telvinex.traviankingdoms.util.format

import android.content.Context
import android.util.TypedValue
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.log10

/**
 * Number formatter class that inserts k (1000) and M (1000000) signs where appropriate.
 */
class TravianNumberFormat private constructor(
    private val minExponent: Int,
    private val maxExponent: Int,
    private val mLocale: Locale
) {
    companion object {
        /**
         * These caches must stay declared before the public fields, because companion properties
         * initialize in declaration order and the getters read the caches. Format_3 never scales
         * values or adds a suffix.
         */
        private var mNumberFormat3 = getNumberFormat3(Locale.getDefault())
        private var mNumberFormat2 = getNumberFormat2(Locale.getDefault())
        private var mNumberFormat1 = getNumberFormat1(Locale.getDefault())
        private var mNumberFormat = getNumberFormat(Locale.getDefault())
        private var mNumberFormat4 = getNumberFormat4(Locale.getDefault())
        private var mNumberFormat5 = getNumberFormat5(Locale.getDefault())

        // Public instances to format numbers
        @JvmField
        val Format_3 = getNumberFormat3()
        /**
         * Format_2 abbreviates from 1000 upward and puts "+" before positives, so 1500 gives
         * "+1.5k" while 0 gives "0".
         */
        @JvmField
        val Format_2 = getNumberFormat2()
        /**
         * Format_1 scales only from one million, so 999999 stays "999,999" in an English locale
         * and 2500000 becomes "2.5M".
         */
        @JvmField
        val Format_1 = getNumberFormat1()
        /**
         * Format never scales values and only truncates to one decimal, so 1234.56 gives
         * "1,234.5".
         */
        @JvmField
        val Format = getNumberFormat()
        /**
         * Format_4 is Format_2 without the "+" prefix.
         */
        @JvmField
        val Format_4 = getNumberFormat4()
        /**
         * Format_5 scales from one million and keeps the "+" even on zero.
         */
        @JvmField
        val Format_5 = getNumberFormat5()

        private val mZeroDecimalPlacesFormat = DecimalFormat("#")

        // Exposed singletons with local update
        private fun getNumberFormat1(): TravianNumberFormat {
            // Replaces the cached instance when the default locale has changed since it was built.
            // Only the public field initializers call these getters, so each Format_ field keeps
            // the locale that was current at class initialization.
            val currentSystemLanguage = Locale.getDefault()
            if (mNumberFormat1.mLocale != currentSystemLanguage) {
                mNumberFormat1 = getNumberFormat1(currentSystemLanguage)
            }
            return mNumberFormat1
        }

        private fun getNumberFormat2(): TravianNumberFormat {
            val currentSystemLanguage = Locale.getDefault()
            if (mNumberFormat2.mLocale != currentSystemLanguage) {
                mNumberFormat2 = getNumberFormat2(currentSystemLanguage)
            }
            return mNumberFormat2
        }

        private fun getNumberFormat3(): TravianNumberFormat {
            val currentSystemLanguage = Locale.getDefault()
            if (mNumberFormat3.mLocale != currentSystemLanguage) {
                mNumberFormat3 = getNumberFormat3(currentSystemLanguage)
            }
            return mNumberFormat3
        }

        private fun getNumberFormat4(): TravianNumberFormat {
            val currentSystemLanguage = Locale.getDefault()
            if (mNumberFormat4.mLocale != currentSystemLanguage) {
                mNumberFormat4 = getNumberFormat4(currentSystemLanguage)
            }
            return mNumberFormat4
        }


        private fun getNumberFormat5(): TravianNumberFormat {
            val currentSystemLanguage = Locale.getDefault()
            if (mNumberFormat5.mLocale != currentSystemLanguage) {
                mNumberFormat5 = getNumberFormat5(currentSystemLanguage)
            }
            return mNumberFormat5
        }

        private fun getNumberFormat(): TravianNumberFormat {
            val currentSystemLanguage = Locale.getDefault()
            if (mNumberFormat.mLocale != currentSystemLanguage) {
                mNumberFormat = getNumberFormat(currentSystemLanguage)
            }
            return mNumberFormat
        }

        // Create numbers for a given locale
        private fun getNumberFormat1(locale: Locale): TravianNumberFormat {
            // Because minExponent equals maxExponent at 6, only values of at least one million are
            // scaled, and always to "M".
            return TravianNumberFormat(6, 6, locale)
        }

        private fun getNumberFormat2(locale: Locale): TravianNumberFormat {
            // positivePrefix exists only on DecimalFormat, so for any other NumberFormat the "+"
            // is skipped without notice.
            val travianNumberFormat = TravianNumberFormat(3, 6, locale)
            (travianNumberFormat.mNumberFormat as? DecimalFormat)?.apply {
                positivePrefix = "+"
            }
            return travianNumberFormat
        }

        private fun getNumberFormat3(locale: Locale): TravianNumberFormat {
            // A log10 can never reach Int.MAX_VALUE, so neither scaling nor a suffix ever happens
            // here, even though maxExponent is 6.
            return TravianNumberFormat(Int.MAX_VALUE, locale)
        }

        private fun getNumberFormat4(locale: Locale): TravianNumberFormat {
            return TravianNumberFormat(3, locale)
        }

        private fun getNumberFormat5(locale: Locale): TravianNumberFormat {
            return TravianNumberFormat(6, locale).apply {
                // Allowing the prefix on zero makes 0 print as "+0", unlike Format_2.
                mZeroAllowPrefix = true
                (mNumberFormat as? DecimalFormat)?.apply {
                    positivePrefix = "+"
                }
            }
        }

        private fun getNumberFormat(locale: Locale): TravianNumberFormat {
            // A maxExponent of Int.MAX_VALUE makes getAbbreviation return an empty suffix
            // immediately.
            return TravianNumberFormat(Int.MAX_VALUE, Int.MAX_VALUE, locale)
        }

        /**
         * Number formatter methods for tests
         */
        @JvmStatic
        fun TEST_INTERFACE_getNumber(locale: Locale): TravianNumberFormat {
            // Builds a fresh instance for the given locale that bypasses the default-locale
            // caches.
            return getNumberFormat(locale)
        }

        @JvmStatic
        fun TEST_INTERFACE_getNumber1(locale: Locale): TravianNumberFormat {
            return getNumberFormat1(locale)
        }

        @JvmStatic
        fun TEST_INTERFACE_getNumber2(locale: Locale): TravianNumberFormat {
            return getNumberFormat2(locale)
        }

        @JvmStatic
        fun TEST_INTERFACE_getNumber3(locale: Locale): TravianNumberFormat {
            return getNumberFormat3(locale)
        }

        @JvmStatic
        fun TEST_INTERFACE_getNumber4(locale: Locale): TravianNumberFormat {
            return getNumberFormat4(locale)
        }

        @JvmStatic
        fun TEST_INTERFACE_getNumber5(locale: Locale): TravianNumberFormat {
            return getNumberFormat5(locale)
        }

        @JvmStatic
        fun clipDecimalPlaces(value: Number?, maxDecimalPlaces: Int): String? {
            if (value == null) {
                return null
            }
            // A negative limit skips formatting and returns the value's own toString.
            if (maxDecimalPlaces < 0) {
                return value.toString()
            }
            // Builds one '#' per allowed fraction digit, so 2 gives "#.##" and 3.14159 prints as
            // "3.14". The pattern has no grouping.
            var format = if (maxDecimalPlaces > 0) "#." else "#"
            for (i in 0 until maxDecimalPlaces) {
                format += "#"
            }
            val clipFormat = DecimalFormat(format)

            return clipFormat.format(value)
        }

        @JvmStatic
        fun getPixelfromDp(dp: Int, context: Context): Int {
            // Scales by the display density and truncates, so 3 dp at density 1.5 gives 4.5,
            // returned as 4.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }

        @JvmStatic
        fun removeDecimalPlaces(value: Number?): String? {
            if (value == null) {
                return null
            }
            // Pattern "#" prints no fraction digits and rounds with DecimalFormat's default
            // HALF_EVEN, so 2.5 gives "2" and 3.5 gives "4".
            return mZeroDecimalPlacesFormat.format(value)
        }

        /**
         * The index is the thousands exponent divided by three: exponents 0 to 2 get no suffix, 3
         * gets "k" and 6 gets "M".
         */
        private val ABBREVIATIONS = arrayOf("", "k", "M")
    }

    /**
     * Construct a format with one decimal place.
     *
     * @param minExponent smallest power of ten that gets abbreviated, e.g. 3: 1000 = 1k, 6: 1000000 = 1M
     */
    private constructor(
        minExponent: Int, locale: Locale = Locale.getDefault()
    ) : this(minExponent, 6, locale)

    fun getLocale(): Locale {
        return mLocale
    }

    /**
     * When false, format strips a "+" prefix from zero results.
     */
    private var mZeroAllowPrefix: Boolean = false
    /**
     * This must stay declared before mNumberFormat, which reads it while initializing; if it came
     * later, mNumberFormat would read 0 instead.
     */
    private val mMaxFractionDigits: Int = 1
    /**
     * Each instance owns its own NumberFormat, so the companion's prefix changes affect only that
     * variant. The minus sign is forced to a plain "-", and DOWN truncates, so 1.299 prints "1.2"
     * and -1.25 prints "-1.2".
     */
    private val mNumberFormat = NumberFormat.getNumberInstance(mLocale).apply {
        if (this is DecimalFormat) {
            negativePrefix = "-"
        }
        maximumFractionDigits = mMaxFractionDigits
        roundingMode = RoundingMode.DOWN
    }

    /**
     * Return the appropriate magnitude character.
     */
    private fun getAbbreviation(value: Number): String {
        // The suffix is computed from the original, unscaled value, so it must agree with how many
        // times format divided by 1000.
        val log = log10(abs(value.toDouble()))

        if (maxExponent == Int.MAX_VALUE) {
            return ""
        } else if (log >= minExponent) {
            if (log < maxExponent) {
                // The integer part of the log picks the suffix: 12345 has a log of 4.09 and 4 / 3
                // = 1, which gives "k". At or above maxExponent, the suffix for maxExponent
                // applies, so 5e9 gets "M".
                return ABBREVIATIONS[(log.toInt()) / 3]
            } else {
                return ABBREVIATIONS[maxExponent / 3]
            }
        } else {
            return ""
        }
    }

    /**
     * Format a Number with one decimal and the appropriate multiplier.
     */
    fun format(value: Number?, ifNull: String?): String {
        // A non-null value always returns format(value). ifNull, or an empty string when it is
        // null too, covers only a null value.
        if (value != null) {
            format(value)?.let {
                return it
            }
        }
        return ifNull ?: ""
    }

    fun format(value: Number?): String {
        if (value == null) {
            return ""
        }
        var dValue = value.toDouble()
        // Zero gives a log of negative infinity, which fails every comparison, so zero is never
        // scaled or suffixed.
        var log = log10(abs(dValue))
        if (log >= minExponent) {

            // For maxExponent 6, maxValue is 6, so the loop divides at most twice. 12345 becomes
            // 12.345 and prints "12.3k", 1234567 prints "1.2M", and 5e9 stops at 5000 and prints
            // "5,000M".
            var maxValue = this.maxExponent + this.maxExponent % 3
            var pow1: Int = 0
            while (log >= 0 && abs(dValue) >= 1000 && pow1 < maxValue) {
                dValue /= 1000
                log -= 3
                pow1 += 3
            }
        }
        // For Format_2, the "+" is removed for this single call so zero prints "0", then restored.
        // Format_5 sets mZeroAllowPrefix and keeps its "+".
        if (!mZeroAllowPrefix && dValue == 0.0) {
            if (mNumberFormat is DecimalFormat) {
                if (mNumberFormat.positivePrefix == "+") {
                    mNumberFormat.positivePrefix = ""
                    val s = mNumberFormat.format(dValue) + getAbbreviation(value)
                    mNumberFormat.positivePrefix = "+"
                    return s
                }
            }
        }
        return mNumberFormat.format(dValue) + getAbbreviation(value)
    }
}
