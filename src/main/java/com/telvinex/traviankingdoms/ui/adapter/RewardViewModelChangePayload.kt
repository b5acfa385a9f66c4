/*
 * Sealed payload kinds that separate a replaced reward from the same reward, which carries an
 * optional expansion flag.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.BasePayload

sealed class RewardViewModelChangePayload : BasePayload() {
    object DifferentReward : RewardViewModelChangePayload()

    class SameReward(val isExpanded: Boolean?) : RewardViewModelChangePayload()
}
