/*
 * Exception for video ad failures that can fold an IronSource error into its message.
 */
package com.telvinex.traviankingdoms.ads

import com.ironsource.mediationsdk.logger.IronSourceError

internal class VideoAdsException(message: String) : Exception(message) {
    /**
     * Builds "message: error" from the error's string form, so a null error reads "message: null".
     */
    constructor(message: String, error: IronSourceError?) : this("$message: $error")
}
