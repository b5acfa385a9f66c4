/*
 * Controls the visibility and bell animation of the notification icon on the playground HUD.
 * registerListeners creates the icon (only for AbstractPlaygroundActivity), hooks the info bar's
 * opened callback, and requests both notification and player models with one listener. Each
 * notification load checks the incoming cache names against the set kept from the previous load,
 * replaces that set, and updates the icon. It also shows a card for the first obtained-item
 * notification. Player loads store the player and re-run the update, and unregisterListeners
 * detaches the listener and releases the icon.
 */
package com.telvinex.traviankingdoms.modules.notifcations

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.type.ObtainedItemCardType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.extensions.booleanValue
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.modules.base.BaseModuleInfo
import com.telvinex.traviankingdoms.modules.notifcations.ui.NotificationIcon
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.hud.InfoBar
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationsModuleInfo : BaseModuleInfo() {
    private var notificationIcon: NotificationIcon? = null
    /**
     * Stays null until the first notification load, and is then replaced as a whole on every load.
     */
    private var cachedNotificationNames: MutableSet<String>? = null
    private var player: Player? = null

    fun getCachedNames(): Set<String>? {
        return cachedNotificationNames
    }

    private val loaderListener = object : TravianLoaderManager.TravianLoaderListener {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.ALL_NOTIFICATIONS) {
                val notifications =
                    TravianLoaderManager.filterModels(data, Notifications::class.java)
                // hasNewNotifications replaces the cached names that updateIconVisibility reads,
                // so it must run first.
                updateIconVisibility(hasNewNotifications(notifications))

                // A notification matches only when its type is an integer equal to the
                // obtained-item type.
                notifications.firstOrNull { it.type.isInteger && it.type.asInteger == NotificationType.OBTAINED_ITEM.type }
                    ?.let {
                        activity.lifecycleScope.launch {
                            // brief delay before showing the obtained item card
                            delay(200)
                            ObtainedItemCardType(it).showObtainedItemCard(activity)
                        }
                    }

            } else if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                val players = TravianLoaderManager.filterModels(data, Player::class.java)
                if (players.isNotEmpty()) {
                    player = players[0]
                    // Passes false, so a player load only re-evaluates visibility.
                    updateIconVisibility(false)
                }
            }
        }

        override fun onAllLoadersFinished() {}
        override fun onLoaderReset() {}
    }

    private fun cacheNotificationNames(notifications: List<Notifications>) {
        cachedNotificationNames = HashSet()
        notifications.forEach { notification ->
            cachedNotificationNames!!.add(
                notification.cacheName
            )
        }
    }

    /**
     * Synchronized on this instance, so updates from loader callbacks and info bar callbacks do
     * not interleave.
     */
    @Synchronized
    private fun updateIconVisibility(hasNewNotification: Boolean) {
        // If notificationIcon, player or the cache is still null, for example before the player
        // load arrives, the NullPointerException is caught below and the icon stays as it was.
        try {
            // The order matters. An active tutorial always hides the icon and returns before the
            // animation check. A non-activated player always sees the icon. An empty cache hides
            // it. Otherwise, the icon shows only while no card is displayed.
            when {
                TutorialManager.getInstance().isActive() -> {
                    notificationIcon!!.setIconVisibility(HIDDEN_VISIBILITY)
                    return
                }
                player!!.isActivated?.booleanValue != true -> notificationIcon!!.setIconVisibility(View.VISIBLE)
                cachedNotificationNames!!.size == 0 -> notificationIcon!!.setIconVisibility(
                    HIDDEN_VISIBILITY
                )

                else ->
                    notificationIcon!!.setIconVisibility(
                        if (!CardManager.isCardShown()) View.VISIBLE else HIDDEN_VISIBILITY
                    )
            }

            if (cachedNotificationNames!!.size != 0 && hasNewNotification) {
                notificationIcon!!.startBellAnimation()
            }
        } catch (e: NullPointerException) {
        }
    }

    override fun registerListeners(activity: AbstractTravianActivity): Boolean {
        TRLog.i(NotificationsModuleInfo::class.java, "<===load NotificationsModuleInfo")

        // Only playground activities get an icon. Other activities still load models, but their
        // updates end on the null icon.
        if (activity is AbstractPlaygroundActivity) {
            notificationIcon = NotificationIcon(activity, activity.notificationContainer)
            activity.infoBar.setSecondaryAnimationListener(object : InfoBar.InfoBarAnimationListener {
                override fun onAnimationStarted(isOpen: Boolean) {}

                // Re-evaluates visibility whenever the info bar reports it has opened or closed,
                // without ever starting the bell.
                override fun onAnimationFinished(isOpen: Boolean) {
                    if (notificationIcon != null) {
                        updateIconVisibility(false)
                    }
                }
            })
        }

        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(
                TravianLoaderManager.ModelType.ALL_NOTIFICATIONS,
                TravianLoaderManager.ModelType.PLAYER
            ), loaderListener
        )

        return true
    }

    override fun reregister(activity: AbstractTravianActivity) {}

    override fun unregisterListeners() {
        TRLog.i(NotificationsModuleInfo::class.java, "===> unload NotificationsModuleInfo")
        // Detaches the listener from every model it was registered for, so later loads no longer
        // touch this instance.
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
        notificationIcon?.let {
            it.unregister()
            notificationIcon = null
        }
    }

    companion object {
        /**
         * Hiding uses GONE, so the hidden icon takes no layout space.
         */
        const val HIDDEN_VISIBILITY: Int = View.GONE

        // true if any notification is not in the cached names; the cache is refreshed afterwards
        fun NotificationsModuleInfo.hasNewNotifications(
            notifications: List<Notifications>
        ): Boolean {
            // On the first load the cache is null, so the result is false. For example, cached {a,
            // b} and incoming {b, c} gives true, and the cache then becomes {b, c}.
            val hasNews = getCachedNames()?.let { names ->
                notifications.any { !names.contains(it.cacheName) }
            } ?: false

            cacheNotificationNames(notifications)

            return hasNews
        }
    }
}
