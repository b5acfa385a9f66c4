package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.card.BaseSlidingCardFragment;
import com.telvinex.traviankingdoms.util.DeviceUtil;

/**
 * BaseDetailCardFragment is a child of BaseMergeAdapterCardFragment shown inside a sliding parent card
 */
public abstract class BaseDetailCardFragment extends BaseMergeAdapterCardFragment {
    /**
     * ****************************************
     * START FRAGMENT LIFECYCLE METHOD OVERRIDING *
     * *****************************************
     */
    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // Null when this card is not hosted in a sliding card; sliding is then left untouched.
        if (getParentCard() != null)
            getParentCard().setSlidingActive(true);

        // replace the default close buttons and remove the touch listeners of BaseCardFragment
        setShowCloseButtons(false);
        removeAllListeners();
    }

    /**
     * Override getParentCardFragment to cast the type
     *
     * @return BaseSlidingCardFragment
     */
    protected BaseSlidingCardFragment getParentCard() {
        return (BaseSlidingCardFragment) getParentCardFragment();
    }

    @Override
    public void setCloseButtonsImageResources(int resId) {
        super.setCloseButtonsImageResources(resId);
        if (mIvClose1 != null && mIvClose2 != null) {
            mIvClose2.setImageResource(resId);
            // Only when both buttons are bound; the first button's rotation is mirrored for
            // right-to-left layouts.
            mIvClose1.setRotation(DeviceUtil.isLayoutRTL(getActivity()) ? 270f : 90f);
        }
    }

    @Override
    public void setShowCloseButtons(boolean showCloseButtons) {
        // override setShowCloseButtons to show only one close button
        super.setShowCloseButtons(false);
        // The argument is ignored: super always hides both buttons, then only the first is shown,
        // header dragging is disabled and a click selects card 0 of the parent.
        if (mIvClose1 != null) {
            mIvClose1.setVisibility(View.VISIBLE);
            setOnHeaderTouchListener(null); // disable header dragging
            mIvClose1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseSlidingCardFragment) getParentCardFragment()).setSelectedCard(0);
                }
            });
        }
        if (mIvClose2 != null)
            mIvClose2.setVisibility(View.GONE);
    }

    /**
     * closes the selected card
     */
    public void close() {
        // Requires a sliding parent card; unlike onInflateView there is no null check here.
        // Selecting index 0 is how this card is closed.
        getParentCard().setSelectedCard(0);
    }

    /**
     * ****************************************
     * END FRAGMENT LIFECYCLE METHOD OVERRIDING *
     * *****************************************
     */
    @Override
    protected abstract void setContentDescription();

    /**
     * ****************************************
     * START BaseMergeAdapterCardFragment METHODS *
     * *****************************************
     */
    @Override
    protected abstract void fillMergeAdapter();

    @Override
    protected abstract void startDataLoading();

    @Override
    protected abstract void stopDataLoading();
    /** ****************************************
     * END BaseMergeAdapterCardFragment METHODS *
     * *****************************************
     */
}
