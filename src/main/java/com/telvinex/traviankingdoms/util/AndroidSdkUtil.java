package com.telvinex.traviankingdoms.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Small helpers over Android SDK calls: density conversion, the current locale, image alpha and
 * the notification permission.
 */
public class AndroidSdkUtil {

    /**
     * Converts a size in dp to pixels with the density of the given context.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The first locale of the context's configuration.
     */
    public static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Sets the alpha of the image, 0 (transparent) to 255 (opaque).
     */
    public static void setImageAlpha(ImageView imageView, int alpha) {
        imageView.setImageAlpha(alpha);
    }

    /**
     * Before Android 13 posting notifications needs no runtime permission.
     */
    public static boolean hasPostNotificationsPermission(Context context) {
        return Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }
}
