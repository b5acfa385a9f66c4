/*
 * Gives any Context access to one proto DataStore of app rating state. The dataStore delegate
 * creates it lazily, it reads and writes through AppRatingStoreSerializer, and it runs the legacy
 * migration before data is served.
 */
package com.telvinex.traviankingdoms.rating

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.telvinex.traviankingdoms.proto.apprating.AppRatingStore

/**
 * Property delegate to create or retrieve the proto data store holding the app rating state.
 * A [Context] object is required to create or access the data store instance. The store is
 * backed by the file "appRatingStore.pb" and runs the migrations from [createMigrations].
 */
private val Context.appRatingStoreProperty: DataStore<AppRatingStore> by dataStore(
    fileName = "appRatingStore.pb",
    serializer = AppRatingStoreSerializer,
    produceMigrations = { context ->
        createMigrations(context)
    }
)

/**
 * Public entry point to the store; the migration's cleanUp also reaches the store through this
 * extension.
 */
fun Context.getAppRatingStore() = readStore(this)

/**
 * DataStore runs these migrations in list order on first access, and each one's shouldMigrate
 * decides whether it applies.
 */
private fun createMigrations(context: Context): List<DataMigration<AppRatingStore>> {
    return listOf(
        MigrateShowedDialogToAppRatingAction(context)
    )
}

private fun readStore(appRatingStore: Context): DataStore<AppRatingStore> {
    return appRatingStore.appRatingStoreProperty
}
