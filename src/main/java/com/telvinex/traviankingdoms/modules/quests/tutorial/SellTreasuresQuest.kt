/*
 * Runs a tutorial quest in which the player sends treasures from the hero inventory, against
 * tutorial controllers and mocked map data rather than the live game. onQuestStarted installs the
 * tutorial controller factory, loads the mock map region and locks the HUD so that only the map
 * button and the hero in the InfoBar stay usable. onViewStateChanged and notifyCardClosed2 then
 * re-apply which OptionsBar buttons are enabled as the player moves between views.
 * onQuestEnded re-initialises the controller and the map for the real game world.
 */
package com.telvinex.traviankingdoms.modules.quests.tutorial

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.TutorialHeroInventoryCardType
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.map.GameWorldDetails
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.modules.quests.steps.FinishTutorialStep
import com.telvinex.traviankingdoms.modules.quests.steps.SendTreasuresStep
import com.telvinex.traviankingdoms.modules.quests.steps.WaitForTroopsMovement
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest
import com.telvinex.traviankingdoms.modules.tutorial.steps.BasicDialogStep
import com.telvinex.traviankingdoms.modules.tutorial.steps.GoToVillageStep
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.hud.InfoBar
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar
import com.telvinex.traviankingdoms.ui.fragment.tutorial.TutorialDialogFactory
import com.telvinex.traviankingdoms.util.delayUntil
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SellTreasuresQuest(quest: Quest?) : TutorialQuest(quest) {

    /**
     * One instance shared by the InfoBar hero click and SendTreasuresStep, so both work on the
     * same inventory card.
     */
    val inventoryCardType: TutorialHeroInventoryCardType = TutorialHeroInventoryCardType()

    override fun onActivityAttached(activity: AbstractPlaygroundActivity) {
        TravianController.setFactory(TutorialControllerFactory(activity))
    }

    override fun onOptionsBarAttached(optionsBar: OptionsBar) {

    }

    /**
     * Re-initialises TravianController for the activity, clears the mocked map state and points
     * the map bridge at the selected game world's URL. The !! calls throw if no world or URL is
     * selected.
     */
    override fun onQuestEnded() {

        val activity = TutorialManager.getInstance().activity

        TravianController.init(activity)

        KingdomsMapBridge.doCleanup()
        KingdomsMapBridge.setGameWorldDetails(GameWorldDetails(SessionManager.getSelectedGameWorld()!!.gameWorldUrl!!, false))

        // The coroutine is tied to the map fragment's lifecycle, so the wait is cancelled if the
        // fragment is destroyed. Polling runs on Dispatchers.Default. setEnableGoToLocationButton runs
        // only after withContext returns, back on the scope's own dispatcher.
        activity.mapViewFragment.lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                // wait until the map view is bound
                delayUntil {
                    activity.mapViewFragment.hasBinding()
                }
            }
            // Undoes the setEnableGoToLocationButton(false) made in onQuestStarted.
            activity.mapViewFragment.setEnableGoToLocationButton(true)

        }
    }

    override fun onQuestStarted() {
        // enable InfoBar
        val activity = TutorialManager.getInstance().activity

        TravianController.setFactory(TutorialControllerFactory(activity))

        // setup mockup for kingdoms map
        TutorialManager.loadMockUpJson("mockup_huntRobbersFinished")?.let {
            // Passes the string with its byte length (UTF-8 by default), which differs from its
            // character count for non-ASCII text. If the mockup value is null, no region data is
            // set.
            KingdomsMapBridge.setMapRegionData(it, it.toByteArray().size)
        }

        activity.mapViewFragment.setInitialLocation(Coordinates(0, 0))
        // Go-to-location stays off for the whole tutorial and is switched back on in
        // onQuestEnded.
        activity.mapViewFragment.setEnableGoToLocationButton(false)

        activity.infoBar.setClickListener(object : InfoBar.InfoBarClickListener {
            override fun onNextVillage() {

            }

            // Tapping the hero removes the tutorial glow and opens the shared inventory card.
            // activity!! throws if the manager holds no activity.
            override fun onHeroClicked() {
                TutorialAnimationManager.getInstance().hideGlow()
                inventoryCardType.showHeroInventory(activity!!)
            }

            override fun onPreviousVillage() {

            }

            override fun onVillageSelected(village: Village?) {

            }

        })
        TravianController.setFactory(TutorialControllerFactory(activity))
        activity.infoBar.setOpen(true)
        activity.infoBar.showPlayerButton()
        activity.infoBar.hideVillageName()
        activity.infoBar.isHeroEnabled = false
        activity.infoBar.showActions()
        // The InfoBar is visible, but its actions are disabled and the village name is hidden,
        // leaving the hero as the intended entry point.
        activity.infoBar.setActionsEnabled(false)

        // enable OptionsBar
        activity.optionsBar.showAllItems()

        // disable TroopsQueue
        activity.troopsQueue.hideView()
        // Both progress bars are made unclickable as well as hidden, so a later show() still
        // ignores taps.
        activity.foregroundProgressBar.setClickable(false)
        activity.databaseProgressBar.setClickable(false)

        // disable OptionsBar actions
        activity.optionsBar.requireView().findViewById<View>(R.id.btnVillage).isEnabled = false
        activity.optionsBar.requireView().findViewById<View>(R.id.btnRes).isEnabled = false
        // At start the map is the only enabled navigation button. The remaining items use
        // INVISIBLE rather than GONE, so they keep their layout space and the bar does not shift.
        activity.optionsBar.requireView().findViewById<View>(R.id.btnMap).isEnabled = true
        activity.optionsBar.requireView().findViewById<View>(R.id.btnAccount).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnStats).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnBuyGold).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnChat_layout).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnReports_layout).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnQuests_layout).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnAdventures).visibility = View.INVISIBLE
        activity.optionsBar.requireView().findViewById<View>(R.id.btnLogout).visibility = View.INVISIBLE

        // disable OptionsBar scrolling
        activity.optionsBar.isScrollLocked = true
    }

    /**
     * Always returns false. VILLAGE clears the village fragment and enables only the village
     * button. RESOURCES only clears its fragment and leaves the buttons as they were. MAP enables
     * only the map button. Any other state changes nothing.
     */
    override fun onViewStateChanged(viewState: AbstractPlaygroundActivity.ViewStates): Boolean {

        val activity = TutorialManager.getInstance().activity
        when (viewState) {
            AbstractPlaygroundActivity.ViewStates.VILLAGE -> {
                activity.villageViewFragment?.bindVillage(null, null)
                activity.optionsBar.requireView().findViewById<View>(R.id.btnVillage).isEnabled = true
                activity.optionsBar.requireView().findViewById<View>(R.id.btnRes).isEnabled = false
                activity.optionsBar.requireView().findViewById<View>(R.id.btnMap).isEnabled = false
            }
            AbstractPlaygroundActivity.ViewStates.RESOURCES -> {
                activity.resourceViewFragment?.bindVillage(null, null)
            }
            AbstractPlaygroundActivity.ViewStates.MAP -> {

                // The tutorial map values are applied only once the map fragment has a binding. An
                // early MAP change skips them but still sets the buttons.
                if (activity.mapViewFragment?.hasBinding() == true) {
                    activity.mapViewFragment.getMapView().setTutorialValues(Coordinates(512, 512))
                }
                activity.optionsBar.requireView().findViewById<View>(R.id.btnVillage).isEnabled = false
                activity.optionsBar.requireView().findViewById<View>(R.id.btnRes).isEnabled = false
                activity.optionsBar.requireView().findViewById<View>(R.id.btnMap).isEnabled = true
            }
            else -> {
            }
        }

        return false
    }

    /**
     * questStep is not read, so the same six steps are always built. Because of the add order,
     * FinishTutorialStep sits at the bottom of the stack and the second dialog sits on top.
     */
    override fun buildStack(questStep: Int): Stack<Any> {
        val steps = Stack<Any>()

        // If Quest is finished, show FinishTutorial dialog
        steps.add(FinishTutorialStep(this, false))
        steps.add(GoToVillageStep().setQuest(this))
        steps.add(BasicDialogStep(TutorialDialogFactory.createSpeechDialog(R.drawable.ic_tut_speech_spaeher, Loca.getString(2131960882))).setQuest(this))
        // Placed before SendTreasuresStep, so it sits beneath it in the stack.
        steps.add(WaitForTroopsMovement(this, 5, true))
        steps.add(SendTreasuresStep(this, inventoryCardType))

        steps.add(BasicDialogStep(TutorialDialogFactory.createSpeechDialog(R.drawable.ic_tut_speech_spaeher, Loca.getString(2131960874))).setQuest(this))

        return steps
    }

    /**
     * Restores the same button state as the MAP branch of onViewStateChanged after a card closes.
     */
    override fun notifyCardClosed2() {
        val activity = TutorialManager.getInstance().activity
        // only the map button stays enabled
        activity.optionsBar.requireView().findViewById<View>(R.id.btnVillage).isEnabled = false
        activity.optionsBar.requireView().findViewById<View>(R.id.btnRes).isEnabled = false
        activity.optionsBar.requireView().findViewById<View>(R.id.btnMap).isEnabled = true
    }
}
