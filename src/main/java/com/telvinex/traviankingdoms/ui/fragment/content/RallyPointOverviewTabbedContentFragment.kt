/*
 * Keeps the rally point overview's tab titles in step with the troop counts reported by a data
 * helper. onViewCreated maps each overview type to its tab index from the fragment descriptions.
 * The helper loads data while the fragment is resumed and stops on pause. Each troop update
 * rewrites the matching tab's title with its count, but the write waits until onTabLayoutReady
 * sets the ready flag, because an update can arrive before the tabs exist.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.RallyPointOverviewDataHelper
import com.telvinex.traviankingdoms.util.waitUntilThen

class RallyPointOverviewTabbedContentFragment : TabbedContentFragment(), RallyPointOverviewDataHelper.Listener {

    /**
     * Created in init with this fragment as listener, so updates come back through
     * onUpdateCurrentTroops.
     */
    private val dataHelper: RallyPointOverviewDataHelper

    /**
     * Filled in onViewCreated; updates for a type with no entry are ignored.
     */
    private val tabIndexByType = mutableMapOf<RallyPointOverviewContentFragment.OverviewTypes, Int>()

    /**
     * Set once the tab layout reports ready and never reset.
     */
    private var ready = false

    override fun onPauseFragment() {
        super.onPauseFragment()
        // Paired with startLoadInAllData in onResumeFragment, so loading is active only while the
        // fragment is resumed.
        dataHelper.stopDataLoading()
    }

    override fun onResumeFragment() {
        super.onResumeFragment()
        dataHelper.startLoadInAllData()
    }

    override fun onUpdateCurrentTroops(
        type: RallyPointOverviewContentFragment.OverviewTypes,
        currentTroops: List<Troops>
    ) {
        lifecycleScope.launchWhenResumed {
            // String resource ids of the tab titles per overview type
            val typeName = when (type) {
                RallyPointOverviewContentFragment.OverviewTypes.LOCAL -> 2131956346
                RallyPointOverviewContentFragment.OverviewTypes.STATIONED -> 2131956345
                RallyPointOverviewContentFragment.OverviewTypes.INBOUND -> 2131956347
                RallyPointOverviewContentFragment.OverviewTypes.OUTBOUND -> 2131956349
            }
            // The count argument is the list length, e.g. three troop entries give count 3 and an
            // empty list gives 0.
            val newTitle = Loca.getString(typeName, arrayOf("count", currentTroops.size))
            if (type in tabIndexByType.keys) {
                // Defers setTabText until ready is true; the !! holds because the key was just
                // checked.
                waitUntilThen({ ready }) { setTabText(tabIndexByType[type]!!, newTitle) }
            }
        }
    }

    init {
        dataHelper = RallyPointOverviewDataHelper(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        description.fragments.forEachIndexed { index, singleContentFragmentDescription ->
            singleContentFragmentDescription as SingleContentFragmentDescription
            val arguments = singleContentFragmentDescription.arguments
            // A description without an overview type fails here at once rather than leaving a tab
            // that never shows a count.
            if (arguments == null || !arguments.containsKey("EXTRA_OVERVIEW_TYPE")) {
                throw IllegalArgumentException("All descriptions for fragments in ${RallyPointOverviewTabbedContentFragment::class.simpleName} must contain an overview type")
            }
            val type =
                arguments.getSerializable("EXTRA_OVERVIEW_TYPE") as RallyPointOverviewContentFragment.OverviewTypes
            // The index follows description order, taken as the tab order; a duplicate type keeps
            // the last index.
            tabIndexByType[type] = index
        }
    }

    override fun onTabLayoutReady() {
        super.onTabLayoutReady()
        ready = true
    }
}
