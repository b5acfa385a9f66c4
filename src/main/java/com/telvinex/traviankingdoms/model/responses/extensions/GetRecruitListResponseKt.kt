/*
 * Wraps each buildable and each not-yet-researched recruit entry in a RecruitObject. Each map
 * keeps its Int keys, and mapValues keeps their order.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse

fun GetRecruitListResponse.getBuildableRecruitObjects(): Map<Int, RecruitObject> {
    return buildable.mapValues { RecruitObject(it.value) }
}

fun GetRecruitListResponse.getNotResearchedRecruitObjects(): Map<Int, RecruitObject> {
    return notResearched.mapValues { RecruitObject(it.value) }
}
