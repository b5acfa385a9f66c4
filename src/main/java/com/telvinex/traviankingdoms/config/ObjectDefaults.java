/*
 * Returns obj if non-null; only otherwise must defaultObj be non-null.
 */
package com.telvinex.traviankingdoms.config;

import java.util.Objects;

public abstract class ObjectDefaults {

	public static Object firstNonNull(Object obj, Object defaultObj) {
		return obj != null ? obj : Objects.requireNonNull(defaultObj, "defaultObj");
	}
}
