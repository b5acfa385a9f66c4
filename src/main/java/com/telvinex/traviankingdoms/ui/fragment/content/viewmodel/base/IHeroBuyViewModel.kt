/*
 * Declares the contract for the hero auction buy screen, where loading is driven by requests. The
 * view model emits LoadPage and LoadRunningAuctionsAmount on its shared flows. Whoever collects
 * them fetches the data and hands it back through keepActiveAuctions and setRunningAuctionsAmount.
 * Auction is the card-ready form of an auction, and OverlayState holds the bid overlay's bounds.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.enums.AuctionFilterOption
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.compose.composables.CardBackground
import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IHeroBuyViewModel : BaseHeroAuctionViewModel {

    val pageRequests: SharedFlow<LoadPage>
    val runningAmountRequests: SharedFlow<LoadRunningAuctionsAmount>

    suspend fun loadMore()

    /**
     * Receives the generated model Auction type, not the nested card Auction declared below.
     */
    fun keepActiveAuctions(auctions: List<com.telvinex.traviankingdoms.model.gen.Auction>)
    fun setRunningAuctionsAmount(runningAuctionsAmount: Int)

    data class Auction(
        val id: Int,
        val itemTypeId: Int,
        val amount: Int,
        val highestBid: Int,
        val highestBidderName: String?,
        val timeEnd: TravianDate?,
        val timeEndMs: Long?,
        val background: CardBackground,
        val itemIconResId: Int,
        val isOpen: Boolean
    )

    sealed interface OverlayState {
        object Closed : OverlayState
        // Keeps both the card Auction and the model auction, alongside the slider bounds and the
        // minimum price.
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

    /**
     * Each entry filters along at most one dimension. Slot entries keep itemType 0, item entries
     * keep slot -2, and FILTER_NONE pairs 0 with -2.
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
             * Matches on type rather than ordinal and falls back to FILTER_NONE: fromType(7) gives
             * FILTER_SCROLLS, while fromType(14) gives FILTER_NONE.
             */
            fun fromType(_type: Int): FilterOption =
                entries.find { it.type == _type } ?: FILTER_NONE
        }
    }

    /**
     * filterItemType and filterSlot have the same shape as FilterOption.itemType and
     * FilterOption.slot, so one filter's values fit a request unchanged.
     */
    data class LoadPage(
        val page: Int,
        val filterItemType: Int,
        val filterSlot: Int,
    )

    data class LoadRunningAuctionsAmount(
        val filterItemType: Int, val filterSlot: Int
    )

    data class PlaceBid(
        val auctionId: Int,
        val bid: Int
    )
}
