/*
 * Drives a tutorial step that shows the player's troops moving to the robber camp and then coming
 * back. startStep locks the troops queue onto its moving list, disables the queue tab and asks the
 * loader for moving troops. The loader callback shortens the first movement to three seconds and,
 * after that delay, applies the robbery result through the map bridge and the troops controller.
 * Once the cached troops are deleted, the tab is re-enabled with a glow, and two taps on it open
 * and then close the queue and advance the tutorial. endStep cancels both pending runnables.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.extensions.getWithModifiedMovement
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep
import com.telvinex.traviankingdoms.modules.tutorial.connection.TutorialTroopsController
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.hud.queue.AbstractQueue
import com.telvinex.traviankingdoms.ui.custom.hud.queue.TroopsQueue
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.CacheService
import com.telvinex.traviankingdoms.util.setVillageNameAndPlayerForRobberDefeatingSteps
import java.util.Date

class TroopsMovementToRobberyCamp : TutorialsStep() {

    private var activity: AbstractPlaygroundActivity? = null
    private var troopsQueue: TroopsQueue? = null
    private var queueTab: View? = null
    /**
     * Both runnables are kept only so endStep can cancel them; each one dereferences queueTab when
     * it runs.
     */
    private var pendingStepRunnable: Runnable? = null
    private var pendingCleanupRunnable: Runnable? = null

    /**
     * Registered in startStep for CURRENT_TROOPS_MOVING; only the first Troops model is used, and
     * a null or empty result leaves the step waiting.
     */
    private val loaderListener = object : TravianLoaderManager.TravianLoaderListener {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType, data: List<*>?) {
           data?.let {
               TRLog.i(TroopsQueue::class.java, "(TRLoaderManager) moving troops loaded: ${data.size}")

                val troopsList = TravianLoaderManager.filterModels(data, Troops::class.java)
                if (troopsList.isNotEmpty()) {
                   // The copy's movement runs from now to three seconds ahead, matching the 3000
                   // ms delay below, so the result is applied when the shown movement ends.
                   val movingTroops = troopsList[0].getWithModifiedMovement(TravianDate(), TravianDate(Date().time + 3000))
                   // Here this is the listener itself, so further loads no longer reach it and no
                   // second result is posted.
                   TravianLoaderManager.getInstance().unregisterAllModels(this)
                   pendingStepRunnable = TutorialManager.getInstance().postDelayed(3000, Runnable {
                       applyMockupRobberyResult(movingTroops, this@TroopsMovementToRobberyCamp, 3000)
                   })
               }

           }
        }

        override fun onLoaderReset() {

        }

        override fun onAllLoadersFinished() {

        }
    }

    /**
     * When the controller is not the tutorial one, nothing is mocked: the cached troops are
     * dropped and the tab is unlocked at once. Otherwise the finished-camp mockup is pushed to the
     * map, the troops are returned, and cleanup runs delayMs later.
     */
    private fun applyMockupRobberyResult(movingTroops: Troops, step: TroopsMovementToRobberyCamp, delayMs: Int) {
        val troopsController = TravianController.getTroopsController()
        if (troopsController is TutorialTroopsController == false) {
            for (troop in CacheService.getInstance().getModelsFor(movingTroops.cacheName)) {
                troop.delete()
            }
            TutorialAnimationManager.getInstance().showGlowOn(step.queueTab)
            step.queueTab!!.isEnabled = true
            return
        }

        // Records in the shared tutorial bundle that the village has been freed.
        TutorialManager.getInstance().bundle.putBoolean("BUNDLE_VILLAGE_FREED", true)
        // The !! throws if the mockup cannot be loaded.
        val mockup = TutorialManager.loadMockup("mockup_attackRobberCampFinished")!!
        setVillageNameAndPlayerForRobberDefeatingSteps(
            mockup,
            Loca.getString(R.string.tutorial_step_attack_robber_camp_result),
            PlayerHelper.getPlayer()
        )
        val mockupString = mockup.toString()
        // The bridge gets the UTF-8 byte count rather than the character count; a name containing
        // é adds two bytes for that one character.
        val encodedData = mockupString.toByteArray(Charsets.UTF_8)
        KingdomsMapBridge.setMapRegionData(mockupString, encodedData.size)

        (troopsController as TutorialTroopsController).returnTroops(movingTroops)

        // With delayMs of 3000, the cache is cleared and the tab is unlocked three seconds after
        // the troops are returned.
        pendingCleanupRunnable = TutorialManager.getInstance().postDelayed(delayMs, Runnable {
            deleteTroopsCacheAndEnableView(movingTroops, step)
        })
    }

    /**
     * Removes every cached model under the movement's cache name, then highlights and enables the
     * queue tab. queueTab must already be set, so startStep must have run.
     */
    private fun deleteTroopsCacheAndEnableView(movingTroops: Troops, step: TroopsMovementToRobberyCamp) {
        for (troop in CacheService.getInstance().getModelsFor(movingTroops.cacheName)) {
            troop.delete()
        }
        TutorialAnimationManager.getInstance().showGlowOn(step.queueTab)
        step.queueTab!!.isEnabled = true
    }

    override fun startStep(activity: AbstractPlaygroundActivity) {
        TutorialAnimationManager.getInstance().hide()
        this.activity = activity
        troopsQueue = activity.troopsQueue
        troopsQueue!!.setQueueStateListener(queueStateListener)
        troopsQueue!!.setLongClickListener(null)
        // requireView throws if the queue has no view yet.
        queueTab = troopsQueue!!.requireView().findViewById<View>(R.id.queue_tab)
        queueTab!!.isEnabled = false

        // Both tabs are made unclickable so the player stays on the moving list; endStep restores
        // clickability.
        troopsQueue!!.localTab.isChecked = false
        troopsQueue!!.localTab.isClickable = false
        troopsQueue!!.movingTab.isChecked = true
        troopsQueue!!.movingTab.isClickable = false
        troopsQueue!!.showMovingList()
        TravianLoaderManager.getInstance().loadModels(arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING), loaderListener)
    }

    /**
     * Replaces the activity's own listener while the step runs; opened persists across taps within
     * this step instance.
     */
    private val queueStateListener: AbstractQueue.QueueStateListener = object : AbstractQueue.QueueStateListener {
        private var opened = false

        override fun onQueueDragged(queue: AbstractQueue, deltaX: Float) {}

        override fun onQueueClosed(queue: AbstractQueue) {}

        // First tap opens the queue, the second one closes it and finishes the step
        override fun onQueueTabClicked(queue: AbstractQueue) {
            if (!opened) {
                troopsQueue!!.changeState(AbstractQueue.State.OPEN)
                opened = true
            } else {
                TutorialAnimationManager.getInstance().hideGlow()
                troopsQueue!!.changeState(AbstractQueue.State.CLOSED)
                TutorialManager.getInstance().refreshStep()
                // The activity's listener is restored before hiding, so later queue events go back
                // to normal handling.
                troopsQueue!!.setQueueStateListener(activity!!.queueStateListener)
                troopsQueue!!.hideQueue()
            }
        }

        override fun onQueueDragFinished(queue: AbstractQueue) {}

        override fun onQueueOpened(queue: AbstractQueue) {}
    }

    /**
     * Cancels the pending callbacks first so neither fires after the step has ended. startStep
     * must have run, because troopsQueue is dereferenced with !!.
     */
    override fun endStep() {
        TravianApplication.removeRunnable(pendingStepRunnable)
        TravianApplication.removeRunnable(pendingCleanupRunnable)
        pendingStepRunnable = null
        pendingCleanupRunnable = null
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener)
        troopsQueue!!.movingTab.setClickable(true)
        troopsQueue!!.localTab.setClickable(true)
        troopsQueue!!.refresh()
    }

    override fun setPreviousResources() {
    }
}
