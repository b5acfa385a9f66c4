/*
 * Base for chat-overview screens: it opens a chat card from a tab passed in the fragment arguments
 * and fetches and caches display names. In onCreate, private and kingdom tabs are resolved into a
 * conversation inside a coroutine and then shown with showChatInCard, while society tabs are
 * handed to openSocietyChat. loadName queries NameService and stores each result in one of the
 * three id-keyed maps.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.base

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.card.type.ChatCardType.ChatTab
import com.telvinex.traviankingdoms.chat.NameLoader
import com.telvinex.traviankingdoms.chat.NameRequest
import com.telvinex.traviankingdoms.chat.showChatInCard
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.launch

/**
 * Abstract class that extends [BaseContentFragment] and implements the [NameLoader] interface to load and cache names of players, villages, and kingdoms.
 */
abstract class BaseChatOverviewContentFragment : BaseContentFragment(), NameLoader {
    companion object {}

    /**
     * Filled only by loadName, keyed by the id inside the returned name; a repeated lookup
     * overwrites the earlier entry.
     */
    override val playerNames = mutableMapOf<Int, NameService.Name.Player>()
    override val villageNames = mutableMapOf<Int, NameService.Name.Village>()
    override val kingdomNames = mutableMapOf<Int, NameService.Name.Kingdom>()

    /**
     * Returns true for private chat tabs and for kingdom or society chat tabs whose room id
     * has more than two dot-separated parts (e.g., 'x.y.z'); false for the public chat tab.
     */
    protected fun ChatTab.isSubRoomTab(): Boolean {
        return when (this) {
            is ChatTab.Private -> true
            ChatTab.Public -> false
            is ChatTab.Kingdom -> roomId.split(".").count() > 2
            is ChatTab.Society -> roomId.split(".").count() > 2
        }
    }

    /**
     * Subclasses that may receive a Society tab in their arguments must override this, because the
     * default throws NotImplementedError.
     */
    open fun openSocietyChat(chatTab: ChatTab.Society) {
        throw NotImplementedError("This should be implemented by the ")
    }

    /**
     * Opens the chat tab passed in the fragment arguments, if there is one.
     * The public chat tab can't be opened this way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = requireArguments()

        if (bundle.containsKey("extra_chat_tab")) {
            // The cast throws ClassCastException if the stored value is not a ChatTab.
            val chatTab = bundle.getSerializable("extra_chat_tab") as ChatTab

            when (chatTab) {
                is ChatTab.Private -> {
                    // lifecycleScope cancels this coroutine if the fragment is destroyed before
                    // the chat is created and shown.
                    lifecycleScope.launch {
                        val chatConversation = ChatInbox.createNewPrivateChat(chatTab.otherPlayerId)
                        showChatInCard(chatConversation)
                    }
                }

                is ChatTab.Kingdom -> {
                    lifecycleScope.launch {
                        // Example: room id 'a.b.c' splits into 3 parts and becomes a new kingdom
                        // chat, while 'a.b' gives 2 parts and is wrapped straight into a ChatRoom
                        // with no extra data and a fresh TravianDate().
                        val chatConversation = if (chatTab.isSubRoomTab()) {
                            ChatInbox.createNewKingdomChat(chatTab.kingdomId, chatTab.roomId)
                        } else {
                            ChatRoom(chatTab.roomId, ChatType.Kingdom, null, TravianDate())
                        }
                        showChatInCard(chatConversation)
                    }
                }

                is ChatTab.Society -> {
                    openSocietyChat(chatTab)
                }

                else -> {
                    // Only ChatTab.Public reaches this branch, so a public tab in the arguments
                    // makes onCreate throw.
                    throw IllegalStateException("Can't open public chat")
                }
            }
        }
    }

    /**
     * A Cell request goes through getVillageName with the cell id, so its result is cached with
     * the village names.
     */
    override suspend fun loadName(request: NameRequest): NameService.Name {
        val name = when(request) {
            is NameRequest.Kingdom -> NameService.getKingdomName(request.kingdomId)
            is NameRequest.Player -> NameService.getPlayerName(request.playerId)
            is NameRequest.Village -> NameService.getVillageName(request.villageId)
            is NameRequest.Cell -> NameService.getVillageName(request.cellId)
        }

        // The cache key comes from the returned name, not from the request.
        when (name) {
            is NameService.Name.Kingdom -> kingdomNames[name.kingdomId] = name
            is NameService.Name.Player -> playerNames[name.playerId] = name
            is NameService.Name.Village -> villageNames[name.villageId] = name
        }

        return name
    }
}
