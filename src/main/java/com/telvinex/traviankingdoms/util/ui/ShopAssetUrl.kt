package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.config.ConnectionConfig.RestConfig

/**
 * Turns a shop asset path sent by the game world (an offer's icon or background) into a full URL
 * on that game world's server, e.g. "img/offer.png" gives "http://<gameworld>/img/offer.png".
 */
fun String.getFullShopAssetUrl(): String =
    "${RestConfig.protocol}://${RestConfig.url}/${removePrefix("/")}"
