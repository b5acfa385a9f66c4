/*
 * Packs the single-unit heal button state and the heal-all flag into one HealButtonStates value.
 * It re-emits whenever either input changes and gives null while either input is null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun healingTentHealingViewModelHealButtonStates(
    buttonStateFlow: Flow<IHealingTentHealingViewModel.HealButtonState?>,
    healAllButtonEnabledFlow: Flow<Boolean?>
): Flow<HealingTentHealingViewModel.HealButtonStates?> = buttonStateFlow
    .combine(healAllButtonEnabledFlow) { buttonState, healAllButtonEnabled ->
        if (buttonState == null || healAllButtonEnabled == null) return@combine null

        HealingTentHealingViewModel.HealButtonStates(
            buttonState,
            healAllButtonEnabled
        )
    }
