/*
 * Resolves chat conversation names on a pool of worker threads and hands each result back on the
 * main thread. requestName queues a LoadNameJob on a WorkerQueue built from threadCount and
 * logTag. The job runs resolveChatName and posts the name through a Handler bound to the main
 * looper. shutdown stops the worker queue.
 */
package com.telvinex.traviankingdoms.chat

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import com.telvinex.traviankingdoms.threading.NamedRunnable
import com.telvinex.traviankingdoms.threading.WorkerQueue
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatConversation
import java.lang.ref.WeakReference

class GetChatNameQueue(logTag: String, threadCount: Int = 3){

    private val workerQueue = WorkerQueue(threadCount, logTag)
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Shutdown the getChatNameQueue.
     */
    fun shutdown() {
        workerQueue.shutdown()
    }

    /**
     * Resolve the name of the chat conversation.
     * @param[callback] needs to be called to pass the resolved name (will be called on ui thread).
     */
    fun requestName(chatConversation: ChatConversation, resources: Resources, callback: (name: String) -> Unit) {
        workerQueue.execute(LoadNameJob(chatConversation, resources, callback, mainHandler))
    }

    /**
     * Holds the resources and handler only through weak references. If one has been collected by
     * the time it is needed, the job stops or the name is dropped, and nothing is called. The
     * callback is held strongly: the caller's lambda has no other holder, so a weak reference to
     * it was cleared by any garbage collection before the name came and the name was lost.
     */
    private class LoadNameJob(private val chatConversation: ChatConversation, resources: Resources, private val callback: (name: String) -> Unit, handler: Handler) : NamedRunnable("LoadNameJob") {

        private val resources = WeakReference(resources)
        private val handler = WeakReference(handler)

        override fun run() {
            val resourcesUnwrapped = resources.get()
            if (resourcesUnwrapped != null) {
                chatConversation.resolveChatName(resourcesUnwrapped) { name ->
                    postName(this, name)
                }
            }
        }

        companion object {

            /**
             * Posting to the main-looper handler makes deliverName, and so the caller's callback,
             * run on the main thread.
             */
            private fun postName(job: LoadNameJob, name: String) {
                job.handler.get()?.post {
                    deliverName(job, name)
                }
            }

            private fun deliverName(job: LoadNameJob, name: String) {
                job.callback.invoke(name)
            }
        }
    }
}
