/*
 * Turns flows into single awaited values and builds derived flows. Each suspend helper launches a
 * collector in the caller's scope on Dispatchers.Default. The collector stores qualifying
 * emissions in a local variable. The helper waits with delayUntil until that variable meets its
 * condition, then cancels the collector and returns the stored value.
 */
package com.telvinex.traviankingdoms.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

// Suspends until the flow has emitted a non-empty list and returns its first element.
suspend fun <T> Flow<List<T>>.getFirstDatum(coroutineScope: CoroutineScope): T {
    // The collector coroutine writes this and the wait reads it. Collection continues until
    // cancel, so a later non-empty list overwrites the stored element.
    var datum: T? = null
    val job = coroutineScope.launch(Dispatchers.Default) {
        collect { datumList ->
            if (datumList?.isNotEmpty() == true)
                datum = datumList.first()
        }
    }
    withContext(Dispatchers.Default) {
        delayUntil { datum != null }
    }
    // Without this cancel, collecting an endless flow would keep the launched job alive in the
    // caller's scope after the value is returned.
    job.cancel()
    return datum!!
}

// Suspends until the flow has emitted a non-null value and returns it.
suspend fun <T> Flow<T?>.getFirstNonNullDatum(coroutineScope: CoroutineScope): T {
    var datum: T? = null
    val job = coroutineScope.launch(Dispatchers.Default) {
        collect { datumList ->
            if (datumList != null)
                datum = datumList!!
        }
    }
    withContext(Dispatchers.Default) {
        delayUntil { datum != null }
    }
    job.cancel()
    return datum!!
}

// Suspends until the latest non-null value of the flow passes isValid and returns it.
suspend fun <T> Flow<T?>.getFirstNonNullDatum(
    coroutineScope: CoroutineScope,
    isValid : (T) -> Boolean = { true }
): T {
    var datum: T? = null
    val job = coroutineScope.launch(Dispatchers.Default) {
        collect { datumList ->
            if (datumList != null && isValid(datumList))
                datum = datumList!!
        }
    }
    withContext(Dispatchers.Default) {
        // Only the latest stored value is tested, so if the flow emits 1 then 5 with isValid = {
        // it > 3 }, the wait ends once 5 is stored.
        delayUntil { datum != null && isValid(datum!!)}
    }
    job.cancel()
    return datum!!
}

// Suspends until the flow has emitted a non-empty list and returns that list.
suspend fun <T> Flow<List<T>?>.getNonEmpty(coroutineScope: CoroutineScope): List<T> {
    var datum: List<T>? = null
    val job = coroutineScope.launch(Dispatchers.Default) {
        collect { datumList ->
            if (datumList?.isNotEmpty() == true)
                datum = datumList!!
        }
    }
    withContext(Dispatchers.Default) {
        delayUntil { datum != null }
    }
    job.cancel()
    return datum!!
}

/**
 * Emits a && b for the latest values of both flows, so true with false gives false; nothing is
 * emitted until each flow has emitted once.
 */
fun Flow<Boolean>.and(other: Flow<Boolean>): Flow<Boolean> {
    return combine(this, other) { a, b ->
        a && b
    }
}

fun Flow<Boolean>.or(other: Flow<Boolean>): Flow<Boolean> {
    return combine(this, other) { a, b ->
        a || b
    }
}

/**
 * Sharing policy for flows a screen shows: the upstream stays active while the UI collects and for
 * five seconds after the last collector leaves, so a configuration change does not restart it.
 */
val whileUiSubscribed: SharingStarted = SharingStarted.WhileSubscribed(5_000)

/**
 * Emits null while either latest value is null, so (3, null) gives null and (3, "x") gives Pair(3,
 * "x").
 */
fun <T : Any, U : Any> combineToPair(flow1: Flow<T?>, flow2: Flow<U?>): Flow<Pair<T, U>?> {
    return combine(flow1, flow2) { a, b ->
        if (a != null && b != null) Pair(
            a,
            b
        ) else null
    }
}

fun <T, U> combineToPairNonNull(flow1: Flow<T>, flow2: Flow<U>): Flow<Pair<T, U>> {
    return combine(flow1, flow2) { a, b ->
        Pair(
            a,
            b
        )
    }
}

/**
 * The map returns each value itself, so downstream sees the same items and one log line is written
 * per emission.
 */
fun <T> Flow<T>.log(obj: Any, name: String) : Flow<T> {
    return map {
        TRLog.d(obj::class.java, "flow $name: $it")
        it
    }
}

/**
 * The elements are folded into one bracketed string for the log line, while the list itself passes
 * through unchanged.
 */
fun <T> Flow<List<T>>.logList(obj: Any, name: String) : Flow<List<T>> {
    return map {
        TRLog.d(obj::class.java, "flow $name: [${it?.reduceOrDefault("") { acc, s -> "$acc, $s" } }]")
        it
    }
}
