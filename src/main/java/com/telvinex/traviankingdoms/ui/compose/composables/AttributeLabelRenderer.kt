/*
 * Renders an attribute's localized display name as a Text; being a RowScope extension,
 * renderAttributeLabel can only be called inside a Row's content.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.telvinex.traviankingdoms.util.localization.Loca

internal class AttributeLabelRenderer(private val attribute: HeroFaceDisplayAttribute, private val loca: Loca.LocaInstance) {
    @Composable
    fun RowScope.renderAttributeLabel() = Text(text = attribute.getDisplayName(loca))
}
