/*
 * Translates a player's in-kingdom role from the embassy kingdom view model into the state type
 * that the abdicate popup takes. Each governor, duke, vice king and king variant maps to the popup
 * state with the same name, and its fields are copied across unchanged.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.custom.popup.AbdicatePopup
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel

/**
 * Maps an in-kingdom player state of the view model to the matching [AbdicatePopup.PlayerState].
 */
fun IEmbassyKingdomViewModel.PlayerState.InKingdom.toPopupPlayerState(): AbdicatePopup.PlayerState {
  // This when has no else branch and is returned as a value, so it compiles only while every
  // InKingdom subtype is matched, and any new role must get a branch here. King states split into
  // Union and Default: a union king's replacement is a vice king, a default king's is a duke.
  return when (this) {
    is IEmbassyKingdomViewModel.PlayerState.InKingdom.Governor -> AbdicatePopup.PlayerState.Governor(
        isInKingdomUnion = this.isInKingdomUnion,
    )
    is IEmbassyKingdomViewModel.PlayerState.InKingdom.Duke -> AbdicatePopup.PlayerState.Duke(
        isInKingdomUnion = this.isInKingdomUnion,
        canAbdicateNoTreasuries = this.canAbdicateNoTreasuries
    )
    is IEmbassyKingdomViewModel.PlayerState.InKingdom.ViceKing -> AbdicatePopup.PlayerState.ViceKing(
        demotedToDuke = this.demotedToDuke,
        canAbdicateNoTreasuries = this.canAbdicateNoTreasuries
    )
    is IEmbassyKingdomViewModel.PlayerState.InKingdom.King.Union.NoReplacement ->
      AbdicatePopup.PlayerState.King.Union.NoReplacement(
          coronationDuration = this.coronationDuration,
          isInNoobProtection = this.isInNoobProtection
      )
    is IEmbassyKingdomViewModel.PlayerState.InKingdom.King.Union.ViceKingReplacement ->
      AbdicatePopup.PlayerState.King.Union.ViceKingReplacement(
          viceKingName = this.viceKingName,
          isInNoobProtection = this.isInNoobProtection
      )
    is IEmbassyKingdomViewModel.PlayerState.InKingdom.King.Default.NoReplacement ->
      AbdicatePopup.PlayerState.King.Default.NoReplacement(
          coronationDuration = this.coronationDuration,
          isInNoobProtection = this.isInNoobProtection
      )
    is IEmbassyKingdomViewModel.PlayerState.InKingdom.King.Default.DukeReplacement ->
      AbdicatePopup.PlayerState.King.Default.DukeReplacement(
          dukeName = this.dukeName,
          isInNoobProtection = this.isInNoobProtection
      )
  }
}
