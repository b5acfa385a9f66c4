/*
 * Drives paging of running auctions without fetching anything itself. It emits LoadPage and
 * LoadRunningAuctionsAmount requests that a collector answers, and the answers come back through
 * setRunningAuctionsAmount and the base class's raw auctions. On creation it requests the count
 * and then page 0. A filter change clears cached and local state and repeats that order. loadMore
 * requests the page that follows the auctions already held.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.viewModelScope

import com.telvinex.traviankingdoms.model.enums.AuctionFilterOption
import com.telvinex.traviankingdoms.model.gen.Auction
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.AbstractHeroAuctionViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseHeroAuctionViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroBuyViewModel
import com.telvinex.traviankingdoms.util.services.CacheService

import java.util.Date

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HeroBuyViewModel : AbstractHeroAuctionViewModel<IHeroBuyViewModel>(true), IHeroBuyViewModel {
    private val runningAuctionsAmount = MutableStateFlow(0)
    /**
     * Both request flows keep the last request (replay = 1), so a collector that subscribes after
     * init still receives it.
     */
    override val pageRequests =
        MutableSharedFlow<IHeroBuyViewModel.LoadPage>(replay = 1)
    override val runningAmountRequests =
        MutableSharedFlow<IHeroBuyViewModel.LoadRunningAuctionsAmount>(replay = 1)

    init {
        viewModelScope.launch {
            loadRunningAuctionsAmount()
            loadPage(0)
        }
    }

    private suspend fun loadPage(page: Int) {
        // The item type and slot for every request come from the current filter option through
        // FilterOption.fromType.
        BaseHeroAuctionViewModel.FilterOption.fromType(filterOption.value.type)
            .let { filterOption ->
                pageRequests.emit(
                    IHeroBuyViewModel.LoadPage(
                        page,
                        filterOption.itemType,
                        filterOption.slot
                    )
                )
            }
    }

    private suspend fun loadRunningAuctionsAmount() {
        BaseHeroAuctionViewModel.FilterOption.fromType(filterOption.value.type)
            .let { filterOption ->
                runningAmountRequests.emit(
                    IHeroBuyViewModel.LoadRunningAuctionsAmount(
                        filterOption.itemType,
                        filterOption.slot
                    )
                )
            }
    }

    /**
     * While the running amount is still 0 the guard never returns, so a page request is always
     * emitted.
     */
    override suspend fun loadMore() {
        // A null raw auction list counts as 0 auctions held.
        val currentAmount = rawAuctions.value?.size ?: 0
        // Nothing to load once all running auctions are present
        if (runningAuctionsAmount.value != 0 && (currentAmount <= 0 || currentAmount >= runningAuctionsAmount.value)) {
            return
        }
        // The page index is the held count divided by pageSize, so 25 held auctions request page
        // 25 / 10 = 2.
        BaseHeroAuctionViewModel.FilterOption.fromType(filterOption.value.type)
            .let { filterOption ->
                pageRequests.emit(
                    IHeroBuyViewModel.LoadPage(
                        currentAmount / pageSize,
                        filterOption.itemType,
                        filterOption.slot
                    )
                )
            }
    }

    override suspend fun refreshAuction(auction: BaseHeroAuctionViewModel.Auction) {
        super.refreshAuction(auction)
        // Resetting the amount to 0 disables the early return in loadMore until
        // setRunningAuctionsAmount is called again.
        runningAuctionsAmount.value = 0
    }

    override fun keepActiveAuctions(auctions: List<Auction>) {
        // Only auctions whose end time is after now are kept. If all have ended, the raw auctions
        // are left as they were rather than emptied.
        auctions.filter { auction -> auction.timeEnd.after(Date()) }
            .also { newActiveAuctions ->
                if (newActiveAuctions.isNotEmpty()) {
                    rawAuctions.value = newActiveAuctions
                }
            }
    }

    override suspend fun applyFilter(filter: AuctionFilterOption) {
        super.applyFilter(filter)
        // Clears the cached running-auction collection and all local paging and selection state
        // before requesting the count and first page for the new filter.
        CacheService.getInstance().removeCollection("Collection:Auction:running")
        rawAuctions.value = null
        runningAuctionsAmount.value = 0
        selectedAuctionId.value = null
        loadRunningAuctionsAmount()
        loadPage(0)
    }

    override fun setRunningAuctionsAmount(runningAuctionsAmount: Int) {
        this.runningAuctionsAmount.value = runningAuctionsAmount
    }


    companion object {
        /**
         * Used only to turn the held auction count into a page index.
         */
        private const val pageSize = 10
    }
}
