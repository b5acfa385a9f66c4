/*
 * Binds GameworldsFragment's ViewPager and wires the lobby back button to onMenuBackClicked, with
 * a debouncing listener. The back view is kept here only so unbind can remove its listener. A
 * second unbind throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class GameworldsFragment_ViewBinding implements Unbinder {
    private GameworldsFragment target;

    private View mLobbyMenuBackView;

    public GameworldsFragment_ViewBinding(final GameworldsFragment target, View source) {
        this.target = target;

        // mViewPager must be set here before onCreateView calls setAdapter on it.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_gameworlds, "field 'mViewPager'", ViewPager.class);
        // Only the method is named in the description, because the fragment keeps no field for the
        // back button.
        mLobbyMenuBackView = Utils.findRequiredView(source, R.id.lobby_menu_back, "method 'onMenuBackClicked'");
        mLobbyMenuBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMenuBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GameworldsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;

        // Detaching the listener drops the captured fragment from the back view.
        mLobbyMenuBackView.setOnClickListener(null);
        mLobbyMenuBackView = null;
    }
}
