/*
 * Chooses the progress curve for animate and getChunks.
 */
package com.telvinex.traviankingdoms.util.ui

enum class Ease {
    LINEAR,
    IN,
    OUT,
    IN_OUT
}
