/*
 * Displays one kingdom slot as a hero view with an overlay shade and a status icon, all driven by
 * one MemberState value. Clickable states carry a click listener and HasAvatar states carry a hero
 * face. setMemberState uses those two abilities to wire the hero view, then picks the shade, icon
 * visibility and icon image from the concrete state. Every call resets each piece, so states can
 * follow one another in any order.
 */
package com.telvinex.traviankingdoms.ui.custom.hero

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.IncKingdomMemberDisplayBinding

class KingdomMemberView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
  private val binding = IncKingdomMemberDisplayBinding.inflate(LayoutInflater.from(context), this, true)
  private val heroView: HeroView
    get() = binding.heroViewLimitedAdventureQuestbookDetail
  private val iconView: ImageView
    get() = binding.iconImage
  private val pendingShade: View
    get() = binding.pendingShade

  /**
   * A closed hierarchy, so the checks in setMemberState cover every state. For example, Open is
   * Clickable with no face, and Pending has a face but no listener.
   */
  sealed interface MemberState {
    sealed interface Clickable : MemberState {
      val onClickListener: View.OnClickListener
    }

    sealed interface HasAvatar : MemberState {
      val heroFace: HeroImageFactory.IHeroFace
    }

    object Empty : MemberState

    object NoEligibleMember : MemberState

    data class Invited(
      override val heroFace: HeroImageFactory.IHeroFace,
      override val onClickListener: View.OnClickListener,
    ) : HasAvatar,
      Clickable

    data class PendingCancellable(
      override val heroFace: HeroImageFactory.IHeroFace,
      override val onClickListener: View.OnClickListener,
    ) : HasAvatar,
      Clickable

    data class Member(
      override val heroFace: HeroImageFactory.IHeroFace,
      override val onClickListener: View.OnClickListener,
    ) : HasAvatar,
      Clickable

    data class Open(
      override val onClickListener: View.OnClickListener,
    ) : Clickable

    data class Pending(
      override val heroFace: HeroImageFactory.IHeroFace,
    ) : HasAvatar
  }

  fun setMemberState(memberState: MemberState) {
    // Empty, NoEligibleMember and Pending are not Clickable and pass null, which disables the hero
    // view's click area.
    heroView.setOnClickListener((memberState as? MemberState.Clickable)?.onClickListener)
    pendingShade.visibility =
      if (memberState is MemberState.Pending || memberState is MemberState.PendingCancellable || memberState is MemberState.Invited) {
        View.VISIBLE
      } else {
        View.GONE
      }
    iconView.visibility =
      if (memberState is MemberState.Member || memberState is MemberState.Empty) {
        View.GONE
      } else {
        View.VISIBLE
      }
    heroView.heroFace =
      (memberState as? MemberState.HasAvatar)?.heroFace

    // Member and Empty fall to the empty branch and keep their old image, which is hidden anyway.
    when (memberState) {
      is MemberState.Open,
      is MemberState.Invited,
      -> iconView.setImageResource(R.drawable.ic_invite_green)
      is MemberState.Pending -> iconView.setImageResource(R.drawable.ic_pending)
      is MemberState.PendingCancellable -> iconView.setImageResource(R.drawable.ic_delete)
      MemberState.NoEligibleMember -> iconView.setImageResource(R.drawable.ic_invite_gray)
      else -> {}
    }
  }
}
