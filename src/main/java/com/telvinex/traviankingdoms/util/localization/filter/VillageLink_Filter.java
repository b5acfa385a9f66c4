/*
 * Returns the string form of the second argument when at least two are given, otherwise that of
 * the first; a null list gives empty text.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class VillageLink_Filter implements Loca.LocaFilterInterface
{
    @Override
    public String filter(List<?> args)
    {
        String result = "";
        if (args != null)
        {
            if (args.size() >= 2)
            {
                result += args.get(1).toString();
            }
            else
            {
                result += args.get(0).toString();
            }
        }
        return result;
    }
}
