/*
 * Draws badge-style labels for shop items in Compose. End-aligned labels hold an icon or text;
 * start-aligned labels hold text, optionally with a static or animated clock and a live countdown.
 * The public functions unpack a LabelConfig into a gradient, a background color and a text color,
 * then pass them to private overloads. For end labels these all end in one Column-based layout
 * that takes the inner content as a lambda. For start labels a LabelType variant sets the first
 * text, whether a ticking coroutine runs, the room left in the row and which icon ClockIcon draws
 * over that room.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.getLabelForTimeLeft
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.AnimatedWebPImage
import kotlinx.coroutines.delay

/**
 * Shared labels for shop items.
 */

private val edgeOffset = 6.dp

/**
 * Picks the icon by label variant. A countdown gets the animated watch, with the static watch as
 * its placeholder; a plain clock gets only the static watch. WithoutClock composes nothing, so the
 * clock reference in StartAlignedLabel has no content and the row reserves no space for it.
 */
@Composable
private fun ClockIcon(
    labelType: LabelType,
    modifier: Modifier,
) {
    when (labelType) {
        is LabelType.WithClock.WithCountdown -> {
            val placeholder = painterResource(R.drawable.ic_premium_shop_watch)
            AnimatedWebPImage(
                R.drawable.ic_premium_shop_watch_animated,
                modifier,
                scale = ContentScale.Fit,
                painter = placeholder,
            )
        }

        is LabelType.WithClock.WithoutCountdown -> {
            StableImage(
                resId = R.drawable.ic_premium_shop_watch,
                modifier = modifier,
                contentScale = ContentScale.Fit
            )
        }

        is LabelType.WithoutClock -> { // Nothing to display, just a text
        }
    }
}

/**
 * A label with an icon which is displayed on the end of an item.
 */
@Composable
fun EndAlignedLabel(
    iconRes: Int,
    verticalAlignment: VerticalLabelAlignment,
    modifier: Modifier = Modifier,
    labelText: String? = null,
    config: LabelConfig = LabelConfig.WhiteIsh,
) {
    // Icon variant: the icon is cropped to a fixed 24dp square and becomes the content of the
    // shared end-label layout.
    EndAlignedLabel(
        verticalAlignment = verticalAlignment,
        modifier = modifier,
        labelText = labelText,
        gradientStops = config.outerPanelGradient,
        backgroundColor = config.textBackground,
        textColor = config.textColor,
    ) {
        StableImage(
            resId = iconRes,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * A text label which is displayed on the end of an item. The alignment indicates the position.
 */
@Composable
fun EndAlignedLabel(
    text: String,
    verticalAlignment: VerticalLabelAlignment,
    modifier: Modifier = Modifier,
    labelText: String? = null,
    config: LabelConfig = LabelConfig.WhiteIsh,
) {
    // Text variant: passes the text to the private overload that wraps it in a Text, with the
    // config's colors passed through unchanged.
    EndAlignedLabel(
        infoRegularText = text,
        verticalAlignment = verticalAlignment,
        modifier = modifier,
        labelText = labelText,
        gradientStops = config.outerPanelGradient,
        backgroundColor = config.textBackground,
        textColor = config.textColor,
    )
}

/**
 * Builds the Text content for the shared layout. It uses the same textColor as the optional
 * labelText, so both parts of the row match.
 */
@Composable
private fun EndAlignedLabel(
    infoRegularText: String,
    verticalAlignment: VerticalLabelAlignment,
    modifier: Modifier = Modifier,
    labelText: String? = null,
    gradientStops: Array<Pair<Float, Color>> = gradientStopsA,
    backgroundColor: Color = colorPale,
    textColor: Color = Color.Black,
) {

    EndAlignedLabel(
        verticalAlignment = verticalAlignment,
        modifier = modifier,
        labelText = labelText,
        gradientStops = gradientStops,
        backgroundColor = backgroundColor,
        textColor = textColor,
    ) {
        // Allow line breaks after hyphens
        val processedText = infoRegularText.insertLineBreaks()
        Text(
            text = processedText,
            modifier = Modifier.padding(4.dp, 0.dp),
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}

/**
 * Shared end-label layout. An outer box is clipped to endLabelShape and filled with the vertical
 * gradient. Inside it sits a row with an optional labelText and then an inner rounded box in
 * backgroundColor holding the caller's content.
 */
@Composable
private fun EndAlignedLabel(
    verticalAlignment: VerticalLabelAlignment,
    modifier: Modifier = Modifier,
    labelText : String ? = null,
    gradientStops: Array<Pair<Float, Color>> = gradientStopsA,
    backgroundColor: Color = colorPale,
    textColor: Color = Color.Black,
    content: @Composable BoxScope.() -> Unit,
) {
    // One value of 4 sets the outer padding, the inner box's corner radius and the inner box's
    // horizontal padding.
    @Suppress("MagicNumber") val px = 4
    Column(modifier = modifier) {

        // A 6dp spacer before the box for Top, or after it for Bottom, keeps the badge off that
        // edge of the Column. This is the same distance as edgeOffset in the start label.
        if (verticalAlignment == VerticalLabelAlignment.Top) {
            Spacer(modifier = Modifier.size(6.dp))
        }


        // Modifier order matters here: clipping before background keeps the gradient inside the
        // shape, and padding after background puts the 4dp gap inside the colored area.
        Box(
            modifier = Modifier
                .dropShadow1()
                .clip(endLabelShape)
                .background(brush = Brush.verticalGradient(*gradientStops))
                .padding(px.dp)
        ) {

            Row {

                // When labelText is given it sits on the gradient itself, outside the inner
                // colored box, with 2dp before that box.
                if (labelText != null) {
                    Text(text = labelText, color = textColor, fontSize = 13.sp)
                    Spacer(Modifier.size(2.dp))
                }
                // background of the content
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(px.dp))
                        .background(backgroundColor)
                        .padding(horizontal = px.dp, vertical = 0.dp)
                ) {
                    content()
                }
            }

        }
        if (verticalAlignment == VerticalLabelAlignment.Bottom) {
            Spacer(modifier = Modifier.size(6.dp))
        }

    }
}

/**
 * Plain-text start label: WithoutClock means no clock icon, no reserved space and no countdown
 * effect.
 */
@Composable
fun StartAlignedLabel(
    text: String,
    verticalAlignment: VerticalLabelAlignment,
    modifier: Modifier = Modifier,
    config: LabelConfig = LabelConfig.WhiteIsh,
) {
    StartAlignedLabel(
        labelType = LabelType.WithoutClock(text = text),
        verticalAlignment = verticalAlignment,
        modifier = modifier,
        outerPanelGradient = config.outerPanelGradient,
        textBackground = config.textBackground,
        textColor = config.textColor,
    )
}

/**
 * A generic label, optionally with a clock or a countdown.
 */
@Composable
private fun StartAlignedLabel(
    labelType: LabelType,
    verticalAlignment: VerticalLabelAlignment,
    modifier: Modifier = Modifier,
    outerPanelGradient: Array<Pair<Float, Color>> = gradientStopsA,
    textBackground: Color = colorPale,
    textColor: Color = Color.Black
) {
    // Start label. Its text comes from remembered state, which a countdown effect may keep
    // updating. The clock icon is laid over the front of the text panel through constraint
    // references.
    val context = LocalContext.current
    val loca = Loca.createLocaInstance(context)
    // The state is keyed on labelType, so a new label type restarts the text from its variant. For
    // a countdown, the first text is the time left from its date to the current moment.
    var text by remember(labelType) {
        mutableStateOf(
            when (labelType) {
                is LabelType.WithClock.WithCountdown -> getLabelForTimeLeft(
                    labelType.date, TravianDate(), loca
                )

                is LabelType.WithoutClock -> labelType.text
                is LabelType.WithClock.WithoutCountdown -> labelType.text
            }
        )
    }
    // Not keyed, so this value survives a change of labelType. Its only job is to serve as the
    // effect key that restarts the countdown.
    var currentTime by remember { mutableStateOf(TravianDate().getServerTimeUTC()) }
    if (labelType is LabelType.WithClock.WithCountdown) {
        // Restarts with every new time, so the countdown ticks once a second until it expires
        LaunchedEffect(key1 = currentTime, key2 = labelType) {
            val now = TravianDate()
            // Once the expiry date is no longer after now, the effect returns without changing
            // currentTime. No further restart happens, and the last text written stays on screen.
            if (labelType.date.after(now)) {
                delay(1000)
                // The text is computed with a moment taken after the one-second delay. The new
                // currentTime that follows triggers the next tick.
                val afterDelay = TravianDate()
                text = getLabelForTimeLeft(labelType.date, afterDelay, loca)
                currentTime = afterDelay.getServerTimeUTC()
            }
        }
    }

    // The 4dp outer padding and the text box's horizontal padding share this value. The text box's
    // corner radius comes from gap instead.
    val pxSize = 4

    ConstraintLayout(modifier = modifier) {

        val (container, clock) = createRefs()

        val containerModifier = Modifier
            .dropShadow1()
            .clip(startLabelShape)
            .background(brush = Brush.verticalGradient(*outerPanelGradient))
            .padding(pxSize.dp)
            .constrainAs(container) {
                // The panel always starts at the parent's start edge. Only its vertical anchor
                // depends on the alignment, with an inset of edgeOffset from that edge.
                start.linkTo(parent.start)
                when (verticalAlignment) {
                    VerticalLabelAlignment.Top -> top.linkTo(parent.top, margin = edgeOffset)
                    VerticalLabelAlignment.Bottom -> bottom.linkTo(
                        parent.bottom, margin = edgeOffset
                    )
                }
            }
        Box(
            containerModifier
        ) {

            Row {
                // leaves room for the clock icon
                if (labelType is LabelType.WithClock) {
                    // The 32dp spacer begins inside the 4dp padding, so the text box starts at
                    // 36dp. The 30dp clock placed at 3dp spans 3 to 33dp and fits in front of the
                    // text box.
                    Spacer(Modifier.width(32.dp))
                }
                // background of the text
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(gap))
                        .background(textBackground)
                        .padding(horizontal = pxSize.dp, vertical = 0.dp)
                ) {
                    // Line breaks are inserted at display time, so the countdown text from
                    // getLabelForTimeLeft can also wrap after hyphens.
                    Text(
                        text = text.insertLineBreaks(),
                        color = textColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
            }

        }

        // The clock is linked to both the top and bottom of the container, which centers it
        // vertically on the panel whatever the text height. It is declared after the panel, so it
        // is drawn on top of it.
        val clockModifier = Modifier
            .size(30.dp)
            .padding(1.dp)
            .constrainAs(clock) {
                start.linkTo(parent.start, margin = 3.dp)
                top.linkTo(container.top)
                bottom.linkTo(container.bottom)
            }
        // For WithoutClock the clock reference is constrained but nothing is drawn.
        ClockIcon(labelType, clockModifier)
    }
}

/**
 * Static clock variant: the icon is shown and space is reserved for it, but the given text never
 * changes.
 */
@Composable
fun StartAlignedLabelWithClock(
    text: String,
    verticalAlignment: VerticalLabelAlignment,
    modifier: Modifier = Modifier,
    config: LabelConfig = LabelConfig.WhiteIsh,
) {
    StartAlignedLabel(
        labelType = LabelType.WithClock.WithoutCountdown(text = text),
        verticalAlignment = verticalAlignment,
        modifier = modifier,
        outerPanelGradient = config.outerPanelGradient,
        textBackground = config.textBackground,
        textColor = config.textColor,
    )
}

/**
 * Countdown variant: the text is derived from expiryTimeStamp and updated about once a second
 * until that time passes.
 */
@Composable
fun StartAlignedLabelWithCountdown(
    expiryTimeStamp: TravianDate,
    verticalAlignment: VerticalLabelAlignment,
    modifier: Modifier = Modifier,
    config: LabelConfig = LabelConfig.WhiteIsh
) {
    StartAlignedLabel(
        labelType = LabelType.WithClock.WithCountdown(date = expiryTimeStamp),
        verticalAlignment = verticalAlignment,
        modifier = modifier,
        outerPanelGradient = config.outerPanelGradient,
        textBackground = config.textBackground,
        textColor = config.textColor,
    )
}

// Adds a zero-width space after each hyphen so long labels can wrap there
private fun String.insertLineBreaks(): String = replace("-", "-\u200b")
