/*
 * Hosts the FealtyLevel composable inside an Android View, so view-based layouts and code can use
 * it. Every property is backed by Compose snapshot state, so assigning one from outside recomposes
 * Content with the new value. No extra invalidation call is needed.
 */
package com.telvinex.traviankingdoms.ui.compose.fealty

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

class FealtyLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Until the host assigns values, the view shows the unavailable state with both levels at 1
     * and the popup hidden.
     */
    var fealtyLevelState: FealtyLevelState by mutableStateOf(FealtyLevelState.Unavailable)
    var fealtyLevel: Int by mutableIntStateOf(1)
    var prestigeLevel: Int by mutableIntStateOf(1)
    var showFealtyBonusesPopup: Boolean by mutableStateOf(false)
    /**
     * Handlers are held in state as well, so swapping one after the view is displayed takes effect
     * on the next recomposition. The defaults are empty functions, so clicks do nothing until a
     * handler is set.
     */
    var onYourFealtyLevelInfoIconClicked: () -> Unit by mutableStateOf(::noOpYourFealtyLevelInfoIconClicked)
    var onFealtyBonusEffectsInfoIconClicked: () -> Unit by mutableStateOf(::noOpFealtyBonusEffectsInfoIconClicked)
    var onFealtyBonusEffectsCloseButtonClicked: () -> Unit by mutableStateOf(::noOpFealtyBonusEffectsCloseButtonClicked)

    private fun noOpYourFealtyLevelInfoIconClicked() {}
    private fun noOpFealtyBonusEffectsInfoIconClicked() {}
    private fun noOpFealtyBonusEffectsCloseButtonClicked() {}

    /**
     * AbstractComposeView calls this when it composes. It reads every property, so a change to any
     * of them recomposes this call.
     */
    @Composable
    override fun Content() {
        FealtyLevel(
            fealtyLevelState = fealtyLevelState,
            fealtyLevel = fealtyLevel,
            prestigeLevel = prestigeLevel,
            showFealtyBonusesPopup = showFealtyBonusesPopup,
            onYourFealtyLevelInfoIconClicked = onYourFealtyLevelInfoIconClicked,
            onFealtyBonusEffectsInfoIconClicked = onFealtyBonusEffectsInfoIconClicked,
            onFealtyBonusEffectsCloseButtonClicked = onFealtyBonusEffectsCloseButtonClicked,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
