/*
 * Abstract BaseMellonFragment subtype holding the content layout that
 * ReactMellonFragment_ViewBinding fills.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base;

import android.widget.RelativeLayout;

public abstract class ReactMellonFragment extends BaseMellonFragment {

    protected RelativeLayout mContentLayout;

}
