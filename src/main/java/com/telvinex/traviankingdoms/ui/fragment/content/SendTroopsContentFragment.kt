/*
 * Drives the screen for sending troops from the current village to a target. The player picks a
 * target through the autocomplete search or the fragment arguments, sets unit counts in a grid
 * with a slider overlay, and picks a mission and, where shown, catapult targets or a spy option,
 * then sends. Each change of target, mission or certain unit counts runs requestTargetCheck. Its
 * server response (checkTargetResponse) feeds the duration row, the warnings, the catapult target
 * lists and the send button's enabled state. updateSendButton, updateTroopLayouts and
 * updateDurationDisplay rebuild their views from the adapters and the latest response, and
 * asynchronous callbacks check binding before touching views.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerInvitations
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.CellRallypointSendTypeBinding
import com.telvinex.traviankingdoms.databinding.CellSpinnerDataBinding
import com.telvinex.traviankingdoms.databinding.FrCaSendTroopsBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.enums.SpyMission
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.extensions.fromValueWithFallback
import com.telvinex.traviankingdoms.model.extensions.booleanValue
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.InvitationHelper
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.modules.tutorial.steps.SendTroopsStep
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsAdapter
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsCatapultAdapter
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsMissonAdapter
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsSpyOptionAdapter
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinner
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableScrollView
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SendTroopsOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.ScreenUtil
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.getLocalizedError
import com.telvinex.traviankingdoms.util.getSum
import com.telvinex.traviankingdoms.util.MovementLimitationsHelper
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch

open class SendTroopsContentFragment : BaseContentFragment() {

    /**
     * Created in onCreateView and started and stopped with the fragment. Before every target
     * check, checkMovement decides whether the per-target and total movement limits allow one more
     * movement.
     */
    private lateinit var movementLimitHelper: MovementLimitationsHelper

    /**
     * Kept so that onStop can call cleanup on a target check or send request that is still
     * pending.
     */
    private var checkTargetRequest: BaseRequest<*>? = null
    private var sendRequest: BaseRequest<*>? = null

    /**
     * Set from the KINGDOM model load and passed to isHostileTarget when a support mission is
     * selected.
     */
    private var kingdom: Kingdom? = null

    var overlayFragment: SendTroopsOverlayFragment? = null
        private set

    /**
     * Set together with selectedResult in setSearchResult. sendTroops reads this one for the
     * target id, while the check and slider paths read selectedResult.
     */
    private var searchResult: AutocompleteSearchResult? = null
    private var selectedResult: AutocompleteSearchResult? = null
    /**
     * True when the arguments carried a village or coordinates. requestTargetCheck then treats a
     * missing mission selection as SUPPORT.
     */
    private var hasPresetTarget: Boolean = false

    // remember last selected village
    private var lastVillageId: Int? = null
    /**
     * Latest successful checkTarget response. setSearchResult clears it on every target change, so
     * the duration row, catapult refresh and special-target rule never use data of the previous
     * target.
     */
    private var checkTargetResponse: CheckTargetResponse? = null

    /**
     * Set when any kingdom invitation loaded in onStart has a reserved relocation. While it is
     * true, updateSendButton disables the button and shows a warning.
     */
    private var relocationReserved: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView. Every view getter below reads it or a
     * cell binding with !!, so reading one after onDestroyView throws.
     */
    private var binding: FrCaSendTroopsBinding? = null
    internal var rallypointBinding: CellRallypointSendTypeBinding? = null
    private var spyOptionBinding: CellSpinnerDataBinding? = null
    private var catapult1Binding: CellSpinnerDataBinding? = null
    private var catapult2Binding: CellSpinnerDataBinding? = null

    val troopsTable: ExpandGridView
        get() = binding!!.troopsTable
    private val errorView: CountdownTextView
        get() = binding!!.error
    val sendButton: RequestButton
        get() = binding!!.sendTroopsButton
    private val durationView: KeyValueView
        get() = binding!!.duration
    private val villageNameView: KeyValueView
        get() = binding!!.villageName
    internal val playerNameView: KeyValueView
        get() = binding!!.playerName
    internal val kingdomNameView: KeyValueView
        get() = binding!!.kingdomName
    private val missionIconView: ImageView
        get() = rallypointBinding!!.imageView
    private val missionLabel: TextView
        get() = rallypointBinding!!.textView
    private val catapult1Label: TextView
        get() = catapult1Binding!!.dataLabel
    private val catapult2Label: TextView
        get() = catapult2Binding!!.dataLabel
    private val spyOptionLabel: TextView
        get() = spyOptionBinding!!.dataLabel
    private val catapultLayout: ViewGroup
        get() = binding!!.catapultLayout
    private val spyOptionLayout: ViewGroup
        get() = binding!!.spyOptionLayout
    private val spyOptionSpinner: TravianSpinner
        get() = binding!!.spyOptionSpinner
    private val redeployLayout: ViewGroup
        get() = binding!!.redeployLayout
    private val redeploySwitch: Switch
        get() = binding!!.redeploySwitch
    private val reinforcementWarningView: TextView
        get() = binding!!.caSendtroopsReinforcementWarning
    private val loadingProgressBar: ProgressBar
        get() = binding!!.loadingInvitationsProgressBar
    val scrollView: LockableScrollView
        get() = binding!!.scrollView
    private val warningLayout: ContentBoxView
        get() = binding!!.warningLayout
    val missionSpinner: AbstractTravianSpinner
        get() = binding!!.missionSpinner
    private val catapult1Spinner: TravianSpinner
        get() = binding!!.catapult1Spinner
    private val catapult2Spinner: TravianSpinner
        get() = binding!!.catapult2Spinner
    val searchView: AutocompleteSearchView
        get() = binding!!.searchView
    private val targetInformationGrid: GridLayout
        get() = binding!!.targetInformationGrid

    /**
     * Unit grid adapter holding each type's available total and chosen count. Most methods use it
     * with !! and therefore need onCreateView to have run.
     */
    var unitsAdapter: SendTroopsAdapter? = null
    /**
     * A selectedPosition of -1 means no mission is chosen; getMovementType is then read as null by
     * requestTargetCheck.
     */
    private var missionAdapter: SendTroopsMissonAdapter? = null
    private var spyOptionAdapter: SendTroopsSpyOptionAdapter? = null
    private var catapult1Adapter: SendTroopsCatapultAdapter? = null
    private var catapult2Adapter: SendTroopsCatapultAdapter? = null

    /**
     * Grid row whose overlay is open. The slider listener scrolls it into view, and tapping the
     * same row again resets it to null.
     */
    private var selectedUnitView: View? = null
    internal var village: Village? = null
    /**
     * Set false after a failed check, a refused limit check or a send. Set true only after a check
     * response that passes canSendUnits. It is ANDed into the send button's enabled state.
     */
    private var sendAllowed = true
    /**
     * Starts as whether the tutorial is running. updateSendButton hides the button while this is
     * false, and the invitation loader in onStart sets it true once invitations have loaded.
     */
    private var tutorialActive = TutorialManager.getInstance().isActive()
    /**
     * Warnings shown in warningLayout. Each check response replaces the list with the server's
     * warnings, and local warnings are added or removed by their text.
     */
    private var warnings: MutableList<CheckTargetResponse.Warning> = mutableListOf()

    /**
     * lets callers skip loading data when this fragment is started
     */
    private var shouldLoadData = true

    /**
     * Receives the cached models requested in onStart. Troop data goes to updateTroops, which
     * subclasses may override, and also straight into unitsAdapter unless the current tutorial
     * step is a SendTroopsStep. Kingdom data keeps the first model, or null for an empty list, and
     * refreshes the send button on the lifecycle scope.
     */
    private var dataLoaderListener: TravianLoaderManager.TravianLoaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {

        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL) {
                updateTroops(TravianLoaderManager.filterModels(data, Troops::class.java))
                if (TutorialManager.getInstance().isActive()) {
                    if (TutorialManager.getInstance().getCurrentStep() !is SendTroopsStep)
                        unitsAdapter!!.loadTroops(TravianLoaderManager.filterModels(data, Troops::class.java))
                } else
                    unitsAdapter!!.loadTroops(TravianLoaderManager.filterModels(data, Troops::class.java))
            } else if (modelType == TravianLoaderManager.ModelType.KINGDOM) {
                kingdom = data?.firstOrNull() as Kingdom?
                this@SendTroopsContentFragment.lifecycleScope.launch {
                    updateSendButton()
                }
            }
        }
    }

    /**
     * Both maps are keyed by unit type and come from unitsAdapter; they are null before
     * onCreateView creates the adapter.
     */
    val availableUnits: Map<Int, Int>?
        get() = unitsAdapter?.units as Map<Int, Int>?

    val unitsToSend: Map<Int, Int>?
        get() = unitsAdapter?.selected as Map<Int, Int>?

    /**
     * Does nothing for a null id. Loader id 2 is used for the village, kept apart from 0 for
     * player info and 1 for invitations.
     */
    private fun loadVillage(villageId: Int?) {
        villageId?.let {
            LoaderManager.getInstance(this).run {
                destroyLoader(2)
                initLoader(2, null, VillageLoaderCallbacks(it, this@SendTroopsContentFragment))
            }
        }
    }

    /**
     * Acts only when the tapped mission is enabled and the adapter holds a selection. It then
     * copies the mission's label and icon into the cell, refreshes the button, layouts and spy
     * restriction, and re-checks the target, because the server answer depends on the mission. The
     * popup is dismissed in every case.
     */
    private val missionItemClickListener =
        AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener<Any?> { position, adapter ->
        if (missionAdapter!!.isEnabled(position) && missionAdapter!!.selectedPosition != -1) {
            val selectedMissionPair = missionAdapter!!.getSelectedMissionPair()
            missionIconView.setImageResource(selectedMissionPair.second)
            missionLabel.text = selectedMissionPair.first
            updateSendButton()
            updateTroopLayouts()
            updateSpyUnitsForMission()
            selectedResult?.let { requestTargetCheck(it) }
        }

        missionSpinner.popupOverlay.dismiss()
    }

    /**
     * Shows the localized name of the chosen option. sendTroops reads the option itself from the
     * adapter's selectedPosition.
     */
    private val spyOptionItemClickListener =
        AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener<Any?> { index, adapter ->
        spyOptionLabel.text = spyOptionAdapter!!.getItem(index).localizedString
        spyOptionSpinner.popupOverlay.dismiss()
    }

    /**
     * Shared by both catapult spinners and told apart by adapter identity. Entries of building
     * type -1 are ignored and leave the popup open. For the second spinner, type 0 shows the same
     * label the cell starts with; any other entry shows the building name.
     */
    private val catapultItemClickListener =
        AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener<Any?> { position, adapter ->
        if (adapter === catapult2Adapter) {
            if (catapult2Adapter != null) {
                val target = catapult2Adapter!!.getBuildingTypeAt(position)
                if (target != null && target.type == -1) {
                    return@OnSpinnerItemClickListener
                }
            }
            val selected = catapult2Adapter?.getBuildingTypeAt(position)
            if (catapult2Adapter != null && selected != null && selected.type == 0) {
                catapult2Label.text = Loca.getString(2131955160)
            } else {
                catapult2Label.text =
                    Loca.getBuildingName(catapult2Adapter!!.getBuildingTypeAt(position))
            }
            catapult2Spinner.popupOverlay.dismiss()
        } else if (adapter === catapult1Adapter) {
            if (catapult1Adapter != null) {
                val target = catapult1Adapter!!.getBuildingTypeAt(position)
                if (target != null && target.type == -1) {
                    return@OnSpinnerItemClickListener
                }
            }
            catapult1Label.text = Loca.getBuildingName(catapult1Adapter?.getBuildingTypeAt(position))
            catapult1Spinner.popupOverlay.dismiss()
        }
    }

    /**
     * Counts governor NPC villages, oases, robber villages and world wonder villages.
     * updateSendButton lets such targets be used while the player is on vacation. Returns false
     * when no response exists.
     */
    private val isSpecialTarget: Boolean
        get() {
            if (checkTargetResponse == null) {
                return false
            }
            return checkTargetResponse!!.isGovernorNPCVillage
                    || checkTargetResponse!!.isOasis.booleanValue
                    || checkTargetResponse!!.isRobberVillage
                    || checkTargetResponse!!.isWorldWonderVillage
        }

    /**
     * Without a response the row is hidden and emptied. With no units selected it shows the
     * distance with two decimals, for example 12.3456 becomes 12.35. Otherwise it shows the
     * longest travel time from computeDuration in hours, minutes and seconds.
     */
    private fun updateDurationDisplay() {
        // if there is no checkTargetResponse cancel this method
        if (checkTargetResponse == null) {
            durationView.visibility = View.GONE
            durationView.setValue("")
            return
        }
        durationView.visibility = View.VISIBLE
        // else set the duration field
        val sum = unitsAdapter!!.totalSelected
        if (sum == 0) {
            durationView.setKey(2131953652)
            durationView.setValue(String.format("%.2f", checkTargetResponse!!.distance))
        } else {
            val millis = computeDuration()
            durationView.setKey(2131953203)
            durationView.setValue(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(millis))
        }
    }

    /**
     * Rebuilds warningLayout from warnings on each call and hides it when the list is empty. A
     * warning whose param is a long starts a countdown with the param times 1000 against the
     * activity's server time; "TargetWillRelocate" uses the key "relocationTime". Other warnings
     * show the localized text with the param inserted, or an empty string without one.
     */
    private fun renderWarnings() {
        if (binding == null) {
            return
        }
        if (warnings.isEmpty()) {
            warningLayout.visibility = View.GONE
            return
        } else {
            warningLayout.visibility = View.VISIBLE
        }
        // Cleared after the early returns, so a visible layout never keeps rows from an earlier
        // list.
        warningLayout.removeAllViews()

        var warningTextView: CountdownTextView
        for (warning in warnings) {
            warningTextView = CountdownTextView(context, null, R.style.text_style3_negative)
            warningTextView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (warning.param != null && warning.param.isLong) {
                var key : String? = null
                if(warning.text == "TargetWillRelocate") key = "relocationTime"
                warningTextView.startTextCountdown(
                    warning.text,
                    key,
                    1000 * warning.param.asLong,
                    (activity as AbstractTravianActivity?)!!.globalTick
                )
            } else {
                warningTextView.text = Loca.getString(warning.text, "param", warning.param?.asString ?: "")
            }

            warningLayout.addView(warningTextView)
        }
    }

    /**
     * Adds or removes the localized max-per-target warning according to the limit result. The same
     * text is the key for removal, so both paths must build it identically.
     */
    private fun updateMaxPerTargetWarning(movementLimitResult: MovementLimitationsHelper.CheckResult) {
        val locaMaxPerTarget =
            Loca.getString(2131957604, "maxPerTarget", TravianConstants.movementLimitationsConfig.maxPerTarget ?: "")
        if (movementLimitResult.maxPerTargetNearlyReached) {
            addWarning(locaMaxPerTarget)
        } else {
            removeWarning(locaMaxPerTarget)
        }
    }

    /**
     * A text already in the list is ignored, so repeated refreshes do not stack duplicates.
     */
    private fun addWarning(warningText: String) {
        if (warnings.any { it.text == warningText }) {
            return
        }
        warnings.add(
            CheckTargetResponse.Warning(
                warningText,
                null
            )
        )
        renderWarnings()
    }

    /**
     * Removes every entry with that text, then re-renders even when nothing matched.
     */
    private fun removeWarning(warningText: String) {
        val remove = warnings.filter { it.text == warningText }
        warnings.removeAll(remove)
        renderWarnings()
    }

    /**
     * Decides the send button's visibility and enabled state. While tutorialActive is false the
     * button is hidden. A reserved relocation disables it with a warning. Otherwise enabling needs
     * a target, at least one unit, a mission, no vacation or a special target, and canSendUnits.
     * The mission rules below can only turn it off, and sendAllowed from the last check must also
     * hold.
     */
    private fun updateSendButton() {
        if (tutorialActive) {
            loadingProgressBar.visibility = View.GONE
            sendButton.visibility = View.VISIBLE
            if (relocationReserved) {
                addWarning(Loca.getString(2131957605))
                sendButton.isEnabled = false
                return
            } else {
                removeWarning(Loca.getString(2131957605))
            }

            var enable = false

            if (selectedResult != null) {
                val sum = unitsAdapter!!.totalSelected
                if (sum != 0
                    && missionAdapter!!.selectedPosition != -1
                    && (!PlayerHelper.isOnVacation() || isSpecialTarget)
                ) {
                    enable = canSendUnits(
                        checkTargetResponse,
                        missionAdapter!!.getMovementType(missionAdapter!!.selectedPosition)!!,
                        unitsToSend!!
                    )
                }
            }

            // The label is reset on each pass; the siege branch may replace it with a reason text.
            sendButton.setText(2131952650)
            reinforcementWarningView.visibility = View.GONE
            if (missionAdapter!!.selectedPosition > -1) {
                val movementType = missionAdapter!!.getMovementType(missionAdapter!!.selectedPosition)
                val checkTargetResponse = checkTargetResponse

                // A siege needs at least 1000 units in total and at least one ram. For example,
                // 1200 units without rams stays disabled and shows the reason label.
                if (movementType == MovementType.SIEGE) {
                    if (unitsAdapter!!.totalSelected < 1000) {
                        enable = false
                    }
                    if (unitsAdapter!!.getSelectedCount(UnitTypes.RAM.type) < 1) {
                        enable = false
                    }
                    if (!enable) {
                        sendButton.text =
                            Loca.getString(2131956301)
                    }
                } else if (movementType == MovementType.SPY) {
                    // A spy mission needs every selected unit to be in the tribe's spy slot. For
                    // example, 5 spies plus 1 other unit gives a total of 6, which exceeds 5, so
                    // sending is disabled.
                    val spySlot = TravianConstants.getTribeSlotCount(
                        PlayerHelper.getTribe()
                    )
                    val totalCount = unitsAdapter!!.totalSelected
                    if (totalCount > unitsAdapter!!.getSelectedCount(spySlot)) {
                        enable = false
                    }
                } else if (movementType == MovementType.SUPPORT) {
                    // Support to a target that isHostileTarget reports as hostile for this kingdom
                    // shows the reinforcement warning and disables sending.
                    if (checkTargetResponse != null && isHostileTarget(
                            checkTargetResponse,
                            kingdom
                        )
                    ) {
                        reinforcementWarningView.visibility = View.VISIBLE
                        enable = false
                    }
                }
            }

            sendButton.isEnabled = enable && sendAllowed
        } else {
            sendButton.visibility = View.GONE
        }
    }

    /**
     * Skipped for a null target or a finishing activity. Loader id 0 is used for the player info
     * and is also addressed again in onStop.
     */
    private fun refreshPlayerInfo(playerData: AutocompleteSearchResult?) {
        if (playerData != null && !isActivityFinished()) {
            LoaderManager.getInstance(this).run {
                destroyLoader(0)
                initLoader(0, null, PlayerInfoLoaderCallbacks(playerData, this@SendTroopsContentFragment))
            }
        }
    }

    /**
     * Builds the catapult target list for sendTroops, and returns an empty list without catapults.
     * With fewer than 20 catapults or a rally point below level 20, only the first spinner's
     * building type is used; otherwise both are used, and a null second entry is dropped. For
     * example, 25 catapults at rally point level 20 with targets A and B give [A.type, B.type],
     * while 19 catapults give [A.type].
     */
    private fun getCatapultTargetTypes(): List<Int> {
        val rallyPoint = VillageModelHelper.getBuilding(Building.BuildingType.RALLYPOINT)

        val prioTarget1 =
            catapult1Adapter!!.getBuildingTypeAt(catapult1Adapter!!.selectedPosition)
        val prioTarget2 =
            catapult2Adapter!!.getBuildingTypeAt(catapult2Adapter!!.selectedPosition)

        val targetCount = unitsAdapter!!.getSelectedCount(UnitTypes.CATAPULT.type)

        if (targetCount > 0) {
            // a second target needs at least 20 catapults and rally point level 20
            val targetBuildingTypes: List<Building.BuildingType?> =
                if (targetCount >= 20 && rallyPoint!!.lvl >= 20)
                    listOf(prioTarget1!!, prioTarget2)
                else
                    listOf(prioTarget1)

            return targetBuildingTypes
                .filterNotNull()
                .map { it.type }
        }
        return emptyList()
    }

    /**
     * Hides all option rows first, then shows only what the mission and units need. Attack or
     * siege with catapults shows the catapult targets, and the second spinner appears only with 20
     * or more catapults and a level-20 rally point. A spy mission shows the spy option. Support to
     * an own village with the hero selected shows the redeploy switch.
     */
    private fun updateTroopLayouts() {
        spyOptionLayout.visibility = View.GONE
        catapultLayout.visibility = View.GONE
        redeployLayout.visibility = View.GONE

        val rallyPoint = VillageModelHelper.getBuilding(Building.BuildingType.RALLYPOINT)

        val currentMovementType =
            missionAdapter!!.getMovementType(missionAdapter!!.selectedPosition)
        if (currentMovementType == MovementType.ATTACK || currentMovementType == MovementType.SIEGE) {
            val catapultCount = unitsAdapter!!.getSelectedCount(UnitTypes.CATAPULT.type)
            catapultLayout.visibility = if (catapultCount > 0) View.VISIBLE else View.GONE
            catapult2Spinner.visibility =
                if (catapultCount >= 20 && rallyPoint!!.lvl >= 20) View.VISIBLE else View.GONE
            catapult2Label.visibility =
                if (catapultCount >= 20 && rallyPoint!!.lvl >= 20) View.VISIBLE else View.GONE
        } else if (currentMovementType == MovementType.SPY) {
            spyOptionLayout.visibility = View.VISIBLE
        }

        if (checkTargetResponse != null) {
            if (checkTargetResponse!!.ownVillage
                && currentMovementType == MovementType.SUPPORT
            ) {
                if (unitsAdapter!!.getSelectedCount(UnitTypes.HERO.type) > 0) {
                    redeployLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * gets duration by finding unit with highest time to travel
     */
    private fun computeDuration(): Long {
        // Travel durations from the response, keyed by unit type.
        val result = checkTargetResponse!!.durations
        var duration: Long = 0

        // with unit type 11 selected the durations are looked up 100 keys further
        val offset = if (unitsAdapter!!.getSelectedCount(11) > 0) 100 else 0
        // Only types with a selected count contribute, and the largest looked-up value wins. For
        // example, with types 1 and 3 selected and durations 600 and 900, the result is 900. If
        // type 11 is also selected, the values at keys 101, 103 and 111 are compared instead.
        for ((key) in result) {
            if (unitsAdapter!!.getSelectedCount(key) > 0) {
                duration = Math.max(duration, result[key + offset]!!.toLong())
            }
        }

        return duration
    }

    /**
     * Shows the overlay to choose how many units of the given type are sent
     */
    protected open fun showUnitOverlay(viewToSelect: View?, unitType: Int, maxAmount: Int) {
        // Does nothing without a row view. The slider listener is removed before the unit data is
        // set and attached again afterwards, so setting up the overlay for a new unit runs with no
        // listener from the previous unit.
        if (viewToSelect != null) {
            val selected = unitsAdapter!!.getSelectedCount(unitType)
            overlayFragment?.setSliderListener(null)
            overlayFragment?.setUnitData(
                unitType,
                maxAmount, selected!!
            )
            overlayFragment?.setPrimaryButtonVisible(true)
            // The hero gets no primary action button.
            if (unitType == UnitTypes.HERO.type) {
                overlayFragment?.setPrimaryButtonVisible(false)
            }
            // The primary action closes the overlay, clears the row selection and re-checks the
            // target with the new counts.
            overlayFragment?.setActionClickListener {
                unitsAdapter!!.selectedPosition = -1
                setShowOverlay(false)

                if (selectedResult != null) {
                    requestTargetCheck(selectedResult)
                }
            }
            // Runs on every slider change. It stores the count and refreshes the layouts, button
            // and duration. It then re-checks the target when the hero count changes. For
            // catapults it re-checks only if the target differs from the last checked one or no
            // response exists; for the same target it refreshes the catapult lists from the stored
            // response's tribe without a request.
            overlayFragment?.setSliderListener(object : TravianSlider.OnValueChangeListener {
                override fun onValueChanged(value: Int, fromUser: Boolean) {
                    unitsAdapter!!.setSelectedCount(unitType, overlayFragment?.getSliderValue() ?: 0)

                    updateTroopLayouts()
                    updateSendButton()
                    updateDurationDisplay()

                    if (selectedResult != null) {
                        if (unitType == UnitTypes.HERO.type) {
                            requestTargetCheck(selectedResult)
                        }
                        if (unitType == UnitTypes.CATAPULT.type) {
                            if (lastVillageId != null
                                && lastVillageId == selectedResult!!.villageId
                                && checkTargetResponse != null
                            ) {
                                applyCatapultTribe(
                                    TravianConstants.TribeId.fromType(checkTargetResponse!!.villageTribe),
                                    checkTargetResponse!!.isWorldWonderVillage
                                )
                            } else {
                                requestTargetCheck(selectedResult)
                            }
                        }
                    }

                    // Switches the mission list mode from the selection. If all selected units are
                    // spies, spy mode is set with mission 3; if all are settlers, settler mode
                    // with mission 1; anything else gives default mode. When leaving spy or
                    // settler mode, a mission still at 3 or 1 falls back to 0. Nothing changes for
                    // a governor NPC village target. The while(true) runs once and only gives the
                    // breaks a block to leave.
                    val lastDisplayMode = missionAdapter!!.getDisplayMode()
                    while (true) {
                        if (missionAdapter!!.villageType != Village.VillageType.GOVERNOR_NPC_VILLAGE) {
                            val spySlot = TravianConstants.getTribeSlotCount(PlayerHelper.getTribe())
                            if (unitsAdapter!!.totalSelected > 0
                                && unitsAdapter!!.totalSelected == unitsAdapter!!.getSelectedCount(spySlot)
                            ) {
                                missionAdapter!!.setDisplayMode(SendTroopsMissonAdapter.EDisplayMode.MODE_SPY)
                                selectMissionAt(3)
                                break
                            }
                            if (unitsAdapter!!.totalSelected > 0
                                && unitsAdapter!!.totalSelected == unitsAdapter!!.getSelectedCount(
                                    UnitTypes.SETTLER.type
                                )
                            ) {
                                missionAdapter!!.setDisplayMode(SendTroopsMissonAdapter.EDisplayMode.MODE_SETTLER)
                                selectMissionAt(1)
                                break
                            } else {
                                missionAdapter!!.setDisplayMode(SendTroopsMissonAdapter.EDisplayMode.MODE_DEFAULT)
                                if (lastDisplayMode != SendTroopsMissonAdapter.EDisplayMode.MODE_DEFAULT) {
                                    if (lastDisplayMode == SendTroopsMissonAdapter.EDisplayMode.MODE_SPY) {
                                        if (missionAdapter!!.selectedPosition == 3) {
                                            selectMissionAt(0)
                                        }
                                    } else if (lastDisplayMode == SendTroopsMissonAdapter.EDisplayMode.MODE_SETTLER) {
                                        if (missionAdapter!!.selectedPosition == 1) {
                                            selectMissionAt(0)
                                        }
                                    }
                                }
                            }

                        }
                        break
                    }

                    // scroll new position into view
                    if (selectedUnitView != null) {
                        // Runs 300 ms later, so it checks binding again because the view may be
                        // destroyed by then.
                        TravianApplication.replaceAndPostDelayed({
                            if (binding != null) {
                                // If the row starts above the visible area, scroll to its top. If
                                // it ends below, scroll down by the overshoot: for example,
                                // scrollY 200, height 500 and bottom 800 give a visible bottom of
                                // 700 and a scroll to 300.
                                val top = ScreenUtil.getRelativeTop(selectedUnitView, scrollView) - scrollView.top
                                val bottom = ScreenUtil.getRelativeBottom(selectedUnitView, scrollView) - scrollView.top
                                if (top < scrollView.scrollY) {
                                    scrollView.scrollTo(0, top)
                                } else if (bottom > scrollView.scrollY + scrollView.height) {
                                    val visibleBottom = scrollView.scrollY + scrollView.height
                                    scrollView.scrollTo(0, scrollView.scrollY + (bottom - visibleBottom))
                                }
                            }
                        }, 300)
                    }
                    // Lets the tutorial react to the changed selection.
                    TutorialManager.getInstance().onQuestFragmentShown(this@SendTroopsContentFragment)
                }
            })
            // Opens the overlay only when it is not already showing.
            if (!isShowingOverlay) {
                setShowOverlay(true)
            }
        }
    }

    /**
     * Refreshes both catapult target lists from the rally point level, the target's tribe, its
     * world-wonder status and whether the own village is a town. A null tribe, a missing rally
     * point or a missing village leaves the lists as they were.
     */
    internal fun applyCatapultTribe(targetTribeId: TravianConstants.TribeId?, isWorldWonderVillage: Boolean) {
        if (targetTribeId != null) {
            val rallyPoint = VillageModelHelper.getBuilding(Building.BuildingType.RALLYPOINT)
            // Local copy so that the null check smart-casts.
            val village = village
            if (rallyPoint != null && village != null) {
                catapult1Adapter!!.refreshTargets(
                    rallyPoint.lvl,
                    targetTribeId,
                    isWorldWonderVillage,
                    village.isTown
                )
                catapult2Adapter!!.refreshTargets(
                    rallyPoint.lvl,
                    targetTribeId,
                    isWorldWonderVillage,
                    village.isTown
                )
            }
        }
    }

    /**
     * True unless all of these hold: a response exists, the target is a world wonder village, the
     * movement is attack, raid or siege, the owner is not an NPC, and fewer than
     * worldWonderMinAttackUnits units are sent. For example, a raid with 500 units on a
     * player-held world wonder fails whenever that minimum is above 500.
     */
    private fun canSendUnits(
        troopsCheckTarget: CheckTargetResponse?,
        movement: MovementType,
        unitsToSend: Map<Int, Int>
    ): Boolean {
        return (troopsCheckTarget == null
                || !troopsCheckTarget.isWorldWonderVillage
                || !(movement == MovementType.ATTACK || movement == MovementType.RAID || movement == MovementType.SIEGE)
                || PlayerHelper.isNPC(troopsCheckTarget.destPlayerId)
                || unitsToSend.getSum() >= TravianConstants.worldWonderMinAttackUnits)
    }

    /**
     * Selects mission position 1 and updates the cell only. It skips the button, layout, spy and
     * target-check refresh that selectMissionAt runs.
     */
    fun selectSettlerMission() {
        missionAdapter!!.selectedPosition = 1
        val selectedMissionPair = missionAdapter!!.getMissionPair(1)
        missionIconView.setImageResource(selectedMissionPair.second)
        missionLabel.text = selectedMissionPair.first
    }

    /**
     * A real position updates the cell and then runs the same refresh chain as a tap in the
     * mission spinner. Position -1 only resets the cell to a placeholder label with a transparent
     * icon and leaves the adapter's selection untouched, so callers clear selectedPosition
     * themselves.
     */
    private fun selectMissionAt(position: Int) {
        if (position != -1) {
            missionAdapter!!.selectedPosition = position
            val selectedMissionPair = missionAdapter!!.getMissionPair(position)
            missionIconView.setImageResource(selectedMissionPair.second)
            missionLabel.text = selectedMissionPair.first
            updateSendButton()
            updateTroopLayouts()
            updateSpyUnitsForMission()
            selectedResult?.let { requestTargetCheck(it) }
        } else {
            missionLabel.setText(2131956296)
            missionIconView.setImageResource(android.R.color.transparent)
        }
    }

    /**
     * Read in onStart, so it must be set before the fragment starts in order to skip loading
     * troops, the kingdom and invitations.
     */
    fun setShouldLoadData(shouldLoadData: Boolean) {
        this.shouldLoadData = shouldLoadData
    }

    /**
     * By default this feeds the troops to unitsAdapter; subclasses can override what happens with
     * loaded troops.
     */
    protected open fun updateTroops(troops: List<Troops>) {
        unitsAdapter!!.loadTroops(troops)
    }

    // region Fragment Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created first, because every view getter used below reads it.
        binding = FrCaSendTroopsBinding.inflate(inflater, container, false)

        // 0 until the first target check, which overwrites it with the checked village id.
        lastVillageId = 0

        movementLimitHelper = MovementLimitationsHelper(this)

        searchView.setSearchEditTextEditable(false)
        searchView.setActivity(activity)
        searchView.setNumberSearchVisible(false)
        searchView.setStringSearchHint(Loca.getString(2131956658))
        searchView.setOnAutocompleteSearchListener(autocompleteListener)
        // Tapping the search field opens a dialog limited to villages, coordinates and empty
        // coordinates. Its choice arrives in autocompleteListener like an inline result.
        searchView.findViewById<View>(R.id.wg_searchview).setOnClickListener {
            val dialog =
                AutoCompletionDialog(requireActivity(), autocompleteListener)
            val flags = AutocompleteSearchView.AutocompleteEnumFlag()
            flags.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE)
            flags.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS)
            flags.add(AutocompleteSearchView.AutoCompleteSearchType.EMPTY_COORDS)
            dialog.setHeaderText(Loca.getString(2131956889))
            dialog.setFilterFlags(flags)
            dialog.setSearchHint(searchView.searchHint)
            dialog.show()
        }

        // The overlay is kept in overlayFragment for this class and also registered through
        // setOverlayFragment.
        val overlay = SendTroopsOverlayFragment()
        overlayFragment = overlay
        setOverlayFragment(overlay)
        unitsAdapter = SendTroopsAdapter(activity, ArrayList<Troops>())
        troopsTable.adapter = unitsAdapter
        troopsTable.setExpanded(true)
        troopsTable.choiceMode = ListView.CHOICE_MODE_SINGLE

        // Grid position p stands for unit type p + 1; for example, the third row opens the overlay
        // for type 3 with that type's total as the maximum. Tapping the selected row again closes
        // the overlay, clears the selection and re-checks the target if any units are chosen.
        troopsTable.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
            var selectedPosition = position
            if (unitsAdapter!!.selectedPosition == selectedPosition) {
                setShowOverlay(false)
                selectedUnitView = null
                if (unitsToSend!!.getSum() > 0) {
                    requestTargetCheck(selectedResult)
                }
                selectedPosition = -1
            } else {
                val unitType = selectedPosition + 1
                showUnitOverlay(view, unitType, unitsAdapter!!.getUnitTotal(unitType))
                selectedUnitView = view
            }

            // -1 after a second tap on the same row, otherwise the new row; the notify call
            // redraws the highlight.
            unitsAdapter!!.selectedPosition = selectedPosition
            unitsAdapter!!.notifyDataSetChanged()

            // scroll new position into view
            if (selectedPosition >= 0) {
                // Same delayed scroll as in the slider listener, applied to the tapped row.
                TravianApplication.replaceAndPostDelayed({
                    if (binding != null) {
                        val top = ScreenUtil.getRelativeTop(view, scrollView) - scrollView.top
                        val bottom = ScreenUtil.getRelativeBottom(view, scrollView) - scrollView.top
                        if (top < scrollView.scrollY) {
                            scrollView.scrollTo(0, top)
                        } else if (bottom > scrollView.scrollY + scrollView.height) {
                            val visibleBottom = scrollView.scrollY + scrollView.height
                            scrollView.scrollTo(0, scrollView.scrollY + (bottom - visibleBottom))
                        }
                    }
                }, 300)
            }
            TutorialManager.getInstance().onQuestFragmentShown(this@SendTroopsContentFragment)
        }

        // The redeploy flag is part of the check request, so toggling the switch re-checks a
        // chosen target.
        redeploySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (selectedResult != null) {
                requestTargetCheck(selectedResult)
            }
        }
        redeployLayout.visibility = View.GONE

        // The cell shows the chosen mission. The adapter starts with nothing selected, so
        // selectMissionAt(-1) shows the placeholder.
        rallypointBinding = CellRallypointSendTypeBinding.inflate(inflater)
        rallypointBinding!!.root.setBackgroundResource(R.drawable.sel_btn_card_default)
        missionSpinner.view = rallypointBinding!!.root
        missionAdapter = SendTroopsMissonAdapter(activity)
        missionAdapter!!.selectedPosition = -1
        missionSpinner.setAdapter(missionAdapter)
        missionSpinner.adapter.setItemClickListener(missionItemClickListener)
        selectMissionAt(-1)

        // The spy option row starts hidden, labelled with the adapter's initial selection.
        spyOptionBinding = CellSpinnerDataBinding.inflate(inflater)
        spyOptionBinding!!.groupLayout.visibility = View.GONE
        spyOptionBinding!!.root.setBackgroundResource(R.drawable.sel_btn_card_default)
        spyOptionLabel.visibility = View.VISIBLE
        spyOptionSpinner.view = spyOptionBinding!!.root
        spyOptionAdapter =
            SendTroopsSpyOptionAdapter(activity)
        spyOptionLabel.text = spyOptionAdapter!!.getItem(spyOptionAdapter!!.selectedPosition).localizedString
        spyOptionSpinner.setAdapter(spyOptionAdapter)
        spyOptionAdapter!!.setItemClickListener(spyOptionItemClickListener)
        spyOptionLayout.visibility = View.GONE

        // Both catapult spinners start disabled with a non-clickable background. They stay that
        // way until a successful check response enables them and refreshes their lists.
        catapult1Binding = CellSpinnerDataBinding.inflate(inflater)
        catapult1Binding!!.groupLayout.visibility = View.GONE
        catapult1Binding!!.root.setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable)

        catapult1Label.gravity = Gravity.CENTER
        catapult1Label.setText(2131956387)
        catapult1Spinner.view = catapult1Binding!!.root
        catapult1Adapter = SendTroopsCatapultAdapter(activity, false)

        catapult2Binding = CellSpinnerDataBinding.inflate(inflater)
        catapult2Binding!!.groupLayout.visibility = View.GONE
        catapult2Binding!!.root.setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable)
        catapult2Label.gravity = Gravity.CENTER
        catapult2Label.setText(2131955160)
        catapult2Spinner.view = catapult2Binding!!.root
        catapult2Adapter = SendTroopsCatapultAdapter(activity, true)

        catapult1Spinner.setAdapter(catapult1Adapter)
        catapult2Spinner.setAdapter(catapult2Adapter)
        catapult1Spinner.adapter.setItemClickListener(catapultItemClickListener)
        catapult2Spinner.adapter.setItemClickListener(catapultItemClickListener)

        catapult1Spinner.isEnabled = false
        catapult2Spinner.isEnabled = false

        // Sets the initial state before any target: option rows hidden and the button evaluated
        // with nothing selected.
        updateTroopLayouts()
        updateSendButton()

        villageNameView.setValue("")
        playerNameView.setValue("")
        kingdomNameView.setValue("")
        redeployLayout.visibility = View.GONE
        redeploySwitch.isChecked = false

        // check for village id in case we have a preselected target
        val arguments = arguments
        if (arguments != null) {
            // A preset village becomes a search result directly; the search text is filled only if
            // it is still empty.
            village = arguments.getSerializable("EXTRA_VILLAGE") as Village?
            val presetVillage = village
            if (presetVillage != null) {
                hasPresetTarget = true
                val data = AutocompleteSearchResult().apply {
                    villageId = presetVillage.villageId
                    playerId = presetVillage.playerId
                    name = presetVillage.name
                    x = presetVillage.coordinates.x
                    y = presetVillage.coordinates.y
                }
                setSearchResult(data)

                if (searchView.stringSearchText.isEmpty()) {
                    searchView.setStringSearchText(data.name)
                }
            } else {
                // Coordinates without a village are resolved through a socket search. The result
                // is applied on the UI thread, and nothing happens if the fragment has no
                // activity. With no match, a result is built from the coordinates using the
                // coordinate id, player id -1 and an empty name.
                val coordinates: Coordinates? = arguments.getSerializable("EXTRA_COORDS") as Coordinates?
                if (coordinates != null) {
                    hasPresetTarget = true

                    SocketIO.sendAutocompleteFromTypeString(coordinates.toString(), "village coords") { response ->
                        val resultList = AutocompleteSearchView.parseResults(response!!)
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                if (binding == null) {
                                    return@runOnUiThread
                                }
                                var result: AutocompleteSearchResult =
                                    AutocompleteSearchResult()
                                if (!resultList.isEmpty()) {
                                    result = resultList[0] as AutocompleteSearchResult

                                    if (searchView.stringSearchText.isEmpty()) {
                                        searchView.setStringSearchText(result.name)
                                    }
                                } else {
                                    result.villageId = coordinates.toId()
                                    result.playerId = -1
                                    result.name = ""
                                    result.x = coordinates.x
                                    result.y = coordinates.y
                                }
                                setSearchResult(result)
                            }
                        }
                    }
                }
            }
        }

        sendButton.setText(2131952650)
        // Hides the tutorial animation before sending while the tutorial runs.
        sendButton.setOnClickListener {
            if (TutorialManager.getInstance().isActive()) {
                TutorialAnimationManager.getInstance().hide()
            }

            sendTroops()
        }

        return binding!!.root
    }

    /**
     * The bindings are dropped here; request callbacks that arrive later check binding and return.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        rallypointBinding = null
        spyOptionBinding = null
        catapult1Binding = null
        catapult2Binding = null
    }

    /**
     * Unless setShouldLoadData(false) was called, loads the troops and the kingdom through
     * TravianLoaderManager and the kingdom invitations through loader id 1. During the tutorial,
     * the card's close button and header listeners are removed.
     */
    override fun onStart() {
        super.onStart()
        movementLimitHelper.onStart()

        if (TutorialManager.getInstance().isActive()) {
            // remove the default close listener in card fragment
            cardFragment.setShowCloseButton(false)
            cardFragment.removeHeaderButtonListeners()
        }
        // load data
        if (shouldLoadData) {
            TravianLoaderManager.instance.loadModels(
                arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL),
                dataLoaderListener
            )
            TravianLoaderManager.instance.loadModels(
                arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.KINGDOM),
                dataLoaderListener
            )

            LoaderManager.getInstance(this).initLoader(1, null, object : LoaderResetIgnoringLoaderCallbacks<List<GroupInvitation>> {

                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<GroupInvitation>> {
                    val controller = TravianController.getCacheController()
                    return controller.getPlayerInvitations(Group.GroupType.KINGDOM)
                }

                override fun onLoadFinished(
                    loader: Loader<List<GroupInvitation>>,
                    data: List<GroupInvitation>?
                ) {
                    val faf = TravianLoaderManager.filterModels(data, GroupInvitation::class.java)
                    // Any invitation with a reserved relocation blocks sending. Setting
                    // tutorialActive true lets updateSendButton show the button from now on.
                    relocationReserved = faf.any { InvitationHelper.isRelocationReserved(it) }
                    tutorialActive = true
                    updateSendButton()
                }

            })
        }
    }

    /**
     * Undoes onStart: stops the limit helper, unregisters the model listener and cleans up pending
     * check and send requests.
     */
    override fun onStop() {
        super.onStop()
        movementLimitHelper.onStop()
        LoaderManager.getInstance(this).run {
            destroyLoader(0)
            destroyLoader(1)
        }
        TravianLoaderManager.instance.unregisterAllModels(dataLoaderListener)

        checkTargetRequest?.cleanup()
        sendRequest?.cleanup()
    }

    // endregion

    @UiThread
    private fun updateSpyUnitsForMission() {
        // For a spy mission, the grid is restricted by tribe and every non-spy count is set to 0
        // while the spy count stays. For example, {1: 10, 4: 5} with spy slot 4 becomes {1: 0, 4:
        // 5}. An overlay open on a non-spy row is closed. Other missions lift the restriction but
        // keep the counts.
        if (missionAdapter!!.getMovementType(missionAdapter!!.selectedPosition) == MovementType.SPY) {
            unitsAdapter!!.setRestrictTribe(true)

            val target = unitsToSend!!
            val selected: MutableMap<Int, Int> = LinkedHashMap()

            val spySlot = TravianConstants.getTribeSlotCount(PlayerHelper.getTribe())
            for ((key, value) in target) {
                val targetCount = if (key == spySlot) value else 0
                selected[key] = targetCount
            }

            unitsAdapter!!.setSelected(selected)

            if (unitsAdapter!!.getUnitType(unitsAdapter!!.selectedPosition) != spySlot) {
                setShowOverlay(false)
                unitsAdapter!!.selectedPosition = -1
            }
        } else {
            unitsAdapter!!.setRestrictTribe(false)
        }
    }

    /**
     * Switches to a new target, or to none. It clears the old response, the target rows, the
     * errors and the duration, then starts the village load, the target check and the player info
     * load, and refreshes the button. The target rows become visible again only in the check
     * response.
     */
    @UiThread
    private fun setSearchResult(data: AutocompleteSearchResult?) {
        checkTargetResponse = null
        searchResult = data
        selectedResult = data

        villageNameView.visibility = View.GONE
        villageNameView.setValueWithoutNumberFormatting(data?.name ?: "")
        playerNameView.visibility = View.GONE
        playerNameView.setValue("")
        kingdomNameView.visibility = View.GONE
        kingdomNameView.setValue("")
        errorView.text = ""
        overlayFragment?.setMessage("")
        durationView.visibility = View.GONE
        if (data == null) {
            durationView.setValue("")
        }

        loadVillage(searchResult?.villageId)
        requestTargetCheck(searchResult)
        refreshPlayerInfo(selectedResult)
        updateSendButton()
    }

    /**
     * Re-validates the current target for the selected mission, keeping the catapult spinners
     * disabled until a response arrives. Without a target or mission it only refreshes the button,
     * duration and catapult lists. Otherwise the movement limits decide first: a refusal shows the
     * limits reached and blocks sending, and permission sends checkTarget with the current units.
     */
    protected open fun requestTargetCheck(resultData: AutocompleteSearchResult?) {
        catapult1Spinner.isEnabled = false
        catapult2Spinner.isEnabled = false
        catapult1Spinner.view.setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable)
        catapult2Spinner.view.setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable)
        val type: MovementType? = missionAdapter!!.getMovementType(missionAdapter!!.selectedPosition)

        val currentMovementType: MovementType? =
            if (hasPresetTarget && type == null) { // set default movement type if not found to reinforcement
                MovementType.SUPPORT
            } else {
                type
            }

        if (resultData == null || currentMovementType == null) {
            updateSendButton()
            updateDurationDisplay()
            applyCatapultTribe(null, false)
        } else {
            // Remembered so that the catapult slider can tell whether the stored response still
            // belongs to this target.
            lastVillageId = resultData.villageId

            // A negative village id is replaced by the id derived from the result's coordinates.
            var targetId = resultData.villageId
            if (targetId < 0) {
                targetId = Coordinates(resultData.x.toInt(), resultData.y.toInt()).toId()
            }

            // Returns before the limit check, leaving the button and the error text as they were.
            if (!PlayerHelper.isValid()) {
                // no valid player data available
                return
            }
            // The same limit result is used in onResponse to add or remove the nearly-reached
            // warning.
            val result = movementLimitHelper.checkMovement(currentMovementType, targetId)
            if (result.isAllowed()) {
                // Redeploy is requested only for support missions with the switch on; the current
                // unit selection is sent along.
                checkTargetRequest?.cleanup()
                checkTargetRequest = TravianController.getTroopsController().checkTarget(
                    VillageModelHelper.getCurrentVillageId(),
                    currentMovementType,
                    targetId,
                    resultData.name,
                    redeploySwitch.isChecked && currentMovementType == MovementType.SUPPORT,
                    PlayerHelper.getTribe().type,
                    unitsToSend!!
                ).executeAsync(object : SimpleRequestListener<CheckTargetResponse>() {
                    // Collects the localized messages. A timestamped error makes its message and
                    // key the countdown source; "TargetRelocated" without a timestamp supplies a
                    // fixed localized text. With both a message and a key, the view counts down
                    // from the timestamp times 1000, using the key "Error_" plus the message with
                    // dots replaced by underscores ("a.b" gives "Error_a_b"). Otherwise it shows
                    // that text, or all messages joined by line breaks. Sending stays blocked.
                    override fun onErrorResponse(errors: List<ResponseError>) {
                        val errorsCollected: MutableList<CharSequence> = ArrayList()
                        var countdownText: String? = null
                        var timestamp: Long = 0
                        var timestampKey: String? = null
                        for (error in errors) {
                            val loca = error.getLocalizedError()
                            if (loca != null) {
                                errorsCollected.add(loca)
                                if (error.hasTimestamp()) {
                                    countdownText = error.message
                                    timestampKey = error.timestampKey
                                    val errTimestamp: Long? = error.getTimestamp()
                                    if (errTimestamp != null) {
                                        // Without a value the timestamp stays 0 and only a log
                                        // entry is written.
                                        timestamp = errTimestamp.toLong()
                                    } else {
                                        TRLog.e(
                                            SendTroopsContentFragment::class.java,
                                            "couldn't get timestamp for error $countdownText with key $timestampKey param"
                                        )
                                    }
                                } else if (error.message == "TargetRelocated") {
                                    countdownText =
                                        Loca.getString("Error_TargetRelocated")
                                }
                            }
                        }
                        if (binding == null) { // fragment was destroyed in meantime -> just return and leave result handling
                            return
                        }
                        if (countdownText != null && timestampKey != null) {
                            errorView.startPrefixCountdown(
                                Loca.getString(
                                    "Error_" + countdownText.replace(
                                        ".",
                                        "_"
                                    ), timestampKey, ""
                                ),
                                timestamp * 1000,
                                (activity as AbstractTravianActivity?)!!.globalTick
                            )
                        } else {
                            if (countdownText != null) {
                                errorView.text = countdownText
                            } else {
                                errorView.stopCountdown()
                                errorView.text = TextUtils.join(
                                    System.getProperty("line.separator"),
                                    errorsCollected.toTypedArray()
                                )
                            }
                        }

                        // The error row is shown only when there is text to display.
                        if (errorView.text.length > 0) {
                            errorView.visibility = View.VISIBLE
                        } else {
                            errorView.visibility = View.GONE
                        }
                        sendAllowed = false
                        updateSendButton()
                    }

                    // Stores the response and replaces the warnings before the binding check;
                    // renderWarnings guards itself. If the world-wonder minimum fails, an error is
                    // shown and the method returns with sendAllowed and the catapult spinners
                    // unchanged. Otherwise sending is allowed, the spinners are enabled, the
                    // target rows are filled, and the button, duration, catapult lists and mission
                    // village type are refreshed.
                    override fun onResponse(response: CheckTargetResponse) {
                        checkTargetResponse = response
                        // The server's warnings replace the old list, then the max-per-target
                        // warning from this check's limit result is added or removed.
                        warnings = response.warning?.toMutableList() ?: mutableListOf()
                        updateMaxPerTargetWarning(result)
                        renderWarnings()
                        if (binding == null) { // fragment was destroyed in meantime -> just return and leave result handling
                            return
                        }
                        if (!canSendUnits(
                                response,
                                currentMovementType,
                                unitsToSend!!
                            )
                        ) {
                            errorView.text = Loca.getString(
                                2131953523,
                                "units",
                                TravianConstants.worldWonderMinAttackUnits
                            )
                            errorView.visibility = View.VISIBLE
                            return
                        }
                        errorView.text = ""
                        errorView.visibility = View.GONE
                        sendAllowed = true
                        catapult1Spinner.isEnabled = true
                        catapult2Spinner.isEnabled = true
                        catapult1Spinner.view.setBackgroundResource(R.drawable.sel_btn_card_default)
                        catapult2Spinner.view.setBackgroundResource(R.drawable.sel_btn_card_default)

                        villageNameView.visibility = View.VISIBLE
                        villageNameView.setValueWithoutNumberFormatting(response.villageName)
                        if (searchView.stringSearchText.isEmpty()) {
                            searchView.setStringSearchText(response.villageName)
                        }
                        playerNameView.visibility = View.GONE
                        kingdomNameView.visibility = View.GONE
                        playerNameView.visibility = View.VISIBLE
                        playerNameView.setValue(response.destPlayerName)
                        // The kingdom row is shown only for destination player ids above 100; its
                        // value stays as setSearchResult left it.
                        if (response.destPlayerId > 100) {
                            kingdomNameView.visibility = View.VISIBLE
                        }

                        updateSendButton()
                        updateDurationDisplay()

                        // A negative tribe gives null, which leaves the catapult lists unchanged.
                        val targetTribe = checkTargetResponse?.villageTribe ?: 0

                        applyCatapultTribe(
                            if (targetTribe >= 0) TravianConstants.TribeId.fromType(targetTribe) else null,
                            checkTargetResponse?.isWorldWonderVillage ?: false
                        )

                        // The slider listener reads this village type to skip the automatic
                        // mission switch for governor NPC villages.
                        missionAdapter!!.villageType =
                            Village.VillageType.fromValueWithFallback(
                                checkTargetResponse?.villageType ?: 0
                            )
                        TutorialManager.getInstance().onQuestFragmentShown(this@SendTroopsContentFragment)
                    }
                })
            } else {
                // Lists each limit that was reached, with a line break between them when both
                // apply, and blocks sending.
                var msg = StringBuilder()
                if (result.maxPerTargetReached) {
                    msg.append(
                        Loca.getString(
                            2131953430,
                            "maxPerTarget",
                            TravianConstants.movementLimitationsConfig.maxPerTarget ?: ""
                        )
                    )
                }
                if (result.maxPerTargetReached && result.maxTotalReached) {
                    msg.append("\n")
                }
                if (result.maxTotalReached) {
                    msg.append(
                        Loca.getString(
                            2131953431,
                            "maxTotal",
                            TravianConstants.movementLimitationsConfig.maxTotal ?: ""
                        )
                    )
                }
                errorView.text = msg.toString()
                errorView.visibility = View.VISIBLE
                sendAllowed = false
                updateSendButton()
            }
        }
    }

    /**
     * Bridges the inline search and the dialog to setSearchResult; results are ignored once the
     * view is gone.
     */
    private val autocompleteListener =
        object : AutocompleteSearchView.OnAutocompleteSearchListener {
            override fun onResultSelected(result: AutocompleteSearchResult) {
                if (binding == null) {
                    return
                }
                searchView.setStringSearchText(result.name)
                if (result.name.isNotEmpty() && !result.name.equals(Loca.getString(2131956658), true)) {
                    targetInformationGrid.visibility = View.VISIBLE
                } else {
                    targetInformationGrid.visibility = View.GONE
                }

                setSearchResult(result)
            }

            // Nothing is cleared without a binding, because every step needs the views.
            override fun onClear() {
                if (binding == null) {
                    return
                }
                searchView.clearSearchTexts()
                targetInformationGrid.visibility = View.GONE
                setSearchResult(null)
            }

            override fun onSearchSubmitted(query: String) {}

            // Coordinate queries always match. Otherwise a result matches when its name contains
            // the query ignoring case and it is not the current village.
            override fun matchesResult(
                query: String,
                result: AutocompleteSearchResult,
                hasCoords: Boolean
            ): Boolean {
                return hasCoords || (result.name.lowercase()
                    .contains(query.lowercase(), false) && result.villageId != VillageModelHelper.getCurrentVillageId())
            }

            // A name without "|" gets its coordinates appended; for example, "Alpha" at 10 and -5
            // becomes "Alpha (10|-5)".
            override fun getResultText(result: AutocompleteSearchResult): String {
                var resultName = result.name
                if (!resultName.contains("|")) {
                    resultName += " (" + result.x + "|" + result.y + ")"
                }
                return resultName
            }

            // The page scroll is locked while the result list is shown and unlocked when it
            // closes.
            override fun onResultsVisibilityChanged(listIsVisible: Boolean) {
                if (binding == null) {
                    return
                }
                scrollView.setScrollingEnabled(!listIsVisible)
            }

            // Returning null leaves numeric input unformatted.
            override fun formatNumberInput(query: String): String? {
                return null
            }
        }

    /**
     * Sends the selected units. During the tutorial the mission is forced to ATTACK with no spy
     * mission, and the target to 0|0 unless the id is negative. Redeploy is requested only for
     * support to an own village with the hero selected and the switch on.
     */
    private fun sendTroops() {
        var mission = missionAdapter!!.getMovementType(missionAdapter!!.selectedPosition)
        var spyMission = spyOptionAdapter!!.getItem(spyOptionAdapter!!.selectedPosition)

        if (TutorialManager.getInstance().isActive()) {
            mission = MovementType.ATTACK
            spyMission = SpyMission.NONE
        }

        val redeploy =
            (checkTargetResponse != null
                    && mission == MovementType.SUPPORT
                    && checkTargetResponse!!.ownVillage
                    && unitsAdapter!!.getSelectedCount(UnitTypes.HERO.type) > 0
                    && redeploySwitch.isChecked)
        // Without a search result the target id is 0; a negative id is converted from coordinates
        // as in requestTargetCheck.
        var villageId = if (searchResult != null) searchResult!!.villageId else 0
        if (villageId < 0) {
            villageId = Coordinates(searchResult!!.x.toInt(), searchResult!!.y.toInt()).toId()
        } else if (TutorialManager.getInstance().isActive()) {
            // the tutorial always targets 0|0
            villageId = Coordinates(0, 0).toId()
        }

        // send troops after getting relevant params into variables
        sendRequest = TravianController.getTroopsController().send(
            VillageModelHelper.getCurrentVillageId(),
            villageId,
            unitsToSend!!,
            mission!!,
            getCatapultTargetTypes(),
            spyMission!!.type,
            redeploy
        ).executeAsync(object : SimpleRequestListener<Unit>() {
            // On success the overlay closes, the unit selection is cleared, and the card is closed
            // through CardManager.
            override fun onResponse(response: Unit) {
                if (binding == null) { // fragment was destroyed in meantime -> just return and leave result handling
                    return
                }
                setShowOverlay(false)
                unitsAdapter!!.clearSelection()
                updateTroopLayouts()
                CardManager.onCardDestroyed(cardFragment)
            }

            // Errors are only logged; the mission was already reset and sending blocked when the
            // request started.
            override fun onErrorResponse(errors: List<ResponseError>) {
                val errorsCollected: MutableList<CharSequence> = ArrayList()
                for (error in errors) {
                    val loca = error.getLocalizedError()
                    if (loca != null) {
                        errorsCollected.add(loca)
                        TRLog.e("Error", loca.toString())
                    }
                }
            }
        })

        // Runs right after the request starts, not when it completes. The mission selection is
        // reset and sending stays blocked until the next successful target check.
        missionAdapter?.apply {
            setDisplayMode(SendTroopsMissonAdapter.EDisplayMode.MODE_DEFAULT)
            selectedPosition = -1
            selectMissionAt(-1)
        }
        sendAllowed = false
        updateSendButton()
        // Reports the send tap to the tutorial after the state has been reset.
        TutorialManager.getInstance().onQuestButtonClicked(sendButton, this)
    }

    companion object

}
