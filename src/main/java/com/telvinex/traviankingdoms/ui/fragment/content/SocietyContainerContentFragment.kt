/*
 * Hosts the society screen. On start it asks TravianLoaderManager for the SOCIETIES model, and the
 * listener picks one of three layouts from the result: an empty-state message when there are no
 * societies, a single embedded SocietySecretSocietyContentFragment when there is one, and a tabbed
 * description with one tab per society when there are more. The tab path works with
 * TabbedContentFragment through tabsReady and isLayoutReady, so the adapter is set up either at
 * once or after layout finishes. The binding exists only between onCreateView and onDestroyView,
 * and the listener is registered in onStart and removed in onStop.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.card.description.tabbedFragmentDescription
import com.telvinex.traviankingdoms.databinding.FrCoSocietyContainerBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.ui.custom.widget.EqualTabWidthTabLayout
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import java.io.Serializable

class SocietyContainerContentFragment : TabbedContentFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: FrCoSocietyContainerBinding? = null

    /**
     * Holds the last loaded list; setTabText and selectFragment use its size to decide whether
     * tabs exist.
     */
    private var societies: List<Society>? = null
    /**
     * Set once the tabs are described, so a later layout pass lets the base class build the
     * adapter; it stays false for empty and single results.
     */
    private var tabsReady = false

    private val dataModelListener = object :
        TravianLoaderManager.SimpleTravianLoaderListener() {

        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            // Results for other model types delivered to this listener are ignored.
            if (modelType == ModelType.SOCIETIES) {
                requireBinding.loadingProgressBar.visibility = View.GONE
                if (data.isNullOrEmpty()) {
                    showEmptyState()
                    // With no tabs to show, the base class's global layout listener is detached
                    // from the tab layout so later layout passes no longer call it.
                    layoutListener.let { tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(it) }
                } else {
//                    get a nicer data format
                    val formatted = TravianLoaderManager.filterModels(data, Society::class.java)
                    societies = formatted
                    // Two or more societies get tabs; exactly one is embedded directly without a
                    // tab bar.
                    if (data.size > 1) {
                        showSocietyTabs(formatted)
                    } else {
                        layoutListener.let { tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(it) }
                        showSingleSociety(formatted[0])
                    }
                }
            }
        }
    }
    private val requireBinding: FrCoSocietyContainerBinding
        get() = binding!!

    // Empty state
    private fun showEmptyState() {
        with(requireBinding) {
            subTierViewPagerGroup.visibility = View.GONE
            singleSocietyContainer.visibility = View.GONE
            emptyGroup.visibility = View.VISIBLE
            emptyAdditionalInfo.additionalInfo.text =
                "${Loca.getString(R.string.t_secret_society_not_part_of)}\n${Loca.getString(R.string.t_ranking_only_part)}"
        }
    }

    // Tabs for multiple societies
    private fun showSocietyTabs(societies: List<Society>) {
        // Each society becomes one tab whose fragment receives the Society under EXTRA_SOCIETY_ID,
        // with the tab text taken from the society name.
        description = tabbedFragmentDescription {
            setTextId { R.string.t_secret_society_tab_title }
            addFragments { societies.forEach { addSocietyFragment(it) } }
        }
        // Must be true before the base class's layout callback runs, because
        // shouldInitAdapterOnLayout reads it.
        tabsReady = true
        with(requireBinding) {
            subTierViewPagerGroup.visibility = View.VISIBLE
            singleSocietyContainer.visibility = View.GONE
            emptyGroup.visibility = View.GONE
            initTabLayoutAndViewPager()
            // If layout has already happened the adapter and tabs are built now; otherwise the
            // layout callback builds them later.
            if (layoutReady) {
                initAdapterAndTabs()
            }
        }
    }

    /**
     * A null society name gives an empty tab label.
     */
    private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addSocietyFragment(
        society: Society
    ) {
        addFragment(SocietySecretSocietyContentFragment::class.java) {
            setText { society.name ?: "" }
            configureBundle {
                putSerializable("EXTRA_SOCIETY_ID", society)
            }
        }
    }

    // Single society is shown without tabs
    private fun showSingleSociety(society: Society) {
        // Both the tab and empty-state containers are hidden; the society fragment is placed in
        // single_society_container.
        with(requireBinding) {
            subTierViewPagerGroup.visibility = View.GONE
            emptyGroup.visibility = View.GONE
            singleSocietyContainer.visibility = View.VISIBLE
        }
        val fragment = SocietySecretSocietyContentFragment()
        val args = Bundle()
        args.putSerializable("EXTRA_SOCIETY_ID", society)
        fragment.arguments = args
        val childFragmentManager = childFragmentManager
        val transaction = childFragmentManager.beginTransaction()
        // replace rather than add, so a repeated load swaps the embedded fragment instead of
        // stacking another one.
        transaction.replace(R.id.single_society_container, fragment)
        transaction.commit()
    }

    override fun isViewCreated(): Boolean = binding != null

    /**
     * Tells the base class to build the adapter on layout only after showSocietyTabs has described
     * the tabs.
     */
    override val shouldInitAdapterOnLayout: Boolean get() = tabsReady

    override val endShadowView: View get() = requireBinding.subTierTabShadeEnd

    override val startShadowView: View get() = requireBinding.subTierTabShadeStart

    override val tabLayout: EqualTabWidthTabLayout get() = requireBinding.subTierTabLayout

    override val viewPager: ViewPager2 get() = requireBinding.supTierViewPager

    /**
     * Tab text is valid only with more than one loaded society; otherwise, including before any
     * data arrives, this throws IllegalStateException.
     */
    override fun setTabText(position: Int, text: String) {
        if ((societies?.size ?: 0) > 1) {
            super.setTabText(position, text)
        } else {
            error("Tabs are only shown if there is more than one society")
        }
    }

    /**
     * Same guard as setTabText: with zero or one society, or before loading, this throws
     * IllegalStateException.
     */
    override fun selectFragment(fragment: BaseContentFragment) {
//    this is only valid if there is more than one society
        if ((societies?.size ?: 0) > 1) {
            super.selectFragment(fragment)
        } else {
            error("Can only switch if there is more than one society")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrCoSocietyContainerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Every start reloads societies, so coming back to the screen runs the listener again and
        // can switch layouts.
        TravianLoaderManager.instance.loadModels(
            arrayOf<IModelType>(ModelType.SOCIETIES),
            dataModelListener
        )
    }

    override fun onStop() {
        super.onStop()
        // Pairs with loadModels in onStart; the listener is unregistered for the whole stopped
        // period.
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }
}
