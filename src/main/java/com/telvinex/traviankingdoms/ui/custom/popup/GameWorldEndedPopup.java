/*
 * Shows a full-screen message that the game world has ended, naming the builder passed in. It is
 * anchored to the activity's decor view. It overrides the base inflation and builds its own
 * binding, popup window and main view. It then sizes and starts a rotating image behind the
 * localized message.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.PopupGameworldEndedBinding;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * Popup shown when the game world has ended
 */
public class GameWorldEndedPopup extends AbstractPopup {
    private final String builderName;
    private ImageView spinnerImage;
    private TextView messageText;

    /**
     * Constructor to instantiate from code
     *
     * @param context       activity context
     */
    public GameWorldEndedPopup(String builderName, Activity context) {
        // Anchors to the activity window's decor view, so the popup is not tied to any particular
        // on-screen control.
        super(context.getWindow().getDecorView());
        this.builderName = builderName;
        inflateViews();
    }

    // --- Listener ---

    /**
     * Click handler for the background view that dismisses the popup.
     *
     * @param view
     */
    private void onBackgroundClick(View view) {
        dismissAnimated(true);
    }

    // --- Abstract methods and overrides ---

    @Override
    protected int getLayoutId() {
        // The overridden inflateViews builds its own binding and never calls getLayoutId, so this
        // value is not used.
        return 0;
    }

    @Override
    protected void inflateViews() {
        if (anchorView == null) {
            TRLog.d(getClass(), "Parent is null!");
        }

        PopupGameworldEndedBinding inflated = PopupGameworldEndedBinding.inflate((LayoutInflater) anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        rootView = inflated.getRoot();

        spinnerImage = inflated.bgHighlight;
        messageText = inflated.builderText;

        // MATCH_PARENT in both directions makes the popup cover the whole window.
        setPopupWindow(new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        setMainView(inflated.wrapper);

        // The background dismisses the popup only when isBackgroundDismissable allows it; the
        // dismissal passes true for moveToStack.
        if (isBackgroundDismissable()) {
            getMainView().setOnClickListener(this::onBackgroundClick);
        }

        // Runs after spinnerImage, messageText and the popup window are set, since populateContent
        // uses the first two.
        populateContent();

        getPopupWindow().setOnDismissListener(this::onPopupDismissed);
    }

    @Override
    protected void populateContent() {
        final WindowManager wm = (WindowManager)anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Makes the spinner a square 90% of the longer display side, truncated to int. On a 1080
        // by 1920 display this gives 1728 by 1728, so it overflows the shorter side and is
        // centered.
        int actualSize = (int)(Math.max(size.x, size.y) * 0.9f);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(actualSize, actualSize, Gravity.CENTER);
        spinnerImage.setLayoutParams(params);

        Animation rotation = AnimationUtils.loadAnimation(anchorView.getContext(), R.anim.rotation);
        spinnerImage.startAnimation(rotation);

        // The wwBuilderName placeholder in the message is filled with the name given to the
        // constructor.
        messageText.setText(Loca.getSpannableString(R.string.game_world_ended_message, new Object[]{"wwBuilderName", builderName}));
    }
}
