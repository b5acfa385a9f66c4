package com.telvinex.traviankingdoms.util.format

import java.text.DateFormat
import java.util.Date
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The build queue's "enough resources at" text for a wait of several days shows the day it ends.
 */
class AbsoluteTimeFormatTest {

    @Test
    fun showsATimeDaysAwayAsItsDateAndTime() {
        val inThreeDays = Date().time + 3 * 24 * 3600 * 1000L

        val text = AbsoluteTimeFormat.HHMMSS.formatWithRelativeTime(inThreeDays)

        val day = DateFormat.getDateInstance(DateFormat.SHORT).format(Date(inThreeDays))
        assertTrue(text, text.startsWith(day))
    }
}
