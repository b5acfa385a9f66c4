/*
 * Defines do-nothing extension functions on a nullable banner listener type, one per banner ad
 * event: each takes the ad info, plus the error for a failed load, and returns Unit without using
 * them, so the receiver needs no null check.
 */
package ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

fun LevelPlayBannerAdViewListener?.onBannerAdLoaded(adInfo: LevelPlayAdInfo) = Unit
fun LevelPlayBannerAdViewListener?.onBannerAdClicked(adInfo: LevelPlayAdInfo) = Unit
fun LevelPlayBannerAdViewListener?.onBannerAdLoadFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) = Unit
fun LevelPlayBannerAdViewListener?.onBannerAdDisplayed(adInfo: LevelPlayAdInfo) = Unit
fun LevelPlayBannerAdViewListener?.onBannerAdExpanded(adInfo: LevelPlayAdInfo) = Unit
fun LevelPlayBannerAdViewListener?.onBannerAdCollapsed(adInfo: LevelPlayAdInfo) = Unit
