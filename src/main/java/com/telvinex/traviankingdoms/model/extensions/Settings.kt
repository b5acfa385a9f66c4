/*
 * Derives the time zone offset in seconds from the time type chosen in the settings.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Settings
import java.util.TimeZone

val Settings.timeZoneOffsetSeconds: Int
    get() = when (TimeType.fromValue(timeType)) {
        // timeZone is in hours, so 2 gives 7200 seconds.
        TimeType.UTC/* GMT*/ -> (timeZone * 3600).toInt()
        // rawOffset is in milliseconds and leaves out daylight saving time.
        TimeType.LOCAL -> TimeZone.getDefault().rawOffset / 1000
        TimeType.GAME_WORLD -> TravianConstants.serverTimezoneOffset
    }
