/*
 * A card fragment that holds a row of swipeable child cards in a ViewPager, with a tab indicator
 * bound to that pager. Child cards are described as FragmentBundleContainer entries (fragment
 * class plus argument bundle). These are collected before the view exists; onCreateView then
 * builds a ScreenSlidePagerAdapter from them and hands it the listener, close-button, header-text
 * and height settings stored earlier. Setters called later go to the base class and also to the
 * adapter once it exists. In right-to-left layouts the entry list is reversed in place and the
 * public index methods mirror their index, so callers can use logical order.
 */
package com.telvinex.traviankingdoms.card;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.adapter.ScreenSlidePagerAdapter;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.ui.custom.widget.viewpager.SlidingCardViewPager;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.ScreenUtil;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Collections;

public class BaseSlidingCardFragment extends BaseCardFragment {

    /**
     * Null until onCreateView, so every forwarding setter checks it and otherwise only stores the
     * value in the base class.
     */
    private ScreenSlidePagerAdapter mPagerAdapter;
    private TabPageIndicator mTitleIndicator;
    /**
     * The left and right close views from the root layout; touch listeners are attached only when
     * both were found.
     */
    private View mIvClose1Dummy;
    private View mIvClose2Dummy;
    /**
     * Kept so onCreateView can pass a resource set before the adapter existed.
     */
    private int mCloseButtonsResId;

    SlidingCardViewPager mPager;

    /**
     * Last height given to resizeView; onCreateView reapplies it so a resize made before the views
     * existed still takes effect.
     */
    private int mHeight;

    /**
     * Card index passed to setSelectedCard at the end of onCreateView; changed only by
     * setInitialCardByTag.
     */
    private int mInitialCardIndex = 0;

    /**
     * Swiping is enabled only when this flag allows it; see onCardActivated and setY for the other
     * conditions.
     */
    private boolean mSlidingActive = true;
    /**
     * Chooses which height formula resizeViewMultiCard and resizeViewSingleCard use.
     */
    private boolean mTitleIndicatorsVisible = true;

    /**
     * Reversed in place in RTL layouts, both in onCreateView and in setCardsFragmentClasses.
     */
    private ArrayList<FragmentBundleContainer> mCardsFragmentClasses;

    /**
     * One page of the pager: the fragment class and the argument bundle for it.
     * setFragmentArguments merges new arguments into mBundle in place.
     */
    public static class FragmentBundleContainer {
        Class<? extends BaseCardFragment> mCardFragmentClass;
        Bundle mBundle;

        private FragmentBundleContainer(Class<? extends BaseCardFragment> cardFragmentClass, Bundle bundle) {
            mCardFragmentClass = cardFragmentClass;
            mBundle = bundle;
        }

        public static FragmentBundleContainer newInstance(Class<? extends BaseCardFragment> cardFragmentClass, Bundle bundle) {
            return new FragmentBundleContainer(cardFragmentClass, bundle);
        }

        public Class<? extends BaseCardFragment> getFragmentClass() {
            return mCardFragmentClass;
        }

        public Bundle getBundle() {
            return mBundle;
        }
    }


    /**
     * The list starts empty, so addCardFragment and the createSlidingCard results can be added
     * before the view is created.
     */
    public BaseSlidingCardFragment() {
        super();
        mCardsFragmentClasses = new ArrayList<>();
    }



    /**
     * Goes through setHeaderTextInternal so the adapter receives the text too.
     */
    @Override
    public BaseCardFragment setHeaderText(CharSequence headerText) {
        return setHeaderTextInternal(headerText);
    }

    /**
     * Returns the live list, not a copy; in RTL layouts it is in reversed order once onCreateView
     * has run.
     */
    public ArrayList<FragmentBundleContainer> getCardsFragmentClasses() {
        return mCardsFragmentClasses;
    }


    private static FragmentBundleContainer createSlidingCard(Class<? extends BaseContentCardFragment> cls, Bundle bundle) {
        return FragmentBundleContainer.newInstance(cls, bundle);
    }

    /**
     * The caller's bundle is merged last with putAll, so its keys override the title, icon and tag
     * set here. A null or empty tag adds no EXTRA_TAG, and setInitialCardByTag cannot find such a
     * card.
     */
    public static FragmentBundleContainer createSlidingCard(Class<? extends BaseContentCardFragment> cls, String title, int pageIndIconResId, String tag, Bundle bundle) {

        Bundle b = new Bundle();
        b.putString("EXTRA_TITLE", title);
        b.putInt("EXTRA_PAGE_INDICATOR_RES_ID", pageIndIconResId);
        if (!TextUtils.isEmpty(tag)) {
            b.putString("EXTRA_TAG", tag);
        }
        if (bundle != null) {
            b.putAll(bundle);
        }

        return createSlidingCard(cls, b);
    }

    /**
     * The title is resolved through Loca when this is called, not when the page is shown.
     */
    public static FragmentBundleContainer createSlidingCard(Class<? extends BaseContentCardFragment> cls, int titleResId, int pageIndIconResId) {
        return createSlidingCard(cls, Loca.getString(titleResId), pageIndIconResId, null, null);
    }

    public static FragmentBundleContainer createSlidingCard(Class<? extends BaseContentCardFragment> cls, int titleResId, int pageIndIconResId, String tag) {
        return createSlidingCard(cls, Loca.getString(titleResId), pageIndIconResId, tag, null);
    }

    
    /**
     * Instantiate the fragment view from a XML layout.
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout resource that'll be returned
        View rootView = inflater.inflate(R.layout.fr_base_card_sliding, container, false);

        // mClickFrameLayout is a base-class field.
        mClickFrameLayout = ButterKnife.findById(rootView, R.id.click_frame);
        // find views
        mIvClose1Dummy = ButterKnife.findById(rootView, R.id.close_left);
        mIvClose2Dummy = ButterKnife.findById(rootView, R.id.close_right);

        // (1) Find the pager
        mPager = ButterKnife.findById(rootView, R.id.pager);

        // (2) Find the page indicator
        mTitleIndicator = ButterKnife.findById(rootView, R.id.page_indicator);

        // Reapplied here because the close views were only just found; earlier calls had no views
        // to attach to.
        setOnCloseButtonsTouchListener(getOnCloseButtonsTouchListener());

        if (DeviceUtil.isLayoutRTL(getActivity())) {
            Collections.reverse(mCardsFragmentClasses);
        }
        // Built after any RTL reversal, so the adapter receives the list in display order.
        mPagerAdapter = new ScreenSlidePagerAdapter(this, mCardsFragmentClasses);

        mPagerAdapter.setOnHeaderClickListener(getOnHeaderClickListener());
        mPagerAdapter.setOnHeaderTouchListener(getOnHeaderTouchListener());
        mPagerAdapter.setOnWrappingViewClickListener(getOnWrappingViewClickListener());
        mPagerAdapter.setOnWrappingViewTouchListener(getOnWrappingViewTouchListener());
        // Values stored by setters called before the adapter existed are handed over here.
        mPagerAdapter.setCloseButtonsImageResources(mCloseButtonsResId);
        mPagerAdapter.setOnClickFrameTouchListener(getOnClickFrameTouchListener());
        mPagerAdapter.setShowCloseButtons(getShowCloseButtons());
        mPagerAdapter.setOnCloseButtonsTouchListener(getOnCloseButtonsTouchListener());
        mPagerAdapter.setHeaderOverviewText(getHeaderText());

        // Applies the stored height now that mPager exists.
        resizeView(mHeight);

        // true asks ViewPager to draw pages in reverse order, so the page at the right is drawn
        // beneath the one sliding over it.
        mPager.setPageTransformer(true, new DepthPageTransformer());
        mPager.setAdapter(mPagerAdapter);

        // Bound only after setAdapter, since the indicator reads its pages from the pager.
        mTitleIndicator.setViewPager(mPager);
        // Passes the stored index through setSelectedCard, which mirrors it in RTL layouts and
        // clamps it to the list.
        setSelectedCard(mInitialCardIndex);

        return rootView;
    }

    public void setSlidingActive(boolean slidingActive) {
        mSlidingActive = slidingActive;
        // mPager is used without a null check, so this must run after onCreateView.
        mPager.setActive(slidingActive);
    }

    public void setIndicatorsVisible(boolean visible) {
        mTitleIndicatorsVisible = visible;
        mTitleIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        resizeView();
    }

    /**
     * The swap is deferred until the lifecycle listener reports attachment, then posted to the UI
     * thread because the adapter and indicator are view objects. The caller's list becomes the
     * live list and is reversed in place in RTL layouts.
     */
    public void setCardsFragmentClasses(final ArrayList<FragmentBundleContainer> cardsFragmentClasses) {
        setLifecycleListener(new LifecycleListener() {
            @Override
            public void onAttached() {
                // some ui updates have to be taken care of in the ui thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // True when the previous list held exactly one entry; only then is the
                        // selection reset to card 0 below.
                        boolean cameFromEmptyCardSet = mCardsFragmentClasses.size() == 1;
                        mCardsFragmentClasses = cardsFragmentClasses;

                        if (DeviceUtil.isLayoutRTL(getActivity())) {
                            Collections.reverse(mCardsFragmentClasses);
                        }

                        mPagerAdapter.setCardFragmentClasses(mCardsFragmentClasses);
                        mTitleIndicator.notifyDataSetChanged();
                        resizeView();
                        // The overview header text is reapplied only while the card is not
                        // activated.
                        if (!isActivated()) {
                            setHeaderOverviewText(getHeaderText());
                        }

                        if (cameFromEmptyCardSet) {
                            int index = 0;
                            setSelectedCard(index);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCardStackExpanded(boolean expanded) {
        super.onCardStackExpanded(expanded);
        mPagerAdapter.onCardStackExpanded(expanded);
    }

    /**
     * Activation restores swiping from mSlidingActive. The page gap is set to the sliding-card
     * sneak only when activating; deactivating keeps the previous margin.
     */
    @Override
    public void onCardActivated(boolean active) {
        super.onCardActivated(active);
        mPagerAdapter.onCardActivated(active);
        resizeView();
        if (mPager != null) {
            mPager.setActive(mSlidingActive);

            if (active) {
                mPager.setPageMargin(CardManager.getSlidingCardSneak());
            }
        }
    }

    /**
     * No data is loaded by the container itself.
     */
    @Override
    protected void startDataLoading() {
    }

    @Override
    protected void stopDataLoading() {
    }

    /**
     * Swiping is disabled regardless of mSlidingActive.
     */
    @Override
    public void onCardDeactivated() {
        super.onCardDeactivated();

        if (mPager != null) {
            mPager.setActive(false);
        }

        mPagerAdapter.onCardDeactivated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Appends in logical order; RTL reversal happens later in onCreateView.
     */
    public void addCardFragment(Class<? extends BaseCardFragment> cls, Bundle bundle) {
        mCardsFragmentClasses.add(new FragmentBundleContainer(cls, bundle));
    }

    /**
     * Returns the fragment's header view to be altered.
     *
     * @return View
     */
    @Override
    public TextView getHeaderView() {
        // Prefers the active child's header, then the first page's header, and returns null when
        // the adapter is missing or empty.
        if (mPagerAdapter != null && mPagerAdapter.getActiveCardFragment() != null && mPagerAdapter.getActiveCardFragment().getHeaderView() != null) {
            return mPagerAdapter.getActiveCardFragment().getHeaderView();
        } else {
            if (mPagerAdapter != null && mPagerAdapter.getCount() > 0) {
                return mPagerAdapter.getItem(0).getHeaderView();
            }
            return null;
        }
    }

    /**
     * Returns the fragment's wrapping view.
     *
     * @return ViewGroup
     */
    @Override
    public ViewGroup getWrappingLayout() {
        // Same fallback order as getHeaderView: active child, then first page, then null.
        if (mPagerAdapter != null && mPagerAdapter.getActiveCardFragment() != null && mPagerAdapter.getActiveCardFragment().getWrappingLayout() != null) {
            return mPagerAdapter.getActiveCardFragment().getWrappingLayout();
        } else {
            if (mPagerAdapter != null && mPagerAdapter.getCount() > 0) {
                return mPagerAdapter.getItem(0).getWrappingLayout();
            }
            return null;
        }
    }

    /**
     * The base class keeps the listener for onCreateView, and an existing adapter is updated right
     * away; the setters below follow the same pattern.
     */
    @Override
    public void setOnHeaderTouchListener(View.OnTouchListener onTouchListener) {
        super.setOnHeaderTouchListener(onTouchListener);
        if (mPagerAdapter != null) {
            mPagerAdapter.setOnHeaderTouchListener(onTouchListener);
        }
    }

    @Override
    public void setOnHeaderClickListener(View.OnClickListener onClickListener) {
        super.setOnHeaderClickListener(onClickListener);
        if (mPagerAdapter != null) {
            mPagerAdapter.setOnHeaderClickListener(onClickListener);
        }
    }


    @Override
    public void setOnWrappingViewTouchListener(View.OnTouchListener onTouchListener) {
        super.setOnWrappingViewTouchListener(onTouchListener);
        if (mPagerAdapter != null) {
            mPagerAdapter.setOnWrappingViewTouchListener(onTouchListener);
        }
    }

    @Override
    public void setOnWrappingViewClickListener(View.OnClickListener onClickListener) {
        super.setOnWrappingViewClickListener(onClickListener);
        if (mPagerAdapter != null) {
            mPagerAdapter.setOnWrappingViewClickListener(onClickListener);
        }
    }

    /**
     * onCreateView does not pass the shadow setting to the adapter, so it reaches the pages only
     * when set after the view exists.
     */
    @Override
    public void setShowShadow(boolean showShadow) {
        super.setShowShadow(showShadow);
        if (mPagerAdapter != null) {
            mPagerAdapter.setShowShadow(showShadow);
        }
    }


    public BaseSlidingCardFragment setHeaderTextInternal(CharSequence overViewText) {
        super.setHeaderText(overViewText);
        if (mPagerAdapter != null) {
            mPagerAdapter.setHeaderOverviewText(overViewText);
        }
        return this;
    }

    /**
     * The pager gets the full height and the child pages get it minus the sneak and the bottom
     * offset. For example, 1000 with a sneak of 40 and an offset of 20 gives pages 940.
     */
    @Override
    public void resizeView(int height) {
        mHeight  = height;
        if (mPager != null) {
            mPager.getLayoutParams().height = height;
            mPager.requestLayout();
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.resizeView(height - CardManager.getSlidingCardSneak() - CardManager.getCardSlidingBottomOffset());
        }
    }
    
    @Override
    public void resizeViewMultiCard() {
        mIsMultiCard = true;
        int screenHeight = ScreenUtil.getScreenSize(getActivity()).y;
        // With indicators: screen height minus top offset and multi-sliding bottom offset, plus
        // indicator height.
        int _y = screenHeight - CardManager.getOffsetTop() - (CardManager.getOffsetBottomMultiSliding()) + CardManager.getPageIndicatorHeight();
        // Without indicators, the sneak and bottom offset are added back so that resizeView's
        // subtraction leaves the pages exactly screen minus top minus bottomMulti. For example,
        // 1920 − 200 − 100 + 40 + 20 = 1680 for the pager and 1620 for the pages.
        int __y = !mTitleIndicatorsVisible ? screenHeight - CardManager.getOffsetTop() - CardManager.getOffsetBottomMulti() + CardManager.getSlidingCardSneak() + CardManager.getCardSlidingBottomOffset() : _y;
        resizeView(__y);
    }

    @Override
    public void resizeViewSingleCard() {
        mIsMultiCard = false;
        int screenHeight = ScreenUtil.getScreenSize(getActivity()).y;
        // Same as the multi-card formulas, but using the single-card bottom offsets.
        int _y = screenHeight - CardManager.getOffsetTop() - (CardManager.getOffsetBottomSingleSliding()) + CardManager.getPageIndicatorHeight();
        int __y = !mTitleIndicatorsVisible ? screenHeight - CardManager.getOffsetTop() - CardManager.getOffsetBottomSingle() + CardManager.getSlidingCardSneak() + CardManager.getCardSlidingBottomOffset() : _y;
        resizeView(__y);
    }

    @Override
    public void setCloseButtonsImageResources(int resId) {
        mCloseButtonsResId = resId;
        if (mPagerAdapter != null) {
            mPagerAdapter.setCloseButtonsImageResources(resId);
        }
    }


    @Override
    public void setOnClickFrameTouchListener(View.OnTouchListener onTouchListener) {
        super.setOnClickFrameTouchListener(onTouchListener);
        if (mPagerAdapter != null) {
            mPagerAdapter.setOnClickFrameTouchListener(onTouchListener);
        }
    }

    @Override
    public void setShowCloseButtons(boolean showButtons) {
        super.setShowCloseButtons(showButtons);
        if (mPagerAdapter != null) {
            mPagerAdapter.setShowCloseButtons(showButtons);
        }
    }
    

    @Override
    public void setOnCloseButtonsTouchListener(View.OnTouchListener onTouchListener) {
        super.setOnCloseButtonsTouchListener(onTouchListener);
        // Both views must exist; before onCreateView the listener is only stored in the base
        // class.
        if (mIvClose1Dummy != null && mIvClose2Dummy != null) {
            mIvClose1Dummy.setOnTouchListener(onTouchListener);
            mIvClose2Dummy.setOnTouchListener(onTouchListener);
        }
    }


    @Override
    public View getLeftCloseButton() {
        return mIvClose1Dummy;
    }

    @Override
    public View getRightCloseButton() {
        return mIvClose2Dummy;
    }


    public SlidingCardViewPager getPager() {
        return mPager;
    }

    @Override
    public void setY(int y) {
        if (mPager != null) {
            // Swiping is allowed only when sliding is wanted, the card is activated and the card
            // sits exactly at the top offset; any other y locks the pager.
            mPager.setActive(mSlidingActive && isActivated() && y == CardManager.getOffsetTop());
        }
        super.setY(y);
    }

    /**
     * Finds the first entry whose bundle has a matching EXTRA_TAG and returns whether one was
     * found. When none matches, mInitialCardIndex keeps its old value.
     */
    public boolean setInitialCardByTag(String tag) {
        int index = -1;
        if (mCardsFragmentClasses.size() > 0) {
            for (int idx=0; idx < mCardsFragmentClasses.size(); idx++) {
                FragmentBundleContainer containerSliding = mCardsFragmentClasses.get(idx);
                if (containerSliding.getBundle().containsKey("EXTRA_TAG") && containerSliding.getBundle().getString("EXTRA_TAG", "").equals(tag)) {
                    index = idx;
                    break;
                }
            }
            if (index >= 0) {
                // Once the adapter exists the list is already reversed, so the found position is
                // mirrored back.
                if (mPagerAdapter != null && DeviceUtil.isLayoutRTL(getActivity())) {
                    index = mCardsFragmentClasses.size() - 1 - index;
                }
                mInitialCardIndex = index;
            }
        }
        return index >= 0;
    }
        
    /**
     * Takes a logical index, mirrors it in RTL layouts, then clamps it into range. For example,
     * with 3 cards in RTL, 0 becomes 2, and 5 becomes −3, which clamps to 0. Nothing happens
     * before the indicator exists.
     */
    public void setSelectedCard(int index) {
        if (mCardsFragmentClasses.size() > 0) {
            if (DeviceUtil.isLayoutRTL(getActivity())) {
                index = mCardsFragmentClasses.size() - 1 - index;
            }
            if (mTitleIndicator != null) {
                mTitleIndicator.setCurrentItem(Math.min(Math.max(0, index), mCardsFragmentClasses.size()-1));
            }
        }
    }

    /**
     * The logical index is mirrored for RTL, as in setSelectedCard. A live page gets its arguments
     * replaced only if the adapter has that many pages. With persist, the arguments are merged
     * into the stored bundle; the list must hold that index or get throws.
     */
    public void setFragmentArguments(int index, Bundle bundle, boolean persist) {
        if (DeviceUtil.isLayoutRTL(getActivity())) {
            index = mCardsFragmentClasses.size() - 1 - index;
        }
        if (mPagerAdapter != null && mPagerAdapter.getCount() > index) {
            mPagerAdapter.getItem(index).setArguments(bundle);
        }
        if (persist) {
            FragmentBundleContainer container = mCardsFragmentClasses.get(index);
            container.mBundle.putAll(bundle);
            // Sets back the same container object that was just mutated.
            mCardsFragmentClasses.set(index, container);
        }
    }

    /**
     * Pages moving left slide normally. The page to the right is held in place while it fades and
     * shrinks. For example, at position 0.5 it has alpha 0.5, scale 0.75 + 0.25 × 0.5 = 0.875, and
     * translation −half its width, which cancels the slide.
     */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets values a page may keep from an earlier pass through the (0,1) branch.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position < 1) { // (0,1)
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE)* (1-Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // [1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
                // Pushes the page one full width to the right.
                view.setTranslationX(pageWidth);
            }
        }
    }
}
