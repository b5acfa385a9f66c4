/*
 * Shows a localized string that embeds the current server time shifted by a fixed offset, and
 * re-renders it about once a second. rememberCountupTimerState keeps the shifted date in Compose
 * state, and a LaunchedEffect loop overwrites it every second. Each write recomposes CountupText,
 * which formats the string again through loca.getString. A new differenceMS value resets both the
 * stored date and the loop.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Composable
fun CountupText(
    stringId: Int,
    countupKey: String,
    differenceMS: Long,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign = TextAlign.Center,
    color: Color = Color.Unspecified,
    vararg args: Any
) {
    // CountupText reads the state value through getCountupDate during composition, which
    // subscribes it to every tick and re-runs the Text formatting.
    val date = rememberCountupTimerState(differenceMS = differenceMS)

    Text(
        text = loca.getString(stringId, countupKey, getCountupDate(date), *args),
        modifier = modifier,
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign
    )
}

private fun getCountupDate(state: State<TravianDate>): TravianDate {
    return state.value
}

private fun createOffsetDate(differenceMS: Long): TravianDate {
    // For example, a server time of 1,000,000 ms with differenceMS 5,000 gives 1,005,000. A
    // negative offset gives an earlier time.
    return TravianDate(TravianDate().serverTimeUTC + differenceMS)
}

@Composable
fun rememberCountupTimerState(
    differenceMS: Long
) : State<TravianDate> {
    // The state is keyed on differenceMS, so a new offset starts from a freshly computed date
    // instead of keeping the old one.
    val date = remember(differenceMS) { mutableStateOf(createOffsetDate(differenceMS)) }

    // Compose cancels this effect when the caller leaves composition or differenceMS changes. The
    // isActive check then ends the loop.
    LaunchedEffect(differenceMS) {
        // The inner launch is a child of the effect's coroutine, so it is cancelled with it while
        // its ticks run on Dispatchers.Default.
        launch(Dispatchers.Default) {
            // Refresh the offset server time once per second while the effect is active
            while (isActive) {
                date.value = createOffsetDate(differenceMS)
                delay(1000L)
            }
        }
    }

    return date
}
