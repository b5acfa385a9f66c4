/*
 * Defines the contract between the healing tab's view model and its screen. The host feeds data in
 * through the setter methods, and user actions arrive as suspend calls. Results come back out
 * through three streams: `state` for what to render, `events` for heal requests and `navigation`
 * for screen changes. `State` starts as `Loading` and later becomes a `Loaded` variant. Every
 * `Loaded` variant carries the unit list and the heal-all flag, and the `ShowingTroops` variants
 * add details for one selected unit.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse
import com.telvinex.traviankingdoms.util.LoadableModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.util.Date
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel for the content element of the HealingTent HealingTab.
 */
interface IHealingTentHealingViewModel {
    /**
     * Being a `StateFlow`, it always holds a current value, so a new collector renders at once,
     * starting from whatever variant is current.
     */
    val state: StateFlow<State>
    /**
     * Heal requests travel as events rather than as state, so a finished request is not
     * re-rendered when the state is collected again.
     */
    val events: SharedFlow<HealUnits>
    val navigation: SharedFlow<Navigation>

    suspend fun closeInfo()
    suspend fun onHealAllButtonClicked()
    suspend fun showConvertDialog()
    suspend fun showInfo()
    suspend fun onHealButtonClicked()
    suspend fun closeConvertDialog()
    /**
     * Takes a unit type, the same value carried by `Unit.unitType` in the state's unit list.
     */
    suspend fun onUnitClicked(unitType: Int)
    suspend fun onAmountChanged(amount: Int)
    fun setVillage(village: Village)
    fun setRecruitList(buildingRecruitList: GetRecruitListResponse)
    fun setTroops(troops: LoadableModel<Troops>)
    fun setUnitQueue(unitQueue: LoadableModel<UnitQueue>)
    /**
     * Takes no arguments, unlike the other setters, so it must work from data the view model
     * already holds.
     */
    fun updateStorage()
    suspend fun toResidenceContent()
    suspend fun toMapForUnitMovement()

    sealed interface State {
        object Loading : State

        sealed interface Loaded : State {
            val units: List<Unit>
            val healAllButtonEnabled: Boolean

            /**
             * Only these variants have a selected unit, so selection fields such as `unitId` and
             * `unitSelectedAmount` are read only after checking for this type.
             */
            sealed interface ShowingTroops : Loaded {
                val unitId: Int
                val resourceTextStates: ResourceTextStates
                val unitSelectedAmount: Int
                val unitMaxAmount: Int
                val healButtonState: HealButtonState

                data class Default(
                    override val units: List<Unit>,
                    override val healAllButtonEnabled: Boolean,
                    override val unitId: Int,
                    override val resourceTextStates: ResourceTextStates,
                    override val unitSelectedAmount: Int,
                    override val unitMaxAmount: Int,
                    override val healButtonState: HealButtonState
                ) : ShowingTroops

                data class ShowingInfo(
                    override val units: List<Unit>,
                    override val healAllButtonEnabled: Boolean,
                    override val unitId: Int,
                    override val resourceTextStates: ResourceTextStates,
                    override val unitSelectedAmount: Int,
                    override val unitMaxAmount: Int,
                    val unitCarryCapacity: Float?,
                ) : ShowingTroops {
                    /**
                     * This is a body property, not a constructor parameter, so `copy()` and
                     * `equals()` ignore it and it stays `Disabled.Default` while the info panel is
                     * open.
                     */
                    override val healButtonState: HealButtonState.Disabled.Default = HealButtonState.Disabled.Default
                }

                /**
                 * Besides the selection fields, it carries the village and the costs that the
                 * convert dialog shows.
                 */
                data class ShowingConvertDialog(
                    override val units: List<Unit>,
                    override val healAllButtonEnabled: Boolean,
                    override val unitId: Int,
                    override val resourceTextStates: ResourceTextStates,
                    override val unitSelectedAmount: Int,
                    override val unitMaxAmount: Int,
                    val village: Village,
                    val costs: Resources,
                ) : ShowingTroops {
                    /**
                     * As with `ShowingInfo`, the heal button is fixed to disabled while the dialog
                     * is open.
                     */
                    override val healButtonState: HealButtonState.Disabled.Default = HealButtonState.Disabled.Default
                }
            }

            /**
             * A loaded state with no unit selected: only the list and the heal-all flag.
             */
            data class Default(
                override val units: List<Unit>,
                override val healAllButtonEnabled: Boolean,
            ) : Loaded
        }
    }

    /**
     * `Negative` and `Default` hold the same kind of text and differ only by type, letting the UI
     * style them apart. This interface is not sealed, so a `when` over it needs an `else` branch.
     */
    interface ResourceTextState {
        val text: String

        data class Negative(override val text: String) : ResourceTextState
        data class Default(override val text: String) : ResourceTextState
    }

    data class ResourceTextStates(
        val wood: ResourceTextState,
        val clay: ResourceTextState,
        val iron: ResourceTextState,
        val time: ResourceTextState,
    ) {
        companion object {
            /**
             * A single shared instance in which every field is `Default`; the `empty` getter
             * returns it each time, so no new object is allocated.
             */
            private val EMPTY = ResourceTextStates(
                wood = ResourceTextState.Default(""),
                clay = ResourceTextState.Default(""),
                iron = ResourceTextState.Default(""),
                time = ResourceTextState.Default(""),
            )

            val empty get() = EMPTY
        }
    }

    /**
     * Inside this interface, the name `Unit` refers to this nested type and not `kotlin.Unit`,
     * which matters when editing signatures here.
     */
    sealed interface Unit {
        val unitType: Int

        data class NotResearched(
            override val unitType: Int,
        ) : Unit

        /**
         * Only researched units carry costs, a wounded count and optional queue info.
         */
        data class Researched(
            override val unitType: Int,
            val costs: Resources,
            val wounded: Int,
            val queueInfo: QueueInfo?,
        ) : Unit
    }

    data class QueueInfo(
        val inQueue: Int,
        val durationPerUnit: Int,
        val timeFinishedNext: TravianDate,
        val timeFinishedLast: TravianDate,
    )

    /**
     * `stringId` is the label resource shown on the button. The private constructors keep the set
     * of states closed to the nested objects and classes listed here.
     */
    sealed class HealButtonState private constructor(val stringId: Int) {
        sealed class Disabled private constructor(stringId: Int) : HealButtonState(stringId) {
            object Default : Disabled(R.string.action_heal)

            object NeverEnoughResources : Disabled(R.string.action_not_enough_resources)

            /**
             * Carries the date to show in the label, which takes a date.
             */
            data class NotEnoughResources(
                val timeFinished: Date,
            ) : Disabled(R.string.action_not_enough_resources_at_date)
        }

        object Enabled : HealButtonState(R.string.action_heal)
    }

    /**
     * Screens the host fragment opens on request.
     */
    sealed interface Navigation {
        object ToResidenceContent : Navigation
        object ToMapForUnitMovement : Navigation
    }

    /**
     * Carries the village id, the location id and a map of troops in a single value that can be
     * emitted on `events`.
     */
    data class HealUnits(
        val villageId: Int,
        val locationId: Int,
        val troops: Map<Int, Int>
    )
}
