/*
 * Splits the loaded pair and passes its Int first and its String second to the fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

suspend fun onKingdomCommunitiesLoaded(fragment: EmbassyKingdomContentFragment, pair: Pair<Int, String>) {
    fragment.forwardLoadKingdomCommunities(pair.first, pair.second)
}
