/*
 * Extension helpers bind coroutine work to a LifecycleOwner's lifecycleScope: flows are collected
 * only while a state holds, blocks wait until a state is reached, and polled conditions fire
 * callbacks on Main. The public functions fix the state and delegate to the private ones.
 */
package com.telvinex.traviankingdoms.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun <T> LifecycleOwner.collectOnLifecycle(
    state: Lifecycle.State,
    flow: Flow<T>,
    onCollect: suspend (T) -> Unit
) {
    // Suspends until the owner is destroyed; each time the state is reached the flow is collected
    // from scratch, and collection is cancelled when the lifecycle drops below it.
    repeatOnLifecycle(state) {
        flow.collect(onCollect)
    }
}

suspend fun <T> LifecycleOwner.collectWhileCreated(
    flow: Flow<T>,
    onCollect: suspend (T) -> Unit
) = collectOnLifecycle(Lifecycle.State.CREATED, flow, onCollect)

suspend fun <T> LifecycleOwner.collectWhileStarted(
    flow: Flow<T>,
    onCollect: suspend (T) -> Unit
) = collectOnLifecycle(Lifecycle.State.STARTED, flow, onCollect)

fun LifecycleOwner.doInIOContext(block: () -> Unit) = lifecycleScope.launch(Dispatchers.IO) { block() }

// Waits on the IO dispatcher until the lifecycle reaches the given state, then runs the block once
private fun LifecycleOwner.launchOnceWhen(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch {
    withContext(Dispatchers.IO) {
        delayUntil { lifecycle.currentState.isAtLeast(state) }
    }
    block()
}

fun LifecycleOwner.launchOnceWhenStarted(block: suspend CoroutineScope.() -> Unit) = launchOnceWhen(Lifecycle.State.STARTED, block)

@JvmOverloads
fun LifecycleOwner.waitUntilThen(delay: Long = 5, condition: () -> Boolean, then: () -> Unit) = lifecycleScope.launch(Dispatchers.IO) {
    while (!condition()) {
        delay(delay)
    }
    withContext(Dispatchers.Main) {
        then()
    }
}
