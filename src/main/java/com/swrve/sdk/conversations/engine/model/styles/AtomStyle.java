package com.swrve.sdk.conversations.engine.model.styles;

import android.graphics.Color;

import java.io.Serializable;

public class AtomStyle implements Serializable {

    public String type;
    public int border_radius;
    private BackgroundStyle bg;

    private ForegroundStyle fg;

    public int a() {
        return border_radius;
    }

    public BackgroundStyle b () {
        return bg;
    }

    public ForegroundStyle c () {
        return fg;
    }

    /**
     * Transparent unless bg's c() is true; Color.parseColor throws IllegalArgumentException on an
     * unrecognised colour string.
     */
    public int d() {
        return b().c() ? Color.parseColor(b().b()) : Color.TRANSPARENT;
    }

    public int e() {
        return Color.parseColor(c().b());
    }

    /**
     * Case-insensitive; a null type throws NullPointerException.
     */
    public boolean f(){
        return type.equalsIgnoreCase("solid");
    }

    public boolean g(){
        return type.equalsIgnoreCase("outline");
    }
}
