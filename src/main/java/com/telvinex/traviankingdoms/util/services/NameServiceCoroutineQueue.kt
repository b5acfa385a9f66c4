/*
 * Runs player and village name lookups through a fixed pool of workerCount coroutines, so no more
 * than that many NameService calls run at once. A get call suspends its caller, wraps the lookup
 * in a lazily started job and sends it into the unbounded queue. A worker polls the queue under
 * queueMutex, and its join starts that job, which then resumes the caller with the name.
 */
package com.telvinex.traviankingdoms.util.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class NameServiceCoroutineQueue(private val scope: CoroutineScope, workerCount: Int = 3) {
    private val queue: Channel<Job> = Channel(Channel.UNLIMITED)
    private val queueMutex = Mutex()

    init {
        // Each worker takes one queued job at a time and waits for it to finish.
        repeat(workerCount) {
            scope.launch(Dispatchers.Default) {
                while (true) {
                    // tryReceive does not suspend, so the lock covers only the poll. A closed
                    // result also reports isFailure, which is why isClosed is tested first.
                    queueMutex.withLock { queue.tryReceive() }.let {
                        if (it.isClosed) {
                            return@launch
                        } else if (it.isFailure) {
                            // The queue is empty, so wait 50 ms and then poll again.
                            delay(DELAY_MS)
                        } else if (it.isSuccess) {
                            it.getOrNull()?.join()
                        }
                    }
                }
            }
        }
    }

    suspend fun getPlayerName(playerId: Int): NameService.Name.Player = withContext(Dispatchers.Default) {
        suspendCancellableCoroutine { continuation ->
            val job = scope.launch(Dispatchers.Default, start = CoroutineStart.LAZY) {
                continuation.resume(NameService.getPlayerName(playerId))
            }
            queue.trySend(job)
        }
    }

    suspend fun getVillageName(villageId: Int): NameService.Name.Village = withContext(Dispatchers.Default) {
        suspendCancellableCoroutine { continuation ->
            val job = scope.launch(Dispatchers.Default, start = CoroutineStart.LAZY) {
                continuation.resume(NameService.getVillageName(villageId))
            }
            queue.trySend(job)
        }
    }

    companion object {
        private const val DELAY_MS: Long = 50
    }
}
