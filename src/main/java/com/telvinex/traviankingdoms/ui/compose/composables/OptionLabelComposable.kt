/*
 * Shows an attribute's localized display name as row text, looked up through getDisplayName with
 * the given localization instance.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.telvinex.traviankingdoms.util.localization.Loca

@Composable
fun RowScope.OptionLabel(
    attribute: HeroFaceDisplayAttribute,
    loca: Loca.LocaInstance,
) {
    Text(attribute.getDisplayName(loca))
}
