/*
 * Waits until the TrackingManager instance is available, then reports the avatar id as the tracked
 * user id.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.tracking.TrackingManager

/**
 * Set avatar identifier and track.
 *
 * @param id Avatar id.
 */
internal suspend fun SessionManager.setAvatarIdentifierAndTrack(id: Int) {
    TrackingManager.awaitInstance().trackUserId(id)
}
