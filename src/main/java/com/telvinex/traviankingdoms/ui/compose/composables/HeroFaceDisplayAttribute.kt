/*
 * Pairs a hero face attribute with a legacy flag, which defaults to false.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import com.telvinex.traviankingdoms.model.gen.HeroFace

data class HeroFaceDisplayAttribute(val attribute: HeroFace.Attribute, val isLegacy: Boolean = false)
