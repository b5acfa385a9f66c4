/*
 * Forwards each non-null list a loader finishes with to the wrapped chat cache listener; the
 * sealed subclasses bind this to particular chat model types and load their collection from the
 * local cache, which the socket's chat pushes fill.
 */
package com.telvinex.traviankingdoms.loader

import android.os.Bundle
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.loader.custom.NoRequestLoader
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.ChatInbox
import com.telvinex.traviankingdoms.model.gen.ChatLine
import com.telvinex.traviankingdoms.model.gen.ChatRoom

sealed class ChatLoaderCallbacks<D : CacheModel>(private val listener: ChatCacheListener<D>) : LoaderResetIgnoringLoaderCallbacks<List<D>> {
    override fun onLoadFinished(loader: Loader<List<D>>, data: List<D>?) {
        data?.let { listener.onLoadedData(it) }
    }
}

class ChatInboxesLoaderCallback(listener: ChatCacheListener<ChatInbox>) : ChatLoaderCallbacks<ChatInbox>(listener) {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<ChatInbox>> = NoRequestLoader("Collection:ChatInbox:")
}

class ChatRoomsLoaderCallback(listener: ChatCacheListener<ChatRoom>) : ChatLoaderCallbacks<ChatRoom>(listener) {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<ChatRoom>> = NoRequestLoader("Collection:ChatRoom:")
}

class ChatLinesLoaderCallback(private val roomId: String, listener: ChatCacheListener<ChatLine>) : ChatLoaderCallbacks<ChatLine>(listener) {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<ChatLine>> = NoRequestLoader("Collection:ChatLine:$roomId")
}
