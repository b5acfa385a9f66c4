/*
 * Maps each kind of tabbed content to the TabbedContentFragment subclass that shows it. Being
 * sealed with object cases, it limits the choice to these three classes, and it is Serializable so
 * it can be stored in Bundles and parcels.
 */
package com.telvinex.traviankingdoms.card.description

import com.telvinex.traviankingdoms.ui.fragment.content.FireworksTop10TabbedContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.RallyPointOverviewTabbedContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.TabbedContentFragment
import java.io.Serializable

/**
 * Callers create the fragment from fragmentClass, so each case must name a class that extends
 * TabbedContentFragment.
 */
sealed class TabbedContentFragmentType(val fragmentClass: Class<out TabbedContentFragment>) : Serializable {
    object Default: TabbedContentFragmentType(TabbedContentFragment::class.java)
    object FireworksTop10: TabbedContentFragmentType(FireworksTop10TabbedContentFragment::class.java)
    object RallyPointOverview: TabbedContentFragmentType(
        RallyPointOverviewTabbedContentFragment::class.java
    )
}
