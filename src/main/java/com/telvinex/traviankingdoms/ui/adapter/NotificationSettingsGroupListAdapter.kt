/*
 * Lists push notification groups, each row holding a title and a nested list of options served by
 * its own NotificationSettingsListAdapter. A toggle in a nested option goes up through that
 * adapter's Listener into this holder, which adds the group id and calls this adapter's Listener.
 * Groups are matched by groupId and compared with equals. bind builds the nested adapter, while
 * onBindItem only resubmits the options.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.databinding.CcNotificationGroupBinding
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetUserConfigResponse
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import java.lang.ref.WeakReference

/**
 * Matching by groupId keeps a group's row across updates, and equals decides whether that row
 * needs a rebind.
 */
private fun diffCallback() = object : DefaultPayloadDiffCallback<GetUserConfigResponse.Push_notifications>() {
    override fun areItemsTheSame(
        oldItem: GetUserConfigResponse.Push_notifications,
        newItem: GetUserConfigResponse.Push_notifications,
    ) = oldItem.groupId == newItem.groupId

    override fun areContentsTheSame(
        oldItem: GetUserConfigResponse.Push_notifications,
        newItem: GetUserConfigResponse.Push_notifications,
    ) = oldItem == newItem
}

class NotificationSettingsGroupListAdapter(
    private val listener: Listener,
) : DefaultPayloadListAdapter<GetUserConfigResponse.Push_notifications, NotificationSettingsGroupListAdapter.ViewHolder>(
    diffCallback()
) {

    interface Listener {
        fun onGroupSettingChanged(groupId: Int, type: Int)
    }

    class ViewHolder(
        binding: CcNotificationGroupBinding,
        listener: Listener,
    ) : BaseViewHolder<GetUserConfigResponse.Push_notifications>(binding.root) {

        private val title: TextView = binding.notificationGroupTitle
        private val settingList: RecyclerView = binding.notificationGroupSettingList

        /**
         * Set only by updateGroup with isSameItem false; a call with true before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var adapter: NotificationSettingsListAdapter

        private val listenerRef = WeakReference(listener)

        companion object {
            // Adds the group's id to the option type so the outer listener knows which group
            // changed; if the listener has been collected, the event is dropped.
            private fun notifyListener(viewHolder: ViewHolder, pushNotifications: GetUserConfigResponse.Push_notifications, type: Int) {
                viewHolder.listenerRef.get()?.onGroupSettingChanged(pushNotifications.groupId, type)
            }
        }

        override fun bind(item: GetUserConfigResponse.Push_notifications) {
            updateGroup(item = item, isSameItem = false)
        }

        fun updateGroup(item: GetUserConfigResponse.Push_notifications, isSameItem: Boolean) {
            title.text = item.group

            // A fresh item gets its own option adapter; a rebind only refreshes the options
            if (!isSameItem) {
                // The callback captures this item, so the group id it reports stays the one from
                // when the adapter was made, even after later rebinds with isSameItem true.
                adapter = NotificationSettingsListAdapter(object : NotificationSettingsListAdapter.Listener {
                    override fun onOptionChanged(type: Int) = notifyListener(this@ViewHolder, item, type)
                })
                settingList.adapter = adapter
                settingList.setHasFixedSize(true)
                settingList.layoutManager = LinearLayoutManager(settingList.context, LinearLayoutManager.VERTICAL, false)
            }

            // submitList lets the nested adapter compare options by type, so only switches that
            // changed are rebound.
            adapter.submitList(item.options)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CcNotificationGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun bindItem(holder: ViewHolder, item: GetUserConfigResponse.Push_notifications) {
        // Passing true requires that an earlier updateGroup call with false has already created
        // the nested adapter for this holder.
        holder.updateGroup(item, true)
    }
}
