/*
 * Turns millisecond spans between two TravianDate server timestamps into whole-unit counts and
 * localized labels. Each unit is found by floor division of what remains after the larger units.
 * Labels are looked up through the given Loca.LocaInstance, and the global Loca is used when none
 * is passed. Placeholder names and values travel as alternating pairs in one array. Time-left
 * functions clamp negative spans to zero; elapsed-time functions subtract date from now.
 */
package com.telvinex.traviankingdoms.util

import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlin.math.floor

/**
 * Counts whole days from date to now and raises the result to at least minimum. For example, 36
 * hours gives 1. A future date gives a negative count, which is lifted to minimum (1 by default).
 */
fun getDifferenceInDays(date: TravianDate, now: TravianDate, minimum: Int = 1): Int {
    val timestamp = now.serverTimeUTC - date.serverTimeUTC
    val days = floor(timestamp.toDouble() / (24 * 60 * 60 * 1000.0))
    return days.toInt().coerceAtLeast(minimum)
}

/**
 * Uses the same floored span but in weeks and with no lower bound, so 13 days gives 1 and a future
 * date gives a negative count.
 */
fun getDifferenceInWeeks(date: TravianDate, now: TravianDate): Int {
    val timestamp = now.serverTimeUTC - date.serverTimeUTC
    val days = floor(timestamp.toDouble() / (7 * 24 * 60 * 60 * 1000.0))
    return days.toInt()
}

/**
 * The global Loca is used only when locaInstance is null or its getString returns null. Both
 * lookups receive the same placeholder/value array.
 */
private fun getFormattedTimeLeftString(
    @StringRes stringRes: Int,
    firstValuePlaceholder: String,
    firstValue: Int,
    secondValuePlaceholder: String,
    secondValue: Int,
    locaInstance: Loca.LocaInstance?
): String {
    return locaInstance?.getString(
        stringRes,
        arrayOf<Any>(
            firstValuePlaceholder,
            firstValue,
            secondValuePlaceholder,
            secondValue
        )
    )
        ?: Loca.getString(
            stringRes,
            arrayOf<Any>(firstValuePlaceholder, firstValue, secondValuePlaceholder, secondValue)
        )
}

/**
 * Chooses units by range: below one hour it shows minutes and seconds, below one day hours and
 * minutes, and otherwise days and hours. For example, 5,430,000 ms gives hours = 1 and minutes =
 * floor(1,830,000 / 60,000) = 30.
 */
fun getLabelForDuration(durationMs: Long, locaInstance: Loca.LocaInstance? = null): String {
    return when {
        durationMs < 3_600_000L -> {
            // minutes and seconds are applicable
            val minutes = floor(
                durationMs.toDouble() / (60 * 1_000).toDouble()
            ).toInt()
            // Seconds are the remainder after whole minutes. For example, 125,500 ms gives 2
            // minutes and floor(5,500 / 1,000) = 5 seconds.
            val seconds = floor(
                (durationMs - (minutes * 60_000)).toDouble() / 1_000
            ).toInt()

            getFormattedTimeLeftString(
                R.string.text_label_format_more_time_available,
                "minutes",
                minutes,
                "seconds",
                seconds,
                locaInstance
            )
        }

        durationMs < 86_400_000L -> {
            // greater or equal than one hour so hours and minutes are applicable
            val hours = floor(
                durationMs.toDouble() / (60 * 60 * 1_000).toDouble()
            ).toInt()
            val minutes = floor(
                (durationMs - (hours * 60 * 60_000)).toDouble() / (60 * 1_000)
            ).toInt()

            getFormattedTimeLeftString(
                R.string.text_label_format_more_time_available_hours,
                "hours",
                hours,
                "minutes",
                minutes,
                locaInstance
            )
        }

        else -> {
            // greater or equal than 24 hours so days and hours are applicable
            val days = floor(
                durationMs.toDouble() / (24 * 60 * 60 * 1_000).toDouble()
            ).toInt()
            // The 24L makes this product a Long. The remainder is less than one day, so hours
            // stays between 0 and 23.
            val hours = floor(
                (durationMs - (days * 24L * 60 * 60_000)).toDouble() / (60 * 60 * 1_000)
            ).toInt()

            getFormattedTimeLeftString(
                R.string.text_label_format_more_time_available_days,
                "days",
                days,
                "hours",
                hours,
                locaInstance
            )
        }
    }
}

/**
 * Computes days, hours, minutes and seconds, each from what remains after the larger units, then
 * picks the template by the largest nonzero unit. For example, 90,061,000 ms gives 1 day, 1 hour,
 * 1 minute and 1 second.
 */
fun getLabelForDurationDaysHoursMinutesSeconds(
    durationMs: Long,
    locaInstance: Loca.LocaInstance? = null
): String {
    val days = floor(
        durationMs.toDouble() / (24 * 60 * 60 * 1_000).toDouble()
    )
    val hours = floor(
        (durationMs - days * (24 * 60 * 60 * 1_000))
                / (60 * 60 * 1_000)
    )
    val minutes = floor(
        (durationMs - days * (24 * 60 * 60_000) - hours * (60 * 60_000))
                / (60 * 1_000)
    )
    val seconds = floor(
        (durationMs - days * (24 * 60 * 60_000) - hours * (60 * 60_000) - minutes * 60_000)
                / 1_000
    )

    return when {
        days > 0 -> {
            locaInstance?.getString(
                R.string.text_label_format_more_time_available_days_hours_minutes_seconds,
                arrayOf<Any>(
                    "days",
                    days,
                    "hours",
                    hours,
                    "minutes",
                    minutes,
                    "seconds",
                    seconds
                )
            )
                ?: Loca.getString(
                    R.string.text_label_format_more_time_available_days_hours_minutes_seconds,
                    arrayOf<Any>(
                        "days",
                        days,
                        "hours",
                        hours,
                        "minutes",
                        minutes,
                        "seconds",
                        seconds
                    )
                )
        }

        hours > 0 -> {
            locaInstance?.getString(
                R.string.text_label_format_more_time_available_hours_minutes_seconds,
                arrayOf<Any>(
                    "hours",
                    hours,
                    "minutes",
                    minutes,
                    "seconds",
                    seconds
                )
            )
                ?: Loca.getString(
                    R.string.text_label_format_more_time_available_hours_minutes_seconds,
                    arrayOf<Any>(
                        "hours",
                        hours,
                        "minutes",
                        minutes,
                        "seconds",
                        seconds
                    )
                )
        }

        else -> {
            // Below one hour this uses the same minutes/seconds template as getLabelForDuration.
            getFormattedTimeLeftString(
                R.string.text_label_format_more_time_available,
                "minutes",
                minutes.toInt(),
                "seconds",
                seconds.toInt(),
                locaInstance
            )
        }
    }
}

/**
 * Below one day the value is whole hours; otherwise it is whole days. The singular resource is
 * chosen whenever the count is at most 1, so a count of 0 also uses it. For example, 30 hours
 * gives days = 1 and day_x.
 */
fun getLabelForDurationHoursOrDays(
    timeMillis: Long,
    locaInstance: Loca.LocaInstance? = null
): String {
    val hours = floor(timeMillis.toDouble() / 3_600_000.0)
    val days = floor(timeMillis.toDouble() / 86_400_000.0)

    @StringRes val labelRes = when {
        timeMillis < 86_400_000L -> {
            if (hours > 1) R.string.hours_x else R.string.hour_x
        }

        else -> {
            if (days > 1) R.string.days_x else R.string.day_x
        }
    }

    val value = if (timeMillis < 86_400_000L) {
        hours
    } else {
        days
    }

    return locaInstance?.getString(labelRes, arrayOf<Any>("x", value))
        ?: Loca.getString(labelRes, arrayOf<Any>("x", value))
}

fun getLabelForTimeLeft(
    date: TravianDate,
    now: TravianDate,
    locaInstance: Loca.LocaInstance? = null
): String {
    // Measures the time left from now until date, clamped to zero so a past date formats as zero
    // minutes and zero seconds.
    val timestamp = (date.serverTimeUTC - now.serverTimeUTC).coerceAtLeast(0)
    return getLabelForDuration(timestamp, locaInstance)
}

fun getLabelForTimeLeftDaysHoursMinutesSeconds(
    date: TravianDate,
    now: TravianDate,
    locaInstance: Loca.LocaInstance? = null
): String {
    val timestamp = (date.serverTimeUTC - now.serverTimeUTC).coerceAtLeast(0)
    return getLabelForDurationDaysHoursMinutesSeconds(timestamp, locaInstance)
}

/**
 * Buckets the time elapsed since date. Under a minute it shows fixed text, then floored minutes,
 * hours or days, and from seven days on it shows Loca.getDateShort. It always uses the global
 * Loca. A future date gives a negative span and takes the first branch.
 */
fun getTimeLabelForDifference(date: TravianDate, now: TravianDate): CharSequence {
    val timestamp = now.serverTimeUTC - date.serverTimeUTC

    return when {
        timestamp < 60_000 -> {
            // less than 1 min
            Loca.getString(R.string.text_label_format_last_updated_less_than_1_min)
        }

        // The ..< upper bounds are exclusive, so exactly 3,600,000 ms falls into the hours branch
        // as 1 hour.
        timestamp in 60_000..<(60 * 60_000) -> {
            // more than 1 min but less than 1 hour
            val minutes = floor(
                timestamp.toDouble() / (60 * 1_000).toDouble()
            )
            Loca.getString(
                R.string.text_label_format_last_updated_less_than_x_minutes,
                arrayOf<Any>("minutes", minutes)
            )
        }

        timestamp in (60 * 60_000)..<(24 * 60 * 60_000) -> {
            // more than 1 hour but less than 1 day
            val hours = floor(
                timestamp.toDouble() / (60 * 60 * 1_000).toDouble()
            )
            Loca.getString(
                R.string.text_label_format_last_updated_less_than_x_hours,
                arrayOf<Any>("hours", hours)
            )
        }

        timestamp in (24 * 60 * 60_000)..<(7 * 24 * 60 * 60_000) -> {
            // more than one day less than one week
            val days = floor(
                timestamp.toDouble() / (24 * 60 * 60 * 1_000).toDouble()
            )
            Loca.getString(
                R.string.text_label_format_last_updated_less_than_x_days,
                arrayOf<Any>("days", days)
            )
        }

        else -> {
            Loca.getDateShort(date)
        }
    }
}
