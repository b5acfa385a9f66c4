/*
 * Lists the player's personal reports and turns on the base class's automatic loading by returning
 * true from isAutoLoad.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseReportsContentFragment

class ReportsOwnContentFragment : BaseReportsContentFragment(CollectionType.PERSONAL) {

    override val isAutoLoad: Boolean get() {
        return true
    }

}
