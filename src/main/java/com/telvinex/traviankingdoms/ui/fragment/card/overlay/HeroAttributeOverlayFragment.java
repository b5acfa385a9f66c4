/*
 * Shows a hero attribute on a card overlay with a slider. onCreateView hides the primary button
 * and sets the action text. setAttributeValues sets the title and the slider's max and value, and
 * showState makes the detail view visible for ATTRIBUTE.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HeroAttributeOverlayFragment extends AbstractSimpleCardOverlayFragment {

    public enum State {ATTRIBUTE}


    public void setAttributeValues(int titleRes, int max, int value) {
        setTitleRes(titleRes);
        // These getters are called without null checks, so this must run only while the view
        // exists.
        getSlider().setMax(max);
        getSlider().setValue(value);
    }

    public void showState(State state) {
        if (state == State.ATTRIBUTE) {
            getDetailView().setVisibility(View.VISIBLE);
            getActionButton().setText(2131888224);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        getPrimaryButton().setVisibility(View.GONE);
        getActionButton().setText(2131888224);

        return v;
    }
}
