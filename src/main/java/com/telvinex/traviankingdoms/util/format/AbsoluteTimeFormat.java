/*
 * Turns durations and timestamps into display text: a duration in seconds becomes signed H:MM:SS,
 * or a localized day or week count once it reaches a day or more. Timestamps near today get a
 * relative day name plus HH:mm. Only the shared HHMMSS instance exists, since the constructor is
 * private, and the millisecond entry points divide by 1000 and forward to it. A static
 * DecimalFormat, configured once, renders the hour field, and getLocalHour shows a UTC hour in the
 * device's time zone.
 */
package com.telvinex.traviankingdoms.util.format;

import android.text.format.DateUtils;

import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AbsoluteTimeFormat {
	
	public final static int SECONDS_PER_MINUTE = 60;
	public final static int SECONDS_PER_HOUR   = 60 * SECONDS_PER_MINUTE;
	public final static int SECONDS_PER_DAY    = 24 * SECONDS_PER_HOUR;
	public final static int SECONDS_PER_WEEK   = 7 * SECONDS_PER_DAY;
	
	/**
	 * The only instance; the millisecond methods forward to it.
	 */
	public static final AbsoluteTimeFormat HHMMSS = new AbsoluteTimeFormat();
	
	
	private static final DecimalFormat mDecimalFormat = new DecimalFormat();
	static {
		// The hour field has no decimals, at least two digits and no grouping, so 5 prints as "05"
		// and 12345 hours as "12345" rather than "12,345".
		mDecimalFormat.setMaximumFractionDigits(0);
		mDecimalFormat.setMinimumIntegerDigits(2);
		mDecimalFormat.setMaximumIntegerDigits(10);
		mDecimalFormat.setGroupingUsed(false);
	}
	
	
	private AbsoluteTimeFormat() {
	}
	
	private static boolean isSameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
	
	private String getRelativeDay(long when) {
		// Measures the span from the current time in whole days and shows a weekday name where the
		// span calls for one.
		return DateUtils.getRelativeTimeSpanString(when, new Date().getTime(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_WEEKDAY).toString();
	}
	
	/**
	 * @param millis Time in milliseconds
	 * @return a String in format HH:MM:ss
	 */
	public String format(long millis) {
		// Integer division drops the sub-second part: 1999 ms becomes 1 s, giving "00:00:01".
		return HHMMSS.formatWithSeconds(millis / 1000);
	}
	
	/**
	 * @param millis Time in milliseconds
	 * @return a String in compact format if the time remaining is > 24 h
	 */
	public String formatAdaptive(long millis) {
		return HHMMSS.formatWithSecondsAdaptive(millis / 1000);
	}

	/**
	 * @param when Time in milliseconds
	 * @return the relative day followed by HH:mm if the calendar day differs by less than two days, otherwise the short date and time
	 */
	public String formatWithRelativeTime(long when) {
		Calendar actualTime = Calendar.getInstance(Locale.getDefault());
		
		Calendar diffTime = Calendar.getInstance();
		diffTime.setTimeInMillis(when);
		
		// Year and day-of-year are compared, so this branch covers yesterday, today and
		// tomorrow by calendar day. Any other timestamp is shown as its short date and time.
		Calendar yesterday = (Calendar) actualTime.clone();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		Calendar tomorrow = (Calendar) actualTime.clone();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		if (isSameDay(diffTime, actualTime) || isSameDay(diffTime, yesterday) || isSameDay(diffTime, tomorrow)) {
			final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			return getRelativeDay(when) + " " + sdf.format(when);
		} else {
			return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(when);
		}
	}

	/**
	 * @param seconds Time in seconds
	 * @return a String in HH:MM:ss format
	 */
	public String formatWithSeconds(long seconds) {
		long secondsAbs = Math.abs(seconds);
		// The sign is taken out so that minutes and seconds use the absolute value and only the
		// hour field carries it: -3725 gives hours 1 × -1, minutes 62 % 60 = 2 and seconds 5, so
		// "-01:02:05".
		final float factor = Math.signum(seconds);
		return String.format("%s:%02d:%02d",
				mDecimalFormat.format((secondsAbs / SECONDS_PER_HOUR) * factor),
				(secondsAbs / SECONDS_PER_MINUTE) % SECONDS_PER_MINUTE,
				secondsAbs % SECONDS_PER_MINUTE);
	}

	/**
	 * @param seconds Time in seconds
	 * @return a String in HH:MM:ss format if the time is within 24h, otherwise a text with the amount of days or weeks
	 */
	public String formatWithSecondsAdaptive(long seconds) {
		long secondsAbs = Math.abs(seconds);
		final float factor = Math.signum(seconds);

		if (secondsAbs >= SECONDS_PER_WEEK) {
			// Partial weeks round up: 8 days is 691200/604800 ≈ 1.14, which gives 2 weeks and the
			// plural string; exactly 7 days gives 1 and the singular string.
			int weeks = (int) Math.ceil( (float) secondsAbs / SECONDS_PER_WEEK );
			if (weeks > 1)
				return Loca.getString(2131957200, new Object[]{"x", TravianNumberFormat.Format.format( weeks * factor )});
			else
				return Loca.getString(2131957201, new Object[]{"x", TravianNumberFormat.Format.format( 1 * factor )});
		} else if (secondsAbs >= SECONDS_PER_DAY) {
			// Days round up as well, so 6.5 days gives 7 and is shown as one week. Exactly 86400 s
			// gives days == 1, which matches no branch and falls through to the clock format
			// "24:00:00".
			int days = (int) Math.ceil( (float) secondsAbs / SECONDS_PER_DAY );
			if (days == 7) {
				return Loca.getString(2131957201, new Object[]{"x", TravianNumberFormat.Format.format( 1 * factor)});
			} else if (days > 1) {
				return Loca.getString(2131957196, new Object[]{"x",  TravianNumberFormat.Format.format( days * factor)});
			}
		}
		
		// Reached for spans under a day, or exactly one day; this uses the same layout as
		// formatWithSeconds.
		return String.format("%s:%02d:%02d",
				mDecimalFormat.format((secondsAbs / SECONDS_PER_HOUR) * factor),
				(secondsAbs / SECONDS_PER_MINUTE) % SECONDS_PER_MINUTE,
				secondsAbs % SECONDS_PER_MINUTE);
	}
	
	/**
	 * Sets the given hour, with zero minutes and seconds, on the formatter's calendar in UTC. It
	 * then formats that instant in the device zone with the SHORT style: hour 18 on a UTC+2 device
	 * shows 20:00 in locale form.
	 */
	public String getLocalHour(int hour) {
		DateFormat vDateFormat = DateFormat.getTimeInstance();
		vDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		vDateFormat.getCalendar().set(Calendar.HOUR_OF_DAY, hour);
		vDateFormat.getCalendar().set(Calendar.MINUTE, 0);
		vDateFormat.getCalendar().set(Calendar.SECOND, 0);
		
		String hourUtc = vDateFormat.format(vDateFormat.getCalendar().getTimeInMillis());
		TRLog.d(AbsoluteTimeFormat.class, "UTC:: "+hourUtc);
		
		// Get devices timezone
		TimeZone tz = Calendar.getInstance().getTimeZone();
		String name = tz.getDisplayName(); 
		TRLog.d(AbsoluteTimeFormat.class, "Time zone: "+name);	
		DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
		df.setTimeZone(tz);
		
		String hourStr = df.format(vDateFormat.getCalendar().getTimeInMillis());
		TRLog.d(AbsoluteTimeFormat.class, "Time: "+hourStr);
		return hourStr;
	}
	
}
