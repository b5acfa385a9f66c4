/*
 * Renders one pending group invitation row, either a secret society invitation or one of several
 * kingdom invitation kinds, and performs accept and decline for it. bindInvitation is the only
 * render entry: it clears listeners, resets the views and picks one bind branch from the group
 * type and the invitation kind. Data that arrives later is cached in fields, and the holder then
 * calls bindInvitation again; this covers the society, its target name, its conditions, the
 * kingdom, the map details and the player. Relocation invitations also collect the current
 * village's troops through troopsListener, which decides whether accept is enabled and whether
 * troops must be sent home first.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder

import android.content.Context
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getKingdom
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayer
import com.telvinex.traviankingdoms.connection.controllers.extensions.getSociety
import com.telvinex.traviankingdoms.connection.controllers.extensions.getSocietyConditionsCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillage
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.connection.util.TroopsHomeMover
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.enums.SocietyRights
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.extensions.getReservationCancelTime
import com.telvinex.traviankingdoms.model.extensions.hasRight
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.model.gen.SocietyConditions
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.InvitationHelper
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.rating.AppRatingManager
import com.telvinex.traviankingdoms.ui.adapter.GroupInvitationAdapter
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable
import com.telvinex.traviankingdoms.ui.custom.widget.TravianProgressBar
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianAlert
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.Date

/**
 * Every loader call goes through the nullable loaderManager, so when it is null no society,
 * kingdom, target or map data ever arrives and only the first, partial binding is shown.
 */
class GroupInvitationChildViewHolder(
    private val adapter: GroupInvitationAdapter,
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    view: View,
    private val loaderManager: LoaderManager?,
    private val groupType: Group.GroupType,
    private val globalTick: GlobalTick,
) : GroupInvitationAdapter.GroupInvitationViewHolder {

    /**
     * Set only by bindInvitation. Every click handler, listener and setter reads it, so none of
     * them may run before the first bind, or the lateinit access throws.
     */
    private lateinit var invitation: GroupInvitation
    /**
     * Becomes true when any troops are listed elsewhere, or when a local entry is not HOME and not
     * of the nature tribe. Accepting a relocation then goes through the send-home dialog instead
     * of a direct accept.
     */
    private var hasTroopsAway = false
    /**
     * True once troopsListener has finished all four troop loads for the current invitation. It
     * tells onAcceptClicked whether it can decide at once or must defer.
     */
    private var troopsLoaded = false
    /**
     * Set when accept is pressed on a relocation before the troops have loaded. finishLoading then
     * completes the accept on the user's behalf.
     */
    private var relocationPending = false

    /**
     * These four fields cache data loaded asynchronously for the current row. Each setter stores
     * its value and rebinds, so the bind branches only read them.
     */
    @JvmField var society: Society? = null
    @JvmField var kingdom: Kingdom? = null
    private var targetName: String? = null
    private var societyConditions: SocietyConditions? = null
    /**
     * Starts as the helper's current player. It is replaced only by playerModelChangeListener, and
     * union invitations compare its kingdomId against the invitation's group.
     */
    private var player: Player = PlayerHelper.getPlayer()

    private val rootView = view
    private val loadingProgress: ProgressBar =
        rootView.findViewById<ProgressBar>(R.id.cell_invitation_item_body_progress)!!
    private val contentBackground: View =
        rootView.findViewById<View>(R.id.cell_invitation_content_background)!!
    private val messageView: TextView = rootView.findViewById<TextView>(R.id.cell_invitation_message)!!
    private val personalLayout: View =
        rootView.findViewById<View>(R.id.cell_invitation_society_personal_layout)!!
    private val personalMessage: TextView =
        rootView.findViewById<TextView>(R.id.cell_invitation_society_personal_message)!!
    private val conditionLayout: ContentBoxView =
        rootView.findViewById<ContentBoxView>(R.id.cell_invitation_society_condition_layout)!!
    private val conditionMessage: TextView =
        rootView.findViewById<TextView>(R.id.cell_invitation_society_condition_message)!!
    private val conditionProgressBar: TravianProgressBar =
        rootView.findViewById<TravianProgressBar>(R.id.cell_invitation_society_condition_progressbar)!!
    private val conditionProgressText: TextView =
        rootView.findViewById<TextView>(R.id.cell_invitation_society_condition_progress_text)!!
    private val landDistributionLayout: ContentBoxView =
        rootView.findViewById<ContentBoxView>(R.id.cell_invitation_kingdom_land_distribution_layout)!!
    private val landDistributionDescription: TextView =
        rootView.findViewById<TextView>(R.id.cell_invitation_kingdom_land_distribution_description)!!
    private val landDistributionTable: TravianInfoTable =
        rootView.findViewById<TravianInfoTable>(R.id.cell_invitation_kingdom_land_distribution_table)!!
    private val kingdomConditionLayout: ContentBoxView =
        rootView.findViewById<ContentBoxView>(R.id.cell_invitation_kingdom_condition_layout)!!
    private val kingdomConditionMessage: TextView =
        rootView.findViewById<TextView>(R.id.cell_invitation_kingdom_condition_message)!!
    private val kingdomConditionCancelMessage: CountdownTextView =
        rootView.findViewById<CountdownTextView>(R.id.cell_invitation_kingdom_condition_cancel_message)!!
    private val relocationWarningLayout: ContentBoxView =
        rootView.findViewById<ContentBoxView>(R.id.cell_invitation_kingdom_relocation_warning_layout)!!
    private val relocationWarningMessage: TextView =
        rootView.findViewById<TextView>(R.id.cell_invitation_kingdom_relocation_warning_message)!!
    private val relocationProgressBar: ProgressBar =
        rootView.findViewById<ProgressBar>(R.id.cell_invitation_kingdom_relocation_progress_bar)!!
    private val acceptButton: Button =
        rootView.findViewById<Button>(R.id.cell_invitation_item_body_accept_button)!!
    private val declineButton: Button =
        rootView.findViewById<Button>(R.id.cell_invitation_item_body_decline_button)!!

    /** Troops of the current village that are elsewhere. */
    private var troopsElsewhere: List<Troops> = listOf()
    /** Troops of the current village. */
    private var localTroops: List<Troops> = listOf()

    /**
     * Filled by troopsListener together with the two lists above. They feed the supply total, and
     * movingTroops also feeds the blocking and attack check.
     */
    private var trappedTroops: List<Troops> = listOf()
    private var movingTroops: List<Troops> = listOf()

    /**
     * The click listeners are attached once per view. They read the invitation field when clicked,
     * so rebinding to another invitation needs no new listeners.
     */
    init {
        registerButtonListeners()
    }

    /**
     * Shared success callback for accept and decline requests. It drops the row from the adapter,
     * and for duke invitations it also registers the app-rating trigger through the playground
     * activity, if one is available.
     */
    private val actionListener = object : SimpleRequestListener<Unit>() {
        override fun onResponse(response: Unit) {
            adapter.removeInvitation(invitation)

            if (InvitationHelper.isDukeInvitation(invitation)) {
                TravianApplication.getInstance()?.playgroundActivity?.getAppRatingManager()
                    ?.registerTrigger(AppRatingManager.Trigger.DUKE_REQUEST_RECEIVED_AND_ACCEPTED)
            }
        }
    }

    /**
     * Resolves a display name for a society whose target is a village. The loader id is 2, which
     * it shares with the player and society target loaders.
     */
    private val targetVillageLoaderCallbacks =
        object : LoaderResetIgnoringLoaderCallbacks<List<Village>> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Village>> {
                // Requires society and its targetId to be set. setSociety assigns the field before
                // it calls initLoader, which satisfies this.
                return TravianController.getCacheController().getVillage(
                    society!!.targetId!!
                )
            }

            // Only the first result's name is used. updateTargetName then rebinds, so the aim line
            // appears in the society message.
            override fun onLoadFinished(loader: Loader<List<Village>>, data: List<Village>?) {
                if (data != null && data.isNotEmpty()) {
                    updateTargetName(data[0].name)
                }
            }

            override fun onLoaderReset(loader: Loader<List<Village>>) {
                super.onLoaderReset(loader)
            }
        }


    /**
     * Used both for PLAYER and KINGDOM targets, so a kingdom target's name is looked up as a
     * player.
     */
    private val targetPlayerLoaderCallbacks =
        object : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Player>> {
                return TravianController.getCacheController().getPlayer(
                    society!!.targetId!!
                )
            }

            override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
                if (data != null && data.isNotEmpty()) {
                    updateTargetName(data[0].name)
                }
            }

            override fun onLoaderReset(loader: Loader<List<Player>>) {
                super.onLoaderReset(loader)
            }
        }


    /**
     * Target name lookup for societies whose target is another society.
     */
    private val targetSocietyLoaderCallbacks =
        object : LoaderResetIgnoringLoaderCallbacks<List<Society>> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Society>> {
                return TravianController.getCacheController().getSociety(
                    society!!.targetId!!
                )
            }

            override fun onLoadFinished(loader: Loader<List<Society>>, data: List<Society>?) {
                if (data != null && data.isNotEmpty()) {
                    // A society without a name still yields a non-null targetName, so the aim line
                    // is written with an empty name instead of being skipped.
                    updateTargetName(data[0].name ?: "")
                }
            }

            override fun onLoaderReset(loader: Loader<List<Society>>) {
                super.onLoaderReset(loader)
            }
        }


    /**
     * Registered only by bindDukeInvitation. It reacts only to PLAYER model updates and rebinds
     * only when the same player's vacationState has changed, which avoids a rebind on every player
     * refresh.
     */
    private val playerModelChangeListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType === TravianLoaderManager.ModelType.PLAYER) {
                val players = TravianLoaderManager.filterModels<Player>(data, Player::class.java)

                if (data != null && data.isNotEmpty()) {
                    val newPlayer = players[0]
                    // An update for a different playerId, or one with an unchanged vacation state,
                    // is ignored, and the cached player is kept.
                    if (player.playerId == newPlayer.playerId &&
                        player.vacationState != newPlayer.vacationState
                    ) {
                        player = newPlayer
                        bindInvitation(invitation)
                    }
                }
            }
        }
    }

    /**
     * Collects the four current-village troop lists for relocation invitations. When all loads are
     * done it sums their supply, checks movements for blocking and for incoming attacks, and then
     * sets the accept state and any pending accept.
     */
    private val troopsListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        // True when a movement that leaves the current village and carries more than the hero
        // blocks accepting. updateSendingState reads it through the name trapped, as its negation.
        private var troopsBlocked = false
        // Total supply of all loaded troops. It stays 0 when the version check below fails, so the
        // limit warning then never shows.
        private var troopCount: Int = 0

        // A configured limit of 0 means there is no limit
        private val troopSupplyLimit: Int =
            TravianConstants.kingdomConfig!!.relocationTroopSupplyLimit.let { if (it == 0) Int.MAX_VALUE else it }

        // Runs after every registered troop type has reported. The lists were already stored by
        // onLoadFinished, so this is where they are combined.
        override fun onAllLoadersFinished() {
            if (TravianConstants.isVersionAtLeast(0, 103)) {
                // Sum up the supply of all loaded troops, each entry counted once
                troopCount =
                    listOf(troopsElsewhere, localTroops, trappedTroops, movingTroops)
                        .asSequence()
                        .map { list ->
                            list.map { TroopsSupply(it.troopId, it.supplyTroops) }
                        }
                        .flatten()
                        .distinct()
                        .map { it.supplyTroops }
                        .reduce { acc, value -> acc + value }
            }

            // processMovingTroops must run first, because it sets troopsBlocked and resets the
            // button labels, which disables accept. finishLoading then computes the final enabled
            // state from that.
            processMovingTroops(movingTroops)
            finishLoading()
        }

        // Each type only stores its list. Any work that depends on more than one list waits for
        // onAllLoadersFinished.
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            when (modelType) {
                TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING -> {
                    movingTroops = TravianLoaderManager.filterModels(data, Troops::class.java)
                }
                TravianLoaderManager.ModelType.CURRENT_TROOPS_ELSEWHERE -> {
                    troopsElsewhere = TravianLoaderManager.filterModels(data, Troops::class.java)
                    // The OR keeps a true value that processLocalTroops may already have set,
                    // whatever order the two types arrive in.
                    hasTroopsAway = hasTroopsAway || troopsElsewhere.isNotEmpty()
                }
                TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL -> {
                    processLocalTroops(data)
                }

                TravianLoaderManager.ModelType.CURRENT_TROOPS_TRAPPED -> {
                    trappedTroops = TravianLoaderManager.filterModels(data, Troops::class.java)
                }
            }
        }


        // Makes the row visible again and then inspects each movement. Any movement can block
        // relocation, and an attack on the current village produces the scheduled-attack info
        // instead of the cooldown text.
        private fun processMovingTroops(troops: List<Troops>) {
            // Reset on every pass, so a blocking movement from an earlier load does not stick once
            // it is gone.
            troopsBlocked = false
            setActionsVisibility(View.VISIBLE)
            loadingProgress.visibility = View.GONE

            // With no movements nothing can block or attack. Only the cooldown description is
            // shown, and the button state is left to updateSendingState.
            if (troops.isEmpty()) {
                showRelocationCooldown()
                return
            }

            var attackTime: TravianDate? = null

            for (troop in troops) {
                // Entries without a movement are skipped for both checks.
                val movement = troop.movement ?: continue

                // Movements leaving the current village block the relocation,
                // except for the ignored movement types.
                if (!troopsBlocked &&
                    movement.villageIdStart == VillageModelHelper.getCurrentVillageId() &&
                    movement.movementType !in IGNORED_MOVEMENT_TYPES
                ) {

                    val troopCount = troop.units.values.reduce { acc, value -> acc + value }

                    // Hero-only movements are allowed. For example, units {hero:1} gives 1, which
                    // is not greater than 1, while {hero:1, another:10} gives 11 > 1 and blocks.
                    val heroCount = troop.units.get(UnitTypes.HERO.type) ?: 0

                    // Only for hero movements we can continue with the relocation invite accept
                    if (troopCount > heroCount) {
                        troopsBlocked = true
                    }
                }

                val movementTimeFinish = movement.timeFinish
                // Collects attacks that target the current village and have a finish time.
                if (movement.villageIdTarget == VillageModelHelper.getCurrentVillageId() &&
                    MovementType.ATTACK == movement.movementType &&
                    movementTimeFinish != null
                ) {
                    // Keeps the latest finish time among those attacks, so the info shown reflects
                    // the last of them to arrive.
                    if (attackTime == null || movementTimeFinish.after(attackTime)) {
                        attackTime = movementTimeFinish
                    }
                }
            }

            // Restores the default labels and disables accept before showRelocationScheduledInfo
            // can relabel accept for dispatching troops.
            resetButtonLabels()

            // An incoming attack replaces the plain cooldown description with the attack warning.
            if (attackTime != null) {
                showRelocationScheduledInfo(attackTime)
            } else {
                showRelocationCooldown()
            }
        }

        // Stores the local troops and marks troops as away when any entry is not HOME and is not
        // of the nature tribe. Nature troops never count.
        private fun processLocalTroops(data: List<CacheModel>?) {
            val troops = TravianLoaderManager.filterModels(data, Troops::class.java)
            localTroops = troops

            val troopsHome = troops.any { troop ->
                troop.status != Troops.TroopStatus.HOME && troop.tribeId != TravianConstants.TribeId.NATURE.type
            }
            if (troopsHome) {
                hasTroopsAway = true
            }
        }

        // Ends a troop load. It sets the accept state, marks the troops as loaded, and completes
        // an accept the user pressed while loading was still in progress.
        private fun finishLoading() {
            updateSendingState()
            troopsLoaded = true;

            // A deferred accept uses the same rule as a direct one: troops that are away go
            // through the send-home dialog, and otherwise the kingdom accept request is sent at
            // once.
            if (relocationPending) {
                relocationProgressBar.visibility = View.GONE

                if (hasTroopsAway) {
                    showRelocationDialog()
                } else {
                    TravianController.getKingdomController()
                        .acceptInvitation(invitation.id)
                        .executeAsync(actionListener)
                }
            }
        }

        // Sets the accept button and the relocation warning from troopsBlocked and the supply
        // total. This always runs after processMovingTroops.
        private fun updateSendingState() {
            val trapped = !troopsBlocked
            // For example, with a limit of 5000, a count of 4850 leaves accept enabled but shows
            // the limit warning, and a count of 5000 disables accept.
            val hasEnoughSpace = troopCount < troopSupplyLimit
            // The limit warning already shows when getting close to the limit
            val nearLimit = troopCount >= troopSupplyLimit - 200

            // The warning shows for a blocking movement, for a total near the limit, or for both.
            // Accept needs no blocking movement and a count below the limit.
            val showMessage = !trapped || nearLimit
            acceptButton.isEnabled = trapped && hasEnoughSpace
            relocationWarningLayout.visibility = if (showMessage) View.VISIBLE else View.GONE

            if (showMessage) {
                var text = ""

                // When both apply, the limit text comes first, followed by a blank line and then
                // the scheduled-movement text.
                if (nearLimit) {
                    text +=
                        Loca.getString(
                            R.string.relocation_error_troop_limit,
                            "limit", troopSupplyLimit,
                            "current", troopCount
                        ) + "\n\n"
                }
                if (!trapped) {
                    text += Loca.getString(R.string.relocation_error_scheduled)
                }

                // Trimming removes the trailing blank line when only the limit text was added.
                relocationWarningMessage.text = text.trim()
            }
        }

        // Used by bindInvitation to clear the blocking flag when the holder moves to a different
        // invitation.
        fun setTroopsBlocked(value: Boolean) {
            this.troopsBlocked = value
        }
    }

    /**
     * Held in a field so that the same instance is passed to add and to remove on globalTick.
     */
    private val tickListener = GlobalTick.OnTickListener { tick -> onTick(tick) }

    fun getKingdom(): Kingdom? = kingdom

    fun getSociety(): Society? = society

    /**
     * Stores the loaded kingdom and rebinds. bindDukeInvitation can then build its text instead of
     * starting another load.
     */
    fun setKingdom(kingdom: Kingdom?) {
        this.kingdom = kingdom
        bindInvitation(invitation)
    }

    /**
     * Must be called only after an invitation is bound, because it ends with
     * bindInvitation(invitation). The society field is assigned before the target and conditions
     * loaders read it.
     */
    fun setSociety(society: Society?) {
        this.society = society

        // Destroying ids 2 and 3 first makes initLoader create fresh loaders for this society
        // instead of reusing an existing loader that was built for an earlier one.
        loaderManager?.destroyLoader(2)
        loaderManager?.destroyLoader(3)

        if (society != null) {
            when (society.targetType) {
                // Exactly one target loader starts under id 2, chosen by the target type. A null
                // target type starts none, so no aim line is ever shown.
                Society.SocietyTarget.PLAYER, Society.SocietyTarget.KINGDOM ->
                    loaderManager?.initLoader(
                        2,
                        null,
                        targetPlayerLoaderCallbacks
                    )
                Society.SocietyTarget.VILLAGE ->
                    loaderManager?.initLoader(
                        2,
                        null,
                        targetVillageLoaderCallbacks
                    )
                Society.SocietyTarget.SOCIETY ->
                    loaderManager?.initLoader(
                        2,
                        null,
                        targetSocietyLoaderCallbacks
                    )
                null -> {}
            }

            // load society's society conditions
            loaderManager?.initLoader(
                3,
                null,
                object : LoaderResetIgnoringLoaderCallbacks<List<SocietyConditions>> {
                    override fun onLoadFinished(
                        loader: Loader<List<SocietyConditions>>,
                        data: List<SocietyConditions>?
                    ) {
                        // Only the first conditions entry is used. Storing it triggers a rebind
                        // that adds the condition line and the progress box.
                        if (data != null && data.isNotEmpty()) {
                            setSocietyConditions(data[0])
                        }
                    }

                    // Reads the society parameter captured by this call, not the field, so it uses
                    // the society this loader was started for.
                    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<SocietyConditions>> {
                        return TravianController.getCacheController().getSocietyConditionsCollection(
                            society.societyId!!
                        )
                    }

                    override fun onLoaderReset(loader: Loader<List<SocietyConditions>>) {
                        super.onLoaderReset(loader)
                    }
                }
            )
        }

        // A null society also rebinds, which clears the society content and starts loader 1 to
        // fetch the society again.
        bindInvitation(invitation)
    }

    /**
     * Detaches the troop listener and the tick listener. bindInvitation calls this first so that
     * rebinds never stack duplicate registrations.
     */
    override fun unregister() {
        TravianLoaderManager.instance.unregisterAllModels(troopsListener)
        globalTick.removeWeakRefOnTickListener(tickListener)
    }

    /**
     * Single render entry, called on first bind and after every async update. It resets state,
     * clears the views and runs exactly one branch; the first matching kingdom check wins, so a
     * duke invitation is never treated as a relocation.
     */
    fun bindInvitation(invitation: GroupInvitation) {
        // Unregister all listeners
        unregister()

        // Troop state is discarded only when a different invitation is bound. A rebind of the same
        // invitation keeps troopsLoaded and relocationPending, so a deferred accept survives.
        if (this::invitation.isInitialized && this.invitation != invitation) {
            // reset troops listener
            troopsListener.setTroopsBlocked(false)
            hasTroopsAway = false
            troopsLoaded = false;
            relocationPending = false

            // reset loaded troops
            troopsElsewhere = ArrayList()
            localTroops = ArrayList()
        }

        this.invitation = invitation
        // Cleared on every bind. A rebind during a relocation load re-registers troopsListener,
        // and the ELSEWHERE and LOCAL results set this flag again.
        hasTroopsAway = false

        // Reset views
        loadingProgress.visibility = View.GONE
        // Actions are shown and the sections hidden by default. The chosen branch then reveals
        // what it needs; the relocation branch hides the actions again while it loads.
        setActionsVisibility(View.VISIBLE)
        kingdomConditionCancelMessage.visibility = View.GONE
        hideMessageAndContent()
        // Leaves accept disabled, so every branch that allows accepting has to enable it
        // explicitly.
        resetButtonLabels()

        if (groupType == Group.GroupType.SECRET_SOCIETY) {
            bindSocietyInvitation()
        } else if (groupType == Group.GroupType.KINGDOM && InvitationHelper.isDukeInvitation(
                invitation
            )
        ) {
            bindDukeInvitation(invitation)
        } else if (groupType == Group.GroupType.KINGDOM && InvitationHelper.isRelocationReserved(
                invitation
            )
        ) {
            bindRelocationReserved()
        } else if (groupType == Group.GroupType.KINGDOM && InvitationHelper.isRelocationInvitation(
                invitation
            )
        ) {
            bindRelocationInvitation()
        } else if (groupType == Group.GroupType.KINGDOM && InvitationHelper.isUnionInvitation(
                invitation
            )
        ) {
            bindUnionInvitation(invitation)
        } else if (groupType == Group.GroupType.KINGDOM && InvitationHelper.isGovernorInvitation(
                invitation
            )
        ) {
            bindGovernorInvitation()
        } else {
            // Fallback for invitations that match none of the cases: accept is enabled and only
            // the custom text is set on messageView, whose visibility was set to GONE by
            // hideMessageAndContent above.
            acceptButton.isEnabled = true
            conditionLayout.visibility = View.GONE
            messageView.text = invitation.customText
        }
    }

    /**
     * Fetches the map details of the invitation's cell under loader id 4. It writes their resType
     * into the invitation object itself and rebinds, so the next bind finds resType set and shows
     * the resource table.
     */
    private fun loadMapDetails(invitation: GroupInvitation) {
        loaderManager?.initLoader(
            4,
            null,
            object : LoaderResetIgnoringLoaderCallbacks<List<MapDetails>> {
                public override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<MapDetails>> {
                    return TravianController.getCacheController().getMapDetails(
                        invitation.cellId!!
                    )
                }

                public override fun onLoadFinished(objectLoader: Loader<List<MapDetails>>, models: List<MapDetails>?) {
                    if (models != null && models.isNotEmpty()) {
                        val map = models.get(0)
                        invitation.resType = map.resType
                        bindInvitation(invitation)
                    }
                }

                public override fun onLoaderReset(loader: Loader<List<MapDetails>>) {
                    super.onLoaderReset(loader)
                }
            }
        )
    }

    /**
     * Builds the shared relocation text from the kingdom name, the cell coordinates, the town
     * population requirement ("" when unset) and a cooldown of 12 divided by TG_SPEED. For
     * example, a speed of 3 gives 4.
     */
    private fun buildRelocationDescription(): SpannableString {
        return Loca.getSpannableString(
            R.string.relocation_popup_reserved_message_2,
            "kingdomName", invitation.groupName,
            "cellId", id2Coord(invitation.cellId!!),
            "minTownPopulation", TravianConstants.townConfig
                .getValue(TravianConstants.TownConfiguration.Property.TOWN_REQUIREMENT_FOR_POPULATION) ?: "",
            "relocationCooldownTime", 12f / TravianConstants.tgSpeed.toFloat()
        );
    }

    /**
     * The time shown is 30000 less than the attack's time value, and it is formatted as HH:MM:SS
     * together with a relative time.
     */
    private fun buildArrivalTimeText(incomingAttack: TravianDate): SpannableString {
        val scoutDate = incomingAttack.time - 30000
        return Loca.getSpannableString(
            R.string.relocation_popup_reserved_error_troops_incoming,
            "troopArrivalTime", AbsoluteTimeFormat.HHMMSS.formatWithRelativeTime(scoutDate)
        )
    }

    /**
     * Hides the free text and every section, including the relocation progress bar.
     */
    private fun hideMessageAndContent() {
        messageView.visibility = View.GONE
        setSectionsVisibility(View.GONE)
    }

    /**
     * Each listener calls into its handler, which picks the action from the current groupType and
     * invitation.
     */
    private fun registerButtonListeners() {
        acceptButton.setOnClickListener { v -> onAcceptClicked(v) }
        declineButton.setOnClickListener { v -> onDeclineClicked(v) }
    }

    /**
     * For relocation invitations, troops that are away lead to the send-home dialog, and troops
     * that have not loaded yet defer the decision. Society and other kingdom invitations are
     * accepted directly through the matching controller, and actionListener removes the row on
     * success.
     */
    private fun onAcceptClicked(v: View) {
        if (hasTroopsAway) {
            if (groupType == Group.GroupType.KINGDOM && InvitationHelper.isRelocationInvitation(
                    invitation
                )
            ) {
                showRelocationDialog()
            }
        } else if (groupType == Group.GroupType.KINGDOM && InvitationHelper.isRelocationInvitation(
                invitation
            )
        ) {
            // The click is remembered, and every section except the relocation progress bar is
            // hidden. finishLoading later hides the bar and finishes the accept.
            if (!troopsLoaded) {
                relocationPending = true
                setSectionsVisibility(View.GONE, relocationProgressBar)
                relocationProgressBar.visibility = View.VISIBLE
                return
            }

            if (hasTroopsAway) {
                showRelocationDialog()
            } else {
                TravianController.getKingdomController()
                    .acceptInvitation(invitation.id)
                    .executeAsync(actionListener)
            }
        } else if (groupType == Group.GroupType.SECRET_SOCIETY) {
            // Uses the society controller, which is the only accept path that is not a kingdom
            // accept.
            TravianController.getSocietyController()
                .acceptInvitation(invitation.id)
                .executeAsync(actionListener)
        } else if (groupType == Group.GroupType.KINGDOM) {
            TravianController.getKingdomController()
                .acceptInvitation(invitation.id)
                .executeAsync(actionListener)
        }
    }

    /**
     * Society and plain kingdom declines remove the row at once, and actionListener removes it
     * again on success. Cancelling a reservation stops the expiry tick and sends the request with
     * no listener, so the row is not removed by this handler.
     */
    private fun onDeclineClicked(v: View) {
        if (groupType == Group.GroupType.SECRET_SOCIETY) {
            TravianController.getSocietyController()
                .declineInvitation(invitation.id)
                .executeAsync(actionListener)
            adapter.removeInvitation(invitation)
        } else if (groupType == Group.GroupType.KINGDOM) {
            if (InvitationHelper.isRelocationReserved(invitation)) {
                globalTick.removeWeakRefOnTickListener(tickListener)

                // Cancels the reservation instead of declining the invitation.
                TravianController.getKingdomController()
                    .cancelInvitationReservation(invitation.id)
                    .executeAsync(null)
            } else {
                TravianController.getKingdomController()
                    .declineInvitation(invitation.id)
                    .executeAsync(actionListener)
                adapter.removeInvitation(invitation)
            }
        }
    }

    /**
     * Loads the invitation's kingdom under loader id 5. It destroys the previous loader first so
     * the current groupId is used, and the result reaches setKingdom, which rebinds.
     */
    private fun loadKingdom() {
        loaderManager?.destroyLoader(5)
        loaderManager?.initLoader(
            5,
            null,
            object : LoaderResetIgnoringLoaderCallbacks<List<Kingdom>> {
                public override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Kingdom>> {
                    return TravianController.getCacheController().getKingdom(
                        invitation.groupId
                    )
                }

                public override fun onLoadFinished(loader: Loader<List<Kingdom>>, data: List<Kingdom>?) {
                    if (data != null && data.isNotEmpty()) {
                        setKingdom(data.get(0))
                    }
                }

                public override fun onLoaderReset(loader: Loader<List<Kingdom>>) {
                    super.onLoaderReset(loader)
                }
            }
        )
    }

    /**
     * Registered only for reserved relocations whose cancel time has not passed. Once the current
     * time reaches that time, the row switches to the reservation-invalid state.
     */
    private fun onTick(tick: GlobalTick) {
        if (InvitationHelper.isRelocationReserved(invitation)) {
            val now = Date().time

            // The check repeats on every tick after expiry and sets the same state each time.
            if (now >= invitation.getReservationCancelTime()) {
                showReservationCanceled()
            }
        }
    }

    /**
     * Restores the default state: default labels, decline enabled, accept visible and disabled.
     */
    private fun resetButtonLabels() {
        acceptButton.text = Loca.getString(R.string.button_accept_)
        declineButton.text = Loca.getString(R.string.button_decline_)

        acceptButton.isEnabled = false
        declineButton.isEnabled = true

        acceptButton.visibility = View.VISIBLE;
    }

    /**
     * Sends every troop that is away back home before accepting. It shows a blocking alert while
     * TroopsHomeMover runs, then dismisses it and sends the kingdom accept in onFinished.
     */
    private fun sendTroopsHomeAndAccept() {
        val filteredTroops = ArrayList<Troops>()
        for (troop in localTroops) {
            // The same filter as processLocalTroops: entries that are not HOME and are not of the
            // nature tribe, and only these, are moved.
            val healthy = troop.status != Troops.TroopStatus.HOME
            val natureTroops = troop.tribeId == TravianConstants.TribeId.NATURE.type

            if (healthy && !natureTroops) {
                filteredTroops.add(troop)
            }
        }

        // All troops that are elsewhere are moved, whatever their status.
        val troops = troopsElsewhere + filteredTroops

        TravianAlert(
            context, lifecycleScope,
            Loca.getString(2131953306),
            Loca.getString(2131953305)
        )
            .also { it.show() }
            .let { alert ->
                TroopsHomeMover(
                    troops,
                    object : TroopsHomeMover.Listener {
                        // The accept is sent only after the mover reports that it has finished.
                        override fun onFinished() {
                            alert.dismiss()

                            TravianController.getKingdomController()
                                .acceptInvitation(invitation.id)
                                .executeAsync(actionListener)
                        }
                    }).start()
            }
    }

    /**
     * The background and both buttons always change visibility together.
     */
    private fun setActionsVisibility(visibility: Int) {
        contentBackground.visibility = visibility
        acceptButton.visibility = visibility
        declineButton.visibility = visibility
    }

    /**
     * Applies one visibility to every content section except the views passed as filter.
     * onAcceptClicked uses this to keep only the relocation progress bar.
     */
    private fun setSectionsVisibility(visibility: Int, vararg filter: View) {
        val exceptFor = filter.toList()
        listOf(
            messageView,
            personalLayout,
            conditionLayout,
            landDistributionLayout,
            kingdomConditionLayout,
            relocationWarningLayout,
            relocationProgressBar,
        )
            .filter { it !in exceptFor }
            .forEach { view -> view.visibility = visibility }
    }

    /**
     * Fills the kingdom condition box with the reserved-error header, the arrival line and, on a
     * new line, the relocation description.
     */
    private fun showRelocationWarning(incomingAttack: TravianDate) {
        kingdomConditionLayout.visibility = View.VISIBLE
        kingdomConditionLayout.setHeader(Loca.getString(R.string.relocation_popup_reserved_error_title))
        kingdomConditionMessage.text = buildArrivalTimeText(incomingAttack)
        kingdomConditionMessage.append("\n")
        kingdomConditionMessage.append(buildRelocationDescription())
    }

    /**
     * Caches the conditions and rebinds. bindSocietyInvitation then adds the condition line and
     * the progress box.
     */
    private fun setSocietyConditions(conditions: SocietyConditions) {
        societyConditions = conditions

        bindInvitation(invitation)
    }

    /**
     * Caches the resolved target name and rebinds to add the society's aim line.
     */
    private fun updateTargetName(name: String) {
        targetName = name

        bindInvitation(invitation)
    }

    /**
     * Asks for confirmation before troops are sent home. Cancelling only closes the dialog and
     * leaves the invitation pending.
     */
    private fun showRelocationDialog() {
        val dialog = TravianStandardDialog.newInstance(true)
        dialog.setTitle(Loca.getString(R.string.relocation_popup_accepted1_title))
        dialog.setSpannableMessage(Loca.getSpannableString(R.string.relocation_popup_accepted1_body))
        dialog.setFirstButton(Loca.getString(R.string.button_cancel)) {
            dialog.dismiss();
        }
        dialog.setSecondButton(Loca.getString(R.string.relocation_popup_accepted1_button)) {
            dialog.dismiss();
            sendTroopsHomeAndAccept()
        }
        dialog.showIn(context)
    }

    /**
     * Shows the custom text and the cooldown header with the relocation description. This is the
     * outcome when no incoming attack was found.
     */
    private fun showRelocationCooldown() {
        setCustomMessage(invitation.customText)
        kingdomConditionLayout.visibility = View.VISIBLE
        kingdomConditionLayout.setHeader(Loca.getString(R.string.relocation_popup_cooldown_error_title))
        kingdomConditionMessage.text = buildRelocationDescription();
    }

    /**
     * Adds the attack warning and an extra line to the kingdom condition box, then relabels accept
     * for dispatching troops. Whether accept is enabled is still decided later by
     * updateSendingState.
     */
    private fun showRelocationScheduledInfo(incomingAttack: TravianDate) {
        setCustomMessage(invitation.customText)
        showRelocationWarning(incomingAttack)
        kingdomConditionMessage.append("\n")
        kingdomConditionMessage.append(Loca.getString(R.string.relocation_popup_reserved_error_attack_incoming))

        acceptButton.text = Loca.getString(R.string.relocation_popup_reserved_error_button_dispatch_troops)
    }

    /**
     * Disables decline and shows the reservation-invalid warning. The accept button is left as it
     * is.
     */
    private fun showReservationCanceled() {
        declineButton.isEnabled = false
        relocationWarningLayout.visibility = View.VISIBLE;
        relocationWarningMessage.text = Loca.getString(R.string.relocation_popup_reservation_invalid_error)
    }

    /**
     * Needs the kingdom before it can pick the text. Without it, loading is started and the method
     * returns; setKingdom rebinds once the kingdom arrives.
     */
    private fun bindDukeInvitation(invitation: GroupInvitation) {
        val kingdom = kingdom ?: return loadKingdom()

        acceptButton.isEnabled = true

        setCustomMessage(invitation.customText)
        kingdomConditionLayout.visibility = View.VISIBLE
        // The header text is still set while showHeader is false, so it stays hidden.
        kingdomConditionLayout.showHeader = false
        kingdomConditionLayout.setHeader(Loca.getString(R.string.confederate_invitation_title))

        val playerRole: String = Loca.getRoleName(invitation.invitedByRole!!)
        // A NORMAL kingdom is invited into a united kingdom and a UNITED one into a confederation.
        val stringResId = when (kingdom.kingdomType) {
            Kingdom.KingdomType.NORMAL -> R.string.confederate_invitation_to_united_body
            Kingdom.KingdomType.UNITED -> R.string.confederate_invitation_to_confederation_body
        }
        kingdomConditionMessage.text = Loca.getSpannableString(
            stringResId,
            "playerRole", playerRole,
            "playerName", invitation.invitedByName,
            "kingdomName", invitation.groupName
        )
        // Rebind when the player's vacation state changes
        TravianLoaderManager.instance
            .loadModels(
                arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.PLAYER),
                playerModelChangeListener
            )
    }

    /**
     * Enables accept and shows the inviter's name as header, with the vice text built from the
     * role, the name and the kingdom.
     */
    private fun bindGovernorInvitation() {
        acceptButton.isEnabled = true

        setCustomMessage(invitation.customText)
        kingdomConditionLayout.visibility = View.VISIBLE
        kingdomConditionLayout.setHeader(invitation.invitedByName)
        kingdomConditionMessage.text = Loca.getSpannableString(
            R.string.confederate_invitation_to_vice_body,
            "playerRole", Loca.getRoleName(invitation.invitedByRole!!),
            "playerName", invitation.invitedByName,
            "kingdomName", invitation.groupName
        )
    }

    /**
     * Hides the actions behind the loading spinner while the troop types load. troopsListener
     * restores the actions and sets the accept state once all of them have reported.
     */
    private fun bindRelocationInvitation() {
        // A missing resType starts the map details load. That load rebinds, and this branch then
        // runs again with the resource table.
        if (invitation.resType == null) {
            loadMapDetails(invitation)
        }

        hideMessageAndContent()
        showResourceInfo()

        // Hide the actions and show the loading progress
        setActionsVisibility(View.GONE)
        loadingProgress.visibility = View.VISIBLE

        // bindInvitation unregisters troopsListener on every rebind, so this registration is the
        // only one active.
        TravianLoaderManager.instance
            .registerListenerForList(
                listOf(
                    TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING,
                    TravianLoaderManager.ModelType.CURRENT_TROOPS_ELSEWHERE,
                    TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL,
                    TravianLoaderManager.ModelType.CURRENT_TROOPS_TRAPPED,
                ),
                troopsListener
            )
    }

    /**
     * A reserved relocation cannot be accepted, so accept is hidden. Decline turns into a cancel
     * action that stays possible only until the cancel time.
     */
    private fun bindRelocationReserved() {
        if (invitation.resType == null) {
            loadMapDetails(invitation)
        } else {
            showResourceInfo()
        }

        setCustomMessage(invitation.customText)
        // Requires relocationTime to be set on reserved invitations.
        showRelocationWarning(invitation.relocationTime!!)

        val now = Date().time
        val cancelTime: Long = invitation.getReservationCancelTime()

        // While the cancel window is open, a countdown runs and the tick listener watches for the
        // deadline. After it, the row shows the canceled state at once.
        if (now <= cancelTime) {
            declineButton.isEnabled = true
            kingdomConditionCancelMessage.visibility = View.VISIBLE
            kingdomConditionCancelMessage.startResourceCountdown(
                R.string.relocation_popup_reserved_error_button_cancel_count,
                "cancelTime",
                cancelTime,
                globalTick
            )
            // Removed either by unregister on a rebind or when the reservation is
            // cancelled.
            globalTick.addWeakRefOnTickListener(tickListener)
        } else {
            kingdomConditionCancelMessage.visibility = View.GONE
            showReservationCanceled()
        }

        declineButton.text = Loca.getString(R.string.relocation_popup_reserved_error_button_cancel)
        acceptButton.visibility = View.GONE
    }

    /**
     * Enables accept and picks one of three texts based on the player's kingdom and the role the
     * player is invited as.
     */
    private fun bindUnionInvitation(invitation: GroupInvitation) {
        acceptButton.isEnabled = true

        setCustomMessage(invitation.customText)
        kingdomConditionLayout.visibility = View.VISIBLE
        kingdomConditionCancelMessage.visibility = View.GONE
        kingdomConditionLayout.setHeader(invitation.invitedByName)
        kingdomConditionMessage.visibility = View.VISIBLE

        val playerRole = Loca.getRoleName(invitation.invitedByRole!!)
        // The player already belongs to the inviting kingdom, so the united text is used without a
        // role.
        if (player.kingdomId == invitation.groupId) {
            kingdomConditionMessage.text = Loca.getSpannableString(
                R.string.kingdom_invitation_to_united_body,
                "playerName", invitation.invitedByName,
                "kingdomName", invitation.groupName
            )
        } else if (invitation.invitedAs == Kingdom.KingdomRole.KING.role) {
            kingdomConditionMessage.text = Loca.getSpannableString(
                R.string.kingdom_invitation_to_confederation_body,
                "playerRole", playerRole,
                "playerName", invitation.invitedByName,
                "kingdomName", invitation.groupName
            )
        } else {
            kingdomConditionMessage.text = Loca.getSpannableString(
                R.string.kingdom_invitation_to_united_body_otherKingdom,
                "playerRole", playerRole,
                "playerName", invitation.invitedByName,
                "kingdomName", invitation.groupName,
            )
        }
    }

    /**
     * With a society, it builds the message and condition box and hides the spinner. Without one,
     * the spinner stays visible and loader 1 fetches the society; setSociety then loads the target
     * and conditions and rebinds.
     */
    private fun bindSocietyInvitation() {
        loadingProgress.visibility = View.VISIBLE

        val society = this.society
        if (society != null) {
            val message = StringBuilder()
            message.append(Loca.getString(R.string.secret_society_invitation_body, "playerName", invitation.playerName))

            // The aim line is added only after a target loader has supplied a name. Its key is
            // built from the attitude and the target type.
            if (targetName != null) {
                message.append(System.getProperty("line.separator"))
                message.append(System.getProperty("line.separator"))
                val format = "Society_Aim_" + society.attitude?.attitude +
                        "_" + society.targetType?.target
                message.append(Loca.getString(format, "targetName", targetName ?: ""))
            }

            // Extra sharing lines appear only when sharedInformations is greater than
            // SHARED_CHAT's value. Each right is then listed as its own bullet.
            if ((society.sharedInformations ?: 0) > SocietyRights.SHARED_CHAT.right) {
                message.append(System.getProperty("line.separator"))
                message.append(Loca.getString(R.string.secret_society_invitation_more_to_share))

                if (society.hasRight(SocietyRights.SHARED_REPORTS)) {
                    message.append(System.getProperty("line.separator"))
                    message.append("• " + Loca.getString(R.string.secret_society_invitation_more_reports))
                }

                if (society.hasRight(SocietyRights.SHARED_NEXT_ATTACKS)) {
                    message.append(System.getProperty("line.separator"))
                    message.append("• " + Loca.getString(R.string.secret_society_invitation_more_attacks))
                }

                if (society.hasRight(SocietyRights.SHARED_VILLAGE_DETAILS)) {
                    message.append(System.getProperty("line.separator"))
                    message.append(
                        "• " + Loca.getString(R.string.secret_society_invitation_more_villages) + " " +
                                Loca.getString(R.string.secret_society_invitation_more_player_travelplan)
                    )
                }
            }

            // The condition text is added both to the main message and, further down, to the
            // condition box.
            if (societyConditions != null) {
                message
                    .append(System.getProperty("line.separator"))
                    .append(System.getProperty("line.separator"))

                val format = "Society_Condition_" + societyConditions!!.type +
                        "_" + society.attitude?.attitude
                message.append(Loca.getString(format, "value", societyConditions!!.value))
            }

            messageView.visibility = View.VISIBLE
            messageView.text = message.toString()

            acceptButton.isEnabled = true
            conditionLayout.visibility = View.GONE

            // Shows the player's progress toward the condition. For example, value 500 with
            // ownValue 320 sets the bar to 320 of 500, and accept is disabled with the
            // resources-not-reached label.
            if (societyConditions != null) {
                conditionLayout.visibility = View.VISIBLE

                val format = "Society_Condition_" + societyConditions!!.type +
                        "_" + society.attitude?.attitude
                conditionMessage.text = Loca.getString(
                    format, "value", societyConditions!!.value
                )

                conditionProgressBar.setMax(societyConditions!!.value)
                conditionProgressBar.setProgress(societyConditions!!.ownValue)

                conditionProgressText.text = Loca.getString(
                    R.string.building_requirement_progress,
                    "progress", societyConditions!!.ownValue,
                    "total", societyConditions!!.value
                )

                if (societyConditions!!.ownValue < societyConditions!!.value) {
                    acceptButton.text = Loca.getString(R.string.button_resources_not_reached)
                    acceptButton.isEnabled = false
                }
            }

            loadingProgress.visibility = View.GONE
        }

        // The personal text is shown whenever it is not empty, even before the society has loaded.
        personalLayout.visibility = if (invitation.customText.isNotEmpty()) View.VISIBLE else View.GONE
        personalMessage.text = invitation.customText

        // Loader 1 is destroyed before initLoader so that a fresh loader is created for this
        // invitation's groupId.
        if (society == null) {
            loaderManager?.destroyLoader(1)
            loaderManager?.initLoader(
                1,
                null,
                object : LoaderResetIgnoringLoaderCallbacks<List<Society>> {
                    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Society>> {
                        return TravianController.getCacheController().getSociety(
                            invitation.groupId
                        )
                    }

                    override fun onLoadFinished(loader: Loader<List<Society>>, data: List<Society>?) {
                        if (data != null && data.isNotEmpty()) {
                            setSociety(data.get(0))
                        }
                    }

                    override fun onLoaderReset(loader: Loader<List<Society>>) {
                        super.onLoaderReset(loader)
                    }
                }
            )
        }
    }

    /**
     * Runs only for a positive resType. It picks the description variant from two specific resType
     * values, with 0 for every other value, and fills the four resource cells from the decimal
     * digits.
     */
    private fun showResourceInfo() {
        if (invitation.resType != null && (invitation.resType ?: 0) > 0) {
            landDistributionLayout.visibility = View.VISIBLE

            val suffix = when (invitation.resType) {
                11115 -> 2
                3339 -> 1
                else -> 0
            }
            val format = Loca.getStringResIdWithPostfix("Relocation_Location_Description", suffix)
            landDistributionDescription.text = Loca.getSpannableString(
                format,
                "cellId", id2Coord(invitation.cellId!!)
            )

            // Each of the first three digits becomes one cell, and the rest of the string becomes
            // the crop cell. For example, 4446 gives 4, 4, 4 and 6.
            val resourceLevel = invitation.resType.toString()
            landDistributionTable.setCell(0, R.drawable.ic_wood, resourceLevel.substring(0, 1))
            landDistributionTable.setCell(1, R.drawable.ic_clay, resourceLevel.substring(1, 2))
            landDistributionTable.setCell(2, R.drawable.ic_iron, resourceLevel.substring(2, 3))
            landDistributionTable.setCell(3, R.drawable.ic_crop, resourceLevel.substring(3))
        }
    }

    /**
     * An empty message hides the view instead of showing a blank line.
     */
    private fun setCustomMessage(message: String) {
        if (message.isNotEmpty()) {
            messageView.visibility = View.VISIBLE
            messageView.text = message
        } else {
            messageView.visibility = View.GONE
        }
    }

    /** Supply of a single troops entry. */
    data class TroopsSupply(
        val troopId: Int,
        val supplyTroops: Int
    )

    companion object {
        /** Movement types that do not block accepting a relocation. */
        private val IGNORED_MOVEMENT_TYPES = listOf(
            MovementType.TRANSPORT,
            MovementType.ADVENTURE,
            MovementType.REGENERATION,
            MovementType.WOUNDED,
        )
    }
}
