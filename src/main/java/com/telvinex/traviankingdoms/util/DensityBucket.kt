/*
 * Maps Android density qualifier names to their dpi values; fromString scans every entry for an
 * exact, case-sensitive name match and throws NoSuchElementException when none matches.
 */
package com.telvinex.traviankingdoms.util

import java.util.NoSuchElementException

enum class DensityBucket(val density: String, val bucketDensity: Int) {
    LDPI("ldpi", 120),
    MDPI("mdpi", 160),
    HDPI("hdpi", 240),
    XHDPI("xhdpi", 320),
    XXHDPI("xxhdpi", 480),
    XXXHDPI("xxxhdpi", 640);

    companion object {
        @JvmStatic
        fun fromString(string: String): DensityBucket {
            for (bucket in DensityBucket.entries) {
                if(bucket.density == string) {
                    return bucket
                }
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
