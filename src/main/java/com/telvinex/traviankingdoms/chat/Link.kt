/*
 * Empty sealed marker type, so every implementation must sit in this package and module.
 */
package com.telvinex.traviankingdoms.chat

sealed interface Link
