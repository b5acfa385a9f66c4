/*
 * Starts a set of loaders one after another from worker queues, runs the loader callbacks on the
 * main thread and reports when every loader has delivered its data. build hands the queued entries
 * to LoadJobSupervisorJob on the supervisor queue. That job submits one StartLoadJob per entry to
 * the load queue, then polls a counter until every entry has called onDone. A StartLoadJob posts
 * the loader start to the main thread. Each finished load is passed to a FinishLoadJob on the same
 * load queue, which delivers the data on the main thread before the entry counts as done.
 */
package com.telvinex.traviankingdoms.connection.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.threading.NamedRunnable
import com.telvinex.traviankingdoms.threading.WorkerQueue
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.exception.BuilderException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A class that can be used for one or multiple loaders.
 *
 * Use this like:
 * val loader = QueuedCacheLoader(LoaderManager, TAG)
 * val builder = loader.builder()
 * builder.addLoader(LOADER_ID, callbacks)
 *  .addLoader(...)
 *  .setDoneLoadingListener(this)
 *  .build()
 */
class QueuedCacheLoader(loaderManager: LoaderManager, logTag: String) {

    /**
     * Holds weak references to the listener and the loader manager, so a pending load does not
     * keep them reachable.
     */
    private class LoadJobSupervisorJob(private val workerQueue: WorkerQueue, private val loaders: List<QueuedLoader<*>>, private val handler: Handler, loaderManager: LoaderManager, private val doneLoadingListener: WeakReference<DoneLoadingEverythingListener>?) : NamedRunnable("LoadJobSupervisorJob") {

        @Volatile
        private var completedCount: Int = 0
        private var totalCount = loaders.size
        private val loaderManagerRef = WeakReference<LoaderManager>(loaderManager)

        /**
         * onDone callbacks arrive from worker threads, so increments are serialized here while run
         * polls the counter.
         */
        @Synchronized
        private fun incrementCompleted() {
            completedCount++
        }

        override fun run() {
            for (queuedLoader in loaders) {
                try {
                    // A rejected submission is logged, and the loop moves on to the next entry.
                    workerQueue.execute(StartLoadJob(queuedLoader.loaderCallbacks, handler, loaderManagerRef, queuedLoader.loaderId, workerQueue) {
                        incrementCompleted()
                    })
                } catch(e: IllegalStateException) {
                    TRLog.e("QueuedCacheLoader", "workerQueue was shut down", e)
                }
            }

            // Polls every 100 ms; with 3 entries it waits until completedCount reaches 3.
            while (completedCount < totalCount) {
                Thread.sleep(100)
            }

            // Runs on the supervisor thread, not the main thread, and is skipped if the listener
            // was garbage collected.
            doneLoadingListener?.get()?.onDoneLoadingEverything()
        }

    }

    private class StartLoadJob<D : CacheModel>(
            private val loaderCallbacks: LoaderCallbacks<D>,
            private val handler: Handler,
            private val loaderManagerRef: WeakReference<LoaderManager>,
            private val loaderId: Int,
            private val finishQueue: WorkerQueue, // finishQueue would be loadQueue
            private val onDone: () -> Unit
    ) : NamedRunnable("StartLoadJob") {

        override fun run() {
            val completed = AtomicBoolean(false)
            // The manager is read once. If it was already collected, the posted block does nothing
            // and onDone is called directly below.
            val loaderManager = loaderManagerRef.get()
            handler.post {
                // The anonymous callbacks create the loader through loaderCallbacks, and once data
                // arrives they queue a FinishLoadJob instead of delivering the data directly.
                loaderManager?.initLoader(loaderId, null, object : LoaderManager.LoaderCallbacks<List<D>> {
                    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<D>> {
                        return loaderCallbacks.createLoader()
                    }

                    override fun onLoadFinished(loader: Loader<List<D>>, data: List<D>) {
                        // onDone is passed on rather than called here, so the entry counts as done
                        // only after the data has reached the callbacks.
                        finishQueue.execute(FinishLoadJob<D>(data, loaderCallbacks, handler, onDone))
                    }

                    override fun onLoaderReset(loader: Loader<List<D>>) {
                        // ignore callback
                    }
                })
                completed.set(true)
            }

            // block this worker thread until the posted block has run on the main thread
            while (!completed.get()) {
                Thread.sleep(100)
            }

            // no loader was started, so this job counts as done here
            if (loaderManager == null) {
                onDone()
            }
        }

    }

    /**
     * Data and callbacks are held with star projections and forwarded unchanged to onLoadFinished,
     * which accepts List<*>.
     */
    private class FinishLoadJob<D : CacheModel>(private val data: List<*>, private val loaderCallbacks: LoaderCallbacks<*>, private val handler: Handler, private val onDone: () -> Unit) : NamedRunnable("FinishLoadJob") {

        override fun run() {
            var completed = false
            handler.post {
                loaderCallbacks.onLoadFinished(data)
                completed = true
            }
            // block this worker thread until the results were delivered on the main thread
            while (!completed) {
                Thread.sleep(100)
            }
            // Called on the worker thread once the main-thread delivery has finished.
            onDone()
        }

    }

    private data class QueuedLoader<D : CacheModel>(val loaderId: Int, val loaderCallbacks: LoaderCallbacks<*>)

    private val loaderManager: LoaderManager = loaderManager
    /**
     * The supervisor blocks in its polling loop on its own queue, so start and finish jobs on
     * loadQueue are not held up behind it.
     */
    private val supervisorQueue = WorkerQueue(1, logTag)
    private val loadQueue = WorkerQueue(1, logTag)
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun enqueueLoaders(loaders: List<QueuedLoader<*>>, doneLoadingListener: WeakReference<DoneLoadingEverythingListener>?) {
        try {
            supervisorQueue.execute(LoadJobSupervisorJob(loadQueue, loaders, mainHandler, loaderManager, doneLoadingListener))
        } catch (e: IllegalStateException) {
            TRLog.e("QueuedCacheLoader", "workerQueue was shut down", e)
        }
    }

    fun shutdown() {
        loadQueue.shutdown()
        supervisorQueue.shutdown()
    }

    /**
     * Both methods are invoked on the main thread: createLoader from onCreateLoader, and
     * onLoadFinished from the posted FinishLoadJob block.
     */
    interface LoaderCallbacks<D : CacheModel> {
        fun onLoadFinished(data: List<*>?)

        fun createLoader(): Loader<List<D>>
    }

    fun builder() : QueueBuilder {
        return QueueBuilder(this)
    }

    interface DoneLoadingEverythingListener {
        fun onDoneLoadingEverything()
    }

    class QueueBuilder(private val loader: QueuedCacheLoader) {

        private val queuedLoaders = ArrayList<QueuedLoader<*>>()
        private var doneListenerRef: WeakReference<DoneLoadingEverythingListener>? = null

        /**
         * The same id may be added more than once; every entry is started and counted separately.
         */
        fun addLoader(loaderId: Int, loaderCallbacks: LoaderCallbacks<out CacheModel>): QueueBuilder {
            queuedLoaders.add(QueuedLoader<CacheModel>(loaderId, loaderCallbacks))
            return this
        }

        /**
         * Only a weak reference is kept, so the caller must keep the listener reachable until
         * loading ends.
         */
        fun setDoneLoadingListener(doneListener: DoneLoadingEverythingListener) : QueueBuilder {
            doneListenerRef = WeakReference<DoneLoadingEverythingListener>(doneListener)
            return this
        }

        fun build() {
            // An empty queue would have nothing to report, so it is rejected before any job is
            // scheduled.
            if (queuedLoaders.isEmpty()) {
                throw BuilderException("at least one request has to be added to the queue")
            }
            // Each call schedules a new supervisor job for the entries added so far.
            loader.enqueueLoaders(queuedLoaders.toList(), doneListenerRef)
        }

    }

}
