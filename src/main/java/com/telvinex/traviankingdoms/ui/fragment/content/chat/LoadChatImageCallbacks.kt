/*
 * Loads hero face records from the cache controller. When a usable face arrives, it builds a face
 * view that fills the fragment's avatar container and puts it there in place of what was shown
 * before. The loader framework calls onCreateLoader to start the lookup and onLoadFinished with
 * its result.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.heroFaceLoader
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.extensions.isDeleted
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory

class LoadChatImageCallbacks(
    private val selectedId: Int?,
    private val fragment: ChatConversationContentFragment
) : LoaderResetIgnoringLoaderCallbacks<List<HeroFace>> {
    /**
     * A null selectedId falls back to id 0 for the lookup.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<HeroFace>> =
        TravianController.getCacheController().heroFaceLoader(selectedId ?: 0)

    override fun onLoadFinished(loader: Loader<List<HeroFace>>, data: List<HeroFace>?) {
        // Only the first record is used. A null or empty list, or a deleted first face, leaves the
        // current avatar as it is.
        if (data == null || data.isEmpty() || data.first().isDeleted) return

        HeroImageFactory.createFaceViewSized(
            fragment.requireContext(),
            null,
            HeroImageFactory.HeroFaceImpl(data.first()),
            false,
            false
        )?.also {
            it.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Clearing first keeps only the newest face view in the container, since each finished
            // load adds another.
            fragment.avatarContainer.removeAllViews()
            fragment.avatarContainer.addView(it)
        }
    }
}
