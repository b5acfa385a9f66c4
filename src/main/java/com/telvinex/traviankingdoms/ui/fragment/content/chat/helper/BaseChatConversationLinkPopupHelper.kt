/*
 * Builds a popup that previews one chat link. The companion picks a subclass by link kind. The
 * subclass loads its data and then calls showFragment, which swaps a fragment into the container
 * under a named back stack entry and hides the progress bar. The progress bar is visible from
 * construction until that first fragment arrives. pause stops loading and, through the paused
 * flag, blocks later steps; resume restarts loading only while nothing has been shown yet; close
 * pauses and pops the shown fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.helper

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.loader.app.LoaderManager
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ContentLink
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailContentFragment

abstract class BaseChatConversationLinkPopupHelper protected constructor(
    private val progressBar: ProgressBar,
    protected val header: TextView,
    private val container: ViewGroup,
    private val childFragmentManager: FragmentManager
) {

    companion object {
        /**
         * Cell and Village links share one helper, given either the cell id or the village id, and
         * only that helper receives the coroutine scope and the close callback.
         */
        fun createHelper(
            link: ContentLink,
            progressBar: ProgressBar,
            header: TextView,
            container: ViewGroup,
            loaderManager: LoaderManager,
            lifecycleScope: LifecycleCoroutineScope,
            childFragmentManager: FragmentManager,
            onClosePopup: () -> Unit
        ): BaseChatConversationLinkPopupHelper =
            when (link) {
                is ContentLink.Cell -> ChatConversationCellVillageLinkPopupHelper(
                    link.cellId,
                    progressBar, header, container, loaderManager, lifecycleScope, childFragmentManager, onClosePopup
                )
                is ContentLink.Village -> ChatConversationCellVillageLinkPopupHelper(
                    link.villageId,
                    progressBar, header, container, loaderManager, lifecycleScope, childFragmentManager, onClosePopup
                )
                is ContentLink.Kingdom -> ChatConversationKingdomLinkPopupHelper(
                    link,
                    progressBar, header, container, loaderManager, childFragmentManager
                )
                is ContentLink.Player -> ChatConversationPlayerLinkPopupHelper(
                    link,
                    progressBar, header, container, loaderManager, childFragmentManager
                )
                is ContentLink.Report -> ChatConversationReportLinkPopupHelper(
                    link,
                    progressBar, header, container, childFragmentManager
                )
            }
    }

    init {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Subclasses check this before each loading step, so callbacks that arrive after pause do
     * nothing.
     */
    protected var paused: Boolean = false
        private set

    /**
     * Set by showFragment; once it is true, resume no longer reloads.
     */
    private var fragmentShown = false
    private var currentFragment: Fragment? = null

    protected abstract fun loadContent()
    protected abstract fun cancelLoading()

    protected fun showFragment(fragment: Fragment, headerText: String) {
        header.text = headerText

        // For a KingdomInfoContentFragment the tag becomes
        // "KingdomInfoContentFragment-link-popup".
        val fragmentTag = fragment::class.simpleName + "-link-popup"
        // The named back stack entry is what close pops, which removes this fragment together with
        // every entry added after it.
        val fragmentTransaction =
            childFragmentManager
                .beginTransaction()
                .replace(container.id, fragment, fragmentTag)
                .addToBackStack("linkPopupFragmentState")
        fragmentTransaction.commit()
        fragmentShown = true
        currentFragment = fragment
        progressBar.visibility = View.GONE
    }

    fun close() {
        pause()

        // Popping after the manager has saved its state throws, so the pop is skipped in that
        // case.
        if (!childFragmentManager.isStateSaved) {
            childFragmentManager.popBackStack("linkPopupFragmentState", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        val fragment = currentFragment
        if (fragment is BaseMapCellDetailContentFragment) {
            fragment.setCardOverride(null)
        }

        currentFragment = null
    }

    fun resume() {
        paused = false
        // Once a fragment is shown, resuming leaves it in place instead of loading it again.
        if (!fragmentShown) {
            loadContent()
        }
    }

    fun pause() {
        paused = true
        cancelLoading()
    }
}
