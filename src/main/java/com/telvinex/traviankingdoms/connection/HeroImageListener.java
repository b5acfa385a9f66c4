package com.telvinex.traviankingdoms.connection;

import android.graphics.Bitmap;

/**
 * Receives a hero image.
 */
public interface HeroImageListener {

    /**
     * Called with the received hero image.
     *
     * @param bmp the hero image
     */
    void onReceiveBitmap(Bitmap bmp);
}
