/*
 * Fills one labelled cell of a kingdom statistics panel, where the cell type given at construction
 * picks both the title and which PlayerKingdomStats value is shown. bind sets the title first and
 * then, only when stats are present, writes the value. Area, population and treasures show a score
 * and a one-based rank through one shared localized template. Villages and governors show a plain
 * count. The views are found lazily from the root view and cached.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.PlayerKingdomStats;
import com.telvinex.traviankingdoms.ui.adapter.KingdomInfoAdapter;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class KingdomInfoViewHolder {

    TextView titleView;
    TextView valueView;

    View rootView;
    View cellView;

    /**
     * Fixed for the holder's lifetime, so one holder always renders the same kind of statistic,
     * and both switches in bind branch on it.
     */
    KingdomInfoAdapter.KingdomInfoCellType cellType;

    public KingdomInfoViewHolder(View rootView, KingdomInfoAdapter.KingdomInfoCellType cellType) {
        this.rootView = rootView;
        this.cellType = cellType;
    }

    /**
     * Same lazy lookup as the other getters: the view is found once under rootView and then reused
     * from the field.
     */
    public View getCellView() {
        if (cellView == null)
            cellView = ButterKnife.findById(rootView, R.id.cellView);
        return cellView;
    }

    public TextView getTitleView() {
        if (titleView == null)
            titleView = ButterKnife.findById(rootView, R.id.title);
        return titleView;
    }

    public TextView getValueView() {
        if (valueView == null)
            valueView = ButterKnife.findById(rootView, R.id.value);
        return valueView;
    }

    public void bind(PlayerKingdomStats playerKingdomStats) {

        // The title is written before the null check, so a cell still shows its label while stats
        // are not available yet.
        switch (cellType) {
            case CELL_AREA:
                getTitleView().setText(R.string.Apollo_CommonTerm_Area);
                break;
            case CELL_POPULATION:
                getTitleView().setText(R.string.Apollo_CommonTerm_Population);
                break;
            case CELL_TREASURES:
                getTitleView().setText(R.string.Apollo_CommonTerm_Treasures);
                break;
            case CELL_VILLAGES:
                getTitleView().setText(R.string.Apollo_CommonTerm_Villages);
                break;
            case CELL_GOVERNORS:
                // The governors cell hides the view with id cellView on every bind, and nothing in
                // this class sets it visible again.
                getCellView().setVisibility(View.GONE);
                getTitleView().setText(R.string.Apollo_HeroPage_Governors);
                break;
        }

        // Without stats the value view is left as it was, keeping any earlier text.
        if (playerKingdomStats == null) return;

        switch (cellType) {
            case CELL_AREA:

                PlayerKingdomStats.KingdomStat kingdomStat = playerKingdomStats.getTerritory();
                // If getTerritory returns null, the defaults show score 0 and rank 1. Otherwise
                // the zero-based rank is shifted up by one, so a server rank of 4 is displayed as
                // 5.
                String titaniumScore = TravianNumberFormat.Format.format(0L), titaniumRank = TravianNumberFormat.Format.format(1);
                if (kingdomStat != null) {
                    titaniumScore = TravianNumberFormat.Format.format(kingdomStat.score.longValue());
                    titaniumRank = TravianNumberFormat.Format.format(kingdomStat.rank.intValue() + 1);
                }
                // Loca.getString takes placeholder name and value pairs, so "score" and "rank"
                // fill the named slots of the template that all three ranked cells share.
                getValueView().setText(Loca.getString(R.string.Apollo_AllyPage_KingdomIntroductionStats_Rank_Score_Text_AAA_NNNN,
                        "score", titaniumScore, "rank", titaniumRank));
                break;
            case CELL_POPULATION:

                // This reuses the kingdomStat variable declared in the CELL_AREA case, since all
                // cases of a switch share one scope; it must be assigned here before use.
                kingdomStat = playerKingdomStats.getPopulation();
                // Same defaults as the area cell, applied when getPopulation returns null: score 0
                // and displayed rank 1.
                String aluminiumScore = TravianNumberFormat.Format.format(0L), aluminiumRank = TravianNumberFormat.Format.format(1);
                if (kingdomStat != null) {
                    aluminiumScore = TravianNumberFormat.Format.format(kingdomStat.score.longValue());
                    aluminiumRank = TravianNumberFormat.Format.format(kingdomStat.rank.intValue() + 1);
                }
                getValueView().setText(Loca.getString(R.string.Apollo_AllyPage_KingdomIntroductionStats_Rank_Score_Text_AAA_NNNN,
                        "score", aluminiumScore, "rank", aluminiumRank));
                break;
            case CELL_TREASURES:

                kingdomStat = playerKingdomStats.getTreasures();
                // Treasures use the same defaults and the same plus-one rank shift as the other
                // two ranked cells.
                String emeraldScore = TravianNumberFormat.Format.format(0L), emeraldRank = TravianNumberFormat.Format.format(1);
                if (kingdomStat != null) {
                    emeraldScore = TravianNumberFormat.Format.format(kingdomStat.score.longValue());
                    emeraldRank = TravianNumberFormat.Format.format(kingdomStat.rank.intValue() + 1);
                }
                getValueView().setText(Loca.getString(R.string.Apollo_AllyPage_KingdomIntroductionStats_Rank_Score_Text_AAA_NNNN,
                        "score", emeraldScore, "rank", emeraldRank));
                break;
            case CELL_VILLAGES:
                // Villages and governors have no rank, only a count formatted with Format_1, and a
                // null count shows "?".
                getValueView().setText(playerKingdomStats.getVillages() != null ?
                        TravianNumberFormat.Format_1.format(playerKingdomStats.getVillages()) : "?");
                break;
            case CELL_GOVERNORS:
                getValueView().setText(playerKingdomStats.getGovernorCount() != null ?
                        TravianNumberFormat.Format_1.format(playerKingdomStats.getGovernorCount()) : "?");
                break;
        }
    }
}
