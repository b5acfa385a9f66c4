/*
 * Lays out one row with a label on the left and a value on the right, with an optional icon and a
 * small gap placed before the value. Two overloads share the same layout: one takes styled text
 * with inline content, and the other takes a plain string. The caller's modifier sizes the row.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

@Composable
fun keyValueAnnotated(
    title: String,
    value: AnnotatedString,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    color: Color = Color.Unspecified,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The weight of 1f makes the key text take all the width left over, so the icon and the
        // value sit at the row's right end.
        Text(title, modifier = Modifier.weight(1f))
        if (icon != null) {
            StableImage(icon)
            Spacer(Modifier.size(LayoutValues.extraSmallSpacing))
        }
        Text(value, color = color, inlineContent = inlineContent)
    }
}

/**
 * Uses the same layout as the overload above, but takes a plain string and so has no inline
 * content.
 */
@Composable
fun keyValueText(
    keyText: String,
    valueText: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    color: Color = Color.Unspecified,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(keyText, modifier = Modifier.weight(1f))
        if (icon != null) {
            StableImage(icon)
            Spacer(Modifier.size(LayoutValues.extraSmallSpacing))
        }
        Text(valueText, color = color)
    }
}
