/*
 * Lists the options of one notification group as rows with a label and a switch, and reports each
 * switch change by option type to a Listener. Tapping anywhere on a row flips its switch, which
 * fires the same change listener as a direct tap on the switch. Options are matched by type and
 * compared with equals, so submitList rebinds only the rows whose option changed.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.databinding.CcNotificationItemBinding
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetUserConfigResponse
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import java.lang.ref.WeakReference

private fun diffCallback() = object : DefaultPayloadDiffCallback<GetUserConfigResponse.Push_notifications.Options>() {
    // type identifies an option within its group, so a row is matched across lists by its type.
    override fun areItemsTheSame(
        oldItem: GetUserConfigResponse.Push_notifications.Options,
        newItem: GetUserConfigResponse.Push_notifications.Options,
    ) = oldItem.type == newItem.type

    override fun areContentsTheSame(
        oldItem: GetUserConfigResponse.Push_notifications.Options,
        newItem: GetUserConfigResponse.Push_notifications.Options,
    ) = oldItem == newItem
}

class NotificationSettingsListAdapter(
    private val listener: Listener,
) : DefaultPayloadListAdapter<GetUserConfigResponse.Push_notifications.Options, NotificationSettingsListAdapter.ViewHolder>(
    diffCallback()
) {

    interface Listener {
        fun onOptionChanged(type: Int)
    }

    class ViewHolder(
        binding: CcNotificationItemBinding,
        listener: Listener,
    ) : BaseViewHolder<GetUserConfigResponse.Push_notifications.Options>(binding.root) {

        private val label: TextView = binding.notificationSettingText
        private val toggle: Switch = binding.notificationSettingSwitch

        /**
         * Held weakly, so once the listener has been collected, switch changes are not reported.
         */
        private val listenerRef = WeakReference(listener)

        companion object {
            // Flipping isChecked fires the OnCheckedChangeListener set in bind, so a row tap is
            // reported just like a tap on the switch itself.
            private fun toggleSwitch(viewHolder: ViewHolder, view: View) {
                val toggle = viewHolder.toggle
                toggle.isChecked = !toggle.isChecked
            }

            private fun notifyListener(viewHolder: ViewHolder, options: GetUserConfigResponse.Push_notifications.Options, button: CompoundButton, isChecked: Boolean) {
                // Only the option type is passed on; the new checked state is not included.
                viewHolder.listenerRef.get()?.onOptionChanged(options.type)
            }
        }

        init {
            // Set once per holder, because it reads the switch through the holder rather than
            // through a bound item.
            itemView.setOnClickListener { toggleSwitch(this, it) }
        }

        override fun bind(item: GetUserConfigResponse.Push_notifications.Options) {
            label.text = item.desc
            toggle.tag = item.type
            // Detaching the listener before setting isChecked keeps the bound value from being
            // reported as a user change.
            toggle.setOnCheckedChangeListener(null)
            toggle.isChecked = item.value
            // Captures item, so toggles report this option's type until the holder is bound again.
            toggle.setOnCheckedChangeListener { button, isChecked -> notifyListener(this, item, button, isChecked) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CcNotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun bindItem(holder: ViewHolder, item: GetUserConfigResponse.Push_notifications.Options) {
        holder.bind(item)
    }
}
