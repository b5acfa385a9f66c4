/*
 * Contract for a source that reports whether a video ad is ready and whether one is loading.
 */
package com.telvinex.traviankingdoms.ads

import kotlinx.coroutines.flow.StateFlow

interface IVideoAdsAvailabilityProvider {
    val availabilityFlow: StateFlow<Boolean>

    fun isAvailable(): Boolean

    val loadingFlow: StateFlow<Boolean>

    fun isLoading(): Boolean
}
