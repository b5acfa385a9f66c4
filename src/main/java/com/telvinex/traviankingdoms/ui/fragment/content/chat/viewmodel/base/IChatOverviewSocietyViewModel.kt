/*
 * Society chat overview contract: adds a society list, fed in as model objects and exposed as
 * id-name pairs.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Society as ModelSociety

interface IChatOverviewSocietyViewModel : IChatOverviewKingdomSocietyViewModel {
    var societies: List<Society>

    suspend fun updateSocieties(societies: List<ModelSociety>)

    data class Society(val societyId: Int, val societyName: String)
}
