/*
 * Wraps the IronSource rewarded-video calls and turns its listener callbacks into two observable
 * states: whether an ad is ready and whether a load is in flight. loadAd and showAd do nothing
 * unless the device supports ads. Ready, failed and closed callbacks update the stored ad, from
 * which availability is derived. Show-failure and reward callbacks are forwarded to weakly held
 * Listener objects.
 */
package com.telvinex.traviankingdoms.ads

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import java.lang.ref.WeakReference

class VideoAdsManager(
    coroutineScope: CoroutineScope,
    private val deviceSupportsAds: Boolean,
) : IVideoAdsAvailabilityProvider,
    LevelPlayRewardedVideoManualListener {
    /**
     * Holds the ad last reported ready. Null means no ad can be shown.
     */
    private val currentAd: MutableStateFlow<AdInfo?> = MutableStateFlow(null)

    /**
     * Sharing starts eagerly, so the value follows currentAd even with no collectors. It is false
     * until the first mapping runs.
     */
    override val availabilityFlow: StateFlow<Boolean> =
        currentAd
            .map { it != null }
            .stateIn(
                scope = coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = false,
            )

    override fun isAvailable(): Boolean = availabilityFlow.value

    private val loading = MutableStateFlow(false)

    override val loadingFlow: MutableStateFlow<Boolean>
        get() = loading

    override fun isLoading(): Boolean = loadingFlow.value

    /**
     * Listeners are held weakly, so registering one does not keep it alive. Cleared entries are
     * pruned only by removeListener.
     */
    private val listeners: MutableList<WeakReference<Listener>> = mutableListOf()

    /**
     * Duplicates are detected by comparing referents, so adding the same listener twice keeps one
     * entry.
     */
    fun addListener(listener: Listener) {
        if (hasListener(listener).not()) {
            listeners.add(WeakReference(listener))
        }
    }

    fun removeListener(listener: Listener) {
        // Any cleared references are dropped along with the given listener.
        listeners.removeAll {
            it.get() == null || it.get() == listener
        }
    }

    fun showAd() {
        if (deviceSupportsAds) {
            IronSource.showRewardedVideo()
        }
    }

    /**
     * Loading is set before the request and is cleared only by onAdReady or onAdLoadFailed.
     */
    fun loadAd() {
        if (deviceSupportsAds) {
            loading.value = true
            IronSource.loadRewardedVideo()
        }
    }

    private fun hasListener(listener: Listener): Boolean = listeners.any { it.get() == listener }

    override fun onAdShowFailed(
        error: IronSourceError?,
        adInfo: AdInfo?,
    ) {
        // Listeners are told about the show failure before the error is logged.
        listeners.forEach {
            it.get()?.onShowFailed()
        }
        val ex = VideoAdsException("Failed to show ad", error)
        TRLog.e(VideoAdsManager::class.java, ex.message, ex)
        if (error?.errorCode == 509) {
            // For this error code the current ad is dropped.
            currentAd.value = null
        }
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        // A failed load also discards any ad that was ready before.
        currentAd.value = null
        loading.value = false
        val ex = VideoAdsException("Failed to load ad", error)
        TRLog.e(VideoAdsManager::class.java, ex.message, ex)
    }

    override fun onAdClicked(
        placement: Placement?,
        adInfo: AdInfo?,
    ) {
    }

    override fun onAdOpened(adInfo: AdInfo?) {
    }

    override fun onAdReady(info: AdInfo?) {
        currentAd.value = info
        loading.value = false
    }

    override fun onAdRewarded(
        placement: Placement?,
        adInfo: AdInfo?,
    ) {
        listeners.forEach {
            it.get()?.onRewarded()
        }
    }

    override fun onAdClosed(info: AdInfo?) {
        // Only the ad that closed is dropped. If the stored ad has auction id A and the closed one
        // has B, A stays available.
        currentAd.update {
            if (it == null || it.auctionId == info?.auctionId) {
                null
            } else {
                it
            }
        }
    }

    /**
     * Receives show failures and rewards. It is held only weakly by the manager.
     */
    interface Listener {
        fun onShowFailed()

        fun onRewarded()
    }
}
