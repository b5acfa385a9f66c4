package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

/**
 * Loca - Filter
 * <p>
 * Returns the second parameter as text, or the first one if only one is given
 */

public class PlayerLink_Filter implements Loca.LocaFilterInterface {

    @Override
    public String filter(List<?> parameter) {
        // A null list gives "".
        String text = "";

        if(parameter != null) {
            if (parameter.size() >= 2) {
                text += parameter.get(1).toString();
            }
            else {
                // A single parameter is returned as is. An empty list throws
                // IndexOutOfBoundsException.
                text += parameter.get(0).toString();
            }
        }

        return text;
    }
}
