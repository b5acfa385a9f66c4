/*
 * Fills the trade route form on a view model built with a null argument: merchants, a target
 * village holding 750 of every resource, 200 wood, and schedule option 2. A successful target
 * check must set autocompleteResults to true. Clearing the selected destination must set it back
 * to false. The main looper is idled after each step so values posted to the main thread are in
 * place before they are read.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import android.app.Application
import android.os.Looper
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.Merchants
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.responses.trade.CheckTargetResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource
import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The new trade route's form (job 45): the destination cleared after its check leaves create
 * disabled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketPlaceCreateTradeRouteViewModelTest {

    @Test
    fun clearingTheCheckedDestinationDisablesCreate() {
        // One Resources object with 750 of every type serves as the village's production, storage
        // and capacity alike.
        val stock = Resources().apply { Resources.ResourcesType.values().forEach { put(it, 750) } }
        val viewModel = MarketPlaceCreateTradeRouteViewModel(null)
        viewModel.setMerchants(Merchants(536, max = 5, carry = 500))
        viewModel.setTargetVillage(Village(536, 107, "Stand-in village", 3, 0, 0, 1, 40, Coordinates(0, 0), true, false, 0, 0, 0, 0, 0f,
            production = stock, storage = stock, storageCapacity = stock))
        // runBlocking lets these calls run in order on the test thread, and all of them finish
        // before the target check.
        runBlocking {
            viewModel.onResourceClicked(SelectedResource.Resource.Wood)
            viewModel.setResourceAmount(200)
            viewModel.onScheduleButtonClicked(2)
        }
        viewModel.onTargetChecked(CheckTargetResponse(537, "Second village", 107, 600, true, TravianDate()))
        // Runs the main-thread work queued by the check before the value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.autocompleteResults.value)

        // null clears the chosen destination, which must turn the flag back off.
        viewModel.onSelectedDestVillage(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.autocompleteResults.value)
    }
}
