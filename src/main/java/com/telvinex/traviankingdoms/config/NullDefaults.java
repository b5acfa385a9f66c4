/*
 * Fallbacks for values read from maps and JSON that may be absent.
 */
package com.telvinex.traviankingdoms.config;

final class NullDefaults {

    private NullDefaults() {
    }

    /**
     * Returns value, or fallback when value is null.
     */
    static <T> T valueOr(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
