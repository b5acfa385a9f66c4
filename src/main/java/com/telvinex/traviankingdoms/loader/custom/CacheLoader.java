/*
 * Loads every cached model of one collection on a background thread and watches that collection's
 * notification uri for changes. The collection name is fixed at construction and is used both for
 * the query and for the uri. startLocalLoading must run for the uri to be set, because DataLoader
 * skips observer registration while the uri is null.
 */
package com.telvinex.traviankingdoms.loader.custom;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.io.Serializable;
import java.util.List;

/**
 * Loader observing the notification uri of the corresponding cache models
 * <p/>
 * Provides data loading for the model cache by a collection name or name-tag
 */
public abstract class CacheLoader<D extends CacheModel> extends ModelLoader<D> implements Serializable {
    /**
     * Counts constructed instances minus finalized ones and is logged on each change, so the
     * number of live loaders can be followed.
     */
    private static int globalCount;
    String collectionName;

    public CacheLoader(String collectionName) {
        super(TravianController.getContext());
        TRLog.d(getClass(), "CacheLoader GlobalCount: " + ++globalCount);

        this.setCollectionName(collectionName);
    }

    private Class<? extends D> modelClass;

    /**
     * Set the collection name
     *
     * @param collectionName CollectionName
     */
    private void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    /**
     * Gets the collection name
     *
     * @return Collection name
     */
    protected String getCollectionName() {
        return collectionName;
    }

    @Override
    public List loadInBackground() {
        return CacheService.getInstance().getModelsFor(getCollectionName());
    }

    @Override
    protected void finalize() throws Throwable {

        TRLog.d(getClass(), "CacheLoader GlobalCount: " + --globalCount);
        super.finalize();
    }

    protected void startLocalLoading() {
        String collectionName = getCollectionName();
        TRLog.i(CacheLoader.class, "Data Loading: load local model: " + collectionName);
        // Set before the super call so that the observer registration that follows sees this
        // collection's uri.
        notificationUri = CacheService.getNotificationUri(getCollectionName());
        super.onStartLoading();
    }

    public final void setModelClass(Class modelClass) {
        this.modelClass = modelClass;
    }
}
