/*
 * Holds the cached summary of one chat conversation as seen by the own player: the latest line and
 * its sender, the unread count, the close and ignore state, and read times per player. Every field
 * is nullable and starts as null, so an entry can be filled in one field at a time. clone hands
 * off to the superclass clone, and hashCode folds every field into one value.
 */
package com.telvinex.traviankingdoms.model.gen

import com.telvinex.traviankingdoms.model.cache.CacheModel

import java.io.Serializable

class ChatInbox: CacheModel(), Serializable, Cloneable {
    var roomId: String? = null
    var myPlayerId: Int? = null // own player id
    var linePlayerId: Int? = null // last statement from player
    var linePlayerName: String? = null // last statement from player
    var line: String? = null // last statment from player
    var timestamp: Long? = null // server time of this entry (last statement or players last read time)
    var lastTimestamp: Long? = null // client time of last modification
    var unread: Int? = null // amount of unread messages
    var closed: Boolean? = null // conversation is closed (locally)
    var closedBy: Int? = null // id of player who closed it
    var ignoreUntil: Long? = null // don't show this conversation until (after getting new message)
    var lastOwnRead: Long? = null
    var lastOtherRead: Long? = null
    var playersRead: MutableMap<Int, Long>? = null // map of playerId => read timestamp

    /**
     * Hands off to the superclass clone and returns the result untyped, so callers must cast it
     * back to ChatInbox.
     */
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Starts from the superclass hash, then for each field in turn computes result = 31 * result +
     * fieldHash, with a null field adding 0. For example, a super hash of 7 and a null roomId
     * gives 217 after the first step. The playersRead map is hashed by its contents, so changing
     * any field or map entry changes the hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (myPlayerId?.hashCode() ?: 0)
        result = 31 * result + (linePlayerId?.hashCode() ?: 0)
        result = 31 * result + (linePlayerName?.hashCode() ?: 0)
        result = 31 * result + (line?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (lastTimestamp?.hashCode() ?: 0)
        result = 31 * result + (unread?.hashCode() ?: 0)
        result = 31 * result + (closed?.hashCode() ?: 0)
        result = 31 * result + (closedBy?.hashCode() ?: 0)
        result = 31 * result + (ignoreUntil?.hashCode() ?: 0)
        result = 31 * result + (lastOwnRead?.hashCode() ?: 0)
        result = 31 * result + (lastOtherRead?.hashCode() ?: 0)
        result = 31 * result + (playersRead?.hashCode() ?: 0)
        return result
    }
}
