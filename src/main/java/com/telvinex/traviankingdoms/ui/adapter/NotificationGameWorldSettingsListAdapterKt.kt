@file:JvmName("NotificationGameWorldSettingsListAdapterKt")

package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

/**
 * A single top-level instance, passed to the adapter's base class.
 */
val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting>() {
        override fun areItemsTheSame(oldItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting, newItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting): Boolean {
            // Items count as the same only when all four fields are equal.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting, newItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting): Boolean {
            // Contents count as the same when gameWorldId matches, whatever the other fields hold.
            return oldItem.gameWorldId == newItem.gameWorldId
        }

	    override fun getChangePayload(oldItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting, newItem: com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter.GameWorldSetting): DefaultPayload {
		    // Gives SameItem when the ids match and DifferentItem otherwise.
		    return if (areContentsTheSame(oldItem, newItem)) {
			    DefaultPayload.SameItem
		    } else {
			    DefaultPayload.DifferentItem
		    }
	    }
    }
