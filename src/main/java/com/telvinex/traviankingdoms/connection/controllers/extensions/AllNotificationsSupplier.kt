/*
 * Builds the notification list from two cached Notifications collections in CacheService. Every
 * plain entry is kept, and timed entries are added after them only if their expiry is still ahead
 * of the current time.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.util.services.CacheService

import java.util.Date

object AllNotificationsSupplier : () -> List<CacheModel> {
    override operator fun invoke(): List<CacheModel> {
        val notifications: List<Notifications> = CacheService.getInstance().getModelsFor("Collection:Notifications:") as List<Notifications>
        val timedNotifications: List<Notifications> = CacheService.getInstance().getModelsFor("Collection:Notifications:timed") as List<Notifications>
        val allNotifications = mutableListOf<Notifications>()

        // Plain notifications come first, in cache order, and the timed ones that pass the check
        // follow them.
        allNotifications += notifications

        // Do not show timed notifications that are already expired or do not use an expiry time at all
        timedNotifications.forEach {
            if (it.expireTime.serverTimeUTC > 0L && it.expireTime.after(Date())) {
                allNotifications += it
            }
        }

        return allNotifications
    }
}
