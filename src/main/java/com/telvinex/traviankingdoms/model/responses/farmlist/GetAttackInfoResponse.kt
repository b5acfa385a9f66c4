/*
 * Carries a list id plus protection, night-peace, vacation and relocation state parsed from JSON
 * into one Serializable value.
 */
package com.telvinex.traviankingdoms.model.responses.farmlist

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.enums.NightPeaceType
import com.telvinex.traviankingdoms.model.gen.FarmList
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Every property is WRITE_ONLY, so Jackson sets it when reading JSON but omits it on output;
 * noobProtection and relocation are read as TravianDate and vacation as FarmList.VacationInfo.
 */
data class GetAttackInfoResponse
(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "listId")
    val listId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "noobProtection")
    val noobProtection: TravianDate,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nightPeaceStatus")
    val nightPeaceStatus: NightPeaceType,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "vacation")
    val vacation: FarmList.VacationInfo,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "relocation")
    val relocation: TravianDate
): Serializable
