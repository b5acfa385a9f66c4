/*
 * Builds the society card as a tabbed card with two top-level entries. The first is either a
 * nested group of kingdom tabs or an empty-kingdom fragment, depending on whether PlayerHelper
 * reports a valid player with a kingId above 0. The second is always the society container. The
 * player's role flags decide which kingdom tabs exist. The optional Fragment value picks the
 * selected outer entry, the selected inner tab and the skeleton. Inner tab indices depend on the
 * order in which addKingdomFragments adds tabs, so reordering or adding tabs changes what
 * setSelectedPosition points to.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.extensions.isDuke
import com.telvinex.traviankingdoms.model.extensions.isKingOrViceKing
import com.telvinex.traviankingdoms.model.extensions.isViceKing
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.KingdomEmptyContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.KingdomFealtyContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.KingdomInfoContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.KingdomInvitationsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.SocietyContainerContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.SocietyKingdomAreaContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.SocietyKingdomDiplomacyContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.SocietyKingdomTributesContentFragment

/**
 * Opens the society tabs according to the player's kingdom status.
 */
class SocietyCardType(
        private val fragment: Fragment? = null
) : BaseCardType() {
    /**
     * Requested start view. KINGDOM selects only the outer kingdom entry and leaves the inner tab
     * at its default.
     */
    enum class Fragment {
        KINGDOM,
        KINGDOM_INFO,
        KINGDOM_FEALTY
    }

    companion object {
        /**
         * Configures the nested kingdom tab group. Both flags are computed once in
         * defaultTabbedCard and passed through.
         */
        private fun TabbedFragmentDescription.Builder.defaultTabbedFragment(
            type: SocietyCardType,
            isKingOrDuke: Boolean,
            isViceKingOrInviter: Boolean,
        ) {
            setTextId { R.string.title_kingdom }

            addFragments {
                addKingdomFragments(isKingOrDuke, isViceKingOrInviter)
            }

            // With no requested fragment, no inner selection is set and the builder keeps its
            // default.
            if (type.fragment != null) {
                when (type.fragment) {
                    // Info is always added first, so index 0 is the info tab in every role.
                    Fragment.KINGDOM_INFO -> setSelectedPosition { 0 }
                    // Indices follow the addKingdomFragments order. For example, with both flags
                    // true and fealty enabled, the tabs are info 0, tributes 1, area 2,
                    // invitations 3, diplomacy 4, fealty 5. With isKingOrDuke false but
                    // invitations and fealty present, they are info 0, tributes 1, invitations 2,
                    // diplomacy 3, fealty 4.
                    Fragment.KINGDOM_FEALTY -> setSelectedPosition { 3 + (if (isKingOrDuke) 1 else 0) + (if (isViceKingOrInviter) 1 else 0) }
                    else -> {}
                }
            }
        }

        /**
         * Adds tabs in a fixed order. Each conditional tab shifts every later tab's index by one.
         */
        private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addKingdomFragments(isKingOrDuke: Boolean, isViceKingOrInviter: Boolean) {
            addFragment(KingdomInfoContentFragment::class.java) {
                setTextId { R.string.info }
                // Only the info tab receives the kingdom id in its bundle.
                configureBundle { putKingdomId(this) }
            }
            addFragment(SocietyKingdomTributesContentFragment::class.java) {
                setTextId {R.string.title_kingdom_tributes}
            }
            if (isKingOrDuke) {
                addFragment(SocietyKingdomAreaContentFragment::class.java) {
                    setTextId { R.string.col_area }
                }
            }
            if (isViceKingOrInviter) {
                addFragment(KingdomInvitationsContentFragment::class.java) {
                    setTextId { R.string.title_invitations }
                }
            }
            addFragment(SocietyKingdomDiplomacyContentFragment::class.java) {
                setTextId { R.string.diplomacy }
            }
            // featureToggles may be null. Comparing with true treats null the same as disabled.
            if (TravianConstants.featureToggles?.isFealtySystemEnabled == true) {
                addFragment(KingdomFealtyContentFragment::class.java) {
                    setTextId { R.string.fealty }
                }
            }
        }

        private fun putKingdomId(bundle: Bundle) {
            // Reads the current player's kingdomId when the bundle lambda runs.
            bundle.putInt("extra_kingdom_id", PlayerHelper.getPlayer().kingdomId)
        }

        private fun TabbedCardDescription.Builder.defaultTabbedCard(
            type: SocietyCardType,
        ) {
            setHeaderTextId { R.string.your_kingdom }

            addFragments {
                // The player is read once per build, and both role flags come from this single
                // read.
                val player = PlayerHelper.getPlayer()
                // Despite its name, this flag is also true for a vice king. It controls the area
                // tab.
                val isKingOrDuke = player.isKing || player.isDuke || player.isViceKing
                // Passed on as isViceKingOrInviter, so this value decides whether the invitations
                // tab appears.
                val isKing = player.isKingOrViceKing
                addTabbedFragments(type, isKingOrDuke, isKing)
                // Added after the kingdom entry, so the society container always sits at outer
                // position 1.
                addSingleFragment(SocietyContainerContentFragment::class.java) { setTextId { R.string.title_society } }
            }

            if (type.fragment != null) {
                // Every enum value maps to outer position 0, the kingdom entry. The inner tab is
                // chosen separately in defaultTabbedFragment. The when has no else because it
                // covers all enum values.
                setSelectedFragmentPosition {
                    when (type.fragment) {
                        Fragment.KINGDOM -> 0
                        Fragment.KINGDOM_INFO -> 0
                        Fragment.KINGDOM_FEALTY -> 0
                    }
                }
            }

            setSkeleton {
                type.resolveSkeleton()
            }
        }

        /**
         * Adds the kingdom tabs for a player with a kingdom, else the empty kingdom fragment
         */
        private fun TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder.addTabbedFragments(type: SocietyCardType, isKingOrDuke: Boolean, isViceKingOrInviter: Boolean) {
            // A kingId above 0 together with a valid player counts as having a kingdom.
            val kingId = PlayerHelper.getPlayer().kingId

            /**
             * A valid player with a kingdom gets the kingdom tabs
             */
            if (PlayerHelper.isValid() && kingId > 0) {
                // A nested tabbed fragment holding the kingdom tabs, built by
                // defaultTabbedFragment.
                addTabbedFragment {
                    defaultTabbedFragment(
                        type,
                        isKingOrDuke,
                        isViceKingOrInviter
                    )
                }
            } else {
                // Does not have a kingdom/is not a valid player, add kingdom empty fragment
                addSingleFragment(KingdomEmptyContentFragment::class.java) {
                    setTextId { R.string.title_kingdom }
                }
            }
        }

        /**
         * Returns the skeleton style for the selected kingdom fragment.
         * Only a player without a kingdom gets the empty kingdom skeleton.
         */
        private fun SocietyCardType.resolveSkeleton(): Skeleton {
            // Runs as an extension on the card type, so fragment here is this instance's
            // constructor value.
            return when(fragment) {
                // A requested info or fealty tab always gets the large list skeleton, without
                // checking the player.
                Fragment.KINGDOM_INFO -> Skeleton.LIST_LARGE
                Fragment.KINGDOM_FEALTY -> Skeleton.LIST_LARGE
                else -> {
                    val kingId = PlayerHelper.getPlayer().kingId
                    // Same test as addTabbedFragments, negated. With no requested tab, the
                    // skeleton therefore matches which first entry was added. For example, kingId
                    // 0 gives KINGDOM_EMPTY.
                    if (!PlayerHelper.isValid() || kingId <= 0) {
                        Skeleton.KINGDOM_EMPTY
                    } else {
                        Skeleton.LIST_LARGE
                    }
                }
            }
        }
    }

    /**
     * Opens the society card as a tabbed card
     */
    fun openCard(activity: AbstractTravianActivity) {
        // Builds the whole description now, including the player reads, so it reflects the player
        // state at the moment openCard is called.
        val tabbedCardDescription = tabbedCardDescription {
            defaultTabbedCard(this@SocietyCardType)
        }
        CardManager.showTabbedCard(tabbedCardDescription, this@SocietyCardType, activity)
    }
}
