/*
 * Formats the first argument, when it is a Date, as a signed hours:minutes:seconds offset from the
 * current time. Any other argument is returned as its string form, and a null or empty list yields
 * empty text.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * from NOW_Filter
 */
public class FromNow_Filter implements Loca.LocaFilterInterface
{
    /**
     * Shared formatter for the hours field: whole numbers with at least two digits and no
     * grouping, so the hours can run past a day.
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat();

    static
    {
        mDecimalFormat.setMaximumFractionDigits(0);
        mDecimalFormat.setMinimumIntegerDigits(2);
        mDecimalFormat.setMaximumIntegerDigits(10);
        mDecimalFormat.setGroupingUsed(false);
    }

    @Override
    public String filter(List<?> args)
    {
        if (args != null && args.size() > 0)
        {
            Object arg = args.get(0);
            if (arg instanceof Date)
            {
                String formatted = "";
                // Milliseconds are truncated toward zero, so a date 1500 ms in the past gives -1
                // second.
                long seconds = (((Date)arg).getTime() - (new Date()).getTime()) / 1000;

                if (seconds < 0)
                {
                    seconds *= -1;
                    formatted = "-";
                }

                formatted += String.format("%s:%02d:%02d",
                        mDecimalFormat.format((seconds / AbsoluteTimeFormat.SECONDS_PER_HOUR)),
                        (seconds / AbsoluteTimeFormat.SECONDS_PER_MINUTE) % AbsoluteTimeFormat.SECONDS_PER_MINUTE,
                        seconds % AbsoluteTimeFormat.SECONDS_PER_MINUTE);
                return formatted;
            }
            else
            {
                return arg.toString();
            }
        }
        return "";
    }
}
