/*
 * Prefixes a plus sign to non-negative numeric first arguments. Negative numbers keep their own
 * minus sign, and non-numeric text passes through unchanged.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

/**
 * Signed value
 */
public class Signed_Filter implements Loca.LocaFilterInterface
{
    @Override
    public String filter(List<?> args)
    {
        String sign = "";
        if (args != null)
        {
            try
            {
                // Zero counts as non-negative: "0" becomes "+0", while "abc" fails to parse and
                // stays "abc".
                if (Float.parseFloat(args.get(0).toString()) >= 0)
                {
                    sign = "+";
                }
            }
            catch (final NumberFormatException e)
            {
                // intended blank
            }
            return sign + args.get(0).toString();
        }
        return "";
    }
}
