/*
 * Attribute tables for the views' obtainStyledAttributes calls: each int array lists attribute
 * ids, and each Name_attribute constant is that attribute's position in its array, so
 * AutofitTextView_resizeEnabled, 2, reads the third entry.
 */
package com.evralin;

public abstract class R$styleable {
    public static final int[] AutofitTextView = { 2130969404, 2130969416, 2130969541 };
    public static final int AutofitTextView_maxTextSize = 0;
    public static final int AutofitTextView_minTextSize = 1;
    public static final int AutofitTextView_resizeEnabled = 2;
    public static final int[] CustomFontTextView = { 2130968729, 2130968730, 2130969204, 2130969505 };
    public static final int CustomFontTextView_boldFont = 0;
    public static final int CustomFontTextView_boldItalicFont = 1;
    public static final int CustomFontTextView_italicFont = 2;
    public static final int CustomFontTextView_plainFont = 3;
}
