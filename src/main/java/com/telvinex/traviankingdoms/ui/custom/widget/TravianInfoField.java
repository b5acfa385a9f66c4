package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.util.ui.BitmapCache;

/**
 * A compound field consisting of an ImageView and a TextView.
 * These are align in a linear layout and can be accessed by the public methods.
 */
public class TravianInfoField extends FrameLayout {

    private View root;
    private ImageView iconView;
    private TextView textView;

    public TravianInfoField(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout to it and returns this view, so
        // root is the field itself.
        this.root = LayoutInflater.from(context).inflate(R.layout.inc_travian_info_item, this);
        iconView = (ImageView) root.findViewById(R.id.infoCell_icon);
        textView = (TextView) root.findViewById(R.id.infoCell_text);
    }

    /**
     * Sets the icon.
     * @param resourceId the resoure id of the icon
     */
    public void setIcon(final int resourceId) {
        // Both setters do nothing if the layout lacks the icon view.
        if (iconView != null) {
            if (resourceId != 0) {

                // Scale
                Drawable d = getContext().getResources().getDrawable(resourceId);
                // The icon is only scaled down, never up. With an icon_height of 48px, a 96px-high
                // drawable gives s = 0.5 and is drawn at half size, while a 24px one gives s = 2,
                // capped to 1.
                float s = (float) getContext().getResources().getDimensionPixelOffset(R.dimen.icon_height) / (float) d.getIntrinsicHeight();
                float scale = Math.min(1, s);
                // This cast requires the icon's parent in the inflated layout to be a
                // LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                // The casts truncate, so 45.6px becomes 45px.
                lp.width = (int)(d.getIntrinsicWidth() * scale);
                lp.height = (int)(d.getIntrinsicHeight() * scale);
                iconView.setLayoutParams(lp);

                // Display
                iconView.setImageDrawable(d);
            } else {
                // A resourceId of 0 clears the icon without touching its size.
                iconView.setImageDrawable(null);
            }
        }
    }

    /**
     * Sets the icon loaded from the assets. If path is null, erases iconView
     * @param path the path to the asset
     */
    public void setIconFromAssets(final String path) {
        if (iconView != null) {
            if (path != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                // Asset icons are always forced into an icon_height square, whatever their aspect
                // ratio.
                lp.width = getContext().getResources().getDimensionPixelOffset(R.dimen.icon_height);
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.icon_height);
                iconView.setLayoutParams(lp);

                BitmapCache.loadBitmapFromAssets(path, iconView);
            } else {
                iconView.setImageDrawable(null);
            }
        }
    }

    /**
     * Sets the text
     * @param resourceId the resource id of the text
     */
    public void setText(final int resourceId) {
        if (textView != null) textView.setText(resourceId);
    }

    /**
     * Sets the textColor
     * @param color the color of the text
     */
    public void setTextColor(final int color){
        if (textView != null) textView.setTextColor(color);
    }

    /**
     * Sets the text
     * @param string the text as string
     */
    public void setText(final CharSequence string) {
        if (textView != null) textView.setText(string);
    }
}
