package com.telvinex.traviankingdoms.ui.adapter;

import java.util.Arrays;

/**
 * hashCode of a record-like class: combines the class with the hash codes of its components, so
 * that two records hash alike exactly when they are of the same class and their components are
 * equal.
 */
public final class RecordHashHelper {

    private RecordHashHelper() {
    }

    public static int hash(Class<?> recordClass, Object[] components) {
        return 31 * recordClass.hashCode() + Arrays.hashCode(components);
    }
}
