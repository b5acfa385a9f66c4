/*
 * Opens the quest book as a tabbed card with a leveled-quests tab followed by a daily-quests tab.
 * The card uses a list skeleton and is shown through CardManager with this type and the given
 * activity.
 */
package com.telvinex.traviankingdoms.modules.quests.card.type

import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.modules.quests.card.fragment.DailyQuestContentFragment
import com.telvinex.traviankingdoms.modules.quests.card.fragment.QuestGiverContentFragment
import com.telvinex.traviankingdoms.modules.tutorial.cards.fragments.TutorialQuestGiverContentFragment
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

/**
 * When the flag is true, the first tab uses the tutorial quest giver fragment instead of the
 * regular one.
 */
class QuestBookCardType(private val useTutorialQuestGiverFragment: Boolean = false) : BaseCardType() {

    fun show(activity: AbstractTravianActivity) {
        // Only the class is chosen here; the card system creates the fragment when it builds the
        // tab.
        val fragmentClass = if (useTutorialQuestGiverFragment) TutorialQuestGiverContentFragment::class.java else QuestGiverContentFragment::class.java

        val description = tabbedCardDescription {
            setHeaderTextId { tabTitle }

            addFragments {
                addSingleFragment(fragmentClass) {
                    setTextId { R.string.TitlePageLeveledQuests }
                }
                addSingleFragment(DailyQuestContentFragment::class.java) {
                    setTextId { dailyTitle }
                }
            }

            // The list skeleton is the placeholder layout while tab content loads.
            setSkeleton { skeleton }
        }

        CardManager.showTabbedCard(description, this, activity)
    }

    /**
     * Kept as getters so every show call reads the same resource ids.
     */
    @get:StringRes
    private val tabTitle: Int
        get() = R.string.QuestsHeadline

    @get:StringRes
    private val dailyTitle: Int
        get() = R.string.GeneralDailyQuests

    private val skeleton: Skeleton
        get() = Skeleton.LIST
}
