/*
 * Fills a localized ratio template, passing the first param as "amount" and the second as "total".
 * Null params, or any count other than exactly two, yield an empty string.
 */
package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class Ratio_Filter implements Loca.LocaFilterInterface {
    @Override
    public String filter(List<?> params) {
        if(null != params && 2 == params.size()){
            return Loca.getString(
                    2131952040, new Object[]{"amount", params.get(0), "total", params.get(1)}
            );
        }
        return "";
    }
}
