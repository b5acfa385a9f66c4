/*
 * Supplies rows of independent governors to a list view. setGovernors replaces the list and
 * triggers a refresh, and getCount and getItem read from that list. getView inflates a row or
 * reuses one, keeping an IndependentGovernorViewHolder in the view's tag, then binds the governor
 * together with the current invite listener. The name service queue is passed to the base class
 * and to every holder.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.model.gen.Village
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.adapter.viewholder.IndependentGovernorViewHolder
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

/**
 * Adapter to provide a List of IndependentGovernors.
 */
class IndependentGovernorAdapter(
        private val context: Context?,
        nameServiceQueue: NameServiceQueue)
    : BaseTributesAdapter(nameServiceQueue) {

    /**
     * Replaced as a whole by setGovernors; it starts empty, so the count is zero before the first
     * set.
     */
    private var governors: List<IndependentGovernor> = mutableListOf()
    /**
     * Read on every getView, so a listener set later reaches only rows bound afterwards; null is
     * passed on as is.
     */
    private var inviteKingdomListener: OnInviteKingdomListener? = null

    class IndependentGovernor(
            val playerId: Int?,
            val villages: MutableList<Village>,
            val isInvited: Boolean,
            val canBeInvited: Boolean
    )

    interface OnInviteKingdomListener {
        fun onInviteKingdom(governor: IndependentGovernor)
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    fun setGovernors(governors: List<IndependentGovernor>) {
        this.governors = governors

        notifyDataSetChanged()
    }

    fun setInviteKingdomListener(listener: OnInviteKingdomListener?) {
        this.inviteKingdomListener = listener
    }

    override fun getItem(position: Int): IndependentGovernor {
        // The position must lie within 0 until getCount.
        return governors[position]
    }

    override fun getCount(): Int {
        return governors.size
    }

    override fun getView(position: Int, externConvertView: View?, parent: ViewGroup): View {
        var convertView = externConvertView
        // A view without a tag is inflated fresh, and its new holder is stored in the tag so later
        // reuse skips inflation.
        if (convertView == null || convertView.tag == null) {
            convertView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.inc_independent_governor_tribute, null)
            convertView.tag = IndependentGovernorViewHolder(convertView, context, nameServiceQueue)
        }

        (convertView.tag as? IndependentGovernorViewHolder)?.bind(
                getItem(position),
                inviteKingdomListener
        )

        return convertView
    }
}
