/*
 * Lists villages whose tribute collection can be switched on or off, one row per TributeVillage.
 * setVillages replaces the list and redraws it. Each row's ToggleTributeCollectionViewHolder is
 * built with the name service queue from BaseTributesAdapter and bound with the current toggle
 * listener, which reports the toggles.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.adapter.viewholder.ToggleTributeCollectionViewHolder
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

class ToggleTributeCollectionAdapter(private val context: Context?,
                                     nameServiceQueue: NameServiceQueue) : BaseTributesAdapter(nameServiceQueue) {

    private var villages: List<TributeVillage> = ArrayList()
    /**
     * Stays null until setToggleListener is called, and rows bound before then get null.
     */
    private var toggleListener: OnToggleTributeListener? = null

    /* Interfaces */

    interface OnToggleTributeListener {
        fun onToggle(village: Village, toggleState: Boolean)
    }

    /* Public methods */

    fun setToggleListener(toggleListener: OnToggleTributeListener) {
        this.toggleListener = toggleListener
    }

    fun setVillages(villages: List<TributeVillage>) {
        this.villages = villages

        notifyDataSetChanged()
    }

    /* BaseAdapter methods */

    override fun getItemViewType(position: Int): Int {
        // Every row uses one view type.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView

        if (view != null) {
            // A recycled view is reused only when it carries this holder; anything else is dropped
            // and a new row is inflated.
            if (view.tag !is ToggleTributeCollectionViewHolder) {
                view = null // Not a reusable view
            }
        }

        // Create a new view since we don't have a valid one
        if (view == null) {
            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Each new view gets its holder as its tag, which makes it reusable on later calls.
            view = inflater.inflate(R.layout.inc_kingdom_toggle_tributes, null)!!
            view.tag = ToggleTributeCollectionViewHolder(view, nameServiceQueue)
        }

        // Populate the view
        if (view.tag is ToggleTributeCollectionViewHolder) {
            (view.tag as ToggleTributeCollectionViewHolder).bind(villages[position], toggleListener)
        }

        return view
    }

    override fun getCount(): Int {
        return villages.size
    }

    /* Default BaseAdapter methods */

    override fun getItem(position: Int): Any {
        // Returns the TributeVillage wrapper, not the Village itself.
        return villages[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /* Nested classes */

    class TributeVillage(val kingId: Int?, val village: Village)

}
