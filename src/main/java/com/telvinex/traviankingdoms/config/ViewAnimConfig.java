package com.telvinex.traviankingdoms.config;

import com.telvinex.traviankingdoms.util.ui.Animator;

public abstract class ViewAnimConfig {
    public static final Animator.Ease inOutEase = Animator.Ease.IN_OUT;
    public static final Animator.Ease outEase = Animator.Ease.OUT;

    public static float dimAlpha = 0.5f;
    public static float minAlpha = 0.3f;

    public static int shortDuration = 150;
    public static int mediumDuration = 250;
    public static int longDuration = 500;

    /**
     * These copy the base durations when the class loads, so changing shortDuration,
     * mediumDuration or longDuration later doesn't change them.
     */
    public static int fadeDuration = shortDuration;
    public static int slideDuration = shortDuration;
    public static int popupDuration = mediumDuration;
    public static int collapseDuration = mediumDuration;
    public static int dimDuration = shortDuration;
    public static int pulseDuration = shortDuration;
    public static int zoomDuration = longDuration;

    /**
     * The playground's zoom range: the largest scale is maxScaleOffset above the smallest that
     * covers the view, and a first layout starts initialScaleRatio of the way between them. The
     * HUD comes back HUD_SHOW_DELAY ms after the last gesture hid it.
     */
    public static float maxScaleOffset = 1.0f;
    public static float initialScaleRatio = 0.5f;
    public static final int HUD_SHOW_DELAY = 1000;
}
