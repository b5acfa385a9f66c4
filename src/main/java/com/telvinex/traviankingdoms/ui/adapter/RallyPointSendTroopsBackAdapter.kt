/*
 * Shows eleven fixed rows, one per unit slot numbered 1 to 11, for sending troops back. `units`
 * holds what is available in each slot and `unitsToSend` holds the amounts entered. The caller
 * pushes new amounts and the highlighted row through updateTroops, which redraws every row.
 * getView reads both maps and the selection on each call, and isEnabled decides which rows accept
 * taps.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.databinding.CellSendtroopsUnitBinding
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper

class RallyPointSendTroopsBackAdapter(private val units: Map<Int, Int>, private val tribeId: TravianConstants.TribeId,
                                      private val canChangeTroops: Boolean) : BaseAdapter() {

    /**
     * Starts out equal to the available counts until updateTroops replaces it.
     */
    private var unitsToSend: Map<Int, Int> = units
    /**
     * Null means no row is highlighted.
     */
    private var selectedPosition: Int? = null

    /* Public methods */

    fun updateTroops(unitsToSend: Map<Int, Int>, selectedPosition: Int?) {
        this.selectedPosition = selectedPosition
        this.unitsToSend = unitsToSend
        notifyDataSetChanged()
    }

    /* BaseAdapter methods */

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val unitNumber = position + 1 // Units start at index 1

        val ctx = parent!!.context

        val binding = when (view != null) {
            true -> CellSendtroopsUnitBinding.bind(view)
            else -> CellSendtroopsUnitBinding.inflate(LayoutInflater.from(ctx),
                    parent,
                    false)
        }

        val unitImageDrawable = UnitModelHelper.getUnitIconDrawable(binding.imgView.context, tribeId.type, unitNumber)
        binding.imgView.setImageDrawable(unitImageDrawable)

        // Slots missing from unitsToSend show 0.
        val sendValue = unitsToSend[unitNumber] ?: 0
        binding.selectedText.text = sendValue.toString()

        // Example with units {1: 5, 3: -1}: row 0 shows "5" at full opacity. Row 2 shows the
        // unlimited text, dimmed and disabled. Row 1 has no entry, so it shows none, dimmed and
        // disabled.
        if (!units.containsKey(unitNumber)) {
            binding.rootView.isEnabled = false
            binding.totalText.setText(R.string.sendtroops_unit_none)
            binding.rootView.alpha = .5f
        } else {
            val value = units[unitNumber]!!
            binding.rootView.isEnabled = isEnabled(position)

            if (value > 0) {
                binding.totalText.text = value.toString()
            } else if (value < 0) {
                binding.totalText.setText(R.string.generic_unlimited)
            } else {
                binding.totalText.setText(R.string.sendtroops_unit_none)
            }

            // Only a positive count is drawn at full opacity; unlimited (negative) and zero rows
            // are dimmed.
            binding.rootView.alpha = if (value > 0) 1f else .5f
        }

        binding.containerLayout.isSelected = selectedPosition != null && position == selectedPosition
        // Keeps the highlight drawable's enabled state in step with the row.
        binding.containerLayout.isEnabled = binding.rootView.isEnabled

        return binding.rootView
    }

    override fun isEnabled(position: Int): Boolean {
        // A row is tappable only when troops may be changed and its slot holds a positive count,
        // so negative (unlimited) and missing slots are never tappable.
        return canChangeTroops && (units[position + 1] ?: 0) > 0 // Units start at index 1
    }

    /* Default BaseAdapter methods */

    override fun getCount(): Int {
        return 11
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

}
