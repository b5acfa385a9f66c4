/*
 * Turns raw hero auction lists, the player's bids, the player, the selected hero and a filter
 * choice into a sorted list of auction cards and the state of a bid overlay, for the hero auction
 * screen. Callers push inputs through the setter methods into private state flows; combine chains
 * derive auctionData, then auctionList, then overlayState, each kept live with Eagerly sharing for
 * the life of viewModelScope. Selecting an auction opens the overlay, and placing a bid emits a
 * message on messages and clears the selection, which closes it. Both emitted flows are shared
 * flows with no replay.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.enums.AuctionFilterOption
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Auction
import com.telvinex.traviankingdoms.model.gen.Bid
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.compose.composables.CardBackground
import com.telvinex.traviankingdoms.util.PlayerId
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

abstract class AbstractHeroAuctionViewModel<T : BaseHeroAuctionViewModel>(
    filterOutFinishedAuctions: Boolean,
) :
    ViewModel(), BaseHeroAuctionViewModel {

    /**
     * Is not assigned within this class; while it holds null, auctionData stays null, so the card
     * list stays empty and the overlay stays closed.
     */
    protected val rawAuctions = MutableStateFlow<List<Auction>?>(null)
    private val player = MutableStateFlow<Player?>(null)
    private val hero = MutableStateFlow<Hero?>(null)
    /**
     * Set through setAuctions and used as the lookup cache in buildAuction for highest-bid and
     * bidder details.
     */
    private val auctionsFlow = MutableStateFlow<List<Auction>?>(null)

    private val bids = MutableStateFlow<List<Bid>?>(null)

    protected val selectedAuctionId = MutableStateFlow<Int?>(null)

    override val filterOption = MutableStateFlow(AuctionFilterOption.FILTER_NONE)

    /**
     * Must be declared before auctionList and overlayState, because Kotlin initializes properties
     * in order and those combine calls read this flow when they are built.
     */
    private val auctionData: StateFlow<Triple<Int?, List<Auction>, List<Bid>>?> = combine(
        selectedAuctionId,
        rawAuctions,
        bids
    ) { selectedId, auctions, bids ->
        if (auctions == null || bids == null) return@combine null
        Triple(selectedId, auctions, bids)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Yields an empty list until player, hero, the cache and auctionData are all non-null, so
     * every setter must have been called once before any cards appear.
     */
    private val auctionList: StateFlow<List<BaseHeroAuctionViewModel.Auction>> = combine(
        player,
        hero,
        auctionData,
        auctionsFlow,
        filterOption,
    ) { player, hero, data, cache, filter ->
        if (player == null) return@combine emptyList()
        if (hero == null) return@combine emptyList()
        if (cache == null) return@combine emptyList()
        if (data == null) return@combine emptyList()
        val (selectedId, auctions, bids) = data
        val rawAuctions = auctions
            .asSequence()
            .filter { matchesFilter(filter, it) }
            .map { auction ->
                buildAuction(
                    cache = cache,
                    bids = bids,
                    player = player,
                    selectedAuctionId = selectedId,
                    auction = auction,
                )
            }
            .filterNotNull()
            .toList()
        // buildAuction sets timeEnd to null once an auction has ended, so this removes finished
        // auctions.
        val result = if (filterOutFinishedAuctions) {
            rawAuctions.filter { it.timeEnd != null }
        } else {
            rawAuctions
        }
        // sortedBy places null timeEndMs first, so when finished auctions are kept they sort ahead
        // of running ones; the rest run from soonest ending, for example 5000 before 60000.
        result.sortedBy { it.timeEndMs }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Opens only when the selected id matches both a built card (so it passed the filter) and a
     * raw auction; a selection hidden by the filter keeps the overlay closed.
     */
    override val overlayState: StateFlow<BaseHeroAuctionViewModel.OverlayState> = combine(
        player,
        hero,
        auctionData,
        auctionList,
    ) { player, hero, data, auctions ->
        if (data == null) return@combine BaseHeroAuctionViewModel.OverlayState.Closed
        if (player == null) return@combine BaseHeroAuctionViewModel.OverlayState.Closed
        if (hero == null) return@combine BaseHeroAuctionViewModel.OverlayState.Closed
        val (selectedAuctionId, rawAuctionList, bids) = data
        val auction = auctions.firstOrNull {
            selectedAuctionId != null && it.id == selectedAuctionId
        }
            ?: return@combine BaseHeroAuctionViewModel.OverlayState.Closed
        val rawAuction = rawAuctionList.firstOrNull {
            selectedAuctionId != null && it.id == selectedAuctionId
        }
            ?: return@combine BaseHeroAuctionViewModel.OverlayState.Closed
        val bid = bids.firstOrNull {
            selectedAuctionId != null && it.auctionId == selectedAuctionId
        }
        // Once any bid exists the next bid must exceed the price: price 100 with 3 bids gives 101,
        // with no bids gives 100.
        val minBid = if (rawAuction.bids > 0) {
            rawAuction.price + 1
        } else {
            rawAuction.price
        }
        // The player's own current maximum bid counts toward what they may offer: silver 500 plus
        // an existing maxBid of 120 gives 620, and a null silver counts as 0.
        val maxBid = (player.silver ?: 0) + (bid?.maxBid ?: 0)
        BaseHeroAuctionViewModel.OverlayState.Open(
            auction = auction,
            minValue = minBid,
            maxValue = maxBid,
            minPrice = if (rawAuction.bids > 0) rawAuction.price + 1 else rawAuction.price,
            ownHighestBid = bid?.maxBid,
            hero = hero,
            auctionModel = rawAuction,
            setSliderToOwnHighestBid = true,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        BaseHeroAuctionViewModel.OverlayState.Closed
    )
    private val _messages = MutableSharedFlow<BaseHeroAuctionViewModel.PlaceBid>()
    private val _events = MutableSharedFlow<PlayerId>()

    override fun setBids(bids: List<Bid>) {
        this.bids.value = bids
    }

    /**
     * Emits only when the overlay is open for this same auction; otherwise returns without
     * emitting, and the selection is left as it was.
     */
    override suspend fun placeBid(auction: BaseHeroAuctionViewModel.Auction, newBid: Int) {
        when (val state = overlayState.value) {
            is BaseHeroAuctionViewModel.OverlayState.Open -> {
                if (state.auction.id == auction.id) {
                    messages.emit(BaseHeroAuctionViewModel.PlaceBid(auction.id, newBid))
                    // Clearing the selection makes overlayState fall back to Closed.
                    selectedAuctionId.value = null
                } else {
                    return
                }
            }

            else -> return
        }
    }

    final override val bidsState: StateFlow<List<BaseHeroAuctionViewModel.Auction>>
        get() = auctionList

    override suspend fun withdrawBid(
        auction: BaseHeroAuctionViewModel.Auction,
    ) {
        // Returns without emitting when the card has no highest bidder.
        val playerId = auction.highestBidderPlayerId ?: return
        events.emit(PlayerId(playerId))
    }

    override suspend fun refreshAuction(auction: BaseHeroAuctionViewModel.Auction) {
        // Toggles selection: tapping the selected auction again deselects it, tapping another
        // switches to it.
        selectedAuctionId.value =
            if (selectedAuctionId.value == auction.id) null else auction.id
    }

    override fun setPlayer(player: Player?) {
        this.player.value = player
    }

    override val messages: MutableSharedFlow<BaseHeroAuctionViewModel.PlaceBid>
        get() = _messages

    override val events: MutableSharedFlow<PlayerId>
        get() = _events

    override fun setAuctions(auctions: List<Auction>) {
        auctionsFlow.value = auctions
    }

    override suspend fun applyFilter(option: AuctionFilterOption) {
        val current = filterOption.value
        // Choosing the active filter again resets it to FILTER_NONE; choosing FILTER_NONE always
        // sets FILTER_NONE.
        filterOption.value = if (current != AuctionFilterOption.FILTER_NONE && current == option) {
            AuctionFilterOption.FILTER_NONE
        } else {
            option
        }
    }

    override fun selectHero(hero: Hero?) {
        this.hero.value = hero
    }

    private fun matchesFilter(option: AuctionFilterOption, auction: Auction): Boolean {
        // Auctions whose item type has no entry in the hero item config are excluded under every
        // option, FILTER_NONE included.
        val heroItem = TravianConstants.heroItemConfig.items[auction.itemTypeId] ?: return false
        return when (option) {
            AuctionFilterOption.FILTER_NONE -> true
            // Equipment filters match by the item's slot, while the consumable filters below match
            // one exact item type id.
            AuctionFilterOption.FILTER_HEAD -> heroItem.slot == HeroItemSlotType.HELMET
            AuctionFilterOption.FILTER_BODY -> heroItem.slot == HeroItemSlotType.BODY
            AuctionFilterOption.FILTER_LEFTHAND -> heroItem.slot == HeroItemSlotType.LEFT_HAND
            AuctionFilterOption.FILTER_RIGHTHAND -> heroItem.slot == HeroItemSlotType.RIGHT_HAND
            AuctionFilterOption.FILTER_SHOES -> heroItem.slot == HeroItemSlotType.SHOES
            AuctionFilterOption.FILTER_HORSE -> heroItem.slot == HeroItemSlotType.HORSE
            AuctionFilterOption.FILTER_OINTMENT -> auction.itemTypeId == HeroItemType.OINTMENT.type
            AuctionFilterOption.FILTER_SCROLLS -> auction.itemTypeId == HeroItemType.SCROLLS.type
            AuctionFilterOption.FILTER_WATERBUCKET -> auction.itemTypeId == HeroItemType.WATERBUCKET.type
            AuctionFilterOption.FILTER_BOOK -> auction.itemTypeId == HeroItemType.BOOK.type
            AuctionFilterOption.FILTER_ARTWORK -> auction.itemTypeId == HeroItemType.ARTWORK.type
            AuctionFilterOption.FILTER_SMALLBANDAGE -> auction.itemTypeId == HeroItemType.BANDAGE_25.type
            AuctionFilterOption.FILTER_BANDAGE -> auction.itemTypeId == HeroItemType.BANDAGE_33.type
            AuctionFilterOption.FILTER_CAGE -> auction.itemTypeId == HeroItemType.CAGES.type
        }
    }

    /**
     * Returns null when the item type has no config entry, and auctionList drops such results with
     * filterNotNull.
     */
    private fun buildAuction(
        cache: List<Auction>,
        bids: List<Bid>,
        player: Player,
        selectedAuctionId: Int?,
        auction: Auction
    ): BaseHeroAuctionViewModel.Auction? {
        // The cache entry for the same id takes precedence for highest bid and bidder details when
        // present.
        val rawAuction = cache.firstOrNull { it.id == auction.id }
        val bid = bids.firstOrNull { it.auctionId == auction.id }
        val heroItem = TravianConstants.heroItemConfig.items[auction.itemTypeId] ?: return null
        val now = Date()
        return BaseHeroAuctionViewModel.Auction(
            id = auction.id,
            itemTypeId = auction.itemTypeId,
            amount = auction.amount,
            highestBid = rawAuction?.highestBid ?: auction.price,
            highestBidderName = if (rawAuction != null && rawAuction.bids > 0) {
                rawAuction.highestBidderName
            } else if (auction.highestBidderPlayerId > 0) {
                auction.highestBidderName
            } else {
                null
            },
            highestBidderPlayerId = if (rawAuction != null && rawAuction.bids > 0) {
                rawAuction.highestBidderPlayerId
            } else if (auction.highestBidderPlayerId > 0) {
                auction.highestBidderPlayerId
            } else {
                null
            },
            highestBidderKingdomName = if (rawAuction != null && rawAuction.bids > 0) {
                rawAuction.highestBidderKingdom
            } else {
                auction.highestBidderKingdom
            },
            timeEnd = if (auction.timeEnd.after(now)) {
                auction.timeEnd
            } else {
                null
            },
            timeEndMs = if (auction.timeEnd.after(now)) {
                // Remaining milliseconds: an end time 60000 ms after now gives 60000.
                auction.timeEnd.time - now.time
            } else {
                null
            },
            background = if (auction.timeEnd.before(now)) {
                CardBackground.NonClickable
            } else if (auction.highestBidderPlayerId == player.playerId) {
                CardBackground.Positive
            } else if (bid != null) {
                if (bid.maxBid <= auction.price) CardBackground.Negative else CardBackground.Positive
            } else {
                CardBackground.Default
            },
            itemIconResId = heroItem.iconResId,
            isOpen = selectedAuctionId != null && auction.id == selectedAuctionId,
        )
    }
}
