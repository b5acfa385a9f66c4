/*
 * Runs the society chat overview on top of the shared kingdom/society base class. updateSocieties
 * stores the player's societies, publishes one required room id "7.<societyId>" per society into
 * the flow that the base class also holds, and sets additionalDataPending. Society inboxes and
 * rooms carry the society id as the second dot-separated segment of their room id. That segment is
 * parsed as an Int to check coverage and to resolve names. societies is lateinit, so
 * updateSocieties must run before isCombinable or the transform methods.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Society as ModelSociety
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.BaseChatOverviewKingdomSocietyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatConversation
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewSocietyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewSocietyViewModel.Society
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.flow.MutableStateFlow

internal class ChatOverviewSocietyViewModel(
    requiredRooms: MutableStateFlow<List<String>?> = MutableStateFlow(null)
) : BaseChatOverviewKingdomSocietyViewModel(requiredRooms, true),
    IChatOverviewSocietyViewModel {
    /**
     * This is the same flow instance passed to the base constructor, so writes here reach the base
     * class.
     */
    private val requiredRoomsFlow = requiredRooms
    private val chatType = ChatType.Society

    override lateinit var societies: List<Society>

    override suspend fun updateSocieties(societies: List<ModelSociety>) {
        this.societies = societies.map { it.toSocietyInfo() }
        requiredRoomsFlow.value = societies.map { society -> "7.${society.societyId}" }
        // The flag is set only after societies and required rooms are updated, so both are in
        // place when it flips.
        additionalDataPending.value = true
    }

    override fun getChatType(): ChatType = chatType

    /**
     * Returns false as soon as any society inbox or room refers to an id not in societies. For
     * example, room "7.12" with societies [5] gives false. Non-society entries are ignored.
     */
    override fun isCombinable(
        inboxes: List<ChatInbox>,
        rooms: List<ChatRoom>
    ): Boolean {
        val societyInboxIds = inboxes
            .filter { it.type is ChatType.Society }
        for (inbox in societyInboxIds) {
            if (societies.none { it.societyId == inbox.roomId.split(".")[1].toInt() }) {
                return false
            }
        }

        val societyChatRooms = rooms
            .filter { it.type is ChatType.Society }
        if (societyChatRooms.isEmpty()) return true
        for (room in societyChatRooms) {
            if (societies.none { it.societyId == room.roomId.split(".")[1].toInt() }) {
                return false
            }
        }

        return true
    }

    /**
     * Only society inboxes are renamed; all others pass through unchanged.
     */
    override fun transformInboxes(inboxes: List<ChatInbox>): List<ChatInbox> {
        return inboxes.map {
            if (it.type is ChatType.Society) {
                it.copy(name = resolveSocietyName(it))
            } else {
                it
            }
        }
    }

    /**
     * Renames society rooms in the same way as transformInboxes.
     */
    override fun transformRooms(rooms: List<ChatRoom>): List<ChatRoom> {
        return rooms.map {
            if (it.type is ChatType.Society) {
                it.copy(name = resolveSocietyName(it))
            } else {
                it
            }
        }
    }

    /**
     * Returns the society's name when both the society and its name are present. Otherwise it logs
     * SocietyNameException and returns the unknown-society string with the id appended, such as
     * "...[12]". A non-numeric second segment makes toInt throw.
     */
    private fun resolveSocietyName(conversation: ChatConversation): String {
        val societyId = conversation.roomId.split(".")[1].toInt()

        val society = societies.firstOrNull { it.societyId == societyId }
        society?.societyName?.let { return it }

        TRLog.e(IChatOverviewSocietyViewModel::class.java, SocietyNameException(societyId, societies))

        // Fallback
        return Loca.getString(R.string.travian_chat_society_unknown) + "[$societyId]"
    }


}
