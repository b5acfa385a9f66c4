/*
 * Shows a quest book list whose rows come in three view types: empty slots for daily quests, envoy
 * rows and default quest rows. Quests arrive through submitQuests, which wraps each one in a
 * QuestViewModel with a selection flag read from selectedQuests. The shared QuestDiffCallback then
 * diffs the new list against the old one. Default row holders call back through
 * ExpansionManager.expandQuest, which flips the flag and resubmits the list. The diff then
 * yields a Changes payload, which onBindViewHolder passes to bindChanges instead of rebinding the
 * row fully.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telvinex.traviankingdoms.databinding.CellQuestbookEmptyslotBinding
import com.telvinex.traviankingdoms.databinding.CellQuestbookEnvoyBinding
import com.telvinex.traviankingdoms.databinding.CellQuestbookQuestBinding
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder.ExpansionManager
import com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder.QuestBookDefaultQuestViewHolder
import com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder.QuestBookEnvoyQuestViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolderReusingListAdapter
import com.telvinex.traviankingdoms.util.GlobalTick

import java.lang.ref.WeakReference

class QuestBookQuestsAdapter(
  private val isDailyQuest: Boolean,
  globalTick: GlobalTick,
  private val viewHolderFragment:
    QuestBookDefaultQuestViewHolder.ViewHolderFragment? = null
): BaseViewHolderReusingListAdapter<QuestViewModel, QuestBookQuestsAdapter.BaseQuestViewHolder, QuestViewModelChangePayload>(getDiffCallback()), ExpansionManager {

  /**
   * Held weakly, so the adapter does not keep the tick alive; onCreateViewHolder throws
   * IllegalStateException for default rows once it has been collected.
   */
  private val globalTickRef = WeakReference(globalTick)

  /**
   * Survives list resubmissions, because submitQuests reads it to restore each row's selected
   * state.
   */
  private val selectedQuests: QuestSet = QuestSet()

  init {

    // Default holders for daily quests need a fragment, so construction fails at once rather than
    // when a row is created.
    if (isDailyQuest && viewHolderFragment == null) {
      throw IllegalArgumentException("viewHolderFragment must be set for daily quests!")
    }

  }

  override fun expandQuest(quest: Quest) {
    val isSelected: Boolean

    if (selectedQuests.contains(quest)) {
      selectedQuests.remove(quest)
      isSelected = false
    } else {
      selectedQuests.add(quest)
      isSelected = true
    }

    // Rebuilds the list with only the toggled quest's model replaced, so the diff reports just
    // isSelected changing, e.g. false to true, for that one row. The row is found by its ids, as
    // selectedQuests finds it: a row that the diff kept holds the quest it was bound with, which a
    // reloaded list's copy does not equal (their data differ as objects).
    val newItems = currentList.map {
      if (isSameQuest(it.quest, quest))
        QuestViewModel(it.quest, isSelected)
      else
        it
    }

    submitList(newItems)
  }

  /**
   * View type 2 is tested first, so an empty-slot id on a daily quest wins over questGiver 10; the
   * threshold admits only ids of -2147483646 and below.
   */
  override fun getItemViewType(position: Int): Int {
    val questViewModel = getItem(position)

    // daily quests with very low ids are shown as empty slots
    return if (isDailyQuest && questViewModel.quest.id <= -Int.MAX_VALUE + 1) {
      2
    } else if (questViewModel.quest.questGiver == 10) {
      1
    } else {
      0
    }
  }

  override fun onBindViewHolder(holder: BaseQuestViewHolder, position: Int, payloads: MutableList<Any>) {

    if (payloads.isNotEmpty()) {
      // Any foreign payload or IncompatibleChange forces a full rebind.
      if (payloads.any { it !is QuestViewModelChangePayload || it is QuestViewModelChangePayload.IncompatibleChange }) {
        onBindViewHolder(holder, position)
        return
      }

      // Several distinct payloads batched for one row are not merged, so the row is rebound fully.
      if (payloads.toSet().size > 1) {
        onBindViewHolder(holder, position)
        return
      }

      // Only one distinct payload remains at this point, so the last one is applied as a partial
      // update.
      val patchValue = payloads.last()

      if (patchValue is QuestViewModelChangePayload.Changes) {
        val item = getItem(position)
        holder.bindChanges(item, patchValue)
      } else {
        onBindViewHolder(holder, position)
      }
    } else {
      onBindViewHolder(holder, position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseQuestViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      1 -> {
        val binding = CellQuestbookEnvoyBinding.inflate(inflater, parent, false)
        QuestBookEnvoyQuestViewHolder(binding)
      }
      2 -> {
        val binding = CellQuestbookEmptyslotBinding.inflate(inflater, parent, false)
        QuestBookEmptySlotViewHolder(binding)
      }
      else -> {

        val globalTickInstance = globalTickRef.get()
          ?: throw IllegalStateException("Global tick is dead")

        val binding = CellQuestbookQuestBinding.inflate(inflater, parent, false)

        QuestBookDefaultQuestViewHolder(
          binding,
          isDailyQuest,
          globalTickInstance,
          this,
          viewHolderFragment
        )
      }
    }
  }

  fun submitQuests(quests: List<Quest>) {
    val questViewModels = quests.map {
      // Selection is looked up in selectedQuests, so a selected quest stays selected when fresh
      // quest data arrives.
      QuestViewModel(it, selectedQuests.contains(it))
    }

    submitList(questViewModels)
  }

  abstract class BaseQuestViewHolder(view: View) : BaseViewHolder<QuestViewModel>(view) {
    abstract override fun bind(item: QuestViewModel)
    /**
     * By default this falls back to a full bind; subclasses can override it to apply only the
     * changed fields.
     */
    open fun bindChanges(questViewModel: QuestViewModel, changes: QuestViewModelChangePayload.Changes) {
      bind(questViewModel)
    }
  }

  class QuestBookEmptySlotViewHolder(
    binding: CellQuestbookEmptyslotBinding,
  ) : BaseQuestViewHolder(binding.rootView) {
    /**
     * Empty slots show only their layout, so there is nothing to bind.
     */
    override fun bind(item: QuestViewModel) {

    }

  }

}
