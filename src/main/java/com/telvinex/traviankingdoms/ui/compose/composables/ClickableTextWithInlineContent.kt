/*
 * Draws annotated text with inline content and reports taps as character offsets. Each layout pass
 * stores the latest TextLayoutResult in remembered state and then forwards it to the caller's
 * onTextLayout. The tap detector reads that stored layout to turn a touch position into an offset
 * for onClick.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * A text composable that wraps [BasicText].
 *
 * It allows attaching onClick events.
 */
@Composable
fun ClickableTextWithInlineContent(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onClick: (Int) -> Unit
) {
    // Remembered so the layout survives recomposition; it stays null until the first layout pass
    // completes.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    BasicText(
        text = text,
        modifier = modifier.pointerInput(onClick) {
            detectTapGestures { pos ->
                setupGesture(layoutResult, onClick, pos)
            }
        },
        style = style,
        onTextLayout = {
            updateLayout(layoutResult, onTextLayout, it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent
    )
}

private fun updateLayout(
    layoutResult: MutableState<TextLayoutResult?>,
    onTextLayout: (TextLayoutResult) -> Unit,
    layout: TextLayoutResult
) {
    layoutResult.value = layout
    onTextLayout(layout)
}

private fun setupGesture(
    layoutResult: MutableState<TextLayoutResult?>,
    onClick: (Int) -> Unit,
    pos: Offset
) {
    // Taps that arrive before any layout is recorded are dropped; otherwise the tap position maps
    // to the nearest character offset in the laid-out text.
    layoutResult.value?.let { layout ->
        onClick(layout.getOffsetForPosition(pos))
    }
}
