package com.evralin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evralin.R$styleable;

/**
 * Dynamically exchanges the typefaces of a TextView based on its plain, bold,
 * italic, bold italic. Set the typeface using XML by specifying the custom
 * namespace followed by the file name of your assets. It supports different
 * fonts for whichever type faces are specified.
 * 
 */
public abstract class CustomFontTextView extends TextView {
    /**
     * Plain font, used when no typeface is set.
     */
    private Typeface plainFont;

    /**
     * Bold font, used when the typeface is bold only.
     */
    private Typeface boldFont;

    /**
     * Italic font, used when the typeface is italic only.
     */
    private Typeface italicFont;

    /**
     * Bold italic font, used when the typeface is bold and italic.
     */
    private Typeface boldItalicFont;

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each attribute is an asset path. A missing attribute leaves that font null.
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.CustomFontTextView);

        boolean hasCustomFont = false;

        String f;

        // Plain
        f = a.getString(R$styleable.CustomFontTextView_plainFont);
        if (f != null) {
            plainFont = Typeface.createFromAsset(getContext().getAssets(), f);
        }

        // Bold
        f = a.getString(R$styleable.CustomFontTextView_boldFont);
        if (f != null) {
            boldFont = Typeface.createFromAsset(getContext().getAssets(), f);
        }

        // Italic
        f = a.getString(R$styleable.CustomFontTextView_italicFont);
        if (f != null) {
            italicFont = Typeface.createFromAsset(getContext().getAssets(), f);
        }

        // Bold italic
        f = a.getString(R$styleable.CustomFontTextView_boldItalicFont);
        if (f != null) {
            boldItalicFont = Typeface.createFromAsset(getContext().getAssets(), f);
        }

        a.recycle();

        // Picks the font that matches the style of the existing typeface. The plain font is used
        // only when there is no typeface at all. A typeface that is neither bold nor italic keeps
        // its own font. A matching font that was not given leaves the typeface as it is.
        if (this.getTypeface() != null) {
            if (this.getTypeface().isBold() && this.getTypeface().isItalic()) {
                if (boldItalicFont != null) {
                    this.setTypeface(boldItalicFont);
                    hasCustomFont = true;
                }
            } else if (this.getTypeface().isItalic()) {
                if (italicFont != null) {
                    this.setTypeface(italicFont);
                    hasCustomFont = true;
                }
            } else if (this.getTypeface().isBold()) {
                if (boldFont != null) {
                    this.setTypeface(boldFont);
                    hasCustomFont = true;
                }
            }
        } else {
            if (plainFont != null) {
                this.setTypeface(plainFont);
                hasCustomFont = true;
            }
        }

        // Adds subpixel positioning and keeps every flag that was already set.
        this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        // Must run after the typeface is chosen, because the layer type depends on whether a
        // custom font was applied.
        updateLayerType(hasCustomFont);
    }

    private void updateLayerType(boolean hasCustomFont) {
        // A software layer when a custom font is applied, otherwise a hardware layer, both using
        // the view's own paint.
        if (hasCustomFont) {
            this.setLayerType(TextView.LAYER_TYPE_SOFTWARE, this.getPaint());
        } else {
            this.setLayerType(TextView.LAYER_TYPE_HARDWARE, this.getPaint());
        }
    }

}
