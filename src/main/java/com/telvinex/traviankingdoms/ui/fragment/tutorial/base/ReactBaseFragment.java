/*
 * Hosts a React Native component inside a fragment. onCreateView inflates base_react_fragment,
 * binds mContentLayout and adds a new ReactRootView that fills it. onActivityCreated then starts
 * the component named by getMainComponentName on that root view through the shared instance
 * manager, passing getIntialProps. onResume and onPause set the current activity on the
 * application and forward resume and pause to the current React context.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.react.ReactRootView;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.util.react.SharedReactInstanceManager;

public abstract class ReactBaseFragment extends BaseFragment {

    protected RelativeLayout mContentLayout;

    /**
     * Name of the React component to run; it is read once per onActivityCreated.
     */
    public abstract String getMainComponentName();

    /**
     * Props bundle handed to the component when it is started.
     */
    public abstract Bundle getIntialProps();

    private ReactRootView mReactRootView;

    protected View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on each attach; onCreateView creates a fresh one for every new view.
        mReactRootView = new ReactRootView(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.base_react_fragment, container, false);
        // Must come before addView: the binding is what sets mContentLayout, which is null until
        // then.
        ButterKnife.bind(this, mContentView);
        mReactRootView = new ReactRootView(getActivity());
        // index -1 appends the root view as the last child
        mContentLayout.addView(mReactRootView, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onCreateView having run, since the root view started here is the one added to
        // mContentLayout.
        mReactRootView.startReactApplication(
                SharedReactInstanceManager.getInstance(),
                getMainComponentName(),
                getIntialProps()
        );
        TravianApplication.getInstance().setCurrentActivity(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        // The pause is forwarded only when both the shared manager and its current context are
        // non-null; otherwise nothing happens.
        if (SharedReactInstanceManager.getInstance() != null &&
                SharedReactInstanceManager.getInstance().getCurrentReactContext() != null) {
            SharedReactInstanceManager.getInstance().getCurrentReactContext().onPause();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The application's current activity is set before the React context is resumed with the
        // same activity.
        TravianApplication.getInstance().setCurrentActivity(getActivity());

        if (SharedReactInstanceManager.getInstance() != null &&
                SharedReactInstanceManager.getInstance().getCurrentReactContext() != null) {
            SharedReactInstanceManager.getInstance().getCurrentReactContext().onResume(getActivity());
        }
    }

}
