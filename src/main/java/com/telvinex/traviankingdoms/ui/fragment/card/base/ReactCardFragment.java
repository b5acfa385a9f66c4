package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.react.ReactRootView;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.util.react.SharedReactInstanceManager;

/**
 * Card that hosts a React component in mContentLayout; subclasses name the component and supply
 * its initial props.
 */
public abstract class ReactCardFragment extends BaseContentCardFragment {

    protected RelativeLayout mContentLayout;

    public abstract String getMainComponentName();

    public abstract Bundle getIntialProps();

    private ReactRootView mReactRootView;

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.base_react_fragment, container, true);
        // Must precede addView: mContentLayout stays null until the binding fills it.
        ButterKnife.bind(this, contentView);

        mReactRootView = new ReactRootView(getActivity());
        mContentLayout.addView(mReactRootView, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Started after the subclass's onInflateView has read its arguments, which the initial
        // props are built from.
        mReactRootView.startReactApplication(SharedReactInstanceManager.getInstance(), getMainComponentName(), getIntialProps());
    }
}
