/*
 * Shows a player's end-of-world prestige as a card list: a header with totals, a single
 * wonder-of-the-world row, a list separator, and then a two-column grid of four category entries.
 * onInflateView reads the prestige data from the arguments before the base inflation runs.
 * fillMergeAdapter builds every view from that data. A layout listener passes the list's inner
 * width to the grid adapter. No data is loaded, since everything comes from the arguments.
 */
package com.telvinex.traviankingdoms.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndStats;
import com.telvinex.traviankingdoms.ui.adapter.EoGwPrestigeAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.EofGWPrestigeFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class EndOfGameWorldPrestigeFragment extends BaseMergeAdapterCardFragment
{

    /**
     * Argument key; its value must be a serialized WorldEndStatsPrestige, or the cast in
     * onInflateView fails.
     */
    public static final String EXTRA_PRESTIGE_DATA = "EXTRA_PRESTIGE_DATA";

    private RankingWorldEndStats.WorldEndStatsPrestige prestige;
    private EoGwPrestigeAdapter mEoGwPrestigeAdapter;

    @Override
    protected void fillMergeAdapter()
    {
        // The adapter renders the grid with fixed-size items, separators and two columns, so the
        // four entries fill two rows.
        mEoGwPrestigeAdapter = new EoGwPrestigeAdapter(getActivity());
        mEoGwPrestigeAdapter.setItemSize(getResources().getDimensionPixelOffset(R.dimen.grid_item_prestige));
        mEoGwPrestigeAdapter.setShowSeparators(true);
        mEoGwPrestigeAdapter.setColumns(2);

        View headerView = mInflater.inflate(R.layout.merge_eogw_prestige, null);
        addHeaderView(headerView);

        // Sum of five prestige values, including the wonder; for example 10 + 20 + 5 + 15 + 50
        // gives 100. It feeds the congratulation text and the "+" label, and with weekly prestige
        // added, the total points.
        int totalPrestige = prestige.getAttackerPrestige()
                + prestige.getDefenderPrestige()
                + prestige.getKingdomPrestige()
                + prestige.getPopulationPrestige()
                + prestige.getWwPrestige();

        // Only four bonus terms, with no wonder term; for example 3 + 4 + 2 + 1 gives 10. The
        // result is used only in the total label.
        int totalBonus = prestige.getAttackerBonus()
                + prestige.getDefenderBonus()
                + prestige.getKingdomeBonus()
                + prestige.getPopulationBonus();

        ((TextView) headerView.findViewById(R.id.tv_congratulationText)).setText(
                Loca.getSpannableString(R.string.WorldEndPrestige_CongratulationsText,
                        new Object[]{"prestige", totalPrestige,
                        "serverName", prestige.getServerName()}));

        ((TextView) headerView.findViewById(R.id.weekly_tv_prestige)).setText(String.valueOf(prestige.getWeeklyPrestige()));

        ((TextView) headerView.findViewById(R.id.tv_bonus)).setText("+" + totalPrestige);

        ((TextView) headerView.findViewById(R.id.tv_totalpoints)).setText(String.valueOf(totalPrestige + prestige.getWeeklyPrestige()));

        ((TextView) headerView.findViewById(R.id.tv_lbl_totalpoints)).setText(
                Loca.getSpannableString(R.string.WorldEndPrestige_Total,
                        new Object[]{"prestige", totalBonus}));

        addSeparator();

        // Single wow prestige cell
        View wowPrestigeView = mInflater.inflate(R.layout.cell_prestige, null);
        // A full-width row with weight 1, added as a standalone view rather than through the
        // adapter.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
        );
        wowPrestigeView.setLayoutParams(layoutParams);
        addView(wowPrestigeView);

        ((TextView) wowPrestigeView.findViewById(R.id.tv_prestige_type)).setText(Loca.getString(R.string.WorldEndPrestige_RankingName_WonderOfTheWorld));

        ((TextView) wowPrestigeView.findViewById(R.id.tv_lbl_bonus)).setText(Loca.getString(R.string.WorldEndPrestige_Bonus) + prestige.getWwPrestige());

        // The wonder rank is shown as a bare number, with no ordinal suffix.
        String rank = String.valueOf(prestige.getWwRank());
        ((TextView) wowPrestigeView.findViewById(R.id.tv_prestige_rank)).setText(rank);

        // Separates the single wonder row from the grid below it.
        addListSeparator();

        // Entries are handed to the adapter in this fixed order: kingdom, attacker, defender,
        // population. Type is a string resource id. The adapter shows the content screen's
        // prestige entries.
        final List<EofGWPrestigeFragment.PlayerPrestige> playerPrestigeList = new ArrayList<>();
        playerPrestigeList.add(new EofGWPrestigeFragment.PlayerPrestige(R.string.WorldEndPrestige_RankingName_Kingdom, prestige.getKingdomeBonus(), prestige.getKingdomRank()));
        playerPrestigeList.add(new EofGWPrestigeFragment.PlayerPrestige(R.string.WorldEndPrestige_RankingName_Attacker, prestige.getAttackerBonus(), prestige.getAttackerRank()));
        playerPrestigeList.add(new EofGWPrestigeFragment.PlayerPrestige(R.string.WorldEndPrestige_RankingName_Defender, prestige.getDefenderBonus(), prestige.getDefenderRank()));
        playerPrestigeList.add(new EofGWPrestigeFragment.PlayerPrestige(R.string.WorldEndPrestige_RankingName_Population, prestige.getPopulationBonus(), prestige.getPopulationRank()));

        // The adapter is added to the merge adapter while still empty; its entries arrive through
        // the posted runnable.
        addAdapter(mEoGwPrestigeAdapter);

        // Posting delays setPrestiges until the list's message queue runs, after the current
        // layout work, on the UI thread; the final list is captured for that later call.
        mContentList.post(new Runnable() {
            @Override
            public void run() {
                mEoGwPrestigeAdapter.setPrestiges(playerPrestigeList);
            }
        });
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Read before the base inflation so that prestige is set whenever fillMergeAdapter
        // dereferences it.
        prestige = (RankingWorldEndStats.WorldEndStatsPrestige) getArguments().getSerializable(EXTRA_PRESTIGE_DATA);

        super.onInflateView(inflater, container, savedInstanceState);

        // On every layout change, the adapter receives the usable width, which is the width minus
        // horizontal padding; for example 1080 - 24 - 24 gives 1032 pixels for its columns.
        mContentList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int listWidth = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
                mEoGwPrestigeAdapter.onWidthChanged(listWidth);
            }
        });
    }

    /**
     * Intentionally empty: all shown data comes from the arguments.
     */
    @Override
    protected void startDataLoading()
    {

    }

    @Override
    protected void stopDataLoading()
    {

    }

    @Override
    protected void setContentDescription()
    {

    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing fragment; its type, bonus
     * and rank are set only in the constructor.
     */
    public class PlayerPrestige
    {

        private int type;
        private int bonus;
        private int rank;

        public PlayerPrestige(int type, int bonus, int rank)
        {
            this.type = type;
            this.bonus = bonus;
            this.rank = rank;
        }

        public int getRank()
        {
            return rank;
        }

        public int getBonus()
        {
            return bonus;
        }

        public int getType()
        {
            return type;
        }
    }

}
