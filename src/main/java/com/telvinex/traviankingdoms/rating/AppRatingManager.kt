/*
 * Decides when to offer an in-app rating dialog, and records each dialog and each store review
 * prompt in the app rating DataStore. The store fields are mirrored into eagerly started
 * StateFlows, so eligibility checks can read current values synchronously. Callers register a
 * Trigger, and the dialog is only considered when a card hides afterwards. A shown card cancels
 * the pending trigger and closes any open popup. The card hooks work only between
 * registerAsCardListener and unregisterAsCardListener, while sendFeedback posts text to the lobby
 * server and showAppRatingPrompt runs the Play review flow.
 */
package com.telvinex.traviankingdoms.rating

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.proto.apprating.AppRatingStore
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.popup.AppRatingPopup
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.getDifferenceInDays
import com.telvinex.traviankingdoms.util.getDifferenceInWeeks
import kotlin.math.floor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Handles App Rating flow.
 */
class AppRatingManager(private val activity: AbstractPlaygroundActivity) :
    CardManager.CardVisibilityListener {

    enum class Trigger {
        COLLECTED_QUEST_REWARD,
        COLLECTED_CARD_GAME_REWARD,
        BOUGHT_GOLD_IN_THE_SHOP,
        DUKE_REQUEST_RECEIVED_AND_ACCEPTED,
    }

    private val context: Context = activity
    private val lifecycleScope = activity.lifecycleScope

    /**
     * Collected eagerly in the activity's lifecycle scope, and its value is the default instance
     * until the DataStore first emits, so the derived states start as 0L and empty lists.
     */
    private val storeState = activity.getAppRatingStore().data
        .stateIn(lifecycleScope, SharingStarted.Eagerly, AppRatingStore.getDefaultInstance())
    private val firstTimeState = storeState
        .map { it.playgroundFirstTime }
        .stateIn(lifecycleScope, SharingStarted.Eagerly, 0L)
    private val showedDialogState = storeState
        .map { it.showedDialogActionList as List<AppRatingStore.AppRatingAction> }
        .stateIn(lifecycleScope, SharingStarted.Eagerly, emptyList())
    private val showedPromptState = storeState
        .map { (it.showedPromptList as List<Long>).map { date -> TravianDate(date) } }
        .stateIn(lifecycleScope, SharingStarted.Eagerly, emptyList())

    private var pendingTrigger: Trigger? = null
    private var popup: AppRatingPopup? = null

    private val mutex = Mutex()

    private val reviewManager = ReviewManagerFactory.create(context)

    init {
        // This is checked only at construction, when the flow may not have emitted yet, so 0 here
        // can just mean "not loaded"; that is why updateData checks the stored value again.
        if (firstTimeState.value == 0L) {
            lifecycleScope.launch {
                context.getAppRatingStore().updateData {
                    // The state may not be loaded yet, so keep an already stored first time
                    if (it.playgroundFirstTime != 0L) {
                        return@updateData it
                    }
                    it.toBuilder()
                        .setPlaygroundFirstTime(TravianDate().serverTimeUTC)
                        .build()
                }
            }
        }
    }

    /**
     * Allows a prompt while fewer than three earlier prompts lie within 365 days of now. For
     * example, prompts 10, 200 and 400 days ago give a count of 2, so it returns true.
     */
    private fun isPromptRateOk(showedPrompt: List<TravianDate>, now: TravianDate): Boolean {
        if (showedPrompt.isEmpty()) {
            return true
        }
        val promptIn365Days = showedPrompt
            .map { promptDate -> getDifferenceInDays(promptDate, now) }
            .count { daysDifference -> daysDifference < 365 }

        return promptIn365Days < 3
    }

    private fun canShowRating(): Boolean {
        return shouldShowRating(
            firstTimeState.value,
            showedDialogState.value,
            showedPromptState.value
        )
    }

    /**
     * Needs at least one whole day since the first playground time. 36 hours gives 129,600,000 /
     * 86,400,000 = 1.5, which floors to 1 and passes, while 20 hours floors to 0 and fails. The
     * yearly prompt cap comes next, then the rule of no dialog yet in this release, then a gap of
     * at least 12 weeks since the last dialog.
     */
    private fun shouldShowRating(
        playgroundFirstTime: Long,
        showedDialog: List<AppRatingStore.AppRatingAction>,
        showedPrompt: List<TravianDate>
    ): Boolean {
        val timestampNow = TravianDate()
        val millisecondsInDay = 86_400_000
        val timePassedMillis = timestampNow.serverTimeUTC - playgroundFirstTime
        val daysFromFirstTime = floor((timePassedMillis.toDouble() / millisecondsInDay)).toInt()
        if (playgroundFirstTime == 0L || daysFromFirstTime < 1) {
            return false
        }
        if (!isPromptRateOk(showedPrompt, timestampNow)) {
            return false
        }
        // Only the newest dialog matters; registerShowedDialog appends, so the last entry is the
        // most recent, and an empty history allows the dialog.
        val lastShowedDialog = showedDialog.lastOrNull() ?: return true
        // This matches the release value that registerShowedDialog writes, so any dialog already
        // recorded with it blocks further dialogs.
        if (lastShowedDialog.release == 10776) {
            // Show only once per release
            return false
        }
        val weeksFromLastShow =
            getDifferenceInWeeks(TravianDate(lastShowedDialog.date), timestampNow)
        return weeksFromLastShow >= 12
    }

    private suspend fun registerShowedDialog() {
        context.getAppRatingStore().updateData {
            it.toBuilder()
                .addShowedDialogAction(
                    AppRatingStore.AppRatingAction.newBuilder()
                        .setDate(TravianDate().serverTimeUTC)
                        .setRelease(10776)
                        .build()
                )
                .build()
        }
    }

    private suspend fun registerShowedPrompt() {
        context.getAppRatingStore().updateData {
            it.toBuilder()
                .addShowedPrompt(TravianDate().serverTimeUTC)
                .build()
        }
    }

    /**
     * The popup reference is cleared on dismissal, so onCardShown only closes a live popup, and
     * the showing is recorded asynchronously after the popup appears.
     */
    private fun showDialog() {
        val popup = AppRatingPopup(activity)
        popup.setOnDismissedListener { this@AppRatingManager.popup = null }
        popup.showWithAnimation()
        this.popup = popup

        lifecycleScope.launch {
            registerShowedDialog()
        }
    }

    /**
     * Runs under the mutex so it is ordered with registerTrigger. The trigger is used up whether
     * or not the rating check passes, so each trigger gets at most one chance.
     */
    override fun onCardVisibilityChanged(willShowAnotherCard: Boolean) {
        lifecycleScope.launch {
            mutex.withLock {
                if (pendingTrigger == null) {
                    return@launch
                }

                if (canShowRating()) {
                    showDialog()
                }

                // Trigger handled, need a new one
                pendingTrigger = null
            }
        }
    }

    /**
     * A newly shown card takes priority: the pending trigger is dropped and any open rating popup
     * is closed.
     */
    override fun onCardShown() {
        pendingTrigger = null
        if (popup != null) {
            popup!!.dismissAnimated(false)
            popup = null
        }
    }

    fun clearTrigger() {
        pendingTrigger = null
    }

    fun registerAsCardListener() {
        CardManager.addVisibilityListener(this)
    }

    fun unregisterAsCardListener() {
        CardManager.removeVisibilityListener(this)
    }

    /**
     * Stored under the mutex in a launched coroutine, so it takes effect after this call returns
     * and is acted on only at the next onCardVisibilityChanged.
     */
    fun registerTrigger(trigger: Trigger) {
        lifecycleScope.launch {
            mutex.withLock {
                pendingTrigger = trigger
            }
        }
    }

    /**
     * The session id is asserted non-null, so a missing session throws. Every result is only
     * logged, with no retry.
     */
    fun sendFeedback(feedback: String) {
        lifecycleScope.launch {
            val request = LobbyController.mobileController().sendAppRatingDialogFeedback(
                SessionManager.getSessionId()!!,
                "ANDROID",
                feedback
            )
            when (request.execute()) {
                is RequestResult.Error -> {
                    TRLog.d(AppRatingManager::class.java, "Failed to send feedback: $feedback")
                }

                RequestResult.GlobalError -> {
                    TRLog.d(AppRatingManager::class.java, "Failed to send feedback: $feedback")
                }

                is RequestResult.Success -> {
                    TRLog.d(AppRatingManager::class.java, "Sent feedback: $feedback")
                }
            }
        }
    }

    /**
     * The prompt is recorded before review info is requested, so it counts toward the 365-day cap
     * even if the review flow then fails.
     */
    fun showAppRatingPrompt() {
        lifecycleScope.launch {
            registerShowedPrompt()
            try {
                withContext(Dispatchers.IO) {
                    val reviewInfo = reviewManager.requestReview()
                    reviewManager.launchReview(activity, reviewInfo)
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                TRLog.d(AppRatingManager::class.java, "Failed to show review prompt: ${e.message}")
            }
        }
    }

}

/*
 * Gives any Context access to one proto DataStore of app rating state. The dataStore delegate
 * creates it lazily, it reads and writes through AppRatingStoreSerializer, and it runs the legacy
 * migration before data is served.
 */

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
 * Public entry point to the store.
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
