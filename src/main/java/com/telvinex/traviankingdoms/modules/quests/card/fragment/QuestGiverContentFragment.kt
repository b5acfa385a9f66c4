/*
 * Shows the player's open leveled quests in a list, and for one quest type adds the king of a
 * kingdom. On start it registers questLoadListener with TravianLoaderManager and asks the cache
 * for the quest collection. The listener filters and orders the result. If a giver-10 quest
 * exists, a kingdom loader runs first and fills in that quest before the list is shown; otherwise
 * the list is submitted at once. updateQuestList hands the list to the adapter, toggles the empty
 * view and hides the spinner. Loading stops again in onStop.
 */
package com.telvinex.traviankingdoms.modules.quests.card.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getKingdom
import com.telvinex.traviankingdoms.connection.controllers.extensions.getQuestCollection
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.FrCoOpenQuestsBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookQuestsAdapter
import com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder.QuestItemAnimator
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.ui.getListDividerDecoration

open class QuestGiverContentFragment : BaseContentFragment() {
    /**
     * Each delivery replaces the whole quests list, so repeated loads never accumulate stale
     * entries.
     */
    private val questLoadListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(type: IModelType?, result: List<CacheModel>) {
            // only quests of quest giver types 1, 3, 9 and 10 are listed
            quests = TravianLoaderManager.filterModels(result, Quest::class.java).filter {
                it.questGiver == 1
                        || it.questGiver == 3
                        || it.questGiver == 9
                        || it.questGiver == 10
            }.toMutableList()
            // a quest of giver type 10 is moved to the top and completed with kingdom data
            val questgiverItem = quests?.firstOrNull { it.questGiver == 10 }
            if (questgiverItem != null) {
                // The local copy avoids repeating the not-null assertion; it is the same list
                // object as the field.
                val quests = quests!!
                quests.remove(questgiverItem)
                quests.add(0, questgiverItem)
                // The quest's progress value is passed as the kingdom id. The early return means
                // the list is submitted only from the kingdom callback, not here.
                startLoadingKingdomData(questgiverItem.id, questgiverItem.progress)
                return
            }
            updateQuestList()
        }
    }

    /**
     * Defaults to true, so a plain instance loads in onStart; subclasses can switch this off and
     * call loadQuests themselves.
     */
    private var loadOnStart: Boolean = true

    private lateinit var adapter: QuestBookQuestsAdapter

    /**
     * Only set between onCreateView and onDestroyView; loadingProgressBar and updateQuestList
     * dereference it with !!, so they must run while the view exists.
     */
    private var binding: FrCoOpenQuestsBinding? = null

    private val loadingProgressBar
        get() = binding!!.loadingProgressBar

    /**
     * Null until the first quest result arrives.
     */
    private var quests: MutableList<Quest>? = null

    private fun startLoadingKingdomData(questId: Int, kingdomId: Int) {
        TRLog.d(QuestGiverContentFragment::class.java, "startLoadingKingdomData; kingdomId: $kingdomId")
        val lm = LoaderManager.getInstance(this)
        // Destroying first matters because initLoader with an existing id would reuse the old
        // loader and its arguments instead of fetching this kingdomId.
        lm.destroyLoader(INKINGOMLOADER)
        lm.initLoader(INKINGOMLOADER, null, object : LoaderResetIgnoringLoaderCallbacks<List<Kingdom>> {
            override fun onLoadFinished(loader: Loader<List<Kingdom>>, data: List<Kingdom>?) {
                if (data?.isNotEmpty() == true) {
                    // Takes the player id of the first member whose role matches KING, or -10000
                    // when there is no such member.
                    val userId = data.first().members.firstOrNull { it.kingdomRole == Kingdom.KingdomRole.KING.role }?.playerId ?: -10000
                    // The quest is looked up by id and replaced by a copy carrying that player id
                    // as its progress value, kept at index 0.
                    val qFirst = quests!!.first { it.id == questId }
                    quests!!.remove(qFirst)
                    quests!!.add(0, qFirst.copy(progress = userId))
                    updateQuestList()
                }
            }

            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Kingdom>> {
                val cache = TravianController.getCacheController()
                return cache.getKingdom(kingdomId)
            }
        })

    }

    /**
     * Removes the listener from every model type, so results that arrive after stopping no longer
     * reach this fragment.
     */
    private fun unregisterQuestListener() {
        cancelQuestLoader()
        TravianLoaderManager.instance.unregisterAllModels(questLoadListener)
    }

    private fun cancelQuestLoader() {
        LoaderManager.getInstance(this).destroyLoader(INQUESTLOADER)
    }

    private fun updateQuestList() {
        // Once quests are in hand, the quest loader is no longer needed.
        cancelQuestLoader()

        adapter.submitQuests(quests!!)
        binding!!.emptyText.visibility = if (quests!!.isEmpty()) View.VISIBLE else View.GONE

        loadingProgressBar.visibility = View.GONE
    }

    /**
     * Must be called before onStart to take effect for that start.
     */
    protected fun setLoadOnStart(value: Boolean) {
        loadOnStart = value
    }

    protected fun loadQuests() {
        loadingProgressBar.visibility = View.VISIBLE

        // Unregistering first keeps the listener from being registered twice when loadQuests runs
        // again.
        unregisterQuestListener()
        TravianLoaderManager.instance.loadModels(arrayOf<IModelType>(TravianLoaderManager.ModelType.QUESTS), questLoadListener)
        val cache = TravianController.getCacheController()
        // This triggers the fetch; its result reaches questLoadListener through the loadModels
        // registration above.
        cache.getQuestCollection()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = FrCoOpenQuestsBinding.inflate(inflater, container, false)
        // The host activity must be an AbstractTravianActivity, or this cast throws.
        adapter = QuestBookQuestsAdapter(false, (activity as AbstractTravianActivity).globalTick)
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        if (loadOnStart) {
            loadQuests()
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterQuestListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.list.apply {
            // The adapter already exists because onCreateView built it.
            adapter = this@QuestGiverContentFragment.adapter
            layoutManager = LinearLayoutManager(context)

            itemAnimator = QuestItemAnimator()
            addItemDecoration(getListDividerDecoration(context))
        }
    }

    companion object {
        private const val INQUESTLOADER = 421
        private const val INKINGOMLOADER = 420
    }
}
