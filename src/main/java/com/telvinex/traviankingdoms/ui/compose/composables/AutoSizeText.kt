/*
 * Renders a Text whose font size shrinks from a range's maximum toward its minimum until the
 * laid-out text no longer overflows. Two remembered states drive it: the current size and a flag
 * that gates drawing. The layout callback keeps lowering the size, which triggers a new layout,
 * while drawWithContent hides every intermediate attempt. Only the final layout, whether it fits
 * or sits at the minimum size, is painted.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun AutoSizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current
) {
    // Both states are remembered without keys, so they persist across recompositions, and a later
    // change of text or range does not restart the search from maxSize.
    val fontSizeValue = remember { mutableStateOf(fontSizeRange.maxSize.value) }
    val readyToDraw = remember { mutableStateOf(false) }

    Text(
        text = text,
        color = color,
        fontSize = fontSizeValue.value.sp,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = { result ->
            // Shrink the font step by step until the text fits, then allow drawing
            if (result.hasVisualOverflow && !readyToDraw.value) {
                // Example: with max 20, step 2 and min 13, the sizes go 18, 16, 14, then 12. Since
                // 12 is at or below 13, the size is clamped to 13 and drawing is enabled even if
                // the text still overflows.
                val nextFontSizeValue = fontSizeValue.value - fontSizeRange.step.value
                if (nextFontSizeValue <= fontSizeRange.minSize.value) {
                    fontSizeValue.value = fontSizeRange.minSize.value
                    readyToDraw.value = true
                } else {
                    fontSizeValue.value = nextFontSizeValue
                }
            } else {
                // Reached when nothing overflows or the size has already settled. Once the flag is
                // true, later overflow no longer shrinks the font.
                readyToDraw.value = true
            }
        },
        style = style,
        modifier = modifier.drawWithContent { if (readyToDraw.value) drawContent() }
    )
}
