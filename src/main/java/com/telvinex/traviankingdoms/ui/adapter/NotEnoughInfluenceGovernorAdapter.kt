/*
 * Shows governors in a list whose rows are bound by NotEnoughInfluenceGovernorViewHolder, using
 * the NameServiceQueue that BaseTributesAdapter holds. setGovernors replaces the whole list and
 * triggers a redraw. getView reuses a row only when that row already carries a holder in its tag.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.databinding.IncKingdomTributesPlayerVillageTextBinding
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.adapter.base.BaseTributeGovernor
import com.telvinex.traviankingdoms.ui.adapter.viewholder.NotEnoughInfluenceGovernorViewHolder
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

class NotEnoughInfluenceGovernorAdapter(
    private val context: Context?,
    nameServiceQueue: NameServiceQueue,
) : BaseTributesAdapter(
    nameServiceQueue = nameServiceQueue
) {

    /**
     * Starts empty, so getCount is 0 until setGovernors is called.
     */
    private var governors: List<NotEnoughInfluenceGovernor> = ArrayList()

    override fun getItem(position: Int): NotEnoughInfluenceGovernor = governors[position]

    fun setGovernors(governors: List<NotEnoughInfluenceGovernor>) {
        this.governors = governors
        // Makes the list view ask for getCount and getView again, so rows show the new list.
        notifyDataSetChanged()
    }

    override fun getCount() = governors.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // properly inflate the view or get the holder from the view
        var resultView = convertView
        // A recycled view with no tag has no holder to bind, so it is handled like a missing view
        // and a new row is inflated.
        if (resultView == null || resultView.tag == null) {
            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
            val binding = IncKingdomTributesPlayerVillageTextBinding.inflate(inflater!!)
            val customView = binding.root
            customView.tag = NotEnoughInfluenceGovernorViewHolder(binding, nameServiceQueue)
            resultView = customView
        }

        (resultView.tag as? NotEnoughInfluenceGovernorViewHolder)?.bind(governor = getItem(position))

        return resultView
    }

    override fun getItemId(position: Int) = 0L

    /**
     * Row model that holds the village required by BaseTributeGovernor, plus player and dominating
     * player ids, either of which may be null.
     */
    class NotEnoughInfluenceGovernor(
        val playerId: Int?,
        override val village: Village,
        val dominatingPlayerId: Int?,
    ) : BaseTributeGovernor
}
