/*
 * Shows a list of co-op reward bundles: one fixed info row first, then one row per reward read
 * from a notification. loadRewards walks the notification's JSON array, turns each entry into a
 * BundleReward through BundleReward.create and then refreshes the list. getView builds or reuses
 * rows and tells the two row kinds apart by the view tag. Reward rows have a
 * CoopBundleRewardViewHolder as their tag, and the info row has a null tag. Every list position is
 * offset by one against the rewards list because of the info row.
 */
package com.telvinex.traviankingdoms.modules.coop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CellCoopInfoBinding
import com.telvinex.traviankingdoms.databinding.CellCoopRewardBinding
import com.telvinex.traviankingdoms.model.gen.Building.BuildingType
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.model.gen.Quest.QuestReward
import com.telvinex.traviankingdoms.modules.coop.adapter.CoopBundlesAdapter.BundleCellType.CELL_BUNDLE
import com.telvinex.traviankingdoms.modules.coop.adapter.CoopBundlesAdapter.BundleCellType.CELL_INFO
import com.telvinex.traviankingdoms.modules.coop.adapter.viewholder.CoopBundleRewardViewHolder
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca
import java.io.IOException
import org.json.JSONObject

class CoopBundlesAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Each variant holds one decoded reward value, and its kind matches a QuestReward type.
     */
    interface BundleReward {

        /**
         * Lets callers read a single integer amount without knowing which concrete variant they
         * hold.
         */
        interface SimpleReward : BundleReward {
            val amount: Int
        }

        data class Xp(override val amount: Int) : SimpleReward
        data class Resources(val value: com.telvinex.traviankingdoms.model.gen.Resources) : BundleReward
        data class Troops(val value: Map<Int, Int>) : BundleReward
        data class Silver(override val amount: Int) : SimpleReward
        data class Item(val reward: BundleItemReward) : BundleReward
        data class OnlyText(val value: String) : BundleReward
        data class Gold(override val amount: Int) : SimpleReward
        data class CulturePoints(override val amount: Int) : SimpleReward
        data class Treasures(override val amount: Int) : SimpleReward
        data class AdventurePoints(override val amount: Int) : SimpleReward
        data class BuildingLevel(val reward: BundleBuildingReward) : BundleReward
        data class PlusAccount(override val amount: Int) : SimpleReward
        data class ResourceBonus(override val amount: Int) : SimpleReward
        data class CropBonus(override val amount: Int) : SimpleReward

        companion object {
            /**
             * The reward type decides how the raw value is read: as an integer, a JSON object or a
             * string. Each !! throws when the payload does not have the expected shape. Unhandled
             * types are logged and return null, and loadRewards drops them.
             */
            fun create(questReward: QuestReward, reward: DynamicVariable): BundleReward? {
                return when (questReward) {
                    QuestReward.XP -> Xp(reward.integer!!)
                    QuestReward.RESOURCES -> {
                        // A null result from parsing becomes an empty Resources, so a bad payload
                        // still gives a reward row.
                        val resources = com.telvinex.traviankingdoms.model.gen.Resources.createFromJSONObject(reward.jsonObject)
                            ?: com.telvinex.traviankingdoms.model.gen.Resources()
                        Resources(resources)
                    }

                    // Jackson turns the troops object's string keys into Int keys, so {"1":5}
                    // becomes {1=5}.
                    QuestReward.TROOPS -> {
                        var value = emptyMap<Int, Int>()
                        try {
                            value = DatabaseUtils.getObjectMapper()
                                .readValue<Map<Int, Int>>(
                                    reward.jsonObject.toString(),
                                    object : TypeReference<Map<Int, Int>>() {

                                    })
                        } catch (e: IOException) {
                            // If parsing fails, the error is logged and the empty map is kept, so
                            // a Troops row still appears.
                            TRLog.e(
                                BundleReward::class.java,
                                "Failed to create troops bundle reward",
                                e
                            )
                        }
                        Troops(value)
                    }

                    QuestReward.SILVER -> Silver(reward.integer!!)
                    QuestReward.ITEM -> {
                        Item(BundleItemReward(reward.jsonObject!!))
                    }

                    QuestReward.ONLY_TEXT -> OnlyText(reward.string!!)
                    QuestReward.GOLD -> Gold(reward.integer!!)
                    QuestReward.CULTURE_POINTS -> CulturePoints(reward.integer!!)
                    QuestReward.TREASURES -> Treasures(reward.integer!!)
                    QuestReward.ADVENTURES_POINTS -> AdventurePoints(reward.integer!!)
                    QuestReward.BUILDING_LEVEL -> {
                        BuildingLevel(BundleBuildingReward(reward.jsonObject!!))
                    }

                    QuestReward.PLUS_ACCOUNT -> PlusAccount(reward.integer!!)
                    QuestReward.RESOURCE_BONUS -> ResourceBonus(reward.integer!!)
                    QuestReward.CROP_BONUS -> CropBonus(reward.integer!!)
                    else -> {
                        TRLog.e(
                            BundleReward::class.java,
                            "failed to create BundleReward for $questReward"
                        )
                        null
                    }
                }

            }
        }


        /**
         * optInt returns 0 for a missing or non-numeric key, so absent fields read as 0 instead of
         * throwing.
         */
        class BundleItemReward(json: JSONObject) {
            var itemType: Int
            var quality: Int
            var amount: Int

            init {
                itemType = json.optInt("itemType")
                quality = json.optInt("quality")
                amount = json.optInt("amount")
            }
        }

        class BundleBuildingReward(json: JSONObject) {
            var buildingType: BuildingType
            var minLevel: Int
            var rewardedLevel: Int

            init {
                // A missing buildingType reaches fromValue as 0.
                buildingType = BuildingType.fromValue(json.optInt("buildingType"))
                minLevel = json.optInt("minLevel")
                rewardedLevel = json.optInt("rewardedLevel")
            }
        }

    }

    /**
     * Two row kinds: the leading explanatory text and the individual rewards.
     */
    enum class BundleCellType {
        CELL_INFO,
        CELL_BUNDLE
    }

    /**
     * A new list replaces this one on every loadRewards call, so rewards from earlier
     * notifications never build up.
     */
    private var rewards: ArrayList<BundleReward> = arrayListOf()

    /**
     * Only position 0 is the info row.
     */
    private fun cellTypeAt(position: Int): BundleCellType {
        return if (position == 0) CELL_INFO else CELL_BUNDLE
    }

    /**
     * Moves the position back past the info row, so position 3 returns rewards[2] and position 0
     * returns null. A position beyond count - 1 throws.
     */
    override fun getItem(position: Int): BundleReward? {
        return if (position > 0) rewards[position - 1] else null
    }

    /**
     * Rewards keep the order they have in the notification's itemId array. Entries that are not
     * JSON objects, and types that create rejects, are skipped without a row.
     */
    fun loadRewards(coopNotification: Notifications) {
        rewards = arrayListOf()
        val rewardsJSONArray = coopNotification.itemId.jsonArray
        if (rewardsJSONArray != null) {
            for (i in 0..<rewardsJSONArray.length()) {
                val rewardJSONObj = rewardsJSONArray.optJSONObject(i)
                if (rewardJSONObj != null) {
                    // A missing type field becomes 0 before it is mapped to a QuestReward.
                    val rewardType = QuestReward.fromValue(rewardJSONObj.optInt("type"))
                    // The amount stays raw here, because its form (number, object or text) depends
                    // on the reward type and is read in create.
                    val rewardAmount = DynamicVariable(rewardJSONObj.opt("amount"))
                    val reward = BundleReward.create(rewardType, rewardAmount)
                    if (reward != null) {
                        rewards.add(reward)
                    }
                }
            }
        }

        // Makes the list ask again for count and views after the data is replaced.
        notifyDataSetChanged()
    }


    /**
     * The added 1 is the info row, so the count is 1 even when there are no rewards.
     */
    override fun getCount(): Int {
        return rewards.size + 1
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View? {
        val cellType = cellTypeAt(position)
        var view = convertView
        // A reward row's tag is its view holder and the info row's tag is null, so the tag shows
        // which kind a recycled view is.
        val coopBundleRewardViewHolder = view?.tag as CoopBundleRewardViewHolder?
        if (view == null ||
            coopBundleRewardViewHolder == null && cellType == CELL_BUNDLE ||
            coopBundleRewardViewHolder != null && cellType == CELL_INFO
        ) {
            // A recycled view is reused only when its kind matches the row. A missing view or a
            // mismatch in either direction inflates a new one.
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (cellType == CELL_INFO) {
                val infoCellBinding = CellCoopInfoBinding.inflate(inflater, viewGroup, false)
                // The info text is set only when the row is inflated, because info rows are never
                // bound again.
                infoCellBinding.coopBonusText.setText(Loca.getSpannableString(R.string.TRKey_CoopCoopRewardText))
                // The null tag marks this view as an info row for the recycling check above.
                infoCellBinding.root.setTag(null)
                view = infoCellBinding.root
            } else {
                val rewardCellBinding = CellCoopRewardBinding.inflate(inflater, viewGroup, false)
                val viewHolder = CoopBundleRewardViewHolder(rewardCellBinding, context)
                rewardCellBinding.root.setTag(viewHolder)
                view = rewardCellBinding.root
            }
        }
        // Info rows have a null tag, so binding is skipped for them. Reward rows are bound on
        // every call, because a recycled view may still show a different reward.
        val rewardViewHolder = view!!.tag as CoopBundleRewardViewHolder?
        rewardViewHolder?.bindReward(getItem(position))
        return view
    }

    override fun getItemId(position: Int): Long {
        // Every row reports the same id, 0.
        return 0
    }
}
