/*
 * Suspends until the fragment's rallypoint binding exists, polling off the main thread, then
 * refreshes the send button in the caller's context.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.delayUntil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SendTroopsContentFragment.awaitBindingThenRefresh() {
    // suspend until binding is available
    withContext(Dispatchers.Default) {
        delayUntil(10) { getRallypointBinding() != null }
    }
    refreshSendButton()
}
