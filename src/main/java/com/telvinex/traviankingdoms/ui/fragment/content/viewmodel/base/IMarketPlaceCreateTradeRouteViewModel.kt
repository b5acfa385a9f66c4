/*
 * Declares what a view model for creating a marketplace trade route offers. Every detail of the
 * route is its own StateFlow, and navigation and other events are separate SharedFlows. Plain
 * setters change recurrences, amount, target, merchants and settings. Suspend calls load data,
 * select a resource or item, refresh, submit and confirm, so they must run in a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.gen.Merchants
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.responses.trade.CheckTargetResponse
import com.telvinex.traviankingdoms.ui.adapter.TradeRoutesGridAdapter
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IMarketPlaceCreateTradeRouteViewModel  {
    val navigationEvents: SharedFlow<CheckTarget>
    val events: SharedFlow<TradeRouteRequest>
    val loadingState: StateFlow<SelectedResourceAmount>

    val validationMessages: StateFlow<SelectedResource>
    val routeDetails: StateFlow<CurrentMaxPair>
    val routeStatus: StateFlow<CurrentMaxPair>
    /**
     * distance and carryCapacity pair a current value with its maximum, while resourceAmount is
     * the recurrence count.
     */
    val distance: StateFlow<CurrentMaxPair>
    val capacity: StateFlow<Int>
    val carryCapacity: StateFlow<CurrentMaxPair>
    val travelTime: StateFlow<List<TradeRoutesGridAdapter.States>>
    val duration: StateFlow<String>
    val recurrences: StateFlow<String>
    val availableMerchants: StateFlow<Boolean>
    /**
     * The per-resource pairs of total and village stock; onSelectedDestVillage accepts null, so a
     * route can be in the state with no target chosen.
     */
    val originVillage: StateFlow<CurrentMaxPair>
    val targetVillage: StateFlow<CurrentMaxPair>
    val errorText: StateFlow<String?>
    val autocompleteResults: StateFlow<Boolean>
    val resourceAmount: StateFlow<Int>


    fun setRecurrences(recurrences: Int)
    fun setResourceAmount(amount: Int)
    suspend fun onResourceClicked(resource: SelectedResource.Resource)
    suspend fun onScheduleButtonClicked(itemPosition: Int)
    suspend fun onTradeRouteRequestFailed()
    suspend fun onTradeRouteButtonClicked()
    fun onSelectedDestVillage(result: AutocompleteSearchResult?)
    fun setMerchants(merchants: Merchants)
    /**
     * Takes a CheckTargetResponse directly, so the result of a target check is passed in rather
     * than fetched by this call.
     */
    fun onTargetChecked(response: CheckTargetResponse?)
    fun setTargetVillage(village: Village)

    suspend fun unselectCurrentResource()
    suspend fun confirmTradeRoute()
    fun applySettings(settings: Settings)
}
