/*
 * Runs a set of prebuilt loaders, keyed by id, through one LoaderManager and reports each result,
 * and the completion of the whole set, to a single MetaLoaderListener. load replaces any earlier
 * set, passes every id to the manager with the shared callbacks and clears the progress records.
 * The callbacks hand back the stored instance on creation, record each non-null result by id and
 * fire the all-finished event once every id has reported. setLoaders only stores a set; restart
 * then loads it.
 */
package com.telvinex.traviankingdoms.loader.base;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

import java.util.HashMap;
import java.util.List;

/**
 * Encapsulates multiple loaders and wraps their responses into the metaloaders response
 */
public class MetaLoader {
    private LoaderManager loaderManager;
    /**
     * Loaders by id; the ids are what the manager is called with and what results are matched
     * against.
     */
    private SparseArray loaders;

    /**
     * Ids that have delivered at least one non-null result; keying by id means a loader that
     * reports twice still counts once.
     */
    private SparseArray loadedLoaders;
    private HashMap loadedResults;

    private MetaLoaderListener listener;

    /**
     * Makes the all-finished event fire once per load, even if a loader reports again afterwards.
     */
    private boolean finished = false;

    /**
     * Create a meta loader
     *
     * @param loaderManager [LoaderManager] of the current context
     * @param listener      [MetaLoaderListener] Listener which masks the callbacks
     */
    public MetaLoader(LoaderManager loaderManager, MetaLoaderListener listener) {
        this.loaderManager = loaderManager;
        this.listener = listener;
    }

    /**
     * Mask for the loader managers callback
     */
    private LoaderManager.LoaderCallbacks callbacks = new LoaderManager.LoaderCallbacks<List<? extends CacheModel>>() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Returns the instance stored under the id rather than building a new one, so every id
            // passed to the manager must be a key of loaders.
            return ((ModelLoader)loaders.get(id));
        }

        @Override
        public void onLoadFinished(Loader loader, List data) {
            if (data == null) return;
            if (loaders.get(loader.getId()) != null) {
                loadedLoaders.put(loader.getId(), (ModelLoader) loader);
                loadedResults.put(loader, data);
                if (listener != null) {
                    listener.onLoaderFinished(loader, data);
                    // Example: with ids 1 and 2, the first result leaves the count at 1 of 2; the
                    // second makes it 2 of 2 and dispatches.
                    if (loadedLoaders.size() == loaders.size()) {
                        dispatchAllFinished();
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
            if ((loaders.indexOfValue((ModelLoader)loader)) > -1 && listener != null) {
                listener.onLoaderReset(loader);
            }
        }
    };

    /**
     * Reset / detach the loader from the manager. Makes it a prepared attachable object
     */
    private void reset() {
        if (loaderManager != null && loaders != null) {
            for (int i = 0; i < loaders.size(); i++) {
                int id = loaders.keyAt(i);
                loaderManager.destroyLoader(id);
            }
        }
        loadedLoaders = null;
        loadedResults = null;
        loaders = null;
    }

    /**
     * If all loaders have finished, dispatch this event
     */
    private void dispatchAllFinished() {
        if (!finished && listener != null) {
            finished = true;
            listener.onAllLoadersFinished(loaders);
        }
    }

    /**
     * Set the loaders to use
     *
     * @param loaders loaders by id
     */
    public void setLoaders(SparseArray loaders) {
        this.loaders = loaders;
    }

    /**
     * Loads the currently set loaders again
     */
    public void restart() {
        // load calls reset, which nulls this.loaders, but the set was already passed as the
        // argument and is reinstated afterwards; a null or empty set leaves everything unchanged.
        load(this.loaders);
    }

    /**
     * Initialize the given loaders
     *
     * @param loaders loaders by id
     */
    public void load(SparseArray loaders) {
        if (loaders != null && loaders.size() > 0) {
            reset();
            this.loaders = loaders;
            this.loadedLoaders = new SparseArray<>();
            this.loadedResults = new HashMap<>();
            finished = false;

            for (int i = 0; i < this.loaders.size(); i++) {
                int id = this.loaders.keyAt(i);
                loaderManager.initLoader(id, null, callbacks);
            }
        }
    }


    /**
     * Masks the callbacks from the LoaderManager and the completion of all tasks
     */
    public interface MetaLoaderListener {
        /**
         * Callback for a single loader who finished its job
         *
         * @param loader [Loader] which finished
         * @param cache  [List] result which the loader produced
         */
        public void onLoaderFinished(Loader<List<? extends CacheModel>> loader, List<? extends CacheModel> cache);

        /**
         * Callback for a single loader who caused a reset
         *
         * @param loader [Loader] which reseted
         */
        public void onLoaderReset(Loader<List<? extends CacheModel>> loader);

        /**
         * Callback for the event that all loaders finished their job
         */
        public void onAllLoadersFinished(SparseArray<ModelLoader> loaders);
    }
}
