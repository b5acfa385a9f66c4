/*
 * Carries a quest puzzle reply in which Jackson fills init and an Int-keyed image map from JSON,
 * and WRITE_ONLY access leaves both out of serialized output.
 */
package com.telvinex.traviankingdoms.model.responses.quest

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GetPuzzleResponse @JvmOverloads constructor(
    @JsonProperty(value = "init", access = JsonProperty.Access.WRITE_ONLY)
    val init: String,
    @JsonProperty(value = "images", access = JsonProperty.Access.WRITE_ONLY)
    val images: Map<Int, String>
) : Serializable
