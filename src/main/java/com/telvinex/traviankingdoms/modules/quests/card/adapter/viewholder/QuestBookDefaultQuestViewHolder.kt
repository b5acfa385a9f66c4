/*
 * Renders one quest card in the quest book list. The card has a tappable header with the quest
 * giver, a localized title and a progress bar, and an expandable body with the description, the
 * reward, a storage overflow warning, a progress hint and buttons to collect the reward or
 * exchange a daily quest. The adapter calls bind for a full redraw or bindChanges with a change
 * payload to redraw only the affected parts. Both store the quest and the expanded flag that every
 * other method reads. Header taps expand the quest through the manager and send an activate
 * request. Collect and exchange send quest-controller requests and adjust the card when the
 * responses arrive, and while the holder is registered with the global tick it rechecks storage
 * overflow on each tick when expanded.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import com.nineoldandroids.view.ViewPropertyAnimator
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.CellQuestbookQuestBinding
import com.telvinex.traviankingdoms.databinding.IncQuestbookQuestBodyBinding
import com.telvinex.traviankingdoms.model.extensions.QuestRewardEntry
import com.telvinex.traviankingdoms.model.extensions.rewardsAsList
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.quest.CollectRewardResponse
import com.telvinex.traviankingdoms.model.responses.quest.DialogActionResponse
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookQuestsAdapter
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestViewModel
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestViewModelChangePayload
import com.telvinex.traviankingdoms.rating.AppRatingManager
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoField
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory
import com.telvinex.traviankingdoms.util.ui.showPopulationWarningIfNecessary
import net.cachapa.expandablelayout.ExpandableLayout
import java.lang.ref.WeakReference

/**
 * isDailyQuest is fixed for the life of the holder and switches the header lookup, the exchange
 * UI, the daily-only top spacer and collect error handling; the manager, fragment and tick are
 * kept only through the weak references below.
 */
class QuestBookDefaultQuestViewHolder(
    private val binding: CellQuestbookQuestBinding,
    private val isDailyQuest: Boolean,
    globalTick: GlobalTick,

    expansionManager: ExpansionManager,
    viewHolderFragment: ViewHolderFragment?

) : QuestBookQuestsAdapter.BaseQuestViewHolder(binding.rootView), GlobalTick.OnTickListener {

    /**
     * Handlers take the holder as a parameter and reach its private members through it.
     */
    companion object {
        private fun onHeaderClicked(holder: QuestBookDefaultQuestViewHolder, v: View) {
            // quest!! throws if the header is tapped before the first bind; the local expanded
            // flag is not changed here and only follows the next bind or bindChanges.
            holder.expansionManagerRef.get()?.expandQuest(holder.quest!!)
            holder.activateQuest()
        }

        private fun onCollectClicked(quest: Quest, holder: QuestBookDefaultQuestViewHolder, v: View) {
            // The reward is collected only from the warning callback, and if there is no
            // application instance the safe call skips the whole step, so nothing is requested.
            TravianApplication.getInstance()?.showPopulationWarningIfNecessary(quest) {
                holder.collectReward(quest)
            }
        }

        private fun onExchangeClicked(holder: QuestBookDefaultQuestViewHolder, v: View) {
            // Reads the holder's current quest at tap time, so a recycled holder exchanges the
            // quest it shows now.
            val quest = holder.quest ?: throw IllegalStateException("quest is null")
            TravianController.getQuestController().resetDailyQuest(quest.id).executeAsync(object :
                SimpleRequestListener<Unit>() {

                override fun onResponse(response: Unit) {
                    // Success disables the button and collapses the body with animation but leaves
                    // the expanded field as it was.
                    holder.exchangeButton.isEnabled = false
                    holder.bodyExpandable.collapse(true)
                }

                // Errors are only logged; the card shows no message for a failed exchange.
                override fun onErrorResponse(errors: List<ResponseError>) {
                    if (!errors.isNullOrEmpty()) {
                        for (error in errors){
                            TRLog.e(this::class.java, error.message )
                        }
                    }

                }
            })
        }
    }

    /**
     * Implemented by the hosting screen; the init check makes it required for daily quests, whose
     * exchange countdown calls reloadData when it ends.
     */
    interface ViewHolderFragment {
        fun reloadData()
    }

    /**
     * Caches the last progress fraction so updateHeader only touches the guideline and fill
     * drawable when the value changes; it only ever holds the one entry keyed by progressKey.
     */
    private val progressValues = HashMap<View, Double>()

    /**
     * get() on these may return null once the referent is gone, and every use below is null-safe.
     */
    private val expansionManagerRef = WeakReference(expansionManager)
    private val fragmentRef: WeakReference<ViewHolderFragment?> = WeakReference(viewHolderFragment)
    private val globalTickRef = WeakReference(globalTick)

    private val context = binding.rootView.context

    /**
     * Mirrors the model's isExpanded; read by setBodyExpanded, updateFrameBackground and
     * onGlobalTick.
     */
    private var expanded: Boolean = false
    /**
     * Null until the first bind; handlers that need a quest read it from here at call time.
     */
    private var quest: Quest? = null

    init {
        // Daily quests need the fragment because the exchange countdown reloads data through it
        // when it finishes.
        if (isDailyQuest && viewHolderFragment == null) {
            throw IllegalArgumentException("viewHolderFragment must be set for daily quests!");
        }

        // Set once here and not in bind, since the handler reads the holder's current quest when
        // the tap happens.
        headerBackground.setOnClickListener { v -> onHeaderClicked(this, v) }
        // expanded is still false, so the body starts collapsed without animation.
        setBodyExpanded(false)

        if (!isDailyQuest) {
            binding.headerTopSpace.visibility = View.GONE
        }
    }

    /**
     * Accessors read the binding on each use; progressKey and progressFillView both return
     * progressFillProgress, and progressKey only serves as the cache key in progressValues.
     */
    private val bodyExpandable: ExpandableLayout get() = binding.questBodyExpandableLayout
    private val expandIndicator: ImageView get() = binding.expandIndicator
    private val headerBackground: View get() = binding.headerBackground
    private val progressKey: View get() = binding.progressFillProgress
    private val progressFillView: View get() = binding.progressFillProgress
    private val progressGuideline: Guideline get() = binding.progressGuideline
    private val headerText: TextView get() = binding.headerText
    private val newQuestMarker: ImageView get() = binding.newQuestMarker
    private val resourceCapacityMask: ImageView get() = binding.resourceCapacityMask

    private val bodyBinding: IncQuestbookQuestBodyBinding get() = binding.questBody
    private val capacityWarning: TextView get() = bodyBinding.questOverviewCapacityWarning
    private val collectButton: RequestButton get() = bodyBinding.questCollectBtn
    private val collectButtonGroup: Group get() = bodyBinding.questCollectBtnGroup
    private val errorGroup: Group get() = bodyBinding.questErrorGroup
    private val errorMessage: TextView get() = bodyBinding.questErrorMessages
    private val exchangeButton: RequestButton get() = bodyBinding.questExchangeBtn
    private val exchangeErrorMessage: CountdownTextView get() = bodyBinding.questExchangeErrorMessage
    private val exchangeGroup: Group get() = bodyBinding.questExchangeGroup
    private val resourceRewardTable: TravianInfoTable get() = bodyBinding.questOverviewCellResourceRewards
    private val singleResourceField: TravianInfoField get() = bodyBinding.questOverviewCellSingleResource
    private val textOnlyRewardField: TextView get() = bodyBinding.questOverviewTextOnlyReward


    /**
     * The quest and expanded flag are stored before any update call because updateFrameBackground
     * reads this.quest; setBodyExpanded(false) means no animation, so a recycled holder snaps to
     * the new state.
     */
    override fun bind(model: QuestViewModel) {

        val quest = model.quest
        expanded = model.isExpanded
        this.quest = quest
        setBodyExpanded(false)
        updateHeader(quest)
        updateBody(quest)
        updateResourceWarnings(quest)
        updateFrameBackground()
        // Re-registers for ticks so the overflow check keeps running for the quest now shown.
        refreshTickListener()
    }

    /**
     * Redraws only the parts whose payload fields are non-null; the resource warnings and the tick
     * registration are refreshed on every call.
     */
    override fun bindChanges(model: QuestViewModel, changes: QuestViewModelChangePayload.Changes) {
        val quest: Quest = model.quest
        this.quest = quest

        if (changes.isExpanded != null) {
            // expandiert
            expanded = changes.isExpanded!!
            // An expansion change is the only case that animates the body and indicator.
            setBodyExpanded(true)
        }

        // The header shows the status marker and the step progress, so it depends on exactly these
        // three fields.
        if (changes.newStatus != null || changes.newFinishedSteps != null || changes.newFinalStep != null) {
            updateHeader(quest)
        }

        if (changes.newStatus != null) {
            // The body, reward and buttons are rebuilt only when the status changes.
            updateBody(quest)
        }

        // Village storage can change without any quest change, so the overflow check runs
        // regardless of the payload.
        updateResourceWarnings(quest)

        if (changes.isExpanded != null || changes.newStatus != null) {
            updateFrameBackground()
        }

        refreshTickListener()
    }

    /**
     * Called only while registered through refreshTickListener; collapsed cards or holders without
     * a quest skip the check.
     */
    override fun onGlobalTick(globalTick: GlobalTick?) {
        val quest = quest
        if (quest != null && expanded) {
            updateResourceWarnings(quest)
        }
    }

    /**
     * expanded decides the direction and animate picks 200 ms or 0; the indicator rotates to 180
     * degrees when open and back to 0 when closed.
     */
    private fun setBodyExpanded(animate: Boolean) {
        val duration = 200L

        if (expanded) {
            bodyExpandable.expand(animate)

            ViewPropertyAnimator.animate(expandIndicator)
                .rotation(180f)
                .setDuration(if (animate) duration else 0)
                .setListener(null)
        } else {
            bodyExpandable.collapse(animate)

            ViewPropertyAnimator.animate(expandIndicator)
                .rotation(0f)
                .setDuration(if (animate) duration else 0)
                .setListener(null)
        }

        // The frame drawables depend on expanded, so they are refreshed after each state change.
        updateFrameBackground()
    }

    /**
     * Chooses among four looks: green for DONE quests, the default frame otherwise, and when
     * expanded the frame is split between header and body; collapsed states set only the header
     * because the body is hidden.
     */
    private fun updateFrameBackground() {
        if (this.quest?.status == Quest.QuestStatus.DONE) {
            if (expanded) {
                headerBackground.setBackgroundResource(R.drawable.bg_card_frame_lightgreen_noborder_bottom)
                bodyBinding.root.setBackgroundResource(R.drawable.bg_card_frame_lightgreen_halfborder_top)
            } else {
                headerBackground.setBackgroundResource(R.drawable.bg_card_frame_lightgreen)
            }
        } else {
            if (expanded) {
                headerBackground.setBackgroundResource(R.drawable.bg_card_frame_left_right_top)
                bodyBinding.root.setBackgroundResource(R.drawable.bg_card_frame_left_right_bottom)
            } else {
                headerBackground.setBackgroundResource(R.drawable.bg_card_frame)
            }
        }
    }

    private fun updateHeader(quest: Quest) {
        // An ACTIVATABLE quest gets the new marker and a half-transparent mask; activateQuest
        // resets the same two views after the server accepts the activation.
        if (quest.status === Quest.QuestStatus.ACTIVATABLE) {
            newQuestMarker.visibility = View.VISIBLE
            resourceCapacityMask.alpha = 0.5f
        } else {
            newQuestMarker.visibility = View.INVISIBLE
            resourceCapacityMask.alpha = 1f
        }

        // Only giver ids 1, 3 and 9 have an image; any other id hides the view.
        when (quest.questGiver) {
            1 -> {
                binding.questGiverView.setImageResource(R.drawable.quest_giver_wren)
                binding.questGiverView.visibility = View.VISIBLE
            }
            3 -> {
                binding.questGiverView.setImageResource(R.drawable.quest_giver_marcus)
                binding.questGiverView.visibility = View.VISIBLE
            }
            9 -> {
                binding.questGiverView.setImageResource(R.drawable.quest_giver_blind_chief)
                binding.questGiverView.visibility = View.VISIBLE
            }
            else -> binding.questGiverView.visibility = View.GONE
        }

        if (isDailyQuest) {
            // Lookup chain for daily titles: a result equal to "QuestHeader_<id>" is treated as
            // missing and replaced by the _King or _Governor key for the player's role, and if the
            // text still equals one of those keys the tribe-specific key
            // "QuestHeader_<id>_<tribeId>" is used.
            var keyPostfix = Loca.getStringWithPostfix("QuestHeader", quest.id)
            if (keyPostfix == "QuestHeader_" + quest.id) {
                keyPostfix =
                    if (PlayerHelper.getPlayer().isKing) Loca.getString("QuestHeader_" + quest.id + "_King") else Loca.getString(
                        "QuestHeader_" + quest.id + "_Governor"
                    )
            }

            headerText.text = Loca.getString(keyPostfix)

            if (headerText.text == "QuestHeader_" + quest.id + "_King" || headerText.text == "QuestHeader_" + quest.id + "_Governor") {
                headerText.text = Loca.getString("QuestHeader_" + quest.id + "_" + PlayerHelper.getTribeId())
            }

        } else {
            // Non-daily titles take the key that Loca.getQuestKey picks for this player.
            headerText.text = Loca.getString(
                Loca.getQuestKey(
                    "QuestHeader",
                    quest.id,
                    PlayerHelper.getPlayer()
                )
            )
        }

        // Fraction of steps done, e.g. finishedSteps 3 of finalStep 4 gives 0.75.
        val progress = (1.0f / quest.finalStep * quest.finishedSteps)
        val previousProgress = progressValues[progressKey] ?: 0.0

        if (previousProgress != progress.toDouble()) {
            // The guideline takes the complement, so 0.75 progress puts it at 0.25.
            progressGuideline.setGuidelinePercent(1 - progress)
            // The full drawable is used once progress reaches 1.0 or more.
            if (progress >= 1.0f) {
                progressFillView.setBackgroundResource(R.drawable.fill_progress_full)
            } else {
                progressFillView.setBackgroundResource(R.drawable.fill_progress)
            }
            progressValues[progressKey] = progress.toDouble()
        }
    }

    /**
     * Holders are reused, so the warning, collect and error groups are hidden first and only the
     * matching ones are shown again.
     */
    private fun updateBody(quest: Quest) {
        val questKey: String = Loca.getQuestKey(
            "QuestSummary",
            quest.id,
            PlayerHelper.getPlayer()
        )
        // The summary text gets the step count through the "finalStep" placeholder.
        bodyBinding.questDescription.text = Loca.getString(
            questKey,
            *arrayOf<Any>("finalStep", quest.finalStep)
        )

        capacityWarning.visibility = View.GONE
        collectButtonGroup.visibility = View.GONE
        errorGroup.visibility = View.GONE

        // Rewards are drawn first; updateRewards also re-enables the collect button.
        updateRewards(quest.rewardsAsList)

        // Shown for daily quests here, but hidden again below when the quest is DONE.
        exchangeGroup.visibility = if (isDailyQuest) View.VISIBLE else View.GONE

        if (isDailyQuest) {
            // After an exchange the button stays disabled and the message counts down to
            // nextDailyQuestTime; the !! throws if that time is missing.
            if ((PlayerHelper.getPlayer().dailyQuestsExchanged ?: 0) > 0) {
                exchangeErrorMessage.startCountdownWithOptionalIcon(
                    PlayerHelper.getPlayer().nextDailyQuestTime!!.serverTimeUTC,
                    globalTickRef.get(),
                    false
                )
                // The listener rewrites the text on each tick and asks the fragment to reload at
                // zero.
                exchangeErrorMessage.setCountdownListener(countdownListener)
                exchangeErrorMessage.setDrawableLeft(null)
                exchangeErrorMessage.setTextColor(
                    ResourcesCompat.getColor(exchangeErrorMessage.context.resources, R.color.font_red_negative, null)
                )

                exchangeButton.isEnabled = false
            } else {
                // No exchange yet: shows the confirmation text in the default color and enables
                // the button.
                exchangeErrorMessage.setText(R.string.query_dailyquest_confirm_popup)

                exchangeErrorMessage.setTextColor(
                    ResourcesCompat.getColor(context.resources,
                        R.color.font_default,
                        null
                    )
                )

                exchangeButton.setOnClickListener(exchangeClickListener)
                exchangeButton.isEnabled = true
            }
        }

        // A DONE quest shows only the collect button, whatever the exchange state.
        if (quest.status == Quest.QuestStatus.DONE) {
            collectButton.isEnabled = true
            collectButtonGroup.visibility = View.VISIBLE
            exchangeGroup.visibility = View.GONE
        } else if (quest.status == Quest.QuestStatus.ACTIVE && quest.finalStep > 0) {
            val progressKey = Loca.getQuestKey(
                "QuestProgress",
                quest.id,
                PlayerHelper.getPlayer()
            )
            if (Loca.hasString(progressKey)) {
                // Remaining steps fill the "x" placeholder, e.g. finalStep 10 and finishedSteps 7
                // give 3.
                val missing = quest.finalStep - quest.finishedSteps
                errorGroup.visibility = View.VISIBLE
                errorMessage.text = Loca.getString(
                    progressKey,
                    *arrayOf<Any>("x", missing)
                )
                errorMessage.setTextColorByState(false)
            }
        }

        // Rebound on each body update so the click collects the quest bound at that time.
        collectButton.setOnClickListener { v -> onCollectClicked(quest, this, v) }
    }


    /**
     * Hides all three reward views and then shows at most one, built from the first entry only; a
     * null or empty list leaves them all hidden, and a null first entry or type throws on !!.
     */
    private fun updateRewards(rewards: List<QuestRewardEntry?>?) {
        singleResourceField.visibility = View.GONE
        textOnlyRewardField.visibility = View.GONE
        resourceRewardTable.visibility = View.GONE
        collectButton.isEnabled = true
        if (rewards == null || rewards.isEmpty()) {
            return
        }
        val firstRewardEntry = rewards[0]
        val questReward = firstRewardEntry?.type!!
        // Each type fills the single field, the text field or the table; types not listed here
        // show nothing.
        when (questReward) {
            Quest.QuestReward.XP -> showSingleReward(
                R.drawable.ic_experience,
                TravianNumberFormat.Format_1.format(firstRewardEntry.XPReward)
            )
            Quest.QuestReward.TROOPS -> showTroopRewards(firstRewardEntry.troopsReward)
            Quest.QuestReward.SILVER -> showSingleReward(
                R.drawable.ic_silver,
               TravianNumberFormat.Format_1.format(firstRewardEntry.silverReward)
            )
            Quest.QuestReward.GOLD -> showSingleReward(
                R.drawable.ic_gold,
                TravianNumberFormat.Format_1.format(firstRewardEntry.goldReward)
            )
            Quest.QuestReward.CULTURE_POINTS -> showSingleReward(
                R.drawable.ic_culturepoints,
                TravianNumberFormat.Format_1.format(firstRewardEntry.culturePointsReward)
            )
            Quest.QuestReward.TREASURES -> showSingleReward(
                R.drawable.ic_treasures,
                TravianNumberFormat.Format_1.format(firstRewardEntry.treasuresReward)
            )
            Quest.QuestReward.ADVENTURES_POINTS -> showSingleReward(
                R.drawable.ic_adventurepoints,
                TravianNumberFormat.Format_1.format(firstRewardEntry.adventurePointsReward)
            )
            // The text reward is looked up as "Quest_Reward_" plus the entry's onlyTextReward
            // value.
            Quest.QuestReward.ONLY_TEXT -> showTextOnlyReward(
                Loca.getString("Quest_Reward_" + firstRewardEntry.onlyTextReward)
            )
            Quest.QuestReward.ITEM -> showItemReward(firstRewardEntry.itemReward!!)
            Quest.QuestReward.RESOURCES -> {
                // Always four cells in the order wood, clay, iron, crop; updateResourceWarnings
                // relies on these indices 0 to 3.
                resourceRewardTable.setCellCount(4)
                val resourcesReward = firstRewardEntry.resourcesReward
                resourceRewardTable.setCell(
                    0,
                    R.drawable.ic_wood,
                    TravianNumberFormat.Format_1.format(resourcesReward[Resources.ResourcesType.WOOD]))
                resourceRewardTable.setCell(
                    1,
                    R.drawable.ic_clay,
                    TravianNumberFormat.Format_1.format(resourcesReward[Resources.ResourcesType.CLAY])
                )
                resourceRewardTable.setCell(
                    2,
                    R.drawable.ic_iron,
                    TravianNumberFormat.Format_1.format(resourcesReward[Resources.ResourcesType.IRON])
                )
                resourceRewardTable.setCell(
                    3,
                    R.drawable.ic_crop,
                    TravianNumberFormat.Format_1.format(resourcesReward[Resources.ResourcesType.CROP])
                )
                resourceRewardTable.visibility = View.VISIBLE
            }
            Quest.QuestReward.BUILDING_LEVEL -> {
                // The icon is the building's tribe-specific icon and the label holds the rewarded
                // level; the !! throws when the entry has no building data.
                val data = firstRewardEntry.buildingLevelReward!!
                showSingleReward(
                    TravianDrawableFactory.getBuildingIconDrawableId(
                        context,
                        data.buildingType.type,
                        PlayerHelper.getTribeId(),
                        0
                    ),
                    Loca.getString(
                        "Quest_Reward_BuildingLevel",
                        *arrayOf<Any>("rewardedLevel", data.rewardedLevel)
                    )
                )
            }
            Quest.QuestReward.PLUS_ACCOUNT -> showSingleReward(
                R.drawable.ic_premium_plusaccount,
                Loca.getString("Quest_Reward_PlusAccount", *arrayOf<Any>("amount", firstRewardEntry.plusAccountReward))
            )
            Quest.QuestReward.RESOURCE_BONUS -> showSingleReward(
                R.drawable.ic_premium_productionbonus,
                Loca.getString("Quest_Reward_ResourceBonus", *arrayOf<Any>("amount", firstRewardEntry.resourceBonusReward))
            )
            Quest.QuestReward.CROP_BONUS -> showSingleReward(
                R.drawable.ic_premium_cropproductionbonus,
                Loca.getString("Quest_Reward_CropBonus", *arrayOf<Any>("amount", firstRewardEntry.cropBonusReward))
            )
            else -> {}
        }
    }

    /**
     * Without a current village nothing changes, not even the warning's visibility; otherwise the
     * first reward's resources are compared against storage to get a map of resource type to
     * exceeds-storage.
     */
    private fun updateResourceWarnings(quest: Quest) {
        if (VillageModelHelper.getVillage() == null) {
            return
        }
        val rewards = quest.rewardsAsList
        val overflow =
            if (rewards.isNotEmpty()) VillageModelHelper.getResourceExceedsStorage(
                VillageModelHelper.getVillage(),
                rewards[0].resourcesReward
            ) else null
        // getCellText can return null when the table holds fewer cells, for example with troop
        // rewards, so every cell access is null-checked.
        val cropCell = resourceRewardTable.getCellText(3)
        // Hidden first so it only shows when some resource overflows.
        capacityWarning.visibility = View.GONE
        if (overflow != null && overflow.isNotEmpty()) {
            // Crop overflow shows the troops overflow text and colors the crop cell; if wood, clay
            // or iron also overflow, the loop below replaces that text with the warehouse text.
            if (overflow[Resources.ResourcesType.CROP] ?: false) {
                capacityWarning.visibility = View.VISIBLE
                capacityWarning.text = Loca.getString(R.string.troops_overflow)
                if (cropCell != null) {
                    cropCell.setTextColorByState(true)
                }
            } else {
                if (cropCell != null) {
                    cropCell.setTextColorByState(false)
                }
            }

            var warning = false
            // Colors cells 0 to 2 by their own flag and sets warning when any of them overflows;
            // crop was handled above and falls into else.
            for ((resourceType, exceedsStorage) in overflow.entries) {
                when (resourceType) {
                    Resources.ResourcesType.WOOD -> {
                        val cell = resourceRewardTable.getCellText(0)
                        if (cell != null) {
                            cell.setTextColorByState(exceedsStorage)
                        }
                        if (exceedsStorage) {
                            warning = true
                        }
                    }
                    Resources.ResourcesType.CLAY -> {
                        val cell = resourceRewardTable.getCellText(1)
                        if (cell != null) {
                            cell.setTextColorByState(exceedsStorage)
                        }
                        if (exceedsStorage) {
                            warning = true
                        }
                    }
                    Resources.ResourcesType.IRON -> {
                        val cell = resourceRewardTable.getCellText(2)
                        if (cell != null) {
                            cell.setTextColorByState(exceedsStorage)
                        }
                        if (exceedsStorage) {
                            warning = true
                        }
                    }
                    else -> {}
                }
            }
            if (warning) {
                capacityWarning.visibility = View.VISIBLE
                capacityWarning.text = Loca.getString(R.string.warehouse_overflow)
            }
        } else {
            // No overflow resets all four cells; the safe call skips cells the table does not
            // have.
            for (i in 0..3) {
                resourceRewardTable.getCellText(i)?.setTextColorByState(false)
            }
        }
    }

    /**
     * The same field is reused for many reward kinds, so the text color is reset to the default
     * each time.
     */
    private fun showSingleReward(drawableRes: Int, text: CharSequence) {
        singleResourceField.setIcon(drawableRes)
        singleResourceField.setText(text)
        singleResourceField.setTextColor(
            ResourcesCompat.getColor(context.resources,
                R.color.font_default,
                null
            )
        )
        singleResourceField.visibility = View.VISIBLE
    }

    /**
     * Same as showSingleReward, but loads the icon from an asset path.
     */
    private fun showAssetReward(assetPath: String, text: CharSequence) {
        singleResourceField.setIconFromAssets(assetPath)
        singleResourceField.setText(text)
        singleResourceField.setTextColor(
            ResourcesCompat.getColor(context.resources,
                R.color.font_default,
                null
            )
        )
        singleResourceField.visibility = View.VISIBLE
    }

    private fun showTextOnlyReward(text: String) {
        textOnlyRewardField.text = text
        textOnlyRewardField.visibility = View.VISIBLE
    }

    /**
     * Only building-level rewards get this message; it reads params from the first error and
     * returns quietly when there are none.
     */
    private fun showBuildingLevelError(errors: List<ResponseError?>, questReward: QuestRewardEntry) {
        if (questReward.type != Quest.QuestReward.BUILDING_LEVEL) {
            return
        }
        val params = errors[0]!!.params?.jsonObject ?: return
        // Placeholder values: the building type becomes its localized name, and the two levels are
        // read as strings.
        val map: MutableMap<String,Any> = HashMap()
        map["buildingType"] = Loca.getBuildingName(params.optInt("buildingType"))
        map["minLevel"] = params.optString("minLevel")
        map["rewardedLevel"] = params.optString("rewardedLevel")
        errorGroup.visibility = View.VISIBLE
        // The whole map is passed as the single format argument.
        errorMessage.text = Loca.getString(
            2131887890,
            *arrayOf<Any>(map)
        )
        errorMessage.setTextColorByState(true)
    }

    /**
     * Each unit id is turned into the tribe's unit number and then its drawable; the map is keyed
     * by drawable, so two ids with the same drawable merge and the later amount wins, while
     * insertion order is kept.
     */
    private fun showTroopRewards(troopsReward: Map<Int, Int>) {
        val entries: MutableMap<Int?, Int?> = LinkedHashMap<Int?, Int?>()
        for ((unitId, amount) in troopsReward.entries) {
            val level = TroopsModelHelper.idToUnitNr(unitId, PlayerHelper.getTribeId())
            entries[UnitModelHelper.getUnitDrawableId(context, PlayerHelper.getTribeId(), level)] = amount
        }
        // Two or more unit kinds fill the table with one cell each, one kind uses the single
        // field, and none shows nothing.
        if (entries.size > 1) {
            resourceRewardTable.setCellCount(entries.size)
            var i = 0
            for ((key, value) in entries) {
                resourceRewardTable.setCellIcon(i, key!!)
                resourceRewardTable.setCellText(i, TravianNumberFormat.Format_1.format(value!!))
                i++
            }
            resourceRewardTable.visibility = View.VISIBLE
        } else if (entries.size == 1) {
            val entry: MutableMap.MutableEntry<Int?, Int?> = entries.entries.iterator().next()
            singleResourceField.setIcon(entry.key!!)
            singleResourceField.setText(TravianNumberFormat.Format_1.format(entry.value!!))
            singleResourceField.visibility = View.VISIBLE
        }
    }

    /**
     * The image comes from the item type; an amount suffix is appended only when more than one
     * item is given, e.g. an amount of 3.
     */
    private fun showItemReward(itemReward: QuestRewardEntry.BundleItemReward) {
        val assetName: String = HeroModelHelper.getHeroItemImageResourceName(
            null, itemReward.itemType
        )
        var itemText = Loca.getStringWithPostfix("Hero_Item", itemReward.itemType)
        if (itemReward.amount > 1) {
            itemText += Loca.getString(
                2131887555,
                *arrayOf<Any>("amount", itemReward.amount)
            )
        }
        showAssetReward(assetName, itemText)
    }

    // ---- DATA UPDATE ----
    private fun activateQuest() {
        // Only an ACTIVATABLE quest sends the activate action; on success only the marker and mask
        // are reset, and quest.status stays as it was until the next bind.
        val quest = this.quest
        if (quest != null && quest.status === Quest.QuestStatus.ACTIVATABLE) {
            TravianController.getQuestController()
                .dialogAction(quest.id, "activate", null, null)
                .executeAsync(object :
                    SimpleRequestListener<DialogActionResponse>() {

                    override fun onResponse(dialogActionResponse: DialogActionResponse) {
                        newQuestMarker.visibility = View.INVISIBLE
                        resourceCapacityMask.alpha = 1.0f
                    }
                })
        }
    }

    /**
     * Properties declared after init are set after it runs; they are only used from updateBody,
     * which runs from bind after construction.
     */
    private val countdownListener = object : CountdownTextView.OnCountdownListener {
        // Rewrites the message on each tick with the next daily quest time in the "nextTimestamp"
        // placeholder.
        override fun onCountdownTick(timeLeft: Long) {
            // Update text to include next dailyquest timestamp
            exchangeErrorMessage.text = Loca.getString(
                R.string.query_dailyquest_timer_text,
                *arrayOf<Any?>("nextTimestamp", PlayerHelper.getPlayer().nextDailyQuestTime)
            )
        }

        // At zero the fragment reloads the data, which is then rebound with the new exchange
        // state.
        override fun onCountdownFinished() {
            // Reload data
            fragmentRef?.get()?.reloadData()
        }
    }

    /**
     * One listener instance is reused each time updateBody enables the exchange button.
     */
    private val exchangeClickListener = View.OnClickListener { v -> onExchangeClicked(this, v) }

    private fun refreshTickListener() {
        // Removing before adding keeps at most one registration for this holder; registration is
        // weak, so the tick does not keep the holder alive.
        globalTickRef.get()?.removeWeakRefOnTickListener(this)
        globalTickRef.get()?.addWeakRefOnTickListener(this)
    }


    /**
     * Collects into the current village; daily quests turn off the global error crouton and only
     * log errors.
     */
    private fun collectReward(quest: Quest) {
        val request =
            TravianController.getQuestController().collectReward(quest.id, VillageModelHelper.getCurrentVillageId())

        if (isDailyQuest) {
            request.displayGlobalErrorInCrouton = false
        }
        request.executeAsync(object : SimpleRequestListener<CollectRewardResponse>() {

            // Success hides errors and collapses the body with animation, then records a rating
            // trigger if the playground activity and its manager exist.
            override fun onResponse(response: CollectRewardResponse) {
                errorGroup.visibility = View.GONE
                expanded = false
                setBodyExpanded(true)
                TravianApplication.getInstance()?.playgroundActivity?.appRatingManager?.registerTrigger(AppRatingManager.Trigger.COLLECTED_QUEST_REWARD)
            }

            override fun onErrorResponse(errors: List<ResponseError>) {

                // Errors are handled only when there is at least one error and the quest has
                // rewards; non-daily quests show the building-level message, which appears only
                // for that reward type.
                if (errors!!.isNotEmpty() && quest.rewards.isNotEmpty()) {
                    if (isDailyQuest) {
                        for (error in errors){
                            TRLog.e(this::class.java, error.message )
                        }
                    } else {
                        val rewardEntry = quest.rewardsAsList[0]
                        showBuildingLevelError(errors, rewardEntry!!)
                    }
                }
            }
        })

    }

}
