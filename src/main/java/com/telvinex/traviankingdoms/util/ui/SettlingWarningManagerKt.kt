/*
 * Lets application code request the settling warning check; nothing happens when the playground
 * activity or its manager is null.
 */
@file:JvmName("SettlingWarningManagerKt")

package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.TravianApplication

fun TravianApplication.showSettlingWarningIfNecessary(action: () -> Unit) {
    playgroundActivity?.settlingWarningManager?.showWarningIfNecessary(
        Action(
            action
        )
    )
}
