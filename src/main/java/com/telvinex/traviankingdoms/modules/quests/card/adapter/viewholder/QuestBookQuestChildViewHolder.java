/*
 * Renders one quest entry of the quest book: description, the first reward, progress or a collect
 * button, and any reward-collection error. updateQuest looks up the child views again on every
 * bind and hides every optional section. It then calls updateRewards, which shows the one reward
 * widget that fits the first reward entry. Collecting calls the quest controller; on success the
 * owning QuestGiverCardFragment collapses the item, and on failure a building-level error is shown
 * in the error area. The reward views are fields shared between updateQuest, updateRewards and the
 * reward setters, so updateQuest must assign them before updateRewards runs.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder;

import android.content.Context;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookQuestsAdapter;
import com.telvinex.traviankingdoms.modules.quests.card.fragment.QuestGiverCardFragment;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoField;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuestBookQuestChildViewHolder implements QuestBookQuestsAdapter.IQuestBookQuestsViewHolder {

    private View mView;
    private Context mContext;

    private View mExchangeLayout;
    private TravianInfoTable mResourceRewards;
    private TravianInfoField mSingleReward;
    private TextView mTextOnlyReward;
    private TextView mCapacityWarningTextView;
    private View mButtonLayout;
    private RequestButton mCollectButton;
    private TextView mErrorTextView;
    private View mErrorLayout;
    private QuestGiverCardFragment mBaseFragment;


    /**
     * Each argument is stored only when non-null, so a null argument leaves its field null.
     */
    public QuestBookQuestChildViewHolder (View contentView, Context context, QuestGiverCardFragment baseFragment){

        if(contentView != null){
            mView = contentView;
        }
        if(context != null){
            mContext = context;
        }

        if(baseFragment != null){
            mBaseFragment = baseFragment;
        }

    }

    @Override
    public void updateQuest(final Quest quest) {

        LinearLayout linearLayout = ButterKnife.findById(mView, R.id.quest_overview_body_background);

        TextView descriptionTextView = ButterKnife.findById(mView, R.id.questOverview_description);
        TextView rewardTextView = ButterKnife.findById(mView, R.id.questOverview_rewardHeader);

        mCollectButton = ButterKnife.findById(mView, R.id.questOverview_collect_btn);
        mResourceRewards = ButterKnife.findById(mView, R.id.questOverview_cell_resourceRewards);
        mSingleReward = ButterKnife.findById(mView, R.id.questOverview_cell_singleResource);
        mTextOnlyReward = ButterKnife.findById(mView, R.id.questOverview_textOnlyReward);
        mCapacityWarningTextView = ButterKnife.findById(mView, R.id.questOverview_capacityWarning);
        mErrorTextView = ButterKnife.findById(mView, R.id.questOverview_errorMessages);
        mButtonLayout = ButterKnife.findById(mView, R.id.questOverview_buttonLayout);
        mErrorLayout = ButterKnife.findById(mView, R.id.questOverview_errorLayout);
        mExchangeLayout = ButterKnife.findById(mView, R.id.questOverview_exchange_container);
        // Hidden on every bind, and nothing in this class shows it again.
        mExchangeLayout.setVisibility(View.GONE);

        if (descriptionTextView != null) {
            // The quest summary key depends on the quest id and the player; the text gets the
            // final step count as "finalStep".
            descriptionTextView.setText(Loca.getString(Loca.getQuestKey("QuestSummary", quest.getId(), PlayerHelper.getPlayer()), "finalStep", quest.getFinalStep()));
        }

        if (mSingleReward != null)
            mSingleReward.setVisibility(View.GONE);

        if (mResourceRewards != null)
            mResourceRewards.setVisibility(View.GONE);

        if (mTextOnlyReward != null)
            mTextOnlyReward.setVisibility(View.GONE);

        if (mCapacityWarningTextView != null)
            mCapacityWarningTextView.setVisibility(View.GONE);

        if (mErrorLayout != null)
            mErrorLayout.setVisibility(View.GONE);

        if (rewardTextView != null) {
            rewardTextView.setText(Loca.getString(R.string.Quest_Reward));
        }

            // Has to run after the reward fields above are assigned, because updateRewards uses
            // them without null checks.
            if (quest != null)
                updateRewards(quest.getRewards());

            if (mCollectButton != null) {

                // Hidden by default; only a DONE quest shows the collect button.
                mButtonLayout.setVisibility(View.GONE);

                if (quest != null && quest.getStatus() != null) {
                    if (quest.getStatus().intValue() == Quest.Status.DONE.value) {
                        linearLayout.setBackgroundResource(R.drawable.bg_card_frame_lightgreen_halfborder_top);

                        mCollectButton.setText(Loca.getString(R.string.Quest_CollectReward));
                        mCollectButton.setEnabled(true);
                        mButtonLayout.setVisibility(View.VISIBLE);
                        mExchangeLayout.setVisibility(View.GONE);
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.bg_card_frame_halfborder_top);
                        // Progress is shown only for an active quest with a positive final step
                        // and a known count of finished steps.
                        if (quest.getStatus().intValue() == Quest.Status.ACTIVE.value && quest.getFinalStep() != null && quest.getFinalStep().intValue() > 0 && quest.getFinishedSteps() != null) {

                            String locaString = Loca.getQuestKey("QuestProgress", quest.getId(), PlayerHelper.getPlayer());
                            // Shown only when the quest has a "QuestProgress" localization. x is
                            // the number of steps still to go, e.g. finalStep 5 and finishedSteps
                            // 3 give x = 2.
                            if (Loca.hasString(locaString)) {
                                int x = quest.getFinalStep().intValue() - quest.getFinishedSteps().intValue();

                                mErrorLayout.setVisibility(View.VISIBLE);
                                mErrorTextView.setText(Loca.getString(locaString, "x", x));
                                mErrorTextView.setTextColor(mContext.getResources().getColor(R.color.font_default));
                            }
                        }
                    }
                    // Called for every quest with a status, not only finished ones.
                    mBaseFragment.SetCollapseContentListOnRestoreSavedInstance(true);
                    // The listener is attached whatever the status, but for quests that are not
                    // DONE its layout stays hidden.
                    mCollectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collects into the village that is currently selected.
                            TravianController.getQuestController().doCollectReward(quest.getId(), VillageModelHelper.getCurrentVillageId(), new RequestListener() {

                                @Override
                                public void onResponse(BaseRequest request, _ResponseBase response) {
                                    // Clears any error left from an earlier failed attempt before
                                    // the fragment collapses the item.
                                    mErrorLayout.setVisibility(View.GONE);
                                    if(mBaseFragment != null){
                                        mBaseFragment.collapseItem();
                                    }


                                }

                                @Override
                                public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
                                    // Only handled when the first reward is a building level. The
                                    // first error's params are read as JSON: buildingType is
                                    // turned into a building name, and minLevel and rewardedLevel
                                    // are passed through as strings to the localized message.
                                    if (errors != null && !errors.isEmpty() && quest.getRewards() != null && quest.getRewards().rewards.size() > 0) {
                                        if (quest.getRewards().rewards.get(0).mType == Quest.RewardType.BUILDING_LEVEL) {
                                            JSONObject jsonObject = errors.get(0).params.getJSONObject();
                                            if (jsonObject != null) {
                                                Map<String, String> strParam = new HashMap<>();
                                                strParam.put("buildingType", Loca.getBuildingName(jsonObject.optInt("buildingType")));
                                                strParam.put("minLevel", jsonObject.optString("minLevel"));
                                                strParam.put("rewardedLevel", jsonObject.optString("rewardedLevel"));
                                                mErrorLayout.setVisibility(View.VISIBLE);
                                                mErrorTextView.setText(Loca.getString(R.string.Error_RewardBuildingBetweenCertainLevels, strParam));
                                                mErrorTextView.setTextColor(mContext.getResources().getColor(R.color.font_red_negative));
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
    }

    /**
     * Resets all three reward widgets, then shows the one that matches the first reward entry
     * only; later entries are not displayed. An empty or null reward list leaves all three hidden.
     */
    public void updateRewards(Collections.QuestReward rewards) {

        mSingleReward.setVisibility(View.GONE);

        mTextOnlyReward.setVisibility(View.GONE);

        mResourceRewards.setVisibility(View.GONE);

        // Re-enabled on every bind; updateQuest decides separately whether its layout is visible.
        mCollectButton.setEnabled(true);

        if (rewards != null && rewards.rewards.size() > 0) {
            Collections.QuestReward.QuestRewardEntry entry = rewards.rewards.get(0);
            switch (entry.mType) {
                case XP:
                    setSingleReward(R.drawable.ic_experience, TravianNumberFormat.Format_1.format(entry.getXPReward()));
                    break;
                case TROOPS:
                    setTroopReward(entry.getTroopsReward());
                    break;
                case SILVER:
                    setSingleReward(R.drawable.ic_silver, TravianNumberFormat.Format_1.format(entry.getSilverReward()));
                    break;
                case GOLD:
                    setSingleReward(R.drawable.ic_gold, TravianNumberFormat.Format_1.format(entry.getGoldReward()));
                    break;
                case CULTURE_POINTS:
                    setSingleReward(R.drawable.ic_culturepoints, TravianNumberFormat.Format_1.format(entry.getCulturePointsReward()));
                    break;
                case TREASURES:
                    setSingleReward(R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(entry.getTreasuresReward()));
                    break;
                case ADVENTURE_POINTS:
                    setSingleReward(R.drawable.ic_adventurepoints, TravianNumberFormat.Format_1.format(entry.getAdventurePointsReward()));
                    break;
                case RESOURCES:
                    // Always four cells in a fixed order: wood, clay, iron, crop.
                    mResourceRewards.setCellCount(4);
                    HashMap<Resources.ResourcesType, Integer> resources = entry.getResourcesReward();
                    mResourceRewards.set(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.WOOD)));
                    mResourceRewards.set(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.CLAY)));
                    mResourceRewards.set(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.IRON)));
                    mResourceRewards.set(3, R.drawable.ic_crop, TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.CROP)));
                    mResourceRewards.setVisibility(View.VISIBLE);
                    break;
                case BUILDING_LEVEL:
                    Collections.QuestReward.QuestRewardEntry.BundleBuildingReward buildingLvlReward = entry.getBuildingLevelReward();
                    // The building icon depends on the player's tribe; the text shows only the
                    // rewarded level, in the default color.
                    setSingleReward(TravianDrawableFactory.getInstance().getBuildingIconDrawableId(mContext, buildingLvlReward.buildingType.type, PlayerHelper.getTribeId().longValue(), 0),
                            Loca.getString("Quest_Reward_BuildingLevel", "rewardedLevel", buildingLvlReward.rewardedLevel),
                            mContext.getResources().getColor(R.color.font_default));
                    break;

                case PLUS_ACCOUNT:
                    setSingleReward(R.drawable.ic_premium_plusaccount, Loca.getString("Quest_Reward_PlusAccount", "amount", entry.getPlusAccountReward()));
                    break;
                case RESOURCE_BONUS:
                    setSingleReward(R.drawable.ic_premium_productionbonus, Loca.getString("Quest_Reward_ResourceBonus", "amount", entry.getResourceBonusReward()));
                    break;
                case CROP_BONUS:
                    setSingleReward(R.drawable.ic_premium_cropproductionbonus, Loca.getString("Quest_Reward_CropBonus", "amount", entry.getCropBonusReward()));
                    break;
                case ITEM:
                    setItemReward(entry.getItemReward());
                    break;
                case ONLY_TEXT:
                    // The reward value is appended to "Quest_Reward_" to form the localization
                    // key.
                    setTextOnlyReward(Loca.getString("Quest_Reward_" + entry.getOnlyTextReward()));
                    break;
            }
        }
    }

    /**
     * Calls the two-argument version, which resets the color to default, then applies the given
     * color over it.
     */
    private void setSingleReward(int iconDrawableId, CharSequence text, int textColor) {
        setSingleReward(iconDrawableId, text);
        mSingleReward.setTextColor(textColor);
    }

    private void setSingleReward(int iconDrawableId, CharSequence text) {
        mSingleReward.setIcon(iconDrawableId);
        mSingleReward.setText(text);
        // Reset on each call because the view is reused and the three-argument overload may have
        // changed the color.
        mSingleReward.setTextColor(mContext.getResources().getColor(R.color.font_default));
        mSingleReward.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the overload above, but the icon is loaded from an asset name instead of a drawable
     * resource.
     */
    private void setSingleReward(String iconAssetName, CharSequence text) {
        mSingleReward.setIconFromAssets(iconAssetName);
        mSingleReward.setText(text);
        mSingleReward.setTextColor(mContext.getResources().getColor(R.color.font_default));
        mSingleReward.setVisibility(View.VISIBLE);
    }

    /**
     * Converts each unit id into a drawable id for the player's tribe and keys the new map by that
     * drawable id. Units that share a drawable end up in one entry, and the last value put there
     * is kept.
     */
    private void setTroopReward(Collections.IntIntMap troopReward) {
        Collections.IntIntMap rewards = new Collections.IntIntMap();

        for (Map.Entry<Integer, Integer> reward : troopReward.entrySet()) {
            int tribeId = (int) PlayerHelper.getTribeId().longValue();
            int unitNr = TroopsModelHelper.idToUnitNr(reward.getKey(), tribeId);
            rewards.put(UnitModelHelper.getUnitDrawableId(mContext, tribeId, unitNr), reward.getValue());
        }

        // Two or more entries fill a table cell for each entry, in the map's iteration order.
        // Exactly one entry uses the single-reward field, and an empty map shows nothing.
        if (rewards.size() > 1) {
            mResourceRewards.setCellCount(rewards.size());
            int idx = 0;
            for (Map.Entry<Integer, Integer> reward : rewards.entrySet()) {
                mResourceRewards.setIcon(idx, reward.getKey());
                mResourceRewards.setText(idx, TravianNumberFormat.Format_1.format(reward.getValue()));
                ++idx;
            }
            mResourceRewards.setVisibility(View.VISIBLE);
        } else if (rewards.size() == 1) {
            Map.Entry<Integer, Integer> reward = rewards.entrySet().iterator().next();

            // The field is set directly rather than through setSingleReward, so its text color is
            // not reset here.
            mSingleReward.setIcon(reward.getKey());
            mSingleReward.setText(TravianNumberFormat.Format_1.format(reward.getValue()));
            mSingleReward.setVisibility(View.VISIBLE);
        }
    }

    private void setItemReward(Collections.QuestReward.QuestRewardEntry.BundleItemReward itemReward) {
        String heroItemImage = HeroModelHelper.getHeroItemImageAssetName(null, mContext, itemReward.itemType.longValue());
        String locaString = Loca.getStringWithPostfix("Hero_Item", itemReward.itemType);
        // The amount suffix is added only for more than one item. For example, amount 3 appends
        // the Coop_Bonus_HeroItem text with 3, while amount 1 shows just the item name.
        if (itemReward.amount.intValue() > 1) {
            locaString += Loca.getString(R.string.Coop_Bonus_HeroItem, "amount", itemReward.amount);
        }
        setSingleReward(heroItemImage, locaString);
    }

    /**
     * The text is used exactly as given.
     */
    private void setTextOnlyReward(String textOnlyReward) {
        mTextOnlyReward.setText(textOnlyReward);
        mTextOnlyReward.setVisibility(View.VISIBLE);
    }
}
