// Stand-in for the VK API SDK (com.vk.api.sdk.ui, not served by any registry): one of the SDK's
// sign-in screens, which the app only recognises when it is in front. Sign-in is not rebuilt, so
// nothing starts it.
package com.vk.api.sdk.ui;

import android.app.Activity;

public class VKWebViewAuthActivity extends Activity {
}
