package com.telvinex.traviankingdoms.card;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.passbook.handler.CardDefaultHandler;
import com.telvinex.traviankingdoms.event.CardEvent;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.animation.OldAnimatorEndListener;
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableScrollView;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.ScreenUtil;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;

import static butterknife.ButterKnife.findById;
import static com.nineoldandroids.view.ViewPropertyAnimator.animate;

/**
 * Base for cards shown in the card stack. It stores settings, listeners and geometry in fields so
 * they can be set before the view exists; once the views are inflated, onCreateView and initView
 * push them onto the views. Subclasses supply data loading, which starts at most once per
 * instance, when the card is activated or the stack is expanded.
 */
public abstract class BaseCardFragment extends BaseFragment implements CardManager.OnCardViewStateChangeListener, BaseCardInterface {

    public interface OnCardFragmentStateChangeListener {
        void onViewCreated(BaseCardFragment card);
    }

    public interface LifecycleListener {
        void onAttached();
    }

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TAG = "EXTRA_TAG";
    public static final String EXTRA_MONEY_PANEL = "EXTRA_MONEY_PANEL";

    // Is set to true in onViewCreated and reflects if the view was fully laid out.
    protected boolean mIsLaidOut = false;
    // Is set to true once the view was inflated in onCreateView
    protected boolean mIsInflated = false;
    // Is set to true when this card becomes the currently displayed card.
    protected boolean mIsActivated = false;
    // Is set to true once the card stack was expanded
    protected boolean mIsCardStackExpanded = false;

    // Some cards can enable or disable data loading respectively
    private boolean mDataLoadingEnabled = true;
    // If data was loaded so it can happen only once
    private boolean mDataLoadingStarted = false;
    // Defines if the card triggers data loading by itself when the card stack was expanded.
    private boolean mLoadDataOnExpanded = true;
    // Is set to true when the initialization of data loading was triggered but the view wasn't inflated yet
    private boolean mDataLoadingScheduled = false;

    private boolean mIsMain = false;
    private boolean mShowMoneyPanel = false;

    protected boolean mShowOverlay = false;
    protected boolean mShowCloseButtons = false;
    protected boolean mShowShadow = false;
    private int mCardPosIndex = 0;
    private int mYPosition = 0;
    private int mXPosition = 0;

    protected boolean mIsMultiCard = false;

    protected View mRootView;
    protected View mCardBackgroundView;
    protected ViewGroup mContentWrappingLayout;
    protected LockableScrollView mContentScrollView;
    protected FrameLayout mCardContentLayout;
    protected LinearLayout mCardContentHeaderLayout;
    protected LinearLayout mCardContentFooterLayout;
    protected TextView mCardTitleTextView;
    protected FrameLayout mClickFrameLayout;
    protected ImageView mIvClose1, mIvClose2;
    protected ImageView mIvBlurBackground;
    protected LinearLayout mOverlayLinearLayout;
    ViewPropertyAnimator animator;
    protected View mCardShadow;
    protected CharSequence mHeaderText;
    protected CharSequence mHeaderOverviewText;
    protected ArrayList<OnCardFragmentStateChangeListener> mOnCardFragmentStateChangeListeners;

    private int mHeight;
    private String mFragmentTag;
    private LifecycleListener mLifecycleListener;

    private View.OnClickListener mOnWrappingViewClickListener;
    private View.OnTouchListener mOnWrappingViewTouchListener;

    private View.OnClickListener mOnHeaderClickListener;
    private View.OnTouchListener mOnHeaderTouchListener;

    private View.OnTouchListener mOnClickFrameTouchListener;
    private View.OnTouchListener mOnCloseButtonsTouchListener;
    private int mCloseButtonsImageResId;

    private Fragment mContentFragment;
    private BaseCardFragment mParentCardFragment;

    public String getFragmentTag() {
        return mFragmentTag;
    }

    public BaseCardFragment setFragmentTag(String tag) {
        mFragmentTag = tag;
        return this;
    }

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        mLifecycleListener = lifecycleListener;
        // A listener set after attachment is called at once, so it does not miss onAttached.
        if (mLifecycleListener != null && isAdded()) mLifecycleListener.onAttached();
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attris, Bundle savedInstanceState) {
        super.onInflate(activity, attris, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fr_base_card, container, false);
        mCardShadow = findById(mRootView, R.id.card_shadow);
        mCardTitleTextView = findById(mRootView, R.id.card_header);
        mCardBackgroundView = findById(mRootView, R.id.card_background);
        mContentWrappingLayout = (ViewGroup) findById(mRootView, R.id.card_content_wrapper);
        mContentScrollView = findById(mRootView, R.id.card_scroll_view);
        mCardContentLayout = findById(mRootView, R.id.card_content);
        mCardContentHeaderLayout = findById(mRootView, R.id.card_content_header);
        mCardContentFooterLayout = findById(mRootView, R.id.card_content_footer);
        mOverlayLinearLayout =  findById(mRootView, R.id.overlay_linear_layout);
        mClickFrameLayout = findById(mRootView, R.id.click_frame);
        mIvClose1 = findById(mRootView, R.id.close_left);
        mIvClose2 = findById(mRootView, R.id.close_right);
        mIvBlurBackground = findById(mRootView, R.id.blurBackground);
        mIvBlurBackground.setAlpha(0.1f);
        final Bundle cardArgs = getArguments();
        if (cardArgs != null) {
            String title = cardArgs.getString(EXTRA_TITLE, "");
            if (!title.isEmpty())
                setHeaderText(title);
            String tag = cardArgs.getString(EXTRA_TAG, "");
            if (!TextUtils.isEmpty(tag))
                mFragmentTag = tag;

            setShowMoneyPanel(cardArgs.getBoolean(EXTRA_MONEY_PANEL, false));
        }
        // Apply a header text that was set before the view existed
        setHeaderText(getHeaderText());

        // Reapplies listeners and resources stored before inflation. Their setters skip the views
        // while those are null.
        setOnCloseButtonsTouchListener(mOnCloseButtonsTouchListener);

        setOnHeaderTouchListener(getOnHeaderTouchListener());
        setOnHeaderClickListener(getOnHeaderClickListener());

        setOnWrappingViewTouchListener(getOnWrappingViewTouchListener());
        setOnWrappingViewClickListener(getOnWrappingViewClickListener());

        setOnClickFrameTouchListener(mOnClickFrameTouchListener);
        // The id equals the stored one, so this takes the immediate path with no fade.
        setCloseButtonsImageResources(mCloseButtonsImageResId);

        mIsInflated = true;

        initView();

        // Expanding or activating before inflation only sets mDataLoadingScheduled. Loading runs
        // here once the views it may fill exist.
        if (mDataLoadingScheduled)
            initDataLoading();

        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initView();
        if (mLifecycleListener != null) mLifecycleListener.onAttached();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        for (OnCardFragmentStateChangeListener listener : getOnCardFragmentStateChangeListeners()) {
            listener.onViewCreated(this);
        }
        // Listeners run before this flag is set, so isLaidOut() still reads false inside their
        // onViewCreated.
        mIsLaidOut = true;
        // Card state changes are only received while the view exists. onDestroyView unregisters.
        CardManager.addOnCardViewStateChangeListener(this);

    }

    @Override
    public void onDestroyView() {
        // Listeners do not survive view destruction and must be added again for a recreated view.
        removeAllOnCardFragmentStateChangeListeners();
        CardManager.removeOnCardViewStateChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // mDataLoadingStarted is not reset here, so a later activation or expansion does not call
        // startDataLoading again.
        stopDataLoading();
        super.onStop();
    }

    /**
     * Returns if the view was laid out and onViewCreated was called
     * Can be used to check if several method calls are valid.
     */
    public boolean isLaidOut() {
        return mIsLaidOut;
    }

    /**
     * Returns if the view was inflated (but not completely added yet).
     * Can be used to check if several method calls are valid.
     */
    public boolean isInflated() {
        return mIsInflated;
    }

    /**
     * Returns if this card is currently displayed
     */
    public boolean isActivated() {
        return mIsActivated;
    }

    @Override
    public void onCardViewStateChange(CardDefaultHandler.CardViewStates state, BaseCardFragment card) {
        switch (state) {
            case OVERVIEW_START:
                if (mIsActivated)
                    onCardDeactivated();
                break;
            case OVERVIEW_FINISH:
                // Expansion is handled only the first time, because mIsCardStackExpanded is not
                // reset in this class.
                if (!mIsCardStackExpanded)
                    onCardStackExpanded(true);
                break;
            case SINGLE_FINISH:
                // Passes false when the card is already active, so a repeated SINGLE_FINISH for
                // the same card does not trigger loading again.
                if (this == card)
                    onCardActivated(!mIsActivated);
                break;
            case REMOVE:
            case REMOVE_RIGHT:
            case REMOVE_LEFT:
                if (this == card)
                    onCardDeactivated();
                break;
            default:
                break;
        }
    }

    /**
     * Called when the card stack is expanded.
     *
     * @param dataLoading If the data loading should be triggered by this method
     */
    public void onCardStackExpanded(boolean dataLoading) {
        mIsCardStackExpanded = true;
        if (dataLoading) {
            if (mLoadDataOnExpanded) {
                if (mIsInflated)
                    initDataLoading();
                else
                    mDataLoadingScheduled = true;
            }
        }
    }

    /**
     * Always notifies the tutorial and marks the card active. The money panel is only shown when
     * the card is added to an AbstractPlaygroundActivity and EXTRA_MONEY_PANEL or
     * setShowMoneyPanel enabled it.
     */
    public void onCardActivated(boolean dataLoading) {
        mIsActivated = true;
        if (dataLoading) {
            if (mIsInflated)
                initDataLoading();
            else
                mDataLoadingScheduled = true;
        }
    }

    /**
     * The active flag is cleared even when the fragment is detached. Focus and money panel are
     * only touched while it is added.
     */
    public void onCardDeactivated() {
        if (isAdded()) {
            // Remove focus from previously edited views.
            if (getActivity().getCurrentFocus() != null)
                getActivity().getCurrentFocus().clearFocus();
        }
        mIsActivated = false;
    }

    /**
     * Derived classes load data when activated/expanded!
     */
    protected abstract void startDataLoading();

    protected abstract void stopDataLoading();

    /**
     * Disables or enables the data loading for the card
     *
     * @param dataLoading
     */
    public void setEnableDataLoading(boolean dataLoading) {
        mDataLoadingEnabled = dataLoading;
    }

    /**
     * By default the data loading is triggered when the card stack is expanded.
     * You should only disable it if a card needs data that is initialized by another card, but the data load process may not be finished yet.
     *
     * @param loadOnExpanded
     */
    public void setLoadDataOnCardStackExpanded(boolean loadOnExpanded) {
        mLoadDataOnExpanded = loadOnExpanded;
    }

    /**
     * Single entry point for loading. It clears any pending schedule and sets the started flag
     * even when loading is disabled, so enabling loading afterwards never starts it for this
     * instance.
     */
    private void initDataLoading() {
        mDataLoadingScheduled = false;
        if (!mDataLoadingStarted) {
            mDataLoadingStarted = true;
            if (mDataLoadingEnabled)
                startDataLoading();
        }
    }

    public void setBlurImage(int resId) {
        mIvBlurBackground.setImageResource(resId);
    }

    public void setCardPositionIndex(int index) {
        mCardPosIndex = index;
    }

    public int getCardPositionIndex() {
        return mCardPosIndex;
    }

    public void setParentCardFragment(BaseCardFragment parentCardFragment) {
        mParentCardFragment = parentCardFragment;
    }

    public BaseCardFragment getParentCardFragment() {
        return mParentCardFragment;
    }

    /**
     * Runs from both onAttach and onCreateView. The guard lets it do nothing until the card is
     * both attached and inflated, and then applies the stored state.
     */
    private void initView() {
        if(!isAdded() || !mIsInflated)
            return;

        mRootView.setY(mYPosition);

        // Init resource overlay
        Point screenSize = ScreenUtil.getScreenSize(getActivity());
        // The overlay starts one screen height down, off screen. This is the same spot
        // setShowOverlays slides it in from.
        mOverlayLinearLayout.setY(screenSize.y);
        // Init Main card
        setIsMain(isMain());
        setShowCloseButtons(mShowCloseButtons);
        setShowShadow(mShowShadow);
        // Replays a content fragment that was set before the content layout existed.
        replaceContentFragment(mContentFragment);
        // Adjust size
        resizeView(mHeight);
    }

    /**
     * Shows the given fragment in the overlay container, replacing any previous one.
     *
     * @param fragment
     */
    public void addOverlayFragment(Fragment fragment) {
        // Sanity check, the card view may not be created yet
        if (getView() == null) {
            TRLog.e(getClass(), "Can't add overlay view. Card fragment view is null!");
            return;
        }

        removeOverlayFragment();
        FragmentManager fm = getChildFragmentManager();
        Fragment oldCardFr = fm.findFragmentById(R.id.overlay_fragment_container);

        FragmentTransaction ft = fm.beginTransaction();
        if (oldCardFr != null) {
            ft.replace(R.id.overlay_fragment_container, fragment);
        } else {
            ft.add(R.id.overlay_fragment_container, fragment);
        }
        ft.commit();
    }

    private void removeOverlayFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment oldCardFr = fm.findFragmentById(R.id.overlay_fragment_container);

        if (oldCardFr != null) {
            fm.beginTransaction().remove(oldCardFr).commit();
        }
    }

    public void addHeaderView(View v) {
        mCardContentHeaderLayout.addView(v);
    }

    public void addFooterView(View v) {
        mCardContentFooterLayout.addView(v);
    }

    /**
     * Moves card_content out of the scroll view into the wrapper at child index 2. A height of 0
     * with weight 1 lets it fill the remaining space. Index 2 depends on the child order of
     * fr_base_card.
     */
    public void removeScrollView() {
        ViewGroup cardContent = (ViewGroup) findById(mRootView, R.id.card_content);

        // card_content must lose its parent before it can be added elsewhere. Calling this twice
        // would add a view that already has a parent, which throws.
        mContentScrollView.removeAllViews();
        mContentScrollView.setVisibility(View.GONE);

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        cardContent.setLayoutParams(contentLayoutParams);
        // Top padding is dropped. Start, end and bottom padding are kept.
        cardContent.setPadding(
                cardContent.getPaddingStart(),
                0,
                cardContent.getPaddingEnd(),
                cardContent.getPaddingBottom());

        mContentWrappingLayout.addView(cardContent, 2);
    }


    public boolean getShowShadow() {
        return mShowShadow;
    }

    public void setShowShadow(boolean show) {
        mShowShadow = show;
        if (mCardShadow == null)
            return;

        mCardShadow.setVisibility(mShowShadow ? View.VISIBLE : View.GONE);
    }



    /**
     * Returns the left ImageView which can be used to assign an own click listener
     *
     * @return The left close imageview
     */
    public View getLeftCloseButton() {
        return mIvClose1;
    }

    /**
     * Returns the right ImageView which can be used to assign an own click listener
     *
     * @return The right close imageview
     */
    public View getRightCloseButton() {
        return mIvClose2;
    }

    public void setOnCloseButtonsTouchListener(View.OnTouchListener onCloseButtonsTouchListener) {
        mOnCloseButtonsTouchListener = onCloseButtonsTouchListener;
        if (mIvClose1 != null && mIvClose2 != null) {
            mIvClose1.setOnTouchListener(mOnCloseButtonsTouchListener);
            mIvClose2.setOnTouchListener(mOnCloseButtonsTouchListener);
        }
    }

    public View.OnTouchListener getOnCloseButtonsTouchListener() {
        return mOnCloseButtonsTouchListener;
    }

    /**
     * Same id: the image is set directly with no fade. New id: both buttons fade to 0, swap the
     * image, then fade back in over 250 ms each way. The fade is instant while the buttons are
     * hidden.
     */
    public void setCloseButtonsImageResources(final int id) {
        if (mCloseButtonsImageResId == id) {
            if (mIvClose1 != null && mIvClose2 != null) {
                mIvClose1.setImageResource(id);
                mIvClose2.setImageResource(id);
            }

            return;
        }

        mCloseButtonsImageResId = id;
        if (mIvClose1 != null && mIvClose2 != null) {
            // Attached only to the left button's animator, so the image swap happens once, not
            // twice.
            OldAnimatorEndListener listener = new OldAnimatorEndListener() {
                @Override
                public void onFinished(Animator animation) {
                    mIvClose1.setImageResource(id);
                    mIvClose2.setImageResource(id);
                    // The view animator keeps its listener for later animations. Clearing it stops
                    // a later fade-in from running the swap again.
                    animate(mIvClose1).alpha(1f).setDuration(250).setListener(null);
                    animate(mIvClose2).alpha(1f).setDuration(250);
                }
            };

            // If close buttons are not visible
            // Then do not animate
            int duration = mShowCloseButtons ? 250 : 0;

            animate(mIvClose1).alpha(0f).setDuration(duration).setListener(listener);
            animate(mIvClose2).alpha(0f).setDuration(duration);

        }
    }

    /**
     * Sets the visibility of the 2 close buttons
     *
     * @param showCloseButtons
     */
    public void setShowCloseButtons(boolean showCloseButtons) {
        mShowCloseButtons = showCloseButtons;
        if (mIvClose1 != null && mIvClose2 != null) {
            if (showCloseButtons) {
                mIvClose1.setVisibility(View.VISIBLE);
                mIvClose2.setVisibility(View.VISIBLE);
            } else {
                mIvClose1.setVisibility(View.GONE);
                mIvClose2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns in which mode the card is set in regards of showing the close buttons or not
     */
    public boolean getShowCloseButtons() {
        return mShowCloseButtons;
    }

    /**
     * Sets visibility of the overlays.
     * By default it animates with the default card duration.
     *
     * @param showOverlays
     */
    public void setShowOverlays(boolean showOverlays) {
        setShowOverlays(showOverlays, 250);
    }

    /**
     * Sets visibility of the overlays.
     *
     * @param showOverlays
     * @param duration
     */
    public void setShowOverlays(boolean showOverlays, long duration) {
        // Acts only on a change of state. Repeated calls with the same value start no animation.
        if (!showOverlays && mShowOverlay) {
            // Moves past the screen bottom by the footer's measured height as well, so the overlay
            // is fully off screen before it is set to GONE.
            animator = animate(mOverlayLinearLayout).translationY(ScreenUtil.getScreenSize(getActivity()).y + mCardContentFooterLayout.getMeasuredHeight());
            animator.setDuration(duration);
            animator.setListener(new OldAnimatorEndListener() {
                @Override
                public void onFinished(Animator animation) {
                    // Reset listener for the case that the overlay is shown again later
                    animator.setListener(null);
                    mOverlayLinearLayout.setVisibility(View.GONE);
                    EventBusManager.eventBus.post(new CardEvent(CardEvent.Types.RESOURCE_OVERLAY_CLOSED, null));
                }
            });
        } else if (showOverlays && !mShowOverlay) {
            // Prevent calling of animation end listener for the case that overlay was just closed
            // but is opened instantly after that, while the closing animation is still running.
            if (animator != null)
                animator.setListener(null);

            mOverlayLinearLayout.setVisibility(View.VISIBLE);
            // Jumps to the off-screen start before sliding to translation 0. This covers the case
            // where a hide animation was interrupted part way.
            mOverlayLinearLayout.setY(ScreenUtil.getScreenSize(getActivity()).y);

            animator = animate(mOverlayLinearLayout).translationY(0);
            animator.setDuration(duration);
            animator.setListener(new OldAnimatorEndListener() {
                @Override
                public void onFinished(Animator animation) {
                    EventBusManager.eventBus.post(new CardEvent(CardEvent.Types.RESOURCE_OVERLAY_OPENED, null));
                }
            });
        }
        mShowOverlay = showOverlays;
    }

    /**
     * Returns visibility state of the overlays
     */
    public boolean getShowOverlays() {
        return mShowOverlay;
    }

    /**
     * The fragment is kept even when the content layout does not exist yet. initView commits it
     * later.
     */
    public void replaceContentFragment(Fragment fragment) {
        mContentFragment = fragment;
        if (getContentFrameLayout() == null || mContentFragment == null)
            return;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.card_content, mContentFragment);
        ft.commit();
    }

    /**
     * This will just resize the wrapping frame layout and not the content!
     * Resize a view implicitely redraws. So it can get slow if there is allot of content to be displayed...
     *
     * @param height
     */
    public void resizeView(int height) {
        // The height is stored first, so it survives until the views exist.
        mHeight = height;
        if (getWrappingLayout() == null)
            return;
        getWrappingLayout().getLayoutParams().height = height;
        getWrappingLayout().requestLayout();

        if (mCardBackgroundView == null)
            return;

        mCardBackgroundView.getLayoutParams().height = height;
        mCardBackgroundView.requestLayout();
    }

    /**
     * Resize the view according to the current single or multi card mode
     */
    public void resizeView() {
        if (mIsMultiCard) {
            resizeViewMultiCard();
        } else {
            resizeViewSingleCard();
        }
    }

    public void resizeViewMultiCard() {
        mIsMultiCard = true;
        // For example, a 1920 px screen with a top offset of 200 and a bottom offset of 100 gives
        // a height of 1620.
        resizeView(ScreenUtil.getScreenSize(getActivity()).y - CardManager.getOffsetTop() - CardManager.getOffsetBottomMulti());
    }

    public void resizeViewSingleCard() {
        mIsMultiCard = false;
        resizeView(ScreenUtil.getScreenSize(getActivity()).y - CardManager.getOffsetTop() - CardManager.getOffsetBottomSingle());
    }

    public BaseCardFragment setHeaderText(CharSequence text) {
        mHeaderText = text;
        if (mCardTitleTextView != null)
            mCardTitleTextView.setText(mHeaderText);
        return this;
    }

    public BaseCardFragment setHeaderOverviewText(CharSequence text) {
        mHeaderOverviewText = text;
        return setHeaderText(mHeaderOverviewText);
    }

    public CharSequence getHeaderText() {
        return mHeaderText;
    }

    public TextView getHeaderView() {
        return mCardTitleTextView;
    }

    public FrameLayout getContentFrameLayout() {
        return mCardContentLayout;
    }

    public FrameLayout getClickFrameLayout() {
        return mClickFrameLayout;
    }

    /**
     * Switches the card layout based on the given boolean to a main card
     *
     * @param isMain
     */
    public BaseCardFragment setIsMain(boolean isMain) {
        mIsMain = isMain;
        // Before inflation only the flag is stored. initView applies the backgrounds later.
        if (getHeaderView() == null || getContentFrameLayout() == null) return this;
        if (isMain) {
            // A main card's position index becomes Integer.MAX_VALUE, which overrides any index
            // set earlier.
            setCardPositionIndex(Integer.MAX_VALUE);
            getHeaderView().setBackgroundResource(R.drawable.bg_card_header_main);
            mCardBackgroundView.setBackgroundResource(R.drawable.bg_card_body_main);
        } else {
            getHeaderView().setBackgroundResource(R.drawable.bg_card_header_default);
            mCardBackgroundView.setBackgroundResource(R.drawable.bg_card_body_default);
        }
        return this;
    }

    /**
     * Returns wether or not the card is set as a main card
     */
    public boolean isMain() {
        return mIsMain;
    }

    public BaseCardFragment setShowMoneyPanel(boolean showMoneyPanel) {
        mShowMoneyPanel = showMoneyPanel;
        return this;
    }

    public boolean showsMoneyPanel() {
        return mShowMoneyPanel;
    }

    public ViewGroup getWrappingLayout() {
        return mContentWrappingLayout;
    }

    public void setOnClickFrameTouchListener(View.OnTouchListener onClickFrameTouchListener) {
        mOnClickFrameTouchListener = onClickFrameTouchListener;
        if (getClickFrameLayout() != null)
            getClickFrameLayout().setOnTouchListener(mOnClickFrameTouchListener);
    }

    public View.OnTouchListener getOnClickFrameTouchListener() {
        return mOnClickFrameTouchListener;
    }

    public void setOnHeaderTouchListener(View.OnTouchListener onTouchListener) {
        mOnHeaderTouchListener = onTouchListener;
        if (getHeaderView() != null)
            getHeaderView().setOnTouchListener(mOnHeaderTouchListener);
    }

    public View.OnTouchListener getOnHeaderTouchListener() {
        return mOnHeaderTouchListener;
    }

    public void setOnHeaderClickListener(View.OnClickListener onClickListener) {
        mOnHeaderClickListener = onClickListener;
        if (getHeaderView() != null)
            getHeaderView().setOnClickListener(mOnHeaderClickListener);
    }

    public View.OnClickListener getOnHeaderClickListener() {
        return mOnHeaderClickListener;
    }

    public void setOnWrappingViewTouchListener(View.OnTouchListener onWrappingViewTouchListener) {
        mOnWrappingViewTouchListener = onWrappingViewTouchListener;
        if (getWrappingLayout() != null)
            getWrappingLayout().setOnTouchListener(mOnWrappingViewTouchListener);
    }

    public View.OnTouchListener getOnWrappingViewTouchListener() {
        return mOnWrappingViewTouchListener;
    }


    public void setOnWrappingViewClickListener(View.OnClickListener onWrappingViewClickListener) {
        mOnWrappingViewClickListener = onWrappingViewClickListener;
        if (getWrappingLayout() != null)
            getWrappingLayout().setOnClickListener(mOnWrappingViewClickListener);
    }

    public View.OnClickListener getOnWrappingViewClickListener() {
        return mOnWrappingViewClickListener;
    }

    public void removeAllListeners() {
        setOnClickFrameTouchListener(null);
        setOnHeaderClickListener(null);
        setOnHeaderTouchListener(null);
        setOnWrappingViewClickListener(null);
        setOnWrappingViewTouchListener(null);
    }

    /**
     * Sets the Y position of the card, and also records the offset
     *
     * @param yPos
     */
    public void setY(int yPos) {
        // The stored and applied position is yPos minus the shadow offset. For example, yPos 300
        // with an offset of 10 puts the view at 290.
        mYPosition = yPos - CardManager.getShadowOffset();
        if (getView() != null)
            getView().setY(mYPosition);
    }

    /**
     * Returns the adjusted position, not the value passed to setY. Once the view exists, it reads
     * from the view.
     */
    public int getY() {
        if (getView() == null) {
            return mYPosition;
        } else {
            return (int) getView().getY();
        }
    }

    /**
     * Sets the X position of the card
     *
     * @param xPos
     */
    public void setX(int xPos) {
        mXPosition = xPos;
        if (getView() != null)
            getView().setX(xPos);
    }

    public int getX() {
        if (getView() == null) {
            return mXPosition;
        } else {
            return (int) getView().getX();
        }
    }

    public LockableScrollView getContentScrollView() {
        return mContentScrollView;
    }


    private ArrayList<OnCardFragmentStateChangeListener> getOnCardFragmentStateChangeListeners() {
        // Created lazily, so callers never see null.
        if (mOnCardFragmentStateChangeListeners == null) {
            mOnCardFragmentStateChangeListeners = new ArrayList<>();
        }
        return mOnCardFragmentStateChangeListeners;
    }

    public void addOnCardFragmentStateChangeListener(OnCardFragmentStateChangeListener listener) {
        // A listener added while the view exists is called at once. Adding the same listener twice
        // calls it twice per event.
        getOnCardFragmentStateChangeListeners().add(listener);
        if (getView() != null)
            listener.onViewCreated(this);
    }

    public void removeOnCardFragmentStateChangeListener(OnCardFragmentStateChangeListener listener) {
        getOnCardFragmentStateChangeListeners().remove(listener);
    }

    public void removeAllOnCardFragmentStateChangeListeners() {
        getOnCardFragmentStateChangeListeners().clear();
    }


    /**
     * Returns false by default, meaning the card does not consume the back press.
     */
    public boolean isBackHandled() {
        return false;
    }
}
