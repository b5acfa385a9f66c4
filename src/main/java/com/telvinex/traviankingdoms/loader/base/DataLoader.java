/*
 * Keeps the latest result of an AsyncTaskLoader and reloads it when the content behind
 * notificationUri changes. On start it hands back cached data at once, registers the content
 * observer and forces a background load if no data is held or a change arrived while stopped. On
 * stop it cancels the running load; on reset it also drops the data and unregisters the observer.
 * Subclasses must set notificationUri before start runs, because registration is skipped while it
 * is null.
 */
package com.telvinex.traviankingdoms.loader.base;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.util.services.UriUtils;

/**
 * Data Loader which routes a data source over a content uri to one or multiple observers
 *
 * @param <D> The data being loaded for.
 */
public abstract class DataLoader<D> extends AsyncTaskLoader<D> {
    /**
     * Framework observer that routes change callbacks back to this loader; the same instance is
     * registered and unregistered, so it must stay one object for the loader's lifetime.
     */
    private final Loader.ForceLoadContentObserver observer = new Loader.ForceLoadContentObserver();
    protected Uri notificationUri;

    /**
     * The data that has been loaded.
     */
    protected D data;

    DataLoader(Context context) {
        super(context);

        // Starts as null, so no observer is registered until a subclass assigns a uri.
        notificationUri = defaultNotificationUri();
    }

    private Uri defaultNotificationUri() {
        return null;
    }

    /**
     * Destroys any particular data the loader held
     */
    private void clearData() {
        data = null;
    }

    /**
     * Registers an handler which takes backgound content changes
     */
    private void registerObserver() {
        if (observer == null || notificationUri == null) {
            return;
        }
        // Descendant notifications are enabled, so a change to any uri below the
        // authority-qualified one also triggers a reload.
        getContext().getContentResolver().registerContentObserver(UriUtils.addAuthority(notificationUri),
                true,
                observer);
    }

    /**
     * Removes the content changed handler
     */
    private void unregisterObserver() {
        if (observer == null) {
            return;
        }

        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public void deliverResult(Object newData) {
        if (isReset()) {
            // An async query came in while the loader is reset
            return;
        }

        D oldData = data;

        // The result is stored even while the loader is stopped, so the next onStartLoading can
        // deliver it without loading again.
        data = (D) newData;

        if (isStarted()) {
            super.deliverResult((D) newData);
        }

        // At this point we can release the resources associated with
        // 'oldData' if needed; now that the new result is delivered we
        // know that it is no longer in use
        if (oldData != null && oldData != newData) {
            oldData = null;
        }
    }

    @Override
    public void onCanceled(Object cancel) {
        super.onCanceled((D) cancel);

        cancel = null;
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        clearData();

        // The Loader is being reset, so we should stop monitoring for changes
        unregisterObserver();
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            // Deliver any previously loaded data immediately
            deliverResult(data);
        }

        // Begin monitoring the underlying data source
        unregisterObserver();
        registerObserver();

        // takeContentChanged also clears the pending-change flag, so a change seen while stopped
        // causes exactly one reload here.
        if (takeContentChanged() || data == null) {
            // If this is the first load, or the underlying content has changed,
            // start a new load.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // The Loader is stopped
        // Attempt to cancel the current load task if possible
        cancelLoad();
    }
}
