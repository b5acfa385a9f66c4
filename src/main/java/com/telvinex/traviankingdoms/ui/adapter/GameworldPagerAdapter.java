/*
 * Supplies a two-page pager of game world lists: the recommended worlds first, then all worlds.
 * Each page is a GameworldsPagerListFragment built for the matching Type and given the current
 * click listener. TITLES and TYPES are parallel arrays indexed by page position.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.GameWorldsOverviewDomainAdapter;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.GameworldsPagerListFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class GameworldPagerAdapter extends FragmentPagerAdapter {
    /**
     * Built once when the class is initialized, upper-cased, and kept in the same order as TYPES.
     */
    private static final String[] TITLES = {
        Loca.getString(R.string.Lobby_NewGameWorld_Recommended).toUpperCase(),
        Loca.getString(R.string.Lobby_NewGameWorld_All).toUpperCase()
    };

    private static final GameworldsPagerListFragment.Type[] TYPES = {
        GameworldsPagerListFragment.Type.RECOMMENDED,
        GameworldsPagerListFragment.Type.ALL
    };

    public GameWorldsOverviewDomainAdapter.OnGameWorldClickListener mOnGameWorldClickListener;

    /**
     * getItem passes the listener only when it creates a fragment, so a fragment that already
     * exists keeps the listener it was given.
     */
    public void setOnGameWorldClickListener(GameWorldsOverviewDomainAdapter.OnGameWorldClickListener listener) {
        mOnGameWorldClickListener = listener;
    }

    public GameworldPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps the index in range; for example, position 2 would wrap to RECOMMENDED.
        GameworldsPagerListFragment fragment = GameworldsPagerListFragment.newInstance(TYPES[position%TYPES.length]);
        fragment.setOnGameWorldClickListener(mOnGameWorldClickListener);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position % TITLES.length];
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }
}
