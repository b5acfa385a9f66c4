/*
 * A hero inventory page for the tutorial that keeps TutorialManager informed of its state. The
 * manager is told whenever the overlay refreshes and whenever an overlay item changes. On start
 * the card loses its close button and header button listeners.
 */
package com.telvinex.traviankingdoms.modules.quests.card.fragment

import android.view.View
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.fragment.content.HeroInventoryContentFragment

class TutorialHeroInventoryContentFragment : HeroInventoryContentFragment() {

    /**
     * Called on each slider change of the overlay; only the fragment is forwarded, the value and
     * flag are not used.
     */
    private fun notifyTutorialFragment(fragment: TutorialHeroInventoryContentFragment, i: Int, optional: Boolean) {
        TutorialManager.getInstance().onQuestFragmentShown(fragment)
    }

    override fun updateOverlay() {
        super.updateOverlay()
        TutorialManager.getInstance().onQuestFragmentShown(this)
        overlay.setOnItemChangedListener { i: Int, optional: Boolean -> notifyTutorialFragment(this, i, optional) }
    }

    override fun onStart() {
        super.onStart()
        cardFragment.setShowCloseButton(false)
        cardFragment.removeHeaderButtonListeners()
    }

    /**
     * Returns null when fewer than two rows are laid out.
     */
    fun getSecondChildView(): View? {
        return if (itemsRecyclerView.childCount > 1) itemsRecyclerView.getChildAt(1) else null
    }
}
