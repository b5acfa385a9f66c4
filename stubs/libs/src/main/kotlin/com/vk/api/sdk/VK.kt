// Stand-in for the VK API SDK (com.vk.api.sdk, not served by any registry): VK sign-in.
// Sign-in is not rebuilt: a login always ends as cancelled (the SDK is not available here), which
// the app's callers take as a failed VK login.
package com.vk.api.sdk

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.vk.api.sdk.auth.VKAuthException
import com.vk.api.sdk.auth.VKAuthenticationResult
import com.vk.api.sdk.auth.VKScope

object VK {

    /**
     * Registers the VK login with the activity's result registry; each launch answers at once with
     * [VKAuthenticationResult.Failed], delivered to [callback] as an activity result.
     */
    @JvmStatic
    fun login(
        activity: ComponentActivity,
        callback: ActivityResultCallback<VKAuthenticationResult>
    ): ActivityResultLauncher<Collection<VKScope>> =
        activity.registerForActivityResult(AuthContract(), callback)

    /** No VK session is ever held here, so there is nothing to end. */
    @JvmStatic
    fun logout() {
    }

    private class AuthContract : ActivityResultContract<Collection<VKScope>, VKAuthenticationResult>() {
        override fun getSynchronousResult(
            context: Context,
            input: Collection<VKScope>
        ): SynchronousResult<VKAuthenticationResult> = SynchronousResult(cancelled())

        // Not reached: getSynchronousResult always answers, so no activity is started.
        override fun createIntent(context: Context, input: Collection<VKScope>): Intent = Intent()

        override fun parseResult(resultCode: Int, intent: Intent?): VKAuthenticationResult = cancelled()

        private fun cancelled() = VKAuthenticationResult.Failed(
            VKAuthException(isCanceled = true, message = "VK sign-in is not available")
        )
    }
}
