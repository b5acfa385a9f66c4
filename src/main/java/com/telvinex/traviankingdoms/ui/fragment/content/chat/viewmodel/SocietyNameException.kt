/*
 * Exception for a society id missing from a society list; its message gives the id and the list
 * size, not the list contents.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewSocietyViewModel

internal class SocietyNameException(societyId: Int, societies: List<IChatOverviewSocietyViewModel.Society>)
    : Exception("Could not find society name for societyId $societyId in society list of size ${societies.size}")
