package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.enums.HeroItemType

/**
 * Whether the fireworks screen shows the detail popup of a hero item, and of which one.
 */
sealed interface ShowItemDetail {
    object None : ShowItemDetail

    data class Item(val item: HeroItemType) : ShowItemDetail
}
