/*
 * Appends a percent sign to the string form of the first argument, or returns empty text when no
 * argument list is given.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

/**
 * Percent Filter
 */
public class Percent_Filter implements Loca.LocaFilterInterface
{
    @Override
    public String filter(List<?> args)
    {
        if (args != null)
        {
            return args.get(0).toString() + "%";
        }
        return "";
    }
}
