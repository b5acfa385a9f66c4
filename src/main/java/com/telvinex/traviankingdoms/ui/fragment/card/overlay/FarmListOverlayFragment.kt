/*
 * Shows a card overlay for a farm list or village list, with a five-cell troop table, action
 * buttons, a combined warning message and a relocation cooldown countdown. Callers push state in
 * through setters. Most flag setters only store a value; the warning text is rebuilt by
 * updateInfoText, which runs from setTroops, setTroopData and setRaidAllowed, so flags must be set
 * before one of those calls before they show. Button taps are forwarded to a
 * FarmListOverviewListener. Views are reached through a nullable binding set in
 * createLayoutOverride and cleared in onDestroyView; setters called without it store state and
 * skip the view work.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.databinding.OvFarmlistBinding
import com.telvinex.traviankingdoms.model.gen.FarmList
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.getSum
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Overlay card whose views come from the OvFarmlist binding and whose message, primary and
 * secondary areas are handed to the base class through ViewOverrides.
 */
class FarmListOverlayFragment : AbstractSimpleCardOverlayFragment() {
    /**
     * Null whenever no view hierarchy exists, so every view getter below yields null and each ?.
     * call on a view becomes a no-op.
     */
    private var binding: OvFarmlistBinding? = null

    /**
     * Non-null accessor that throws if the binding is absent; it is only read right after
     * inflation in createLayoutOverride.
     */
    private val requiredBinding: OvFarmlistBinding
        get() = binding!!

    // region ============= view bindings =============
    private val vacationInfoButton: ImageButton?
        get() = binding?.copyVillageButton

    /**
     * Like the other view getters, this re-reads the binding on each access, so it never holds a
     * view past onDestroyView.
     */
    private val sendButton: ImageButton?
        get() = binding?.editNameButton

    private val removeButton: ImageButton?
        get() = binding?.editListButton

    private val selectAllButton: ImageButton?
        get() = binding?.deleteButton

    private val selectButton: ImageButton?
        get() = binding?.multiSelectButton
    private val raidButton: ImageButton?
        get() = binding?.sendRaidButton
    private val cooldownText: CountdownTextView?
        get() = binding?.warningCountdown
    private val infoTable: TravianInfoTable?
        get() = binding?.troopTable
    // endregion

    // region ============= properties =============
    private var mode = FarmListOverlayMode.MODE_FARM_LIST
    /**
     * Toggled by the select button; while true, the remove, vacation info, send and select-all
     * buttons are disabled.
     */
    private var multiSelectionActive: Boolean = false
    /**
     * Combined with the troop total in setTroopData to decide whether the raid button is enabled.
     */
    private var raidAllowed: Boolean = false
    /**
     * Captured from the inflater in onCreateView and used to look up the unit icons.
     */
    private var context: Context? = null

    /**
     * Maps unit type (1 to 6) to the required troop count shown in the table; it may lack some
     * unit keys.
     */
    private var troopData: Map<Int, Int> = emptyMap()

    /**
     * Troops available locally; its units map is compared against troopData to flag shortfalls.
     */
    private var troops: Troops? = null
    /**
     * Passed unchanged to the listener callbacks for the send, select-all and vacation info
     * buttons.
     */
    private var farmListId: Int? = null

    /**
     * Each warning field from here down adds one line to the combined message in updateInfoText
     * when set.
     */
    private var vacationInfo: FarmList.VacationInfo = FarmList.VacationInfo.NONE
    private var notAllVillagesReachedBeforeNightPeace: Boolean = false
    private var someVillagesReachedDuringVacationMode: Boolean = false
    private var someVillagesUnderBeginnersProtection: Boolean = false
    private var someVillagesRelocatedRecently: Boolean = false
    private var villageRelocatedRecently: Boolean = false

    private var maxTotalReached: Boolean = false
    private var anyMaxPerTargetReached: Boolean = false
    private var maxPerTargetReached: Boolean = false
    private var nightPeace: Boolean = false
    /**
     * When non-null, updateInfoText shows and starts the cooldown countdown; when null, it hides
     * the countdown text.
     */
    private var playerRelocationCooldown: TravianDate? = null

    /**
     * Read at tap time, so a listener set after onCreateView still receives clicks.
     */
    private var listener: FarmListOverviewListener? = null
    // endregion

    // region ============= helpers =============

    /**
     * Will check the given troops against the amounts being set by [setTroopData].
     * @return whether fewer troops of the given unit are available in `localTroops` than required.
     */
    private fun hasTroopShortfall(localTroops: Map<Int, Int>, unitType: Int): Boolean {
        // A unit required in troopData but absent locally counts as short only if its required
        // count is above zero. For example, troopData {1: 10} with an empty local map gives true,
        // and troopData {1: 0} gives false.
        if (!localTroops.containsKey(unitType) && troopData.containsKey(unitType)) {
            // unit is required but not available locally
            val dataValue = troopData[unitType]
            // A null or zero requirement is not a shortfall.
            return dataValue != null && dataValue > 0
        } else if (troopData.containsKey(unitType)) {
            // unit is required and available locally
            val sentValue = localTroops[unitType]
            val dataValue = troopData[unitType]
            // Plain comparison: local 5 against required 10 gives true, and local 10 against
            // required 10 gives false. A unit missing from troopData falls through to false.
            return sentValue != null && dataValue != null && sentValue < dataValue
        }
        return false
    }

    /**
     * Both modes show the raid, select and select-all (delete) buttons. Farm list mode also shows
     * remove (the list's entries) and send (rename) and hides vacation info; village list mode
     * shows vacation info (copy the entry) and hides remove and send, which its listener leaves
     * unanswered.
     */
    private fun updateButtonVisibility(farmListMode: FarmListOverlayMode) {
        if (binding == null) {
            return
        }

        if (farmListMode == FarmListOverlayMode.MODE_FARM_LIST) {
            raidButton?.visibility = View.VISIBLE
            selectButton?.visibility = View.VISIBLE
            removeButton?.visibility = View.VISIBLE
            vacationInfoButton?.visibility = View.GONE
            sendButton?.visibility = View.VISIBLE
            selectAllButton?.visibility = View.VISIBLE
        } else if (farmListMode == FarmListOverlayMode.MODE_VILLAGE_LIST) {
            raidButton?.visibility = View.VISIBLE
            selectButton?.visibility = View.VISIBLE
            removeButton?.visibility = View.GONE
            vacationInfoButton?.visibility = View.VISIBLE
            sendButton?.visibility = View.GONE
            selectAllButton?.visibility = View.VISIBLE
        }
    }

    // builds the combined hint message from all active warnings and updates the relocation cooldown display
    private fun updateInfoText() {
        // Without troops or units the method returns early, leaving the message, countdown and
        // select button as they were.
        val troops = troops ?: return
        if (troops.units == null) {
            return
        }

        val localTroops = troops.units

        // The infix or evaluates both sides, so applyTroopWarning runs for every cell and marks
        // each short cell, not only the first one.
        var isMaxTroopCountInvalid = false
        // Unit types 1, 2, 3 or 4, 5 and 6 map to table cells 0 to 4, matching the icons set in
        // onCreateView and the texts set in setTroopData.
        val firstCellUnitType = 1
        isMaxTroopCountInvalid = isMaxTroopCountInvalid or applyTroopWarning(localTroops, firstCellUnitType, 0)

        val secondCellUnitType = 2
        isMaxTroopCountInvalid = isMaxTroopCountInvalid or applyTroopWarning(localTroops, secondCellUnitType, 1)

        val thirdCellUnitType: Int
        // Gauls check unit 4 for cell 2 and the other tribes check unit 3, the same swap used for
        // the icons and cell texts.
        if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
            thirdCellUnitType = 4
            isMaxTroopCountInvalid = isMaxTroopCountInvalid or applyTroopWarning(localTroops, thirdCellUnitType, 2)
        } else {
            thirdCellUnitType = 3
            isMaxTroopCountInvalid = isMaxTroopCountInvalid or applyTroopWarning(localTroops, thirdCellUnitType, 2)
        }

        val fourthCellUnitType = 5
        isMaxTroopCountInvalid = isMaxTroopCountInvalid or applyTroopWarning(localTroops, fourthCellUnitType, 3)

        val fifthCellUnitType = 6
        isMaxTroopCountInvalid = isMaxTroopCountInvalid or applyTroopWarning(localTroops, fifthCellUnitType, 4)

        // Parts are appended in a fixed order, and a platform line separator is inserted only when
        // text already precedes the new part.
        var combinedMessage = ""

        if (isMaxTroopCountInvalid) {
            combinedMessage += Loca.getString(R.string.farmlist_troopcountinvalid)
        }

        if (nightPeace) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }
            combinedMessage += Loca.getString(R.string.farmlist_allowed_hint)
        }

        if (vacationInfo != FarmList.VacationInfo.NONE) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }

            // The when is exhaustive over the enum; the NONE branch cannot be reached here because
            // of the surrounding check.
            combinedMessage += when (vacationInfo) {
                FarmList.VacationInfo.PLAYER_WILL_BE_ON_VACATION -> Loca.getString(R.string.relocate_villages_are_set_on_vacaction_mode)
                FarmList.VacationInfo.TARGET_WILL_BE_ON_VACATION -> Loca.getString(R.string.raidlist_target_player_vacation_after_nightpeace)
                FarmList.VacationInfo.TARGET_IS_ON_VACATION -> Loca.getString(R.string.raidlist_target_player_vacation)
                FarmList.VacationInfo.NONE -> ""
            }
        }

        if (notAllVillagesReachedBeforeNightPeace) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }
            combinedMessage += Loca.getString(R.string.raidlist_villages_will_be_on_vacation_after_nightpeace)
        }

        if (someVillagesReachedDuringVacationMode) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }
            combinedMessage += Loca.getString(R.string.raidlist_villages_exist_that_player_refuses_vacation_mode)
        }

        if (someVillagesUnderBeginnersProtection) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }
            combinedMessage += Loca.getString(R.string.raidlist_villages_exist_that_are_under_beginners_protection)
        }

        if (someVillagesRelocatedRecently) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }
            combinedMessage += Loca.getString(R.string.raidlist_villages_exist_that_were_relocated_recently)
        }

        if (villageRelocatedRecently) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }
            combinedMessage += Loca.getString(R.string.raidlist_villages_were_relocated_recently)
        }

        if (maxTotalReached) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }
            // A null limit from the config falls back to an empty string for the maxTotal
            // placeholder.
            val limit = TravianConstants.movementLimitationsConfig.maxTotal
            combinedMessage += Loca.getString(R.string.movements_max_total_reached, "maxTotal", limit ?: "")
        }

        if (anyMaxPerTargetReached) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }
            val limit = TravianConstants.movementLimitationsConfig.maxPerTarget
            combinedMessage += Loca.getString(R.string.movements_any_max_perTarget_reached, "maxPerTarget", limit ?: "")
        }

        if (maxPerTargetReached) {
            if (combinedMessage.isNotEmpty()) {
                combinedMessage += System.getProperty("line.separator")
            }
            val limit = TravianConstants.movementLimitationsConfig.maxPerTarget
            combinedMessage += Loca.getString(R.string.movements_this_max_perTarget_reached, "maxPerTarget", limit ?: "")
        }

        // The message is set even when empty, so warnings that no longer apply are cleared.
        setMessage(combinedMessage)

        // The message goes through the base class before this check; the cooldown text and select
        // button below need the binding.
        if (binding == null) {
            return
        }

        if (playerRelocationCooldown != null) {
            cooldownText?.visibility = View.VISIBLE
            // The host activity is expected to be an AbstractTravianActivity, whose
            // globalTick drives the countdown toward the cooldown time.
            cooldownText?.startResourceCountdown(
                    R.string.relocate_village_cooldwon_to_relocate_again,
                    "cooldownTime",
                    playerRelocationCooldown!!.time,
                    (activity as AbstractTravianActivity).globalTick
            )
        } else {
            cooldownText?.visibility = View.GONE
        }

        //  disable multi-selection when a village was relocated recently
        selectButton?.isEnabled = !villageRelocatedRecently
    }

    /**
     * Only turns a short cell negative and never back. The positive style is restored in
     * setTroopData, so calling updateInfoText alone does not clear a red cell.
     */
    private fun applyTroopWarning(localTroops: Map<Int, Int>, unitNumber: Int, tableIndex: Int): Boolean {
        val maxTroopCountInvalid = hasTroopShortfall(localTroops, unitNumber)
        if (maxTroopCountInvalid) {
            infoTable?.setCellTextAppearance(tableIndex, R.style.text_style2_negative)
        }
        return maxTroopCountInvalid
    }

    /**
     * Flips the flag, mirrors it on the select button, disables or re-enables the other action
     * buttons, then notifies the listener.
     */
    private fun toggleMultiSelection() {
        multiSelectionActive = !multiSelectionActive
        selectButton?.isSelected = multiSelectionActive
        removeButton?.isEnabled = !multiSelectionActive
        vacationInfoButton?.isEnabled = !multiSelectionActive
        sendButton?.isEnabled = !multiSelectionActive
        selectAllButton?.isEnabled = !multiSelectionActive

        listener?.onMultiSelectionChanged(multiSelectionActive)
    }

    /**
     * Stores the flag without touching views; setRaidAllowed and resetSelection rely on this
     * split.
     */
    private fun storeRaidAllowed(value: Boolean) {
        raidAllowed = value
    }
    // endregion

    // region ============= API =============

    fun setVillageRelocatedRecently(villageRelocatedRecently: Boolean) {
        this.villageRelocatedRecently = villageRelocatedRecently
    }

    /**
     * Enables the raid button from the flag alone, until setTroopData recomputes it with the troop
     * total. The message area is shown only when raiding is not allowed, and the text is then
     * rebuilt.
     */
    fun setRaidAllowed(value: Boolean) {
        storeRaidAllowed(value)
        raidButton?.isEnabled = value
        setMessageVisible(!value)
        updateInfoText()
    }

    /**
     * Only the true case is extended, forcing messageContainer visible; hiding is left entirely to
     * the base class.
     */
    override fun setMessageVisible(value: Boolean) {
        super.setMessageVisible(value)

        if (value) {
            messageContainer?.visibility = View.VISIBLE
        }
    }

    fun getFarmListId(): Int? {
        return farmListId
    }

    /**
     * Clears both flags without notifying the listener. The view state is reset only while the
     * binding exists.
     */
    fun resetSelection() {
        multiSelectionActive = false
        raidAllowed = false

        if (binding == null) {
            return
        }

        selectButton?.isSelected = false
        removeButton?.isEnabled = true
        vacationInfoButton?.isEnabled = true
        sendButton?.isEnabled = true
        selectAllButton?.isEnabled = true
    }

    /**
     * Stored only; it shows after the next updateInfoText.
     */
    fun setAnyMaxPerTargetReached(anyMaxPerTargetReached: Boolean) {
        this.anyMaxPerTargetReached = anyMaxPerTargetReached
    }

    fun setSendEnabled(value: Boolean) {
        sendButton?.isEnabled = value
    }

    fun setInfoTableEnabled(value: Boolean) {
        infoTable?.isEnabled = value
    }

    // endregion

    // region ============= API =============
    fun setTroops(value: Troops?) {
        // A null value makes updateInfoText return early, so the previous warnings stay on screen.
        troops = value
        updateInfoText()
    }

    fun setMaxPerTargetReached(maxPerTargetReached: Boolean) {
        this.maxPerTargetReached = maxPerTargetReached
    }

    /**
     * Inflates without attaching to root. ViewOverrides reads the binding when constructed, so it
     * must be created after the binding is assigned.
     */
    override fun createLayoutOverride(inflater: LayoutInflater, root: ViewGroup?): AbstractSimpleCardOverlayFragment.LayoutOverride {
        binding = OvFarmlistBinding.inflate(inflater, root, false)
        val layoutView = requiredBinding.root
        val views = ViewOverrides()

        return AbstractSimpleCardOverlayFragment.LayoutOverride(layoutView, views)
    }

    fun setMaxTotalReached(maxTotalReached: Boolean) {
        this.maxTotalReached = maxTotalReached
    }

    fun setNightPeace(value: Boolean) {
        nightPeace = value
    }

    fun setNotAllVillagesReachedBeforeNightPeace(notAllVillagesAllowedBeforeNightPeace: Boolean) {
        this.notAllVillagesReachedBeforeNightPeace = notAllVillagesAllowedBeforeNightPeace
    }
    // endregion

    // region ============= lifecycle =============
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is created first; the early return below still hands it back, but without
        // listeners, icons or troop data.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        context = inflater.context

        // skip the setup while no player or tribe is known
        if (PlayerHelper.getPlayer() == null || PlayerHelper.getTribeId() == -1) {
            return view
        }

        // Each handler reads the listener at click time, so a null listener simply ignores the
        // tap.
        raidButton?.setOnClickListener { listener?.onRaidRequested() }

        removeButton?.setOnClickListener { listener?.onCancelRequested() }

        selectButton?.setOnClickListener { toggleMultiSelection() }

        vacationInfoButton?.setOnClickListener { listener?.onOpenTarget(farmListId) }

        sendButton?.setOnClickListener { listener?.onEditTarget(farmListId) }

        selectAllButton?.setOnClickListener { listener?.onDeleteTarget(farmListId) }

        infoTable?.setOnClickListener { listener?.onSelectAllRequested() }

        // configure the troop display grid
        infoTable?.setCellCount(5)
        // Icons use the current tribe id with unit types 1, 2, 3 or 4, 5 and 6, matching the cell
        // order checked in updateInfoText.
        infoTable?.setCellIcon(0, UnitModelHelper.getUnitIconDrawableId(context, PlayerHelper.getTribeId(), 1))
        infoTable?.setCellIcon(1, UnitModelHelper.getUnitIconDrawableId(context, PlayerHelper.getTribeId(), 2))
        if (PlayerHelper.getTribe() === TravianConstants.TribeId.GAULS) {
            // gauls show unit 4 instead of unit 3 in the third cell
            infoTable?.setCellIcon(2, UnitModelHelper.getUnitIconDrawableId(context, PlayerHelper.getTribeId(), 4))
        } else {
            infoTable?.setCellIcon(2, UnitModelHelper.getUnitIconDrawableId(context, PlayerHelper.getTribeId(), 3))
        }
        infoTable?.setCellIcon(3, UnitModelHelper.getUnitIconDrawableId(context, PlayerHelper.getTribeId(), 5))
        infoTable?.setCellIcon(4, UnitModelHelper.getUnitIconDrawableId(context, PlayerHelper.getTribeId(), 6))

        // apply the current troop data
        setTroopData(troopData)

        // Reapplies the mode, since setMode may have run before the views existed.
        updateButtonVisibility(mode)

        return view
    }

    /**
     * Dropping the binding makes later setter calls store state only, until the view is created
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    // endregion

    // region ============= API =============
    fun setListener(value: FarmListOverviewListener?) {
        listener = value
    }

    /**
     * Stores the mode so onCreateView can reapply it. It also decides whether setVacationInfo
     * accepts target information.
     */
    fun setMode(mode: FarmListOverlayMode) {
        this.mode = mode
        updateButtonVisibility(mode)
    }

    /**
     * Stored only; the countdown starts or hides on the next updateInfoText.
     */
    fun setPlayerRelocationCooldown(playerRelocationCooldown: TravianDate?) {
        this.playerRelocationCooldown = playerRelocationCooldown
    }
    // endregion

    // region ============= API =============
    fun setFarmListId(farmListId: Int?) {
        this.farmListId = farmListId
    }

    fun setSomeVillagesReachedDuringVacationMode(someVillagesReachedDuringVacationMode: Boolean) {
        this.someVillagesReachedDuringVacationMode = someVillagesReachedDuringVacationMode
    }

    fun setSomeVillagesRelocatedRecently(someVillagesRelocatedRecently: Boolean) {
        this.someVillagesRelocatedRecently = someVillagesRelocatedRecently
    }

    fun setSomeVillagesUnderBeginnersProtection(someVillagesUnderBeginnersProtection: Boolean) {
        this.someVillagesUnderBeginnersProtection = someVillagesUnderBeginnersProtection
    }

    /**
     * Locks on the fragment instance; no other method here takes that lock.
     */
    @Synchronized
    fun setTroopData(troopData: Map<Int, Int>) {
        // Stored before the binding check so that onCreateView can apply it later.
        this.troopData = troopData

        if (binding == null) {
            return
        }

        // Requires both the stored raid flag and a troop total from getSum above zero. For
        // example, raidAllowed true with {1: 0, 2: 3} gives a total of 3, so the button is
        // enabled.
        raidButton?.isEnabled = raidAllowed && troopData.getSum() > 0

        // apply new max troop limits; note that this might not contain all unit keys
        infoTable?.setCellText(0, TravianNumberFormat.Format_1.format(troopData[1], "0"))
        infoTable?.setCellText(1, TravianNumberFormat.Format_1.format(troopData[2], "0"))
        if (PlayerHelper.getTribe() === TravianConstants.TribeId.GAULS) {
            // gauls show unit 4 instead of unit 3 in the third cell
            infoTable?.setCellText(2, TravianNumberFormat.Format_1.format(troopData[4], "0"))
        } else {
            infoTable?.setCellText(2, TravianNumberFormat.Format_1.format(troopData[3], "0"))
        }
        infoTable?.setCellText(3, TravianNumberFormat.Format_1.format(troopData[5], "0"))
        infoTable?.setCellText(4, TravianNumberFormat.Format_1.format(troopData[6], "0"))

        // Resets every cell to the positive style before updateInfoText marks the cells that are
        // short again.
        infoTable?.setCellTextAppearance(0, R.style.text_style2_positive)
        infoTable?.setCellTextAppearance(1, R.style.text_style2_positive)
        infoTable?.setCellTextAppearance(2, R.style.text_style2_positive)
        infoTable?.setCellTextAppearance(3, R.style.text_style2_positive)
        infoTable?.setCellTextAppearance(4, R.style.text_style2_positive)

        updateInfoText()
    }

    /**
     * The value is stored before validation, so it remains set even when the exception is thrown.
     * Target vacation kinds are rejected only in farm list mode; NONE and
     * PLAYER_WILL_BE_ON_VACATION are accepted in both modes.
     */
    fun setVacationInfo(vacationInfo: FarmList.VacationInfo) {
        this.vacationInfo = vacationInfo

        if (vacationInfo == FarmList.VacationInfo.TARGET_WILL_BE_ON_VACATION ||
                vacationInfo == FarmList.VacationInfo.TARGET_IS_ON_VACATION) {

            if (mode == FarmListOverlayMode.MODE_FARM_LIST) {
                throw IllegalArgumentException("No target information allowed")
            }
        }
    }
    // endregion

    // region ============= interfaces =============
    private inner class ViewOverrides : AbstractSimpleCardOverlayFragment.ViewOverrides {
        /**
         * Views left null here are not supplied by this layout.
         */
        override fun getContentView(): View? = null
        override fun getButton(): Button? = null
        override fun getMessageContainer(): View? = null
        override fun getSlider(): TravianSlider? = null
        /**
         * Read on each call, so it refers to the binding that is current at that moment.
         */
        override fun getMessageView(): TextView? = binding?.warningText
        override fun getActionButton(): CountdownButton? = null
        override fun getPrimaryView(): View? = binding?.overlay
        override fun getTitleView(): TextView? = null
        override fun getDetailView(): View? = null
        override fun getSecondaryView(): View? = binding?.warningContainer
        override fun getPlaceholderView(): View? = null
    }

    /**
     * Chooses which action buttons updateButtonVisibility shows and whether setVacationInfo
     * accepts target information.
     */
    enum class FarmListOverlayMode {
        MODE_FARM_LIST,
        MODE_VILLAGE_LIST,
    }

    /**
     * Interface that must be implemented by consumers of the [FarmListOverlayFragment] class. Callback
     * method will be invocated when the user interacts with the corresponding UI elements.
     */
    interface FarmListOverviewListener {
        /**
         * taps on the raid button
         */
        fun onRaidRequested()

        /**
         * taps on the send button
         */
        fun onEditTarget(farmListId: Int?)

        /**
         * taps on the select-all button
         */
        fun onDeleteTarget(farmListId: Int?)

        /**
         * taps on the vacation info button
         */
        fun onOpenTarget(farmListId: Int?)

        /**
         * taps on the selection icon / toggles multi-selection
         */
        fun onMultiSelectionChanged(enabled: Boolean)

        /**
         * taps on the troop info table
         */
        fun onSelectAllRequested()

        /**
         * taps on the remove button
         */
        fun onCancelRequested()
    }
    // endregion
}
