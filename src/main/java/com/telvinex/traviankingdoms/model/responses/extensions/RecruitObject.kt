/*
 * Gathers the fields used from the two recruit list entry shapes, buildable and not-researched
 * units, into one serializable value. Each secondary constructor copies costs, time, crop and
 * carry directly and passes the nested strength through the matching CurrentStrength constructor.
 * currentCarry stays nullable exactly as received.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse
import java.io.Serializable

/***********
 * Holds all used fields from recruit objects alongside each other
 */
class RecruitObject(
    val costs: Resources,
    val time: Int,
    val crop: Int,
    val currentStrength: CurrentStrength,
    val currentCarry: Float?
): Serializable {
    constructor(response: GetRecruitListResponse.Buildable) : this(
        response.costs,
        response.time,
        response.crop,
        CurrentStrength(response.currentStrength),
        response.currentCarry
    )

    constructor(response: GetRecruitListResponse.NotResearched) : this(
        response.costs,
        response.time,
        response.crop,
        CurrentStrength(response.currentStrength),
        response.currentCarry
    )

    /**
     * Strength gets its own data class so both response types map onto one type with value
     * equality that can travel in a Serializable holder.
     */
    data class CurrentStrength(
        val attack: Int,
        val defence: Int,
        val defenceCavalry: Int
    ): Serializable {
        constructor(response: GetRecruitListResponse.Buildable.CurrentStrength) : this(
            response.attack,
            response.defence,
            response.defenceCavalry
        )

        constructor(response: GetRecruitListResponse.NotResearched.CurrentStrength) : this(
            response.attack,
            response.defence,
            response.defenceCavalry
        )
    }
}
