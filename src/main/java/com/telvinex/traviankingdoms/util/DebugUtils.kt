/*
 * Exposes any Throwable's full stack trace as text, using Kotlin's stackTraceToString.
 */
package com.telvinex.traviankingdoms.util

/**
 * Silences the warning that inlining gains nothing without lambda parameters.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Throwable.getStackTraceAsString(): String = stackTraceToString()
