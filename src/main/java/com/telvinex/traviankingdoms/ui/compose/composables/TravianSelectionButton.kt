/*
 * Renders a clickable card-style button whose background drawable changes between normal, pressed
 * and disabled looks, with an optional expand-more indicator. Both public overloads create a
 * remembered MutableInteractionSource and pass it to the private implementation. The
 * implementation collects that source's press and drag events into a state list, and shows the
 * pressed drawable while the list is non-empty or the button is selected. A ConstraintLayout
 * stacks a platform View background under padded content.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.telvinex.traviankingdoms.R

@Composable
fun TravianSelectionButton(
	text: String,
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	showDropdownIndicator: Boolean = false
) {
	// This overload never passes isSelected, so it defaults to false and the pressed look appears
	// only while the button is touched or dragged.
	TravianSelectionButtonImpl(
		onClick = onClick,
		interactionSource = remember { MutableInteractionSource() },
		modifier = modifier,
		isEnabled = enabled,
		showDropdownIndicator = showDropdownIndicator
	) {
		Text(
			text = text,
			textAlign = TextAlign.Center
		)
	}
}

@Composable
fun TravianSelectionButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	selected: Boolean = false,
	showDropdownIndicator: Boolean = false,
	content: @Composable BoxScope.() -> Unit
) {
	TravianSelectionButtonImpl(
		onClick = onClick,
		interactionSource = remember { MutableInteractionSource() },
		modifier = modifier,
		isEnabled = enabled,
		isSelected = selected,
		showDropdownIndicator = showDropdownIndicator,
		content = content
	)
}

@Composable
private fun TravianSelectionButtonImpl(
	onClick: () -> Unit,
	interactionSource: MutableInteractionSource,
	modifier: Modifier = Modifier,
	isEnabled: Boolean = true,
	isSelected: Boolean = false,
	showDropdownIndicator: Boolean = false,
	content: @Composable BoxScope.() -> Unit
) {
	// Each Release or Cancel removes the Press or Start object it refers to, so the exact entry
	// that was added is removed. For example, press then release changes the list from [press] to
	// [], and the normal drawable returns.
	val interactions = remember { mutableStateListOf<Interaction>() }

	// Track ongoing press and drag interactions to show the pressed background
	LaunchedEffect(interactionSource) {
		interactionSource.interactions.collect { interaction ->
			when (interaction) {
				is PressInteraction.Press ->
					interactions.add(interaction)
				is PressInteraction.Release ->
					interactions.remove(interaction.press)
				is PressInteraction.Cancel ->
					interactions.remove(interaction.press)
				is DragInteraction.Start ->
					interactions.add(interaction)
				is DragInteraction.Stop ->
					interactions.remove(interaction.start)
				is DragInteraction.Cancel ->
					interactions.remove(interaction.start)
			}
		}
	}

	// Reading the snapshot list during composition makes every add or remove trigger
	// recomposition, which reruns the AndroidView update block.
	val hasInteraction = interactions.isNotEmpty()

	ConstraintLayout(
		modifier = modifier.clickable(
			interactionSource = interactionSource,
			indication = null,
			enabled = isEnabled,
			onClick = onClick
		)
	) {
		val (background, contentRef, dropdown) = createRefs()

		AndroidView(
			factory = { context ->
				View(context).apply {
					setBackgroundResource(
						when {
							// Disabled is checked first, so a selected but disabled button still
							// shows the disabled drawable.
							!isEnabled -> R.drawable.btn_card_box_disabled
							hasInteraction || isSelected -> R.drawable.btn_card_box_pressed
							else -> R.drawable.btn_card_box
						}
					)
				}
			},
			modifier = Modifier.constrainAs(background) {
				top.linkTo(parent.top)
				start.linkTo(parent.start)
				end.linkTo(parent.end)
				bottom.linkTo(parent.bottom)
				// The background stretches to the parent's size, which comes from the padded
				// content.
				width = Dimension.fillToConstraints
				height = Dimension.fillToConstraints
			}
		) { view ->
			view.setBackgroundResource(
				when {
					!isEnabled -> R.drawable.btn_card_box_disabled
					hasInteraction || isSelected -> R.drawable.btn_card_box_pressed
					else -> R.drawable.btn_card_box
				}
			)
		}

		Box(
			modifier = Modifier.constrainAs(contentRef) {
				// The 8dp margin on every side makes the background 16dp wider and taller than the
				// content.
				val padding = 8.dp
				top.linkTo(parent.top, margin = padding)
				start.linkTo(parent.start, margin = padding)
				end.linkTo(parent.end, margin = padding)
				bottom.linkTo(parent.bottom, margin = padding)
			},
			contentAlignment = Alignment.Center,
			content = content
		)

		if (showDropdownIndicator) {
			// The indicator is linked only to the top, start and bottom edges. It is drawn over
			// the start side and does not move the content.
			StableImage(
				R.drawable.ic_expand_more_black,
				modifier = Modifier.constrainAs(dropdown) {
					top.linkTo(parent.top)
					start.linkTo(parent.start, margin = LayoutValues.extraSmallSpacing)
					bottom.linkTo(parent.bottom)
				}
			)
		}
	}
}
