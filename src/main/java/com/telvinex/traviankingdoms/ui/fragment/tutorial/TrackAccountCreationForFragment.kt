/*
 * Reports an account creation with the given login provider, first suspending on
 * TrackingManager.awaitInstance before calling trackAccountCreation.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.tracking.LoginProvider
import com.telvinex.traviankingdoms.tracking.TrackingManager

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun trackAccountCreationForFragment(loginProvider: LoginProvider) {
    TrackingManager.awaitInstance().trackAccountCreation(loginProvider)
}
