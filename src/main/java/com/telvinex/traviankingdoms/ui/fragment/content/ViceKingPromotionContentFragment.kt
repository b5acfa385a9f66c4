/*
 * Configures the shared kingdom member promotion screen with the vice king role and its strings.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseKingdomMemberPromotionContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Content 2 is resolved to a spannable string when the fragment is constructed. The other texts
 * are passed as resource ids.
 */
class ViceKingPromotionContentFragment : BaseKingdomMemberPromotionContentFragment(R.string.PromoteToViceKing_Headline, R.string.PromoteToViceKing_Content_1, R.string.PromoteToViceKing_Content_Success, Loca.getSpannableString(R.string.PromoteToViceKing_Content_2), R.string.PromoteToViceKing_Title, Kingdom.KingdomRole.VICEKING)
