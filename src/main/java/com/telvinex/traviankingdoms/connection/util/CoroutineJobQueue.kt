/*
 * Starts suspending jobs in the order they were enqueued, through a shared flow collected in the
 * given scope. Jobs run in a child scope under a supervisor job, so one failure does not cancel
 * the others, and cancel stops them all.
 */
package com.telvinex.traviankingdoms.connection.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CoroutineJobQueue(
    coroutineScope: CoroutineScope,
    bufferCapacity: Int,
) {
    
    private val requests = MutableSharedFlow<Deferred<*>>(0, bufferCapacity)
    private val supervisorJob = SupervisorJob(coroutineScope.coroutineContext[Job])
    private val scope = CoroutineScope(coroutineScope.coroutineContext + supervisorJob)
    
    init {
        coroutineScope.launch {
            requests.collect {
                it.start()
            }
        }
    }
    
    suspend fun <T> enqueue(block: suspend () -> T): T {
        // Lazy start keeps the job idle until the collector starts it.
        val deferred = scope.async(start = CoroutineStart.LAZY) {
            block()
        }
        requests.emit(deferred)
        return deferred.await()
    }
    
    fun cancel() {
        supervisorJob.cancel()
    }
}
