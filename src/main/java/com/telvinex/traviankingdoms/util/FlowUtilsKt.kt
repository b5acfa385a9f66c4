/*
 * Flow helpers: a logical AND of two boolean flows, and debug logging of each emitted value.
 */
@file:JvmName("FlowUtilsKt")

package com.telvinex.traviankingdoms.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

fun Flow<Boolean>.and(other: Flow<Boolean>): Flow<Boolean> {
    return combine(this, other) { a, b -> a && b }
}

fun <T> Flow<T>.log(obj: Any, name: String) = onEach {
    TRLog.d(obj::class.java, "flow $name: $it")
}
