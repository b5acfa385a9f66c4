/*
 * Maps fixed string codes to a closed set of singleton chat kinds and back through type; some
 * kinds also carry the inbox or room marker interfaces.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import java.io.Serializable

sealed class ChatType(val type: String) : Serializable {

    companion object {
        /**
         * Any code not listed, such as "2" or "6", throws IllegalArgumentException; Group ("3")
         * carries neither marker interface.
         */
        fun fromString(string: String): ChatType = when (string) {
            Private.type -> Private
            Group.type -> Group
            Public.type -> Public
            Kingdom.type -> Kingdom
            Society.type -> Society
            else -> throw IllegalArgumentException("$string is not a valid chat type")
        }
    }

    object Private : ChatType("1"), ChatInboxType
    object Group : ChatType("3")
    object Public : ChatType("4"), ChatRoomType
    object Kingdom : ChatType("5"), ChatInboxType, ChatRoomType
    object Society : ChatType("7"), ChatInboxType, ChatRoomType
}
