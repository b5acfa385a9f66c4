/*
 * Binds a TribePickerActivity's pager, page indicator, content box and its choose and back buttons
 * from its layout. The choose button is both stored in a field and wired to onTribeClicked. The
 * back button gets only a click handler, so it is reachable only through this binding's own view
 * reference. Each listener is debouncing, so quick repeated taps are filtered before they reach
 * the activity. unbind nulls the four fields and detaches both listeners, and throws if it is
 * called a second time.
 */
package com.telvinex.traviankingdoms.ui.activity.tutorial;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.ExpandableContentBox;
import com.viewpagerindicator.CirclePageIndicator;

public class TribePickerActivity_ViewBinding implements Unbinder {
    private TribePickerActivity target;

    private View view2131296485;

    private View view2131296484;

    public TribePickerActivity_ViewBinding(final TribePickerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both looks up and casts, so a missing id or a view of another
        // class fails here, during binding, rather than later in the activity.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.tribepicker_pager, "field 'mPager'", ViewPager.class);
        target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.tribepicker_pagerindicator, "field 'mPagerIndicator'", CirclePageIndicator.class);
        view = Utils.findRequiredView(source, R.id.btn_tribepicker_choose, "field 'mButtonTribePickerChoose' and method 'onTribeClicked'");
        target.mButtonTribePickerChoose = Utils.castView(view, R.id.btn_tribepicker_choose, "field 'mButtonTribePickerChoose'", Button.class);
        view2131296485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTribeClicked();
            }
        });
        target.mContentBox = Utils.findRequiredViewAsType(source, R.id.tribepicker_contentbox, "field 'mContentBox'", ExpandableContentBox.class);
        // The back button has no field on the activity, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.btn_tribepicker_back, "method 'onBackClicked'");
        // This reference is the only handle on the back button, and unbind needs it to clear the
        // listener.
        view2131296484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TribePickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting the target to null first marks the binding as used, so a repeated unbind hits
        // the IllegalStateException above.
        this.target = null;

        target.mPager = null;
        target.mPagerIndicator = null;
        target.mButtonTribePickerChoose = null;
        target.mContentBox = null;

        view2131296485.setOnClickListener(null);
        view2131296485 = null;
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
    }
}
