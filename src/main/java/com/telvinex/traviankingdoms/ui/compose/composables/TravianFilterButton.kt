/*
 * Draws a clickable filter button: a background View that switches between a normal and a pressed
 * drawable, with the caller's content inset on top. The image overload wraps a drawable in the
 * content overload. That overload creates and remembers an interaction source and hands it to the
 * private implementation. The implementation collects press and drag interactions from the source
 * into a state list. The pressed drawable is shown whenever the button is active or that list is
 * non-empty.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.telvinex.traviankingdoms.R

@Composable
fun TravianFilterButton(
    imageRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isActive: Boolean = true
) {
    // Delegates to the content overload, with the image filling the inset content box and centered
    // in it.
    TravianFilterButton(
        onClick = onClick,
        modifier = modifier,
        isActive = isActive
    ) {
        StableImage(
            imageRes,
            Modifier
                .fillMaxSize()
                .align(Alignment.Center)
        )
    }
}

@Composable
fun TravianFilterButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // Remembered so the same source survives recomposition; a fresh instance each time would
    // restart the collector keyed on it below and lose the tracked interactions.
    val source = remember { MutableInteractionSource() }

    TravianFilterButtonImpl(
        onClick = onClick,
        interactionSource = source,
        modifier = modifier,
        isActive = isActive,
        content = content
    )
}

@Composable
private fun TravianFilterButtonImpl(
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // Tracks ongoing press and drag interactions so the pressed background can be shown.
    val interactions = remember { mutableStateListOf<Interaction>() }
    // Keyed on the source, so collection restarts only when a different source instance is passed
    // in.
    LaunchedEffect(interactionSource) {
        // Release and Cancel carry the original Press, and Stop and Cancel carry the original
        // Start, so removal targets the exact object that was added; a press adds one entry and
        // its release removes it, leaving the list empty. Other interaction types, such as hover
        // or focus, fall through the when and are ignored.
        interactionSource.interactions.collect { interaction ->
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
    // Reading the state list here makes this composable recompose whenever an entry is added or
    // removed, which refreshes the background choice.
    val hasInteraction = interactions.isNotEmpty()
    // The built-in indication is turned off, so the pressed drawable is the only visual feedback
    // on touch.
    ConstraintLayout(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
    ) {
        val (background, btnContent) = createRefs()
        // The factory picks the drawable when the View is created, and update reapplies it on
        // later recompositions, so both use the same rule: the normal drawable only when inactive
        // and untouched, otherwise pressed. For example, with isActive false a finger down shows
        // pressed and the release shows normal again.
        AndroidView(
            modifier = Modifier.constrainAs(background) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            factory = { context ->
                View(context).apply {
                    setBackgroundResource(
                        if (!isActive && !hasInteraction)
                            R.drawable.btn_queue_filter
                        else
                            R.drawable.btn_queue_filter_pressed
                    )
                }
            },
            update = { view ->
                view.setBackgroundResource(
                    if (!isActive && !hasInteraction)
                        R.drawable.btn_queue_filter
                    else
                        R.drawable.btn_queue_filter_pressed
                )
            }
        )
        Box(
            modifier = Modifier.constrainAs(btnContent) {
                // The content is inset by tinySpacing on every side, so the background's edge
                // stays visible around it.
                top.linkTo(parent.top, LayoutValues.tinySpacing)
                start.linkTo(parent.start, LayoutValues.tinySpacing)
                end.linkTo(parent.end, LayoutValues.tinySpacing)
                bottom.linkTo(parent.bottom, LayoutValues.tinySpacing)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        ) { this.content() }
    }
}
