@file:JvmName("IEmbassyKingdomViewModelKt")

package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel.PlayerState.InKingdom.King.Default
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel.PlayerState.InKingdom.King.Union

// Title string shown for a king, depending on kingdom type and replacement.
@StringRes
fun IEmbassyKingdomViewModel.PlayerState.InKingdom.King.getKingTitleRes(): Int {
    // There is no else branch because King is sealed, so a new King subtype fails to compile here
    // until it gets a title. DukeReplacement also maps to the duke title.
    return when (this) {
        is Default.DukeReplacement -> R.string.duke
        is Default.NoReplacement -> R.string.king
        is Union.NoReplacement -> R.string.king_title_kingdom_union_king
        is Union.ViceKingReplacement -> R.string.abbreviated_vice_king
    }
}

// A vice king demoted to duke is shown with the duke title.
@StringRes
fun IEmbassyKingdomViewModel.PlayerState.InKingdom.ViceKing.getViceKingTitleRes(): Int {
    return if (demotedToDuke) {
        R.string.duke
    } else {
        R.string.viceking
    }
}

// Label of the abdicate button for a king, the same one the kingdom options overlay shows.
@StringRes
fun IEmbassyKingdomViewModel.PlayerState.InKingdom.King.kingButtonText(): Int {
    return when (this) {
        is Default.DukeReplacement -> R.string.abdicate_with_replacement
        is Default.NoReplacement -> R.string.abdicate_king_no_nobility_available_default
        is Union.NoReplacement -> R.string.abdicate_king_no_nobility_available_union
        is Union.ViceKingReplacement -> R.string.abdicate_king_with_vice_king_replacement
    }
}

// Label of the abdicate button for a vice king, the same one the kingdom options overlay shows
// (there, hasReplacement of the vice king is demotedToDuke).
@StringRes
fun IEmbassyKingdomViewModel.PlayerState.InKingdom.ViceKing.viceKingButtonText(): Int {
    return if (demotedToDuke) {
        R.string.abdicate_with_replacement
    } else {
        R.string.abdicate_no_replacement
    }
}
