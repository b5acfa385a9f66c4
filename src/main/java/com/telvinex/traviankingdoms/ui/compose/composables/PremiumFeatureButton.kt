/*
 * Draws a small payment button whose background is a classic Android View drawable that switches
 * between disabled, pressed and default looks, with optional Compose content centred on top. The
 * public composable creates an interaction source and passes it to the private implementation. The
 * implementation gives that source to clickable and also listens to it. Press and drag events
 * collected from it decide when the pressed drawable is shown.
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
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.telvinex.traviankingdoms.R

@Composable
fun PremiumFeatureButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {}
) {
    // remember keeps the same source across recompositions, so the LaunchedEffect keyed on it is
    // not restarted and its collected state is not lost.
    val interactionSource = remember { MutableInteractionSource() }
    PremiumFeatureButtonImpl(
        enabled = enabled,
        interactionSource = interactionSource,
        onClick = onClick,
        modifier = modifier,
        content = content
    )
}

@Composable
private fun PremiumFeatureButtonImpl(
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Active press and drag interactions; a non-empty list shows the pressed background.
    val hasInteraction = remember { mutableStateListOf<Interaction>() }

    // The collector runs while this composable stays in the composition and restarts only if a
    // different source object is passed in.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction: Interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    hasInteraction.add(interaction)
                }

                is PressInteraction.Release -> {
                    // Release carries the Press it ends, so removing by that reference clears
                    // exactly the entry added on press. With two overlapping presses the list
                    // stays non-empty until both end.
                    hasInteraction.remove(interaction.press)
                }

                is PressInteraction.Cancel -> {
                    hasInteraction.remove(interaction.press)
                }

                is DragInteraction.Start -> {
                    hasInteraction.add(interaction)
                }

                is DragInteraction.Stop -> {
                    // Stop and Cancel refer back to their Start the same way, so each drag entry
                    // is removed only when that drag finishes.
                    hasInteraction.remove(interaction.start)
                }

                is DragInteraction.Cancel -> {
                    hasInteraction.remove(interaction.start)
                }
            }
        }
    }

    Box(
        modifier = modifier
            .aspectRatio(0.974359f)
            .size(24.dp)
            .then(
                if (enabled) {
                    // indication is null, so Compose draws no ripple and the only pressed feedback
                    // is the drawable swap. When disabled, no clickable is attached, so no
                    // interactions are emitted and the list stays empty.
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    )
                } else {
                    Modifier
                }
            )
    ) {
        // factory sets the first background once. update reads enabled and the snapshot list, so a
        // change to either reruns it and swaps the drawable.
        AndroidView(
            factory = { context: Context ->
                View(context).apply {
                    setBackgroundResource(
                        when {
                            !enabled -> {
                                R.drawable.btn_payment_disabled
                            }

                            enabled && hasInteraction.isNotEmpty() -> {
                                R.drawable.btn_payment_pressed
                            }

                            else -> {
                                R.drawable.btn_payment_default
                            }
                        }
                    )
                }
            },
            modifier = Modifier.matchParentSize(),
            update = { view: View ->
                view.setBackgroundResource(
                    when {
                        !enabled -> {
                            R.drawable.btn_payment_disabled
                        }

                        enabled && hasInteraction.isNotEmpty() -> {
                            R.drawable.btn_payment_pressed
                        }

                        else -> {
                            R.drawable.btn_payment_default
                        }
                    }
                )
            }
        )

        // The content box fills the width minus small start and end spacing and is centred over
        // the background.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.Center)
                .padding(
                    start = LayoutValues.smallSpacing,
                    end = LayoutValues.smallSpacing
                )
        ) {
            content()
        }
    }
}
