/*
 * Carries hero customization id lists keyed by HeroFace.Attribute, which Jackson reads from JSON
 * through a write-only binding on its single field.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class Privileges(
    @param:JsonProperty(value = "heroCustomizations", access = JsonProperty.Access.WRITE_ONLY) val heroCustomizations: Map<HeroFace.Attribute, List<Int>>) : CacheModel(), Serializable
