/*
 * Renders a list of hero item auctions as cards, each showing the item, the current highest bid,
 * the highest bidder and the remaining time. HeroAuctionList lays out one HeroAuction per entry
 * and asks for more entries once the last card has been composed. HeroAuction creates one
 * interaction source and hands it to HeroAuctionImpl, which both uses it for the card's click and
 * collects from it to know whether the card is being pressed or dragged. The pressed state,
 * whether the end time is still valid and the auction's open flag then pick the card's background
 * drawable through setBackgroundResourceByState.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseHeroAuctionViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlin.math.floor

@Composable
internal fun HeroAuction(
    auction: BaseHeroAuctionViewModel.Auction,
    onClick: () -> Unit,
    onPlayerNameClick: () -> Unit,
    globalTick: GlobalTick,
    modifier: Modifier = Modifier,
    onFinished: () -> Unit = {}
) {
    // The source is remembered so it survives recomposition; the same instance must reach both the
    // clickable modifier and the collector in HeroAuctionImpl, or the pressed background would
    // never switch.
    val interactionSource = remember { MutableInteractionSource() }
    HeroAuctionImpl(
        auction = auction,
        onClick = onClick,
        onPlayerNameClick = onPlayerNameClick,
        globalTick = globalTick,
        interactionSource = interactionSource,
        modifier = modifier,
        onFinished = onFinished
    )
}

@Composable
private fun HeroAuctionImpl(
    auction: BaseHeroAuctionViewModel.Auction,
    onClick: () -> Unit,
    onPlayerNameClick: () -> Unit,
    globalTick: GlobalTick,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
    onFinished: () -> Unit = {}
) {
    // Currently active press and drag interactions
    val interactions = remember { mutableStateListOf<Interaction>() }
    // Keyed on the source, so collection restarts only if a different source is passed in. Release
    // and Cancel events remove the exact Press or Start object they refer to, so the list holds
    // only gestures still in progress.
    LaunchedEffect(interactionSource) {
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

    // A null end time becomes -1 so it falls through to the ended branch below.
    val ms = auction.timeEndMs ?: -1L
    val minutes = floor(ms.toDouble() / 60000.0).toLong()
    // Reading the state list here makes the card recompose, and the background update, whenever a
    // gesture begins or ends.
    val isPressed = interactions.isNotEmpty()
    // Both a known end time and a positive remaining time are needed; otherwise the card is not
    // clickable and gets the non-clickable background.
    val isTimeValid = auction.timeEnd != null && ms > 0
    val loca = Loca.createLocaInstance(LocalContext.current)
    val itemName = loca.run {
        val mainItemName = getHeroItemName(auction.itemTypeId)
        // For amounts above one the item name is put into a template through the named
        // placeholders "amount" and "itemName"; a null result becomes an empty string.
        if (auction.amount > 1) {
            getString(
                R.string.quested_x_times,
                "amount", auction.amount,
                "itemName", mainItemName
            )
        } else mainItemName
    } ?: ""
    // With no bidder name the localized no-bid text is shown instead.
    val highestBidderName = auction.highestBidderName ?: loca.getString(R.string.no_bid_yet)
    // The time label is picked by size. For example, 7,200,000 ms gives 120 minutes, over 60, so
    // hours = 2; 1,800,000 ms gives 30 minutes and the minutes text; 300,000 ms gives 5 minutes,
    // so a live HH:MM:SS countdown is shown; 0 or the -1 default gives the ended text.
    val time = loca.run {
        // Hours are floored, so 61 to 119 minutes all show as 1 hour.
        if (minutes > 60) getString(R.string.hours_x, "hours", floor(ms.toDouble() / 3600000.0).toLong())
        else if (minutes > 10) getString(R.string.minutes_x, "minutes", minutes)
        else if (ms > 0) {
            // The countdown state is created only in this branch, so onFinished can only fire for
            // auctions that entered the last ten minutes while on screen.
            AbsoluteTimeFormat.HHMMSS.format(
                rememberCountdownTimerState(
                    date = auction.timeEnd,
                    globalTick = globalTick,
                    onFinished = onFinished
                ).value
            )
        } else getString(R.string.auction_ended)
    }

    // The click uses no indication; pressed feedback comes only from the background swap driven by
    // isPressed.
    ConstraintLayout(
        modifier = modifier.clickable(
            enabled = isTimeValid,
            onClick = onClick,
            interactionSource = interactionSource,
            indication = null
        )
    ) {
        val (
            itemIconRef, itemNameRef, silverIconRef, bidValueRef,
            userNameRef, timeIconRef, timeValueRef, centerLineRef, auctionCardRef
        ) = createRefs()
        // End barrier after the bid and time values, which follow their icons at the card's start;
        // the bidder block and divider start from it.
        val centerLineStart = createEndBarrier(bidValueRef, timeValueRef)
        // Bottom barrier under the bidder name, time icon and time value; the divider and bidder
        // block are placed relative to it.
        val centerLineBarrier = createBottomBarrier(userNameRef, timeIconRef, timeValueRef)

        AndroidView(
            factory = { context ->
                View(context).apply {
                    // The background is a plain View so drawable resources can be applied
                    // directly; it is stretched over the whole card by the constraints below.
                    setBackgroundResourceByState(auction.background, isTimeValid, isPressed, auction.isOpen)
                }
            },
            modifier = Modifier.constrainAs(auctionCardRef) {
                start.linkTo(parent.start); end.linkTo(parent.end)
                top.linkTo(parent.top); bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints; height = Dimension.fillToConstraints
            },
            update = {
                it.setBackgroundResourceByState(auction.background, isTimeValid, isPressed, auction.isOpen)
            }
        )

        // The item icon sits in the bottom end corner; the item name fills the space to its start.
        Icon(
            resId = auction.itemIconResId,
            modifier = Modifier.constrainAs(itemIconRef) {
                end.linkTo(parent.end, LayoutValues.extraSmallSpacing)
                bottom.linkTo(parent.bottom, LayoutValues.extraSmallSpacing)
            }
        )

        AutoSizeText(
            text = itemName,
            fontSizeRange = LayoutValues.fontSizeRange,
            modifier = Modifier.constrainAs(itemNameRef) {
                start.linkTo(centerLineRef.start)
                end.linkTo(itemIconRef.start, LayoutValues.extraSmallSpacing)
                top.linkTo(itemIconRef.top)
                bottom.linkTo(parent.bottom, LayoutValues.extraSmallSpacing)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }.padding(end = LayoutValues.smallSpacing),
            textAlign = TextAlign.Start
        )

        // FlowRow lets the kingdom entry wrap under the player entry when the width is too small
        // for both. The bidder block opens the card's top row, above the divider.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(LayoutValues.smallSpacing),
            modifier = Modifier.constrainAs(userNameRef) {
                top.linkTo(parent.top, LayoutValues.extraSmallSpacing)
                start.linkTo(centerLineStart, LayoutValues.smallSpacing)
                end.linkTo(parent.end, LayoutValues.extraSmallSpacing)
                width = Dimension.fillToConstraints
            }.padding(end = LayoutValues.smallSpacing)
        ) {
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    resId = R.drawable.ic_player,
                    modifier = Modifier
                )

                Spacer(Modifier.width(LayoutValues.extraSmallSpacing))

                AutoSizeText(
                    text = highestBidderName,
                    fontSizeRange = LayoutValues.fontSizeRange,
                    textAlign = TextAlign.Start,
                    color = getLinkColor().takeIf { auction.highestBidderPlayerId != null } ?: Color.Unspecified,
                    fontWeight = FontWeight.Bold.takeIf { auction.highestBidderPlayerId != null } ?: FontWeight.Normal,
                    modifier = if (auction.highestBidderPlayerId != null) {
                        Modifier.clickable(onClick = onPlayerNameClick)
                    } else Modifier
                )
            }

            // The kingdom row is omitted entirely when the bidder has no kingdom name.
            if (auction.highestBidderKingdomName != null) {
                Row(
                    Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        resId = R.drawable.ic_kingdom,
                        modifier = Modifier
                    )

                    Spacer(Modifier.width(LayoutValues.extraSmallSpacing))

                    AutoSizeText(
                        text = auction.highestBidderKingdomName,
                        fontSizeRange = LayoutValues.fontSizeRange,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }

        // A 1 dp divider in a fixed light color, placed below centerLineBarrier, above the item
        // row, and starting a medium gap after the icon and value column.
        Box(
            modifier = Modifier
                .constrainAs(centerLineRef) {
                    width = Dimension.fillToConstraints
                    height = Dimension.value(1.dp)
                    top.linkTo(centerLineBarrier, LayoutValues.extraSmallSpacing)
                    start.linkTo(centerLineStart, LayoutValues.mediumSpacing)
                    end.linkTo(parent.end, LayoutValues.extraSmallSpacing)
                    bottom.linkTo(itemIconRef.top, LayoutValues.extraSmallSpacing)
                }
                .background(Color(0xFFF1F0EE))
        )

        Icon(
            resId = R.drawable.ic_silver,
            modifier = Modifier.constrainAs(silverIconRef) {
                // Bias 0 pins the silver icon to the card's start, so it stays at the start of the
                // span that ends at the bid value.
                linkTo(
                    start = parent.start,
                    end = bidValueRef.end,
                    startMargin = LayoutValues.extraSmallSpacing,
                    endMargin = LayoutValues.extraSmallSpacing,
                    bias = 0f
                )
                bottom.linkTo(parent.bottom, LayoutValues.extraSmallSpacing)
            }
        )

        // The bid value follows the silver icon, so the number sits just before the divider
        // column.
        AutoSizeText(
            text = auction.highestBid.toString(),
            fontSizeRange = LayoutValues.fontSizeRange,
            textAlign = TextAlign.End,
            modifier = Modifier.constrainAs(bidValueRef) {
                start.linkTo(silverIconRef.end, LayoutValues.extraSmallSpacing)
                bottom.linkTo(parent.bottom, LayoutValues.extraSmallSpacing)
            }.padding(end = LayoutValues.smallSpacing)
        )

        Icon(
            resId = R.drawable.ic_time,
            modifier = Modifier.constrainAs(timeIconRef) {
                linkTo(
                    start = parent.start,
                    end = timeValueRef.end,
                    startMargin = LayoutValues.extraSmallSpacing,
                    endMargin = LayoutValues.extraSmallSpacing,
                    bias = 0f
                )
                // Vertically the time icon is pinned to the top of the bidder block's row.
                linkTo(
                    top = userNameRef.top,
                    bottom = userNameRef.bottom,
                    topMargin = 0.dp,
                    bottomMargin = 0.dp,
                    bias = 0f
                )
            }
        )

        // The time text follows the time icon, its bottom tied to the icon's, on the bidder's row.
        AutoSizeText(
            text = time!!,
            fontSizeRange = LayoutValues.fontSizeRange,
            textAlign = TextAlign.End,
            modifier = Modifier.constrainAs(timeValueRef) {
                start.linkTo(timeIconRef.end, LayoutValues.extraSmallSpacing)
                bottom.linkTo(timeIconRef.bottom, 0.dp)
            }.padding(end = LayoutValues.smallSpacing)
        )
    }
}

@Composable
fun HeroAuctionList(
    auctions: List<BaseHeroAuctionViewModel.Auction>,
    onClick: (BaseHeroAuctionViewModel.Auction) -> Unit,
    onPlayerNameClick: (BaseHeroAuctionViewModel.Auction) -> Unit,
    onReachedListBottom: () -> Unit,
    globalTick: GlobalTick,
    modifier: Modifier = Modifier
) {
    // Holds the list size last seen when the final item was composed; it starts at the size given
    // on first composition.
    val previousSize = remember { mutableIntStateOf(auctions.size) }
    LazyColumn(
        modifier = modifier
    ) {
        itemsIndexed(auctions) { idx, auction ->
            HeroAuction(
                auction = auction,
                onClick = { onClick(auction) },
                onPlayerNameClick = { onPlayerNameClick(auction) },
                globalTick = globalTick,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
            )

            // Every card except the last is followed by a spacer; composing the last card records
            // the current size instead.
            if (idx < auctions.size - 1) {
                Spacer(Modifier.size(LayoutValues.smallSpacing))
            } else {
                // Because LazyColumn composes items only when they come into view, this write
                // happens once the last card is reached, and it changes the stored value only if
                // the list has grown or shrunk since the last write.
                previousSize.intValue = auctions.size
            }
        }
    }

    // Runs once on first composition and again each time the stored size changes, so each new
    // batch reaching the bottom asks for one more load; reaching the bottom again with an
    // unchanged size does not.
    LaunchedEffect(previousSize.intValue) {  // Triggers ON BOTTOM REACHED
        onReachedListBottom()
    }
}

/**
 * Fixes every card icon to the xLargeSpacing size while letting callers add constraints.
 */
@SuppressLint("ComposableNaming")
@Composable
private fun Icon(resId: Int, modifier: Modifier) =
    StableImage(
        resId = resId,
        modifier = modifier.size(LayoutValues.xLargeSpacing)
    )

private fun View.setBackgroundResourceByState(
    background: CardBackground,
    isTimeValid: Boolean,
    isPressed: Boolean,
    isOpen: Boolean
) {
    // NonClickable always uses its own resource. For Clickable the order matters: an invalid time
    // wins over a press, so a card whose end time has passed shows the non-clickable drawable even
    // while being touched; next a press, then an open auction, both give the pressed drawable, and
    // only otherwise the normal one.
    val backgroundRes = when (background) {
        CardBackground.NonClickable -> CardBackground.NonClickable.backgroundRes
        is CardBackground.Clickable -> when {
            !isTimeValid -> background.nonClickable
            isPressed -> background.interacted
            isOpen -> background.interacted
            else -> background.normal
        }
    }
    setBackgroundResource(backgroundRes)
}
