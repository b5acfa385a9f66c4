/*
 * Builds the notification list from the cache. Every model returned for the general notifications
 * key is included. Models returned for the timed key are added only while they have an expire time
 * that is still in the future.
 */
package com.telvinex.traviankingdoms.modules.notifcations.controller;

import com.telvinex.traviankingdoms.loader.custom.CacheLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllNotificationsLoader extends CacheLoader<Notifications> {

    @Override
    public List<Notifications> loadInBackground() {

        List<CacheModel> notifications = CacheService.getInstance().getModelsFor("Collection:Notifications:");
        List<CacheModel> timedNotifications = CacheService.getInstance().getModelsFor("Collection:Notifications:timed");

        List<Notifications> result = new ArrayList<>();
        // The raw casts assume the cache holds only Notifications for these keys, since the
        // elements are later used as Notifications.
        result.addAll((List<Notifications>) (List) notifications);

        // we have a filter for expired notifications too.
        for (Notifications notification : (List<Notifications>) (List) timedNotifications) {
            // A server time of zero or less counts as unset, so that timed entry is dropped.
            // Example: an entry expiring an hour from now is kept, while one that expired a minute
            // ago is not.
            if (notification.getExpireTime().getServerTimeUTC() > 0 && notification.getExpireTime().after(new Date())) {
                result.add(notification);
            }
        }

        return result;
    }

    public AllNotificationsLoader() {
        super("Collection:Notifications");
    }
}
