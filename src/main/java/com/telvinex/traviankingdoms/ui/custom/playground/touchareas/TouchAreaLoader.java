package com.telvinex.traviankingdoms.ui.custom.playground.touchareas;

import android.content.Context;

import com.telvinex.traviankingdoms.util.TRLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads touch areas from a JSON asset. The asset holds one object whose keys name the areas (a
 * building type, or an area id for ComplexTouchArea) and whose values are the polygon of that
 * area as a flat array of whole pixel coordinates x0, y0, x1, y1, ... Each key maps to an
 * ArrayList of Integers in the same order. A missing or unreadable asset gives null.
 */
public class TouchAreaLoader {

    private TouchAreaLoader() {
    }

    public static HashMap load(Context context, String assetPath) {
        String json = readAsset(context, assetPath);
        if (json == null) {
            return null;
        }

        try {
            JSONObject areas = new JSONObject(json);
            HashMap result = new HashMap();
            Iterator<String> keys = areas.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray coordinates = areas.getJSONArray(key);
                ArrayList points = new ArrayList(coordinates.length());
                for (int i = 0; i < coordinates.length(); i++) {
                    points.add(coordinates.getInt(i));
                }
                result.put(key, points);
            }
            return result;
        } catch (JSONException e) {
            TRLog.e(TouchAreaLoader.class, "Invalid touch areas in " + assetPath, e);
            return null;
        }
    }

    /**
     * Same format as load; the keys of this asset are area ids.
     */
    public static HashMap loadTouchAreas(Context context, String assetPath) {
        return load(context, assetPath);
    }

    private static String readAsset(Context context, String assetPath) {
        if (assetPath == null) {
            return null;
        }
        try (InputStream stream = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            TRLog.e(TouchAreaLoader.class, "Could not read touch areas " + assetPath, e);
            return null;
        }
    }
}
