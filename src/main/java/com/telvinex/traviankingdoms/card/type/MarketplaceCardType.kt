/*
 * Shows the marketplace building card, reusing the upgrade card's tabbed layout from
 * createTabbedCardDescription and filling it with the marketplace pages. A send page comes first, and it is
 * paired with a trade-routes page in one tab only when the player's plus account time is non-zero.
 * A buy/sell tab and a standalone NPC merchant page always follow.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceBuyContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceNPCMerchantContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceSellContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceSendContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceTradeRoutesContentFragment

class MarketplaceCardType(building: Building) : UpgradeCardType(building) {

    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        CardManager.showTabbedCard(createTabbedCardDescription {
            addFragments {
                // The !! throws if the player has no plusAccountTime object, and a serverTimeUTC
                // of 0 drops the trade-routes page, leaving send as a single page.
                if (PlayerHelper.getPlayer().plusAccountTime!!.serverTimeUTC != 0L) {
                    addTabbedFragment {
                        setTextId { R.string.marketplace_send_route_label }
                        addFragments {
                            addFragment(MarketPlaceSendContentFragment::class.java) {
                                setTextId { R.string.marketplace_send_route_label }
                            }
                            addFragment(MarketPlaceTradeRoutesContentFragment::class.java) {
                                setTextId { R.string.marketplace_trade_routes }
                            }
                        }
                    }
                } else {
                    addSingleFragment(MarketPlaceSendContentFragment::class.java) {
                        setTextId { R.string.marketplace_send_route_label }
                    }
                }

                // Buy and sell share one tab whose label is the trade-routes title string, not a
                // buy or sell label.
                addTabbedFragment {
                    setTextId { R.string.marketplace_trade_routes_title }
                    addFragments {
                        addFragment(MarketPlaceBuyContentFragment::class.java) {
                            setTextId { R.string.marketplace_buy_title }
                        }
                        addFragment(MarketPlaceSellContentFragment::class.java) {
                            setTextId { R.string.marketplace_sell_title }
                        }
                    }
                }

                // Unlike NPCMerchantCardType, this card gives the NPC merchant page no bundle, so
                // no upgrade costs reach it from here.
                addSingleFragment(MarketPlaceNPCMerchantContentFragment::class.java) {
                    setTextId { R.string.market_npc_merchant_title }
                }
            }
        }, this, activity)
    }
}
