/*
 * Shows the embassy as a tabbed upgrade card with, after the upgrade tab, three tabs, each holding two content fragments:
 * alliance invitations, kingdom and secret society views, and oases. The optional initialFragment
 * picks which outer tab and which inner fragment start selected. When it is null, no selection is
 * set and the builders' defaults apply. The finished description goes to CardManager together with
 * this card type.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.EmbassyInvitationsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.EmbassyKingdomContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.EmbassyOasesInReachContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.EmbassyOasesSlotsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.EmbassySecretSocietiesContentFragment

/**
 * Card type for the embassy.
 */
class EmbassyCardType @JvmOverloads constructor(building: Building, private val initialFragment: Fragment? = null) : UpgradeCardType(building) {
    /**
     * These are the start pages a caller can request: the invitation values steer the inner
     * selection of the first tab, and KINGDOM and SOCIETY steer the second.
     */
    enum class Fragment {
        KINGDOM, SOCIETY, KINGDOM_INVITATIONS, SOCIETY_INVITATIONS
    }

    /**
     * Show card for upgrading
     */
    override fun showUpgradeCard(activity: AbstractTravianActivity) {
        val tabbedCardDescription = createTabbedCardDescription {
            addFragments {
                addTabbedFragment {
                    setTextId { R.string._alliance }
                    addFragments {
                        // Both invitation fragments share one class and differ only in the group
                        // type placed in their bundle, KINGDOM first and SECRET_SOCIETY second.
                        addFragment(EmbassyInvitationsContentFragment::class.java) {
                            setTextId { R.string._my_invitations }
                            configureBundle {
                                putSerializable(EmbassyInvitationsContentFragment.EXTRA_GROUP_TYPE_KEY, Group.GroupType.KINGDOM)
                            }
                        }
                        addFragment(EmbassyInvitationsContentFragment::class.java) {
                            setTextId { R.string._secret_society }
                            configureBundle {
                                putSerializable(EmbassyInvitationsContentFragment.EXTRA_GROUP_TYPE_KEY, Group.GroupType.SECRET_SOCIETY)
                            }
                        }
                    }
                    if (initialFragment != null) {
                        // The index follows the order the two fragments were added: 1 for
                        // SOCIETY_INVITATIONS, and 0 for any other requested value, including
                        // KINGDOM and SOCIETY.
                        setSelectedPosition({ if (initialFragment == Fragment.SOCIETY_INVITATIONS) 1 else 0 })
                    }
                }
                addTabbedFragment {
                    setTextId { 2131957033 }
                    addFragments {
                        addFragment(EmbassyKingdomContentFragment::class.java) { setTextId { R.string._kingdom } }
                        addFragment(EmbassySecretSocietiesContentFragment::class.java) { setTextId { R.string._secret_society } }
                    }
                    if (initialFragment != null) {
                        // The same rule holds for this tab: 1 selects the secret societies
                        // fragment, which was added second, for SOCIETY, and every other non-null
                        // value gives 0.
                        setSelectedPosition({ if (initialFragment == Fragment.SOCIETY) 1 else 0 })
                    }
                }
                addTabbedFragment {
                    setTextId { R.string._oases }
                    addFragments {
                        addFragment(EmbassyOasesSlotsContentFragment::class.java) { setTextId { R.string._oasis_slots } }
                        addFragment(EmbassyOasesInReachContentFragment::class.java) { setTextId { R.string._oases_within_reach } }
                    }
                }
            }
            // The outer tab choice maps SOCIETY and KINGDOM to 2 and both invitation values to 1;
            // the inner selections above are set independently of this.
            if (initialFragment != null) {
                setSelectedFragmentPosition({
                    when (initialFragment) {
                        Fragment.SOCIETY -> 2
                        Fragment.KINGDOM -> 2
                        else -> 1
                    }
                })
            }
        }

        CardManager.showTabbedCard(tabbedCardDescription, this, activity)
    }

}
