/*
 * A list adapter that fills a grid of unit cells for healing wounded troops. Each cell shows a
 * unit image, its wounded count or a not-researched overlay, the number of units still queued, a
 * progress ring on the unit being healed and a countdown to the end of the queue. A full bind
 * reloads the unit image, while the adapter's own bindViewHolder passes isSameItem = true so only
 * the state changes. Clicks and finished healing ticks go back through weakly held references to
 * the adapter and listener. The adapter then rebinds that row.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.telvinex.traviankingdoms.databinding.CellCenteredGridViewItemBinding
import com.telvinex.traviankingdoms.databinding.CellGridViewItemBinding
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.ceil
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

class HealingTentUnitAdapter(
    private val context: Context,
    private val listener: Listener
) : DefaultPayloadListAdapter<HealingTentUnitAdapter.Unit, HealingTentUnitAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Within this adapter the nested name Unit shadows kotlin.Unit. isSelected only drives the
     * selected state of the cell's selectable area.
     */
    sealed interface Unit {
        val unitType: Int
        val isSelected: Boolean

        data class NotResearched(
            override val unitType: Int,
            override val isSelected: Boolean
        ) : Unit {
            /**
             * Copies unitType from the view model's entry and adds the selection flag, which the
             * view model's entry does not carry.
             */
            constructor(
                notResearched: IHealingTentHealingViewModel.Unit.NotResearched,
                isSelected: Boolean
            ) : this(
                notResearched.unitType,
                isSelected
            )
        }

        data class Researched(
            override val unitType: Int,
            val wounded: Int,
            val queueInfo: IHealingTentHealingViewModel.QueueInfo?,
            override val isSelected: Boolean
        ) : Unit {
            /**
             * Copies wounded and queueInfo from the view model's entry, with a null queueInfo
             * meaning nothing is queued for healing.
             */
            constructor(
                researched: IHealingTentHealingViewModel.Unit.Researched,
                isSelected: Boolean
            ) : this(
                researched.unitType,
                researched.wounded,
                researched.queueInfo,
                isSelected
            )
        }
    }

    /**
     * onUnitSelected gets only the unit type of a clicked cell. onHealingCompleted fires each time
     * a started progress cycle on a cell finishes.
     */
    interface Listener {
        fun onUnitSelected(unitType: Int)

        fun onHealingCompleted()
    }

    class ViewHolder(
        private val binding: CellCenteredGridViewItemBinding,
        adapter: HealingTentUnitAdapter,
        context: Context,
        listener: Listener
    ) : BaseViewHolder<Unit>(binding.root) {
        /**
         * Weak references keep the holder from holding the adapter, context or listener alive, and
         * a cleared reference just skips that step.
         */
        private val adapterRef = WeakReference(adapter)
        private val contextRef = WeakReference(context)
        private val listenerRef = WeakReference(listener)

        private val gridViewItem: CellGridViewItemBinding
            get() = binding.gridViewItemBinding

        override fun bind(item: Unit) {
            updateItem(item, false)
        }

        /**
         * isSameItem = false on a fresh bind reloads the unit image. With true, everything except
         * the image is refreshed.
         */
        fun updateItem(item: Unit, isSameItem: Boolean) {
            with(gridViewItem) {
                // The click listener is set again on every update so it captures the item
                // currently bound.
                gridItemContainer.let { area ->
                    area.setOnClickListener { onItemClick(this@ViewHolder, item, it) }
                    area.isSelected = item.isSelected
                }

                when (item) {
                    is Unit.NotResearched -> {
                        woundedUnitsGroup.visibility = View.GONE
                        lockIcon.visibility = View.VISIBLE
                        // Dims the image of units that are not researched.
                        unitColorImage.alpha = 0.5f
                    }
                    is Unit.Researched -> {
                        woundedUnitsText.text = TravianNumberFormat.Format.format(item.wounded)
                        woundedUnitsGroup.visibility = View.VISIBLE
                        lockIcon.visibility = View.GONE
                        unitColorImage.alpha = 1f
                    }
                }

                val context = contextRef.get()
                // The drawable depends on unitType and the player's tribe, and it is skipped when
                // the context has been collected.
                if (!isSameItem && context != null) {
                    unitColorImage.apply {
                        setImageResource(
                            UnitModelHelper.getUnitDrawableId(
                                context,
                                PlayerHelper.getTribeId(),
                                TroopsModelHelper.idToUnitNr(
                                    item.unitType,
                                    PlayerHelper.getTribeId()
                                )
                            )
                        )
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }

                if (item is Unit.Researched) {
                    item.queueInfo?.let { queueInfo ->
                        val now = Date().time
                        val end = queueInfo.timeFinishedLast.time
                        // Example: durationPerUnit 30 gives 30000 ms per unit. With end - now =
                        // 70000, ticksRequested is 2.33, which rounds up to 3 units left. That
                        // count is clamped to the range 0 to inQueue.
                        val healingTotalMs = 1000 * queueInfo.durationPerUnit
                        val msLeft = end - now
                        val ticksRequested = msLeft.toFloat() / healingTotalMs.toFloat()
                        val ticksLeftCount = ceil(ticksRequested).toInt().coerceAtLeast(0)
                            .coerceAtMost(queueInfo.inQueue)
                        unitsInProductionText.text = TravianNumberFormat.Format.format(ticksLeftCount)
                        unitsInProductionText.visibility = if (ticksLeftCount > 0) View.VISIBLE else View.GONE

                        // With 3 units left, nextTick = now + (70000 - 2*30000) = now + 10000, the
                        // moment the unit being healed now is finished.
                        val nextTick = now + (msLeft - (ticksLeftCount - 1) * healingTotalMs.toLong())
                        val tickTime = healingTotalMs.toLong()
                        // The progress ring runs for the unit being healed now, whenever time is left.
                        // For example, with msLeft 20000, the count is 1, nextTick is now + 20000,
                        // and the ring runs the 30000 ms cycle up to that time.
                        if (ticksRequested > 0) {
                            unitColorImage.startAnimation(healingTotalMs.toLong(), nextTick) {
                                // When the cycle ends, the row is rebound so the count and
                                // countdown are recomputed, and the listener is told.
                                onProgressFinished(this@ViewHolder)
                            }
                        }

                        // Show the time left until the queue ends
                        if (ticksLeftCount > 0 && context is AbstractTravianActivity) {
                            // The countdown needs the activity's clock, so it is shown only when
                            // the context is an AbstractTravianActivity.
                            unitCountdown.startCountdownWithOptionalIcon(end, context.globalTick, false)
                            unitCountdown.visibility = View.VISIBLE
                        } else {
                            unitCountdown.visibility = View.GONE
                        }
                    } ?: run {
                        // No healing queue
                        unitColorImage.stopAnimation(true)
                        unitCountdown.stopCountdown()
                        // INVISIBLE keeps the countdown's space in the layout, unlike the count,
                        // which is removed with GONE.
                        unitCountdown.visibility = View.INVISIBLE
                        unitsInProductionText.visibility = View.GONE
                    }
                } else {
                    // Not researched
                    unitColorImage.stopAnimation(true)
                    unitCountdown.stopCountdown()
                    unitCountdown.visibility = View.INVISIBLE
                    unitsInProductionText.visibility = View.GONE
                }
            }
        }

        private fun onItemClick(holder: ViewHolder, unit: Unit, view: View) {
            // The holder does not change isSelected itself. The cell shows a new selection only
            // when an item with that flag is bound.
            holder.listenerRef.get()?.onUnitSelected(unit.unitType)
        }

        private fun onProgressFinished(holder: ViewHolder) {
            // Rebinds the holder at its current adapter position so queue values are taken from a
            // fresh clock read.
            holder.adapterRef.get()?.notifyItemChanged(holder.bindingAdapterPosition)
            holder.listenerRef.get()?.onHealingCompleted()
        }
    }

    init {
        // Stable ids come from unitType, so each unit type must appear at most once in the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).unitType.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates the cell from the parent's context. The holder gets the adapter's context for
        // drawables and the clock.
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            CellCenteredGridViewItemBinding.inflate(inflater, parent, false),
            this,
            context,
            listener
        )
    }

    override fun bindItem(holder: ViewHolder, item: Unit) {
        // Rebinds of an existing holder keep the loaded image and refresh only selection, counts
        // and timers.
        holder.updateItem(item, true)
    }
}

private val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<HealingTentUnitAdapter.Unit>() {
    // A switch between Researched and NotResearched always counts as changed. Otherwise every
    // field, isSelected included, must match.
    override fun areContentsTheSame(oldItem: HealingTentUnitAdapter.Unit, newItem: HealingTentUnitAdapter.Unit): Boolean {
        return when (oldItem) {
            is HealingTentUnitAdapter.Unit.NotResearched -> when (newItem) {
                is HealingTentUnitAdapter.Unit.NotResearched -> oldItem == newItem
                is HealingTentUnitAdapter.Unit.Researched -> false
            }
            is HealingTentUnitAdapter.Unit.Researched -> when (newItem) {
                is HealingTentUnitAdapter.Unit.NotResearched -> false
                is HealingTentUnitAdapter.Unit.Researched -> oldItem == newItem
            }
        }
    }

    override fun areItemsTheSame(oldItem: HealingTentUnitAdapter.Unit, newItem: HealingTentUnitAdapter.Unit): Boolean {
        return oldItem.unitType == newItem.unitType
    }

    // The payload is SameItem whenever the unitType matches and DifferentItem otherwise.
    override fun getChangePayload(oldItem: HealingTentUnitAdapter.Unit, newItem: HealingTentUnitAdapter.Unit): DefaultPayload {
        return if (areItemsTheSame(oldItem, newItem)) {
            DefaultPayload.SameItem
        } else {
            DefaultPayload.DifferentItem
        }
    }
}
