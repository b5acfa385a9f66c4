/*
 * A vertical panel whose header the user drags, taps or flings to slide it between two vertical
 * positions, showing the tutorial header and four description texts. On the first measure with a
 * nonzero height it computes both positions from its own layout, its header, its content and a
 * banderole view in its grandparent, then slides into place. Touches on the header move the panel
 * directly; on release a short tap toggles it, a longer drag snaps it by position, and the gesture
 * detector can override that with a fling direction.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

import com.telvinex.traviankingdoms.R;

import java.util.Date;

public class ExpandableContentBox extends LinearLayout {

    // expanded = collapsedY
    private boolean expanded = false;
    /**
     * Stays 0 until onMeasure has computed the positions; a 0 value is what makes onMeasure try
     * again.
     */
    private float expandedY = 0;
    private float collapsedY;
    /**
     * Holds raw screen Y, so the reference point does not shift while the panel itself moves under
     * the finger.
     */
    private float lastTouchY = 0;

    private View headerView;
    private ImageView expandImage;
    private LinearLayout contentLayout;

    private TextView headerText;
    private TextView shortDescriptionText;
    private TextView merchantDescriptionText;
    private TextView troopsDescriptionText;
    private TextView specialDescriptionText;

    private GestureDetectorCompat gestureDetector;

    private View.OnTouchListener touchListener = new OnTouchListener() {

        private long downTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = MotionEventCompat.getActionMasked(event);

            // Raw Y is used because view-relative Y would change as setY moves the panel.
            float newY = event.getRawY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Stored to tell a short tap from a drag when the finger is lifted.
                    downTime = new Date().getTime();
                    lastTouchY = newY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Here the view is translated based on the change in
                    // its
                    // position from where it was when the touch event was
                    // fired
                    float diffY = newY - lastTouchY;

                    setY(getY() + diffY);
                    // This is a cheap way to prevent scrolling off the top
                    // of the parent view.
                    // It would be more complete to also prevent scrolling
                    // off
                    // the bottom.

                    if (getY() <= 0.0f) {
                        setY(0.0f);
                    }
                    invalidate();
                    lastTouchY = newY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    // A press under 200 milliseconds counts as a tap; passing the field toggles
                    // the state because setExpanded stores the inverse of its argument.
                    if ((new Date().getTime() - downTime) < 200) {
                        // if its a short click we toggle the expanded state
                        setExpanded(expanded);
                    } else {
                        // otherwise we decide based on location
                        setExpanded(getY() > (getHeight() / 2));
                    }
            }
            // The detector runs after the switch, so on release a fling's setExpanded call
            // replaces the target chosen above.
            gestureDetector.onTouchEvent(event);
            return true;
        }

    };


    public ExpandableContentBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    /**
     * The field ends up holding the opposite of the requested state, which is exactly the argument
     * a later tap needs to toggle back.
     */
    public void setExpanded(boolean _expanded) {
        expanded = !_expanded;
        if (_expanded) {
            // The arrow turns with the panel: 0 degrees at expandedY, 180 at collapsedY.
            animate().y(expandedY);
            expandImage.animate().rotation(0);
        } else {
            animate().y(collapsedY);
            expandImage.animate().rotation(180);
        }
    }

    public void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.wg_expandable_content_box, this);

        gestureDetector = new GestureDetectorCompat(context, new ExpandGestureDetector());

        headerView = findViewById(R.id.header);
        headerText = (TextView) findViewById(R.id.header_text);
        // Only the header receives drag and tap handling; the content area does not react.
        headerView.setOnTouchListener(touchListener);
        expandImage = (ImageView) findViewById(R.id.expand_image);
        contentLayout = (LinearLayout) findViewById(R.id.content);

        shortDescriptionText = (TextView) findViewById(R.id.content_description_short);
        merchantDescriptionText = (TextView) findViewById(R.id.content_description_merchant);
        troopsDescriptionText = (TextView) findViewById(R.id.content_description_troops);
        specialDescriptionText = (TextView) findViewById(R.id.content_description_special);
    }

    public void setDescriptions(SpannableString shortDesc, SpannableString merchantDesc, SpannableString troopsDesc, SpannableString specialDesc) {
        shortDescriptionText.setText(shortDesc);
        merchantDescriptionText.setText(merchantDesc);
        troopsDescriptionText.setText(troopsDesc);
        specialDescriptionText.setText(specialDesc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs only once the view has a height; until then, or while any lookup below fails,
        // expandedY stays 0 and the next measure retries.
        if (expandedY == 0 && getHeight() != 0) {
            // wait until the view is fully measured

            FrameLayout parent = (FrameLayout) getParent();

            if (parent == null) return;

            FrameLayout grandParent = (FrameLayout) parent.getParent();
            if (grandParent == null) return;

            int grandParentId = grandParent.getId();

            ImageView tribebanderole = grandParent.findViewById(R.id.tribe_banderole_view);

            if (tribebanderole == null) return;

            // add half of tribebanderole height, because we don't want to overlap the banderole image
            expandedY = getY() + getHeight() - headerView.getHeight() - tribebanderole.getHeight() / 2;
            // collapsedY leaves the header, the content and its bottom padding within the original
            // area; expandedY leaves the header and half the banderole.
            collapsedY = getY() + getHeight() - headerView.getHeight() - contentLayout.getHeight() - contentLayout.getPaddingBottom();

            // Starts one header height below expandedY and slides up to it over 500 milliseconds
            // as the panel is first shown.
            setY(expandedY + headerView.getHeight());
            setVisibility(View.VISIBLE);
            animate().y(expandedY).setDuration(500);
        }

    }

    public void setHeader(String text) {
        headerText.setText(text);
    }

    public interface OnExpandListener {

    }

    public void setOnExpandListener(final OnExpandListener listener) {

    }

    private class ExpandGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only mainly vertical flings count; a downward fling moves to expandedY and an upward
            // one to collapsedY.
            if (Math.abs(velocityY) > Math.abs(velocityX)) {
                setExpanded(velocityY > 0);
                if (velocityY > 0) {
                    if (expanded) {
                        setExpanded(true);
                    }
                } else {
                    if (!expanded) {
                        setExpanded(false);
                    }
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Reports the down event as handled.
            return true;
        }

    }
}
