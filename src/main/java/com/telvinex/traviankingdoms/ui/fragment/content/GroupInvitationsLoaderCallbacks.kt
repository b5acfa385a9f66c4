/*
 * Loader callbacks that fetch a kingdom's group invitations from the cache controller and pass
 * them to the fragment's view model. Each finished load starts a coroutine that delivers the list.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import androidx.lifecycle.lifecycleScope
import androidx.loader.content.Loader
import android.os.Bundle

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.groupGroupInvitationLoader
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.gen.GroupInvitation

import kotlinx.coroutines.launch

class GroupInvitationsLoaderCallbacks internal constructor(
    private val kingdomId: Int,
    private val fragment: KingdomInfoContentFragment
) : LoaderResetIgnoringLoaderCallbacks<List<GroupInvitation>> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<GroupInvitation>> {
        // The loader is always built for the kingdom group type, with the id given at
        // construction.
        return TravianController.getCacheController().groupGroupInvitationLoader(Group.GroupType.KINGDOM, kingdomId)
    }

    override fun onLoadFinished(
        loader: Loader<List<GroupInvitation>>,
        data: List<GroupInvitation>?
    ) {
        // Runs in the fragment's lifecycle scope, so the delivery is cancelled once the fragment
        // is destroyed.
        fragment.lifecycleScope.launch {
            // A null result arrives as an empty list, so the view model never receives null.
            fragment.viewModel.onGroupInvitationsLoaded(data ?: emptyList())
        }
    }
}
