/*
 * A boost is in one of four states; Paused carries the remaining duration and Active carries an
 * expiry timestamp.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import com.telvinex.traviankingdoms.util.TravianDate

sealed interface BoostStatus {
    object Inactive : BoostStatus
    object Expired : BoostStatus
    data class Paused(val durationLeft: Long) : BoostStatus
    data class Active(val expiryTimeStamp: TravianDate) : BoostStatus
}
