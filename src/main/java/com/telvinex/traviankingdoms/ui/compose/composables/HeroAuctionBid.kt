/*
 * Shows a scrollable box of hero auctions split into open ones, whose end time lies after a
 * reference date, and closed ones, which have no end time or ended before it. The reference date
 * is remembered with the expanded counter as its key, so both filtered lists are rebuilt only when
 * the auction list changes or when an open card's end callback bumps that counter. Closed auctions
 * are shown below a black divider as copies with their end times cleared and a non-clickable
 * background. An empty section shows a placeholder text instead of cards.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseHeroAuctionViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate

@Composable
fun HeroAuctionBids(
    auctions: List<BaseHeroAuctionViewModel.Auction>,
    onClick: (BaseHeroAuctionViewModel.Auction) -> Unit,
    onPlayerNameClick: (BaseHeroAuctionViewModel.Auction) -> Unit,
    globalTick: GlobalTick,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    // The value of this counter is never read for display; only its changes matter, as the key that
    // refreshes the reference date.
    var expanded by remember { mutableStateOf(0) }
    // Bumping the counter from an open auction card takes a fresh reference date
    val date = remember(expanded) { TravianDate() }
    val openAuctions = remember(auctions, date) {
        // A null end time fails this check, so an auction without one never counts as open.
        auctions.filter { it.timeEnd?.after(date) == true }
    }
    val closedAuctions = remember(auctions, date) {
        auctions.filter { it.timeEnd == null || it.timeEnd?.before(date) == true }
            .map {
                // Clearing both end fields and switching the background means finished auctions
                // reach HeroAuctionCard without any end time.
                it.copy(
                    timeEnd = null,
                    timeEndMs = null,
                    background = CardBackground.NonClickable
                )
            }
    }
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = stringResource(2131957017)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            if (openAuctions.isNotEmpty()) {
                openAuctions.forEach { auction ->
                    val onAuctionClick = remember(onClick, auction) { { onClick(auction) } }
                    val onAuctionPlayerNameClick = remember(onPlayerNameClick, auction) {
                        { onPlayerNameClick(auction) }
                    }
                    // Unkeyed, so each slot keeps the lambda from its first composition; it only
                    // writes the shared counter, so no key is needed.
                    val onTimerEnd = remember { { expanded += 1 } }
                    HeroAuction(
                        auction,
                        onAuctionClick,
                        onAuctionPlayerNameClick,
                        globalTick,
                        Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        onTimerEnd
                    )
                    // A spacer follows every open card, the last one included, before the divider.
                    Spacer(modifier = Modifier.height(LayoutValues.itemSpacing))
                }
            } else {
                Text(
                    text = stringResource(2131952082),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(LayoutValues.contentPadding)
                )
                Spacer(modifier = Modifier.height(LayoutValues.itemSpacing))
            }
            Divider(color = Color.Black)
            Spacer(modifier = Modifier.height(LayoutValues.itemSpacing))
            if (closedAuctions.isNotEmpty()) {
                closedAuctions.forEachIndexed { index, auction ->
                    val onAuctionClick = remember(onClick, auction) { { onClick(auction) } }
                    val onAuctionPlayerNameClick = remember(onPlayerNameClick, auction) {
                        { onPlayerNameClick(auction) }
                    }
                    HeroAuction(
                        auction,
                        onAuctionClick,
                        onAuctionPlayerNameClick,
                        globalTick,
                        Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                    )
                    // Spacers go only between closed cards, so none trails the last one; with
                    // three cards, indices 0 and 1 each get one.
                    if (index < closedAuctions.size - 1) {
                        Spacer(modifier = Modifier.height(LayoutValues.itemSpacing))
                    }
                }
            } else {
                Text(
                    text = stringResource(2131952086),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(LayoutValues.contentPadding)
                )
            }
        }
    }
}
