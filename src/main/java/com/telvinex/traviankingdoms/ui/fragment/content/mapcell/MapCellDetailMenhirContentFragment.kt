/*
 * Shows the detail card for a menhir map cell and sets its single action button according to
 * whether the current player is the menhir's player or the owner of the cell. onCreate derives the
 * cell id and cell owner from the coordinates and installs a helper whose showDetails callback
 * starts the invitation loads and the button setup each time map details arrive. Two loaders with
 * ids 100 and 101 read kingdom invitations from the cache controller, and their handlers look for
 * the relocation invitation matching cellId. That invitation is stored in a field and decides the
 * button's text, style and click action. A global tick listener watches a reserved invitation
 * until its cancel deadline passes.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.type.KingdomInvitationCardType
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerInvitations
import com.telvinex.traviankingdoms.connection.controllers.extensions.getGroupInvitation
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.FrCoMapCellDetailMenhirBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDescriptionBinding
import com.telvinex.traviankingdoms.databinding.MergeCellDetailHeaderBinding
import com.telvinex.traviankingdoms.databinding.MergeCellInfoResourcesBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.extensions.getReservationCancelTime
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.InvitationHelper
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.AbstractMapCellDetailContentCard
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellDetailHelper
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService
import java.util.Date

class MapCellDetailMenhirContentFragment : AbstractMapCellDetailContentCard() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter and every view
     * property built on it throw outside that window.
     */
    private var _binding: FrCoMapCellDetailMenhirBinding? = null
    private val binding get() = _binding!!

    override val resourceBackgroundId: Int get() = R.drawable.bg_menhir

    override val headerBinding: MergeCellDetailHeaderBinding get() = binding.header

    override fun getBinding(): MergeCellInfoResourcesBinding = binding.landDistribution

    /**
     * Owner of the map cell, read in onCreate; the current player's id is compared against it to
     * decide whether the refuse flow and loader 101 apply.
     */
    private var ownerId: Int? = null

    /**
     * Matched against each invitation's cellId so that only the relocation invitation for this
     * cell is picked.
     */
    private var cellId: Int? = null

    private lateinit var myLoaderManager: LoaderManager

    private lateinit var globalTick: GlobalTick

    /**
     * Assigned only when a handler finds a matching relocation invitation; the tick listener and
     * all click actions read it afterwards.
     */
    private lateinit var invitation: GroupInvitation

    // disables the cancel button once the reservation can no longer be cancelled
    private val tickListener =
        GlobalTick.OnTickListener {
            // Runs on every global tick; with a cancel time of 5000 ms, a tick at 5000 or later
            // disables the button because the check is >=.
            if (InvitationHelper.isRelocationReserved(invitation)) {
                val currentTime = Date().time
                if (currentTime >= invitation.getReservationCancelTime()) {
                    actionButton.isEnabled = false
                }
            }
        }

    /**
     * Installed as the helper; only showDetails does work, so every delivery of map
     * details reloads invitations and resets the buttons, while the village and player callbacks
     * do nothing.
     */
    private val dummyCardHelper = object : MapCellDetailHelper {
        override fun reset() = Unit

        override fun refresh() = Unit

        override fun showDetails(details: MapDetails?) {
            loadInvitations()
            refreshButtons()
        }

        override fun showVillage(village: Village?) = Unit

        override fun showPlayer(player: Player?) = Unit
    }

    private val descriptionBinding: MergeCellDescriptionBinding get() = binding.description

    /**
     * Fills the playerName placeholder; onCreateView passes an empty name until the real name is
     * known.
     */
    private fun getOwnerDescription(ownerName: String?): String =
        Loca.getString(R.string.map_details_description_menhir, "playerName", ownerName)

    private val infoLayout: LinearLayout get() = binding.progress.root
    private val actionButton: RequestButton get() = binding.requestButton.root

    /**
     * Used for the menhir's player; takes the first relocation invitation for this cell. A
     * reserved one gets a cancel button, and anything else gets a relocate button that opens the
     * invitation card. If nothing matches, the button and info layout stay as they are.
     */
    private fun handleRelocationInvitations(invitations: List<GroupInvitation>) {
        for (invitation in invitations) {
            if (InvitationHelper.isRelocationInvitation(invitation) && invitation.cellId == cellId) {
                // we found the relocation invitation for this cell
                // store the info
                this.invitation = invitation

                // toggle UI accordingly
                if (InvitationHelper.isRelocationReserved(invitation)) {
                    actionButton.text = resources.getString(R.string.global_cancel)
                    actionButton.setCancelStyle()
                    // If the deadline has already passed, no tick listener is registered, because
                    // nothing is left to wait for.
                    if (Date().time >= invitation.getReservationCancelTime())
                        actionButton.isEnabled = false
                    else {
                        actionButton.isEnabled = true
                        globalTick.addWeakRefOnTickListener(tickListener)
                        actionButton.setOnClickListener { cancelReservation() }
                    }
                } else {
                    actionButton.setDefaultStyle()
                    actionButton.isEnabled = true
                    actionButton.text = resources.getString(R.string.global_relocate)
                    actionButton.setOnClickListener { openInvitationCard() }
                }
                actionButton.visibility = View.VISIBLE
                infoLayout.visibility = View.GONE

                // we are done
                break
            }
        }
    }

    /**
     * Used for the cell owner; it only reveals and enables the button for an unreserved
     * invitation. The button's text and click action were already set to refuse by refreshButtons,
     * and a reserved invitation leaves the button unchanged.
     */
    private fun handleInvitationsForGroup(invitations: List<GroupInvitation>) {
        for (invitation in invitations) {
            if (InvitationHelper.isRelocationInvitation(invitation) && invitation.cellId == cellId) {
                // we found the relocation invitation for this cell
                // store the info
                this.invitation = invitation

                // toggle UI accordingly
                if (!InvitationHelper.isRelocationReserved(invitation)) {
                    actionButton.isEnabled = true
                    actionButton.visibility = View.VISIBLE
                }
                infoLayout.visibility = View.GONE

                // we are done
                break
            }
        }
    }

    /**
     * Each loader id is first destroyed before its initLoader call. Loader 100 runs only when the player
     * is details.menhir, and loader 101 only when the player owns the cell, querying the player's
     * kingdomId. When both hold, both handlers write invitation and the button, so the later
     * result decides.
     */
    private fun loadInvitations() {
        myLoaderManager.destroyLoader(100)
        // details is non-null here because onCreate throws otherwise.
        if (PlayerHelper.getPlayer().playerId == details!!.menhir) {
            myLoaderManager.initLoader(
                100, null,
                object : LoaderResetIgnoringLoaderCallbacks<List<GroupInvitation>> {
                    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<GroupInvitation>> {
                        return TravianController.getCacheController()
                            .getPlayerInvitations(Group.GroupType.KINGDOM)
                    }

                    override fun onLoadFinished(loader: Loader<List<GroupInvitation>>, data: List<GroupInvitation>?) {
                        val invitationsList =
                            TravianLoaderManager.filterModels(data, GroupInvitation::class.java)
                        handleRelocationInvitations(invitationsList)
                    }
                })
        }

        myLoaderManager.destroyLoader(101)
        if (PlayerHelper.getPlayer().playerId == ownerId) {
            myLoaderManager.initLoader(
                101, null,
                object : LoaderResetIgnoringLoaderCallbacks<List<GroupInvitation>> {
                    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<GroupInvitation>> {
                        return TravianController.getCacheController()
                            .getGroupInvitation(Group.GroupType.KINGDOM, PlayerHelper.getPlayer()
                                .kingdomId)
                    }

                    override fun onLoadFinished(loader: Loader<List<GroupInvitation>>, data: List<GroupInvitation>?) {
                        val invitationsList =
                            TravianLoaderManager.filterModels(data, GroupInvitation::class.java)
                        handleInvitationsForGroup(invitationsList)
                    }
                })
        }
    }

    /**
     * Removes the tick listener first so it no longer touches the button. It then sends the cancel
     * request without observing the result and disables the button at once, so repeated taps
     * cannot send it again.
     */
    private fun cancelReservation() {
        globalTick.removeWeakRefOnTickListener(tickListener)
        TravianController.getKingdomController()
            .cancelInvitationReservation(invitation.id).executeAsync(null)
        actionButton.isEnabled = false
    }

    private fun openInvitationCard() {
        // show the card
        val cardType = KingdomInvitationCardType(invitation.id)
        // Throws if the fragment is not attached to an AbstractTravianActivity.
        cardType.show(activity as AbstractTravianActivity)
    }

    /**
     * globalTick and the loader manager are obtained before anything else uses them. Missing
     * details or coordinates arguments abort with a RuntimeException, so later code can rely on
     * both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        globalTick = (activity as AbstractTravianActivity).globalTick
        myLoaderManager = LoaderManager.getInstance(this)

        helper = dummyCardHelper

        if (details == null) {
            throw RuntimeException("MapDetails have to be set as an argument!")
        }

        if (coordinates == null) {
            throw RuntimeException("Coordinate has to be set as an argument!")
        }

        coordinates?.let { coord ->
            // Load cellId
            cellId = KingdomsMapBridge.getCellIdForCoordinates(coord.x, coord.y)

            // Load ownerId
            coordinates?.let { coord ->
                ownerId = KingdomsMapBridge.getCellOwner(coord.toId())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The header shows the coordinates with "?" as a fallback, and the description starts with
        // an empty name until updatePlayerName fills it.
        _binding = FrCoMapCellDetailMenhirBinding.inflate(inflater, container, false)

        // Inject constant data into views!
        // Header
        binding.description.box.setHeader(
            Loca.getString(
                R.string.map_details_header_menhir,
                "coordX", coordinates?.x ?: "?", "coordY", coordinates?.y ?: "?"
            )
        )
        // Text
        binding.description.description.text = getOwnerDescription("")

        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        globalTick.removeWeakRefOnTickListener(tickListener)
        _binding = null
    }

    /**
     * Destroys the same two loader ids that loadInvitations destroys before starting each load.
     */
    override fun onStop() {
        super.onStop()

        myLoaderManager.destroyLoader(100)
        myLoaderManager.destroyLoader(101)
    }

    /**
     * Updates only the header here; the description gets the name once refreshButtons calls
     * updatePlayerName(false).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load player name for display
        updatePlayerName(true)
    }

    /**
     * Looks up the menhir's player, using 0 when details.menhir is null. A PlayerName returned
     * directly is applied at once; any other result leaves the text until the callback, which
     * applies its name 500 ms later through TravianApplication.replaceAndPostDelayed.
     */
    private fun updatePlayerName(justUpdateTitle: Boolean) {
        details?.let {
            val ownerId = it.menhir ?: 0

            val playerName = NameService.getPlayerName(
                ownerId
            ) { playerId, name, outdated ->
                TravianApplication.replaceAndPostDelayed({
                    if (_binding != null) setPlayerTitle(name, justUpdateTitle)
                }, 500)
            }

            when (playerName) {
                is NameService.PlayerName -> setPlayerTitle(
                    name = playerName.name,
                    justUpdateTitle = justUpdateTitle
                )
                else -> Unit
            }
        }
    }

    /**
     * The header always changes; the description changes only when justUpdateTitle is false.
     */
    private fun setPlayerTitle(name: String, justUpdateTitle: Boolean) {
        setHeaderText(Loca.getString(R.string.map_details_header_menhir_spec, "playerName", name))
        if (!justUpdateTitle) {
            descriptionBinding.description.text = getOwnerDescription(name)
        }
    }

    /**
     * Sets the base button state before the loaders report. If the player is neither the menhir's
     * player nor the cell owner, the button and info are hidden. A cell owner gets a refuse action
     * whose visibility handleInvitationsForGroup decides. A player who is only the menhir's player
     * is left to handleRelocationInvitations.
     */
    private fun refreshButtons() {
        updatePlayerName(false)

        // Example: with player 7, menhir 7 and owner 9, isMine is true and canRelocate is false,
        // so this method changes nothing and loader 100 configures the button.
        val isMine = PlayerHelper.getPlayer().playerId == details!!.menhir
        val canRelocate = PlayerHelper.getPlayer().playerId == ownerId

        if (!isMine && !canRelocate) {
            infoLayout.visibility = View.GONE
            actionButton.visibility = View.GONE
        } else if (canRelocate) {
            actionButton.text = resources.getString(R.string.global_refuse)
            actionButton.setDefaultStyle()
            actionButton.setOnClickListener {
                // Declines the stored invitation without observing the result.
                TravianController.getKingdomController()
                    .declineInvitation(invitation.id).executeAsync(null)
            }
        }

    }

    companion object
}
