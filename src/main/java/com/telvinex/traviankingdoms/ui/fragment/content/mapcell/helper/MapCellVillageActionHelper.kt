/*
 * Extends the action panel helper with a kingdom invitation check for the send-troops action.
 * attach also loads the player's kingdom invitations through an androidx loader. While they are
 * missing, choosing send troops disables OK and shows the progress bar. Once they are loaded, an
 * invitation with a reserved cell disables OK and shows the warning. detach destroys that loader
 * as well as unregistering the base listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerInvitations
import com.telvinex.traviankingdoms.databinding.MergeCellDetailActionBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter

class MapCellVillageActionHelper(binding: MergeCellDetailActionBinding, loaderManager: LoaderManager) :
    MapCellActionHelper(binding) {
    private val loaderManager: LoaderManager

    private val warningLayout: View
    private val progressBar: ProgressBar

    private var invitations: List<GroupInvitation> = emptyList()
    /**
     * Set when the first invitation result arrives and never cleared by detach or attach, so later
     * attaches reuse the last known list until a new result comes in.
     */
    private var invitationsLoaded = false

    init {
        warningLayout = binding.warningLayout
        progressBar = binding.progressBar

        this.loaderManager = loaderManager
    }

    private fun updateOkState() {
        if (invitationsLoaded) {
            refreshInvitationState()
        } else {
            okButton.setEnabled(false)
            progressBar.visibility = View.VISIBLE
        }
    }


    /**
     * super.attach calls the overridden updateOkButton, so the progress state can appear before
     * the loader is set up. Destroying the loader first makes initLoader build a fresh one instead
     * of returning the previous loader with its old data.
     */
    override fun attach() {
        super.attach()

        loaderManager.destroyLoader(CELL_DETAIL_INVITATION_LOADER)
        loaderManager.initLoader(
            CELL_DETAIL_INVITATION_LOADER,
            null,
            object : LoaderManager.LoaderCallbacks<List<GroupInvitation?>?> {
                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<GroupInvitation?>?> {
                    return TravianController.getCacheController().getPlayerInvitations(Group.GroupType.KINGDOM)
                }


                override fun onLoadFinished(
                    loader: Loader<List<GroupInvitation?>?>,
                    data: List<GroupInvitation?>?
                ) {
                    invitations = TravianLoaderManager.filterModels<GroupInvitation>(
                        data as List<CacheModel>?,
                        GroupInvitation::class.java
                    )
                    invitationsLoaded = true

                    updateOkButton()
                }

                override fun onLoaderReset(loader: Loader<List<GroupInvitation?>?>) {
                }
            })
    }

    override fun detach() {
        super.detach()

        loaderManager.destroyLoader(CELL_DETAIL_INVITATION_LOADER)
    }

    private fun refreshInvitationState() {
        var invited = false

        // A kingdom invitation with a reserved cell blocks sending troops
        for (i in invitations) {
            // A missing cellId or reservation time counts as 0, so an invitation blocks only when
            // it has both a positive cell id and a positive reservation time.
            if ((i.cellId ?: 0) > 0 && (i.reservationTime?.serverTimeUTC ?: 0L) > 0L) {
                invited = true
            }
        }

        if (invited) {
            okButton.setEnabled(false)
            warningLayout.visibility = View.VISIBLE
        } else {
            okButton.setEnabled(true)
            warningLayout.visibility = HIDDEN_VISIBILITY
        }

        // The progress bar is hidden in both branches, since the invitation state is now known.
        progressBar.visibility = HIDDEN_VISIBILITY
    }


    override fun updateOkButton() {
        val action: MapCellDetailActionAdapter = actionSpinner.adapter as MapCellDetailActionAdapter
        val selected: MapCellDetailActionAdapter.Action? = action.getItem(actionSpinner.selectedItemPosition)

        // Both views are hidden first, so switching away from send troops clears any warning or
        // progress bar left from before.
        warningLayout.visibility = HIDDEN_VISIBILITY
        progressBar.visibility = HIDDEN_VISIBILITY

        // Send troops is decided only by the invitation state; every other action goes through the
        // base capability checks.
        if (selected === MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS) {
            updateOkState()
        } else {
            super.updateOkButton()
        }
    }

    companion object {
        /**
         * Loader id used by both initLoader and destroyLoader; it must not clash with other
         * loaders on the same LoaderManager.
         */
        private const val CELL_DETAIL_INVITATION_LOADER = 42
        private const val HIDDEN_VISIBILITY: Int = View.GONE
    }
}
