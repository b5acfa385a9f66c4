/*
 * Drives an expandable list of group invitations, either incoming or sent, for a secret society or
 * a kingdom. updateInvitations sorts the list and triggers a redraw, and the list then asks for
 * group and child views. When the list is empty, a single placeholder group is shown. Each
 * incoming invitation gets one expandable body child; sent invitations get none. Every view holder
 * created is kept behind a weak reference, so unregisterViewHolders can detach their loader
 * listeners later, for example when the owning screen goes away.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.loader.app.LoaderManager
import com.nineoldandroids.view.ViewPropertyAnimator
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CellInvitationIncomingItemBodyBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.InvitationHelper
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.adapter.viewholder.GroupInvitationChildViewHolder
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat

class GroupInvitationAdapter(
    private val invitationType: InvitationType,
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val groupType: Group.GroupType,
    private val globalTick: GlobalTick
) : BaseExpandableListAdapter() {
    /**
     * Chosen once per adapter. It fixes which group layout is inflated, whether groups have a
     * child, which texts are shown and whether the expand indicator is animated.
     */
    enum class InvitationType {
        INCOMING,
        SENT
    }
    
    /**
     * Describes the whole list, not one row: TYPE_EMPTY while there are no invitations, and then
     * the only row is the placeholder.
     */
    enum class CellType {
        TYPE_EMPTY,
        TYPE_CELL
    }
    
    /**
     * Implemented by the group holder, and cast to by unregisterViewHolders for every tracked
     * holder, child holders included.
     */
    interface GroupInvitationViewHolder {
        fun unregister()
    }
    
    /**
     * Read only when a child view is first inflated and handed to its
     * GroupInvitationChildViewHolder, so it must be set before children appear; views created
     * earlier keep the old value.
     */
    var loaderManager: LoaderManager? = null
    
    // Properties
    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * After updateInvitations this is the caller's own list object, sorted in place, so
     * removeInvitation also removes from that list.
     */
    private var invitations = mutableListOf<GroupInvitation>()
    /**
     * Holds group and child holders alike; entries whose holders were collected simply yield null
     * later.
     */
    private val viewHolders = mutableListOf<WeakReference<*>>()
    
    /**
     * Returns cell type
     * @return Cell type
     */
    val cellType: CellType
        get() = if (invitations.isEmpty()) CellType.TYPE_EMPTY else CellType.TYPE_CELL
    
    // Newest invitations first
    private fun compareInvitationTimes(lhs: GroupInvitation, rhs: GroupInvitation): Int =
        rhs.invitationTime.compareTo(lhs.invitationTime)
    
    /**
     * Unregister all view holders
     */
    fun unregisterViewHolders() {
        // Holders already garbage-collected are skipped through the null check.
        viewHolders.forEach { weakRef ->
            val viewHolder = weakRef.get() as GroupInvitationViewHolder?
            viewHolder?.unregister()
        }
    }
    
    /**
     * A null argument still re-sorts and redraws the current list.
     */
    fun removeInvitation(invitation: GroupInvitation?) {
        if (invitation != null) {
            invitations.remove(invitation)
        }
        updateInvitations(invitations)
    }
    
    /**
     * Sorting happens before notifyDataSetChanged, so positions handed out afterwards match the
     * newest-first order. For example, times 10, 30 and 20 end up ordered 30, 20, 10.
     */
    fun updateInvitations(invitations: MutableList<GroupInvitation>) {
        this.invitations = invitations
        invitations.sortWith { lhs, rhs -> compareInvitationTimes(lhs, rhs) }
        notifyDataSetChanged()
    }
    
    // BaseExpandableListAdapter implementation
    override fun getGroup(groupPosition: Int): GroupInvitation? {
        // Out-of-range positions, including position 0 of the placeholder row, yield null instead
        // of throwing.
        return if (invitations.isNotEmpty() && groupPosition < invitations.size) {
            invitations[groupPosition]
        } else {
            null
        }
    }
    
    /**
     * An invitation has at most one child, so the child simply is the group's invitation.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): GroupInvitation? = getGroup(groupPosition)
    
    /**
     * Group ids are the invitation ids (the placeholder row's is its position), so expanded groups
     * follow their invitations when the list is re-sorted or an item is removed.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = groupPosition.toLong()
    
    /**
     * With no invitations the placeholder row at position 0 gets id 0.
     */
    override fun getGroupId(groupPosition: Int): Long = getGroup(groupPosition)?.id?.toLong() ?: groupPosition.toLong()
    
    /**
     * Valid because getGroupId returns invitation ids rather than positions whenever a real row
     * exists.
     */
    override fun hasStableIds(): Boolean = true
    
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false
    
    /**
     * An empty list still reports one group, the placeholder. Three invitations give three groups.
     */
    override fun getGroupCount(): Int = if (invitations.isEmpty()) 1 else invitations.size
    
    /**
     * The placeholder never expands. Incoming rows have exactly one body child, and sent rows have
     * none.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        if (cellType == CellType.TYPE_EMPTY) {
            return 0
        }
        return if (invitationType == InvitationType.INCOMING) 1 else 0
    }
    
    /**
     * Only called for incoming invitations, since sent rows report no children, so the incoming
     * body layout is always used.
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view = convertView
        
        if (view == null) {
            // Inflated without a parent; the list attaches the returned root itself.
            val binding = CellInvitationIncomingItemBodyBinding.inflate(layoutInflater, null, false)
            view = binding.root
            val viewHolder = GroupInvitationChildViewHolder(
                this,
                context,
                lifecycleScope,
                view,
                loaderManager,
                groupType,
                globalTick
            )
            // Tracked so unregisterViewHolders can reach this holder too.
            viewHolders.add(WeakReference(viewHolder))
            view.tag = viewHolder
        }
        
        // A recycled view carries the holder made when it was first inflated.
        val viewHolder = view!!.tag as GroupInvitationChildViewHolder?
        val child = getChild(groupPosition, childPosition)
        
        // Drop cached group details that belong to another invitation
        if (viewHolder?.society != null) {
            // A recycled holder may still cache details of the group it showed before. Keeping
            // them only when the group ids match stops another group's data from showing under
            // this invitation.
            if (child == null || viewHolder.society?.groupId != child.groupId) {
                viewHolder.society = null
            }
        }
        if (viewHolder?.kingdom != null) {
            if (child == null || viewHolder.kingdom?.groupId != child.groupId) {
                viewHolder.kingdom = null
            }
        }
        
        // With no invitation the holder stays unbound.
        if (child != null && viewHolder != null) {
            viewHolder.bindInvitation(child)
        }
        
        return view
    }
    
    /**
     * The type is computed from the whole list, so every row gets the same kind of view at a given
     * moment.
     */
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val type = cellType
        var view = convertView
        
        // A recycled view is reused only when it was built for the current type. For example,
        // after the first invitation arrives, the old placeholder view is dropped and a real cell
        // is inflated.
        if (view != null) {
            val cellTypeContainer = (view.tag as GroupViewHolder).cellType
            view = if (cellTypeContainer != type) null else view
        }
        
        if (view == null) {
            if (type == CellType.TYPE_EMPTY) {
                // The placeholder has no child, so it uses the side-framed card background.
                view = layoutInflater.inflate(R.layout.cell_list_empty, null, false).apply {
                    setBackgroundResource(R.drawable.bg_card_frame_left_right)
                }
                val message = view.findViewById<TextView>(R.id.cell_list_empty_message)!!
                
                // Sent lists use one message for both group types. For incoming lists the text
                // depends on the group type, and any other type keeps the layout's own text.
                if (invitationType == InvitationType.SENT) {
                    message.text = Loca.getString(R.string.AllianceJoinTab_DescriptionNoSentInvitesLobby)
                } else if (groupType == Group.GroupType.SECRET_SOCIETY) {
                    message.text = Loca.getString(R.string.AllianceJoinTab_DescriptionNoInvitesLobby)
                } else if (groupType == Group.GroupType.KINGDOM) {
                    message.text = Loca.getString(R.string.KingdomJoinTab_DescriptionNoInvitesLobby)
                }
            } else {
                // Sent and incoming rows use different group layouts, which is why the holder
                // looks every subview up as nullable.
                view = if (invitationType == InvitationType.SENT) {
                    layoutInflater.inflate(R.layout.cell_invitation_item, null, false)
                } else {
                    layoutInflater.inflate(R.layout.cell_invitation_incoming_item, null, false)
                }
            }
            
            // The holder records the type it was built for, which the reuse check above compares
            // against.
            val viewHolder = GroupViewHolder(view!!, type, globalTick)
            view.tag = viewHolder
            viewHolders.add(WeakReference(viewHolder))
        }
        
        // Bind
        if (type == CellType.TYPE_CELL) {
            // Placeholder views are never bound; their message was set at inflation.
            val viewHolder = view!!.tag as GroupViewHolder?
            viewHolder?.bind(getGroup(groupPosition), isExpanded)
        }
        
        return view!!
    }
    
    /**
     * The same class wraps placeholder and invitation layouts, so each view lookup may be null and
     * every use goes through a null-safe call.
     */
    inner class GroupViewHolder(
        view: View,
        val cellType: CellType,
        private val globalTick: GlobalTick
    ) : GroupInvitationViewHolder {
        private val background: View? = view.findViewById(R.id.cell_invitation_background)
        private val indicator: ImageView? = view.findViewById(R.id.cell_invitation_indicator)
        private val nameView: TextView? = view.findViewById(R.id.cell_invitation_name)
        private val invitedToView: TextView? = view.findViewById(R.id.cell_invitation_invited_to)
        private val timeView: TextView? = view.findViewById(R.id.cell_invitation_time)
        private val progressBar: ProgressBar? = view.findViewById(R.id.cell_invitation_progress_bar)
        
        private var invitation: GroupInvitation? = null
        private var expanded = false
        
        /**
         * Reacts only to results for the current troop movements and ignores any other model type.
         */
        private val troopsListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, models: List<CacheModel>) {
                if (modelType === TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING) {
                    val troopsList = TravianLoaderManager.filterModels(models, Troops::class.java)
                    var timeFinishLatest: TravianDate? = null
                    
                    troopsList.forEach { troops ->
                        val movement = troops.movement
                        // Only attacks on the player's current village with a known arrival time
                        // count; other movement types or targets are skipped.
                        if (movement != null && 
                            movement.villageIdTarget == VillageModelHelper.getCurrentVillageId() &&
                            movement.movementType == MovementType.ATTACK &&
                            movement.timeFinish != null) {
                            // Keeps the latest arrival. Attacks finishing at 100 and 250 leave
                            // 250.
                            if (timeFinishLatest == null || movement.timeFinish.after(timeFinishLatest)) {
                                timeFinishLatest = movement.timeFinish
                            }
                        }
                    }
                    
                    // Null here means no incoming attack matched, which is shown as a plain label
                    // instead of a countdown.
                    showRelocationTime(timeFinishLatest)
                }
            }
        }
        
        /**
         * Reverses the spinner state set in bind for relocation invitations and shows the
         * indicator and text again.
         */
        private fun showRelocationTime(latestAttackTime: TravianDate?) {
            invitedToView?.visibility = View.VISIBLE
            indicator?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
            
            if (latestAttackTime == null) {
                (invitedToView as CountdownTextView?)?.stopCountdown()
                (invitedToView as CountdownTextView?)?.typeface = Typeface.DEFAULT_BOLD
                (invitedToView as CountdownTextView?)?.text = Loca.getString(R.string.Kingdom_RelocationTroops)
            } else {
                invitedToView?.typeface = Typeface.DEFAULT
                (invitedToView as CountdownTextView?)?.startResourceCountdown(
                    R.string.comp_invitation_relocationInProgress,
                    "relocationTime",
                    latestAttackTime.time,
                    globalTick
                )
            }
        }
        
        /**
         * Flips the indicator between 0 and -180 degrees over 200 ms and swaps the card background
         * to match the expanded or collapsed state.
         */
        private fun animateIndicator(isExpanded: Boolean) {
            if (!isExpanded) {
                ViewPropertyAnimator.animate(indicator)
                    .rotation(0f)
                    .setDuration(200)
                    .setListener(null)
                background?.setBackgroundResource(R.drawable.bg_card_frame)
            } else {
                ViewPropertyAnimator.animate(indicator)
                    .rotation(-180f)
                    .setDuration(200)
                    .setListener(null)
                background?.setBackgroundResource(R.drawable.bg_card_frame_left_right_top)
            }
        }
        
        /**
         * Also called at the start of bind, so a recycled holder drops the troops listener from
         * any load its previous binding started.
         */
        override fun unregister() {
            TravianLoaderManager.instance.unregisterAllModels(troopsListener)
        }
        
        /**
         * Every visible field is reset first because the holder is reused for other invitations;
         * only then is it set up for this one.
         */
        fun bind(invitation: GroupInvitation?, isExpanded: Boolean) {
            unregister()
            
            this.invitation = invitation
            this.expanded = isExpanded
            
            // Reset views to their default state
            (invitedToView as? CountdownTextView)?.stopCountdown()
            // Hidden by default so sent rows never show the indicator or the invited-to line.
            indicator?.visibility = View.GONE
            invitedToView?.visibility = View.GONE
            invitedToView?.typeface = Typeface.DEFAULT_BOLD
            progressBar?.visibility = View.GONE
            
            // Incoming invitations show the indicator and the invited-to line
            if (invitationType == InvitationType.INCOMING) {
                // Shown for every incoming row; the relocation case below may hide them again
                // while loading.
                indicator?.visibility = View.VISIBLE
                invitedToView?.visibility = View.VISIBLE
            }
            
            // A null invitation leaves the fields in their reset state.
            invitation?.let { inv ->
                if (invitationType == InvitationType.SENT) {
                    nameView?.text = inv.playerName
                } else {
                    // Incoming rows name the inviter, while sent rows name the invited player.
                    nameView?.text = "${Loca.getString(R.string.AllianceJoinTab_SeqInvitedByInfo)} ${inv.invitedByName}"
                    
                    // Secret societies always show the group name; kingdoms choose a text by
                    // invitation kind.
                    if (groupType == Group.GroupType.SECRET_SOCIETY) {
                        invitedToView?.text = "${Loca.getString(R.string.AllianceJoinTab_SeqInvitedToInfo)} ${inv.groupName}"
                    } else if (groupType == Group.GroupType.KINGDOM) {
                        // The first matching branch wins, so a duke invitation is never checked
                        // for relocation, and an invitation matching none leaves the text
                        // unchanged.
                        when {
                            InvitationHelper.isDukeInvitation(inv) -> {
                                invitedToView?.text = Loca.getString(R.string.KingdomJoinTab_DescriptionDukeInviteReceived)
                            }
                            // Shows a countdown to the reserved relocation time in the regular,
                            // non-bold typeface.
                            InvitationHelper.isRelocationReserved(inv) -> {
                                invitedToView?.typeface = Typeface.DEFAULT
                                (invitedToView as CountdownTextView?)?.startResourceCountdown(
                                    R.string.comp_invitation_relocationReservedFor,
                                    "relocationTime",
                                    inv.relocationTime!!.time,
                                    globalTick
                                )
                            }
                            InvitationHelper.isRelocationInvitation(inv) -> {
                                // Show a spinner until the troop movements are loaded
                                invitedToView?.visibility = View.GONE
                                // The spinner replaces the indicator and text until troopsListener
                                // calls showRelocationTime.
                                indicator?.visibility = View.GONE
                                progressBar?.visibility = View.VISIBLE
                                // The result arrives through troopsListener, which bind detaches
                                // again before the holder is rebound.
                                TravianLoaderManager.instance.loadModels(
                                    arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING),
                                    troopsListener
                                )
                            }
                            InvitationHelper.isUnionInvitation(inv) -> {
                                // The union text depends on whether the inviting group is the
                                // player's own kingdom.
                                invitedToView?.text = if (PlayerHelper.getPlayer().kingdomId == inv.groupId) {
                                    Loca.getString(R.string.KingdomLobby_DescriptionUnionInviteReceived)
                                } else {
                                    Loca.getString(R.string.KingdomLobby_DescriptionUnionOfferReceived)
                                }
                            }
                            InvitationHelper.isGovernorInvitation(inv) -> {
                                invitedToView?.text = Loca.getString(R.string.Diplomacy_GovInviteRceived)
                            }
                        }
                    }
                }
                
                // Formats the invitation time as two-digit day, month and year separated by dots.
                timeView?.text = SimpleDateFormat("dd.MM.yy").format(inv.invitationTime)
            }
            
            // Only incoming rows expand, so only they get the indicator rotation and background
            // change.
            if (invitationType != InvitationType.SENT) {
                animateIndicator(isExpanded)
            }
        }
    }
}
