/*
 * Declares the contract for a screen that shows one building's upgrade status. Callers push data
 * in through the suspend setters (buildings, player, building queue, voucher) and observe the
 * result through one `state` flow plus separate event flows. `State` is either `Loading` or
 * `Default`. `Default` pairs a popup `UIState` with one of three `Building` variants.
 * `Building.Default` nests effect, queue and instant-completion-button sub-states as sealed
 * hierarchies, so any `when` over them must cover every case.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Voucher
import com.telvinex.traviankingdoms.util.LoadableModel
import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for upgrade building view model.
 */
interface IUpgradeBuildingViewModel {
    // State Management
    val state: StateFlow<State>
    /**
     * Holds the generated model `Building` wrapped in `LoadableModel`, kept apart from the
     * UI-facing nested `Building` type. The fully qualified name is needed because the nested
     * `IUpgradeBuildingViewModel.Building` would otherwise shadow it.
     */
    val buildingModelFlow: StateFlow<LoadableModel<com.telvinex.traviankingdoms.model.gen.Building>>
    /**
     * Exposed as a `SharedFlow` rather than a `StateFlow`, so there is no current value to read.
     * Each `FinishBuildingNow` is delivered as an event to collectors.
     */
    val finishBuildingNowEvents: SharedFlow<FinishBuildingNow>
    /**
     * The `Unit` payload only signals that the case occurred and carries no data.
     */
    val noBuildingEvents: SharedFlow<Unit>

    // Event Handling
    suspend fun onBuildingsUpdated(buildings: List<com.telvinex.traviankingdoms.model.gen.Building>)
    /**
     * Accepts null, so implementations must handle a missing player.
     */
    suspend fun setPlayer(player: Player?)

    /**
     * Because `State` is sealed, consumers matching on it must handle both `Loading` and
     * `Default`.
     */
    sealed interface State {
        object Loading: State
        data class Default(val uiState: UIState, val building: Building): State
    }

    sealed interface UIState {
        object Default: UIState
        /**
         * Carries the price to show in the popup while it is open. `UIState.Default` means no
         * popup is shown.
         */
        data class ShowingFinishInstantPopup(val price: Int): UIState
    }

    sealed interface Building {
        /**
         * Level of the building
         */
        val lvl: Int

        /**
         * Description of the building, if available
         */
        val description: String?

        /**
         * Special building states like Max Level and Being Destructed
         */
        data class MaxLevel(
            override val lvl: Int,
            override val description: String?
        ) : Building

        /**
         * A terminal variant like `MaxLevel`, with only level and description. It has no queue,
         * effect or button state.
         */
        data class BeingDestructed(
            override val lvl: Int,
            override val description: String?
        ) : Building

        /**
         * Data to be embedded into the default state
         */
        sealed interface EffectState {
            /**
             * Distinguishes having no effect rows at all from `Effects` with a list, which may
             * still be empty.
             */
            object None : EffectState
            data class Effects(val effects: List<Effect>): EffectState {

                /**
                 * Each side of an `Effect` can independently be `None`, for example a current
                 * value with no upgrade text.
                 */
                sealed interface EffectTexts {
                    data class Texts(
                        val label: String,
                        val value: String
                    ) : EffectTexts

                    object None : EffectTexts
                }

                data class Effect(
                    val currentTexts: EffectTexts,
                    val upgradeTexts: EffectTexts
                )
            }
        }

        /**
         * Represents the state of a building queue
         */
        sealed interface QueueState {
            /**
             * No queue exists for this building
             */
            object None : QueueState

            /**
             * Queue exists with completion time
             */
            data class Queued(
                val items: List<QueueItem>
            ) : QueueState {
                data class QueueItem(
                    val finishTime: TravianDate,
                    val level: Int
                )
            }
        }
        
        /**
         * Represents the state of the instant completion button
         */
        sealed interface InstantCompletionButtonState {
            /**
             * `Gone` hides the button entirely. `Visible` with `Disabled` shows it but blocks use.
             */
            object Gone : InstantCompletionButtonState
            
            data class Visible(
                val enabledState: EnabledState,
                val backgroundResource: Int
            ) : InstantCompletionButtonState {
                sealed interface EnabledState {
                    object Disabled : EnabledState

                    /**
                     * Holds the same three values as `FinishBuildingNow` (village id, queue type,
                     * price), so an enabled button has all it needs to request instant completion.
                     */
                    data class EnabledWithUpgrade(
                        val villageId: Int,
                        val buildingQueueType: BuildingQueue.BuildingQueueType,
                        val price: Int
                    ): EnabledState
                }
            }
        }

        /**
         * Default building state with optional fields
         */
        data class Default(
            override val lvl: Int,
            override val description: String?,
            val upgradeToLevel: Int?,
            val effects: EffectState,
            val activeQueueState: QueueState,
            val masterQueueState: QueueState,
            val instantCompletionButtonState: InstantCompletionButtonState,
            val showInstantCompletionWarning: Boolean,
            val executeButtonEnabled: Boolean
        ) : Building
    }

    /**
     * Event payload matching the fields of `EnabledWithUpgrade`.
     */
    data class FinishBuildingNow(
        val villageId: Int,
        val queueType: BuildingQueue.BuildingQueueType,
        val price: Int,
    )

    // Business Logic
    suspend fun finishBuildingInstantly()
    /**
     * Accepts null, so an implementation must handle having no queue.
     */
    suspend fun setBuildingQueue(buildingQueue: BuildingQueue?)
    suspend fun onInstantUpgradeClicked()
    suspend fun hideFinishInstantPopup()
    /**
     * Accepts null, so a voucher may be absent.
     */
    suspend fun setVoucher(voucher: Voucher?)
}
