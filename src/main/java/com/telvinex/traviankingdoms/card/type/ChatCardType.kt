/*
 * Opens the chat overview as a tabbed card with private, kingdom, society and public tabs, and can
 * preselect one of them. The optional ChatTab given to the constructor is used twice in show. It
 * is stored in the bundle of the matching fragment under "extra_chat_tab", and its subtype picks
 * the selected tab index. The finished description goes to CardManager.showTabbedCard together
 * with this card type.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.chat.ChatOverviewKingdomContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.ChatOverviewPrivateContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.ChatOverviewPublicContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.ChatOverviewSocietyContentFragment
import java.io.Serializable

/**
 * Card Type for every kind of chat fragments
 */
class ChatCardType(private val tab: ChatTab? = null) : BaseCardType() {

    /**
     * Names the chat tab to open, and is Serializable so an instance can go into a fragment bundle
     * through putSerializable. Kingdom, Private and Society each carry an id and a room id, while
     * Public carries nothing.
     */
    sealed interface ChatTab : Serializable {
        object Public : ChatTab
        data class Kingdom(val kingdomId: Int, val roomId: String) : ChatTab
        data class Private(val otherPlayerId: Int, val roomId: String) : ChatTab
        data class Society(val societyId: Int, val roomId: String) : ChatTab
    }

    fun show(activity: AbstractTravianActivity) {
        val cardDescription = tabbedCardDescription {
            setHeaderTextId { R.string.chat_headline_overview }
            addFragments {
                // The order in which tabs are added fixes the indices used further down: Private
                // 0, Kingdom 1, Society 2, Public 3.
                addSingleFragment(ChatOverviewPrivateContentFragment::class.java) {
                    setTextId { R.string.chat_private_tab_title }
                    // Only the fragment whose kind matches the requested tab gets it in its
                    // bundle, and the other fragments get no extra.
                    if (tab is ChatTab.Private) {
                        configureBundle {
                            putSerializable("extra_chat_tab", tab)
                        }
                    }
                }
                addSingleFragment(ChatOverviewKingdomContentFragment::class.java) {
                    setTextId { R.string.menu_24 }
                    if (tab is ChatTab.Kingdom) {
                        configureBundle {
                            putSerializable("extra_chat_tab", tab)
                        }
                    }
                }
                addSingleFragment(ChatOverviewSocietyContentFragment::class.java) {
                    setTextId { R.string.menu_25 }
                    if (tab is ChatTab.Society) {
                        configureBundle {
                            putSerializable("extra_chat_tab", tab)
                        }
                    }
                }
                // The public tab never gets a bundle entry, because ChatTab.Public holds no data.
                addSingleFragment(ChatOverviewPublicContentFragment::class.java) {
                    setTextId { R.string.menu_26 }
                }
            }
            // With no tab given, no selected position is set and the builder's default applies.
            // For example, ChatTab.Society(...) selects index 2, the third tab added above.
            if (tab != null) {
                setSelectedFragmentPosition {
                    when (tab) {
                        is ChatTab.Private -> 0
                        is ChatTab.Kingdom -> 1
                        is ChatTab.Society -> 2
                        ChatTab.Public -> 3
                    }
                }
            }
            setSkeleton { Skeleton.LIST }
        }

        CardManager.showTabbedCard(cardDescription, this, activity)
    }

}
