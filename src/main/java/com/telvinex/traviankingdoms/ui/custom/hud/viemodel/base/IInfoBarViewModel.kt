/*
 * Contract for an info bar view model that exposes its state as a StateFlow.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.viemodel.base

import kotlinx.coroutines.flow.StateFlow

interface IInfoBarViewModel {

    fun getState(): StateFlow<Boolean>
}
