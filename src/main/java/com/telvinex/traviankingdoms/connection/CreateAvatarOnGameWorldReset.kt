package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager

/**
 * Only calls clearInstance on the instance returned by TutorialManager.getInstance.
 */
internal suspend fun createAvatarOnGameWorldReset() {
    // Clear the tutorial manager instance
    TutorialManager.getInstance().clearInstance()
}
