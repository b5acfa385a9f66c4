/*
 * Fills one coop bundle reward cell from a BundleReward. bindReward first hides the four reward
 * views. It then picks a layout by reward type: a single icon with text, a list of inflated text
 * rows, or a plain text line. The child views are looked up lazily through getters and cached in
 * fields, so later binds on the same holder reuse them. Cells of type CELL_INFO are never changed
 * by bindReward.
 */
package com.telvinex.traviankingdoms.modules.coop.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.modules.coop.adapter.CoopBundlesAdapter;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.BitmapCache;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.HashMap;
import java.util.Map;

public class CoopBundleRewardViewHolder {
    private final View itemView;
    private final Context context;
    private final CoopBundlesAdapter.BundleCellType cellType;
    /**
     * Each of these views stays null until its getter first resolves it from itemView, and is then
     * kept for later binds.
     */
    private LinearLayout rewardsList;
    private TextView singleResourceText;
    private ImageView singleResourceIcon;
    private TextView rewardText;

    /**
     * Only stores its arguments; no view lookup happens here.
     */
    public CoopBundleRewardViewHolder(View itemView, Context context, CoopBundlesAdapter.BundleCellType cellType) {
        this.itemView = itemView;
        this.context = context;
        this.cellType = cellType;
    }

    /**
     * Loads the item image from assets rather than from a drawable id, and shows the localized
     * item name. When the amount is above one, a formatted amount suffix is added to the name; an
     * amount of 1 shows only the name.
     */
    private void bindHeroItem(CoopBundlesAdapter.BundleReward.BundleItemReward itemReward) {
        String asset = HeroModelHelper.getHeroItemImageResourceName(null, itemReward.itemId);
        String loca = Loca.getStringWithPostfix("Hero_Item", itemReward.itemId);

        // Append the amount when more than one item is rewarded
        if (itemReward.amount > 1) {
            loca += Loca.getString(2131887555, "amount", itemReward.amount);
        }

        showBitmapResource(asset, loca);
    }

    /**
     * Sets the icon and text, then makes both visible. It depends on bindReward having hidden them
     * first, so that other reward types do not stay visible.
     */
    private void showSingleResource(int drawableId, CharSequence text) {
        getSingleResourceIcon().setImageResource(drawableId);
        getSingleResourceText().setText(text);
        getSingleResourceIcon().setVisibility(View.VISIBLE);
        getSingleResourceText().setVisibility(View.VISIBLE);
    }

    /**
     * Same as showSingleResource, except the icon is loaded from an asset name through BitmapCache
     * instead of a drawable id.
     */
    private void showBitmapResource(String asset, CharSequence text) {
        BitmapCache.loadBitmapFromAssets(asset, this.getSingleResourceIcon());
        getSingleResourceText().setText(text);
        getSingleResourceIcon().setVisibility(View.VISIBLE);
        getSingleResourceText().setVisibility(View.VISIBLE);
    }

    /**
     * Turns each troop id into a unit number for the current player's tribe, then rekeys the
     * amounts by that unit's drawable id. Entries that resolve to the same drawable therefore keep
     * only the last amount put.
     */
    private void bindTroops(Map<Integer, Integer> troopsReward) {
        Map<Integer, Integer> troops = new HashMap<>();
        for (Map.Entry<Integer, Integer> e : troopsReward.entrySet()) {
            // The tribe id is unboxed to long and then narrowed to the int that idToUnitNr takes.
            int unitNr = TroopsModelHelper.idToUnitNr(e.getKey(), (int) (long) PlayerHelper.getTribeId());
            troops.put(UnitModelHelper.getUnitDrawableId(context, unitNr, unitNr), e.getValue());
        }

        // Two or more troop types get one list row each, and exactly one uses the single icon
        // view. An empty map shows nothing, so every reward view stays hidden.
        if (troops.size() > 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Clears rows left from an earlier bind, because the holder and its list are reused.
            getRewardsList().removeAllViews();
            for (Map.Entry<Integer, Integer> r : troops.entrySet()) {
                View view = inflater.inflate(R.layout.cell_simple_textview, null);
                TextView textView = (TextView) view.findViewById(R.id.textView);
                // The map key is the unit drawable id, drawn at the start side of the row text.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(r.getKey(), 0, 0, 0);
                textView.setText(Loca.getString(2131887559,
                        "amount", TravianNumberFormat.Format_1.format(r.getValue())));
                getRewardsList().addView(view);
            }
            getRewardsList().setVisibility(View.VISIBLE);
        } else if (troops.size() == 1) {
            // With exactly one entry, the iterator's first element is that troop.
            Map.Entry<Integer, Integer> troop = troops.entrySet().iterator().next();
            showSingleResource(troop.getKey(),
                    Loca.getString(2131887559, "amount", TravianNumberFormat.Format_1.format(troop.getValue())));
        }
    }

    /**
     * Each getter calls findViewById only on its first call and caches the result. A later call
     * returns the cached view even if itemView's contents change.
     */
    public LinearLayout getRewardsList() {
        if (rewardsList == null) {
            rewardsList = (LinearLayout) this.itemView.findViewById(R.id.cell_listRewards);
        }
        return rewardsList;
    }

    public TextView getSingleResourceText() {
        if (singleResourceText == null) {
            singleResourceText = ((TextView) this.itemView.findViewById(R.id.cell_singleResource));
        }
        return singleResourceText;
    }

    public ImageView getSingleResourceIcon() {
        if (singleResourceIcon == null) {
            singleResourceIcon = ((ImageView) this.itemView.findViewById(R.id.cell_singleResourceIcon));
        }
        return singleResourceIcon;
    }

    public TextView getRewardText() {
        if (rewardText == null) {
            rewardText = (TextView) this.itemView.findViewById(R.id.cell_textReward);
        }
        return rewardText;
    }

    /**
     * Unlike the other views, this one is looked up again on every call and is not cached.
     */
    public void showCoopBonusText() {
        ((TextView) itemView.findViewById(R.id.coop_bonus_text)).setText(Loca.getSpannableString(2131887557));
    }

    /**
     * Hides all reward views first, then shows only those needed for reward.type. A null reward,
     * or a type with no case here, leaves everything hidden.
     */
    public void bindReward(CoopBundlesAdapter.BundleReward reward) {
        if (this.cellType == CoopBundlesAdapter.BundleCellType.CELL_INFO) {
            return;
        }
        // Without this reset, views from the previously bound reward would remain on screen.
        getRewardsList().setVisibility(View.GONE);
        getSingleResourceText().setVisibility(View.GONE);
        getSingleResourceIcon().setVisibility(View.GONE);
        getRewardText().setVisibility(View.GONE);

        if (reward == null) {
            return;
        }

        switch (reward.type) {
            case XP:
                showSingleResource(R.drawable.ic_experience,
                        Loca.getString(2131887554, "amount",
                                TravianNumberFormat.Format_1.format(reward.getXp())));
                break;
            case TROOPS:
                bindTroops(reward.getTroopsReward());
                break;
            case RESOURCES:
                // Builds one row per resource type, in enum order, skipping types with no amount.
                // The list is made visible even when every amount is zero and no rows were added.
                LayoutInflater inflater = LayoutInflater.from(context);
                getRewardsList().removeAllViews();
                com.telvinex.traviankingdoms.model.gen.Resources resources = reward.getResources();
                for (com.telvinex.traviankingdoms.model.gen.Resources.ResourcesType r : com.telvinex.traviankingdoms.model.gen.Resources.ResourcesType.values()) {
                    // A missing (null) amount counts as 0, so it is skipped like an explicit zero.
                    int singleResource = !(resources.get(r) == null) ? (int) resources.get(r) : 0;
                    if (singleResource == 0) {
                        continue;
                    }
                    View view = inflater.inflate(R.layout.cell_simple_textview, null);
                    TextView textView = (TextView) view.findViewById(R.id.textView);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(TravianDrawableFactory.getResourceIconDrawableId(r), 0, 0, 0);
                    textView.setText(Loca.getString(2131887558, "amount",
                            TravianNumberFormat.Format_1.format(singleResource)));
                    getRewardsList().addView(view);
                }
                getRewardsList().setVisibility(View.VISIBLE);
                break;
            case SILVER:
                showSingleResource(R.drawable.ic_silver,
                        Loca.getString(2131887561,
                                "amount", TravianNumberFormat.Format_1.format(reward.getSilver())));
                break;
            case CULTURE_POINTS:
                showSingleResource(R.drawable.ic_culturepoints,
                        Loca.getString(2131887553,
                                "amount", TravianNumberFormat.Format_1.format(reward.getCulturePoints())));
                break;
            case GOLD:
                showSingleResource(R.drawable.ic_gold,
                        Loca.getString(2131887560,
                                "amount", TravianNumberFormat.Format_1.format(reward.getGold())));
                break;
            case ITEM:
                bindHeroItem(reward.getItemReward());
                break;
            case TREASURES:
                showSingleResource(R.drawable.ic_treasures,
                        Loca.getString(2131887551, "amount", TravianNumberFormat.Format_1.format(reward.getTreasures())));
                break;
            case ADVENTURES_POINTS:
                showSingleResource(R.drawable.ic_adventurepoints,
                        Loca.getString(2131887551, "amount", TravianNumberFormat.Format_1.format(reward.getAdventuresPoints())));
                break;
            case ONLY_TEXT:
                // The localization key is built from the reward text; for example, text "Wood"
                // becomes key "Quest_Reward_Wood".
                getRewardText().setText(Loca.getString("Quest_Reward_" + reward.getText()));
                getRewardText().setVisibility(View.VISIBLE);
                break;
            case PLUS_ACCOUNT:
                showSingleResource(R.drawable.ic_premium_plusaccount,
                        Loca.getString("Quest_Reward_PlusAccount", "amount", reward.getPlusAccountAmount()));
                break;
            case RESOURCE_BONUS:
                showSingleResource(R.drawable.ic_premium_productionbonus,
                        Loca.getString("Quest_Reward_ResourceBonus", "amount", reward.getResourceBonus()));
                break;
            case CROP_BONUS:
                showSingleResource(R.drawable.ic_premium_cropproductionbonus,
                        Loca.getString("Quest_Reward_CropBonus", "amount", reward.getCropBonus()));
                break;
            case BUILDING_LEVEL:
                // The icon is chosen by building type and the player's tribe type, with a fixed
                // final argument of 0. The text shows rewardedLevel. As the last case, it needs no
                // break.
                CoopBundlesAdapter.BundleReward.BundleBuildingReward bReward = reward.getBuildingReward();
                showSingleResource(
                        TravianDrawableFactory.getBuildingIconDrawableId(
                                context,
                                bReward.buildingType.getType(),
                                PlayerHelper.getTribe().type,
                                0
                        ),
                        Loca.getString("Coop_Bonus_BuildingLevel", "rewardedLevel", bReward.rewardedLevel)
                );
        }
    }

    /**
     * Lets callers check the cell type that was fixed at construction.
     */
    public CoopBundlesAdapter.BundleCellType getCellType() {
        return cellType;
    }
}
