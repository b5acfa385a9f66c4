/*
 * Builds and shows the hero card with tabs for attributes, inventory, a nested buy group and
 * adventures. The buy group is added only when the current session is not a sitter. The optional
 * Fragments value sets four things: extra arguments for the attributes tab, the top-level tab
 * selected at start, the skeleton, and for AuctionBids the selected sub-tab inside the buy group.
 * Because Fragments is sealed, the when expressions over it must cover every case, so adding a
 * case forces updates here.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.model.extensions.isSitter
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.ExchangeOfficeContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HeroAdventuresContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HeroAttributesContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HeroBidsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HeroBuyContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HeroInventoryContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HeroOffersContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.SilverAccountingContentFragment
import kotlin.jvm.JvmInline

class HeroCardType(
    private val fragments: Fragments? = null
) : BaseCardType() {

    /**
     * Attributes carries a change-appearance mode; the object cases carry no data and are matched
     * by identity.
     */
    sealed interface Fragments {
        @JvmInline
        value class Attributes(
            val changeAppearanceMode: ChangeAppearanceMode
        ) : Fragments {
            sealed interface ChangeAppearanceMode {
                /**
                 * initialAttribute is optional; when null, the attributes tab gets only the show
                 * flag.
                 */
                data class Show(val initialAttribute: HeroFace.Attribute?) : ChangeAppearanceMode
            }
        }

        object Inventory : Fragments
        object Auctions : Fragments
        object AuctionBids : Fragments
    }

    fun showCard(activity: AbstractTravianActivity) {
        val cardDescription = tabbedCardDescription {
            setHeaderTextId { R.string.TownScreen__HEROS_HALL }
            addFragments {
                addSingleFragment(HeroAttributesContentFragment::class.java) {
                    setTextId { R.string.card___hero___tab_attributes }
                    val fragments = this@HeroCardType.fragments
                    if (fragments is Fragments.Attributes && fragments.changeAppearanceMode is Fragments.Attributes.ChangeAppearanceMode.Show) {
                        // The attributes tab gets bundle arguments only in Show mode; for any
                        // other Fragments value it opens with no extras.
                        configureBundle {
                            putBoolean("showChangeAppearanceView", true)
                            val showChangeAppearance = fragments.changeAppearanceMode as Fragments.Attributes.ChangeAppearanceMode.Show
                            // The attribute key is written only when present, so the fragment sees
                            // no key at all rather than a null value.
                            if (showChangeAppearance.initialAttribute != null) {
                                putSerializable("changeAppearanceInitialAttribute", showChangeAppearance.initialAttribute)
                            }
                        }
                    }
                }
                addSingleFragment(HeroInventoryContentFragment::class.java) {
                    setTextId { R.string.card___hero___tab_inventory }
                }
                // The !! throws if no session is active, so showCard requires a current session.
                val session = SessionManager.getSession()!!
                // Without the buy group for sitters, the adventures tab moves from top-level
                // position 3 to 2.
                if (!session.isSitter()) {
                    addTabbedFragment {
                        setTextId { R.string.card___hero___tab_buy }

                        addFragments {
                            addFragment(HeroBuyContentFragment::class.java) {
                                setTextId { R.string.SHOP__PILL_WHAT_TO_BUY }
                            }
                            addFragment(HeroOffersContentFragment::class.java) {
                                setTextId { R.string.card___hero_offers___tab_offers }
                            }
                            addFragment(HeroBidsContentFragment::class.java) {
                                setTextId { R.string.card___hero_bids___tab_bids }
                            }
                            addFragment(SilverAccountingContentFragment::class.java) {
                                setTextId { R.string.SILVER_ACCOUNTING__TITLE }
                            }
                            addFragment(ExchangeOfficeContentFragment::class.java) {
                                setTextId { R.string.ChangeResource__TITLE }
                            }
                        }

                        val fragments = fragments
                        // Sub-tab positions follow the insertion order: buy 0, offers 1, bids 2.
                        // AuctionBids therefore opens the bids tab, while Auctions leaves the
                        // nested default.
                        if (fragments != null && fragments == Fragments.AuctionBids) {
                            setSelectedPosition { 2 }
                        }
                    }
                }

                addSingleFragment(HeroAdventuresContentFragment::class.java) {
                    setTextId { R.string.card___hero___tab_adventures }
                }
            }

            // Positions index the top-level tabs as inserted: attributes 0, inventory 1, buy group
            // 2.
            if (this@HeroCardType.fragments != null) {
                setSelectedFragmentPosition {
                    when (fragments) {
                        is Fragments.Attributes -> 0
                        Fragments.Inventory -> 1
                        Fragments.Auctions, Fragments.AuctionBids -> 2
                    }
                }
            }
            // A skeleton is always set; with no Fragments value it uses the attributes skeleton,
            // matching the first tab.
            setSkeleton {
                when (fragments) {
                    is Fragments.Attributes -> Skeleton.HERO_ATTRIBUTES
                    Fragments.Inventory -> Skeleton.HERO_INVENTORY
                    Fragments.Auctions, Fragments.AuctionBids -> Skeleton.HERO_AUCTIONS
                    null -> Skeleton.HERO_ATTRIBUTES
                }
            }
        }
        // The description is shown together with this card type.
        CardManager.showTabbedCard(cardDescription, this, activity)
    }
}
