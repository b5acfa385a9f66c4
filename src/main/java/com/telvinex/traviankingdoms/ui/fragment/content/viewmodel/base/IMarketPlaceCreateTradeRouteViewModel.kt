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
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IMarketPlaceCreateTradeRouteViewModel  {
    val navigationEvents: SharedFlow<*>
    val events: SharedFlow<*>
    val loadingState: StateFlow<*>

    val validationMessages: StateFlow<List<*>>
    val routeDetails: StateFlow<*>
    val routeStatus: StateFlow<*>
    /**
     * distance and carryCapacity are exposed as String, while availableMerchants and
     * resourceAmount are Int.
     */
    val distance: StateFlow<String>
    val capacity: StateFlow<*>
    val carryCapacity: StateFlow<String>
    val travelTime: StateFlow<*>
    val duration: StateFlow<*>
    val recurrences: StateFlow<*>
    val availableMerchants: StateFlow<Int>
    /**
     * Both villages are nullable, and selectTarget also accepts null, so a route can be in the
     * state with no origin or target chosen.
     */
    val originVillage: StateFlow<AutocompleteSearchResult?>
    val targetVillage: StateFlow<AutocompleteSearchResult?>
    val errorText: StateFlow<String>
    val autocompleteResults: StateFlow<List<AutocompleteSearchResult>>
    val resourceAmount: StateFlow<Int>


    fun setRecurrences(recurrences: Int)
    fun setResourceAmount(amount: Int)
    suspend fun selectResource(resource: SelectedResource.Resource)
    suspend fun selectItem(itemPosition: Int)
    suspend fun refreshRoutes()
    suspend fun submitTradeRoute()
    fun selectTarget(result: AutocompleteSearchResult?)
    fun setMerchants(merchants: Merchants)
    /**
     * Takes a CheckTargetResponse directly, so the result of a target check is passed in rather
     * than fetched by this call.
     */
    fun onTargetChecked(response: CheckTargetResponse)
    fun setTargetVillage(village: Village)

    suspend fun loadInitialData()
    suspend fun confirmTradeRoute()
    fun applySettings(settings: Settings)
}
