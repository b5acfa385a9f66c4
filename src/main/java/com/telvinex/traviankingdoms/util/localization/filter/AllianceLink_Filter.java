package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

/**
 * Loca - Filter
 * <p>
 * Returns the second parameter as text, or the first one if only one is given
 */

public class AllianceLink_Filter implements Loca.LocaFilterInterface {

    @Override
    public String filter(List<?> parameter) {
        // A null parameter list yields an empty string.
        String text = "";

        if(parameter != null) {
            if (parameter.size() >= 2) {
                text += parameter.get(1).toString();
            }
            else {
                // With exactly one parameter, the first is used. An empty list throws
                // IndexOutOfBoundsException from get(0).
                text += parameter.get(0).toString();
            }
        }

        return text;
    }
}
