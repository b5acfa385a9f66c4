/*
 * Runs a two-step promotion dialog. `state` starts as `Information`, and the first
 * `confirmPromotion` switches it to `Promotion`, prefilled from the constructor's player. Later
 * confirms emit a `PromotePlayer` message on `messages` once a player id is set. The popup,
 * selection and error methods change only a `Promotion` state and leave `Information` unchanged. A
 * `Mutex` serializes these read-modify-write updates of `state.value`.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomMemberPromotionViewModel
import com.telvinex.traviankingdoms.util.getLocalizedError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * `promotedPlayer` may be null: the `Promotion` state then starts with no player and the offer
 * button disabled until `promotePlayer` supplies one.
 */
class KingdomMemberPromotionViewModel(
    private val promotedPlayer: IKingdomInfoViewModel.PromotedPlayer?,
) : ViewModel(), IKingdomMemberPromotionViewModel {


    override val state = MutableStateFlow<IKingdomMemberPromotionViewModel.State>(
        IKingdomMemberPromotionViewModel.State.Information
    )

    private val promotePlayerFlow = MutableSharedFlow<IKingdomMemberPromotionViewModel.PromotePlayer>()
    override val messages = promotePlayerFlow

    private val refreshFlow = MutableSharedFlow<Unit>()
    override val eventFlow = refreshFlow

    private val mutex = Mutex()
    private var playerName: String? = null

    override suspend fun confirmPromotion(): Unit = mutex.withLock {
        when (val state = state.value) {
            is IKingdomMemberPromotionViewModel.State.Information -> {
                this.state.value = IKingdomMemberPromotionViewModel.State.Promotion(
                    playerId = promotedPlayer?.playerId,
                    playerName = promotedPlayer?.playerName,
                    errorText = null,
                    showingPlayerSearchPopup = false,
                    offerPromotionButtonEnabled = promotedPlayer != null
                )
            }

            is IKingdomMemberPromotionViewModel.State.Promotion -> {
                if (state.showingPlayerSearchPopup) return@withLock // popup showing, ignore click
                val promotedPlayerId = state.playerId
                // Without a selected id, confirming does nothing and leaves state unchanged.
                if (promotedPlayerId != null) {
                    // `emit` runs while the mutex is held; a `MutableSharedFlow` without buffer
                    // suspends until collectors take the value, so other state calls wait.
                    messages.emit(
                        IKingdomMemberPromotionViewModel.PromotePlayer(promotedPlayerId, playerName ?: "")
                    )
                }
            }
        }
    }

    override suspend fun closeSearchPopup() = mutex.withLock {
        state.value = when (val state = state.value) {
            is IKingdomMemberPromotionViewModel.State.Promotion -> {
                state.copy(showingPlayerSearchPopup = false)
            }

            else -> this.state.value
        }
    }

    override suspend fun promotePlayer(playerId: Int, playerName: String) = mutex.withLock {
        state.value = when (val state = state.value) {
            is IKingdomMemberPromotionViewModel.State.Promotion -> {
                // Picking a player closes the popup and enables the offer button, even if the
                // dialog started without a player.
                state.copy(
                    playerId = playerId,
                    playerName = playerName,
                    showingPlayerSearchPopup = false,
                    offerPromotionButtonEnabled = true,
                )
            }

            else -> this.state.value
        }
    }

    override suspend fun loadPromotionState() = mutex.withLock {
        state.value = when (val state = state.value) {
            is IKingdomMemberPromotionViewModel.State.Promotion -> {
                state.copy(showingPlayerSearchPopup = true)
            }

            else -> this.state.value
        }
    }

    override suspend fun showErrors(errors: List<ResponseError>?) = mutex.withLock {
        state.value = when (val state = state.value) {
            is IKingdomMemberPromotionViewModel.State.Promotion -> {
                // A null or empty list clears earlier error text; otherwise messages are joined
                // with newlines, e.g. errors "A" and "B" give "A\nB".
                val errorText = if (!errors.isNullOrEmpty()) {
                    errors.map { it.getLocalizedError()?.toString() }.reduce { acc, s -> "${acc ?: ""}\n$s" }
                } else null

                state.copy(errorText = errorText)
            }

            else -> this.state.value
        }

    }

    /**
     * This and `openSearchPopup` only emit `Unit` on `eventFlow`, without taking the mutex or
     * changing state.
     */
    override suspend fun searchPlayers() {
        eventFlow.emit(Unit)
    }

    override suspend fun openSearchPopup() {
        eventFlow.emit(Unit)
    }
}
