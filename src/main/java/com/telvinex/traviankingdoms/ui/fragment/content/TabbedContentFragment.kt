/*
 * Hosts a row of tabs over a ViewPager2 whose pages are child content fragments built from a
 * TabbedFragmentDescription read from the arguments. The view is inflated and the page callback
 * registered in onCreateView. Once a global layout gives the tab row a non-zero width, the adapter
 * and TabLayoutMediator are attached, so each tab can be sized from that width. Page changes pause
 * the old child and resume the new one, and the host's own pause and resume are passed on to the
 * current child. Edge shadows fade as the tab row scrolls, and back presses go only to children
 * that registered for them.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telvinex.traviankingdoms.card.description.ContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.databinding.FrTabbedContentBinding
import com.telvinex.traviankingdoms.databinding.SubTierTabBinding
import com.telvinex.traviankingdoms.ui.custom.widget.EqualTabWidthTabLayout
import com.telvinex.traviankingdoms.ui.fragment.base.TabbedFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.NavigationPayload
import com.telvinex.traviankingdoms.util.DeviceUtil
import com.telvinex.traviankingdoms.util.waitUntilThen

import kotlinx.coroutines.launch

open class TabbedContentFragment : BaseContentFragment(), TabbedFragment {

    // Backpress interceptors
    private val backPressListeners: MutableList<BaseContentFragment> = mutableListOf()

    /**
     * Set from the "description" argument in onCreateView; everything that reads it must run after
     * that.
     */
    protected lateinit var description: TabbedFragmentDescription

    private var _binding: FrTabbedContentBinding? = null
    private val binding: FrTabbedContentBinding
        get() = _binding!!

    private lateinit var adapter: TabFragmentStateAdapter

    private var currentPosition: Int = 0

    /**
     * Becomes true with the first page selection, after which a repeat of the same position is
     * no new selection.
     */
    private var pageSelected = false

    /**
     * Cached so updateShadowVisibility only animates on a change; the end shadow starts as
     * visible.
     */
    private var startShadowVisible: Boolean = false
    private var endShadowVisible: Boolean = true

    /**
     * Finds the shown child by the tag FragmentStateAdapter gives it, "f" followed by the item id,
     * which equals the position with default ids; null until that page has been created.
     */
    private val currentFragment: BaseContentFragment?
        get() = childFragmentManager
            .fragments
            .firstOrNull { it.tag == "f$currentPosition" } as BaseContentFragment?

    private var adapterInitialized = false
    /**
     * Becomes true once the tab row has a positive width, which the tab width calculation needs.
     */
    protected var layoutReady = false
    /**
     * Guards onResumeFragment against resuming twice in a row.
     */
    private var resumed = false

    /**
     * Subclasses return false to call initAdapterAndTabs themselves later.
     */
    protected open val shouldInitAdapterOnLayout = true
    private val rtl: Boolean by lazy { DeviceUtil.isLayoutRTL(context) }

    /**
     * These views are open so subclasses can supply their own; the defaults read binding and so
     * fail after onDestroyView.
     */
    protected open val subTierTabLabel: TextView
        get() = binding.subTierTabLabel

    protected open val endShadowView: View
        get() = binding.subTierTabShadeEnd

    protected open val viewPager: ViewPager2
        get() = binding.supTierViewPager

    protected open val startShadowView: View
        get() = binding.subTierTabShadeStart

    protected open val tabLayout: EqualTabWidthTabLayout
        get() = binding.subTierTabLayout

    protected val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // An early layout pass may report width 0, so the listener stays attached until a
                // real width arrives and then removes itself, running its work once.
                if (isViewCreated() && tabLayout.width > 0) {
                    layoutReady = true
                    tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (shouldInitAdapterOnLayout)
                        initAdapterAndTabs()
                }
            }
        }

    private val scrollListener: ViewTreeObserver.OnScrollChangedListener =
        ViewTreeObserver.OnScrollChangedListener { updateShadowVisibility() }

    override fun onBackPressed() {
        // Send the notification only to fragments that added themselves as onBackPress gotcha.
        val fragment = currentFragment
        // Only a child that put itself in backPressListeners is notified; others get nothing.
        if (fragment != null
            && backPressListeners.contains(currentFragment)
        ) fragment.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Missing arguments or a missing "description" key fail at once, since the whole tab setup
        // depends on it.
        arguments?.let { args ->
            if (args.containsKey("description")) {
                val dsc: TabbedFragmentDescription = args.getParcelable("description")!!
                description = dsc
            } else throw IllegalStateException("description must be set as argument!")
        } ?: throw IllegalStateException("arguments must not be null!")

        _binding = FrTabbedContentBinding.inflate(inflater, container, false)

        // Runs before any layout pass, so tab mode and the page callback are set before an adapter
        // exists.
        initTabLayoutAndViewPager()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so isViewCreated turns false and the layout listener does nothing on a destroyed
        // view.
        _binding = null
        adapterInitialized = false
    }

    override fun onPauseFragment() {
        // resumed is cleared first so the next onResumeFragment is not skipped; the child is
        // paused before the host.
        resumed = false
        currentFragment?.onPauseFragment()
        super.onPauseFragment()
        tabLayout.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    override fun onResumeFragment() {
        // Repeat calls while already resumed are ignored, so the child is not resumed twice.
        if (resumed) return
        super.onResumeFragment()
        resumed = true

        // Tab row scrolls drive the edge shadows only while resumed.
        tabLayout.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        currentFragment?.onResumeFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        registerAsBackPressListener()
        // Removed again on its first useful pass or by initAdapterAndTabs.
        tabLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Synchronized with the adapterInitialized flag so adapter, mediator and selection are set up
     * once, whether the layout listener or a subclass calls first.
     */
    @Synchronized
    protected fun initAdapterAndTabs() {
        tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        if (!adapterInitialized) {
            adapterInitialized = true

            adapter = TabFragmentStateAdapter(this, description.fragments)

            lifecycleScope.launchWhenCreated {
                viewPager.adapter = adapter
                // Read inside the launched block, after layout; for example a 1000 px inner width
                // with 3 tabs gives 333 px per tab.
                val tabWidth = tabLayout.tabWidthFor(description)

                TabLayoutMediator(
                    tabLayout, viewPager
                ) { tab: TabLayout.Tab, position: Int ->
                    val tabBinding = SubTierTabBinding.inflate(LayoutInflater.from(context))
                    tabBinding.text.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL
                    // A plain text is applied first, then a non-zero string resource, if any,
                    // overrides it.
                    val fragmentDsc: ContentFragmentDescription = description.fragments[position]
                    val text = fragmentDsc.text
                    if (text != null) tabBinding.text.text = text
                    val resId = fragmentDsc.textId
                        .takeIf { fragmentDsc.textId != 0 }
                    if (resId != null) tabBinding.text.setText(resId)
                    // Min and max are both set so every tab has exactly the computed width
                    // whatever its label length; long labels hyphenate instead.
                    tabBinding.root.minWidth = tabWidth
                    tabBinding.root.maxWidth = tabWidth
                    tab.customView = tabBinding.root
                }.attach()

                // Selecting the saved position moves the pager through the mediator; subclasses
                // are then told the tabs are ready.
                tabLayout.selectTab(tabLayout.getTabAt(description.selectedPosition), true)
                onTabLayoutReady()
            }
        }
    }

    protected fun initTabLayoutAndViewPager() {
        // Tabs fill the width when there are more than 4 of them, otherwise they are centered
        if (description.fragments.size > 4) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only a real page change pauses the old child and clears the overlay. A repeat of
                // the selected position resumes nothing: ViewPager2 selects the shown page again when
                // a relayout changes the pages it holds (an overlay that opens shrinks the pager, and
                // a page left from the tab's smooth scroll goes), and a second resume cleared the
                // page's state (the offers tab's selected item, so its sell overlay closed at once).
                if (currentPosition != position) {
                    currentFragment?.onPauseFragment()
                    setShowOverlay(false)
                    cardFragment.removeCurrentOverlayFragment()
                } else if (pageSelected) {
                    return
                }
                currentPosition = position
                pageSelected = true

                // The new page's fragment may not exist yet when it is selected, so waitUntilThen
                // gets the check for currentFragment, a 10 ms interval and the resume call.
                lifecycleScope.launch {
                    this.waitUntilThen(
                        { currentFragment != null },
                        10L,
                        { currentFragment?.onResumeFragment() })
                }
            }
        })
    }

    fun registerBackPressListener(listener: BaseContentFragment) {
        // Duplicates are ignored, so a child is registered at most once.
        if (!backPressListeners.contains(listener)) {
            backPressListeners.add(listener)
            listener.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) backPressListeners.remove(listener)
            })
        }
    }

    override fun setTabText(position: Int, text: String) {
        // Positions at or past tabCount throw, including any call before the mediator has created
        // tabs; a tab without a custom view is left unchanged.
        if (position < tabLayout.tabCount) {
            tabLayout.getTabAt(position)?.customView?.let {
                SubTierTabBinding.bind(it).text.text = text
            }
        } else {
            throw IndexOutOfBoundsException(
                "position is out of bounds. Is "
                        + position + ", but only "
                        + tabLayout.tabCount + " are present"
            )
        }
    }

    open fun onTabLayoutReady() {}

    private fun updateShadowVisibility() {
        // Child 0 is the tab strip; its right edge past the visible right edge means tabs remain
        // further on. For example, strip right 1400, width 1000, scrollX 300 gives both flags
        // true, so both shadows show.
        val tabTooWide = tabLayout.getChildAt(0).right > tabLayout.width + tabLayout.scrollX
        val xNotAtZero = tabLayout.scrollX > 0
        val animationDuration = 75L

        // In RTL the start side is on the right, so the two conditions swap sides.
        val showStart = if (rtl) tabTooWide else xNotAtZero
        val showEnd = if (rtl) xNotAtZero else tabTooWide

        if (startShadowVisible != showStart) {
            ViewCompat.animate(startShadowView).alpha(if (showStart) 1.0f else 0.0f)
                .setDuration(animationDuration)
        }
        if (endShadowVisible != showEnd) {
            ViewCompat.animate(endShadowView).alpha(if (showEnd) 1.0f else 0.0f)
                .setDuration(animationDuration)
        }

        startShadowVisible = showStart
        endShadowVisible = showEnd
    }

    fun hasPagerAdapter(): Boolean = viewPager.adapter != null

    open fun selectFragment(fragment: BaseContentFragment) {
        // Matches by navigation payload among existing children, throwing if none has it, then
        // jumps without animation to the payload's position.
        val payload = fragment.navigationPayload
        val fragmentToSelect = childFragmentManager.fragments
            .firstOrNull { it is BaseContentFragment && it.navigationPayload == payload }
            ?: throw IllegalArgumentException(
                "The given fragment doesn't exist in this ${this::class.simpleName}!"
            )

        viewPager.setCurrentItem(payload.viewPagerPosition, false)
    }

    fun selectFragmentByClass(clazz: Class<*>) {
        // Takes the first description whose class is clazz or a supertype of it; -1 means no match
        // and throws.
        val position = description
            .fragments
            .indexOfFirst { it.fragmentClass.isAssignableFrom(clazz) }
            .let {
                if (it == -1) throw IllegalArgumentException(
                    "The given fragment doesn't exist in this ${this::class.simpleName}!"
                )
                else it
            }

        viewPager.setCurrentItem(position, false)
    }

    open fun isViewCreated(): Boolean = _binding != null

    /**
     * Searches only children the pager has already created, so a page not yet shown gives null.
     */
    open fun getFirstContentFragment(clazz: Class<*>): BaseContentFragment? {
        return childFragmentManager.fragments
            .firstOrNull { clazz.isAssignableFrom(it::class.java) } as BaseContentFragment?
    }

    /**
     * Builds each page from its description, tagged with a NavigationPayload so the host and
     * adapter can find it again.
     */
    class TabFragmentStateAdapter(
        fragment: TabbedContentFragment,
        private val descriptions: List<SingleContentFragmentDescription>
    ) : FragmentStateAdapter(fragment) {

        private val host: TabbedContentFragment = fragment

        override fun getItemCount(): Int = descriptions.size

        override fun createFragment(position: Int): Fragment {
            val dsc = descriptions[position]
            val payload = NavigationPayload.create(host, dsc, position)
            // Reuse an existing fragment with the same payload, otherwise create a new one
            return host.childFragmentManager.fragments
                .firstOrNull { f ->
                    f is BaseContentFragment && try {
                        // Children whose payload can't be read count as non-matching instead of
                        // failing.
                        f.navigationPayload == payload
                    } catch (e: IllegalStateException) {
                        false
                    }
                } ?: (dsc.fragmentClass.newInstance() as BaseContentFragment).apply {
                // The payload is added under "navigationPayload" to the description's arguments,
                // or to a new Bundle when there are none.
                val args = dsc.arguments ?: Bundle()
                args.putSerializable("navigationPayload", payload)
                arguments = args
            }
        }
    }
}
