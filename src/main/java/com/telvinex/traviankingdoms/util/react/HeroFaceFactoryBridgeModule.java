/*
 * React Native module "HeroFaceFactory" that layers the drawables named by JavaScript into one
 * bitmap, in list order, and resolves the promise with that image as Base64-encoded PNG. Names
 * that match no drawable, or that fail, are skipped. The promise is rejected only when no image
 * could be drawn at all.
 */
package com.telvinex.traviankingdoms.util.react;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableNativeArray;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class HeroFaceFactoryBridgeModule extends ReactContextBaseJavaModule {

    public HeroFaceFactoryBridgeModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "HeroFaceFactory";
    }

    @ReactMethod
    public void composeImagesByName(ReadableArray imageNames, Promise promise) {

        ReadableNativeArray hfImagesArray = (ReadableNativeArray) imageNames;
        ArrayList<Object> hfImages = new ArrayList<Object>(hfImagesArray.toArrayList());

        // create full picture for HERO-FaceFactory
        Context context = getReactApplicationContext().getApplicationContext();
        Bitmap bm = null;

        Canvas canvas = null;
        // These defaults are replaced by the first drawn image's size before anything is drawn.
        int width = 125;
        int height = 125;

        // Names are consumed from the front, so earlier names end up beneath later ones on the
        // canvas.
        while (hfImages.size() > 0) {
            // replace - with _ to get a valid resId
            String currentImgName = ((String) hfImages.remove(0)).replaceAll("-", "_");
            Log.d("HeroFaceFactory", "current Name is " + currentImgName);

            try {
                int resId = getResIdForFilename(currentImgName);
                // getIdentifier returns 0 for an unknown name, and that name is skipped.
                if (resId > 0) {

                    Drawable currentImg = context.getResources().getDrawable(resId);
                    // The first image found fixes the canvas size and must be a BitmapDrawable.
                    // Any other type throws ClassCastException, which is caught, so the canvas
                    // stays unset until a later image succeeds.
                    if (canvas == null) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) currentImg;
                        width = bitmapDrawable.getBitmap().getWidth();
                        height = bitmapDrawable.getBitmap().getHeight();

                        bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bm);
                    }

                    // Each later image is stretched to the size of the first image.
                    currentImg.setBounds(0, 0, width, height);
                    currentImg.draw(canvas);
                } else {
                    Log.d("HeroFaceFactory", "no resource found for " + currentImgName);
                }
            } catch (Exception e) {
                // Failures such as a non-string entry skip only the current name.
                e.printStackTrace();
            }
        }

        if (bm != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byte_arr = stream.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded output.
            String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);

            promise.resolve(image_str);
        } else {
            // Reached only when no name produced a drawn image, including when the list is empty.
            promise.reject("E_ERROR", "could not combine drawables");
        }
    }

    private int getResIdForFilename(String resId) {
       Context context = getReactApplicationContext().getApplicationContext();

       return context.getResources().getIdentifier(resId, "drawable", context.getPackageName());
    }
}
