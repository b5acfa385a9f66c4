/*
 * Moves legacy rating data into the showedDialogAction list. Sent feedback entries are appended
 * unchanged, and legacy dialog dates become actions that are sorted and de-duplicated. DataStore
 * calls shouldMigrate, then migrate, which also clears the legacy lists, then cleanUp.
 */
package com.telvinex.traviankingdoms.rating

import android.content.Context
import androidx.datastore.core.DataMigration
import com.telvinex.traviankingdoms.proto.apprating.AppRatingStore

internal class MigrateShowedDialogToAppRatingAction(private val context: Context) :
    DataMigration<AppRatingStore> {

    override suspend fun cleanUp() {
        // The legacy lists live in this store and migrate clears them; updateData here would wait
        // on the store's own initialization, which runs this cleanUp.
    }

    /**
     * For legacy dates [5, 3, 5], the result appends the feedback entries first, then one action
     * dated 3 and one dated 5, both with the fixed release.
     */
    override suspend fun migrate(currentData: AppRatingStore): AppRatingStore {
        val receivedFeedback = currentData.sentFeedbackList
        val showedDialogs = (currentData.showedDialogList as List<Long>)
            .map { showDate ->
                // Migrated entries are stamped with a fixed release number
                AppRatingStore.AppRatingAction.newBuilder()
                    .setDate(showDate)
                    .setRelease(10776)
                    .build()
            }
            .sortedWith(compareBy(AppRatingStore.AppRatingAction::getDate, AppRatingStore.AppRatingAction::getRelease))

        // Create a set of unique entries
        val unifiedSet = mutableSetOf<Pair<Long, Int>>()
        // Set.add returns false for a pair already seen, so filter keeps only the first action per
        // date and release.
        val filteredDialogEntries = showedDialogs.filter {
            unifiedSet.add(Pair(it.date, it.release))
        }

        // Feedback entries are neither sorted nor de-duplicated, and all new entries go after any
        // existing showedDialogAction entries.
        val feedbackActions = receivedFeedback + filteredDialogEntries
        // Clearing both legacy lists makes shouldMigrate return false on later starts, so the
        // entries are appended only once.
        return currentData.toBuilder()
            .addAllShowedDialogAction(feedbackActions)
            .clearSentFeedback()
            .clearShowedDialog()
            .build()
    }

    override suspend fun shouldMigrate(currentData: AppRatingStore): Boolean {
        return currentData.showedDialogList.isNotEmpty()
            || currentData.sentFeedbackList.isNotEmpty()
    }
}
