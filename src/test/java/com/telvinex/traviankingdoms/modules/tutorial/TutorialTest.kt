package com.telvinex.traviankingdoms.modules.tutorial

import com.telvinex.traviankingdoms.StartDriver
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 70, the tutorial from the start as a user reaches it (README, Jobs): play now gives an avatar
 * that is on no map yet, so the playground starts the tutorial with its name speech; the name
 * entered goes to the tutorial and the first step, the attack on the robber camp, follows with its
 * hint; the camp's long-press menu opens the tutorial's send card, and the troops sent from it
 * reach the camp and free its village. A sandbox of its own (the instrumented package keys it): the
 * app's singletons (the tutorial, the session) would outlive this run into the next test's start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.telvinex.traviankingdoms.modules.tutorial.job70"])
class TutorialTest {

    @Test
    fun tutorialFromTheStart() {
        val actions = File.createTempFile("tutorial", ".txt")
        actions.writeText(listOf("idle:3", "tap:btn_playnow", "idle:8", "tap:btn_tribepicker_choose", "idle:10",
            "type:speechBubbleContentEditText=Hero", "tap:speechBubbleConfirmButton", "idle:3", "hold:180,320", "idle:2",
            "touch:180,262", "idle:3", "tap:send_troops_btn", "idle:9").joinToString("\n"))
        System.setProperty("start.actions.file", actions.path)
        try {
            StartDriver().start()
        } finally {
            System.clearProperty("start.actions.file")
            actions.delete()
        }
        val reports = File(System.getProperty("user.dir"), "target/start/transcript.txt").readText().split("\n== ")
        assertTrue("the playground shows no name speech", reports[5].contains("speechBubbleConfirmButton"))
        assertTrue("the robber camp's hint is not shown", reports[8].contains("tut_tapAndHoldInfo_tv"))
        assertTrue("the camp's menu opens no tutorial send card", reports[11].contains("TutorialSendTroopsContentFragment"))
        assertEquals("Hero", TutorialManager.getInstance().bundle.getString("BUNDLE_PLAYER_NAME"))
        assertEquals("TroopsMovementToRobberyCamp", TutorialManager.getInstance().currentStep.javaClass.simpleName)
        assertTrue("the troops did not free the camp's village", TutorialManager.getInstance().bundle.getBoolean("BUNDLE_VILLAGE_FREED"))
    }
}
