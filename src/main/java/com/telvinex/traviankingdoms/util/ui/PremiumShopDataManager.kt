/*
 * Fetches the mobile shop parameters from the server, keeps the raw gold packages, deals, boosts,
 * promotion end and warning in mutable state flows, and derives UI-ready state flows from them.
 * Each time their source changes, the credit package and great deal flows ask the payment
 * controller for billing product details, drop Russian products and join the details back to the
 * server entries by product id. Every derived flow starts eagerly in the lifecycle scope and stays
 * null until its server data has arrived. A load runs at construction, on reloadData and after a
 * consumed purchase, and each new load cancels the one before it.
 */
package com.telvinex.traviankingdoms.util.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMobileShopParameters
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.responses.extensions.ConfirmationDialogType
import com.telvinex.traviankingdoms.model.responses.extensions.DealType
import com.telvinex.traviankingdoms.model.responses.extensions.PurchaseType
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileShopParametersResponse
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileShopParametersResponse.Boosts
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileShopParametersResponse.Deals
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileShopParametersResponse.GoldPackages
import com.telvinex.traviankingdoms.paynet.IPaynetController
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Boost
import com.telvinex.traviankingdoms.ui.compose.premiumshop.BoostStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.BundleFeature
import com.telvinex.traviankingdoms.ui.compose.premiumshop.ConfirmationDialog
import com.telvinex.traviankingdoms.ui.compose.premiumshop.CreditPackage
import com.telvinex.traviankingdoms.ui.compose.premiumshop.GreatDeal
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Price
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PromoStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Promoted
import com.telvinex.traviankingdoms.ui.compose.premiumshop.WholeRoundBoostStatus
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.TelephonyUtils
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.getCurrentLocalePOSIXCode
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager.RussianPackageFilterReason
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Loads data from network and merges the data with details from billing client.
 *
 * Exposes multiple streams:
 * * [creditPackages]: Contains IDs and merges data with details from billing client.
 * * [greatDeals]: Contains IDs and merges data with details from billing client.
 * * [warnings]: The warning sent by the server plus a notice when Russian packages were hidden.
 *
 * Changes based on merged data from network and billing client:
 * * Russian products are removed
 */
class PremiumShopDataManager(
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val paynetController: IPaynetController,
) : IPremiumShopDataManager, IPaynetController.Listener {
    /**
     * Uses the activity both as context and as the owner of the scope, so the derived flows and
     * any running load end with the activity's lifecycle.
     */
    @Suppress("unused") constructor(
        fragmentActivity: FragmentActivity,
        paynetController: IPaynetController,
    ) : this(
        context = fragmentActivity,
        lifecycleScope = fragmentActivity.lifecycleScope,
        paynetController = paynetController,
    )

    /**
     * Written only by filterRussianPackages and read by warnings, so a filtering pass also changes
     * the warning list.
     */
    override val filteredRussianPackages = MutableStateFlow(RussianPackageFilterReason.NONE)

    /**
     * Null means not loaded yet; an empty list means the server sent no entries, and the derived
     * flows treat these two cases differently.
     */
    private val goldPackages = MutableStateFlow<List<GoldPackages>?>(null)
    private val deals = MutableStateFlow<List<Deals>?>(null)

    /**
     * Besides holding the value, a non-null value here is one of the two conditions that let
     * creditPackages leave null.
     */
    override val goldPromotionEndTimestamp = MutableStateFlow<TravianDate?>(null)

    override val creditPackages: StateFlow<List<CreditPackage>?> =
        combine(
            goldPackages,
            goldPromotionEndTimestamp,
        ) { apiGoldPackages, promotionEndTimestamp: TravianDate? ->
            if (apiGoldPackages == null || promotionEndTimestamp == null) { // api packages and promotion have not yet been loaded
                // Keeps the list null rather than empty, so loading and an empty shop can be told
                // apart.
                return@combine null
            }

            val productIds = apiGoldPackages.map { it.id }
            val productDetails = paynetController.queryProductDetails(productIds)

            // May set filteredRussianPackages as a side effect, which in turn updates warnings.
            val filteredProductDetails = filterRussianPackages(productDetails)

            val additionalGoldPerPackageId: Map<String?, Int?> = createAdditionalGoldMap(apiGoldPackages, filteredProductDetails)

            // Iterating the billing details rather than the server list means the result follows
            // billing order, and any package that billing does not return or that was filtered out
            // is dropped.
            filteredProductDetails.mapNotNull { productDetail ->
                val apiPackage = apiGoldPackages.firstOrNull { it.id == productDetail.productId }
                apiPackage?.let { goldPackage ->
                    val additionalGold = additionalGoldPerPackageId[goldPackage.id] ?: 0
                    goldPackage.toCreditPackage(
                        price = productDetail,
                        additionalGold = additionalGold,
                    )
                }
            }
        }.stateIn(
            scope = lifecycleScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    override val boosts = MutableStateFlow<List<Boost>?>(null)

    override val greatDeals: StateFlow<List<GreatDeal>?> =
        deals.map { apiDeals ->
            if (apiDeals == null) { // api deals have not yet been loaded
                return@map null
            }

            // The ids of gold-priced deals are queried too, but only the real money branch below
            // uses the result.
            val productDetails = paynetController.queryProductDetails(apiDeals.map { it.id })
                .let(::filterRussianPackages)

            // The result keeps server order; gold deals survive filtering, while a real money deal
            // without billing details is dropped, so a network-based filter removes every real
            // money deal.
            apiDeals.mapNotNull { deal ->
                when (PurchaseType.fromString(deal.purchaseType)) {
                    PurchaseType.GOLD -> deal.toGreatDeal(price = Price.Gold(deal.price))
                    PurchaseType.REAL_MONEY -> {
                        // Matches by product id; if nothing matches, mapNotNull skips the deal.
                        productDetails.find { it.productId == deal.id }
                            ?.let { productDetail ->
                                deal.toGreatDeal(price = Price.RealMoney(productDetail))
                            }
                    }
                }
            }
        }.stateIn(
            scope = lifecycleScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    /**
     * Either:
     * - Null as long as loading
     * - Product codes of all real money deals followed by the IDs of all gold packages.
     */
    override val realMoneyProductCodes: StateFlow<List<String>?> =
        combine(
            goldPackages,
            deals,
        ) { goldPackages, deals ->
            if (goldPackages != null && deals != null) {
                (deals.filter { PurchaseType.fromString(it.purchaseType) == PurchaseType.REAL_MONEY }.map { it.id } + goldPackages.map { it.id }).toMutableList()
            } else {
                // For example, deals [d1 real money, d2 gold] with packages [p1] give [d1, p1];
                // until both lists have loaded, the value is null.
                null
            }
        }.stateIn(lifecycleScope, SharingStarted.Eagerly, null)

    /** Warning sent by the server */
    private val warning = MutableStateFlow<String?>(null)
    /**
     * For example, a server warning together with CURRENCY gives two entries, and no warning with
     * NONE gives an empty list.
     */
    override val warnings: StateFlow<List<String>?> = combine(
        warning,
        filteredRussianPackages,
    ) { warningString, russianFilteredReason ->
        buildList<String> {
            if (warningString != null) add(warningString)

            when (russianFilteredReason) {
                RussianPackageFilterReason.NONE -> Unit
                RussianPackageFilterReason.NETWORK -> add(Loca.getString(R.string.shop_notice_link_bugreference_text_russian_packages_hidden_network_error))
                RussianPackageFilterReason.CURRENCY -> add(Loca.getString(R.string.shop_notice_link_bugreference_text_russian_packages_hidden_currency_error))
            }
        }
    }.stateIn(
        scope = lifecycleScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList(),
    )

    /**
     * Declared above init so that it is already null when init runs loadData; declared after init,
     * its initializer would run later and wipe the job that loadData stored.
     */
    private var loadDataJob: Job? = null

    init {
        // Runs after every flow above has been built, so the loaded values reach subscribers that
        // already exist.
        loadData()
        paynetController.addListener(this)
    }

    /**
     * Hides all packages if the network points to Russia. If the location is unknown, only packages priced in RUB are hidden.
     */
    private fun filterRussianPackages(productDetails: List<ProductDetails>): List<ProductDetails> {
        // The check has three outcomes: true for a network in Russia, false for elsewhere, null
        // when the location is unknown.
        return when (TelephonyUtils.isProbablyInRussia(context)) {
            true -> {
                TRLog.e(PremiumShopDataManager::class.java, "Filtered Russian packages because of network")
                filteredRussianPackages.value = RussianPackageFilterReason.NETWORK
                emptyList() // filter out all packages
            }
            false -> productDetails
            null -> {
                // For example, if the location is unknown and one of three details is priced in
                // RUB, two are returned and the reason becomes CURRENCY.
                val productDetailsWithoutRubles = productDetails.filter { it.oneTimePurchaseOfferDetails?.priceCurrencyCode != "RUB" }
                if (productDetails.size != productDetailsWithoutRubles.size) {
                    TRLog.e(PremiumShopDataManager::class.java, "Filtered Russian packages because of currency")
                    filteredRussianPackages.value = RussianPackageFilterReason.CURRENCY
                }
                productDetailsWithoutRubles // filter out only packages with rubbles
            }
        }
    }

    /** Repeats request and reloads data */
    override fun reloadData() {
        loadData()
    }

    private fun loadData() {
        // Cancelling the previous load keeps an older, slower response from overwriting the
        // results of a newer load.
        loadDataJob?.cancel()
        loadDataJob = lifecycleScope.launch {
            // The request is sent with the device's current locale in POSIX form.
            val locales = context.getCurrentLocalePOSIXCode()
            val mobileShopParameters = TravianController.getPaymentController().getMobileShopParameters(locale = locales)

            when (val response = mobileShopParameters.execute()) {
                is RequestResult.Error -> {
                }
                is RequestResult.Success -> {
                    // Checks again after the request, so a job cancelled while it waited writes
                    // nothing.
                    if (isActive) {
                        val parameters = response.response as GetMobileShopParametersResponse
                        // The latest end time among all packages wins, for example 250 out of 100
                        // and 250; with no packages the zero date still leaves the value non-null,
                        // so creditPackages can emit.
                        goldPromotionEndTimestamp.value = parameters.goldPackages.map { it.goldPromotionEndTimestamp }.maxByOrNull { it.serverTimeUTC } ?: TravianDate(0)

                        boosts.value = parameters.boosts.map { it.toBoost() }
                        // Each assignment triggers the flows that depend on it, so a reload may
                        // compute a derived list more than once.
                        deals.value = parameters.deals
                        goldPackages.value = parameters.goldPackages
                        warning.value = parameters.warning
                    }
                }
                RequestResult.GlobalError -> {
                }
            }
        }
    }

    override fun onPurchaseConsumed(productDetails: ProductDetails) {
        // A consumed purchase can change which promotions and deals the server offers, so a full
        // reload follows.
        reloadData() // load new promotions / grand deals
    }
}

/*
 * Server entries to shop items. The server sends times as TravianDates and paused durations in
 * seconds; the shop items carry milliseconds (BoostStatus.Paused, as getLabelForDuration reads it).
 * A zero timestamp or a zero price reduction means "none".
 */

/**
 * Extra gold per package id, for the packages billing still offers after filtering; a package
 * billing does not return gets no entry, so the caller falls back to 0.
 */
private fun createAdditionalGoldMap(
    apiGoldPackages: List<GoldPackages>,
    productDetails: List<ProductDetails>,
): Map<String?, Int?> {
    val offeredIds = productDetails.map { it.productId }.toSet()
    return apiGoldPackages
        .filter { it.id in offeredIds }
        .associate { it.id to it.additionalGoldAmount }
}

/**
 * A package whose old amount is above the current one is on promotion and shows the old amount.
 */
private fun GoldPackages.toCreditPackage(price: ProductDetails, additionalGold: Int): CreditPackage {
    return CreditPackage(
        id = id,
        price = Price.RealMoney(price),
        goldAmount = goldAmount,
        promoStatus = if (goldAmountOld > goldAmount) PromoStatus.Promo(goldAmountOld) else PromoStatus.NoPromo,
        additionalGoldAmount = additionalGold,
        promoted = promotedOf(topSeller, bestValue),
        iconUrl = iconUrl,
        backgroundUrl = bgUrl,
        purchasable = true,
    )
}

/**
 * An unavailable deal keeps only the shared product fields; an available one becomes a bundle or
 * a whole-round boost by its type.
 */
private fun Deals.toGreatDeal(price: Price): GreatDeal {
    val dealFeatures = features.map { BundleFeature(it.name, it.description, it.iconUrl) }
    val dialog = confirmationDialogOf(confirmationDialog?.type, confirmationDialog?.description)
    if (!available) {
        return GreatDeal.Unavailable(id, name, price, dealFeatures, dialog, iconUrl, bgUrl)
    }
    val expiry = expiryTimestamp.takeIf { it.serverTimeUTC > 0 }
    val reduction = priceReduction.takeIf { it != 0 }
    val promoted = promotedOf(topSeller, bestValue)
    return when (DealType.fromString(type)) {
        DealType.BUNDLE -> GreatDeal.Available.Bundle(
            id, name, price, quantity, limitation, expiry, reduction, promoted,
            dealFeatures, dialog, iconUrl, bgUrl,
        )
        DealType.WHOLE_ROUND_BOOST -> GreatDeal.Available.WholeRoundBoost(
            id, name, price, quantity, limitation, expiry, reduction, promoted,
            when {
                isPaused -> WholeRoundBoostStatus.Paused
                isRunning(startTimestamp, expiryTimestamp) -> WholeRoundBoostStatus.Active
                else -> WholeRoundBoostStatus.Inactive
            },
            dealFeatures, dialog, iconUrl, bgUrl,
        )
    }
}

/**
 * Boosts are bought with gold. Paused beats active; a boost whose expiry has passed is expired,
 * one that never ran is inactive.
 */
private fun Boosts.toBoost(): Boost {
    val now = TravianDate().serverTimeUTC
    val status = when {
        isPaused -> BoostStatus.Paused(durationLeftPaused * 1000L)
        isRunning(startTimestamp, expiryTimestamp) -> BoostStatus.Active(expiryTimestamp)
        expiryTimestamp.serverTimeUTC in 1..now -> BoostStatus.Expired
        else -> BoostStatus.Inactive
    }
    return Boost(
        id = id,
        name = name,
        price = Price.Gold(price),
        available = available,
        duration = duration,
        status = status,
        promoted = Promoted.Default,
        autoExtendActive = autoExtendActive,
        features = features.map { BundleFeature(it.name, it.description, it.iconUrl) },
        confirmationDialog = confirmationDialogOf(confirmationDialog?.type, confirmationDialog?.description),
        iconUrl = iconUrl,
        backgroundUrl = bgUrl,
    )
}

private fun promotedOf(topSeller: Boolean, bestValue: Boolean): Promoted = when {
    topSeller -> Promoted.TopSeller
    bestValue -> Promoted.BestValue
    else -> Promoted.Default
}

/** Started (or no start given) and not yet expired. */
private fun isRunning(start: TravianDate, expiry: TravianDate): Boolean {
    val now = TravianDate().serverTimeUTC
    return start.serverTimeUTC <= now && expiry.serverTimeUTC > now
}

/**
 * No dialog, or one of a type ConfirmationDialogType does not know, gives the default dialog.
 */
private fun confirmationDialogOf(type: String?, description: String?): ConfirmationDialog {
    val dialogType = ConfirmationDialogType.values().firstOrNull { it.type == type }
    return if (dialogType != null && description != null) {
        ConfirmationDialog.WithRichDescription(dialogType, description)
    } else {
        ConfirmationDialog.Default
    }
}
