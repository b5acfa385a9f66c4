/*
 * Adds one rally point overview tab to a tabbed fragment description. The public addOverviewTab
 * only forwards to the private addOverviewFragment. That method registers a
 * RallyPointOverviewContentFragment with a localized label and an argument bundle that carries the
 * overview type. Any caller bundle code runs after the type is stored.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.ui.fragment.content.RallyPointOverviewContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Adds a [RallyPointOverviewContentFragment] for the given overview type.
 *
 * @param textId The id of the text shown for the fragment.
 * @param types The overview type passed to the fragment.
 * @param builderLambda A lambda used to extend the fragment's arguments bundle.
 */
fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addOverviewTab(
        textId: Int,
        types: RallyPointOverviewContentFragment.OverviewTypes,
        builderLambda: (Bundle.() -> Unit)?
) = addOverviewFragment(textId, types, builderLambda)

/**
 * Adds a [RallyPointOverviewContentFragment] for the given overview type.
 *
 * @param textId The id of the text shown for the fragment.
 * @param types The overview type passed to the fragment.
 * @param builderLambda A lambda used to extend the fragment's arguments bundle.
 */
private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addOverviewFragment(
        textId: Int,
        types: RallyPointOverviewContentFragment.OverviewTypes,
        builderLambda: (Bundle.() -> Unit)? = null
) {
    addFragment(
            RallyPointOverviewContentFragment::class.java,
            {
                // The label text is looked up with its "count" parameter fixed at 0.
                text { Loca.getString(textId, "count", 0) }
                configureBundle {
                    putSerializable("EXTRA_OVERVIEW_TYPE", types)
                    // With a null builderLambda the bundle holds only the overview type. Otherwise
                    // the lambda runs with this bundle as its receiver, so it can add extras or
                    // overwrite "EXTRA_OVERVIEW_TYPE".
                    builderLambda?.invoke(this)
                }
            })
}
