/*
 * A text view that shrinks its font to fit its space. Single-line text gets a binary search for
 * the largest size whose width fits inside the padding, clamped to minTextSize. Multi-line text
 * shrinks 0.5px per layout pass while lines past maxLines are cut off, and at minTextSize an END
 * ellipsis is added by hand. onMeasure and onTextChanged reset the size to maxTextSize before
 * refitting, and isInternalResize marks the view's own measure and setText calls so those resets
 * and text captures are skipped.
 */
package com.evralin.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evralin.R$styleable;

/**
 * Subclass of {@link CustomFontTextView} that auto fits it's text size to the current width and height
 */
public class AutofitTextView extends CustomFontTextView {

    private float maxTextSize;
    private float minTextSize;
    private float precision;
    /**
     * True only around the view's own measure and setText calls, so onMeasure and onTextChanged do
     * not undo a shrink in progress.
     */
    private boolean isInternalResize = false;

    private TextUtils.TruncateAt savedEllipsize;
    private float currentTextSize;

    private Paint paint;
    private boolean resizingEnabled = true;
    private int maxLines;

    /**
     * Hold the raw MeasureSpec values from the last onMeasure, not pixel sizes, so autofitText can
     * re-measure with the same constraints.
     */
    private int measuredWidth;
    private int measuredHeight;
    private int ellipsisOffset;
    /**
     * text is the last externally set text and is what getText returns; sourceText follows every
     * change, including the ellipsized copy.
     */
    private CharSequence text;
    private CharSequence sourceText;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDefaults();

        // Attribute values override the defaults from initDefaults: min falls back to 15dp, max to
        // the text size the superclass set.
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.AutofitTextView);
        minTextSize = a.getDimension(R$styleable.AutofitTextView_minTextSize, getResources().getDisplayMetrics().density * 15);
        maxTextSize = a.getDimension(R$styleable.AutofitTextView_maxTextSize, getTextSize());
        resizingEnabled = a.getBoolean(R$styleable.AutofitTextView_resizeEnabled, true);
        a.recycle();
    }

    /**
     * Halves [start, end] until it is narrower than precision and returns start, the lower bound:
     * with 0..40 and precision 0.5, seven halvings leave a range of 0.3125 whose lower end fits,
     * unless some mid matches targetWidth exactly and is returned.
     */
    private float findFittingTextSize(Resources resources, String text, float targetWidth, float start, float end) {
        float mid = (start + end) / 2;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, resources.getDisplayMetrics()));
        float computed = paint.measureText(text);
        if (end - start < precision) {
            return start;
        } else if (computed > targetWidth) {
            return findFittingTextSize(resources, text, targetWidth, start, mid);
        } else if (computed < targetWidth) {
            return findFittingTextSize(resources, text, targetWidth, mid, end);
        } else
            return mid;
    }

    private void initDefaults() {
        setMinTextSize((int) (getResources().getDisplayMetrics().density * 15.0f));
        setMaxTextSize((int) getTextSize());
        precision = 0.5f;
        paint = new Paint();
    }

    /**
     * Sets ellipsisOffset as a side effect; reports truncation only when a line limit is set, the
     * layout reached it, and the last allowed line ends before the full text.
     */
    private boolean isTextTruncated() {
        Layout l = getLayout();
        if (l != null) {
            int lines = l.getLineCount();
            if (maxLines > 0 && lines >= maxLines) {
                // Number of lines is equal to or greater than max lines

                // Offset of char after max lines
                ellipsisOffset = l.getLineEnd(maxLines - 1);
                // We know the text is truncated if the ellipsis offset is less than length
                if (ellipsisOffset < sourceText.length()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void autofitText() {
        boolean truncated = isTextTruncated();

        // Ellipsize is saved and removed before shrinking; savedEllipsize keeps the last non-null
        // value for the END check below.
        if (getEllipsize() != null) {
            // Store current ellipsize
            savedEllipsize = getEllipsize();
            // Need remove ellipsize, because it leads text to be one line wide
            setEllipsize(null);
        }

        // One 0.5px step per call; the layout pass that follows calls back through onLayout, so a
        // 20px max and 15px min take at most ten steps.
        if (truncated && currentTextSize > minTextSize) {
            // decrease by 0.5
            float newTextSize = (float) (currentTextSize - 0.5);
            currentTextSize = newTextSize;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
            isInternalResize = true;
            // setTextSize doesn't trigger a resize so calling measure does
            measure(measuredWidth, measuredHeight);
            isInternalResize = false;
        } else {
            if (truncated) {
                if (savedEllipsize == TextUtils.TruncateAt.END) {
                    // Three characters are replaced by the dots, so offset 10 keeps characters 0
                    // to 6 plus "...", 10 in total; an offset under 3 leaves the text as is.
                    if (ellipsisOffset - 3 < 0) {
                        // Stop! Ellipse is longer than what we want to show
                        return;
                    }

                    // Smallest size possible
                    isInternalResize = true;
                    setText(text.subSequence(0, ellipsisOffset - 3) + "...");
                    isInternalResize = false;
                }
            }
        }

    }

    private void fitTextToWidth(String text, int width) {
        // Return if the we have no width
        if (width <= 0) {
            return;
        }

        // Get the context and the resources
        Context context = getContext();
        // System resources are the fallback when there is no context; applyDimension with
        // COMPLEX_UNIT_PX leaves the size unchanged either way.
        Resources resources = Resources.getSystem();
        float size = maxTextSize;

        // Get the available width after taking off padding
        int availableWidth = width - this.getPaddingLeft() - this.getPaddingRight();

        if (context != null) {
            resources = context.getResources();
        }

        // Update the text paint object
        paint.set(this.getPaint());
        paint.setTextSize(size);

        // Compute the text size only when it doesn't fit
        if (paint.measureText(text) > availableWidth) {
            size = findFittingTextSize(resources, text, availableWidth, 0, size);
            if (size < minTextSize) {
                size = minTextSize;
            }
        }
        // Update text size
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private void refit(String text, int width) {
        // Do nothing if text auto fitting is turned off
        if (!resizingEnabled) {
            return;
        }

        if (isSingleLine()) {
            fitTextToWidth(text, width);
        } else {
            autofitText();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!isSingleLine()) {
            autofitText();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = widthMeasureSpec;
        measuredHeight = heightMeasureSpec;

        if (!isInternalResize) {
            if (maxTextSize > 0) {
                currentTextSize = maxTextSize;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        refit(text.toString(), width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(this.getText().toString(), w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        // External changes capture the new text and restart from maxTextSize; sourceText is
        // updated in both cases so isTextTruncated measures against what is displayed.
        if (!isInternalResize) {
            this.text = text;

            if (maxTextSize > 0) {
                currentTextSize = maxTextSize;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            }
        }
        sourceText = text;
        super.onTextChanged(text, start, before, after);
        refit(this.getText().toString(), this.getWidth());
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Keeps the maxLines field in step, so a fixed count from setLines also limits the
        // multi-line shrink.
        setMaxLines(lines);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
    }

    /**
     * Also resets currentTextSize, so the next multi-line shrink starts from the new maximum.
     */
    public void setMaxTextSize(int maxTextSize) {
        currentTextSize = maxTextSize;
        this.maxTextSize = maxTextSize;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getPrecision() {
        return precision;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public boolean isSingleLine() {
        // getLineCount is 0 before the first layout, so the view counts as single-line until then.
        return getLineCount() <= 1;
    }

    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setPrecision(float precision) {
        this.precision = precision;
    }

    public void setResizingEnabled(boolean resizingEnabled) {
        this.resizingEnabled = resizingEnabled;
    }

}
