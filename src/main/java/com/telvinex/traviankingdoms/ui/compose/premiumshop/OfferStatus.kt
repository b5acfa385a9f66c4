/*
 * Models every state a premium-shop offer can be in as a sealed hierarchy with Unavailable and
 * Available branches. Capability interfaces cut across both branches: ItemAmountStatus,
 * CooldownStatus and the price-bearing Gold, Candy and Silver statuses, plus the memberless
 * Default, Special and VideoAd groups. Because all of them are sealed, a when over any single
 * interface can be exhaustive.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import com.telvinex.traviankingdoms.util.TravianDate

sealed interface OfferStatus {
    /**
     * Marker with no members; a class joins a group only by listing it, e.g.
     * NotEnoughCurrency.Silver is a DefaultOfferStatus but not a SpecialOfferStatus.
     */
    sealed interface DefaultOfferStatus : OfferStatus
    sealed interface SpecialOfferStatus : OfferStatus
    sealed interface ItemAmountStatus : OfferStatus {
        val amount: Int
        val total: Int
    }

    sealed interface CooldownStatus : OfferStatus {
        val timestamp: TravianDate
    }

    /**
     * Only gold carries a typed Price.Gold; candy and silver prices are plain Int.
     */
    sealed interface GoldStatus : OfferStatus {
        val price: Price.Gold
    }

    sealed interface CandyStatus : OfferStatus {
        val price: Int
    }

    sealed interface SilverStatus : OfferStatus {
        val price: Int
    }

    sealed interface VideoAdStatus : OfferStatus

    sealed interface Unavailable : OfferStatus {
        /**
         * A data-free singleton, and the one Unavailable case that is only a SpecialOfferStatus.
         */
        object Purchased : Unavailable, SpecialOfferStatus
        sealed interface NotEnoughCurrency : Unavailable, ItemAmountStatus {
            data class Gold(
                override val amount: Int,
                override val total: Int,
                override val price: Price.Gold
            ) : NotEnoughCurrency, DefaultOfferStatus, SpecialOfferStatus, GoldStatus

            data class Candy(
                override val amount: Int,
                override val total: Int,
                override val price: Int
            ) : NotEnoughCurrency, DefaultOfferStatus, SpecialOfferStatus, CandyStatus

            data class Silver(
                override val amount: Int,
                override val total: Int,
                override val price: Int
            ) : NotEnoughCurrency, DefaultOfferStatus, SilverStatus
        }

        /**
         * Value class with one property; when it is used through its interfaces it is boxed.
         */
        @JvmInline
        value class VideoAdUnavailable(val buttonTextId: Int) : Unavailable, VideoAdStatus

        data class VideoAdCooldown(
            override val amount: Int,
            override val total: Int,
            override val timestamp: TravianDate
        ) : Unavailable, VideoAdStatus, ItemAmountStatus, CooldownStatus
        @JvmInline
        value class Cooldown(
            override val timestamp: TravianDate,
        ) : Unavailable, DefaultOfferStatus, CooldownStatus
        /**
         * The only status that is at once a DefaultOfferStatus, SpecialOfferStatus and
         * VideoAdStatus.
         */
        @JvmInline
        value class Prestige(
            val prestigeLevel: Int
        ) : Unavailable, DefaultOfferStatus, SpecialOfferStatus, VideoAdStatus
    }

    /**
     * Extending ItemAmountStatus here forces every available status to carry amount and total.
     */
    sealed interface Available : OfferStatus, ItemAmountStatus {
        sealed interface Default : Available {
            data class Candy(
                override val amount: Int,
                override val total: Int,
                override val price: Int
            ) : Default, DefaultOfferStatus, CandyStatus

            data class Silver(
                override val amount: Int,
                override val total: Int,
                override val price: Int
            ) : Default, DefaultOfferStatus, SilverStatus

            data class Free(
                override val amount: Int,
                override val total: Int,
                val buttonTextId: Int
            ) : Default, VideoAdStatus, DefaultOfferStatus
        }

        /**
         * ConfirmationDialog.Candy is only a SpecialOfferStatus and Default.Candy only a
         * DefaultOfferStatus, so the two are never equal even with the same fields.
         */
        sealed interface ConfirmationDialog : Available {
            data class Gold(
                override val amount: Int,
                override val total: Int,
                override val price: Price.Gold,
            ) : ConfirmationDialog, DefaultOfferStatus, SpecialOfferStatus, GoldStatus

            data class Candy(
                override val amount: Int,
                override val total: Int,
                override val price: Int,
            ) : ConfirmationDialog, SpecialOfferStatus, CandyStatus
        }
    }
}
