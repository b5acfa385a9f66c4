/*
 * Selects the tabbed card variant; parcels store it by name.
 */
package com.telvinex.traviankingdoms.card.description

enum class TabbedCardType {
    DEFAULT,
    PREMIUM_SHOP
}
