/*
 * Caches decoded bitmaps in a process-wide LruCache keyed by resource id and requested scale
 * factor. Decoding first reads only the bounds, subsamples by a power of two, then scales the
 * result the rest of the way and records the achieved width ratio in scaleFactorMap.
 * initBitmapCache must run before any other method, because memoryCache is null until then.
 * loadBitmap decodes on an AsyncTask behind a placeholder, while
 * loadBitmapFromGeneralPlaygroundCache decodes on the calling thread.
 */
package com.telvinex.traviankingdoms.util.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.util.TRLog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapCache {

    private static final float DEFAULT_DOWNSCALE_FACTOR = 1f;
    private static LruCache<String, Bitmap> memoryCache;
    /**
     * Maps a bitmap key to the decoded width divided by the original width.
     */
    private static final HashMap<String, Float> scaleFactorMap = new HashMap<>();

    public static void initBitmapCache() {
        // Maximum heap size of this process in kilobytes.
        final int memClass = (int) Runtime.getRuntime().maxMemory() / 1024;

        // Use 1/4th of the available memory for this memory cache.
        final int cacheSize = Math.max(memClass / 4, 1);

        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(@NonNull String key, @NonNull Bitmap bitmap) {
                // Sizes are counted in kilobytes to match cacheSize. For example, a 256 MB heap
                // gives a 65536 KB budget, and a 1024x1024 ARGB_8888 bitmap counts as 4096.
                return bitmap.getByteCount() / 1024;
            }

        };

    }

    /**
     * With replace false, an existing entry under the key is kept.
     */
    public static void addBitmapToMemoryCache(String key, @NonNull Bitmap bitmap, boolean replace) {
        if (replace) {
            memoryCache.put(key, bitmap);
        } else {
            addBitmapToMemoryCache(key, bitmap);
        }
    }

    public static void addBitmapToMemoryCache(String key, @NonNull Bitmap bitmap) {
        if (memoryCache.get(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * Uses the default-factor key, the same key decodeBitmapFromResource caches under, so later
     * calls hit the cache once the task finishes.
     */
    public static void loadBitmap(int resId, ImageView imageView) {
        final String key = getBitmapKey(resId);
        final Bitmap bitmap = getBitmapFromMemCache(key);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.progress_small);
            BitmapWorkerTask task = new BitmapWorkerTask(imageView);
            task.execute(resId);
        }
    }

    /**
     * Like loadBitmap, for an image in the assets: a cached bitmap (keyed by the asset path) is
     * set at once, otherwise the placeholder shows while the asset is decoded in the background.
     */
    public static void loadBitmapFromAssets(String assetPath, ImageView imageView) {
        final Bitmap bitmap = getBitmapFromMemCache(assetPath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.progress_small);
            new AssetBitmapWorkerTask(imageView).execute(assetPath);
        }
    }

    public static Bitmap loadBitmapFromGeneralPlaygroundCache(Resources res, int resid) {
        return loadBitmapFromGeneralPlaygroundCache(res, resid, DEFAULT_DOWNSCALE_FACTOR);
    }

    /**
     * The last argument is used as a scale factor relative to the original width, not as a pixel
     * width. On the main thread a cache hit is still returned, but a miss makes the decode throw;
     * the exception is logged and null is returned.
     */
    public static Bitmap loadBitmapFromGeneralPlaygroundCache(Resources res, int resid, float maxWidthOfDecodedBitmap) {
        if (Looper.myLooper() == Looper.getMainLooper())
            TRLog.d(BitmapCache.class, "don't decode bitmaps on main thread!");
        final String key = getBitmapKey(resid, maxWidthOfDecodedBitmap);
        Bitmap bitmap = getBitmapFromMemCache(key);
        if(bitmap == null) {

            try {
                bitmap = decodeBitmapFromResource(res, resid, maxWidthOfDecodedBitmap);
                // decodeBitmapFromResource has already cached the bitmap under this key, so this
                // add leaves that entry as it is.
                if (bitmap != null)
                    addBitmapToMemoryCache(key, bitmap);
            } catch (Exception e) {
                TRLog.e(BitmapCache.class, "Unknown Error: ", e);
            }
        }
        return bitmap;
    }

    /**
     * Lets checked exceptions from decoding propagate without a throws clause.
     */
    static Bitmap decodeBitmapUnchecked(Resources res, int resId) {
        try {
            return decodeBitmapFromResource(res, resId);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(t) and
        // satisfy the compiler; it never actually returns.
        throw (T) t;
    }

    @NonNull
    private static String getBitmapKey(int resId) {
        return getBitmapKey(resId, DEFAULT_DOWNSCALE_FACTOR);
    }

    @NonNull
    private static String getBitmapKey(int resId, float scaleFactor) {
        // For example, resource 42 at factor 0.5 gives "42_scaleFactor_0.5", and the default
        // factor gives "42_scaleFactor_1.0".
        return String.valueOf(resId) + "_scaleFactor_" + String.valueOf(scaleFactor);
    }

    /**
     * Returns null until that key has been decoded at least once.
     */
    public static Float getScaleFactor(int resId) {
        synchronized (scaleFactorMap) {
            return scaleFactorMap.get(getBitmapKey(resId));
        }
    }

    public static Float getScaleFactor(int resId, float scaleFactor) {
        synchronized (scaleFactorMap) {
            return scaleFactorMap.get(getBitmapKey(resId, scaleFactor));
        }
    }

    private static Bitmap decodeBitmapFromResource(Resources res, int resId) throws Exception {
        return decodeBitmapFromResource(res, resId, DEFAULT_DOWNSCALE_FACTOR);
    }

    private static Bitmap decodeBitmapFromResource(Resources res, int resId, float scaleFactor) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new Exception("don't decode bitmaps on main thread!");

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        //important: defaults to true and scales the loaded bitmaps depending(!) on the resolution!
        options.inScaled = false;
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // allocated.
        BitmapFactory.decodeResource(res, resId, options);

        int originalWidth = options.outWidth;

        float scaleFactorLeft = scaleFactor;
        // Example: a 1000x800 image at factor 0.3 gets inSampleSize 2 and decodes to 500x400. That
        // leaves 0.3 x 2 = 0.6, and scaleBitmapDown brings the image to 300x240.
        if(scaleFactor < 1) {
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, scaleFactor);
            scaleFactorLeft = scaleFactor * options.inSampleSize;
        }
        // Decode bitmap with inSampleSize set
        options.inScaled = true;
        options.inJustDecodeBounds = false;
        // May return null, in which case nothing is recorded and null is returned.
        Bitmap bmp = BitmapFactory.decodeResource(res, resId, options);
        if (bmp == null) {
            return null;
        }
        //scale down bmp if this is needed (inSampleSize is only with power-of-two values)
        if(scaleFactorLeft < 1f && null != bmp) {
            bmp = scaleBitmapDown(bmp, scaleFactorLeft);
        }

        //calculate the new scale of the bitmap and save it!
        float newScaleX = (float)bmp.getWidth() / originalWidth;
        synchronized (scaleFactorMap) {
            scaleFactorMap.put(getBitmapKey(resId, scaleFactor), newScaleX);
        }

        addBitmapToMemoryCache(getBitmapKey(resId, scaleFactor), bmp);

        return bmp;
    }

    @NonNull
    private static Bitmap scaleBitmapDown(@NonNull Bitmap bitmap, float scaleFactor) {
        if(scaleFactor == 1f) {
            return bitmap;
        }

        // Sizes truncate; for example, 500 x 0.6 gives 300.
        int newWidth = (int)(bitmap.getWidth() * scaleFactor);
        int newHeight = (int)(bitmap.getHeight() * scaleFactor);

        Bitmap original = bitmap;
        // Create an empty bitmap in the final size
        bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        // Scale the orignal to the new bitmap
        float factorX = (float)newWidth / original.getWidth();
        float factorY = (float)newHeight / original.getHeight();
        // The original is drawn centred on the pivot and scaled about it, which maps it exactly
        // onto the new bitmap. Going from width 500 to 300, px is 150 and the draw offset is -100,
        // so x = -100 and x = 400 map to 0 and 300.
        float px = newWidth / 2f, py = newHeight / 2f;

        Matrix mx = new Matrix();
        mx.setScale(factorX, factorY, px, py);

        Canvas c = new Canvas(bitmap);
        c.setMatrix(mx);

        // FILTER_BITMAP_FLAG turns on bilinear filtering while scaling.
        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
        c.drawBitmap(original, px - original.getWidth()/2, py - original.getHeight()/2, p);

        return bitmap;
    }

    /**
     * Returns the largest power of two that keeps half the raw size at or above the requested size
     * in both dimensions. Any factor above 0.5 gives 1, leaving all the reduction to
     * scaleBitmapDown. For example, 0.6 on 1000x800 requires 600x480, but the halves are only
     * 500x400.
     */
    private static int calculateInSampleSize(@NonNull BitmapFactory.Options options, float desiredScaleFactor){
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        final int reqHeight = (int) (height * desiredScaleFactor);
        final int reqWidth = (int) (width * desiredScaleFactor);
        int inSampleSize = 1;

        //currently, calculate power of two samplesize (power instead of factor, so inc *2)
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }

        }

        return inSampleSize;
    }

    /**
     * The actual AsyncTask that will asynchronously process the image.
     */
    static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Held weakly so a pending task does not keep the view alive.
         */
        private final WeakReference<ImageView> imageViewWeakReference;

        BitmapWorkerTask(ImageView imageView) {
            imageViewWeakReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            try {
                // params[0] is the resource id, and decoding uses the default factor.
                return decodeBitmapUnchecked(TravianApplication.getApplication().getResources(), params[0]);
            } catch (Exception e) {
                TRLog.e(BitmapWorkerTask.class, "Failed to decode bitmap", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // If the view is gone or decoding failed, the placeholder stays.
            if (imageViewWeakReference.get() != null) {
                    if (bitmap != null)
                        imageViewWeakReference.get().setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Decodes an asset image and caches it under its path; the view is held weakly as in
     * BitmapWorkerTask.
     */
    static class AssetBitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewWeakReference;

        AssetBitmapWorkerTask(ImageView imageView) {
            imageViewWeakReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try (InputStream stream = TravianApplication.getApplication().getAssets().open(params[0])) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                if (bitmap != null) {
                    addBitmapToMemoryCache(params[0], bitmap);
                }
                return bitmap;
            } catch (Exception e) {
                TRLog.e(AssetBitmapWorkerTask.class, "Failed to decode asset " + params[0], e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (imageViewWeakReference.get() != null && bitmap != null) {
                imageViewWeakReference.get().setImageBitmap(bitmap);
            }
        }
    }
}
