/*
 * Fills one coop bundle reward cell from a BundleReward model. bindReward is the only public
 * entry. It first hides every view in the cell, then branches on the reward subtype to show one of
 * three things: the single icon-plus-text pair, the plain reward text, or the list container
 * filled with one inflated row per resource or troop type. Fixed-amount rewards share
 * bindSimpleReward, while items and troops have their own helpers that pick an icon and text
 * before reaching the same show methods. The hide step at the start keeps a previous reward's
 * views from staying visible when the cell is bound again.
 */
package com.telvinex.traviankingdoms.modules.coop.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CellCoopRewardBinding
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper
import com.telvinex.traviankingdoms.modules.coop.adapter.CoopBundlesAdapter.BundleReward
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory
import com.telvinex.traviankingdoms.util.ui.setImageResource

/**
 * Keeps the context for inflating list rows and for resolving unit and building drawables.
 */
class CoopBundleRewardViewHolder(binding: CellCoopRewardBinding, private val context: Context) {
    private val rewardsContainer: LinearLayout
    private val singleResourceText: TextView
    private val singleResourceIcon: ImageView

    private val rewardText: TextView

    /**
     * Copies the four binding views into fields, since bindReward toggles the visibility of each
     * of them on every call.
     */
    init {
        this.rewardsContainer = binding.listRewards
        this.singleResourceText = binding.singleResource
        this.singleResourceIcon = binding.singleResourceIcon
        this.rewardText = binding.textReward
    }

    /**
     * Resolves the icon by asset name through HeroModelHelper, passing null as its first argument,
     * and the label through the "Hero_Item" key postfixed with the item type. Only an amount above
     * 1 uses the amount template: 3 gives the template filled with the name and 3, while 1 or 0
     * gives the bare item name.
     */
    private fun bindItemReward(itemReward: BundleReward.BundleItemReward) {
        val imageResourceName =
            HeroModelHelper.getHeroItemImageResourceName(null, itemReward.itemType)
        val itemName =
            Loca.getStringWithPostfix("Hero_Item", itemReward.itemType)

        val amount = itemReward.amount
        val text = if (amount > 1) {
            Loca.getString(
                R.string.coop_itemreward_istwo,
                "itemName",
                itemName,
                "amount",
                amount
            )
        } else itemName


        showItemReward(imageResourceName, text)
    }

    /**
     * Formats the reward amount with Format_1 and substitutes it for the "amount" placeholder of
     * the given template, then shows the result next to the given icon.
     */
    private fun bindSimpleReward(
        icon: Int,
        localizedTemplate: Int,
        reward: BundleReward.SimpleReward
    ) {
        val text = Loca.getString(
            localizedTemplate,
            "amount",
            TravianNumberFormat.Format_1.format(reward.amount)
        )

        showResourceText(icon, text)
    }

    /**
     * Takes a drawable resource id. It leaves rewardText and the list container as bindReward left
     * them.
     */
    private fun showResourceText(iconResource: Int, text: CharSequence?) {
        singleResourceIcon.setImageResource(iconResource)
        singleResourceText.text = text
        singleResourceIcon.visibility = View.VISIBLE
        singleResourceText.visibility = View.VISIBLE
    }

    /**
     * The icon image is set, through the name-based setImageResource, only when an asset name is
     * given.
     */
    private fun showItemReward(itemAssetName: String?, text: CharSequence?) {
        if (itemAssetName != null) {
            singleResourceIcon.setImageResource(itemAssetName)
        }
        singleResourceText.text = text
        singleResourceIcon.visibility = View.VISIBLE
        singleResourceText.visibility = View.VISIBLE
    }

    /**
     * Each key is a troop id index. It is converted to a unit number for the current player's
     * tribe and then to a drawable id. Keys or values that are null fail at the !! conversions.
     */
    private fun bindTroopReward(troopReward: Map<Number?, Number?>) {
        // Keyed by drawable id, so two troop ids that resolve to the same drawable keep only the
        // amount of the later one. HashMap order also means the rows need not follow the input
        // order.
        val troopTypeToAmountMapping: MutableMap<Int, Int?> = HashMap()

        val troopRewardIterator: Iterator<Map.Entry<Number?, Number?>> =
            troopReward.entries.iterator()
        while (troopRewardIterator.hasNext()) {
            val entry: Map.Entry<Number?, Number?> =
                troopRewardIterator.next()
            val idIndex = entry.key!!.toInt()
            val amount = entry.value!!.toInt()

            val unitNr: Int =
                TroopsModelHelper.idToUnitNr(idIndex, PlayerHelper.getTribeId().toInt())
            val unitDrawableResId =
                UnitModelHelper.getUnitDrawableId(context, unitNr, unitNr)
            troopTypeToAmountMapping[unitDrawableResId] = amount
        }


        // With more than one distinct drawable, each entry becomes its own row in the container.
        // One entry uses the single pair, and an empty map shows nothing.
        if (troopTypeToAmountMapping.size > 1) {
            val inflater = LayoutInflater.from(context)
            // Clears rows left by an earlier binding before new rows are added.
            rewardsContainer.removeAllViews()

            val drawableAmountIterator: MutableIterator<MutableMap.MutableEntry<Int, Int?>> =
                troopTypeToAmountMapping.entries.iterator()
            while (drawableAmountIterator.hasNext()) {
                val entry: MutableMap.MutableEntry<Int, Int?> =
                    drawableAmountIterator.next()

                // Inflated with attachToRoot false so the container's layout params apply, then
                // added explicitly below.
                val view: View =
                    inflater.inflate(
                        R.layout.cell_simple_textview,
                        rewardsContainer,
                        false
                    )
                val textView = view.findViewById<TextView>(R.id.textView)
                // Puts the unit drawable at the start side. A 0 means no drawable for the other
                // three sides.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.key, 0, 0, 0)
                textView.text = Loca.getString(
                    R.string.coop_unitreward_all,
                    "amount",
                    TravianNumberFormat.Format_1.format(entry.value!!)
                )
                rewardsContainer.addView(view)
            }

            rewardsContainer.visibility = View.VISIBLE
        } else if (troopTypeToAmountMapping.size == 1) {
            // show only single resource
            val entry = troopTypeToAmountMapping.entries.iterator().next()

            // A single troop type reuses the single icon/text pair, and the container stays
            // hidden.
            showResourceText(
                entry.key, Loca.getString(
                    R.string.coop_unitreward_all,
                    "amount",
                    TravianNumberFormat.Format_1.format(entry.value!!)
                )
            )
        }
    }

    /**
     * A null model leaves every view hidden.
     */
    fun bindReward(rewardModel: BundleReward?) {
        rewardsContainer.visibility = View.GONE
        singleResourceText.visibility = View.GONE
        singleResourceIcon.visibility = View.GONE
        rewardText.visibility = View.GONE

        if (rewardModel == null) {
            return
        }

        when (rewardModel) {
            is BundleReward.AdventurePoints -> {
                bindSimpleReward(
                    R.drawable.ic_adventurepoints,
                    R.string.coop_rewardadventurep_single,
                    rewardModel
                )
            }

            is BundleReward.BuildingLevel -> {
                val reward = rewardModel.reward

                // Uses the player's tribe to pick the building icon, and passes 0 as the last
                // argument.
                val iconResourceId = TravianDrawableFactory.getBuildingIconDrawableId(
                    context,
                    reward.buildingType.type, PlayerHelper.getTribe().type, 0
                )
                val text = Loca.getString(
                    R.string.coop_rewardlevel,
                    "rewardedLevel",
                    reward.rewardedLevel
                )

                showResourceText(iconResourceId, text)
            }

            is BundleReward.CropBonus -> {
                bindSimpleReward(
                    R.drawable.ic_premium_cropproductionbonus,
                    R.string.coop_rewardcropbonus,
                    rewardModel
                )
            }

            is BundleReward.CulturePoints -> {
                bindSimpleReward(
                    R.drawable.ic_culturepoints,
                    R.string.coop_rewardculturep_single,
                    rewardModel
                )
            }

            is BundleReward.Gold -> {
                bindSimpleReward(
                    R.drawable.ic_card_game_gold,
                    R.string.coop_rewardgold,
                    rewardModel
                )
            }

            is BundleReward.Item -> {
                val reward = rewardModel.reward

                bindItemReward(reward)
            }

            is BundleReward.OnlyText -> {
                // The localization key is built by appending the reward value to "Quest_Reward_".
                rewardText.text = Loca.getString("Quest_Reward_" + rewardModel.value)
                rewardText.visibility = View.VISIBLE
            }

            is BundleReward.PlusAccount -> {
                bindSimpleReward(
                    R.drawable.ic_premium_plusaccount,
                    R.string.coop_rewardplusaccount,
                    rewardModel
                )
            }

            is BundleReward.ResourceBonus -> {
                bindSimpleReward(R.drawable.ic_premium_productionbonus
                    , R.string.coop_rewardproductionbonus,
                    rewardModel
                )
            }

            is BundleReward.Resources -> {
                // show all resources
                val inflater = LayoutInflater.from(context)
                rewardsContainer.removeAllViews()


                val resourcesValue = rewardModel.value

                // Walks every ResourcesType in enum order. A missing or null amount counts as 0,
                // and zero amounts get no row. For example, {wood: 100, clay: 0} yields a single
                // wood row.
                for (type in Resources.ResourcesType.values()) {
                    val amount: Int =
                        (resourcesValue[type] as Number?)?.toInt()
                            ?: 0

                    if (amount != 0) {
                        val view: View =
                            inflater.inflate(R.layout.cell_simple_textview, rewardsContainer, false)
                        val textView = view.findViewById<TextView>(R.id.textView)

                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            TravianDrawableFactory.getResourceIconDrawableId(type),
                            0,
                            0,
                            0
                        )
                        textView.text = Loca.getString(
                            R.string.coop_resourcereward_all,
                            "amount",
                            TravianNumberFormat.Format_1.format(amount)
                        )

                        rewardsContainer.addView(view)
                    }
                }

                // The container is made visible even when every amount was zero and no row was
                // added.
                rewardsContainer.visibility = View.VISIBLE
            }

            is BundleReward.Silver -> {
                bindSimpleReward(
                    R.drawable.ic_card_game_silver,
                    R.string.coop_rewardsilver,
                    rewardModel
                )
            }

            is BundleReward.Treasures -> {
                bindSimpleReward(R.drawable.ic_treasures,
                    R.string.coop_rewardtreasures,
                    rewardModel
                )
            }

            is BundleReward.Troops -> {
                // show all troop types when there are more than one
                bindTroopReward(rewardModel.value.toMap<Number?, Number?>())
            }

            is BundleReward.Xp -> {
                bindSimpleReward(R.drawable.ic_experience,
                    R.string.coop_rewardxp,
                    rewardModel
                )
            }
        }
    }
}
