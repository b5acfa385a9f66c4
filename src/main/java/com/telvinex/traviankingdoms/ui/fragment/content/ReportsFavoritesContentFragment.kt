/*
 * Lists reports in the favourite collection and reloads the view model on every resume, so changes
 * made elsewhere show up.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseReportsContentFragment

class ReportsFavoritesContentFragment : BaseReportsContentFragment(CollectionType.FAVORITE) {

    override fun onResumeFragment() {
        super.onResumeFragment()
        viewModel.refresh()
    }

}
