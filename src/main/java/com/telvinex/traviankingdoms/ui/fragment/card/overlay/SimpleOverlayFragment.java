/*
 * Bare card overlay: it keeps the base class's views and behaviour and only hides the content
 * section once those views have been created.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SimpleOverlayFragment extends AbstractSimpleCardOverlayFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setContentVisible(false);
        return v;
    }
}
