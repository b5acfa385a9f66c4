/*
 * Supplies a two-page pager with list fragments, one per entry in pageTypes, and hands each page
 * the shared game-world click listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentStateAdapter(
    fragment: GameWorldsFragment,
    private val onGameWorldClickListener: GameWorldsOverviewDomainAdapter.OnGameWorldClickListener
) : FragmentStateAdapter(fragment) {

    companion object {
        private val pageTypes = arrayOf(GameWorldsPagerListFragment.Type.RECOMMENDED, GameWorldsPagerListFragment.Type.ALL)
    }

    override fun getItemCount(): Int {
        return pageTypes.size;
    }

    override fun createFragment(position: Int): Fragment {
        // The modulo keeps any position inside pageTypes; position 3 maps to index 1, the ALL
        // page.
        val gamePagerFragment = GameWorldsPagerListFragment.newInstance(pageTypes[position % pageTypes.size])
        gamePagerFragment.setOnGameWorldClickListener(onGameWorldClickListener);
        return gamePagerFragment;
    }
}
