/*
 * Keeps static, process-wide maps of a scale factor and a translation point per playground view
 * state.
 */
package com.telvinex.traviankingdoms.model.custom;

import android.graphics.PointF;

import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;

import java.util.HashMap;
import java.util.Map;

public class PlaygroundHistoryManager {

    public static Map<AbstractPlaygroundActivity.ViewStates, Float> scaleFactorHistoryMap = new HashMap<AbstractPlaygroundActivity.ViewStates, Float>();
    public static Map<AbstractPlaygroundActivity.ViewStates, PointF> translationHistoryMap = new HashMap<AbstractPlaygroundActivity.ViewStates, PointF>();

    /**
     * Replaces both maps with new empty ones instead of clearing them, so references taken earlier
     * still see the old entries.
     */
    public static void reset(){
        scaleFactorHistoryMap = new HashMap<AbstractPlaygroundActivity.ViewStates, Float>();
        translationHistoryMap = new HashMap<AbstractPlaygroundActivity.ViewStates, PointF>();
    }
    
}
