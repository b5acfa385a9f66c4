/*
 * Shows one toggle chip per game world for push notification settings and reports each toggle to a
 * Listener. Items are GameWorldSetting values matched by game world id and compared by hash code.
 * Binding sets the chip's text, checked state and enabled state.
 * toPushNotificationGameWorldSetting converts a setting back to the notification model for the
 * caller.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import com.telvinex.traviankingdoms.databinding.CcNotificationGameworldChipBinding
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.PushNotificationGameWorldSetting
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.ui.custom.widget.TravianChip
import java.lang.ref.WeakReference
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

private fun diffCallback() = object : DiffUtil.ItemCallback<NotificationGameWorldSettingsListAdapter.GameWorldSetting>() {
    // Rows keep their identity by game world id, so a world whose name or state changes is updated
    // in place rather than removed and added again.
    override fun areItemsTheSame(
        oldItem: NotificationGameWorldSettingsListAdapter.GameWorldSetting,
        newItem: NotificationGameWorldSettingsListAdapter.GameWorldSetting,
    ) = oldItem.gameWorldId == newItem.gameWorldId

    // GameWorldSetting is a data class, so its hashCode covers all four fields, and a change to
    // any of them normally causes a rebind.
    override fun areContentsTheSame(
        oldItem: NotificationGameWorldSettingsListAdapter.GameWorldSetting,
        newItem: NotificationGameWorldSettingsListAdapter.GameWorldSetting,
    ) = oldItem.hashCode() == newItem.hashCode()
}

class NotificationGameWorldSettingsListAdapter(
    private val listener: Listener,
) : DefaultPayloadListAdapter<NotificationGameWorldSettingsListAdapter.GameWorldSetting, NotificationGameWorldSettingsListAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    interface Listener {
        fun onSettingChanged(setting: GameWorldSetting)
    }

    /**
     * playerIsDeletingThemselves only decides whether the chip is enabled; it is dropped when
     * converting to PushNotificationGameWorldSetting.
     */
    data class GameWorldSetting(
        val gameWorldId: String,
        val gameWorldName: String,
        val isActive: Boolean,
        val playerIsDeletingThemselves: Boolean,
    ) {
        fun toPushNotificationGameWorldSetting() = PushNotificationGameWorldSetting(
            gameWorldId = gameWorldId, isActive = isActive
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CcNotificationGameworldChipBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun bindItem(holder: ViewHolder, item: GameWorldSetting) {
        holder.bind(item)
    }

    class ViewHolder(
        binding: CcNotificationGameworldChipBinding,
        listener: Listener,
    ) : BaseViewHolder<GameWorldSetting>(binding.root) {

        private val chip: TravianChip = binding.root
        /**
         * The listener is held weakly, so once it has been collected, toggles are ignored.
         */
        private val listenerRef = WeakReference(listener)

        companion object {
            // Only the setting is passed on, with its isActive set to the new checked state;
            // button is not forwarded.
            private fun notifyListener(viewHolder: ViewHolder, setting: GameWorldSetting, button: CompoundButton, isChecked: Boolean) {
                viewHolder.listenerRef.get()?.onSettingChanged(setting.copy(isActive = isChecked))
            }
        }

        override fun bind(item: GameWorldSetting) {
            chip.tag = item.gameWorldId
            chip.text = item.gameWorldName
            // Detaching the old listener first stops the isChecked assignment below from being
            // reported as a user toggle, including one for an item bound earlier.
            chip.setOnCheckedChangeListener(null)
            chip.isChecked = item.isActive
            chip.setOnCheckedChangeListener { button, isChecked -> notifyListener(this, item, button, isChecked) }
            // The chip cannot be toggled while the player is deleting themselves.
            chip.isEnabled = !item.playerIsDeletingThemselves
        }
    }
}

/**
 * A single top-level instance, passed to the adapter's base class.
 */
private val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting>() {
        override fun areItemsTheSame(oldItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting, newItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting): Boolean {
            // Items count as the same when gameWorldId matches, whatever the other fields hold.
            return oldItem.gameWorldId == newItem.gameWorldId
        }

        override fun areContentsTheSame(oldItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting, newItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting): Boolean {
            // Contents count as the same only when all four fields are equal.
            return oldItem == newItem
        }

	    override fun getChangePayload(oldItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting, newItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting): DefaultPayload {
		    // Gives SameItem when the ids match and DifferentItem otherwise.
		    return if (areItemsTheSame(oldItem, newItem)) {
			    DefaultPayload.SameItem
		    } else {
			    DefaultPayload.DifferentItem
		    }
	    }
    }
