/*
 * Mixes a class's hash into an array's content hash, so equal arrays under different classes
 * usually hash differently.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import java.util.Arrays;

public abstract class HashCombiner {
    public HashCombiner() {
    }

    public static int combine(Class cls, Object[] array) {
        return (Arrays.hashCode(array) * 31) + cls.hashCode();
    }
}
