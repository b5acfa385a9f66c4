/*
 * Sets up the shared kingdom-member promotion screen for the duke role, using duke strings for the
 * headline, button and current-role texts and a localized spannable for member selection. The body
 * text switches to the union variant when isInKingdomUnion is true.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseKingdomMemberPromotionContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

class DukePromotionContentFragment(isInKingdomUnion: Boolean)
    : BaseKingdomMemberPromotionContentFragment(
    R.string.kingdom_promotion_duke_headline,
    when {
        isInKingdomUnion -> R.string.kingdom_promotion_duke_union_text
        else -> R.string.kingdom_promotion_duke_text
    },
    R.string.kingdom_promotion_duke_button,
    Loca.getSpannableString(R.string.kingdom_promotion_duke_member_selection_text),
    R.string.kingdom_promotion_duke_current_role,
    Kingdom.KingdomRole.DUKE
)
