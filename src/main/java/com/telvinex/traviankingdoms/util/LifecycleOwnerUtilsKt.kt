/*
 * Collects a flow only while the owner is at least in a given lifecycle state: repeatOnLifecycle
 * restarts collection each time that state is reached, cancels it when the owner drops below, and
 * suspends the caller until its coroutine is cancelled.
 */
package com.telvinex.traviankingdoms.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Shared body; the two public variants differ only in the minimum state they pass.
 */
private suspend fun <T> LifecycleOwner.collectOnLifecycle(
    minActiveState: Lifecycle.State,
    flow: Flow<T>,
    onCollect: suspend ((T) -> Unit)
) {
    repeatOnLifecycle(minActiveState) {
        flow.collect { state ->
            onCollect(state)
        }
    }
}

suspend fun <T> LifecycleOwner.collectWhileCreated(
    flow: Flow<T>,
    onCollect: suspend ((T) -> Unit)
) = this.collectOnLifecycle(Lifecycle.State.CREATED, flow, onCollect)

suspend fun <T> LifecycleOwner.collectWhileStarted(
    flow: Flow<T>,
    onCollect: suspend ((T) -> Unit)
) = this.collectOnLifecycle(Lifecycle.State.STARTED, flow, onCollect)
