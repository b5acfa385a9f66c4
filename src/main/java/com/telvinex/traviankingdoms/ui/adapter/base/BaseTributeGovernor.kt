/*
 * Declares a contract under which implementers expose a single read-only Village property.
 */
package com.telvinex.traviankingdoms.ui.adapter.base

import com.telvinex.traviankingdoms.model.gen.Village

interface BaseTributeGovernor {
    val village : Village
}
