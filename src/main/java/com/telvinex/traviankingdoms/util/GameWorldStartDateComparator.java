package com.telvinex.traviankingdoms.util;

import com.telvinex.traviankingdoms.jni.MellonController;

import java.util.Comparator;

public class GameWorldStartDateComparator implements Comparator<MellonController.V12.GameworldData> {

    /**
     * Compares two GameWorldData objects.
     * The objects are compared via the ServerAge string, newest first.
     */
    @Override
    public int compare(MellonController.V12.GameworldData obj1, MellonController.V12.GameworldData obj2)
    {
        // Sorts newest first by swapping the arguments. serverAge is compared as a string,
        // character by character, not as a number.
        if (obj1.serverAge == null || obj2.serverAge == null) {
            return obj1.serverAge == null ? (obj2.serverAge == null ? 0 : 1) : -1;
        }
        // Descending order: obj2 is compared to obj1.
        return obj2.serverAge.compareTo(obj1.serverAge);
    }
}
