/*
 * Declares the contract for a hero auction view model. Read-only flows expose the auction cards,
 * bid values, the bid overlay state, one-off messages and activity events. Plain setters take in
 * auctions, bids, the player and the selected hero. Suspending functions run the auction actions:
 * bidding, withdrawing a bid, refreshing an auction and filtering.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.enums.AuctionFilterOption
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Bid
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.compose.composables.CardBackground
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface BaseHeroAuctionViewModel {
    /**
     * A card-ready auction. The bidder fields and both end-time fields are nullable, so consumers
     * must handle them being absent.
     */
    data class Auction(
        val id: Int,
        val itemTypeId: Int,
        val amount: Int,
        val highestBid: Int,
        val highestBidderName: String?,
        val highestBidderPlayerId: Int?,
        val highestBidderKingdomName: String?,
        val timeEnd: TravianDate?,
        val timeEndMs: Long?,
        val background: CardBackground,
        val itemIconResId: Int,
        val isOpen: Boolean
    )

    data class PlaceBid(val auctionId: Int, val bid: Int)

    sealed interface OverlayState {
        object Closed : OverlayState
        /**
         * Holds both the card Auction and the generated model Auction. The model type is fully
         * qualified because its simple name clashes with the nested card type.
         */
        data class Open(
            val auction: Auction,
            val minValue: Int,
            val maxValue: Int,
            val minPrice: Int,
            val ownHighestBid: Int?,
            val hero: Hero,
            val auctionModel: com.telvinex.traviankingdoms.model.gen.Auction,
            val setSliderToOwnHighestBid: Boolean
        ) : OverlayState
    }

    val filterOption: StateFlow<AuctionFilterOption>

    val bidsState: StateFlow<List<Auction>>

    val overlayState: StateFlow<OverlayState>

    val messages: SharedFlow<PlaceBid>

    val events: SharedFlow<PlayerId>

    /**
     * Each option filters either by equipment slot, with itemType 0, or by item type, with slot
     * -2. FILTER_NONE uses -1 as its type and sets neither an item type nor a slot.
     */
    enum class FilterOption(val type: Int, val itemType: Int, val slot: Int) {
        FILTER_NONE(-1, 0, -2),
        FILTER_HEAD(0, 0, HeroItemSlotType.HELMET.type),
        FILTER_BODY(1, 0, HeroItemSlotType.BODY.type),
        FILTER_LEFTHAND(2, 0, HeroItemSlotType.LEFT_HAND.type),
        FILTER_RIGHTHAND(3, 0, HeroItemSlotType.RIGHT_HAND.type),
        FILTER_SHOES(4, 0, HeroItemSlotType.SHOES.type),
        FILTER_HORSE(5, 0, HeroItemSlotType.HORSE.type),
        FILTER_OINTMENT(6, HeroItemType.OINTMENT.type, -2),
        FILTER_SCROLLS(7, HeroItemType.SCROLLS.type, -2),
        FILTER_WATERBUCKET(8, HeroItemType.WATERBUCKET.type, -2),
        FILTER_BOOK(9, HeroItemType.BOOK.type, -2),
        FILTER_ARTWORK(10, HeroItemType.ARTWORK.type, -2),
        FILTER_SMALLBANDAGE(11, HeroItemType.BANDAGE_25.type, -2),
        FILTER_BANDAGE(12, HeroItemType.BANDAGE_33.type, -2),
        FILTER_CAGE(13, HeroItemType.CAGES.type, -2);

        companion object {
            /**
             * Scans the options in declaration order and returns the first one whose type matches.
             * For example, fromType(7) gives FILTER_SCROLLS, while fromType(42) matches
             * nothing and falls back to FILTER_NONE instead of throwing.
             */
            fun fromType(type: Int): FilterOption {
                for (option in values()) {
                    if (option.type == type) return option
                }
                return FILTER_NONE
            }
        }
    }

    fun setAuctions(auctions: List<com.telvinex.traviankingdoms.model.gen.Auction>)

    fun setBids(bids: List<Bid>)

    fun setPlayer(player: Player?)

    fun selectHero(hero: Hero?)

    suspend fun placeBid(auction: Auction, bid: Int)

    suspend fun withdrawBid(auction: Auction)

    suspend fun refreshAuction(auction: Auction)

    suspend fun applyFilter(filter: AuctionFilterOption)
}
