/*
 * Holds one cached chat message: the room it belongs to, the sender's id and name, its millisecond
 * timestamp and its text. All fields are nullable and start as null.
 */
package com.telvinex.traviankingdoms.model.gen

import com.telvinex.traviankingdoms.model.cache.CacheModel

import java.io.Serializable

class ChatLine: CacheModel(), Serializable, Cloneable {
    var roomId: String? = null // room id
    var playerId: Int? = null // player id sending the chat
    var playerName: String? = null // player name sending the chat
    var timestamp: Long? = null // milliseconds timestamp of chat
    var text: String? = null // text of chat

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Chains the superclass hash with each of the five fields, multiplying by 31 before adding
     * each one; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (playerId?.hashCode() ?: 0)
        result = 31 * result + (playerName?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }
}
