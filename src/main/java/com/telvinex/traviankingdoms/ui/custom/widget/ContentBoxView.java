/*
 * Builds a framed card: a header text view, with an optional countdown and left icon, sits above a
 * content container. Once that container exists, views added to this layout from XML or code are
 * routed into it. The constructor inflates the fixed parts and applies the styled attributes.
 * After the XML children arrive, onFinishInflate reapplies the stored header, countdown, header
 * visibility, orientation and padding. Header visibility picks the container's frame drawable, and
 * every frame change reapplies the content padding.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.util.GlobalTick;

public class ContentBoxView extends LinearLayout
{

    private boolean showHeader;
    private CountdownTextView btHeader;

    private LinearLayout mainContainer;

    /**
     * Stored as given; only HORIZONTAL is applied as horizontal, and any other value is applied to
     * the container as vertical.
     */
    private int contentOrientation = LinearLayout.VERTICAL;

    private int contentPadding = 0;

    private String header;
    /**
     * Stays 0 until setCountdown is called; a positive value makes the header setters stop the
     * countdown and lets onFinishInflate restart it.
     */
    private long countdownTime;
    private String countdownText;

    private ImageView iconHeader;

    public ContentBoxView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Stores the text and time even when there is no header view, so onFinishInflate can start the
     * countdown later; starting it also clears the header's left drawable.
     */
    public void setCountdown(String text, long countdownTime, GlobalTick tick)
    {
        this.countdownText = text;
        this.countdownTime = countdownTime;
        if(btHeader != null)
        {
            btHeader.startPrefixCountdown(text, countdownTime, tick);
            btHeader.setDrawableLeft(null);
        }
    }

    /**
     * While the constructor inflates the skeleton layout, mainContainer is still null, so the
     * header and container become direct children. After that, XML children and callers' views go
     * into the container, with the index counted among the container's children.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        if (mainContainer == null)
        {
            super.addView(child, index, params);
        }
        else
        {
            mainContainer.addView(child, index, params);
        }
    }

    /**
     * Runs after the XML children are added; each setter gets its own stored value so the views
     * match the state. The countdown restarts only for a positive stored time, and it casts the
     * context to AbstractTravianActivity to get its tick.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        setHeader(getHeader());
        if(countdownTime > 0)
        {
            setCountdown(countdownText, countdownTime, ((AbstractTravianActivity)getContext()).getGlobalTick());
        }
        setShowHeader(getShowHeader());
        setContentOrientation(getContentOrientation());
        setContentPadding(getContentPadding());
    }

    /**
     * Mirrors addView: once the container exists, only its children are cleared, so the header and
     * container stay in place.
     */
    @Override
    public void removeAllViews()
    {
        if (mainContainer == null)
        {
            super.removeAllViews();
        }
        else
        {
            mainContainer.removeAllViews();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Setting a background can replace the view's padding with the drawable's own padding, so the
     * content padding is reapplied right after. Requires mainContainer to be non-null.
     */
    public void setFrameResource(int id)
    {
        mainContainer.setBackgroundResource(id);
        setContentPadding(getContentPadding());
    }

    public void setContentOrientation(int orientation)
    {
        contentOrientation = orientation;
        if (mainContainer != null)
        {
            mainContainer.setOrientation(contentOrientation == LinearLayout.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }
    }

    /**
     * The same pixel value is applied to all four sides of the container.
     */
    public void setContentPadding(int contentPadding)
    {
        this.contentPadding = contentPadding;
        if (mainContainer != null)
        {
            mainContainer.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        }
    }

    /**
     * Shows styled text without changing the stored header string, so a later
     * setHeader(getHeader()) brings back the last plain string.
     */
    public void setHeader(SpannableString text)
    {
        if(btHeader != null)
        {
            if(countdownTime > 0) btHeader.stopCountdown();
            btHeader.setText(text);
        }
    }

    /**
     * Stores the string for onFinishInflate and, when a countdown time was set, stops the
     * countdown before showing the text.
     */
    public void setHeader(String text)
    {
        header = text;
        if(btHeader != null)
        {
            if(countdownTime > 0) btHeader.stopCountdown();
            btHeader.setText(header);
        }
    }

    public void setHeaderDrawableLeft(int drawableID)
    {
        if(btHeader != null)
        {
            btHeader.setDrawableLeft(ContextCompat.getDrawable(getContext(), drawableID));
        }
    }

    public void setHeaderDrawableLeftWithPredefinedBounds(Drawable drawable)
    {
        if(btHeader != null)
        {
            btHeader.setDrawableLeftWithPredefinedBounds(drawable);
        }
    }

    public void setHeader(int textId)
    {
        setHeader(getContext().getResources().getString(textId));
    }

    public void setHeaderCompoundDrawablePadding(int padding) {
        if(btHeader != null) {
            btHeader.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * Besides toggling the header (GONE removes its space), this picks the container frame: one
     * drawable when the header shows and another when it is hidden.
     */
    public void setShowHeader(boolean showHeader)
    {
        this.showHeader = showHeader;
        if(btHeader != null)
        {
            btHeader.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        }
        if(mainContainer != null) {
            if (showHeader) {
                setFrameResource(R.drawable.bg_card_frame_left_right_bottom);
            } else {
                setFrameResource(R.drawable.bg_card_frame);
            }
        }
    }

    /**
     * Inflates wg_container_contentbox into this vertical layout, then reads the ContentBoxView
     * attributes by index. Index 3 is the header text, applied only if present; 4 is header
     * visibility, defaulting to true; 1 is orientation; 2 is content padding; 0 is the container's
     * bottom margin. Padding and bottom margin both default to margin_normal.
     */
    public ContentBoxView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // inflate layout
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater factory = LayoutInflater.from(context);
        factory.inflate(R.layout.wg_container_contentbox, this);
        btHeader = (CountdownTextView) findViewById(R.id.header);
        mainContainer = (LinearLayout) findViewById(R.id.content);
        iconHeader = (ImageView) findViewById(R.id.img_levelup_indicator);

        // hide icon
        btHeader.setDrawableLeft(null);

        // read attrs
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentBoxView);

        final CharSequence headerAttr = a.getText(3);
        if (headerAttr != null)
        {
            setHeader(headerAttr.toString());
        }

        // setShowHeader runs before setContentPadding, so its frame change first reapplies a
        // padding of 0, which the next call then replaces.
        setShowHeader(a.getBoolean(4, true));
        setContentOrientation(a.getInt(1, LinearLayout.VERTICAL));
        setContentPadding(a.getDimensionPixelOffset(2, context.getResources().getDimensionPixelOffset(R.dimen.margin_normal)));
        setBottomMargin(a.getDimensionPixelOffset(0, context.getResources().getDimensionPixelOffset(R.dimen.margin_normal)));
        // Releases the TypedArray; it must not be read after this.
        a.recycle();
    }

    public int getContentOrientation()
    {
        return contentOrientation;
    }

    public int getContentPadding()
    {
        return contentPadding;
    }

    public String getHeader()
    {
        return header;
    }

    /**
     * Casts the container's layout params to margin params and sets only the bottom margin,
     * zeroing the other three sides.
     */
    public void setBottomMargin(int bottomMargin) {
        MarginLayoutParams contentMarginParams = (MarginLayoutParams)mainContainer.getLayoutParams();
        contentMarginParams.setMargins(0, 0, 0, bottomMargin);
        mainContainer.setLayoutParams(contentMarginParams);
    }

    public ImageView getHeaderIcon()
    {
        return iconHeader;
    }

    public boolean getShowHeader()
    {
        return showHeader;
    }
}
