/*
 * Card overlay with no content section: once the base class has built its views, it hides the
 * content and labels the action button with a fixed string resource.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OasisOverlayFragment extends AbstractSimpleCardOverlayFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setContentVisible(false);
        getActionButton().setText(2131953237);
        return v;
    }
}
