package com.telvinex.traviankingdoms.ui.custom.popup;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.animation.OldAnimatorEndListener;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Abstract base class for popups
 */
public abstract class AbstractPopup
{

    /** Listener to notify object that the popup was dismissed **/
    public interface OnDismissedListener
    {
        public void onDismissed();
    }

    /** view the popup is aligned to **/
    final protected View anchorView;

    /** Activity hosting the popup **/
    private final AbstractTravianActivity activity;

    /** Our popups instance to popupWindow **/
    private PopupWindow popupWindow = null;

    /** Main view of the popup, dismisses it on click if allowed **/
    private ViewGroup mainView = null;

    /** The root popup view **/
    protected ViewGroup rootView = null;

    /** The content view of the popup **/
    protected View contentView = null;

    /** If the content view needs scrolling it will be inside this scroll view **/
    private ScrollView contentScrollView = null;

    /** The view that holds the header content **/
    protected LinearLayout headerLayout = null;

    /** The view that holds the footer content **/
    protected LinearLayout footerLayout = null;

    /** Notifiy one listener that the popup was dismissed **/
    private WeakReference<OnDismissedListener> dismissListener = null;

    /**
     * Main constructor of the popup
     * @param parentView the view the popup will be aligned to
     */
    public AbstractPopup(final View parentView)
    {
        this.anchorView = parentView;
        this.activity = findActivity();
    }

    private AbstractTravianActivity findActivity()
    {
        if (this.anchorView.getContext() instanceof AbstractTravianActivity)
        {
            return ((AbstractTravianActivity) this.anchorView.getContext());
        }

        View content = this.anchorView.findViewById(android.R.id.content);
        if (content != null && content.getContext() instanceof AbstractTravianActivity)
        {
            return ((AbstractTravianActivity) content.getContext());
        }

        Context context = this.anchorView.getContext();
        while (context instanceof ContextWrapper)
        {
            if (context instanceof AbstractTravianActivity)
            {
                return ((AbstractTravianActivity) context);
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Dismiss popup and remove from activity
     */
    private void dismissAndRemove()
    {
        if (this.popupWindow.isShowing())
        {
            this.popupWindow.dismiss();
        }

        activity.removePopup(this);
    }

    /**
     * Called when background is clicked
     */
    private void onBackgroundClick(View view)
    {
        dismissAnimated(true);
    }

    /**
     * Notifies the listener and removes the popup from the activity
     */
    protected void onPopupDismissed()
    {
        if (dismissListener != null)
        {
            OnDismissedListener listener = dismissListener.get();
            if (listener != null)
            {
                listener.onDismissed();
            }
        }

        activity.removePopup(this);
    }

    /**
     * Unregisters the popup from the event bus
     */
    public void unregister()
    {
        EventBusManager.eventBus.unregister(this);
    }

    /**
     * Should the popup be dismissed on background click
     */
    public boolean isBackgroundDismissable()
    {
        return true;
    }

    /**
     * Set the close button visibilty. This sets the visibility state
     * in the rootView
     */
    protected void setCloseButtonVisible(boolean visible)
    {
        ((ImageView) rootView.findViewById(R.id.pu_close_btn)).setVisibility(visible ? View
            .VISIBLE : View.INVISIBLE);
    }

    /**
     * Set the listener to notify when popup is dismissed
     */
    public void setOnDismissedListener(OnDismissedListener listener)
    {
        this.dismissListener = new WeakReference<>(listener);
    }

    /**
     * Inflates the popup views, logs if the anchor view is null
     */
    protected void inflateViews()
    {
        if (anchorView == null)
        {
            TRLog.d(getClass(), "Parent is null!");
        }

        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater) anchorView.getContext().getSystemService(Context
            .LAYOUT_INFLATER_SERVICE);

        rootView = (ViewGroup) layoutInflater.inflate(R.layout.popup_basic, null);

        contentView = layoutInflater.inflate(getLayoutId(), null);
        ViewGroup contentLayout = (ViewGroup) rootView.findViewById(R.id.pu_content);
        contentLayout.addView(contentView);

        contentScrollView = (ScrollView) rootView.findViewById(R.id.pu_content_scrollview);

        headerLayout = (LinearLayout) rootView.findViewById(R.id.card_content_header);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.card_content_footer);

        this.popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.update();

        mainView = (ViewGroup) rootView.findViewById(R.id.pu_main);

        if (isBackgroundDismissable())
        {
            mainView.setOnClickListener((view) -> AbstractPopup.this.onBackgroundClick(view));
        }

        setCloseButtonVisible(isBackgroundDismissable());

        populateContent();
        popupWindow.setOnDismissListener(AbstractPopup.this::onPopupDismissed);
    }

    /**
     * After view inflation call
     */
    protected abstract void populateContent();

    /**
     * Set the text of header
     */
    protected void setHeaderTextRes(int headerText)
    {
        ((TextView) rootView.findViewById(R.id.pu_header)).setText(headerText);
    }

    /**
     * Set the text of header
     */
    protected void setHeaderText(String headerText)
    {
        ((TextView) rootView.findViewById(R.id.pu_header)).setText(headerText);
    }

    /**
     * Layout resource of the popup content
     */
    protected abstract int getLayoutId();

    /**
     * Set the mainview
     */
    protected void setMainView(ViewGroup mainView)
    {
        this.mainView = mainView;
    }

    /**
     * Set the popupWindow
     */
    protected void setPopupWindow(PopupWindow popupWindow)
    {
        this.popupWindow = popupWindow;
    }

    /**
     * Shows the popup with a fade-in animation, posted to the anchor view's ui loop
     */
    public void showWithAnimation()
    {
        anchorView.post(pendingShow = new Runnable()
        {
            @Override
            public void run()
            {
                getMainViewOf(AbstractPopup.this).setAlpha(0.0f);

                if (getActivityOf(AbstractPopup.this) == null ||
                    getActivityOf(AbstractPopup.this).isFinishing() ||
                    getActivityOf(AbstractPopup.this).isDestroyed())
                {
                    return;
                }

                getPopupWindowOf(AbstractPopup.this).showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL, 0, 0);
                getMainViewOf(AbstractPopup.this).bringToFront();

                ArrayList<Animator> animatorList = new ArrayList<>();
                animatorList.add(ObjectAnimator.ofFloat(getMainViewOf(AbstractPopup.this), "alpha", 0.0f,
                    1.0f));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.addListener(new OldAnimatorEndListener()
                {
                    @Override
                    public void onFinished(Animator animator)
                    {
                        TRLog.d(getClass().getSimpleName(), "show animation end");
                    }
                });

                animatorSet.playTogether(animatorList);
                animatorSet.setDuration(250);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.start();

                getActivityOf(AbstractPopup.this).pushPopup(AbstractPopup.this);
            }
        });
    }

    /**
     * The show that showWithAnimation posted; a dismissal before it ran takes it back, or the
     * popup would still open afterwards and stay open.
     */
    private Runnable pendingShow;

    static AbstractTravianActivity getActivityOf(AbstractPopup popup)
    {
        return popup.activity;
    }

    static ViewGroup getMainViewOf(AbstractPopup popup)
    {
        return popup.mainView;
    }

    static PopupWindow getPopupWindowOf(AbstractPopup popup)
    {
        return popup.popupWindow;
    }

    /**
     * Adds the given view to the footer of the popup
     * @param view View to add to the footer
     */
    public void addFooterView(View view)
    {
        this.footerLayout.addView(view);
    }

    /**
     * Dismisses the popup
     */
    public void dismiss()
    {
        anchorView.removeCallbacks(pendingShow);
        mainView.setOnClickListener(null);
        if (this.popupWindow.isShowing())
        {
            this.popupWindow.dismiss();
        }

        activity.removePopup(this);
    }

    /**
     * Dismisses the popup with delay
     * @param delay Delay in ms
     */
    public void dismissDelayed(int delay)
    {
        mainView.setOnClickListener(null);
        mainView.postDelayed(() -> AbstractPopup.this.dismissAndRemove(), delay);
    }

    /**
     * Gets the ScrollView that holds the content view of the popup
     * @return ScrollView or null
     */
    protected ScrollView getContentScrollView()
    {
        return this.contentScrollView;
    }

    /**
     * Gets the main View
     * @return Main view
     */
    protected ViewGroup getMainView()
    {
        return this.mainView;
    }

    /**
     * Gets the PopupWindow
     * @return PopupWindow if any
     */
    protected PopupWindow getPopupWindow()
    {
        return this.popupWindow;
    }

    /**
     * Dismisses the popup. Animated if desired
     * @param animated Whether to animate the dismiss or not
     */
    public void dismissAnimated(boolean animated)
    {
        anchorView.removeCallbacks(pendingShow);
        if (!animated)
        {
            AbstractPopup.this.dismiss();
            return;
        }

        mainView.setOnClickListener(null);
        ArrayList<Animator> animatorList = new ArrayList<>();
        animatorList.add(ObjectAnimator.ofFloat(mainView, "alpha", 1.0f, 0.0f));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new OldAnimatorEndListener()
        {
            @Override
            public void onFinished(Animator animator)
            {
                TRLog.d(getClass().getSimpleName(), "remove animation end");
                if (AbstractPopup.getPopupWindowOf(AbstractPopup.this).isShowing())
                {
                    AbstractPopup.getPopupWindowOf(AbstractPopup.this).dismiss();
                }
            }
        });

        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();

        activity.removePopup(this);
    }

}
