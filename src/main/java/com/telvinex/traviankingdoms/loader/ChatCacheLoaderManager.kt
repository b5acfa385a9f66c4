/*
 * Keeps one process-wide registry of chat cache loaders, each pairing a chat model type and
 * listener with an Android loader id, and reports the matching cache keys to the socket server.
 * initInstance must run before getInstance, and construction needs a non-null SocketIO instance,
 * since the manager registers itself as its connection listener. Registration first picks ids and
 * adds the loaders to the shared set under the mutex, then on the main thread restarts each
 * Android loader with a callback chosen by model type. Unregistering removes every loader whose
 * listener matches, destroys it and rebuilds the key set that onConnected sends.
 */
package com.telvinex.traviankingdoms.loader

import androidx.loader.app.LoaderManager
import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.ChatInbox
import com.telvinex.traviankingdoms.model.gen.ChatLine
import com.telvinex.traviankingdoms.model.gen.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ChatCacheLoaderManager private constructor() : SocketIO.ConnectionListener {
    companion object {
        /**
         * Null until initInstance runs; calling initInstance again replaces the registry, and the
         * new instance takes over the socket listener slot.
         */
        private var instance: ChatCacheLoaderManager? = null

        fun getInstance(): ChatCacheLoaderManager {
            return instance
                ?: throw RuntimeException("You have to initialize the ChatCacheLoaderManager with ChatCacheLoaderManager.initInstance() before accessing ChatCacheLoaderManager.instance")
        }

        fun initInstance() {
            instance = ChatCacheLoaderManager()
        }
    }

    private val mutex = Mutex()
    /**
     * Derived from loaders and replaced as a whole on every change; two loaders of the same type
     * yield one key.
     */
    private var cacheKeys: Set<String> = setOf()
    /**
     * Insertion-ordered; as the element is a data class, an identical type, listener and id triple
     * is kept only once.
     */
    private val loaders = LinkedHashSet<ChatCacheLoader<*>>()

    init {
        SocketIO.getInstance()!!.setConnectionListener(this)
    }

    private fun rebuildCacheKeys() {
        cacheKeys = loaders.map { it.modelType.toCacheKey() }.toSet()
    }

    private fun <D : CacheModel> createLoader(listenerRegistration: ChatCacheListenerRegistration<D>, loaderId: Int): ChatCacheLoader<D> {
        return ChatCacheLoader(listenerRegistration.modelType, listenerRegistration.listener, loaderId)
    }

    /**
     * With initialId 10, inboxes get 11 and rooms 12; for chat lines the shared counter might
     * yield 3, giving 3 + 10 = 13, which meets the floor of 13, and the next read gives 14.
     */
    private fun getLoaderIdAndIncrement(modelType: ChatCacheModelType, loaderManager: LoaderManager, initialId: Int): Int {
        return when (modelType) {
            ChatCacheModelType.ChatInboxes -> (initialId + 1) % Int.MAX_VALUE
            // Chat lines get ids of their own, never below initialId + 3
            is ChatCacheModelType.ChatLines -> ((loaderManager.chatLinesLoaderId + initialId) % Int.MAX_VALUE).coerceAtLeast(initialId + 3)
            ChatCacheModelType.ChatRooms -> (initialId + 2) % Int.MAX_VALUE
        }
    }

    // Sends the keys of all registered chat collections to the server
    override fun onConnected() {
        SocketIO.sendListEvent("chatCache", cacheKeys.toList())
    }

    /**
     * Registers all listeners and starts the loaders with an given initial loaderId.
     *
     */
    suspend fun registerListeners(loaderManager: LoaderManager, initialLoaderId: Int, vararg listenerRegList: ChatCacheListenerRegistration<*>) {
        // Preparation stage
        val loaderList = ArrayList<ChatCacheLoader<*>>(listenerRegList.size)
        // Ids are picked in argument order, and each chat lines entry advances the shared counter
        // once.
        listenerRegList.forEach {
            val loaderId = getLoaderIdAndIncrement(it.modelType, loaderManager, initialLoaderId)
            loaderList.add(createLoader(it, loaderId))
        }

        // Only the registry changes under the lock; the Android loaders are started afterwards,
        // outside it.
        mutex.withLock {
            loaderList.forEach { loaders.add(it) }
            rebuildCacheKeys()
        }
        // Execution stage
        loaderList.forEach { loader ->
            withContext(Dispatchers.Main) {
                // Destroying first makes initLoader build a new loader bound to these callbacks
                // instead of reusing one already held under this id.
                loaderManager.destroyLoader(loader.loaderId)
                val loaderCallbacks = when (loader.modelType) {
                    ChatCacheModelType.ChatInboxes -> ChatInboxesLoaderCallback(loader.listener as ChatCacheListener<ChatInbox>)
                    is ChatCacheModelType.ChatLines -> ChatLinesLoaderCallback(loader.modelType.roomId, loader.listener as ChatCacheListener<ChatLine>)
                    ChatCacheModelType.ChatRooms -> ChatRoomsLoaderCallback(loader.listener as ChatCacheListener<ChatRoom>)
                }

                loaderManager.initLoader(loader.loaderId, null, loaderCallbacks)
            }
        }
    }

    suspend fun registerListeners(loaderManager: LoaderManager, vararg listenerRegList: ChatCacheListenerRegistration<*>) {
        // Base 0 gives inboxes id 1, rooms id 2 and chat lines at least 3.
        registerListeners(loaderManager, 0, *listenerRegList)
    }

    private data class ChatCacheLoader<D : CacheModel>(
        val modelType: ChatCacheModelType,
        val listener: ChatCacheListener<D>,
        val loaderId: Int
    )

    /**
     * Listeners are matched by equality against every loader, so a listener registered for several
     * types loses all of them.
     */
    suspend fun unregisterListeners(loaderManager: LoaderManager, vararg listeners: ChatCacheListener<*>) {
        mutex.withLock {
            val loadersToRemove = mutableListOf<ChatCacheLoader<*>>()
            listeners.forEach { listener ->
                loaders.forEach {
                    if (it.listener == listener) loadersToRemove.add(it)
                }
            }
            loadersToRemove.forEach {
                loaders.remove(it)
                // The lock stays held across the switch to the main thread, so a concurrent
                // registration waits until all destroys finish.
                withContext(Dispatchers.Main) {
                    loaderManager.destroyLoader(it.loaderId)
                }
            }
            rebuildCacheKeys()
        }
    }
}

// Hands out a new chat lines loader id on every read, starting at 3
private val LoaderManager.chatLinesLoaderId: Int by object : ReadOnlyProperty<LoaderManager, Int> {
    // The delegate object is created once for this top-level property, so the counter is shared by
    // every LoaderManager.
    private var nextId = 3

    override fun getValue(thisRef: LoaderManager, property: KProperty<*>): Int {
        val id = nextId
        // At id Int.MAX_VALUE - 1, the sum Int.MAX_VALUE modulo Int.MAX_VALUE is 0, which is
        // raised to 3.
        nextId = ((id + 1) % Int.MAX_VALUE).coerceAtLeast(3)
        return id
    }
}

/**
 * Chat lines keys end with the room id, so each room is a separate collection.
 */
private fun ChatCacheModelType.toCacheKey(): String {
    return when (this) {
        ChatCacheModelType.ChatInboxes -> "Collection:ChatInbox:"
        is ChatCacheModelType.ChatLines -> "Collection:ChatLine:" + roomId
        ChatCacheModelType.ChatRooms -> "Collection:ChatRoom:"
    }
}

/**
 * Forwards to the singleton, so getInstance throws unless initInstance ran first.
 */
suspend fun LoaderManager.registerListenersFrom(initialLoaderId: Int, listenerRegList: List<ChatCacheListenerRegistration<*>>) {
    ChatCacheLoaderManager.getInstance().registerListeners(this, initialLoaderId, *listenerRegList.toTypedArray())
}

suspend fun LoaderManager.registerListenersFrom(initialLoaderId: Int, vararg listenerRegistration: ChatCacheListenerRegistration<*>) {
    ChatCacheLoaderManager.getInstance().registerListeners(this, initialLoaderId, *listenerRegistration)
}

suspend fun LoaderManager.registerListeners(vararg listenerRegList: ChatCacheListenerRegistration<*>) {
    ChatCacheLoaderManager.getInstance().registerListeners(this, *listenerRegList)
}

suspend fun LoaderManager.unregisterListeners(vararg listeners: ChatCacheListener<*>) {
    ChatCacheLoaderManager.getInstance().unregisterListeners(this, *listeners)
}

fun <D : CacheModel> ChatCacheModelType.withListener(listener: ChatCacheListener<D>): ChatCacheListenerRegistration<D> {
    return ChatCacheListenerRegistration(this, listener)
}
