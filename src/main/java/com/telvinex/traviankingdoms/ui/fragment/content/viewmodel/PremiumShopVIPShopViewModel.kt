/*
 * Turns the server's VIP shop offers into a ready-to-show offer list and tracks the taps, dialogs
 * and video ads that follow. Callers feed input through onOffersLoaded, onPlayerChanged,
 * setKingdom and setHeroItems. Each offer gets a status that says whether it can be taken, and
 * how. The list, and so state, stays at Loading until offers, player and hero items have all
 * arrived, and also the kingdom when the player has a kingdom id. A private UIState records the
 * step in progress; playVideoAd, showConfirmationDialog, refresh, reset, redeemOffer and
 * dismissPopup move it along, and one-shot events go out through shared flows.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ads.IVideoAdsAvailabilityProvider
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.enums.VIPShopCurrency
import com.telvinex.traviankingdoms.model.enums.VIPShopOffer
import com.telvinex.traviankingdoms.model.extensions.getPlayerMemberModel
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileVipShopOffersResponse
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Price
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopVIPShopViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.ui.getFullShopAssetUrl
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * deviceSupportsAds is fixed at construction; when it is false, every AD offer is shown as
 * unsupported, whatever the ad provider reports.
 */
class PremiumShopVIPShopViewModel(
    private val videoAdsAvailabilityProvider: IVideoAdsAvailabilityProvider,
    globalTick: GlobalTick,
    private val deviceSupportsAds: Boolean
) : ViewModel(), IPremiumShopVIPShopViewModel, GlobalTick.OnTickListener {
    /**
     * Held weakly so this ViewModel does not keep the tick source alive; onCleared unregisters
     * only if the object can still be reached.
     */
    private val globalTickRef = WeakReference(globalTick)
    /**
     * Holds the interaction step, kept apart from the offer data; state combines the two.
     */
    private val uiState = MutableStateFlow<UIState>(UIState.Default)

    /**
     * Each input below stays null until its setter runs for the first time, and availableOffers
     * waits on that.
     */
    private val offers = MutableStateFlow<List<GetMobileVipShopOffersResponse.Offers>?>(null)
    private val player = MutableStateFlow<Player?>(null)
    private val kingdom = MutableStateFlow<Kingdom?>(null)
    private val heroItems = MutableStateFlow<List<HeroItem>?>(null)
    /**
     * Collects the cooldown end times of all offers, featured ones included, whose availableTime
     * is above zero. Zero or below means no cooldown. Eager sharing keeps .value current, so
     * checkCooldowns can read it without collecting.
     */
    private val activeCooldowns = offers
        .map { it?.map { it.availableTime }?.filter { it.serverTimeUTC > 0 } ?: emptyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Pairs up (available, loading) from the provider; until both flows emit, the value is (false,
     * false).
     */
    private val videoAdsStatus = combine(
        videoAdsAvailabilityProvider.availabilityFlow,
        videoAdsAvailabilityProvider.loadingFlow
    ) { t1, t2 -> t1 to t2 }.stateIn(viewModelScope, SharingStarted.Eagerly, false to false)

    /**
     * Runs again whenever any of the five inputs changes, and yields null while the required
     * inputs are missing. A null result makes state report Loading.
     */
    private val availableOffers =
        combine(offers, player, kingdom, heroItems, videoAdsStatus) { offers, player, kingdom, heroItems, videoAdStatus ->
            if (offers == null || player == null || heroItems == null) return@combine null
            // A kingdomId of 0 is treated as having no kingdom, so a null kingdom is accepted only
            // then; otherwise the result waits for setKingdom.
            if (player.kingdomId != 0 && kingdom == null) return@combine null
            val isVideoAdAvailable = videoAdStatus.first
            val isVideoAdLoading = videoAdStatus.second
            val playerLevel = player.level

            val unsortedOffers = offers.map {
                val offerType = when (it.type) {
                    VIPShopCurrency.GOLD,
                    VIPShopCurrency.SILVER,
                    VIPShopCurrency.CANDY,
                    VIPShopCurrency.FREE -> {
                        // The order of checks decides the status. Prestige comes first, then
                        // cooldown (non-featured offers only), then sold-out (featured only). For
                        // example, an offer needing level 5 for a level-3 player shows Prestige(5)
                        // even while on cooldown.
                        val offerStatus = when {
                            it.requiredPrestigeLevel > playerLevel -> {
                                OfferStatus.Unavailable.Prestige(it.requiredPrestigeLevel)
                            }

                            // Featured offers never show a cooldown here; they become Purchased
                            // once quantity drops to 0 or below.
                            !it.featured && it.availableTime.serverTimeUTC > 0 -> {
                                OfferStatus.Unavailable.Cooldown(it.availableTime)
                            }

                            it.featured && it.quantity <= 0 -> {
                                OfferStatus.Unavailable.Purchased
                            }

                            else -> when (it.type) {
                                VIPShopCurrency.GOLD -> {
                                    // A null gold balance counts as 0, so a price of 0 is always
                                    // affordable. Gold offers always go through a confirmation
                                    // dialog, featured or not.
                                    val playerGold = player.gold ?: 0
                                    if (playerGold >= it.price) {
                                        OfferStatus.Available.ConfirmationDialog.Gold(
                                            it.quantity,
                                            it.limitation,
                                            Price.Gold(it.price)
                                        )
                                    } else {
                                        OfferStatus.Unavailable.NotEnoughCurrency.Gold(
                                            it.quantity,
                                            it.limitation,
                                            Price.Gold(it.price)
                                        )
                                    }
                                }

                                VIPShopCurrency.SILVER -> {
                                    val playerSilver = player.silver ?: 0
                                    if (playerSilver >= it.price) {
                                        // Silver offers never ask for confirmation; an affordable
                                        // one uses the Default status.
                                        OfferStatus.Available.Default.Silver(
                                            it.quantity,
                                            it.limitation,
                                            it.price
                                        )
                                    } else {
                                        OfferStatus.Unavailable.NotEnoughCurrency.Silver(
                                            it.quantity,
                                            it.limitation,
                                            it.price
                                        )
                                    }
                                }

                                VIPShopCurrency.CANDY -> {
                                    // The candy balance is the amount on the first hero item of
                                    // the CANDY type, or 0 if the player holds none.
                                    val playerCandy =
                                        heroItems.firstOrNull { item -> item.itemType == HeroItemType.CANDY.type }?.amount
                                            ?: 0
                                    if (playerCandy >= it.price) {
                                        // Only featured candy offers ask for confirmation; regular
                                        // ones can be claimed directly.
                                        if (it.featured) {
                                            OfferStatus.Available.ConfirmationDialog.Candy(
                                                it.quantity,
                                                it.limitation,
                                                it.price
                                            )
                                        } else {
                                            OfferStatus.Available.Default.Candy(
                                                it.quantity,
                                                it.limitation,
                                                it.price
                                            )
                                        }
                                    } else {
                                        OfferStatus.Unavailable.NotEnoughCurrency.Candy(
                                            it.quantity,
                                            it.limitation,
                                            it.price
                                        )
                                    }
                                }

                                // FREE offers skip any balance check and are always claimable once
                                // the prestige, cooldown and sold-out checks pass.
                                VIPShopCurrency.FREE -> OfferStatus.Available.Default.Free(
                                    it.quantity,
                                    it.limitation,
                                    R.string.action_vipShop_claim
                                )

                                else -> error("This shouldn't happen")
                            }
                        }
                        // These casts require the chosen status to implement the interface that
                        // matches featured or not; any other status throws ClassCastException.
                        if (it.featured) {
                            IPremiumShopVIPShopViewModel.OfferType.SpecialOffer(offerStatus as OfferStatus.SpecialOfferStatus)
                        } else {
                            IPremiumShopVIPShopViewModel.OfferType.DefaultOffer(offerStatus as OfferStatus.DefaultOfferStatus)
                        }
                    }

                    // Ad offers ignore featured and quantity. Device support is checked before
                    // prestige, so unsupported devices never see a prestige lock on them.
                    VIPShopCurrency.AD -> {
                        val offerStatus = when {
                            deviceSupportsAds.not() -> {
                                OfferStatus.Unavailable.VideoAdUnavailable(R.string.label_unavailable_VIPShopVideo_deviceNotSupported)
                            }

                            it.requiredPrestigeLevel > playerLevel -> {
                                OfferStatus.Unavailable.Prestige(it.requiredPrestigeLevel)
                            }

                            else -> {
                                // The fealty level comes from the player's member entry in the
                                // kingdom; with no kingdom or no entry it is 0, which is below any
                                // positive maximum.
                                val playerFealtyLevel =
                                    kingdom?.getPlayerMemberModel(player.playerId)?.fealtyLevel ?: 0
                                val maxFealtyLevel =
                                    TravianConstants.kingdomConfig!!.maxFealtyLevel
                                val isPlayerFealtyMaxed = playerFealtyLevel >= maxFealtyLevel
                                // Runs inside the combine, so each recalculation that reaches an
                                // eligible ad offer asks for an ad load; that function emits only
                                // if no ad is available or loading.
                                loadVideoAdIfNecessary()
                                when {
                                    // Cooldown beats ad state. After it, no ad and no load shows
                                    // notLoading, and a load in progress shows loading, even if an
                                    // older ad is also marked available.
                                    it.availableTime.serverTimeUTC > 0 -> {
                                        OfferStatus.Unavailable.VideoAdCooldown(
                                            it.quantity,
                                            it.limitation,
                                            it.availableTime
                                        )
                                    }

                                    !isVideoAdAvailable && !isVideoAdLoading -> {
                                        OfferStatus.Unavailable.VideoAdUnavailable(R.string.label_unavailable_VIPShopVideo_notLoading)
                                    }

                                    isVideoAdLoading -> {
                                        OfferStatus.Unavailable.VideoAdUnavailable(R.string.label_unavailable_VIPShopVideo_loading)
                                    }

                                    // For the fealty-points offer only, a missing or zero last
                                    // fealty production time counts as unknown, a negative one
                                    // gets its own message, and a maxed fealty level blocks the
                                    // offer.
                                    it.id == VIPShopOffer.FEALTYPOINTS && (player.lastFealtyProduction?.serverTimeUTC
                                        ?: 0L) == 0L -> {
                                        OfferStatus.Unavailable.VideoAdUnavailable(R.string.label_unavailable_VIPShopVideo_unknownFealtyProduction)
                                    }

                                    it.id == VIPShopOffer.FEALTYPOINTS && (player.lastFealtyProduction?.serverTimeUTC
                                        ?: 0L) < 0L -> {
                                        OfferStatus.Unavailable.VideoAdUnavailable(R.string.label_unavailable_VIPShopVideo_negativeFealtyProduction)
                                    }

                                    it.id == VIPShopOffer.FEALTYPOINTS && isPlayerFealtyMaxed -> {
                                        OfferStatus.Unavailable.VideoAdUnavailable(R.string.maxFealtyLevelMessage)
                                    }

                                    else -> {
                                        // Watching an ad reuses the Free status with the watch
                                        // label instead of the claim label.
                                        OfferStatus.Available.Default.Free(
                                            it.quantity,
                                            it.limitation,
                                            R.string.action_vipShop_watch
                                        )
                                    }
                                }
                            }
                        }
                        IPremiumShopVIPShopViewModel.OfferType.VideoAdOffer(offerStatus)
                    }
                }
                IPremiumShopVIPShopViewModel.Offer(
                    it.id,
                    it.name,
                    offerType,
                    it.iconUrl.getFullShopAssetUrl(),
                    it.bgUrl.getFullShopAssetUrl()
                )
            }.toMutableList()
            // Special offer is first always
            val specialOffers = unsortedOffers.filter {
                // filter keeps the original order, so specials stay in server order at the front,
                // followed by all other offers in their own order.
                val type = it.offerType
                type is IPremiumShopVIPShopViewModel.OfferType.SpecialOffer
            }
            unsortedOffers.removeAll(specialOffers)
            specialOffers + unsortedOffers
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Loading wins over any UIState. Once offers exist, every UI step carries the same Data
     * alongside the offer it refers to.
     */
    override val state = combine(uiState, availableOffers) { uiState, availableOffers ->
        if (availableOffers == null) return@combine IPremiumShopVIPShopViewModel.State.Loading
        val data = IPremiumShopVIPShopViewModel.Data(availableOffers)
        when (uiState) {
            UIState.Default -> IPremiumShopVIPShopViewModel.State.Loaded.Default(data)
            is UIState.ShowingConfirmationDialog -> IPremiumShopVIPShopViewModel.State.Loaded.ShowingConfirmationDialog(
                data,
                uiState.offer,
                uiState.dialogStatus
            )

            is UIState.ShowingVideoAd -> IPremiumShopVIPShopViewModel.State.Loaded.ShowingVideoAd(
                data,
                uiState.offer
            )

            is UIState.RedeemingOffer -> IPremiumShopVIPShopViewModel.State.Loaded.RedeemingOffer(
                data,
                uiState.offer
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, IPremiumShopVIPShopViewModel.State.Loading)
    /**
     * These flows have no replay, so an emission made while nothing collects is lost.
     */
    private val offerRedeemedFlow = MutableSharedFlow<VIPShopOffer>()
    private val bookFeatureFlow = MutableSharedFlow<IPremiumShopVIPShopViewModel.BookFeature>()
    private val redeemedFlow = MutableSharedFlow<Unit>()
    /**
     * replay = 1 keeps the last load request, so a collector that subscribes later still receives
     * it.
     */
    private val videoAdLoadFlow = MutableSharedFlow<Unit>(replay = 1)
    private val offerClickedVideoFlow = MutableSharedFlow<Unit>()

    /**
     * The public names are bound to the private flows exactly as written here. The rest of the
     * class emits through these public names: for example, dialogEvents carries offer ids and
     * purchaseResults carries the load requests.
     */
    override val messages = bookFeatureFlow
    override val navigation = redeemedFlow
    override val purchaseResults = videoAdLoadFlow
    override val dialogEvents = offerRedeemedFlow
    override val redeemResults = offerClickedVideoFlow

    /**
     * Registers for ticks and asks for an ad load right away, so an ad can be ready before the
     * list is first built.
     */
    init {
        globalTick.addWeakRefOnTickListener(this)
        loadVideoAdIfNecessary()
    }

    /**
     * Skips cooldowns whose end time is not yet before now. On the first one that has passed, it
     * emits once on navigation and stops. This repeats on every tick until new offers replace the
     * passed time.
     */
    private fun checkCooldowns() {
        val now = TravianDate()
        activeCooldowns.value.forEach {
            if (it.before(now).not()) return@forEach
            viewModelScope.launch {
                navigation.emit(Unit)
            }
            return
        }
    }

    /**
     * Reads the provider's current values directly rather than the combined flow, so it is current
     * even before videoAdsStatus updates.
     */
    private fun loadVideoAdIfNecessary() {
        if (videoAdsAvailabilityProvider.isAvailable().not() &&
            videoAdsAvailabilityProvider.isLoading().not()
        ) {
            viewModelScope.launch {
                purchaseResults.emit(Unit)
            }
        }
    }

    /**
     * Emits on navigation, then ends a redemption in progress; any other step, such as an open
     * dialog, is left as it is.
     */
    override fun dismissPopup() {
        viewModelScope.launch {
            navigation.emit(Unit)
        }
        uiState.update {
            if (it is UIState.RedeemingOffer) {
                UIState.Default
            } else {
                it
            }
        }
    }

    /**
     * When an ad is showing, this sends that offer's id on dialogEvents and moves to
     * RedeemingOffer. Every other step is written back unchanged. The loop retries until
     * compareAndSet wins against a concurrent update.
     */
    override fun refresh() {
        while (true) {
            val currentState = uiState.value
            val newState = if (currentState is UIState.ShowingVideoAd) {
                viewModelScope.launch {
                    dialogEvents.emit((currentState as UIState.ShowingVideoAd).offer.id)
                }
                UIState.RedeemingOffer((currentState as UIState.ShowingVideoAd).offer)
            } else {
                currentState
            }
            if (uiState.compareAndSet(currentState, newState)) {
                return
            }
        }
    }

    override fun onPlayerChanged(player: Player) {
        this.player.value = player
    }

    override fun onOffersLoaded(response: GetMobileVipShopOffersResponse) {
        offers.value = response.offers
    }

    override fun onCleared() {
        super.onCleared()
        globalTickRef.get()?.removeWeakRefOnTickListener(this)
    }

    /**
     * Replacing the list triggers a recalculation, so candy balances shown on offers follow the
     * newest items.
     */
    override fun setHeroItems(heroItems: List<HeroItem>) {
        this.heroItems.value = heroItems
    }

    /**
     * Called once per global tick; all work is in checkCooldowns.
     */
    override fun onGlobalTick(globalTick: GlobalTick) {
        checkCooldowns()
    }

    /**
     * Closes the confirmation dialog only when it shows an offer equal to the one given, returning
     * to Default; otherwise nothing changes.
     */
    override fun redeemOffer(offer: IPremiumShopVIPShopViewModel.Offer) {
        uiState.update {
            if (it is UIState.ShowingConfirmationDialog) {
                if (it.offer == offer) {
                    UIState.Default
                } else {
                    it
                }
            } else {
                it
            }
        }
    }

    /**
     * Passing null is valid for players without a kingdom (kingdomId 0); otherwise offers stay
     * Loading until a kingdom is set.
     */
    override fun setKingdom(kingdom: Kingdom?) {
        this.kingdom.value = kingdom
    }

    /**
     * Abandons a video ad step and returns to Default; any other step is kept.
     */
    override fun reset() {
        uiState.update {
            if (it is UIState.ShowingVideoAd) {
                UIState.Default
            } else {
                it
            }
        }
    }

    /**
     * Confirms the open dialog. It acts only if that dialog shows this same offer, and the update
     * checks this again in case the step changed between the read and the write. Candy sends the
     * offer id on dialogEvents, and Gold sends a BookFeature with the price on messages.
     */
    override fun showConfirmationDialog(
        offer: IPremiumShopVIPShopViewModel.Offer,
        dialogStatus: OfferStatus.Available.ConfirmationDialog
    ) {
        val currentState = uiState.value
        if (currentState !is UIState.ShowingConfirmationDialog) return
        if (currentState.offer != offer) return
        uiState.update {
            if (it is UIState.ShowingConfirmationDialog) {
                if (it.offer == offer) {
                    UIState.RedeemingOffer(offer)
                } else {
                    it
                }
            } else {
                it
            }
        }
        viewModelScope.launch {
            when (dialogStatus) {
                is OfferStatus.Available.ConfirmationDialog.Candy -> {
                    dialogEvents.emit(offer.id)
                }

                is OfferStatus.Available.ConfirmationDialog.Gold -> {
                    messages.emit(IPremiumShopVIPShopViewModel.BookFeature(offer, dialogStatus.price))
                }
            }
        }
    }

    /**
     * Handles a tap on any offer. It acts only from the Default step and only for an Available
     * status. Ad offers move to ShowingVideoAd and emit on redeemResults. Default statuses send
     * the offer id on dialogEvents at once, without changing the step. Confirmation statuses open
     * the dialog.
     */
    override fun playVideoAd(offer: IPremiumShopVIPShopViewModel.Offer) {
        if (uiState.value !is UIState.Default) return
        if (offer.offerType.status !is OfferStatus.Available) return
        when (offer.offerType) {
            is IPremiumShopVIPShopViewModel.OfferType.VideoAdOffer -> {
                uiState.value = UIState.ShowingVideoAd(offer)
                viewModelScope.launch {
                    redeemResults.emit(Unit)
                }
            }

            else -> {
                val status = offer.offerType.status
                when (status) {
                    is OfferStatus.Available.Default -> {
                        viewModelScope.launch {
                            dialogEvents.emit(offer.id)
                        }
                    }

                    is OfferStatus.Available.ConfirmationDialog -> {
                        uiState.update { UIState.ShowingConfirmationDialog(offer, status) }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Only one step is active at a time; every step except Default holds the offer it concerns,
     * compared by equals in the handlers.
     */
    private sealed interface UIState {
        object Default : UIState
        data class RedeemingOffer(val offer: IPremiumShopVIPShopViewModel.Offer) : UIState
        data class ShowingConfirmationDialog(
            val offer: IPremiumShopVIPShopViewModel.Offer,
            val dialogStatus: OfferStatus.Available.ConfirmationDialog
        ) : UIState

        data class ShowingVideoAd(val offer: IPremiumShopVIPShopViewModel.Offer) : UIState
    }
}
