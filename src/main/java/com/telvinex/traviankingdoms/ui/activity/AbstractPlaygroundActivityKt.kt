/*
 * Starts the account tutorial for a playground activity. The JvmName lets Java callers reach it as
 * a static method of AbstractPlaygroundActivityKt, with the activity passed first.
 */
@file:JvmName("AbstractPlaygroundActivityKt")

package com.telvinex.traviankingdoms.ui.activity

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import kotlinx.coroutines.launch

internal fun AbstractPlaygroundActivity.startTutorial(
    isTutorial: Boolean,
    lockTutorial: Boolean,
) {
    // Running in lifecycleScope ties the work to the activity, so it is cancelled if the activity
    // is destroyed first.
    lifecycleScope.launch {
        // Only isTutorial true with lockTutorial false starts anything.
        if (isTutorial && !lockTutorial) {
            optionsBar.setTutorialMode(true)
            TutorialManager.getInstance().startWithStack(
                this@startTutorial,
                TutorialManager.createStackForAccount(
                    SessionManager.getMellonAccount(),
                    false
                )
            )
        }
    }

}
