/*
 * Maps a room id's type code to the Private, Kingdom or Society chat type an inbox can hold. Any
 * other code, including Public, throws IllegalArgumentException.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import java.io.Serializable

sealed interface ChatInboxType: Serializable {
    companion object {
        fun fromString(string: String): ChatInboxType =
            when(string) {
                ChatType.Private.type -> ChatType.Private
                ChatType.Kingdom.type -> ChatType.Kingdom
                ChatType.Society.type -> ChatType.Society
                else -> throw IllegalArgumentException("$string is not a valid chat inbox type")
            }
    }
}
