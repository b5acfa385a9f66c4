/*
 * Forwards the fragment's start, resume, pause and stop callbacks to an optional listener, after
 * the framework call. It also gives defaults for back-press handling that subclasses can override,
 * and reports whether the hosting activity is gone.
 */
package com.telvinex.traviankingdoms.ui.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected BaseFragmentLifecycleListener lifecycleListener = null;

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleListener != null)
            lifecycleListener.onFragmentPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleListener != null)
            lifecycleListener.onFragmentResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleListener != null)
            lifecycleListener.onFragmentStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleListener != null)
            lifecycleListener.onFragmentStop();
    }

    public boolean isBackHandled() {
        return false;
    }

    public void onBackPressed() {

    }
    public void setLifecycleListener(BaseFragmentLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public boolean isActivityFinished() {
        // isAdded() is checked first, so getActivity() is only dereferenced while the fragment is
        // attached.
        return !isAdded() || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    public interface BaseFragmentLifecycleListener {
        void onFragmentStart();

        void onFragmentResume();

        void onFragmentStop();

        void onFragmentPause();
    }
}
