/*
 * Builds card-style content boxes: a column with an optional header strip on a card background,
 * above a body strip whose background depends on whether a header is shown. The two public
 * variants fill the header slot. One shows a bold title with a clickable info icon, the other a
 * title alone. Both hand layout to contentBoxLayout, which owns the backgrounds, the pixel insets
 * and the body padding, and draws the caller's BoxScope content only when the body is enabled.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.modifier.withCardBackground
import com.telvinex.traviankingdoms.ui.compose.modifier.withOffsetCardBackground
import com.telvinex.traviankingdoms.ui.compose.modifier.withRaisedCardBackground

@Composable
fun contentBoxWithInfoHeader(
    modifier: Modifier = Modifier,
    shouldShowHeader:Boolean = true,
    headerText: String,
    onInfoIconClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    contentBoxLayout(modifier =  modifier, shouldShowHeader = shouldShowHeader, shouldShowBody = true, headerContent = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The weighted title is measured after the icon and the spacer, so it takes only the
            // width left over and a long title wraps instead of pushing the icon out of the row.
            Text(
                text = headerText,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp
            )
            // The icon is the only tappable element here, and a tap goes straight to
            // onInfoIconClick with no state kept in this composable.
            StableImage(
                resId = R.drawable.ic_info,

                modifier = Modifier
                    .size(LayoutValues.xxLargeSpacing)
                    .clickable { onInfoIconClick() }
            )
            // The trailing spacer keeps the icon from touching the end edge of the header strip.
            Spacer(modifier = Modifier.width(LayoutValues.smallSpacing))
        }
    }, content = content)
}

/**
 * With the default empty headerText and shouldShowHeader true, the header strip is still drawn,
 * holding an empty Text that keeps its fixed 8/6 dp padding.
 */
@Composable
fun contentBoxWithHeaderText(
    modifier: Modifier = Modifier,
    shouldShowHeader:Boolean = true,
    shouldShowBody:Boolean = true,
    headerText: String = "",
    headerPadding: Dp = LayoutValues.smallSpacing,
    content: @Composable BoxScope.() -> Unit
) {
    // The headerPadding passed here is applied by contentBoxLayout around the body content, not
    // the header; the title keeps its own fixed padding.
    contentBoxLayout(
        modifier = modifier,
        shouldShowHeader = shouldShowHeader,
        shouldShowBody = shouldShowBody,
        headerPadding = headerPadding,
        headerContent = {
            Text(
                text = headerText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp
            )
        },
        content = content
    )
}

@Composable
fun contentBoxLayout(
    modifier: Modifier = Modifier,
    shouldShowHeader:Boolean = true,
    shouldShowBody:Boolean = true,
    headerPadding: Dp = LayoutValues.smallSpacing,
    headerContent: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // Density is read once so every 2 px inset becomes the same dp value; at density 2.0 each
    // inset is 1 dp, and at 3.0 about 0.67 dp.
    val density = LocalDensity.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header box pads only start, top and end, so its card background meets the body strip
        // with no gap below it.
        if (shouldShowHeader) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .withCardBackground()
                    // 2 px inset on start, top and end, converted to dp
                    .padding(with(density) { 2.toDp() }, with(density) { 2.toDp() }, with(density) { 2.toDp() }, 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                headerContent()
            }
        }

        // The body box is always laid out, even when shouldShowBody is false, so its background
        // still shows as a thin strip at least 2 px tall. The raised background is used under a
        // header and the offset one when the box stands alone.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (shouldShowHeader) Modifier.withRaisedCardBackground() else Modifier.withOffsetCardBackground())
                .padding(with(density) { 2.toDp() }, with(density) { 2.toDp() }, with(density) { 2.toDp() }, 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (shouldShowBody) {
                // headerPadding pads all four sides of the body content inside the inset
                // background.
                Box(modifier = Modifier.padding(headerPadding), contentAlignment = Alignment.TopStart) {
                    content()
                }
            }
        }
    }
}
