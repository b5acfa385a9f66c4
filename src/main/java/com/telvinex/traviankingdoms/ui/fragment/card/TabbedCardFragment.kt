/*
 * Shows a card with a row of tabs, each backed by a child content fragment that is created on
 * first selection and then kept. onCreate reads the parcelable TabbedCardDescription and builds
 * one NavigationPayload per tab. onInflateView styles and adds the tabs, selects the configured
 * one and collects tabSelectionFlow. The tab listener writes selected positions into that flow,
 * and the collector hides the previous child and adds or shows the new one. State updates attach
 * or detach the listener. The public switch methods find a tab by payload or by class and select
 * it, which sends the change through the same flow.
 */
package com.telvinex.traviankingdoms.ui.fragment.card

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.description.ContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.card.viewmodel.base.IBaseCardFragmentViewModel
import com.telvinex.traviankingdoms.databinding.FrTabbedCardBinding
import com.telvinex.traviankingdoms.databinding.TopTierTabBinding
import com.telvinex.traviankingdoms.ui.fragment.base.TabbedFragment
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.SocietyContainerContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.TabbedContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.NavigationPayload
import com.telvinex.traviankingdoms.util.DeviceUtil
import com.telvinex.traviankingdoms.util.delayUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the tab row. Tab selection is accepted only while tabSelectionListener is attached, which
 * happens in the Default state.
 */
open class TabbedCardFragment : BaseCardFragment(), TabbedFragment {

    // Keys of the tab background drawables
    private companion object {
        /**
         * Only the left and right keys are always loaded; the middle ones exist only for more than
         * two tabs or on 600dp-wide screens.
         */
        const val CARD_TAB_LEFT_SELECTED = 0
        const val CARD_TAB_LEFT_UNSELECTED = 1
        const val CARD_TAB_MIDDLE_SELECTED = 2
        const val CARD_TAB_MIDDLE_UNSELECTED = 3
        const val CARD_TAB_RIGHT_SELECTED = 4
        const val CARD_TAB_RIGHT_UNSELECTED = 5
    }

    /**
     * Set in onInflateView before any drawable is chosen, because it swaps left and right shapes.
     */
    private var isRTL = false
    internal lateinit var description: TabbedCardDescription
    private lateinit var tabBackgroundDrawableStorage: MutableMap<Int, Drawable>
    /**
     * Read from the is600dpWide resource; when true, every tab uses the middle shape and the row
     * becomes scrollable and centred.
     */
    private var is600dpWide = false
    /**
     * Built in onCreate, one per tab index, and compared by equality to find which tab shows a
     * given fragment.
     */
    private lateinit var navigationPayloads: Array<NavigationPayload>
    /**
     * -1 until the first switch; afterwards it is the index into fragmentMap of the fragment
     * shown.
     */
    private var currentFragmentPosition: Int = -1
    /**
     * Captured from the first tab's text so that onTabUnselected can undo the bold style.
     */
    private var unselectedTypeFace: Typeface? = null

    /**
     * Only fragments in this list get back presses forwarded; duplicates are ignored on
     * registration.
     */
    private val backPressListeners = mutableListOf<BaseContentFragment>()

    /**
     * Caches created child fragments by tab position, so a tab's fragment is built once and then
     * hidden or shown. Four slots.
     */
    private val fragmentMap = Array<BaseContentFragment?>(4) { null }

    /**
     * A StateFlow drops a value equal to the current one, so reselecting the same position doesn't
     * rerun switchToFragment. It starts at 0.
     */
    private val tabSelectionFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    private val tabSelectionListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Publishing the position is what switches the content; the collector started in
            // onInflateView does the transaction.
            tab?.let { tabSelectionFlow.value = it.position }

            val tabView = tab?.customView
            if (tab != null && tabView != null) {
                val tabBinding = TopTierTabBinding.bind(tabView)

                tabBinding.backgroundView.background =
                    getBackgroundDrawableForTab(tab.position, true)

                // Bold is derived from the current typeface; onTabUnselected restores the plain
                // one saved from tab 0.
                tabBinding.text.setTypeface(tabBinding.text.typeface, Typeface.BOLD)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val tabView = tab?.customView
            if (tab != null && tabView != null) {
                val tabBinding = TopTierTabBinding.bind(tabView)

                tabBinding.backgroundView.background =
                    getBackgroundDrawableForTab(tab.position, false)

                tabBinding.text.typeface = unselectedTypeFace
            }

            // The collector has not yet switched, so a match here means the tab being left is the
            // one on screen; its overlay is hidden and removed.
            if (tab != null && currentFragmentPosition == tab.position) {
                setShowOverlay(false)
                removeCurrentOverlayFragment()
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }
    }

    /**
     * Builds the child for one tab. A single-content tab gets its own argument bundle (or a new
     * one), plus the payload and possibly "addMargin". A nested tabbed tab gets only its
     * description under "description".
     */
    private fun createFragmentForPosition(position: Int): BaseContentFragment {
        val fragmentDescription = description.fragments[position]
        val navigationPayload = NavigationPayload.create(
            this,
            fragmentDescription,
            position
        )

        val fragmentClass = when (fragmentDescription) {
            is SingleContentFragmentDescription -> {
                fragmentDescription.fragmentClass
            }
            is TabbedFragmentDescription -> {
                fragmentDescription.tabType.fragmentClass
            }
        }

        // Both description kinds must name a class with a no-argument constructor that extends
        // BaseContentFragment, or this cast or the instantiation throws.
        val fragment = fragmentClass.newInstance() as BaseContentFragment

        if (fragmentDescription is SingleContentFragmentDescription) {
            val arguments = fragmentDescription.arguments ?: Bundle()

            val hasAnySubFragments =
                description.fragments.any { it is TabbedFragmentDescription }
            val hasSubFragmentsWithoutPadding =
                description.fragments.any(ContentFragmentDescription::isRemoveContentPadding)
            // Uses the same test under which prepareLayoutForDescription strips the container
            // padding, so these children are flagged with "addMargin"; the
            // SocietyContainerContentFragment class is never flagged.
            val paddingNeeded =
                (hasAnySubFragments || hasSubFragmentsWithoutPadding) &&
                    fragmentDescription.fragmentClass != SocietyContainerContentFragment::class.java

            if (paddingNeeded) {
                arguments.putBoolean("addMargin", true)
            }
            arguments.putSerializable("navigationPayload", navigationPayload)
            fragment.arguments = arguments
        } else {
            val eventCardArguments = Bundle()
            eventCardArguments.putParcelable("description", fragmentDescription)
            fragment.arguments = eventCardArguments
        }

        return fragment
    }

    /**
     * The drawables are loaded with !!, so a missing resource throws at inflation time.
     */
    private fun fillTabBackgroundDrawableStorage() {
        val normalSelected = loadDrawable(R.drawable.bg_card_tab_left_selected)!!
        val normalUnselected = loadDrawable(R.drawable.bg_card_tab_left_unselected)!!
        tabBackgroundDrawableStorage = mutableMapOf(
            CARD_TAB_LEFT_SELECTED to normalSelected,
            CARD_TAB_LEFT_UNSELECTED to normalUnselected,
            CARD_TAB_RIGHT_SELECTED to loadDrawable(R.drawable.bg_card_tab_right_selected)!!,
            CARD_TAB_RIGHT_UNSELECTED to loadDrawable(R.drawable.bg_card_tab_right_unselected)!!
        )

        // Middle shapes are needed only when some tab is neither first nor last, or when wide mode
        // uses them for every tab.
        if (description.fragments.size > 2 || is600dpWide) {
            tabBackgroundDrawableStorage[CARD_TAB_MIDDLE_SELECTED] =
                loadDrawable(R.drawable.bg_card_tab_middle_selected)!!
            tabBackgroundDrawableStorage[CARD_TAB_MIDDLE_UNSELECTED] =
                loadDrawable(R.drawable.bg_card_tab_middle_unselected)!!
        }
    }

    /**
     * Picks the shape from position, selection, direction and width mode. Example, three tabs,
     * left-to-right, not wide: position 0 gives LEFT, 2 gives RIGHT, 1 gives MIDDLE; in
     * right-to-left, position 0 gives RIGHT. With one tab, position 0 matches the first branch.
     */
    private fun getBackgroundDrawableForTab(
        tabPosition: Int,
        selected: Boolean
    ): Drawable {
        val childCount = description.fragments.size
        val backgroundDrawableKey: Int = if (is600dpWide) {
            if (selected) CARD_TAB_MIDDLE_SELECTED else CARD_TAB_MIDDLE_UNSELECTED
        } else {
            when (tabPosition) {
                0 -> if (selected) {
                    if (isRTL) CARD_TAB_RIGHT_SELECTED else CARD_TAB_LEFT_SELECTED
                } else {
                    if (isRTL) CARD_TAB_RIGHT_UNSELECTED else CARD_TAB_LEFT_UNSELECTED
                }
                childCount - 1 -> if (selected) {
                    if (isRTL) CARD_TAB_LEFT_SELECTED else CARD_TAB_RIGHT_SELECTED
                } else {
                    if (isRTL) CARD_TAB_LEFT_UNSELECTED else CARD_TAB_RIGHT_UNSELECTED
                }
                else -> if (selected) CARD_TAB_MIDDLE_SELECTED else CARD_TAB_MIDDLE_UNSELECTED
            }
        }

        // With two tabs, positions 0 and 1 hit the first two branches, so a middle key is only
        // asked for when fillTabBackgroundDrawableStorage has loaded it.
        return tabBackgroundDrawableStorage[backgroundDrawableKey]!!
    }

    private fun getCurrentFragment(): BaseContentFragment? {
        if (currentFragmentPosition < 0) {
            return null
        }
        return fragmentMap[currentFragmentPosition]
    }

    private fun initTabs() {
        description.fragments.forEachIndexed { index, tabDescription ->
            val tab = tabLayout.newTab()
            val text = when {
                // A textId of null or 0 falls back to the plain text field.
                tabDescription.textId.let { it != null && it != 0 } -> getString(tabDescription.textId!!)
                else -> tabDescription.text
            }
            setTabView(tab, index, text)
            tabLayout.addTab(tab)
        }

        // Wide mode sizes tabs to the card: the width is shared equally, then the tab row is
        // narrowed to the sum of the tab widths.
        if (is600dpWide) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.tabGravity = TabLayout.GRAVITY_CENTER

            // The start and end bars swap drawables in right-to-left layouts so the outer edges
            // keep their shapes.
            val tabBarStartResId: Int = if (isRTL) {
                R.drawable.bg_card_tab_top_bar_right
            } else {
                R.drawable.bg_card_tab_top_bar_left
            }

            val tabBarEndResId: Int = if (!isRTL) {
                R.drawable.bg_card_tab_top_bar_right
            } else {
                R.drawable.bg_card_tab_top_bar_left
            }

            tabTopBarStart.setBackgroundResource(tabBarStartResId)
            tabTopBarEnd.setBackgroundResource(tabBarEndResId)

            tabTopBarGroup.visibility = View.VISIBLE

            lifecycleScope.launch(Dispatchers.Default) {
                var cardWidth = 0
                // The block is the condition passed to delayUntil. Each time it runs, it copies
                // cardContentWidth into cardWidth, so the width used below is the first value over
                // 0.
                delayUntil(2L) {
                    cardWidth = cardContentWidth
                    (cardWidth) > 0
                }
                val tabCount = description.fragments.size
                // Integer division drops the remainder: 1000 wide with 3 tabs gives 333 each.
                val tabWidth = cardWidth / tabCount

                withContext(Dispatchers.Main) {

                    val tabWidthUpdated = mutableSetOf<Int>()
                    description.fragments.forEachIndexed { tabIndex, _ ->
                        val tab = tabLayout.getTabAt(tabIndex)
                            ?: return@forEachIndexed

                        // When a tab's laid-out width differs from its custom view's width, the
                        // index is recorded and the custom view is resized, posted so it runs
                        // after the layout pass, to fill the tab.
                        tab.view?.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                            val tabView: View = tab.customView ?: return@addOnLayoutChangeListener
                            if (right - left != tabView.width) {

                                // A set, so repeated layout passes count a tab once; the later
                                // wait compares its size with the tab count.
                                tabWidthUpdated.add(tabIndex)

                                tabView.post {
                                    val tabLayoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                                    tabLayoutParams.width = right - left
                                    tabLayoutParams.height = tabLayout.height
                                    tabView.layoutParams = tabLayoutParams
                                }
                            }
                        }

                        // Both the tab view and its custom view get the equal width and the row's
                        // height.
                        if (tab.view != null) {
                            val params = tab.view?.layoutParams as LinearLayout.LayoutParams
                            params.width = tabWidth
                            params.height = tabLayout.height
                            tab.view!!.layoutParams = params
                        }

                        if (tab.customView != null) {
                            val params = tab.customView?.layoutParams as LinearLayout.LayoutParams
                            params.width = tabWidth
                            params.height = tabLayout.height
                            tab.customView!!.layoutParams = params
                        }
                    }

                    launch(Dispatchers.Default) {
                        // Waits until every tab has reported a layout change, then reads the
                        // widths the tabs actually got.
                        delayUntil(2L) {
                            tabWidthUpdated.size == tabCount
                        }
                        withContext(Dispatchers.Main) {
                            val tabWidths = mutableListOf<Int>()
                            description.fragments.forEachIndexed { tabIndex, _ ->
                                tabWidths.add(tabLayout.getTabAt(tabIndex)?.view?.width ?: 0)
                            }
                            // Summing real widths instead of tabWidth times count lets the row
                            // match the tabs even when a layout changed a width.
                            val tabsWidth = tabWidths.reduce { result, width -> result + width }

                            tabLayout.post {
                                val params = tabLayout.layoutParams as ConstraintLayout.LayoutParams
                                params.width = tabsWidth
                                tabLayout.layoutParams = params
                            }
                        }
                    }
                }
            }

        }
    }

    private fun loadDrawable(@DrawableRes drawableResource: Int): Drawable? {
        return ResourcesCompat.getDrawable(resources, drawableResource, null)
    }

    /**
     * The padding is cleared when any tab is nested tabbed or asks for no content padding;
     * createFragmentForPosition tells single-content children about this through "addMargin".
     */
    private fun prepareLayoutForDescription(description: TabbedCardDescription, container: ViewGroup) {
        val hasAnySubFragments = description.fragments.any { it is TabbedFragmentDescription }
        val hasSubFragmentsWithoutPadding =
            description.fragments.any(ContentFragmentDescription::isRemoveContentPadding)
        val paddingNeeded = hasAnySubFragments || hasSubFragmentsWithoutPadding

        if (paddingNeeded) {
            container.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Inflates the custom tab view. It is styled against the selected position in the description,
     * because no tab is selected yet while tabs are added.
     */
    private fun setTabView(tab: TabLayout.Tab, position: Int, tabText: String?) {
        val binding = TopTierTabBinding.inflate(LayoutInflater.from(context))
        val isTabSelected = position == description.selectedFragmentPosition
        val backgroundDrawableForTab = getBackgroundDrawableForTab(position, isTabSelected)

        binding.backgroundView.background = backgroundDrawableForTab
        binding.text.text = tabText

        tab.customView = binding.root
        if (position == 0) {
            unselectedTypeFace = binding.text.typeface
        }
    }

    /**
     * getTabAt returns null outside the tabs, so the safe call skips any such index.
     */
    private fun setTabsEnabled(areEnabled: Boolean) {
        val tabCount = tabLayout.tabCount
        (0..tabCount).forEach {
            tabLayout.getTabAt(it)?.view?.isEnabled = areEnabled
        }
    }

    override fun getCurrentContentFragment(): BaseContentFragment? {
        return getCurrentFragment()
    }

    /**
     * Searches created tabs in order; tabs never shown have no fragment and are not searched. A
     * nested TabbedContentFragment that does not itself match is searched inside, and the first
     * hit wins.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseContentFragment> getFirstContentFragment(clazz: Class<T>): T? {
        for (fragment in fragmentMap) {
            if(fragment == null) {
                continue
            } else if(fragment is TabbedContentFragment && !clazz.isAssignableFrom(fragment.javaClass)) {
                val childContentFragment = fragment.getFirstContentFragment(clazz)

                if (childContentFragment != null) {
                    return childContentFragment as T
                }
            } else if(clazz.isAssignableFrom(fragment.javaClass)) {
                return fragment as T
            }
        }
        return null
    }

    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()

        // Back presses reach the visible child only if it registered; otherwise nothing happens
        // here.
        if (currentFragment != null && backPressListeners.contains(currentFragment)) {
            currentFragment.onBackPressed()
        }
    }

    /*** Registers the [BaseContentFragment] which wants to listen for backButtonPressed events.*/
    override fun registerBackPressListener(listener: BaseContentFragment) {
        if (!backPressListeners.contains(listener)) {
            backPressListeners.add(listener)
            listener.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) backPressListeners.remove(listener)
            })
        }
    }

    protected fun getTabBindingAtPosition(position: Int) =
        tabLayout.getTabAt(position)?.customView?.let { TopTierTabBinding.bind(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle or missing "description" key fails fast, before any view work reads
        // description.
        val arguments = arguments ?: throw IllegalStateException("arguments must not be null!")

        if (!arguments.containsKey("description")) {
            throw IllegalStateException("description must be set as argument!")
        }

        description = arguments.getParcelable("description")!!

        // These payloads are matched by equality in switchToFragment(fragment);
        // createFragmentForPosition builds the ones that children receive from the same inputs.
        navigationPayloads = description.fragments.mapIndexed { index, fragmentDescription ->
            NavigationPayload.create(
                this,
                fragmentDescription,
                index
            )
        }.toTypedArray()
    }

    override fun onInflateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) {
        // Runs before inflation so the container padding is already set when the layout is added.
        prepareLayoutForDescription(description, container)

        FrTabbedCardBinding.inflate(inflater, container, true)

        // Direction and width mode must be known before fillTabBackgroundDrawableStorage and
        // initTabs, which both read them.
        isRTL = DeviceUtil.isLayoutRTL(context)
        is600dpWide = requireContext().resources.getBoolean(R.bool.is600dpWide)

        fillTabBackgroundDrawableStorage()

        tabLayout.visibility = View.VISIBLE

        initTabs()

        setCardBackground(R.drawable.bg_card_body_tabbed)

        // Marks the configured tab as selected. Content switching waits for the collector below
        // and for the listener being attached.
        tabLayout.selectTab(tabLayout.getTabAt(description.selectedFragmentPosition), true)
        tabSelectionFlow.value = description.selectedFragmentPosition

        // Collects only while started; each new position goes to switchToFragment(position).
        lifecycleScope.launchWhenStarted {
            tabSelectionFlow.collect {
                switchToFragment(position = it)
            }
        }
    }

    override fun onSetHeaderText() {
        description.headerText?.let(::setHeaderText)
        // If both are set, the resource id variant runs last.
        description.headerTextId?.let(::setHeaderText)
    }

    override fun onUpdatedState(state: IBaseCardFragmentViewModel.BaseFragmentState) {
        super.onUpdatedState(state)
        when (state) {
            is IBaseCardFragmentViewModel.BaseFragmentState.Detail -> {
                // In Detail state the listener is removed and tabs are disabled, so taps neither
                // restyle tabs nor switch content; Default restores both.
                tabLayout.removeOnTabSelectedListener(tabSelectionListener)
                setTabsEnabled(false)
            }
            is IBaseCardFragmentViewModel.BaseFragmentState.Default -> {
                tabLayout.addOnTabSelectedListener(tabSelectionListener)
                setTabsEnabled(true)
            }
        }
    }

    override fun setTabText(position: Int, text: String) {
        // A negative position passes this check, gets null from getTabAt and is ignored.
        if (position >= tabLayout.tabCount) {
            throw IndexOutOfBoundsException("position is out of bounds. Is $position, but only ${tabLayout.tabCount} are present")
        }
        tabLayout.getTabAt(position)?.customView?.let {
            TopTierTabBinding.bind(it).text.text = text
        }
    }

    /** Searches for the first fragment matching [clazz] in all tabs and switches to its tab. **/
    @Throws(IllegalArgumentException::class)
    fun <F : BaseContentFragment> switchToFirstFragment(clazz: Class<F>) {
        // First find the tab
        val foundIdx = description.fragments.indexOfFirst {
            // isAssignableFrom(clazz) matches a description whose class is clazz or one of its
            // supertypes; nested descriptions match if any child does.
            when (it) {
                is TabbedFragmentDescription -> it.fragments.any { child -> child.fragmentClass.isAssignableFrom(clazz) }
                is SingleContentFragmentDescription -> it.fragmentClass.isAssignableFrom(clazz)
            }
        }

        if (foundIdx == -1) {
            throw IllegalArgumentException("The given fragment doesn't exist in this ${this::class.simpleName}!")
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(foundIdx), true)

            when (description.fragments[foundIdx]) {
                is SingleContentFragmentDescription -> {
                }
                is TabbedFragmentDescription -> {
                    // The inner selection only runs if that tab's fragment already exists in
                    // fragmentMap and clazz is not a supertype of TabbedContentFragment.
                    if (fragmentMap.size > foundIdx && fragmentMap[foundIdx] != null &&
                        !clazz.isAssignableFrom(TabbedContentFragment::class.java)
                    ) {
                        with(fragmentMap[foundIdx] as TabbedContentFragment) {
                            // Inside with, lifecycleScope resolves to the child fragment's scope,
                            // so the wait stops with that child. It waits for hasPagerAdapter
                            // before selectFragmentByClass.
                            lifecycleScope.launch {
                                delayUntil(5L) { hasPagerAdapter() }
                                selectFragmentByClass(clazz)
                            }
                        }
                    }
                }
            }
        }
    }

    /** Switches to the tab presenting the given [BaseContentFragment], also searching the child
     * [TabbedContentFragment]s when [searchInChildren] is set.
     * @throws IllegalArgumentException The given fragment doesn't exist in this [TabbedCardFragment] or any children */
    @Throws(IllegalArgumentException::class, IllegalStateException::class)
    fun switchToFragment(
            fragment: BaseContentFragment,
            searchInChildren: Boolean = true,
            fragmentToSkip: TabbedContentFragment? = null
    ) {
        // Looks in this card's own payloads first. On failure, it asks each child
        // TabbedContentFragment except fragmentToSkip to select the fragment, and the first child
        // that doesn't throw ends the search.
        if (searchInChildren) {
            try { // Does current fragment has this fragment?
                switchToFragment(fragment)
            } catch (e: IllegalArgumentException) {
                // Current fragment hasn't. Does any child Fragment has this fragment?
                childFragmentManager.fragments.forEach {
                    if (it != fragmentToSkip && it is TabbedContentFragment) {
                        try {
                            it.selectFragment(fragment)
                            return
                        } catch (e: IllegalArgumentException) {
                        }
                    }
                }

                // Current or child fragment haven't this fragment --> throw exception
                throw IllegalArgumentException("The given fragment doesn't exist in this ${this::class.simpleName} or any children!")
            }
        } else {
            switchToFragment(fragment)
        }
    }

    @Throws(IllegalArgumentException::class, IllegalStateException::class)
    private fun switchToFragment(fragment: BaseContentFragment) {
        val payload = fragment.navigationPayload
        navigationPayloads.forEach {
            if (it == payload) {
                // Selecting the tab only publishes the position; the switch itself happens through
                // the flow collector.
                tabLayout.selectTab(tabLayout.getTabAt(payload.viewPagerPosition), true)
                return
            }
        }

        throw IllegalArgumentException("The given fragment doesn't exist in this ${this::class.simpleName}!")
    }

    private fun switchToFragment(position: Int) {
        // First visit to a position creates and caches the fragment and adds it; later visits just
        // show it.
        var fragment = fragmentMap[position]
        val isInitial = fragment == null

        if (fragment == null) {
            fragment = createFragmentForPosition(position)
            fragmentMap[position] = fragment
        }

        val currentFragment =
            if (currentFragmentPosition != -1) fragmentMap[currentFragmentPosition]
            else null

        val fragmentTransaction = childFragmentManager
            .beginTransaction()
            .apply {
                if (currentFragment != null) {
                    hide(currentFragment)
                    // The outgoing child is hidden and paused before the new one is shown.
                    currentFragment.onPauseFragment()
                }

                if (isInitial) {
                    add(R.id.fragment_container, fragment!!)
                } else {
                    show(fragment!!)
                }
            }

        fragmentTransaction.commit()
        // Running the transaction now attaches or shows the new child before onResumeFragment is
        // called on it.
        childFragmentManager.executePendingTransactions()

        fragment!!.onResumeFragment()
        // Updated last, so the transaction above still sees the previous position as the one to
        // hide.
        currentFragmentPosition = position
    }
}
