/*
 * Callback pair reporting either a loaded Bitmap or a failed load.
 */
package com.telvinex.traviankingdoms.connection.lobby;

import android.graphics.Bitmap;

public interface AvatarImageListener {
    void onReceiveBitmap(Bitmap loadedImage);
    void onError();
}
