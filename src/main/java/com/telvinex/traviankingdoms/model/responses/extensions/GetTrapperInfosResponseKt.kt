/*
 * Turns a trapper unit into a RecruitObject and copies its costs and crop.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.responses.building.GetTrapperInfosResponse

fun GetTrapperInfosResponse.Unit.toRecruitObject(): RecruitObject {
    // The time value is converted with toInt. Current strength starts at all zeros, and the final
    // argument is null.
    return RecruitObject(
        costs,
        time.time.toInt(),
        crop,
        RecruitObject.CurrentStrength(0, 0, 0),
        null
    )
}
