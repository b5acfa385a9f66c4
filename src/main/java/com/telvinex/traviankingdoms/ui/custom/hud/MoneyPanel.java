/*
 * Shows the player's gold and silver counts in a retained fragment whose root view slides
 * horizontally on and off screen. Player data comes from a loader listener that is registered in
 * onStart and removed in onStop. Each non-empty load takes the first item as the player and writes
 * formatted counts into the bound text views. A global layout listener puts the panel in the
 * closed position on its first measured layout, and re-applies the current state when the layout
 * direction changes. The open overloads pick a duration, then either animate x or set it directly,
 * notify a listener at start and end, and record the requested state in mIsOpen.
 */
package com.telvinex.traviankingdoms.ui.custom.hud;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.util.RealDisplayMetrics;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.UserSettings;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Session;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.List;

/**
 * Implementation of the MoneyPanel overlay.
 */
public class MoneyPanel extends Fragment {
    /**
     * Display width read in onViewCreated; it is the closed x in RTL and the base for the
     * right-aligned open x.
     */
    private int mScreenWidth;

    /** Describes whether the view has been initialized. */
    protected boolean mIsInitialized = false;

    /** The current layout direction. */
    protected int mLayoutDirection;

    /** Describes whether current the view has been laid out. */
    private boolean mIsLaidOut = true;

    /** Describes whether the current state of the view is open. */
    private boolean mIsOpen;

    /** Gold count text view. */
    TextView mGoldCountTextView;

    /** Silver count text view. */
    TextView mSilverCountTextView;

    /**
     * The slide in progress, if any; it is cancelled before a new one starts so two animators
     * never drive x at once.
     */
    private ObjectAnimator mAnimator;
    /**
     * Replaced on every open call, even by null from open(boolean); the animator callbacks read
     * this field when they fire, not when they were created.
     */
    private MoneyPanelAnimationListener mAnimListener;
    /**
     * True only inside the layout callback, so open re-applies a position even when the requested
     * state equals mIsOpen.
     */
    private boolean mIgnoreCurrentState;

    /**
     * Null until the first non-empty PLAYER load; displayPlayerData returns early while it is
     * null.
     */
    private Player mPlayer;
    private UserSettings mUserSettings;

    public MoneyPanel() {
        super();
        // Retaining the instance keeps mIsOpen and mPlayer across activity recreation, while the
        // view itself is still rebuilt.
        this.setRetainInstance(true);
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cc_money_panel, container, false);
    }

    /** {@inheritDoc} */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills mGoldCountTextView and mSilverCountTextView through MoneyPanel_ViewBinding, which
        // throws if either id is absent from cc_money_panel.
        ButterKnife.bind(this, view);

        mScreenWidth = RealDisplayMetrics.from(getActivity()).width;

        mIsLaidOut = true;
        mIsInitialized = false;
        mUserSettings = UserSettings.getInstance(getActivity());

        // Setting a listener, even an empty one, makes the view clickable, so taps on the panel
        // are consumed instead of reaching views beneath it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener stays attached and runs on every layout pass; passes before
                    // measuring are skipped because every target x depends on getWidth.
                    if (getView().getWidth() > 0) {
                        int oldLayoutDirection = mLayoutDirection;
                        mLayoutDirection = getLayoutDirection();

                        // Example: the panel is open in LTR at x=0 and the direction flips to RTL;
                        // open(true, …) with this flag set moves it to mScreenWidth minus width.
                        mIgnoreCurrentState = true;

                        if (!mIsInitialized) {
                            // The first measured layout places the panel closed, without
                            // animation.
                            open(false, false, mAnimListener);
                        } else if (oldLayoutDirection != mLayoutDirection) {
                            open(isOpen(), false, mAnimListener);
                        }

                        mIsInitialized = true;
                        mIgnoreCurrentState = false;
                    }
                }
            });
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister call in onStop, so player updates only reach the panel while
        // it is started.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.ModelType[]{TravianLoaderManager.ModelType.PLAYER},
                mDataLoaderListener);
    }

    private TravianLoaderManager.TravianLoaderListener mDataLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> data) {
            // A null or empty result keeps the previous player and the text already shown.
            if (data == null || data.size() <= 0) {
                return;
            }

            // Only the first element is used, and it is cast on the assumption that PLAYER loads
            // hold Player objects.
            mPlayer = (Player)data.get(0);

            displayPlayerData();
        }

        @Override
        public void onAllLoadersFinished() {
        }

        @Override
        public void onLoaderReset() {
        }
    };

    /** {@inheritDoc} */
    @Override
    public void onStop() {
        super.onStop();

        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataLoaderListener);
    }

    private int getLayoutDirection() {
        // Needs the root view, so it is only valid between onViewCreated and view destruction.
        return ViewCompat.getLayoutDirection(getView());
    }

    /**
     * Displays the user information.
     */
    private void displayPlayerData() {
        if (!mIsLaidOut) {
            return;
        }

        if (mPlayer == null) return;

        TextView goldCountView = mGoldCountTextView;

        // A sitter without BUY_SPEND_GOLD sees "-" instead of the gold count; silver is always
        // shown.
        if (SessionManager.getSession().isSitter() && !SessionManager.getSession().hasSitterPermission(Session.SitterPermission.BUY_SPEND_GOLD)) {
            goldCountView.setText("-");
        } else {
            goldCountView.setText(TravianNumberFormat.Format_1.format(mPlayer.getGold()));
        }

        mSilverCountTextView.setText(TravianNumberFormat.Format_1.format(mPlayer.getSilver()));
    }

    /**
     * Checks if the money panel is in open state.
     * @return Returns the boolean value.
     */
    public boolean isOpen() {
        return mIsOpen;
    }

    /**
     * Opens a panel with animation.
     */
    public void open(final boolean open) {
        // Animated, with no listener; because open stores its listener argument, this also clears
        // any listener set by an earlier call.
        open(open, true, null);
    }

    /**
     * Opens a panel.
     * @param open Describes whether the panel should be opened or closed.
     * @param animate Describes whether the animation should be running.
     */
    public void open(final boolean open, final boolean animate, MoneyPanelAnimationListener listener) {
        if (open) {
            open(open, ViewAnimConfig.MONEYPANEL_OPEN_DURATION, animate, listener);
        } else {
            open(open, ViewAnimConfig.MONEYPANEL_CLOSE_DURATION, animate, listener);
        }
    }

    /**
     * Opens the money panel.
     * @param open Describes whether the panel should be opened or closed.
     * @param duration The animation duration in milliseconds.
     * @param animate Describes whether to animate the view opening or closing.
     */
    public void open(final boolean open, int duration, final boolean animate, MoneyPanelAnimationListener listener) {
        mAnimListener = listener;
        mLayoutDirection = getLayoutDirection();

        // The listener and direction are refreshed above before this check, so even a call that
        // moves nothing replaces the listener.
        if (!mIgnoreCurrentState && open == mIsOpen) {
            return;
        }

        if (mAnimator != null) {
            mAnimator.cancel();
        }

        // With animations off in user settings, the view is placed directly even when animate is
        // true.
        if (mUserSettings.isAnimationsEnabled() && animate) {
            if (open) {
                if (mLayoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    // Targets: open LTR 0, open RTL screen minus width, closed LTR minus width,
                    // closed RTL screen width; with a 1080 screen and a 300 panel these are 0,
                    // 780, -300 and 1080. Each slide starts from the current x, so a cancelled one
                    // continues from where it stopped.
                    mAnimator = ObjectAnimator.ofFloat(getView(), "x", getView().getX(), mScreenWidth - getView().getWidth());
                } else {
                    mAnimator = ObjectAnimator.ofFloat(getView(), "x", getView().getX(), 0);
                }
            } else {
                if (mLayoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    mAnimator = ObjectAnimator.ofFloat(getView(), "x", getView().getX(), mScreenWidth);
                } else {
                    mAnimator = ObjectAnimator.ofFloat(getView(), "x", getView().getX(), -getView().getWidth());
                }
            }

            mAnimator.setDuration(duration);
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (mAnimListener != null) {
                        mAnimListener.onAnimationStart(open);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (mAnimListener != null) {
                        mAnimListener.onAnimationEnd(open);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            mAnimator.start();
        } else {
            // Without animation the listener gets start and end back to back within this call.
            if (mAnimListener != null) {
                mAnimListener.onAnimationStart(open);
            }

            if (open) {
                if (mLayoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    getView().setX(mScreenWidth - getView().getWidth());
                } else {
                    getView().setX(0);
                }
            } else {
                if (mLayoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    getView().setX(mScreenWidth);
                } else {
                    getView().setX(-getView().getWidth());
                }
            }

            if (mAnimListener != null) {
                mAnimListener.onAnimationEnd(open);
            }
        }

        // Set at once rather than when the animation ends, so isOpen reports the target state
        // during a slide.
        mIsOpen = open;
    }

    /**
     * Money panel animation listeners.
     */
    public interface MoneyPanelAnimationListener {
        /**
         * The argument is the state being moved to, not the state before the move.
         */
        public void onAnimationStart(boolean isOpen);
        public void onAnimationEnd(boolean isOpen);
    }
}
