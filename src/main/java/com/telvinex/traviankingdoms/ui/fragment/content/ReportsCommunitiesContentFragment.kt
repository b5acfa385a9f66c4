package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseReportsContentFragment

/**
 * Fragment for the reports community tab
 */
class ReportsCommunitiesContentFragment : BaseReportsContentFragment(CollectionType.SOCIETY) {

}
