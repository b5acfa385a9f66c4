/*
 * Loads a fixed set of farm list entries from the model cache by their ids and reloads when the
 * FarmListEntry notification uri changes.
 */
package com.telvinex.traviankingdoms.loader.custom;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.gen.FarmListEntry;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Takes a set of entry ids and loads them from cache
 */
public class FarmListEntryLoader extends ModelLoader<FarmListEntry> {
    private final Set<Integer> entryIds;

    public FarmListEntryLoader(final Set entryIds) {
        super(TravianController.getContext());
        this.entryIds = entryIds;
    }

    @Override
    public List loadInBackground() {
        final List<String> cacheIds = new ArrayList<>();
        for (Integer id : entryIds) {
            // Builds one cache key per id; for example, ids 3 and 7 give "FarmListEntry:3" and
            // "FarmListEntry:7", in the set's iteration order.
            cacheIds.add("FarmListEntry:" + id.toString());
        }

        return CacheService.getInstance().getModelsFor(cacheIds);
    }

    @Override
    protected void onStartLoading() {
        // Assigned before super.onStartLoading so that observer registration uses it.
        notificationUri = CacheService.getNotificationUri("FarmListEntry");
        super.onStartLoading();
    }
}
