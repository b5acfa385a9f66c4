/*
 * Shows the first param as a percentage with an explicit sign: "-5" becomes "-5%", while "5"
 * becomes "+5%" and "0" becomes "+0%". Null params yield an empty string.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class SignedPercentFilter implements Loca.LocaFilterInterface {
    @Override
    public String filter(List<?> params) {
        if (null != params) {
            String value = params.get(0).toString();
            return value.startsWith("-") ? value + "%" : "+" + value + "%";
        }
        return "";
    }
}
