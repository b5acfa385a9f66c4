/*
 * Lets chat overview view models report which ChatType they handle.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

interface IChatOverviewBaseViewModel {
    fun getChatType(): ChatType
}
