/*
 * Holds the cached state of one chat room for the player: when they joined, when they last read
 * it, its public name and its member count.
 */
package com.telvinex.traviankingdoms.model.gen

import com.telvinex.traviankingdoms.model.cache.CacheModel

import java.io.Serializable

class ChatRoom: CacheModel(), Serializable, Cloneable {
    var roomId: String? = null
    var lastRead: Long? = null
    var joined: Long? = null
    var publicName: String? = null
    var members: Int? = null

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Fields are mixed in as roomId, publicName, lastRead, members, joined, which is not the order
     * they are declared in; the result depends on that order.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (publicName?.hashCode() ?: 0)
        result = 31 * result + (lastRead?.hashCode() ?: 0)
        result = 31 * result + (members?.hashCode() ?: 0)
        result = 31 * result + (joined?.hashCode() ?: 0)
        return result
    }
}
