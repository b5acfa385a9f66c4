/*
 * Serializable style for one conversation element, made of a type, a border radius and background
 * and foreground styles, with helpers that turn their colour text into Android colour ints.
 */
package com.swrve.sdk.conversations.engine.model.styles;

import android.graphics.Color;

import java.io.Serializable;

public class AtomStyle implements Serializable {

    public String type;
    public int border_radius;
    private BackgroundStyle bg;

    private ForegroundStyle fg;

    public int getBorderRadius() {
        return border_radius;
    }

    public BackgroundStyle getBg() {
        return bg;
    }

    public ForegroundStyle getFg() {
        return fg;
    }

    /**
     * Falls back to Color.TRANSPARENT when getBg().c() is false; Color.parseColor throws
     * IllegalArgumentException on text it cannot parse, and a null bg throws NullPointerException.
     */
    public int getBgColorInt() {
        return getBg().c() ? Color.parseColor(getBg().b()) : Color.TRANSPARENT;
    }

    public int getTextColorInt() {
        return Color.parseColor(getFg().b());
    }

    /**
     * type must be non-null; matching ignores case, so "SOLID" also counts.
     */
    public boolean isSolidStyle(){
        return type.equalsIgnoreCase("solid");
    }

    public boolean isOutlineStyle(){
        return type.equalsIgnoreCase("outline");
    }
}
