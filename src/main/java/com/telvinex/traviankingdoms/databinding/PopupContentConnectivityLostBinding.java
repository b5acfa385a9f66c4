/*
 * Binds a popup content layout made of a button, a progress bar and a text, all under a
 * LinearLayout root. bind checks them in that order and throws on the first absent view, naming
 * its resource.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupContentConnectivityLostBinding {
    public final Button puBackToLoginScreen;
    public final ProgressBar puConnLostProgress;
    public final TextView puConnLostText;
    private final LinearLayout rootView;

    private PopupContentConnectivityLostBinding(final LinearLayout rootView, final Button puBackToLoginScreen, final ProgressBar puConnLostProgress, final TextView puConnLostText) {
        this.rootView = rootView;
        this.puBackToLoginScreen = puBackToLoginScreen;
        this.puConnLostProgress = puConnLostProgress;
        this.puConnLostText = puConnLostText;
    }

    /**
     * missingId begins at pu_back_to_login_screen. With the button and progress bar present but
     * the text missing, the exception message ends in id/pu_conn_lost_text.
     */
    public static PopupContentConnectivityLostBinding bind(final View view) {
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.pu_back_to_login_screen;
        final Button button = ViewBindings.findChildViewById(view, missingId);
        if (button != null) {
            missingId = R.id.pu_conn_lost_progress;
            final ProgressBar progressBar = ViewBindings.findChildViewById(view, missingId);
            if (progressBar != null) {
                missingId = R.id.pu_conn_lost_text;
                final TextView textView = ViewBindings.findChildViewById(view, missingId);
                if (textView != null) {
                    // All three views are non-null at this point, and bind is the only caller of
                    // the private constructor, so a constructed binding never has null fields.
                    return new PopupContentConnectivityLostBinding((LinearLayout) view, button, progressBar, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
