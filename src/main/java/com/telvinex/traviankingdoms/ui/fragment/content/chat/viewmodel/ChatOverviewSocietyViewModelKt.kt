/*
 * Adds an extension that converts the generated Society model into the chat overview's Society
 * value.
 */
@file:JvmName("ChatOverviewSocietyViewModelKt")

package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewSocietyViewModel

internal fun Society.toSocietyInfo(): IChatOverviewSocietyViewModel.Society {
    // A null id becomes 0 and a null name becomes an empty string.
    return IChatOverviewSocietyViewModel.Society(societyId ?: 0, name ?: "")
}
