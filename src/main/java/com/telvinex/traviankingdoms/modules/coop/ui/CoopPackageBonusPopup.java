/*
 * Full-screen popup that shows the rewards of a granted co-op package over a spinning image,
 * anchored on the activity's decor view. The constructor stores the notification and builds
 * everything through inflateViews. That method inflates the binding, wraps it in a PopupWindow,
 * wires background dismissal and the dismiss callback, then calls populateContent to fill the list
 * and start the rotation. When the popup is unregistered, an asynchronous delete request is sent
 * for its notification before the base cleanup runs.
 */
package com.telvinex.traviankingdoms.modules.coop.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.databinding.PopupCoopPackageBinding;
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.modules.coop.adapter.CoopBundlesAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

public class CoopPackageBonusPopup extends AbstractPopup {

    Notifications notifications;

    private ListView listView;
    private ImageView imageView;

    public CoopPackageBonusPopup(Notifications n, Activity activity) {
        super(
                activity.getWindow().getDecorView());
        this.notifications = n;
        // inflateViews reads anchorView and notifications, so it must run after the super call and
        // the field assignment.
        inflateViews();
    }

    @Override
    public void unregister() {
        // The delete call uses the notification's own type together with the timed display type
        // and passes a null callback, so its result is not observed.
        if (notifications != null)
            TravianController.getPlayerController().deleteNotification(notifications.getType(),
                    NotificationDisplayType.TYPE_TIMED.getType()).executeAsync(null);
        super.unregister();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void inflateViews() {
        if (anchorView == null) {
            TRLog.d(getClass(), "Parent is null!");
        }

        PopupCoopPackageBinding binding = PopupCoopPackageBinding.inflate(LayoutInflater.from(anchorView.getContext()), null, false);
        rootView = binding.getRoot();
        listView = binding.bundlesList;
        imageView = binding.highlightImage;

        ImageView characterIv = (ImageView) rootView.findViewById(R.id.coop_character_iv);
        characterIv.setImageResource(TravianDrawableFactory.getRtlSensitiveDrawableId(
                anchorView.getContext(), "bg_coopbonus_banderole_wren"));

        // Both dimensions match the parent, so the popup covers the whole screen.
        setPopupWindow(new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setMainView((ViewGroup) rootView.findViewById(R.id.pu_main));

        // Tapping the main view dismisses the popup with animation only when the base class allows
        // background dismissal.
        if (isBackgroundDismissable()) {
            getMainView().setOnClickListener(view -> onBackgroundClick(view));
        }

        populateContent();

        // Every way of closing the window, the background tap included, reaches onPopupDismissed
        // through this listener.
        getPopupWindow().setOnDismissListener(() -> onDismissed(CoopPackageBonusPopup.this));
    }

    private static void onDismissed(CoopPackageBonusPopup popup) {
        popup.onPopupDismissed();
    }

    private void onBackgroundClick(View v) {
        dismissAnimated(true);
    }

    @Override
    protected void populateContent() {
        CoopBundlesAdapter adapter = new CoopBundlesAdapter(anchorView.getContext());
        listView.setAdapter(adapter);
        adapter.loadRewards(notifications);

        // Imageview layout
        WindowManager wm = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The image side is 90% of the longer screen edge and is used for both width and height;
        // on a 1080 by 1920 display that gives 1920 × 0.9 = 1728 pixels square, centered, so the
        // image reaches past the shorter edge.
        int dimension = (int) (Math.max(size.x, size.y) * 0.9F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimension, dimension, Gravity.CENTER);
        imageView.setLayoutParams(params);

        Animation rotation = AnimationUtils.loadAnimation(anchorView.getContext(), R.anim.rotation);
        imageView.startAnimation(rotation);
    }
}
