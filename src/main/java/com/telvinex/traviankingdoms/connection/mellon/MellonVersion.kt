/*
 * Names the protocol versions whose strings become the last URL segment.
 */
package com.telvinex.traviankingdoms.connection.mellon

enum class MellonVersion(val versionName: String) {
	V_10("1.0"),
	V_11("1.1"),
	V_12("1.2"),
	V_13("1.3"),
	V_14("1.4")
}
