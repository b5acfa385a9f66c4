/*
 * Shows a toolbar and two tabs over a ViewPager and logs in to a world picked from one of the tab
 * pages. The tabs are built only after a layout pass gives the tab layout a non-zero width,
 * because each tab's minimum width is half of that width. The binding exists only between
 * onCreateView and onDestroyView. Picking a world hands it to the login activity and then leaves
 * this screen through the back dispatcher.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrMellonGameworldsBinding
import com.telvinex.traviankingdoms.model.base.UniversalGameWorld
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.Locale

class GameWorldsFragment : BaseMellonFragment() {
    private var binding: FrMellonGameworldsBinding? = null

    private var tabLayoutReady = false

    private fun getTabLayout(): TabLayout = getBinding().gameWorldsTabLayout

    /**
     * checkNotNull throws IllegalStateException if this is called before onCreateView or after
     * onDestroyView.
     */
    private fun getBinding(): FrMellonGameworldsBinding = checkNotNull(binding)

    private fun setupTabs() {
        // The listener is detached here as well, so a direct call to setupTabs cannot leave it
        // behind to run setup again on the next layout pass.
        getTabLayout().viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

        val tabLayout = getTabLayout()
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.tabGravity = TabLayout.GRAVITY_CENTER

        getBinding().gameWorldsViewPager.adapter = TabFragmentStateAdapter(this, gameWorldClickListener)

        // The two tabs share the width equally. For example, a 1080 px tab layout gives each tab a
        // minimum width of 540 px.
        val tabWidth = getTabLayout().width / 2

        TabLayoutMediator(getTabLayout(), getBinding().gameWorldsViewPager) { tab, position ->
            tab.setText(tabTitles[position % tabTitles.size])
            tab.view.minimumWidth = tabWidth
        }.attach()

    }

    private fun setupToolbar() {
        val toolbar = getBinding().toolbar
        toolbar.setTitle(2131954779)
        toolbar.setTitleTextColor(ResourcesCompat.getColor(toolbar.resources, R.color.font_white, null))
        toolbar.setNavigationIcon(R.drawable.sel_btn_lobby_back)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun setLoadingState(enable: Boolean) {
    }

    override fun setPlayer(lobbyPlayer: Player) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FrMellonGameworldsBinding.inflate(inflater, container, false)
        setupToolbar()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getTabLayout().viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private val gameWorldClickListener = object :
        GameWorldsOverviewDomainAdapter.OnGameWorldClickListener {
        override fun onGameWorldClicked(clickedServer: GameWorld?) {
            // A null world is passed on as null. A non-null world is wrapped in UniversalGameWorld
            // before login.
            getLoginActivity().loginToGameWorld(
                clickedServer?.let { UniversalGameWorld(it) }
            )
            getLoginActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    // The tabs are sized from the tab layout's width, so they are set up once it has been measured
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout passes that still report a zero width are ignored, and the listener stays
            // attached for the next pass.
            if (getTabLayout().width > 0) {
                tabLayoutReady = true
                getTabLayout().viewTreeObserver.removeOnGlobalLayoutListener(this)
                setupTabs()
            }
        }
    }

    companion object {
        /**
         * These are resolved once, when the companion is first initialised. They are upper-cased
         * with Locale.ROOT, so the result does not depend on the device locale's casing rules.
         */
        private val tabTitles = arrayOf(
            Loca.getString(2131954784).uppercase(Locale.ROOT),
            Loca.getString(2131954783).uppercase(Locale.ROOT)
        )
    }
}
