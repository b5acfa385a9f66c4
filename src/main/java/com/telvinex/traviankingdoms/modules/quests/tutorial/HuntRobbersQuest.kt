/*
 * Runs a tutorial quest in which the player sends troops against robbers on a mocked map. The
 * constructor fills two map mockups with the player's name and player data and keeps them as JSON
 * strings. refreshMapRegionData pushes one of them into KingdomsMapBridge depending on progress,
 * on quest start and on every step change. onQuestStarted installs the tutorial controller
 * factory and strips down the info bar, queues and options bar. onViewStateChanged,
 * notifyCardClosed2 and notifyFragmentActivated2 reapply those limits as the player moves between
 * views and cards, and onQuestEnded reinitializes TravianController and unlocks go-to-location.
 */
package com.telvinex.traviankingdoms.modules.quests.tutorial

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.modules.quests.steps.HuntRobbersStep
import com.telvinex.traviankingdoms.modules.quests.steps.RobberVictoryStep
import com.telvinex.traviankingdoms.modules.quests.steps.WaitForTroopsMovement
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialMapLongPressMenu
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep
import com.telvinex.traviankingdoms.modules.tutorial.steps.BasicDialogStep
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar
import com.telvinex.traviankingdoms.ui.custom.hud.queue.AbstractQueue
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.SendTroopsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.tutorial.TutorialDialogFactory
import com.telvinex.traviankingdoms.ui.fragment.tutorial.VictoryDialogFragment
import com.telvinex.traviankingdoms.util.delayUntil
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.setVillageNameAndPlayerForRobberDefeatingSteps
import java.util.HashMap
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HuntRobbersQuest(quest: Quest?) : TutorialQuest(quest) {
    /**
     * Serialized mockup shown while progress is 0; huntRobbersFinishedData is shown once progress
     * is above 0.
     */
    private val huntRobbersData: String
    private val huntRobbersFinishedData: String

    init {
        // The player name is read from the tutorial bundle and substituted for the "playerName"
        // placeholder.
        val playerName: String = Loca.getString(2131957524, "playerName", TutorialManager.getInstance().getBundle().getString("BUNDLE_PLAYER_NAME"))
        val player = PlayerHelper.getPlayer()
        // The !! makes a missing mockup throw during construction, and a null from
        // PlayerHelper.getPlayer() throws on the next line.
        val stepData: JSONObject = JSONObject(TutorialManager.loadMockUpJson("mockup_huntRobbers"))
        stepData.setVillageNameAndPlayerForRobberDefeatingSteps(playerName, player!!)
        // Stored as strings so refreshMapRegionData can resend them without repeating the
        // substitution.
        huntRobbersData = stepData.toString()
        val finishedData: JSONObject = JSONObject(TutorialManager.loadMockUpJson("mockup_huntRobbersFinished"))
        finishedData.setVillageNameAndPlayerForRobberDefeatingSteps(playerName, player)
        huntRobbersFinishedData = finishedData.toString()
        // Clears previously loaded map data so only the mockups set later are shown.
        KingdomsMapBridge.clearMapData()
    }

    /**
     * The length passed is the UTF-8 byte count, not the character count: a name containing "é"
     * makes it one larger than data.length.
     */
    private fun refreshMapRegionData() {
        // The steps in buildStack carry progress 0 (waiting for troops) and 1 (victory), so 0
        // shows the robbers and 1 shows the finished map.
        if (progress > 0) {
            val data = huntRobbersFinishedData
            KingdomsMapBridge.setMapRegionData(data, data.toByteArray().size)
        } else {
            val data = huntRobbersData
            KingdomsMapBridge.setMapRegionData(data, data.toByteArray().size)
        }
    }

    override fun onActivityAttached(activity: AbstractPlaygroundActivity) {
        // Installs the same TutorialControllerFactory that onQuestStarted sets.
        TravianController.setFactory(TutorialControllerFactory(activity))
    }

    override fun onOptionsBarAttached(optionsBar: OptionsBar) {
        // We don't touch the options bar for this step
    }

    override fun onQuestEnded() {
        val activity: AbstractPlaygroundActivity = TutorialManager.getInstance().getActivity()
        // Reinitializes TravianController for the activity and lifts the go-to-location lock that
        // the map setup in onQuestStarted applied.
        TravianController.init(activity)
        activity.mapViewFragment.setEnableGoToLocationButton(true)
    }

    override fun onQuestStarted() {
        val activity: AbstractPlaygroundActivity = TutorialManager.getInstance().getActivity()
        TravianController.setFactory(TutorialControllerFactory(activity))
        refreshMapRegionData()
        // When progress is above 0, the finished data with the player name and village is sent
        // again, sized in UTF-8 bytes.
        if (progress > 0) {
            val mockupData: String? = huntRobbersFinishedData
            if (mockupData != null) {
                KingdomsMapBridge.setMapRegionData(mockupData, mockupData.toByteArray().size)
            }
        }
        // The info bar loses its village, resources, production and popups and stops reacting to
        // input for the quest.
        activity.infoBar.setVillage(null)
        activity.infoBar.hideResources()
        activity.infoBar.closePopups()
        activity.infoBar.setDetailsVisible(false)
        activity.infoBar.hideProduction()
        activity.infoBar.setEnabled(false)
        activity.optionsBar.collapseMenu()
        // Close the queues
        activity.buildQueue.clearQueue()
        activity.troopsQueue.clearEntries()
        activity.buildQueue.startStateTransition(AbstractQueue.State.CLOSED, 0, true)
        activity.troopsQueue.startStateTransition(AbstractQueue.State.CLOSED, 0, true)
        activity.troopsQueue.refresh()
        activity.buildQueue.refreshQueue()

        // enable OptionsBar
        activity.optionsBar.showAllItems()
        // Disable buttons
        activity.optionsBar.requireView().findViewById<View>(R.id.btnVillage).isEnabled = false
        activity.optionsBar.requireView().findViewById<View>(R.id.btnRes).isEnabled = false
        // Only the map button stays usable; the rest become INVISIBLE, which keeps their layout
        // space, unlike GONE.
        activity.optionsBar.requireView().findViewById<View>(R.id.btnMap).isEnabled = true
        activity.optionsBar.requireView().findViewById<View>(R.id.btnAccount).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnStats).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnBuyGold).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnChat_layout).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnReports_layout).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnQuests_layout).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnAdventures).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnLogout).visibility = View.INVISIBLE
        // Nothing in this class unlocks scrolling again, including onQuestEnded.
        activity.optionsBar.isScrollLocked = true

        // Runs in the map fragment's lifecycleScope, so it is cancelled with the fragment. mapView
        // is only touched after delayUntil sees a binding.
        activity.mapViewFragment.lifecycleScope.launch {
            // Wait for binding availability
            withContext(Dispatchers.Main) {
                delayUntil(10) { activity.mapViewFragment.hasBinding() }
            }
            // These are the same values that onViewStateChanged sets when the binding already
            // exists.
            activity.mapViewFragment.getMapView().setTutorialValues(Coordinates(0, 2))
            activity.mapViewFragment.setInitialLocation(Coordinates(0, 0))
            activity.mapViewFragment.setEnableGoToLocationButton(false)
        }
        // Applies the per-view setup at once for whatever view is showing when the quest starts.
        onViewStateChanged(activity.currentViewState)
    }

    /**
     * Returns true for every state except MAP, and false after the map-specific setup.
     */
    override fun onViewStateChanged(viewState: AbstractPlaygroundActivity.ViewStates): Boolean {
        val activity: AbstractPlaygroundActivity = TutorialManager.getInstance().getActivity()
        // The village and resource views are shown without a village, which matches the info bar's
        // setVillage(null).
        if(viewState == AbstractPlaygroundActivity.ViewStates.VILLAGE) {
            if(activity.villageViewFragment != null)
                activity.villageViewFragment.bindVillage(null, null)
        }
        else if(viewState == AbstractPlaygroundActivity.ViewStates.RESOURCES) {
            if(activity.resourceViewFragment != null)
                activity.resourceViewFragment.bindVillage(null, null)
        }

        // Disable buttons
        activity.optionsBar.requireView().findViewById<View>(R.id.btnVillage).isEnabled = false
        activity.optionsBar.requireView().findViewById<View>(R.id.btnRes).isEnabled = false
        activity.optionsBar.requireView().findViewById<View>(R.id.btnMap).isEnabled = true

        // Only the map view needs further setup; other states stop here.
        if(viewState != AbstractPlaygroundActivity.ViewStates.MAP) {
            return true
        }

        // Without a binding, the coroutine in onQuestStarted still sets the tutorial values
        // and location, but it never sets the long-press menu.
        if(activity.mapViewFragment != null && activity.mapViewFragment.hasBinding()) {
            activity.mapViewFragment.getMapView().setTutorialValues(Coordinates(0, 2))
            activity.mapViewFragment.setInitialLocation(Coordinates(0, 0))
            // Swaps in the tutorial long-press menu and sets its directCardOpen flag.
            activity.mapViewFragment.setLongPressMenu(TutorialMapLongPressMenu.create(activity.mapViewFragment.menuContainer))
            (activity.mapViewFragment.mapViewLongPressMenu as TutorialMapLongPressMenu).directCardOpen = true
        }
        return false
    }

    /**
     * add appends to the top of the Stack, so the order is reversed when popping. The speech
     * dialog runs first, then HuntRobbersStep, then WaitForTroopsMovement at progress 0, and
     * finally RobberVictoryStep at progress 1.
     */
    override fun buildStack(progress: Int): Stack<TutorialsStep?>? {
        val stack: Stack<TutorialsStep?> = Stack()
        stack.add(RobberVictoryStep(this, TutorialDialogFactory.createVictoryDialog(VictoryDialogFragment.Type.ROBBER02)).setProgress(1))
        stack.add(WaitForTroopsMovement(this, 8, false).setProgress(0))
        stack.add(HuntRobbersStep(this))
        stack.add(BasicDialogStep(TutorialDialogFactory.createSpeechDialog(
            R.drawable.ic_tut_speech_spaeher, Loca.getString(2131960873)
        )).setQuest(this))
        return stack
    }

    /**
     * Reapplies the button limits after a card closes, the same three settings used in
     * onQuestStarted and onViewStateChanged.
     */
    override fun notifyCardClosed2() {
        val activity: AbstractPlaygroundActivity = TutorialManager.getInstance().getActivity()
        activity.optionsBar.requireView().findViewById<View>(R.id.btnVillage).isEnabled = false
        activity.optionsBar.requireView().findViewById<View>(R.id.btnRes).isEnabled = false
        activity.optionsBar.requireView().findViewById<View>(R.id.btnMap).isEnabled = true
    }

    override fun notifyFragmentActivated2(cardFragment: BaseContentFragment) {
        // Only the send-troops card is configured. Its units are filled locally because
        // setShouldLoadData(false) stops it loading data.
        if(cardFragment is SendTroopsContentFragment) {
            cardFragment.setShouldLoadData(false)
            val units = HashMap<Int, Int>()
            // Unit number named in the send button text
            val unitNr: Int
            // Gauls get 5 of unit 1 and 4 of unit 2, and the button names unit 2. Teutons get 3
            // and 6, every other tribe 2 and 6, and the button names unit 1 for both.
            if(PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
                units[1] = 5
                units[2] = 4
                unitNr = 2
            }
            else {
                if(PlayerHelper.getTribe() == TravianConstants.TribeId.TEUTONS) {
                    units[1] = 3
                    units[2] = 6
                }
                else {
                    units[1] = 2
                    units[2] = 6
                }
                unitNr = 1
            }
            // Every tribe also gets one unit 11.
            units[11] = 1
            cardFragment.unitsAdapter!!.setTribeId(PlayerHelper.getTribe())
            cardFragment.unitsAdapter!!.setUnits(units)
            // With the mission fixed and the spinner and search view disabled, the player can only
            // send this prepared set.
            cardFragment.selectSettlerMission()
            cardFragment.missionSpinner.isEnabled = false
            cardFragment.searchView.isEnabled = false
            // The localized unit name fills the "troop" placeholder of the button text.
            val sendbuttonText = Loca.getString(2131956197,
                "troop",
                Loca.getUnitNameForUnitNr(
                    unitNr,
                    PlayerHelper.getTribe().type
                )
            )
            cardFragment.sendButton.text = sendbuttonText
            // The current step is notified only after the card is fully set up, so it sees the
            // prepared units.
            currentStep.notifyFragmentActivated(cardFragment)
        }
        // Runs for every activated card, not just the send-troops card.
        TutorialAnimationManager.getInstance().hide()
    }

    override fun setCurrentStep(currentStep: TutorialsStep) {
        // refreshMapRegionData runs after super.setCurrentStep, so it reads progress as it stands
        // once the base class has handled the new step.
        super.setCurrentStep(currentStep)
        refreshMapRegionData()
    }
}
