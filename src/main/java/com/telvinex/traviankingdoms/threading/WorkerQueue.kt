/*
 * Runs submitted Runnables on a fixed set of daemon threads that share one FIFO queue. execute
 * appends a task under a lock and signals one waiting worker. Each PoolWorker waits on the same
 * condition, takes the head task under the lock, and runs it outside the lock. shutdown refuses
 * further work, discards queued tasks, and wakes or interrupts every worker so its loop ends.
 */
package com.telvinex.traviankingdoms.threading

import com.telvinex.traviankingdoms.util.TRLog
import java.util.LinkedList
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WorkerQueue(
    threadCount: Int,
    private val logTag: String
) {

    private val taskQueue: LinkedList<Runnable> = LinkedList()
    private val queueLock: ReentrantLock
    private val jobAvailable: Condition
    private val workers: Array<PoolWorker>
    private var shutDown = false

    init {
        queueLock = ReentrantLock()
        jobAvailable = queueLock.newCondition()
        // Workers start at construction, so tasks can be queued at once; with a threadCount of
        // zero, tasks are queued but never run.
        workers = Array(threadCount) {
            PoolWorker(queueLock, jobAvailable, taskQueue, logTag).apply {
                start()
            }
        }
    }

    fun execute(runnable: Runnable) {
        if (shutDown) {
            throw IllegalStateException("All threads are shut down. This PoolWorker shouldn't be used anymore")
        }
        TRLog.d(logTag, "Adding new runnable[$runnable] to queue")
        queueLock.withLock {
            taskQueue.addLast(runnable)
            // One task was added, so waking a single waiting worker is enough.
            jobAvailable.signal()
        }
    }

    /**
     * Clearing the queue does not stop a task that is already running; its worker exits only after
     * that task returns.
     */
    fun shutdown() {
        shutDown = true
        queueLock.withLock {
            taskQueue.clear()
            workers.forEach {
                it.setRunning(false)
                // Idle workers are blocked on the condition and are woken by signalAll below, so
                // only busy workers are interrupted.
                if (!it.isIdle) {
                    it.interrupt()
                }
            }
            jobAvailable.signalAll()
        }
    }

    private class PoolWorker(
        private val lock: ReentrantLock,
        private val queueCondition: Condition,
        private val queue: LinkedList<Runnable>,
        private val tag: String
    ) : Thread() {
        /**
         * Volatile because shutdown writes this from another thread while run reads it outside the
         * lock.
         */
        @Volatile
        private var running = true
        /**
         * Guarded by the lock; it is true while the worker waits for a task.
         */
        private var idle = true
        val isIdle: Boolean
            get() = lock.withLock {
                idle
            }

        init {
            isDaemon = true
            name = "PoolWorker_$tag"
        }

        fun setRunning(f: Boolean) {
            running = f
        }

        override fun run() {
            lateinit var toRun: Runnable
            while (running) {
                lock.withLock {
                    // Rechecking in a loop handles spurious wakeups and the case where another
                    // worker took the task first.
                    while (running && queue.isEmpty()) {
                        try {
                            TRLog.d(tag, "Thread[${id}] waiting for jobs")
                            idle = true
                            queueCondition.await()
                        } catch (e: InterruptedException) {
                            TRLog.d(tag, "Thread[${id}] getting back to work")
                            TRLog.e(tag, e.message)
                        }
                    }
                    if (running) {
                        idle = false
                        toRun = queue.removeFirst()
                        TRLog.d(tag, "Executing[$toRun]")
                    }
                }
                // The task runs outside the lock, so other workers can take tasks and execute can
                // add new ones meanwhile.
                if (running) {
                    try {
                        toRun.run()
                    } catch (t: Exception) {
                        TRLog.i(tag, "Thread[${id}] exception [${t.message}]")
                    }
                }
            }
        }
    }
}
