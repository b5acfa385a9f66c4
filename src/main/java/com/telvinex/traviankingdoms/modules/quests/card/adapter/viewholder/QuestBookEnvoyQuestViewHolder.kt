/*
 * Renders the two scripted dialog quests, ids 101 and 102, in a quest book cell with a
 * description, two radio options and a send button. Binding renders at once, then again when
 * NameService returns the name for the quest's progress value. Checking an option stores Accept or
 * Decline and enables the button. Clicking it sends that answer's command through dialogAction.
 * Other ids leave the cell untouched.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.databinding.CellQuestbookEnvoyBinding
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookQuestsAdapter
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestViewModel
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService

class QuestBookEnvoyQuestViewHolder(
        private val binding: CellQuestbookEnvoyBinding
) : QuestBookQuestsAdapter.BaseQuestViewHolder(binding.rootView) {

    private val firstOption: RadioButton get() = binding.firstOptionButton
    private val secondOption: RadioButton get() = binding.secondOptionButton
    private val sendButton: RequestButton get() = binding.sendButton
    private val description: TextView get() = binding.descriptionText

    /**
     * Null until an option is checked; while it is null, send clicks do nothing.
     */
    private var selectedAnswer: Answer? = null
    /**
     * Holds the last name received from NameService and starts empty, so a first render can fill
     * name placeholders with an empty string.
     */
    private var playerName = ""
    /**
     * The quest passed to the latest bind; name callbacks for any other quest are ignored.
     */
    private var boundQuest: Quest? = null

    init {
        binding.envoyAnswerButtonGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            // other ids keep the previous selection
            when(checkedId) {
                firstOption.id -> selectedAnswer = Answer.Accept
                secondOption.id -> selectedAnswer = Answer.Decline
            }
            // Any checked id enables sending, including one that left selectedAnswer unchanged.
            sendButton.isEnabled = true
        }
    }

    private fun showEnvoyQuest(quest: Quest) {
        // Keys follow tut<id>_1_N: for quest 101 the lines are tut101_1_0 with the current
        // player's name and tut101_1_1 with the looked-up name, each replacing placeholder "1",
        // then tut101_1_2.
        val descr = """
            ${localize("tut${quest.id}_1_0", "1", PlayerHelper.getPlayer().name)}
            ${localize("tut${quest.id}_1_1", "1", playerName)}
            ${localize("tut${quest.id}_1_2", "", "")}
            """.trimIndent()
        description.text = Loca.getString(descr)

        firstOption.text = localize("tut${quest.id}_1_3", "1", playerName)
        firstOption.isEnabled = true

        secondOption.text = localize("tut${quest.id}_1_4", "", "")
        secondOption.isEnabled = true

        sendButton.text = Loca.getString(R.string.Tutorial_Fastforward)
        // Disabled on every render until an option is checked.
        sendButton.isEnabled = false
        // Replaces any earlier listener, so a click always answers the quest rendered last.
        sendButton.setOnClickListener { _: View ->
            selectedAnswer?.also { answer ->
                TravianController
                        .getQuestController()
                        .dialogAction(
                                quest.id,
                                answer.command,
                                DynamicVariable(""),
                                DynamicVariable(PlayerHelper.getPlayer().name)
                        )
                        .executeAsync(null)
            }
        }
    }

    private fun showSimpleQuest(quest: Quest) {
        // Quest 102 reads tut102_1_0 to tut102_1_3; the first line fills placeholders "1" and "2"
        // with the current player's name and the looked-up name.
        val descr = """
            ${Loca.getString("tut${quest.id}_1_0", hashMapOf("1" to PlayerHelper.getPlayer().name, "2" to playerName))}
            ${Loca.getString("tut${quest.id}_1_1")}
            """.trimIndent()
        description.text = Loca.getString(descr)

        firstOption.text = Loca.getString("tut${quest.id}_1_2")
        firstOption.isEnabled = true

        secondOption.text = Loca.getString("tut${quest.id}_1_3")
        secondOption.isEnabled = true

        sendButton.text = Loca.getString(R.string.Word_OK)
        sendButton.isEnabled = false
        sendButton.setOnClickListener { _: View ->
            selectedAnswer?.also { answer ->
                TravianController
                        .getQuestController()
                        .dialogAction(quest.id, answer.command, DynamicVariable(""), DynamicVariable(""))
                        .executeAsync(null)
            }
        }
    }

    /**
     * Synchronized because both bind and the name callback call it.
     */
    @Synchronized
    private fun updateForQuest(quest: Quest) {
        when(quest.id) {
            101 -> showEnvoyQuest(quest)
            102 -> showSimpleQuest(quest)
            else -> {}
        }
    }

    override fun bind(questViewModel: QuestViewModel) {
        val quest = questViewModel.quest
        boundQuest = quest
        NameService.getPlayerNameWithUIThreadCallback(quest.progress) { _, name: String, _ ->
            if (boundQuest === quest) {
                playerName = name
                updateForQuest(quest)
            }
        }
        // Renders now with the current playerName; the callback above renders again once the name
        // arrives.
        updateForQuest(quest)
    }
}
