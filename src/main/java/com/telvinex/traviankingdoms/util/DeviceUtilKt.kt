/*
 * Reads the density bucket from a string resource and parses it into a DensityBucket.
 */
@file:JvmName("DeviceUtilKt")

package com.telvinex.traviankingdoms.util

import android.content.Context
import com.telvinex.traviankingdoms.R

val Context.densityBucket: DensityBucket
    get() = DensityBucket.fromString(getString(R.string.density_bucket))
