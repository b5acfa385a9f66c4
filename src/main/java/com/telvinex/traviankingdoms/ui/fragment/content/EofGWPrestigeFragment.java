/*
 * Shows a player's end-of-game prestige breakdown from a GetWorldEndStatsResponse.Prestige passed
 * in the fragment arguments. onCreate stores the payload, and initContent fills a summary header
 * with totals. It then adds one cell for the ww prestige and rank, and attaches a two-column
 * EoGwPrestigeAdapter that later receives four PlayerPrestige rows. onViewCreated makes the
 * adapter learn the list's inner width on every layout change.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndStatsResponse;
import com.telvinex.traviankingdoms.ui.adapter.EoGwPrestigeAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays the "end of game" prestige results for a player.
 *
 */
public class EofGWPrestigeFragment extends BaseMergeAdapterContentFragment {

    /**
     * Used by initContent, by the posted row update and by the layout listener.
     */
    private EoGwPrestigeAdapter adapter;
    private GetWorldEndStatsResponse.Prestige prestige;

    @Override
    protected void initContent() {
        adapter = new EoGwPrestigeAdapter(getActivity());
        adapter.setItemSize(getResources().getDimensionPixelOffset(R.dimen.grid_item_prestige));
        adapter.setShowSeparators(true);
        adapter.setColumns(2);
        View content = inflater.inflate(R.layout.merge_eogw_prestige, null);
        setContentView(content);

        // Sums five prestige parts including ww, e.g. 10 + 20 + 5 + 15 + 50 = 100; with a weekly
        // prestige of 40, the bonus label shows "+100" and the total shows 140.
        int totalPrestige = prestige.getAttackerPrestige() + prestige.getDefenderPrestige() + prestige.getKingdomPrestige() + prestige.getPopulationPrestige() + prestige.getWwPrestige();
        // The four bonuses exclude ww and are truncated once, after summing, so with fractional
        // values this can differ from the per-row values below: 1.5 + 1.5 gives 3 here but 1 + 1
        // in the rows.
        int totalPrestigeBonus = (int) (prestige.getAttackerBonus() + prestige.getDefenderBonus() + prestige.getKingdomBonus() + prestige.getPopulationBonus());
        ((TextView) content.findViewById(R.id.tv_congratulationText)).setText(Loca.getSpannableString(2131891967,"prestige", totalPrestige, "serverName", prestige.getServerName()));
        ((TextView) content.findViewById(R.id.weekly_tv_prestige)).setText(String.valueOf(prestige.getWeeklyPrestige()));
        ((TextView) content.findViewById(R.id.tv_bonus)).setText("+" + totalPrestige);
        ((TextView) content.findViewById(R.id.tv_totalpoints)).setText(String.valueOf(totalPrestige + prestige.getWeeklyPrestige()));
        ((TextView) content.findViewById(R.id.tv_lbl_totalpoints)).setText(Loca.getSpannableString(2131891984, "prestige", totalPrestigeBonus));

        createSeparator();

        // The ww result gets its own full-width cell outside the adapter, given LinearLayout
        // params with weight 1.
        View wwPrestige = inflater.inflate(R.layout.cell_prestige, null);
        wwPrestige.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        addView(wwPrestige);
        ((TextView) wwPrestige.findViewById(R.id.tv_prestige_type)).setText(Loca.getString(2131891975));
        ((TextView) wwPrestige.findViewById(R.id.tv_lbl_bonus)).setText(Loca.getString(2131891966) + prestige.getWwPrestige());
        ((TextView) wwPrestige.findViewById(R.id.tv_prestige_rank)).setText(String.valueOf(prestige.getWwRank()));

        createListSeparator();

        // The adapter receives the rows in this order: kingdom, attacker, defender, population.
        final List prestigeList = new ArrayList<>();
        prestigeList.add(new PlayerPrestige(2131891973, (int) prestige.getKingdomBonus(), prestige.getKingdomRank()));
        prestigeList.add(new PlayerPrestige(2131891971, (int) prestige.getAttackerBonus(), prestige.getAttackerRank()));
        prestigeList.add(new PlayerPrestige(2131891972,(int) prestige.getDefenderBonus(), prestige.getDefenderRank()));
        prestigeList.add(new PlayerPrestige(2131891974,(int) prestige.getPopulationBonus(), prestige.getPopulationRank()));

        addListAdapter(adapter);
        // The rows go over in a runnable queued on the list view, so they reach the adapter only
        // after addListAdapter has run and initContent has returned.
        expandableListView.post(() -> setPlayerPrestigeList(prestigeList));

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContent reads this field, so it must be set before the content is built.
        this.prestige = (GetWorldEndStatsResponse.Prestige) getArguments().getSerializable("EXTRA_PRESTIGE_DATA");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every layout change re-sends the width, so the adapter stays updated whenever the list
        // is resized.
        expandableListView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateItemWidth(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

    }

    private void setPlayerPrestigeList(List prestigeList) {
        adapter.setPrestiges(prestigeList);
    }

    /**
     * Only the view's own width and padding are used; a width of 720 with 16 px of padding on each
     * side gives 688.
     */
    private void updateItemWidth(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // pass the list's inner width to the adapter
        adapter.onWidthChanged(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
    }


    /**
     * Plain holder for one adapter row: a title key, a bonus already truncated to int, and a rank,
     * all set only through the constructor.
     */
    public static class PlayerPrestige {

        private int titleResId;
        private int bonus;
        private int rank;

        public PlayerPrestige(int titleResId,int bonus, int rank) {
            this.titleResId = titleResId;
            this.bonus = bonus;
            this.rank = rank;
        }

        public int getBonus() {
            return bonus;
        }

        public int getRank() {
            return rank;
        }

        public int getTitleResId() {
            return titleResId;
        }
    }


}
