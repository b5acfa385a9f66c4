/*
 * Defines the contract for a screen that hands out fireworks and super fireworks hero items to
 * villages. The screen is driven by one StateFlow of a sealed state tree: Loading first, then a
 * Loaded variant split by whether a night truce is running, with the confirmation dialog, amount
 * overlay and in-progress states only possible outside a truce. Each row is a FireworksVillage:
 * one aggregate All row plus one entry per village. Actions leave through SharedFlows for other
 * code to collect, and their outcomes come back through methods such as reportFireworksResult,
 * onFireworksDistributed and updateHeroItems.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.connection.controllers.PlayerController
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.model.responses.custom.PreparedFireworks
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IFireFireworksViewModel {
    sealed interface State {
        object Loading : State

        /**
         * Every loaded variant repeats these five values, so the UI can draw the totals and rows
         * without matching the concrete subtype.
         */
        sealed interface Loaded : State {
            val fireworks: Int
            val superFireworks: Int

            val allVillages: FireworksVillage.All
            val villages: List<FireworksVillage.Village>

            /**
             * Carries only nightTruceEnd and has no dialog or overlay variants, so during a truce
             * the state cannot express an open confirmation or amount overlay.
             */
            data class NightTruce(
                val nightTruceEnd: Long,
                override val fireworks: Int,
                override val superFireworks: Int,
                override val allVillages: FireworksVillage.All,
                override val villages: List<FireworksVillage.Village>,
            ) : Loaded

            sealed interface NotNightTruce : Loaded {
                val nightTruceStart: Long

                /**
                 * Unlike the top-level Loading, this keeps the already loaded counts and rows, so
                 * the list stays visible while work is pending.
                 */
                data class Loading(
                    override val nightTruceStart: Long,
                    override val fireworks: Int,
                    override val superFireworks: Int,
                    override val allVillages: FireworksVillage.All,
                    override val villages: List<FireworksVillage.Village>,
                ) : NotNightTruce

                data class Default(
                    override val nightTruceStart: Long,
                    override val fireworks: Int,
                    override val superFireworks: Int,
                    override val allVillages: FireworksVillage.All,
                    override val villages: List<FireworksVillage.Village>,
                ) : NotNightTruce

                /**
                 * fireworksType records which kind the confirmation dialog is about, so the
                 * confirm or cancel handlers can act on that type.
                 */
                data class ShowingDistributeConfirmationDialog(
                    override val nightTruceStart: Long,
                    override val fireworks: Int,
                    override val superFireworks: Int,
                    override val allVillages: FireworksVillage.All,
                    override val villages: List<FireworksVillage.Village>,
                    val fireworksType: FireworksType,
                ) : NotNightTruce

                /**
                 * The overlay targets one villageId and fireworksType. selectedAmount is set
                 * through updateSelectedAmount and shown against maxAmount, and the add button's
                 * enabled flag is stored rather than derived.
                 */
                data class ShowingFireworksAmountOverlay(
                    override val nightTruceStart: Long,
                    override val fireworks: Int,
                    override val superFireworks: Int,
                    override val allVillages: FireworksVillage.All,
                    override val villages: List<FireworksVillage.Village>,
                    val villageId: Int,
                    val fireworksType: FireworksType,
                    val selectedAmount: Int,
                    val maxAmount: Int,
                    val isAddFireworksButtonEnabled: Boolean,
                ) : NotNightTruce
            }
        }
    }

    sealed interface FireworksVillage {
        val isFireworksButtonEnabled: Boolean
        val isSuperFireworksButtonEnabled: Boolean

        sealed interface HasFireworks : FireworksVillage {
            val fireworks: Int
            val max: Int
            val superFireworks: Int
            val showLoadingIndicator: Boolean
            /**
             * Both kinds count against one shared max. For example, with 3 fireworks, 2 super
             * fireworks and a max of 5, the sum 5 >= 5 makes the row full.
             */
            val isFull: Boolean get() = fireworks + superFireworks >= max
        }

        /**
         * The aggregate row has counts and a max but no villageId or coordinates, because it is
         * not a Village.
         */
        data class All(
            override val fireworks: Int,
            override val superFireworks: Int,
            override val max: Int,
            override val isFireworksButtonEnabled: Boolean,
            override val isSuperFireworksButtonEnabled: Boolean,
            override val showLoadingIndicator: Boolean,
        ) : HasFireworks

        sealed interface Village : FireworksVillage {
            val villageId: Int
            val coordinates: Coordinates
        }

        /**
         * The only variant that is both a Village and HasFireworks, so it is the only per-village
         * row with counts and a loading indicator.
         */
        data class Default(
            override val fireworks: Int,
            override val superFireworks: Int,
            override val max: Int,
            override val villageId: Int,
            val villageName: String,
            override val coordinates: Coordinates,
            override val isFireworksButtonEnabled: Boolean,
            override val isSuperFireworksButtonEnabled: Boolean,
            override val showLoadingIndicator: Boolean,
        ) : Village, HasFireworks

        /**
         * Carries no counts, and both buttons are fixed to false whatever the caller passes, so
         * the row can never be used.
         */
        data class Destroyed(
            override val villageId: Int,
            override val coordinates: Coordinates,
        ) : Village {
            override val isFireworksButtonEnabled = false
            override val isSuperFireworksButtonEnabled = false
        }

        /**
         * Same shape as Destroyed: an id and coordinates only, with both buttons always disabled.
         */
        data class Conquered(
            override val villageId: Int,
            override val coordinates: Coordinates,
        ) : Village {
            override val isFireworksButtonEnabled = false
            override val isSuperFireworksButtonEnabled = false
        }
    }

    /**
     * Each UI type maps to exactly one HeroItemType, which links a choice on screen to the
     * matching hero item.
     */
    enum class FireworksType(val itemType: HeroItemType) {
        FIREWORKS(HeroItemType.FIREWORKS),
        SUPER_FIREWORKS(HeroItemType.SUPER_FIREWORKS),
    }

    val state: StateFlow<State>

    /**
     * Each of these streams carries a request to be carried out outside the view model, such as
     * adding items to a village, distributing, fetching prepared fireworks or saving settings.
     */
    val addFireworksEvents: SharedFlow<AddFireworks>
    val preparedFireworksRequests: SharedFlow<GetPreparedFireworks>
    val distributeFireworksEvents: SharedFlow<DistributeFireworks>
    val settingsChangeEvents: SharedFlow<PlayerController.ChangeSettingsNewSettings>

    fun applySettings(settings: Settings)

    suspend fun refreshState()

    suspend fun onGlobalTick()

    fun updateSelectedAmount(amount: Int)

    fun selectVillage(villageId: Int)

    fun requestFireworks(villageId: Int, fireworksType: FireworksType)

    suspend fun onOverlayAddFireworksButtonClicked()

    suspend fun onDistributeFireworksButtonClicked(fireworksType: FireworksType)

    /**
     * doNotShowAgainTicked is passed to both the confirm and the cancel handler, so the checkbox
     * takes effect whichever button closes the dialog.
     */
    suspend fun onFireworksDistributionConfirmed(doNotShowAgainTicked: Boolean)

    suspend fun onFireworksDistributionCancelled(doNotShowAgainTicked: Boolean)

    fun onFireworksDistributed(preparedFireworks: PreparedFireworks)

    fun hidePreparedFireworks(preparedFireworks: PreparedFireworks)

    fun sendFireworksToVillage(preparedFireworks: PreparedFireworks, villageId: Int)

    fun dismissDialog()

    /**
     * Feeds back the outcome of an add request for the given village, and is suspend like the
     * other handlers that may update state.
     */
    suspend fun reportFireworksResult(villageId: Int, wasSuccessful: Boolean)

    fun updateHeroItems(heroItems: List<HeroItem>)

    data class AddFireworks(
        val fireworksItemId: Int,
        val fireworksAmount: Int,
        val villageId: Int,
    )

    /**
     * The item type is sent as a raw Int rather than as FireworksType.
     */
    data class DistributeFireworks(
        val itemType: Int,
    )

    /**
     * villageId is nullable, so a request can be made without naming a village.
     */
    data class GetPreparedFireworks(
        val villageId: Int?,
    )
}
