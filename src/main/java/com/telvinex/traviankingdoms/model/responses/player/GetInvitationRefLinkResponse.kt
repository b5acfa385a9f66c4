package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Response class for GetInvitationRefLink Request
 */
data class GetInvitationRefLinkResponse(
        /**
         * invitation ref link message
         */
        @JsonProperty(value = "refLink", access = JsonProperty.Access.WRITE_ONLY)
        val refLink: String)
: Serializable
