/*
 * Maps a room id's type code to the Public, Kingdom or Society chat type a room can hold. Any
 * other code, including Private, throws IllegalArgumentException.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import java.io.Serializable

sealed interface ChatRoomType: Serializable {
    companion object {
        fun fromString(string: String): ChatRoomType =
            when(string) {
                ChatType.Public.type -> ChatType.Public
                ChatType.Kingdom.type -> ChatType.Kingdom
                ChatType.Society.type -> ChatType.Society
                else -> throw IllegalArgumentException("$string is not a valid chat room type")
            }
    }
}
