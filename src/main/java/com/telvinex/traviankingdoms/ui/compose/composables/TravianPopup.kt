/*
 * Draws a popup card as a column of two stacked parts: a fixed 48dp header with a nine-patch
 * background, a centered bold title and a close icon, then a body whose nine-patch background
 * stretches to whatever size the caller's content takes. Header and body paddings are pixel counts
 * turned into dp through the current density. The popup does not hide itself; tapping the icon
 * only calls onCloseButtonClick, so the caller must own visibility.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.telvinex.traviankingdoms.R

@Composable
fun TravianPopup(
    titleText: String,
    onCloseButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The caller's modifier applies only to this outer column; header and body each fill its
    // width.
    Column(
        modifier = modifier,
    ) {
        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
        ) {
            // Background
            NinePatchImage(ninePatchRes = R.drawable.bg_card_header_condensed, Modifier.fillMaxSize())

            // Title and close icon; paddings are given in pixels
            with(LocalDensity.current) {
                // toDp treats these integers as pixels, so at density 2.0 the 12px side padding
                // becomes 6dp; the 14px top and 8px bottom come out of the fixed 48dp header
                // height.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 12.toDp(), top = 14.toDp(), end = 12.toDp(), bottom = 8.toDp()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Matching spacers on both ends keep the row symmetric.
                    Spacer(Modifier.width(LayoutValues.mediumSpacing))

                    // Invisible placeholder that keeps the title centered against the close icon
                    StableImage(resId = R.drawable.popup_close, Modifier.size(24.dp).alpha(0f))

                    // weight(1f) gives the title all width left after spacers and both icons, and
                    // maxLines = 1 keeps a long title from growing past the fixed header height.
                    Text(
                        text = titleText,
                        modifier = Modifier.weight(1f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )

                    // Only this visible icon is clickable, with a 24dp touch area.
                    StableImage(
                        resId = R.drawable.popup_close,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(onClick = onCloseButtonClick)
                    )
                    Spacer(Modifier.width(LayoutValues.mediumSpacing))
                }
            }
        }

        // Content
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (background, contentRef) = createRefs()
            // Linked to all four parent edges with fillToConstraints, the background takes the
            // size the content gives the layout rather than its own size.
            NinePatchImage(
                ninePatchRes = R.drawable.bg_card_body,
                Modifier.constrainAs(background) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            )

            // Paddings are given in pixels
            with(LocalDensity.current) {
                // Linked to all edges without fillToConstraints, this box wraps its content and
                // sets the body's height; it has no top padding.
                Box(
                    modifier = Modifier
                        .constrainAs(contentRef) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        }
                        .padding(start = 14.toDp(), end = 14.toDp(), bottom = 15.toDp()),
                ) {
                    // Content runs in the Box's BoxScope, so callers can use align inside it.
                    content()
                }
            }
        }

    }
}
