/*
 * Draws a game-styled button as a text label layered over a classic Android View whose background
 * drawable changes with button type, enabled state and press state. A remembered interaction
 * source feeds press and drag events into a state list. Whether that list is empty picks both the
 * background drawable and the label color on each recomposition. Clicks only attach while enabled.
 * Visual feedback comes entirely from swapping drawables and colors, not from a ripple.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButtonType.CANCEL
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButtonType.DEFAULT
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButtonType.GOLD
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButtonType.REAL_MONEY

@Composable
fun TravianButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    type: TravianButtonType = DEFAULT
) {
    // Remembered so the same source survives recompositions; a new instance each time would
    // restart the collector below and lose any press still in progress.
    val interactionState = remember { MutableInteractionSource() }

    TravianButtonImpl(
        text = text,
        enabled = enabled,
        interactionState = interactionState,
        onClick = onClick,
        type = type,
        modifier = modifier
    )
}

@Composable
private fun TravianButtonImpl(
    text: String,
    enabled: Boolean,
    interactionState: MutableInteractionSource,
    onClick: () -> Unit,
    type: TravianButtonType,
    modifier: Modifier = Modifier
) {
    // Holds the presses and drags that are still active; being snapshot state, each add or remove
    // triggers recomposition with a new hasInteraction value.
    val interactions = remember { mutableStateListOf<Interaction>() }

    // Keyed on the source, so collection starts once and restarts only if a different source is
    // passed in. It runs for as long as this composable stays in the composition.
    LaunchedEffect(interactionState) {
        // Release and Cancel carry their originating Press, and Stop and Cancel their Start, so
        // removal matches the exact object added. For example, Press adds one entry, giving
        // hasInteraction true, and its Release empties the list again, giving false.
        interactionState.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> interactions.add(interaction)
                is PressInteraction.Release -> interactions.remove(interaction.press)
                is PressInteraction.Cancel -> interactions.remove(interaction.press)
                is DragInteraction.Start -> interactions.add(interaction)
                is DragInteraction.Stop -> interactions.remove(interaction.start)
                is DragInteraction.Cancel -> interactions.remove(interaction.start)
            }
        }
    }

    // True while any press or drag is unfinished; drives both the pressed drawable and the pressed
    // font color.
    val hasInteraction = interactions.isNotEmpty()

    // With indication set to null, no ripple is drawn; press feedback relies on this source's
    // events reaching the collector above.
    val clickModifier = if (enabled) {
        Modifier.clickable(
            interactionSource = interactionState,
            indication = null,
            onClick = onClick
        )
    } else {
        // When disabled, no clickable is attached, so taps do nothing and this source emits no new
        // press events.
        Modifier
    }

    // The caller's modifier is applied first, then a 40dp minimum height and click handling, so
    // the whole box, not just the text, receives taps.
    Box(
        modifier = modifier
            .then(
                Modifier
                    .defaultMinSize(minHeight = 40.dp)
                    .then(clickModifier)
            )
    ) {
        // The factory runs once to create the view, and update runs on later recompositions, so
        // both apply the same background. That keeps the view in step with type, enabled and
        // hasInteraction.
        AndroidView(
            factory = { context ->
                createButtonView(
                    type = type,
                    enabled = enabled,
                    hasInteraction = hasInteraction,
                    context = context
                )
            },
            update = { view ->
                updateButtonView(
                    type = type,
                    enabled = enabled,
                    hasInteraction = hasInteraction,
                    view = view
                )
            },
            modifier = Modifier.matchParentSize()
        )

        // Drawn after the background view, so the label sits on top. StepBased auto-sizing shrinks
        // the font between 14sp and 10sp until the text fits the padded box.
        BasicText(
            text = text,
            style = TextStyle(
                color = colorResource(
                    id = fontColorRes(
                        type = type,
                        enabled = enabled,
                        hasInteraction = hasInteraction
                    )
                ),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight()
                .align(Alignment.Center)
                .padding(
                    start = LayoutValues.smallSpacing,
                    end = LayoutValues.smallSpacing
                ),
            autoSize = TextAutoSize.StepBased(10.sp, 14.sp)
        )
    }
}

@androidx.annotation.ColorRes
private fun fontColorRes(
    type: TravianButtonType,
    enabled: Boolean,
    hasInteraction: Boolean
): Int {
    // Disabled takes priority over pressed, so a disabled button never shows pressed colors even
    // if stale interactions remain.
    return if (!enabled) {
        when (type) {
            // REAL_MONEY shares the default font colors, although it has its own background
            // drawables.
            DEFAULT, REAL_MONEY -> R.color.button_default_font_disabled
            CANCEL -> R.color.button_cancel_font_disabled
            GOLD -> R.color.button_gold_font_disabled
        }
    } else if (hasInteraction) {
        when (type) {
            DEFAULT, REAL_MONEY -> R.color.button_default_font_pressed
            CANCEL -> R.color.button_cancel_font_pressed
            GOLD -> R.color.button_gold_font_pressed
        }
    } else {
        when (type) {
            DEFAULT, REAL_MONEY -> R.color.button_default_font_enabled
            CANCEL -> R.color.button_cancel_font_enabled
            GOLD -> R.color.button_gold_font_enabled
        }
    }
}

private fun createButtonView(
    type: TravianButtonType,
    enabled: Boolean,
    hasInteraction: Boolean,
    context: Context
): View {
    val view = View(context)
    applyButtonBackground(
        view = view,
        buttonType = type,
        enabled = enabled,
        hasInteraction = hasInteraction
    )
    return view
}

private fun updateButtonView(
    type: TravianButtonType,
    enabled: Boolean,
    hasInteraction: Boolean,
    view: View
) {
    applyButtonBackground(
        view = view,
        buttonType = type,
        enabled = enabled,
        hasInteraction = hasInteraction
    )
}

/**
 * Chooses one of twelve drawables from three states times four types, using the same precedence as
 * fontColorRes: disabled, then pressed, then normal.
 */
private fun applyButtonBackground(
    view: View,
    buttonType: TravianButtonType,
    enabled: Boolean,
    hasInteraction: Boolean
) {

    val background = if (!enabled) {
        when (buttonType) {
            DEFAULT -> R.drawable.btn_card_default_disabled
            CANCEL -> R.drawable.btn_card_cancel_disabled
            GOLD -> R.drawable.btn_card_gold_disabled
            REAL_MONEY -> R.drawable.btn_card_real_money_disabled
        }
    } else if (hasInteraction) {
        when (buttonType) {
            DEFAULT -> R.drawable.btn_card_default_pressed
            CANCEL -> R.drawable.btn_card_cancel_pressed
            GOLD -> R.drawable.btn_card_gold_pressed
            REAL_MONEY -> R.drawable.btn_card_real_money_pressed
        }
    } else {
        when (buttonType) {
            DEFAULT -> R.drawable.btn_card_default
            CANCEL -> R.drawable.btn_card_cancel
            GOLD -> R.drawable.btn_card_gold
            REAL_MONEY -> R.drawable.btn_card_real_money
        }
    }

    // Called on every update, even when the chosen resource is unchanged.
    view.setBackgroundResource(background)
}
