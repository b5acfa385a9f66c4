/*
 * A base filter that formats the first param with a wrapped java.text.Format when that param is a
 * Date. Each subclass only chooses the format: a fixed HH:mm or HH:mm:ss pattern, or a
 * locale-dependent DateFormat style. Any other value is passed through with toString, and null or
 * empty params yield an empty string.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LocaFilter implements Loca.LocaFilterInterface {
	
	/**
	 * Set once per instance and reused for every call on that filter.
	 */
	private final Format mWrappedFormat;
	
	protected LocaFilter(Format wrappedFormat) {
		mWrappedFormat = wrappedFormat;
	}
	
	@Override
	public String filter(List<?> params) {
		if (params == null || params.size() <= 0)
			return "";
		
		Object value = params.get(0);
		if (value instanceof Date) {
			return mWrappedFormat.format(value);
		} else {
			// Only Date values are formatted; a Long timestamp, for instance, comes back as its
			// digits.
			return value.toString();
		}
	}
	
	public static class HHMM_Filter extends LocaFilter {
		public HHMM_Filter() { super(new SimpleDateFormat("HH:mm")); }
	}
	
	public static class HHMMSS_Filter extends LocaFilter {
		public HHMMSS_Filter() { super(new SimpleDateFormat("HH:mm:ss")); }
	}

	public static class DDMMYYHHMMSS_Filter extends LocaFilter {
		/**
		 * SHORT date style with MEDIUM time style, so seconds are shown while the date stays
		 * compact.
		 */
		public DDMMYYHHMMSS_Filter() { super(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)); }
	}

	public static class i18ndtdatetime_Filter extends LocaFilter {
		public i18ndtdatetime_Filter() { super(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)); }
	}
	public static class i18ndtshort_Filter extends LocaFilter {
		public i18ndtshort_Filter() { super(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)); }
	}
	public static class i18ndtdate_Filter extends LocaFilter {
		/**
		 * LONG date style only, with no time part.
		 */
		public i18ndtdate_Filter() { super(DateFormat.getDateInstance(DateFormat.LONG)); }
	}
	public static class i18ndt_Filter extends LocaFilter {
		/**
		 * MEDIUM time style only, with no date part.
		 */
		public i18ndt_Filter() { super(DateFormat.getTimeInstance(DateFormat.MEDIUM)); }
	}
	
}
