/*
 * Renders the visibility settings for a field message: a dropdown of visibility options, followed
 * by extra controls that depend on the chosen option. The caller owns the chosen option. Each
 * control only reports a replacement through onOptionChange, usually a copy of the current option
 * with one field changed. The caller must pass that result back as selectedOption before anything
 * on screen changes. The only state kept here is whether each dropdown menu is open. Player choice
 * is handed off to onChoosePlayerButtonClick.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.util.localization.Loca

@Composable
fun FieldMessageVisibility(
    options: List<VisibilityOption>,
    selectedOption: VisibilityOption,
    onOptionChange: (VisibilityOption) -> Unit,
    onChoosePlayerButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The header text comes from a string resource, and every control below is stacked in one
    // full-width column.
    contentBoxWithHeaderText(modifier, headerText = stringResource(2131953123)) {
        Column(modifier = Modifier.fillMaxWidth()) {
            VisibilitySelector(options, selectedOption, onOptionChange = onOptionChange)
            // The gap is added only when a control follows the selector, because the Me option
            // renders nothing below it.
            if (selectedOption != VisibilityOption.Me) {
                Spacer(modifier = Modifier.height(12.dp))
            }
            // The branch depends on the option's runtime type, so Kingdom, Player and
            // SecretSociety values pick their controls whatever fields they carry.
            when(selectedOption) {
                VisibilityOption.Me -> {}
                is VisibilityOption.Kingdom -> DurationSelector(duration = selectedOption.duration, modifier= Modifier.fillMaxWidth()) {
                    // The copy keeps every other field of the Kingdom option and replaces only the
                    // duration, so the caller receives a complete option.
                    onOptionChange(selectedOption.copy(duration = it))
                }
                is VisibilityOption.Player -> PlayerSelector(selectedOption, Modifier.fillMaxWidth(), onChoosePlayerButtonClick)
                is VisibilityOption.SecretSociety -> {
                    // SecretSociety shows both a duration and a society control, and each one
                    // edits its own field of the same option.
                    DurationSelector(duration = selectedOption.duration, modifier= Modifier.fillMaxWidth()) {
                        onOptionChange(selectedOption.copy(duration = it))
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    SocietySelector(player = selectedOption, modifier = Modifier.fillMaxWidth()) {
                        // Only the society id changes here; the societies list is carried over
                        // unchanged by the copy.
                        onOptionChange(selectedOption.copy(societyId = it))
                    }
                }
            }
        }
    }
}

@Composable
private fun VisibilitySelector(options: List<VisibilityOption>, option: VisibilityOption, modifier: Modifier = Modifier, onOptionChange: (VisibilityOption) -> Unit) {
    // Open state is remembered separately by each selector instance, so opening one menu never
    // opens another.
    val isMenuOpen = remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        // The button shows the label of the current option, and tapping it only opens the menu.
        TravianSelectionButton(text = stringResource(id = option.textId), onClick = {isMenuOpen.value = true}, modifier = Modifier.fillMaxWidth())
        DropdownMenu(expanded = isMenuOpen.value, onDismissRequest = {isMenuOpen.value = false}) {
            // Menu entries follow the order of the given options list. Choosing an entry reports
            // it and closes the menu, even if it equals the current option.
            options.forEach { item ->
                DropdownMenuItem(onClick = {
                    onOptionChange(item)
                    isMenuOpen.value = false
                }) {
                    Text(text = stringResource(id = item.textId))
                }
            }
        }
    }
}

@Composable
private fun PlayerSelector(player: VisibilityOption.Player, modifier: Modifier = Modifier, onClick: () -> Unit) {
    contentBoxWithHeaderText(modifier = modifier, headerText = stringResource(2131953689)) {
        // A player option with a null playerName shows a fallback string resource instead of a
        // name.
        TravianSelectionButton(text = player.playerName ?: stringResource(2131953690), onClick = onClick, modifier = Modifier.fillMaxWidth())
    }
}

@Composable
private fun SocietySelector(player: VisibilityOption.SecretSociety, modifier: Modifier = Modifier, onChange: (Int) -> Unit) {
    val isMenuOpen = remember { mutableStateOf(false) }
    contentBoxWithHeaderText(modifier = modifier, headerText = stringResource(2131953691)) {
        // first throws if no society in the list has the option's societyId, so that id must
        // always be one of the listed societies.
        val selectedSociety = player.societies.first {
            it.societyId == player.societyId
        }
        TravianSelectionButton(text = selectedSociety.name, onClick = {isMenuOpen.value = true}, modifier = Modifier.fillMaxWidth())
        DropdownMenu(expanded = isMenuOpen.value, onDismissRequest = {isMenuOpen.value = false}) {
            player.societies.forEach { item ->
                DropdownMenuItem(onClick = {
                    onChange(item.societyId)
                    isMenuOpen.value = false
                }) {
                    Text(text = item.name)
                }
            }
        }
    }
}

@Composable
private fun DurationSelector(duration: Duration, modifier: Modifier = Modifier, onChange: (Duration) -> Unit) {
    val loca = Loca.createLocaInstance(LocalContext.current)
    val isMenuOpen = remember { mutableStateOf(false) }
    contentBoxWithHeaderText(modifier = modifier, headerText = stringResource(2131953688)) {
        // The duration number is turned into text and passed to the localized string under the
        // "hours" key, so a duration of 12 supplies "12".
        TravianSelectionButton(text = loca.getString(2131953692, "hours", duration.duration.toString()), onClick = { isMenuOpen.value = true}, modifier = Modifier.fillMaxWidth())
        DropdownMenu(expanded = isMenuOpen.value, onDismissRequest = {isMenuOpen.value = false}) {
            // Every Duration constant is offered, in declaration order, regardless of the current
            // value.
            Duration.values().forEach { item ->
                DropdownMenuItem(onClick = {
                    onChange(item)
                    isMenuOpen.value = false
                }) {
                    Text(text = loca.getString(2131953692, "hours", item.duration.toString()))
                }
            }
        }
    }
}
