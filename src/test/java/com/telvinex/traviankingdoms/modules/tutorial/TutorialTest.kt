package com.telvinex.traviankingdoms.modules.tutorial

import com.telvinex.traviankingdoms.StartDriver
import java.io.File
import org.junit.Assert.assertFalse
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
 * reach the camp and free its village; a tap on the troop queue's glowing tab ends that step, the
 * victory and the speech follow, and the village button leads to the village and the step on its
 * building place 29: a tap there opens the construct card, the barracks built there its recruit card;
 * the troop queue's moving tab and the enemy attack follow, the resources button leads to the
 * cropland, whose long press offers the upgrade, and the upgrade leads on to the registration, which
 * upgrades the play-now account and asks for its activation code (a wrong one: the account server's
 * error; the mail's: activated, the notification permission's rationale), then the found-village card,
 * whose found button starts the robber hunt: its speech, the map button, the camp's send card with the
 * quest's troops; sent, the robber victory, then the treasures: the hero in the info bar opens the
 * tutorial's inventory, both treasures sent, and the village button ends the tutorial on the server
 * (player/finishTutorialAndPlaceOnMap); the map and the hero's card follow as for any player. A
 * sandbox of its own (the instrumented package keys it): the app's singletons (the tutorial, the
 * session) would outlive this run into the next test's start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.telvinex.traviankingdoms.modules.tutorial.fromthestart"])
class TutorialTest {

    @Test
    fun tutorialFromTheStart() {
        val actions = File.createTempFile("tutorial", ".txt")
        actions.writeText(listOf("idle:10", "tap:btn_playnow", "idle:8", "tap:btn_tribepicker_choose", "idle:10",
            "type:speechBubbleContentEditText=Hero", "tap:speechBubbleConfirmButton", "idle:3", "hold:180,320", "idle:2",
            "touch:180,320", "idle:3", "tap:send_troops_btn", "idle:9", "touch:104,272", "idle:2", "touch:180,400", "idle:2",
            "touch:180,400", "idle:2", "touch:30,616", "idle:4",
            "touch:219,288", "idle:3", "touch:50,96", "idle:2", "tap:execute_button", "idle:3", "touch:180,400", "idle:2",
            "touch:219,288", "idle:3", "touch:50,96", "idle:2", "swipe:wg_slider_sliderbar:right", "idle:1", "tap:execute_button", "idle:3",
            "tap:troopsqueue_moving_button", "idle:5", "tap:queue_tab", "idle:3", "touch:180,400", "idle:2", "touch:180,400", "idle:2",
            "touch:180,400", "idle:2", "tap:btnRes", "idle:4", "hold:180,296", "idle:2",
            "touch:180,235", "idle:3", "touch:180,400", "idle:2", "touch:180,400", "idle:2",
            "type:e_mail_edit_text=hero@example.com", "type:password_edit_text=secret123", "tap:terms_checkbox", "idle:1",
            "tap:registration_button", "idle:5", "type:activate_account_activation_code_edit_text=111111",
            "tap:activate_account_verify_button", "idle:3", "type:activate_account_activation_code_edit_text=123456",
            "tap:activate_account_verify_button", "idle:5", "tap:buttonNegative", "idle:2", "allow", "idle:5",
            "tap:found_village_b", "idle:3", "touch:180,400", "idle:2", "tap:btnMap", "idle:5", "hold:180,320", "idle:2",
            "touch:180,320", "idle:3", "touch:93,245", "idle:2", "touch:334,529", "idle:1", "tap:ov_ok_btn", "idle:2",
            "touch:264,298", "idle:2", "swipe:wg_slider_sliderbar:right", "idle:1", "tap:ov_ok_btn", "idle:2",
            "tap:send_troops_btn", "idle:10", "touch:180,400", "idle:6", "touch:180,400", "idle:2",
            "tap:heroDisplay_img", "idle:3", "touch:36,105", "idle:2", "swipe:wg_slider_sliderbar:right", "idle:1",
            "tap:ov_ok_btn", "idle:7", "touch:180,400", "idle:2", "tap:btnVillage", "idle:8", "tap:btnRes", "idle:4",
            "tap:btnMap", "idle:5", "tap:heroDisplay_img", "idle:3").joinToString("\n"))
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
        assertTrue("the troop queue's tab ends no step", reports[15].contains("speechBubbleVictoryText"))
        assertTrue("building place 29 opens no construct card", reports[24].contains("TutorialConstructBuildingContentFragment"))
        assertTrue("the barracks built on place 29 opens no recruit card", reports[32].contains("TutorialTrainContentFragment"))
        assertTrue("the enemy attack ends in no victory", reports[43].contains("speechBubbleVictoryText"))
        assertTrue("the resources button leads to no cropland step", reports[50].contains("tut_tapAndHoldInfo_tv"))
        assertTrue("the cropland's long press shows no upgrade menu", reports[51].contains("dragmenu_upgrade_title_textview"))
        assertTrue("the registration does not upgrade the account", reports[63].contains("mobile.upgradeAccount 200"))
        assertTrue("a wrong activation code shows no error", reports[66].contains("activate_account_error: MellonError_4100"))
        assertTrue("the code of the activation mail activates nothing", reports[69].contains("NotificationPermissionRationale_Title"))
        assertTrue("the found-village card does not show", reports[73].contains("found_village_b: Quest_DirectionSelection_FoundVillage"))
        assertTrue("founding the village starts no robber hunt", reports[75].contains("speechBubbleContentTextView"))
        assertTrue("the robber camp's send card lacks the quest's troops", reports[83].contains("SendTroopsContentFragment")
            && reports[83].contains("inc_sendtroops_total: 4"))
        assertTrue("the hero in the info bar opens no inventory with the treasures", reports[104].contains("TutorialHeroInventoryContentFragment")
            && reports[104].contains("cell_hero_item_count: 2"))
        assertTrue("the slider's end does not price both treasures", reports[107].contains("+240"))
        assertTrue("the treasures sent lead to no speech", reports[110].contains("speechBubbleContentTextView"))
        assertTrue("the village does not end the tutorial", (reports[113] + reports[114]).contains("player/finishTutorialAndPlaceOnMap 200"))
        assertTrue("the map does not follow the tutorial", reports[118].contains("btnMap: [x]") && reports[118].contains("btnGoToLocation"))
        assertTrue("the hero's card does not open", reports[120].contains("card_hero_homevillage_text: Newcomer's village"))
        assertFalse(TutorialManager.getInstance().isActive)
    }
}
