/*
 * Holds a single flag, kingRegistration, which is read from JSON; because it is WRITE_ONLY,
 * Jackson sets it but leaves it out of serialized output.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CheckKingRegistrationRuleResponse(
    @JsonProperty(
        value = "kingRegistration",
        access = JsonProperty.Access.WRITE_ONLY
    ) val kingRegistration: Boolean
): Serializable
