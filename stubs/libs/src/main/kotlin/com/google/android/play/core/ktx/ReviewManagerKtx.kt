// Stand-in for Play's review-ktx (com.google.android.play:review-ktx, not served by any registry):
// the suspending forms of the served ReviewManager's two calls, which do the work.
package com.google.android.play.core.ktx

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

/** Asks for the review flow and suspends until the served manager answers with its [ReviewInfo]. */
suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()

/** Shows the review flow for [reviewInfo] and suspends until the flow has completed. */
suspend fun ReviewManager.launchReview(activity: Activity, reviewInfo: ReviewInfo) {
    launchReviewFlow(activity, reviewInfo).await()
}
