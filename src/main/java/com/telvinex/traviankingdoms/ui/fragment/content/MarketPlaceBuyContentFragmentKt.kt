/*
 * Links each of the four resource types wood, clay, iron and crop to its selector button id on the
 * marketplace buy and sell screen; a lookup for any type not listed returns null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Resources

val resourceButtonIds = mapOf(
    Resources.ResourcesType.WOOD to R.id.marketplace_buy_sell_resources_selector_woodBtn,
    Resources.ResourcesType.CLAY to R.id.marketplace_buy_sell_resources_selector_clayBtn,
    Resources.ResourcesType.IRON to R.id.marketplace_buy_sell_resources_selector_ironBtn,
    Resources.ResourcesType.CROP to R.id.marketplace_buy_sell_resources_selector_cropBtn
)
