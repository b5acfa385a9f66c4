/*
 * Lists the members of one secret society, one row per member, and lets the current player pick
 * rows. setSociety stores the society and works out whether the current player is its founder.
 * setSocietyStats supplies per-player stats and setSelectedRow marks a row, and each of these
 * redraws the list. getView combines this state with the current player's id to decide which rows
 * are clickable, and it forwards taps with the row index to the registered OnClickListener.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.GroupMember
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.model.gen.SocietyStats
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.adapter.viewholder.SecretSocietyMemberViewHolder

/**
 * @property [context] Context for inflating cells.
 * @property [society] Next values are used to determine how to show `cell_secret_society_member`s
 */
class SecretSocietyMembersAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Null until setSociety runs, after which it is always true or false; getView relies on it
     * being set.
     */
    private var isUserFounder: Boolean? = null
    private var society: Society? = null
    private var societyStats: List<SocietyStats> = ArrayList()
    /**
     * -1 means no row is selected, since no index equals it.
     */
    private var selectedRow: Int = -1
    private var clickListener: OnClickListener? = null

    /* Public methods */

    interface OnClickListener {
        fun onMemberClick(view: View, index: Int)
    }

    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    fun setSelectedRow(selectedRow: Int) {
        this.selectedRow = selectedRow
        notifyDataSetChanged()
    }

    fun setSociety(society: Society?) {
        this.society = society
        isUserFounder = society?.members?.any { it.isFounder && it.playerId == PlayerHelper.getPlayer().playerId }
                ?: false
        notifyDataSetChanged()
    }

    fun setSocietyStats(societyStats: List<SocietyStats>) {
        this.societyStats = societyStats
        notifyDataSetChanged()
    }

    /* BaseAdapter methods */

    override fun getView(index: Int, view: View?, viewGroup: ViewGroup): View {
        // A new row needs a non-null society because its holder is built with the society's
        // attitude. A recycled row keeps the holder it was created with, and so keeps that
        // attitude.
        val memberView = view ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.cell_secret_society_member, null).apply {
            tag = SecretSocietyMemberViewHolder(this, society!!.attitude)
        }

        val holder = memberView.tag as SecretSocietyMemberViewHolder

        // View
        getItem(index)?.let { item ->
            val stats = societyStats.firstOrNull { it.playerId == item.playerId }

            holder.bind(item, stats)

            holder.infoTable.isEnabled = false
            // When the current player is the founder, every member except the founder is
            // selectable. Otherwise only the player's own row is, so a non-founder sees exactly
            // one enabled row.
            when (isUserFounder!!) {
                true -> {
                    // Founder can select other players
                    if (item.playerId != PlayerHelper.getPlayer().playerId) {
                        holder.infoTable.isEnabled = true
                    }
                }

                else -> {
                    // User can only select himself
                    if (item.playerId == PlayerHelper.getPlayer().playerId) {
                        holder.infoTable.isEnabled = true
                    }
                }
            }

            holder.infoTable.isSelected = index == selectedRow
            // The listener is replaced on every bind so that a recycled row reports its current
            // index.
            holder.infoTable.setOnClickListener { notifyClick(index, it) }
        }

        // Return
        return memberView
    }

    override fun getCount(): Int {
        // Zero rows while no society or member list is set, so getView is not asked for rows then.
        return society?.members?.size ?: 0
    }

    override fun getItem(index: Int): GroupMember? {
        return society?.members?.get(index)
    }

    /* Class methods */

    private fun notifyClick(index: Int, view: View) {
        clickListener?.onMemberClick(view, index)
    }

    /* Default BaseAdapter methods */

    override fun getItemId(index: Int): Long {
        return 0
    }

}
