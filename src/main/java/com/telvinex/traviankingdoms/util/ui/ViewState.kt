/*
 * Loading carries no data; Loaded wraps a value and is covariant in T.
 */
package com.telvinex.traviankingdoms.util.ui

sealed class ViewState<out T> {
    object Loading : ViewState<Nothing>()
    data class Loaded<out T>(val data: T) : ViewState<T>()
}
