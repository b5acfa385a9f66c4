/*
 * A card with no content: it sets only its accessibility description and leaves view inflation and
 * both data-loading hooks empty, so it shows nothing and loads nothing.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;

/**
 * An empty card.
 *
 */
public class EmptyCardFragment extends BaseContentCardFragment {

    /*************************************************************************************************
     * overrides
     * ***********************************************************************************************
     */

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("empty card");
    }

    /***************************************************************************
     * overrides
     * *************************************************************************
     *
     */

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * There is no data to load, so starting and stopping do nothing.
     */
    @Override
    protected void startDataLoading() {

    }

    @Override
    protected void stopDataLoading() {
    }
}
