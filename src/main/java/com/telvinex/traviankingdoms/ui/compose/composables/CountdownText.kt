/*
 * Shows a live countdown to a TravianDate as HH:MM:SS text, and switches to a finish text once no
 * time remains. Both remember functions give a State<Long> of remaining milliseconds. One updates
 * it from its own coroutine loop. The other updates it on each GlobalTick callback and also calls
 * onFinished. The text composables read that state, so each write to it redraws the text. A null
 * date gives a fixed state of zero, which shows finishText at once.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.localization.Loca

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Composable
fun CountdownText(
    date: TravianDate?,
    finishText: String,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight? = null,
) {
    var text = finishText
    val state = rememberCountdownTimerState(date)

    // Zero remaining time keeps finishText. A positive value such as 3,661,000 ms is formatted by
    // HHMMSS instead.
    if (getRemainingMillis(state) > 0) {
        text = AbsoluteTimeFormat.HHMMSS.format(getRemainingMillis(state))
    }

    Text(text, modifier = modifier, fontWeight = fontWeight)
}

@Composable
fun CountdownText(
    stringKey: Int,
    countdownKey: String,
    date: TravianDate?,
    finishText: String,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign = TextAlign.Center,
    color: Color = Color.Unspecified,
    vararg args: Any,
) {
    val state = rememberCountdownTimerState(date)
    // The formatted remaining time is passed to loca.getString before the caller's formatArgs.
    // Once the time reaches zero, finishText is used without localization.
    val string = if (getLocalizedRemainingMillis(state) > 0) {
        loca.getString(
            stringKey,
            countdownKey,
            AbsoluteTimeFormat.HHMMSS.format(getLocalizedRemainingMillis(state)),
            *args,
        )
    } else {
        finishText
    }

    Text(string, modifier = modifier, color = color, fontWeight = fontWeight, textAlign = textAlign)
}

/**
 * Updates the internal state that represents the time remaining until the given date.
 */
@Composable
fun rememberCountdownTimerState(date: TravianDate?): State<Long> {
    if (date != null) {
        // Keyed on date, so a new date starts from its own remaining time instead of keeping the
        // old value.
        val remainingMillis = remember(date) {
            mutableLongStateOf(date.millisUntil())
        }
        LaunchedEffect(date) {
            launch(Dispatchers.Default) {
                // The loop ends when the value reaches zero, or when the effect is cancelled
                // because date changed or the composable left composition.
                while (isActive && remainingMillis.longValue > 0) {
                    remainingMillis.longValue = date.millisUntil().coerceAtLeast(0L)
                    // Waits at most one second but never longer than the time left. For example,
                    // 400 ms left gives a 400 ms delay, so zero is shown on time.
                    delay(1000L.coerceAtMost(remainingMillis.longValue))
                }
            }
        }
        return remainingMillis
    } else {
        val noMillis = remember {
            mutableLongStateOf(0L)
        }
        return noMillis
    }
}

@Composable
fun rememberCountdownTimerState(
    date: TravianDate?,
    globalTick: GlobalTick,
    onFinished: () -> Unit = {},
): State<Long> {
    if (date != null) {
        val remainingMillis = remember(date) {
            mutableLongStateOf(date.millisUntil())
        }
        // Keyed on date: stops onFinished from running again on later ticks after zero is reached,
        // and a new date is finished once of its own.
        var finished by remember(date) { mutableStateOf(false) }
        DisposableEffect(date, globalTick) {
            fun onTickUpdate(globalTick: GlobalTick) {
                // The value changes only when globalTick fires. Until then it keeps the value
                // computed when it was remembered.
                remainingMillis.longValue = date.millisUntil().coerceAtLeast(0L)
                if (remainingMillis.longValue <= 0 && !finished) {
                    finished = true
                    onFinished()
                }
            }

            val listener: GlobalTick.OnTickListener = GlobalTick.OnTickListener { onTickUpdate(it) }
            // onDispose below removes this same listener when date or globalTick changes, or when
            // composition ends.
            globalTick.addWeakRefOnTickListener(listener)
            onDispose {
                globalTick.removeWeakRefOnTickListener(listener)
            }
        }

        return remainingMillis
    } else {
        val noMillis = remember {
            mutableLongStateOf(0L)
        }
        return noMillis
    }
}

/**
 * Positive for a future date. It is measured against a new TravianDate() created at each call.
 */
private fun TravianDate.millisUntil() = (this.serverTimeUTC - TravianDate().serverTimeUTC)

private fun getRemainingMillis(state: State<Long>) = state.value

private fun getLocalizedRemainingMillis(state: State<Long>) = state.value
