/*
 * Caches player, village and kingdom names by id and fetches missing or stale ones from the server
 * with an "askForName" request over SocketIO. Each core getter returns at once whatever the cache
 * holds, or NoEntry. When the entry is absent or too old, it also sends a request; the entries in
 * the response are stored and then passed to the callback. The listener, main-thread, WithCallback
 * and suspend variants all wrap these three core getters, while the Local getters only read the
 * cache. The three maps are written from request callbacks and read by every getter.
 */
package com.telvinex.traviankingdoms.util.services

import android.os.Handler
import android.os.Looper
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap

object NameService {

    data class ValidatedName(override val name: String, override val isValid: Boolean) : ValidatedNameResult
    data class PlayerName(override val name: String, override val isDeleted: Boolean) : DeletableNameResult

    /**
     * Cache entry for villages and kingdoms; lastUpdate is the wall-clock time in milliseconds at
     * which the response entry was stored, and the one-hour staleness checks compare against it.
     */
    private open class ValidatedNameEntry(override val id: Int, override val name: String, override val lastUpdate: Long, val isValid: Boolean): NameEntry(id, name, lastUpdate)
    /**
     * Player cache entry; isDeleted takes the place of the validity flag used for villages and
     * kingdoms.
     */
    private class DeletableNameEntry(override val id: Int, override val name: String, override val lastUpdate: Long, val isDeleted: Boolean): NameEntry(id, name, lastUpdate)
    private abstract class NameEntry(open val id: Int, open val name: String, open val lastUpdate: Long)

    // Cached names are refreshed from the server once they are older than one hour.
    private val playerNameMap = Collections.synchronizedMap(LinkedHashMap<Int, DeletableNameEntry>())
    private val villageNameMap = Collections.synchronizedMap(LinkedHashMap<Int, ValidatedNameEntry>())
    private val kingdomNameMap = Collections.synchronizedMap(LinkedHashMap<Int, ValidatedNameEntry>())

    interface ValidatedNameResult {
        val name: String
        val isValid: Boolean
    }

    interface DeletableNameResult {
        val name: String
        val isDeleted: Boolean
    }

    /**
     * Returned when no usable cached entry exists. It implements both result interfaces so every
     * getter can return it, and callers recognise it with `!is NoEntry` rather than by its field
     * values.
     */
    object NoEntry: ValidatedNameResult, DeletableNameResult {
        override val name: String = ""
        override val isDeleted = false
        override val isValid = false
    }

    /**
     * Result types for the suspend getters; unlike the plain results, they also carry the id the
     * name belongs to.
     */
    interface Name {
        data class Kingdom(val kingdomId: Int, val name: String, val isValid: Boolean): Name
        data class Player(val playerId: Int, val name: String, val isDeleted: Boolean): Name
        data class Village(val villageId: Int, val name: String, val isValid: Boolean): Name
    }

    interface OnFetchedKingdomNameListener {
        fun onFetchedKingdomName(kingdomId: Int, name: String, isValid: Boolean)
    }
    interface OnFetchedPlayerNameListener {
        fun onFetchedPlayerName(playerId: Int, name: String, isDeleted: Boolean)
    }
    interface OnFetchedVillageNameListener {
        fun onFetchedVillageName(villageId: Int, name: String, isValid: Boolean)
    }

    @JvmStatic
    fun getPlayerNameWithUIThreadCallback(playerId: Int, callback: OnFetchedPlayerNameListener) {
        // Server entries are reposted to the main looper and carry the id from the response entry.
        getPlayerName(playerId) { resultId, name, isDeleted ->
            Handler(Looper.getMainLooper()).post {
                callback.onFetchedPlayerName(resultId, name, isDeleted)
            }
        }.let {
            when (it) {
                is PlayerName -> Handler(Looper.getMainLooper()).post {
                    callback.onFetchedPlayerName(playerId, it.name, it.isDeleted)
                }
            }
        }
    }

    @JvmStatic
    fun getPlayerNameWithUIThreadCallback(playerId: Int, callback: (Int, String, Boolean) -> Unit) {
        getPlayerName(playerId) { resultId, name, isDeleted ->
            Handler(Looper.getMainLooper()).post {
                callback(resultId, name, isDeleted)
            }
        }.let {
            when (it) {
                is PlayerName -> Handler(Looper.getMainLooper()).post {
                    callback(playerId, it.name, it.isDeleted)
                }
            }
        }
    }

    @JvmStatic
    fun getPlayerName(playerId: Int, callback: OnFetchedPlayerNameListener): DeletableNameResult {
        return getPlayerName(playerId) { resultId, name, isDeleted -> callback.onFetchedPlayerName(resultId, name, isDeleted) }
    }

    fun getPlayerNameWithCallback(playerId: Int, callback: (Int, String, Boolean) -> Unit) {
        // Same two-path delivery as above, but the cached value is reported synchronously on the
        // calling thread.
        getPlayerName(playerId, callback).let {
            if (it !is NoEntry)
                callback(playerId, it.name, it.isDeleted)
        }
    }

    @JvmStatic
    fun getPlayerName(playerId: Int, callback: (Int, String, Boolean) -> Unit): DeletableNameResult {
        val name = playerNameMap[playerId]
        // Worked example: an entry stored at 1,000,000 ms counts as stale once the current time
        // passes 4,600,000 ms (1,000,000 + 3,600,000), and a request is sent.
        if (name == null || name.lastUpdate < Date().time - 3600 * 1000) {
            // The id is sent as a string together with the name kind. The lambda runs later, when
            // the response list arrives, so it can never change this call's return value.
            SocketIO.sendNameServiceRequest(playerId.toString(), "askForName", "player") { listResponse ->
                for (i in 0 until listResponse.length()) {
                    val entry = listResponse.optJSONObject(i) ?: continue
                    val entryId = entry.optInt("id")
                    val entryName = entry.optString("name")
                    val lastUpdate = Date().time
                    // Deletion is known only from the resultType field; any other value, or a
                    // missing field, counts as not deleted.
                    val isDeleted = entry.optString("resultType") == "deleted"
                    val nameEntry = DeletableNameEntry(entryId, entryName, lastUpdate, isDeleted)
                    playerNameMap[nameEntry.id] = nameEntry
                    callback(nameEntry.id, nameEntry.name, nameEntry.isDeleted)
                }
            }
        }
        // Returns the entry read before the request, even a stale one, so callers can show the old
        // name while the refresh is pending.
        return if (name != null) PlayerName(name.name, name.isDeleted) else NoEntry
    }

    @JvmStatic
    fun getPlayerNameLocal(playerId: Int): DeletableNameResult {
        val name = playerNameMap[playerId]
        // Unlike getPlayerName, a stale entry yields NoEntry here and no request is sent.
        return if (name != null && name.lastUpdate >= Date().time - 3600 * 1000) {
            PlayerName(name.name, name.isDeleted)
        }
        else {
            NoEntry
        }
    }

    @JvmStatic
    fun getKingdomName(kingdomId: Int, callback: OnFetchedKingdomNameListener): ValidatedNameResult {
        return getKingdomName(kingdomId) { callbackId, name, isValid -> callback.onFetchedKingdomName(callbackId, name, isValid) }
    }

    fun getKingdomNameWithCallback(kingdomId: Int, callback: (Int, String, Boolean) -> Unit) {
        getKingdomName(kingdomId, callback).let {
            if (it !is NoEntry)
                callback(kingdomId, it.name, it.isValid)
        }
    }

    @JvmStatic
    fun getKingdomName(kingdomId: Int, callback: (Int, String, Boolean) -> Unit): ValidatedNameResult {
        val name = kingdomNameMap[kingdomId]
        if (name == null || name.lastUpdate < Date().time - 3600 * 1000) {
            SocketIO.sendNameServiceRequest(kingdomId.toString(), "askForName", "kingdom") { listResponse ->
                for (i in 0 until listResponse.length()) {
                    val entry = listResponse.optJSONObject(i) ?: continue
                    val entryName = entry.optString("name")
                    val entryId = entry.optInt("id")
                    val lastUpdate = Date().time
                    // A kingdom name is valid only if it is non-empty, and the name is stored
                    // exactly as received.
                    val isValid = entryName.isNotEmpty()
                    val nameEntry = ValidatedNameEntry(entryId, entryName, lastUpdate, isValid)
                    kingdomNameMap[nameEntry.id] = nameEntry
                    callback(nameEntry.id, nameEntry.name, nameEntry.isValid)
                }
            }
        }
        return if (name != null) ValidatedName(name.name, name.isValid) else NoEntry
    }

    @JvmStatic
    fun getVillageName(villageId: Int, callback: OnFetchedVillageNameListener): ValidatedNameResult {
        return getVillageName(villageId) { resultId, name, isValid -> callback.onFetchedVillageName(resultId, name, isValid) }
    }

    fun getVillageNameWithCallback(villageId: Int, callback: (Int, String, Boolean) -> Unit) {
        getVillageName(villageId, callback).let { response ->
            if (response !is NoEntry)
                callback(villageId, response.name, response.isValid)
        }
    }

    @JvmStatic
    fun getVillageName(villageId: Int, callback: (Int, String, Boolean) -> Unit): ValidatedNameResult {
        val entry = villageNameMap[villageId]
        if (entry == null || entry.lastUpdate < Date().time - 3600 * 1000) {
            SocketIO.sendNameServiceRequest(villageId.toString(), "askForName", "village") { list ->
                for (i in 0 until list.length()) {
                    val response = list.optJSONObject(i) ?: continue
                    val villageName = response.optString("name")
                    val entryId = response.optInt("id")
                    // An empty village name is replaced by the localized invalid-village text, but
                    // isValid is taken from the raw name. Entries with isValid false therefore
                    // still show a non-empty name.
                    val name =
                        if (villageName.isEmpty()) Loca.getString(R.string.res_invalid_village) else villageName
                    val nameEntry = ValidatedNameEntry(
                        entryId,
                        name,
                        Date().time,
                        villageName.isNotEmpty()
                    )
                    villageNameMap[nameEntry.id] = nameEntry
                    callback(nameEntry.id, nameEntry.name, nameEntry.isValid)
                }
            }
        }
        return if (entry != null) ValidatedName(entry.name, entry.isValid) else NoEntry
    }

    @JvmStatic
    fun getVillageNameLocal(villageId: Int): ValidatedNameResult {
        val entry = villageNameMap[villageId]
        // Same freshness rule as getPlayerNameLocal: anything older than an hour reads as NoEntry,
        // with no request sent.
        return if (entry != null && entry.lastUpdate >= Date().time - 3600 * 1000) {
            ValidatedName(entry.name, entry.isValid)
        }
        else {
            NoEntry
        }
    }

    suspend fun getPlayerName(playerId: Int): Name.Player {
        // Bridges the callback getter into a coroutine: it resumes with the first of either the
        // cached value or a server entry.
        return suspendCancellableCoroutine { cont ->
            val name = getPlayerName(playerId) { resultId, name, isDeleted ->
                synchronized(cont) {
                    if (cont.isActive) cont.resume(Name.Player(resultId, name, isDeleted))
                }
            }
            // A cached value, even a stale one, resumes immediately with the requested id. On
            // NoEntry, the coroutine stays suspended until the first response entry arrives.
            if (name !is NoEntry) synchronized(cont) {
                if (cont.isActive) cont.resume(Name.Player(playerId, name.name, name.isDeleted))
            }
        }
    }

    suspend fun getKingdomName(kingdomId: Int): Name.Kingdom {
        // Same bridging as the player variant, using the kingdom cache and its validity flag.
        return suspendCancellableCoroutine { cont ->
            val name = getKingdomName(kingdomId) { resultId, name, isValid ->
                synchronized(cont) {
                    if (cont.isActive) cont.resume(Name.Kingdom(resultId, name, isValid))
                }
            }
            if (name !is NoEntry) synchronized(cont) {
                if (cont.isActive) cont.resume(Name.Kingdom(kingdomId, name.name, name.isValid))
            }
        }
    }

    suspend fun getVillageName(villageId: Int): Name.Village {
        // Same bridging as the player variant. Invalid villages resume with the localized
        // placeholder name and isValid false.
        return suspendCancellableCoroutine { cont ->
            val name = getVillageName(villageId) { resultId, name, isValid ->
                synchronized(cont) {
                    if (cont.isActive) cont.resume(Name.Village(resultId, name, isValid))
                }
            }
            if (name !is NoEntry) synchronized(cont) {
                if (cont.isActive) cont.resume(Name.Village(villageId, name.name, name.isValid))
            }
        }
    }

}
