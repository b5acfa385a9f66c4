/*
 * Converts the app rating proto to and from the bytes of the DataStore file.
 */
package com.telvinex.traviankingdoms.rating

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.telvinex.traviankingdoms.proto.apprating.AppRatingStore
import java.io.InputStream
import java.io.OutputStream

internal object AppRatingStoreSerializer : Serializer<AppRatingStore> {

    /**
     * DataStore uses this empty message when the file does not exist yet.
     */
    override val defaultValue: AppRatingStore
        get() = AppRatingStore.getDefaultInstance()

    override suspend fun writeTo(t: AppRatingStore, output: OutputStream) {
        t.writeTo(output)
    }

    override suspend fun readFrom(input: InputStream): AppRatingStore {
        try {
            return AppRatingStore.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }
}
