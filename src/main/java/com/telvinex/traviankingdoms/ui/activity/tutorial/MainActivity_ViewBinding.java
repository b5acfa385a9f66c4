/*
 * Binds a MainActivity's play-now and login buttons from its layout into the activity's fields,
 * and sends their clicks to the activity's handlers. The constructor finds each required view
 * under the source view, stores it in the target's field, keeps its own reference to it, and
 * attaches a debouncing click listener. unbind reverses all of this and may run only once.
 */
package com.telvinex.traviankingdoms.ui.activity.tutorial;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View view2131296480;

    private View view2131296478;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView throws when the id is not in the layout, and uses the
        // description string to name the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_playnow, "field 'mButtonPlayNow' and method 'onPlayNowClicked'");
        target.mButtonPlayNow = Utils.castView(view, R.id.btn_playnow, "field 'mButtonPlayNow'", Button.class);
        // The view is also kept here, so unbind can still remove its listener after the activity's
        // field has been set to null.
        view2131296480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPlayNowClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mButtonLogin' and method 'onLoginClicked'");
        target.mButtonLogin = Utils.castView(view, R.id.btn_login, "field 'mButtonLogin'", Button.class);
        view2131296478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLoginClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so a second unbind call fails at the null
        // check above rather than clearing things twice.
        this.target = null;

        target.mButtonPlayNow = null;
        target.mButtonLogin = null;

        // Dropping the listeners breaks the link from the views back to the activity through the
        // anonymous click handlers.
        view2131296480.setOnClickListener(null);
        view2131296480 = null;
        view2131296478.setOnClickListener(null);
        view2131296478 = null;
    }
}
