/*
 * View model of the options bar: the number of chats with unread messages for the chat badge, and
 * whether the buy-gold button shows its promotion look, which is while a gold promotion of the
 * premium shop is running. The end of the promotion is checked again on every global tick.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.viemodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.gen.ChatInbox
import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.base.IOptionsBarViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class OptionsBarViewModel(
    premiumShopDataManager: IPremiumShopDataManager,
    globalTick: GlobalTick,
) : ViewModel(), IOptionsBarViewModel, GlobalTick.OnTickListener {
    /**
     * Held weakly so this ViewModel does not keep the tick source alive.
     */
    private val globalTickRef = WeakReference(globalTick)
    private val now = MutableStateFlow(TravianDate())
    private val unreadChatCount = MutableStateFlow(0)

    private val showPromoOnGoldButton = combine(premiumShopDataManager.goldPromotionEndTimestamp, now) { promotionEnd, now ->
        promotionEnd != null && promotionEnd.after(now)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        globalTick.addWeakRefOnTickListener(this)
    }

    override fun getOptionsState(): StateFlow<Int> = unreadChatCount

    /**
     * Counts the inboxes that hold unread messages; closed conversations count too, since a new
     * message reopens them.
     */
    override suspend fun updateChatInboxes(chatInboxes: List<ChatInbox>) {
        unreadChatCount.value = chatInboxes.count { (it.unread ?: 0) > 0 }
    }

    override fun getNotificationState(): StateFlow<Boolean> = showPromoOnGoldButton

    override fun onGlobalTick(globalTick: GlobalTick) {
        now.value = TravianDate()
    }

    override fun onCleared() {
        super.onCleared()
        globalTickRef.get()?.removeWeakRefOnTickListener(this)
    }
}
