/*
 * Overlay fragment that exposes a spinner and a content box, filled by its generated view binding.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.widget.Spinner;

import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class SpinnerOverlayFragment extends AbstractSimpleCardOverlayFragment {
    public Spinner mSpinner;

    public ContentBoxView mContentBox;

}
