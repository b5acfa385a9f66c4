/*
 * Shows the daily quests with a header, a countdown to the next quest and an exchange status line.
 * While the fragment is started, it loads quests from the cache controller through loader 0 and
 * stops that loader in onStop. Each result sets the info texts from the quest count, pads the list
 * to three rows with inactive placeholder quests and submits it to the adapter. When the
 * next-quest countdown ends, reloadData loads again.
 */
package com.telvinex.traviankingdoms.modules.quests.card.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getQuestCollection
import com.telvinex.traviankingdoms.databinding.FrCoDailyQuestsBinding
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookQuestsAdapter
import com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder.QuestBookDefaultQuestViewHolder
import com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder.QuestItemAnimator
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.getListDividerDecoration

class DailyQuestContentFragment() : BaseContentFragment(), QuestBookDefaultQuestViewHolder.ViewHolderFragment {

    /**
     * Null outside the span from onCreateView to onDestroyView, so the destroyed view is not kept.
     */
    private var binding: FrCoDailyQuestsBinding? = null
    /**
     * Throws when read while binding is null, so the view accessors below work only while the view
     * exists.
     */
    private val _binding get() = binding!!
    private val exchangeQuestInfo: CountdownTextView get() = _binding.infoBinding.exchangeQuestInfo
    private val newQuestInfo: KeyValueView get() = _binding.infoBinding.newQuestInfoCountdown

    private lateinit var adapter: QuestBookQuestsAdapter
    /**
     * Set in onCreateView; loadQuests and stopQuestLoader need it.
     */
    private lateinit var lManager: LoaderManager

    /**
     * Ticks are ignored; the finished countdown reloads the quests, which then picks the matching
     * info branch.
     */
    private val countdownListener = object : CountdownTextView.OnCountdownListener {
        override fun onCountdownTick(timeLeft: Long) {
            // no-op
        }
        override fun onCountdownFinished() {
            reloadData()
        }
    }

    private fun loadQuests() {
        // Stops loader 0 before registering it again, so onStart and reloadData both go through
        // the same id with fresh callbacks.
        stopQuestLoader()

        lManager.initLoader(
            0,
            null,
            object : LoaderManager.LoaderCallbacks<List<Quest>?> {
                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Quest>?> {
                    val controller = TravianController.getCacheController()
                    // Passes true to getQuestCollection; the loader it returns delivers a nullable
                    // quest list.
                    return controller.getQuestCollection(true)
                }

                override fun onLoadFinished(loader: Loader<List<Quest>?>, data: List<Quest>?) {
                    // A null list is ignored and the screen keeps its current state.
                    if (loader.id == 0 && data != null) {
                        // Three states by count: more than two quests shows the pending text and
                        // resets the countdown; none shows the countdown with the available text;
                        // one or two show the countdown with the time text.
                        when {
                            data.size > 2 -> {
                                newQuestInfo.key = Loca.getString(R.string.Tutorial_DailyQuestPopup_Desc3)
                                newQuestInfo.value = ""
                                newQuestInfo.resetValueCountdown()
                                exchangeQuestInfo.setText(R.string.Tutorial_DailyQuest_Pending)
                            }
                            data.isEmpty() -> {
                                newQuestInfo.key = Loca.getString(R.string.Event_QuestGoNew, "nextTimestamp", "")
                                // Requires the player's nextDailyQuestTime and the host activity
                                // to be non-null, since both use !! and throw otherwise.
                                newQuestInfo.startValueCountdown(
                                    PlayerHelper.getPlayer().nextDailyQuestTime!!.serverTimeUTC,
                                    (activity as AbstractTravianActivity?)!!.globalTick,
                                )
                                newQuestInfo.setCountdownListener(countdownListener)
                                exchangeQuestInfo.setText(R.string.Tutorial_DailyQuest_Available)
                            }
                            else -> {
                                newQuestInfo.key = Loca.getString(R.string.Event_QuestGoNew, "nextTimestamp", "")
                                newQuestInfo.startValueCountdown(
                                    PlayerHelper.getPlayer().nextDailyQuestTime!!.serverTimeUTC,
                                    (activity as AbstractTravianActivity?)!!.globalTick,
                                )
                                newQuestInfo.setCountdownListener(countdownListener)
                                exchangeQuestInfo.setText(R.string.Tutorial_DailyQuest_Time)
                            }
                        }

                        // fill up to three entries with inactive placeholder quests
                        val newData = data.toMutableList()
                        // For three or more quests, 3 - size is zero or less and nothing is added;
                        // with one quest, i runs 0 and 1, adding ids Integer.MIN_VALUE and
                        // MIN_VALUE + 1, so each placeholder has its own id.
                        for (i in 0 until 3 - newData.size)
                            newData.add(
                                Quest(
                                    Integer.MIN_VALUE + i,
                                    0,
                                    Quest.QuestStatus.INACTIVE,
                                    0,
                                    0,
                                    0,
                                    DynamicVariable(0),
                                    mapOf(),
                                )
                            )
                        adapter.submitQuests(newData)
                    }
                }

                override fun onLoaderReset(loader: Loader<List<Quest>?>) { /* no action required */ }
            },
        )
    }

    private fun stopQuestLoader() {
        lManager.destroyLoader(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Obtained here, before onStart can call loadQuests.
        lManager = LoaderManager.getInstance(this@DailyQuestContentFragment)

        binding = FrCoDailyQuestsBinding.inflate(inflater, container, false)

        _binding.headerBinding.headerImage.setImageResource(R.drawable.bg_tut_quest_daily)

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Loading runs from each onStart until onStop, so results arrive only while the fragment
        // is started.
        loadQuests()
    }

    override fun onStop() {
        super.onStop()

        stopQuestLoader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unchecked cast: the host must be an AbstractTravianActivity, whose globalTick is shared
        // with the adapter.
        val tick = (activity as AbstractTravianActivity).globalTick

        // Built here, before onStart, so onLoadFinished always finds the lateinit adapter set.
        this@DailyQuestContentFragment.adapter = QuestBookQuestsAdapter(true, tick, this@DailyQuestContentFragment)

        _binding.questList.apply {
            adapter = this@DailyQuestContentFragment.adapter
            layoutManager = LinearLayoutManager(context)
            // QuestItemAnimator judges each change by its payloads.
            itemAnimator = QuestItemAnimator()
            addItemDecoration(getListDividerDecoration(context))
        }
    }

    /**
     * Also called when the next-quest countdown finishes.
     */
    override fun reloadData() {
        loadQuests()
    }
}
