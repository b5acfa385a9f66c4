/*
 * Shows a kingdom link. A loader fetches the kingdom for the link's kingdom id from the cache
 * controller. Once a result arrives, the loader is destroyed and a KingdomInfoContentFragment for
 * that id is shown, titled with the kingdom tag, or with a localized fallback text when the tag is
 * null. The helper registers itself as the fragment's override so the fragment can change the
 * popup header.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.helper

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getKingdom
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.ui.fragment.content.KingdomInfoContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ContentLink
import com.telvinex.traviankingdoms.util.localization.Loca

class ChatConversationKingdomLinkPopupHelper constructor(
    private val link: ContentLink.Kingdom,
    progressBar: ProgressBar,
    header: TextView,
    container: ViewGroup,
    private val loaderManager: LoaderManager,
    childFragmentManager: FragmentManager
) : BaseChatConversationLinkPopupHelper(
    progressBar, header, container, childFragmentManager
), KingdomInfoContentFragment.CardFragmentOverride {

    init {
        // Destroying loader 424 first makes initLoader build a new loader for this link instead of
        // reusing an earlier one.
        cancelLoading()
        loadContent()
    }

    private fun showKingdomFragment(kingdom: Kingdom) {
        val fragment = KingdomInfoContentFragment()
        val extras = Bundle()
        // Only the id goes to the fragment; the loaded kingdom is used just for the header text.
        extras.putInt("extra_kingdom_id", link.kingdomId)
        fragment.arguments = extras
        fragment.setCardFragmentOverrideValue(this)

        showFragment(fragment, kingdom.tag ?: Loca.getString(2131954394))
    }

    override fun setHeaderText(text: String) {
        header.text = text
    }

    override fun loadContent() {
        if (paused) return

        loaderManager.initLoader(424, null,
            object : LoaderResetIgnoringLoaderCallbacks<List<Kingdom>> {
                override fun onLoadFinished(
                    loader: Loader<List<Kingdom>>,
                    data: List<Kingdom>?
                ) {
                    // With no kingdom, the loader stays alive and the progress bar keeps showing.
                    if (data == null || data.isEmpty()) return

                    val kingdom = data.first()
                    loaderManager.destroyLoader(424)

                    showKingdomFragment(kingdom)
                }

                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Kingdom>> {
                    return TravianController.getCacheController().getKingdom(link.kingdomId)
                }

            })
    }

    override fun cancelLoading() {
        loaderManager.destroyLoader(424)
    }
}
