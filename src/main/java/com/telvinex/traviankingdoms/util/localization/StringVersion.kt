/*
 * Holds a string together with a minimum major and minor version number.
 */
package com.telvinex.traviankingdoms.util.localization

data class StringVersion(val minMajorVersion: Int,
                         val minMinorVersion: Int,
                         val versionedString: String)
