/*
 * Backs a fixed grid of 24 checkbox cells, each a TimesCheckBox labelled with its position
 * formatted by TravianNumberFormat. Every cell receives the same recurrence count and has this
 * adapter's States value for its position mapped onto the matching TimesCheckBox state.
 * setRecurrences and setStates replace the shared values and call notifyDataSetChanged so every
 * visible cell rebinds. setOnClickListener does not refresh, so a listener set after the cells are
 * bound reaches them only at their next bind.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.custom.TimesCheckBox
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat

class TradeRoutesGridAdapter(private val context: Context) : BaseAdapter() {
    private var onClickListener: View.OnClickListener? = null
    private var recurrences: Int = 0
    private var states: List<States> = ArrayList()

    override fun getCount(): Int {
        // The cell count is always 24, whatever the length of states.
        return 24
    }

    /**
     * There are no item objects here; a clicked cell is identified by the position stored in its
     * view tag.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    fun setOnClickListener(onClickListener: View.OnClickListener?) {
        this.onClickListener = onClickListener
    }

    fun setRecurrences(recurrences: Int) {
        this.recurrences = recurrences

        //refresh if recurrences have changed
        notifyDataSetChanged()
    }

    fun setStates(states: List<States>) {
        this.states = states

        //refresh if states have changed
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: TimesCheckBox

        // A recycled convertView is reused. The root of wg_trade_route_checkbox must be a
        // TimesCheckBox, or the cast throws.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.wg_trade_route_checkbox, parent, false) as TimesCheckBox
        } else {
            view = convertView as TimesCheckBox
        }

        // The tag carries the position so that the one shared click listener can tell which cell
        // was clicked.
        view.tag = position
        view.setRecurrences(this.recurrences)
        view.setText(TravianNumberFormat.Format.format(position))
        // getView indexes states by position, so setStates must supply an entry for each of the 24
        // positions before the grid is drawn.
        if (this@TradeRoutesGridAdapter.states[position] == TradeRoutesGridAdapter.States.DISABLED) {
            view.setState(TimesCheckBox.States.DISABLED)
        } else if (this@TradeRoutesGridAdapter.states[position] == TradeRoutesGridAdapter.States.CHECKED) {
            view.setState(TimesCheckBox.States.CHECKED)
        } else if (this@TradeRoutesGridAdapter.states[position] == TradeRoutesGridAdapter.States.ENABLED) {
            view.setState(TimesCheckBox.States.ENABLED)
        }

        // refreshState is posted to the view's message queue, so it runs after this bind has
        // returned rather than during it.
        view.post(Runnable { refreshCheckBox(view) })
        view.setOnClickListener(this@TradeRoutesGridAdapter.onClickListener)

        return view
    }

    private fun refreshCheckBox(view: TimesCheckBox) {
        view.refreshState()
    }

    enum class States {
        ENABLED, DISABLED, CHECKED
    }
}
