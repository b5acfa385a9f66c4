/*
 * Exposes a premium shop data manager through one read-only property.
 */
package com.telvinex.traviankingdoms.util.ui

interface IPremiumShopDataManagerProvider {
    val premiumShopDataManager: IPremiumShopDataManager
}
