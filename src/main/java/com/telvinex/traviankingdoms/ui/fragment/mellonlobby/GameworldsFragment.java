/*
 * Lobby screen that lists game worlds as paged tabs and creates an avatar on the world the player
 * picks. onCreateView inflates the layout, binds fields with ButterKnife and hands a
 * GameworldPagerAdapter built on the child fragment manager to the ViewPager. It then links a
 * TabPageIndicator to that pager. The adapter gets the onGameWorldClicked listener; a click asks
 * the Mellon activity to create an avatar and log in, then performs a back press. The generated
 * binding calls onMenuBackClicked from the back button.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.LobbyPlayer;
import com.telvinex.traviankingdoms.model.responses.LobbyMobileGetRecommendedWorld;
import com.telvinex.traviankingdoms.ui.adapter.GameworldPagerAdapter;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment;
import com.viewpagerindicator.TabPageIndicator;

public class GameworldsFragment extends BaseMellonFragment {

    /**
     * Package-private so the generated binding can assign it; it is null until ButterKnife.bind
     * runs in onCreateView.
     */
    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's theme is changed in onCreate, so it is in place before onCreateView
        // inflates this fragment's layout.
        getActivity().setTheme(R.style.Theme_GameworldsViewPager);
    }

    @Override
    public void onLobbyPlayerLoaded(LobbyPlayer player) {}

    @Override
    public void enableUI(boolean enable) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_mellon_gameworlds, container, false);

        // If inflation returns null, the parent's view is used and no binding or pager setup is
        // done.
        if (v == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // Binding must happen before the pager is used below, since it is what assigns mViewPager.
        ButterKnife.bind(this, v);

        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment and not to the activity.
        GameworldPagerAdapter adapter = new GameworldPagerAdapter(getChildFragmentManager());
        adapter.setOnGameWorldClickListener(onGameWorldClicked);

        mViewPager.setAdapter(adapter);

        // The indicator is looked up directly rather than through the binding, and it can only be
        // linked after the pager has its adapter.
        TabPageIndicator pi = (TabPageIndicator) v.findViewById(R.id.pi_gameworlds);
        pi.setViewPager(mViewPager);

        return v;
    }

    /**
     * Called by the binding's debounced back-button listener; it forwards to the activity's own
     * back handling.
     */
    public void onMenuBackClicked() {
        getActivity().onBackPressed();
    }

    GameWorldsOverviewDomainAdapter.OnGameWorldClickListener onGameWorldClicked = new GameWorldsOverviewDomainAdapter.OnGameWorldClickListener() {
        @Override
        public void onGameWorldClicked(final LobbyMobileGetRecommendedWorld.Server gameworld) {
            // The avatar request is made first, and this screen is then closed with a back press.
            getMellonActivity().doCreateAvatarOnGameworldAndLogin(gameworld);
            getMellonActivity().onBackPressed();
        }
    };

    @Override
    public boolean interruptOnBackPressed() {
        return true;
    }
}
