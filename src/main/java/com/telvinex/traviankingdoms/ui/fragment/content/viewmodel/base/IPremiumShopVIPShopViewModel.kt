/*
 * Contract for a VIP shop view model whose calls are plain, not suspending; offers arrive through
 * onOffersLoaded. State is Loading or one of several Loaded variants that all carry the same Data.
 * The Loaded variants mark a confirmation dialog, a video ad or a redemption in progress, and each
 * names the Offer concerned. Five shared flows carry purchase and redeem results, messages, events
 * and dialog events.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.enums.VIPShopOffer
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.responses.payment.GetMobileVipShopOffersResponse
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Price
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IPremiumShopVIPShopViewModel {
	val state: StateFlow<State>
	val purchaseResults: SharedFlow<Unit>
	val redeemResults: SharedFlow<Unit>
	val messages: SharedFlow<BookFeature>
	val navigation: SharedFlow<Unit>
	val dialogEvents: SharedFlow<VIPShopOffer>

	fun onOffersLoaded(response: GetMobileVipShopOffersResponse)

	fun setHeroItems(heroItems: List<HeroItem>)

	fun refresh()

	fun showConfirmationDialog(offer: Offer, dialogStatus: OfferStatus.Available.ConfirmationDialog)

	fun redeemOffer(offer: Offer)

	fun setKingdom(kingdom: Kingdom?)

	fun onPlayerChanged(player: Player)

	fun dismissPopup()

	fun reset()
	fun playVideoAd(offer: Offer)

	sealed interface State {
		object Loading : State
		sealed interface Loaded : State {
			val data: Data

			data class Default(override val data: Data) : Loaded

			/**
			 * Holds the same offer and dialog status that showConfirmationDialog receives.
			 */
			data class ShowingConfirmationDialog(
				override val data: Data,
				val offer: Offer,
				val dialogStatus: OfferStatus.Available.ConfirmationDialog,
			) : Loaded

			data class ShowingVideoAd(
				override val data: Data,
				val offer: Offer
			) : Loaded

			data class RedeemingOffer(
				override val data: Data,
				val offer: Offer
			) : Loaded
		}
	}

	data class BookFeature(
		val offer: Offer,
		val price: Price.Gold
	)

	/**
	 * The type parameter ties each wrapper to one status subtype, so reading status from a known
	 * wrapper gives that subtype without a cast.
	 */
	sealed interface OfferType<T : OfferStatus> {
		val status: T

		@JvmInline
		value class DefaultOffer(override val status: OfferStatus.DefaultOfferStatus) : OfferType<OfferStatus.DefaultOfferStatus>

		@JvmInline
		value class VideoAdOffer(override val status: OfferStatus.VideoAdStatus) : OfferType<OfferStatus.VideoAdStatus>

		@JvmInline
		value class SpecialOffer(override val status: OfferStatus.SpecialOfferStatus) : OfferType<OfferStatus.SpecialOfferStatus>
	}

	data class Offer(
		val id: VIPShopOffer,
		val name: String,
		val offerType: OfferType<*>,
		val iconUrl: String,
		val backgroundUrl: String,
	)

	data class Data(val offers: List<Offer>)
}
