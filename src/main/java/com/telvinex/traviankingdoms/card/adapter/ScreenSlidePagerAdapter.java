/*
 * Supplies a pager with card fragments built by reflection from a list of class and bundle
 * containers, and holds listener and layout properties that it pushes to those fragments. Each
 * setter stores its value and forwards it at once to the current primary fragment, while
 * applyCurrentProperties replays the stored values on newly created or newly primary fragments.
 * setPrimaryItem tracks which fragment is primary, deactivating the previous one and removing its
 * listeners. Whether the owning card is active, switched by onCardActivated and onCardDeactivated,
 * decides if a newly primary fragment gets activated with its title or only shows the overview
 * header text.
 */
package com.telvinex.traviankingdoms.card.adapter;

import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.BaseCardFragment;
import com.telvinex.traviankingdoms.card.BaseCardInterface;
import com.telvinex.traviankingdoms.card.BaseSlidingCardFragment;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.viewpagerindicator.IconPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of {@link FragmentStatePagerAdapter} which manages the content of a
 * {@link BaseSlidingCardFragment}.
 * 
 */
public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter, BaseCardInterface {

	private ArrayList<BaseSlidingCardFragment.FragmentBundleContainer> mCardsFragmentClasses;
	/**
	 * Maps each position to the fragment most recently created for it, held weakly so the map does
	 * not keep destroyed fragments alive.
	 */
	private Map<Integer, WeakReference<BaseCardFragment>> mFragmentMap = new HashMap<Integer, WeakReference<BaseCardFragment>>();
	private BaseCardFragment mCardFragment;
	/**
	 * The fragment the pager last reported as primary; it is the only one that receives the stored
	 * listeners.
	 */
	private BaseCardFragment mActiveCardFragment;
	/**
	 * Read in setPrimaryItem to choose between activating the new page and showing the overview
	 * text.
	 */
	private boolean mIsActive = false;
	private CharSequence mHeaderOverviewText;

	/**
	 * Properties which are applied to new initialized fragments (e.g. if a fragment is active, set
	 * active parameters to the new fragment).
	 */
	private int mCloseButtonsImageResId;
	private boolean mShowCloseButtons;
	private int mHeight;
	private boolean mShowShadow;
	private View.OnTouchListener mOnCloseButtonsTouchListener;
	private View.OnTouchListener mOnHeaderTouchListener;
	private View.OnTouchListener mOnWrappingViewTouchListener;
	private View.OnTouchListener mOnClickFrameTouchListener;
	private View.OnClickListener mOnHeaderClickListener;
	private View.OnClickListener mOnWrappingViewClickListener;

	/**
	 * @param fm
	 *            the parent card fragment, whose child fragment manager is used.
	 * @param cardsFragmentClasses
	 *            the fragments which should be shown in the card.
	 */
	public ScreenSlidePagerAdapter(BaseCardFragment fm,
			ArrayList<BaseSlidingCardFragment.FragmentBundleContainer> cardsFragmentClasses) {
		// Using the parent card's child fragment manager ties the page fragments to the card
		// fragment's lifecycle.
		super(fm.getChildFragmentManager());

		this.mCardFragment = fm;
		this.mCardsFragmentClasses = cardsFragmentClasses;
	}

	/**
	 * Sets the fragments, which should be shown in the card. If changed the adapter is notified and
	 * will be changed.
	 * 
	 * @param cardsFragmentClasses
	 */
	public void setCardFragmentClasses(ArrayList<BaseSlidingCardFragment.FragmentBundleContainer> cardsFragmentClasses) {
		this.mCardsFragmentClasses = cardsFragmentClasses;

		// Because getItemPosition always returns POSITION_NONE, this notification makes the pager
		// rebuild every page from the new list.
		this.notifyDataSetChanged();
	}

	@Override
	public BaseCardFragment getItem(int pos) {
		BaseCardFragment fragment = null;

		try {
			// The fragment class needs a public no-argument constructor; any failure here,
			// including a cast or an out-of-range position, is logged and the method returns null.
			fragment = (BaseCardFragment) mCardsFragmentClasses.get(pos).getFragmentClass().newInstance();
			fragment.setParentCardFragment(mCardFragment);
			if (mCardsFragmentClasses.get(pos).getBundle() != null) {
				fragment.setArguments(mCardsFragmentClasses.get(pos).getBundle());
			}
			
			mFragmentMap.put(pos, new WeakReference<BaseCardFragment>(fragment));
			
			// A freshly created fragment is normally not yet primary, so this applies only the
			// layout properties, not the listeners.
			applyCurrentProperties(fragment);
		} catch (Exception e) {
			Log.e(ScreenSlidePagerAdapter.class.toString(), "Error while instantiating a card.", e);
		}
		
		if (fragment == null) {
			return null;
		} else {
			return fragment;
		}		
	}
	

	@Override
	public void setPrimaryItem(ViewGroup container, final int position, Object object) {
		BaseCardFragment fragment = (BaseCardFragment) object;
        // Acts only when the pager's primary object is a laid-out fragment different from the
        // current one, so repeated calls for the same page change nothing.
        if (fragment != null && fragment.isLaidOut() && fragment != mActiveCardFragment) {
	        if (mActiveCardFragment != null) {
	            // The previous primary is deactivated and stripped of listeners before the switch,
	            // so at most one fragment holds the listeners.
	            mActiveCardFragment.onCardDeactivated();
	            mActiveCardFragment.removeAllListeners();
	        }
	        mActiveCardFragment = fragment;
	        if (mActiveCardFragment != null) {
				
				if (mIsActive) {
					// Activation waits for the fragment's onAttached callback; the header title
					// comes from the EXTRA_TITLE argument, or is empty without arguments. A
					// fragment not yet activated gets onCardActivated(true), otherwise
					// onCardActivated(false).
					mActiveCardFragment.setLifecycleListener(new BaseCardFragment.LifecycleListener() {
						
						@Override
						public void onAttached() {
							String title = mActiveCardFragment.getArguments() != null
									? mActiveCardFragment.getArguments().getString("EXTRA_TITLE", "") : "";
							mActiveCardFragment.setHeaderText(title);
							if (!mActiveCardFragment.isActivated()) {
								mActiveCardFragment.onCardActivated(true);
							} else {
								mActiveCardFragment.onCardActivated(false);
							}
						}
					});
				} else {
					// While the card is inactive, the new page shows the overview text instead of
					// being activated.
					mActiveCardFragment.setHeaderOverviewText(mHeaderOverviewText);
				}
	        }
	        // mActiveCardFragment is now the fragment passed in, so both the listeners and the
	        // layout properties are applied.
	        applyCurrentProperties(mActiveCardFragment);
        }
		
        super.setPrimaryItem(container, position, object);
    }

	@Override
	public int getIconResId(int index) {
	    // A page with no bundle, or with EXTRA_PAGE_INDICATOR_RES_ID missing or 0, uses the
	    // default indicator drawable.
	    int pageIndicatorResId = mCardsFragmentClasses.get(index).getBundle() != null
	    		? mCardsFragmentClasses.get(index).getBundle().getInt("EXTRA_PAGE_INDICATOR_RES_ID", 0)
	    		: 0;
		return pageIndicatorResId == 0 ? R.drawable.sel_mock_ausgehend : pageIndicatorResId;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public int getCount() {
		// The list must be non-null before the pager first queries the count.
		return mCardsFragmentClasses.size();
	}

	/**
	 * Reapplies the stored properties and the overview text to the current page when the card
	 * stack expands.
	 */
	public void onCardStackExpanded(boolean active) {
		if (mActiveCardFragment != null) {
			applyCurrentProperties(mActiveCardFragment);
			mActiveCardFragment.setHeaderOverviewText(mHeaderOverviewText);
		}
	}

	/**
	 * Marks the card active whatever the argument, so later page switches activate their
	 * fragments, and schedules activation of the current page for its next onAttached, after
	 * reapplying the stored properties.
	 */
	public void onCardActivated(boolean active) {
		this.mIsActive = true;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setLifecycleListener(new BaseCardFragment.LifecycleListener() {
				
				@Override
				public void onAttached() {
					applyCurrentProperties(mActiveCardFragment);
					String title = mActiveCardFragment.getArguments() != null
							? mActiveCardFragment.getArguments().getString("EXTRA_TITLE", "") : "";
					mActiveCardFragment.setHeaderText(title);
					if (!mActiveCardFragment.isActivated()) {
						mActiveCardFragment.onCardActivated(true);
					} else {
						mActiveCardFragment.onCardActivated(false);
					}
				}
			});
		}
	}

	/**
	 * Marks the card inactive, deactivates the current page and switches it back to the overview
	 * text.
	 */
	public void onCardDeactivated() {
		this.mIsActive = false;		
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.onCardDeactivated();
			mActiveCardFragment.setHeaderOverviewText(mHeaderOverviewText);
		}
	}
	
	/**
	 * Applies all current properties to the given {@link BaseCardFragment} e.g. when a new fragment
	 * was initialized after setting a property. This method is mostly for internal use only.
	 * 
	 * @param fragment
	 */
	private void applyCurrentProperties(BaseCardFragment fragment) {
		// Listeners go only to the primary fragment; calls from getItem for pages that are not
		// primary apply only the layout properties below.
		if (fragment == mActiveCardFragment) {	
			fragment.setOnHeaderTouchListener(mOnHeaderTouchListener);
			fragment.setOnHeaderClickListener(mOnHeaderClickListener);
			fragment.setOnWrappingViewTouchListener(mOnWrappingViewTouchListener);
			fragment.setOnWrappingViewClickListener(mOnWrappingViewClickListener);
			fragment.setOnClickFrameTouchListener(mOnClickFrameTouchListener);
			fragment.setOnCloseButtonsTouchListener(mOnCloseButtonsTouchListener);		
		}
		
		fragment.setCloseButtonsImageResources(mCloseButtonsImageResId);
		fragment.setShowCloseButtons(mShowCloseButtons);
		// mHeight is 0 until resizeView has been called.
		fragment.resizeView(mHeight);
		fragment.setShowShadow(mShowShadow);
	}

	public BaseCardFragment getActiveCardFragment() {
		return mActiveCardFragment;
	}
	
	/**
	 * Like the setters below, this stores the value for fragments created or made primary later
	 * and forwards it at once to the current primary fragment, if there is one.
	 */
	public void setOnHeaderTouchListener(View.OnTouchListener listener) {
		mOnHeaderTouchListener = listener;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setOnHeaderTouchListener(listener);
		}		
	}
	
	public void setOnHeaderClickListener(View.OnClickListener listener) {
		mOnHeaderClickListener = listener;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setOnHeaderClickListener(listener);
		}		
	}
	
	public void setOnWrappingViewTouchListener(View.OnTouchListener listener) {
		mOnWrappingViewTouchListener = listener;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setOnWrappingViewTouchListener(listener);
		}		
	}
	
	public void setOnWrappingViewClickListener(View.OnClickListener listener) {
		mOnWrappingViewClickListener = listener;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setOnWrappingViewClickListener(listener);
		}		
	}
	
	public void setOnClickFrameTouchListener(View.OnTouchListener listener) {
		mOnClickFrameTouchListener = listener;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setOnClickFrameTouchListener(listener);
		}		
	}
	
	public void setCloseButtonsImageResources(int resId) {
		mCloseButtonsImageResId = resId;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setCloseButtonsImageResources(resId);
		}		
	}
	
	public void setShowCloseButtons(boolean show) {
		mShowCloseButtons = show;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setShowCloseButtons(show);
		}		
	}
	
	public void resizeView(int height) {
		mHeight = height;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.resizeView(height);
		}		
	}
	
	public void setOnCloseButtonsTouchListener(View.OnTouchListener onTouchListener) {
		mOnCloseButtonsTouchListener = onTouchListener;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setOnCloseButtonsTouchListener(onTouchListener);
		}		
	}
	
	public void setShowShadow(boolean showShadow) {
		mShowShadow = showShadow;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setShowShadow(showShadow);
		}		
	}
	
	public void setHeaderOverviewText(CharSequence headerOverviewText) {
		mHeaderOverviewText = headerOverviewText;
		
		if (mActiveCardFragment != null) {
			mActiveCardFragment.setHeaderOverviewText(mHeaderOverviewText);
		}		
	}
	
	@Override
 	public int getItemPosition(Object object) {
 		// POSITION_NONE makes the pager treat every existing page as removed on
 		// notifyDataSetChanged, so all pages are recreated through getItem.
 		return POSITION_NONE;
 	}
	
}
