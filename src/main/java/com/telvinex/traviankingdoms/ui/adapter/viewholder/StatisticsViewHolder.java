/*
 * Shows one ranking entry as a numbered header above a four-cell info table, with the layout
 * chosen by ranking type and subtype. bind either shows the loading view for a null ranking or
 * hands off to one private binder. Each binder sets the icons for its columns, writes the rank
 * counted from one into the header and formats each value that is present. Null fields are
 * skipped, so their cells keep whatever text they had before. setColumnIcon and setColumnText pass
 * straight through to the table.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.CellStatisticsBinding;
import com.telvinex.traviankingdoms.model.enums.RankingSubType;
import com.telvinex.traviankingdoms.model.enums.RankingType;
import com.telvinex.traviankingdoms.model.gen.Ranking;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class StatisticsViewHolder {

    private final TravianInfoTable infoTable;
    private final View emptyView;
    private final ContentBoxView contentBox;

    public StatisticsViewHolder(CellStatisticsBinding binding) {
        infoTable = binding.infoTable;
        // The binding's loading bar serves as the view shown in place of the table when there is
        // no ranking.
        emptyView = binding.loadingBar;
        contentBox = binding.statisticsContent;
    }

    /**
     * Kingdom off, def or victory points: name, points and member count. The rank is counted from
     * zero, so rank 0 shows the header "1.".
     */
    private void bindKingdomMembers(Ranking ranking) {
        setColumnIcon(0, R.drawable.ic_kingdom_small);
        setColumnIcon(1, R.drawable.ic_fav);
        setColumnIcon(2, R.drawable.ic_player);
        
        if (ranking.getRank() != null) {
            contentBox.setHeader((ranking.getRank().intValue() + 1) + ".");
        }
        if (ranking.getName() != null) {
            setColumnText(0, ranking.getName());
        }
        if (ranking.getPoints() != null) {
            setColumnText(1, TravianNumberFormat.Format_3.format(ranking.getPoints()));
        }
        if (ranking.getMembersCount() != null) {
            setColumnText(2, TravianNumberFormat.Format_3.format(ranking.getMembersCount()));
        }
    }

    /**
     * Kingdom population: name, points in the population column, and village count. It is built
     * like size and treasures, and only the second icon differs.
     */
    private void bindKingdomPopulation(Ranking ranking) {
        setColumnIcon(0, R.drawable.ic_kingdom_small);
        setColumnIcon(1, R.drawable.ic_population);
        setColumnIcon(2, R.drawable.ic_village);
        
        if (ranking.getRank() != null) {
            contentBox.setHeader((ranking.getRank().intValue() + 1) + ".");
        }
        if (ranking.getName() != null) {
            setColumnText(0, ranking.getName());
        }
        if (ranking.getPoints() != null) {
            setColumnText(1, TravianNumberFormat.Format_3.format(ranking.getPoints()));
        }
        if (ranking.getVillage() != null) {
            setColumnText(2, TravianNumberFormat.Format_3.format(ranking.getVillage()));
        }
    }

    /**
     * Kingdom size: the points value fills the area column.
     */
    private void bindKingdomSize(Ranking ranking) {
        setColumnIcon(0, R.drawable.ic_kingdom_small);
        setColumnIcon(1, R.drawable.ic_area);
        setColumnIcon(2, R.drawable.ic_village);
        
        if (ranking.getRank() != null) {
            contentBox.setHeader((ranking.getRank().intValue() + 1) + ".");
        }
        if (ranking.getName() != null) {
            setColumnText(0, ranking.getName());
        }
        if (ranking.getPoints() != null) {
            setColumnText(1, TravianNumberFormat.Format_3.format(ranking.getPoints()));
        }
        if (ranking.getVillage() != null) {
            setColumnText(2, TravianNumberFormat.Format_3.format(ranking.getVillage()));
        }
    }

    /**
     * Kingdom treasures: the points value fills the treasures column.
     */
    private void bindKingdomTreasures(Ranking ranking) {
        setColumnIcon(0, R.drawable.ic_kingdom_small);
        setColumnIcon(1, R.drawable.ic_treasures);
        setColumnIcon(2, R.drawable.ic_village);
        
        if (ranking.getRank() != null) {
            contentBox.setHeader((ranking.getRank().intValue() + 1) + ".");
        }
        if (ranking.getName() != null) {
            setColumnText(0, ranking.getName());
        }
        if (ranking.getPoints() != null) {
            setColumnText(1, TravianNumberFormat.Format_3.format(ranking.getPoints()));
        }
        if (ranking.getVillage() != null) {
            setColumnText(2, TravianNumberFormat.Format_3.format(ranking.getVillage()));
        }
    }

    /**
     * Heroes show level and experience points. Cell 3 gets icon 0 and empty text, and bind also
     * hides it for this subtype.
     */
    private void bindPlayerHeroes(Ranking ranking) {
        setColumnIcon(0, R.drawable.ic_player);
        setColumnIcon(1, R.drawable.ic_level);
        setColumnIcon(2, R.drawable.ic_experience);
        setColumnIcon(3, 0);
        
        if (ranking.getRank() != null) {
            contentBox.setHeader((ranking.getRank().intValue() + 1) + ".");
        }
        if (ranking.getPlayerName() != null) {
            setColumnText(0, ranking.getPlayerName());
        }
        if (ranking.getLevel() != null) {
            setColumnText(1, TravianNumberFormat.Format_3.format(ranking.getLevel()));
        }
        if (ranking.getPoints() != null) {
            setColumnText(2, TravianNumberFormat.Format_3.format(ranking.getPoints()));
        }
        setColumnText(3, "");
    }

    /**
     * Player off or def points: population, villages and points. Population is written with plain
     * toString, while the other numbers use Format_3.
     */
    private void bindPlayerPoints(Ranking ranking) {
        setColumnIcon(0, R.drawable.ic_player);
        setColumnIcon(1, R.drawable.ic_population);
        setColumnIcon(2, R.drawable.ic_village);
        setColumnIcon(3, R.drawable.ic_fav);
        
        if (ranking.getRank() != null) {
            contentBox.setHeader((ranking.getRank().intValue() + 1) + ".");
        }
        if (ranking.getPlayerName() != null) {
            setColumnText(0, ranking.getPlayerName());
        }
        if (ranking.getPopulation() != null) {
            setColumnText(1, ranking.getPopulation().toString());
        }
        if (ranking.getVillage() != null) {
            setColumnText(2, TravianNumberFormat.Format_3.format(ranking.getVillage()));
        }
        if (ranking.getPoints() != null) {
            setColumnText(3, TravianNumberFormat.Format_3.format(ranking.getPoints()));
        }
    }

    private void bindPlayerPopulation(Ranking ranking) {
        setColumnIcon(0, R.drawable.ic_player);
        setColumnIcon(1, R.drawable.ic_kingdom_small);
        setColumnIcon(2, R.drawable.ic_population);
        setColumnIcon(3, R.drawable.ic_village);

        if (ranking.getRank() != null) {
            // This subtype passes the rank counted from one, under the argument name "value", into
            // a localized template instead of the plain "N." header.
            contentBox.setHeader(Loca.getString(R.string.lbs_ranking_text_rank_length_7fe293950f2b, new Object[]{"value", String.valueOf(ranking.getRank().intValue() + 1)}));
        }
        if (ranking.getPlayerName() != null) {
            setColumnText(0, ranking.getPlayerName());
        }
        // The kingdom tag is shown only when both the id and the tag are present. Otherwise the
        // localized no-alliance text is shown, so cell 1 is always written.
        if (ranking.getKingdomId() != null && ranking.getKingdomTag() != null) {
            setColumnText(1, ranking.getKingdomTag());
        } else {
            setColumnText(1, Loca.getString(R.string.lbs_no_alliance_8f6f6b93ab36));
        }
        if (ranking.getPopulation() != null) {
            setColumnText(2, TravianNumberFormat.Format_3.format(ranking.getPopulation()));
        }
        if (ranking.getVillage() != null) {
            setColumnText(3, TravianNumberFormat.Format_3.format(ranking.getVillage()));
        }
    }

    /**
     * Village population: village name, owning player, points in the population column, and
     * coordinates written with toString.
     */
    private void bindVillagePopulation(Ranking ranking) {
        setColumnIcon(0, R.drawable.ic_village);
        setColumnIcon(1, R.drawable.ic_player);
        setColumnIcon(2, R.drawable.ic_population);
        setColumnIcon(3, R.drawable.ic_coordinates);

        if (ranking.getRank() != null) {
            contentBox.setHeader((ranking.getRank().intValue() + 1) + ".");
        }
        if (ranking.getName() != null) {
            setColumnText(0, ranking.getName());
        }
        if (ranking.getPlayerName() != null) {
            setColumnText(1, ranking.getPlayerName());
        }
        if (ranking.getPoints() != null) {
            setColumnText(2, TravianNumberFormat.Format_3.format(ranking.getPoints()));
        }
        if (ranking.getCoordinates() != null) {
            setColumnText(3, ranking.getCoordinates().toString());
        }
    }

    public void setColumnIcon(int columnIndex, int drawableRes) {
        infoTable.setCellIcon(columnIndex, drawableRes);
    }
    public void setColumnText(int columnIndex, String text) {
        infoTable.setCellText(columnIndex, text);
    }

    public void bind(RankingType rankingType, RankingSubType rankingSubType, Ranking ranking) {
        // A null ranking shows the loading bar, hides the table and returns before any cell is
        // touched.
        if (ranking == null) {
            emptyView.setVisibility(View.VISIBLE);
            infoTable.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        infoTable.setVisibility(View.VISIBLE);
        // The heroes subtype and all kingdom rankings hide the fourth cell. Every other subtype
        // leaves it visible.
        infoTable.setCellVisible(3, rankingSubType != RankingSubType.HEROES && rankingType != RankingType.KINGDOM);

        // A subtype that is not listed for its type matches no case, so the table stays visible
        // with its earlier contents.
        if (rankingType == RankingType.PLAYER) {
            switch (rankingSubType) {
                case OFF_POINTS:
                case DEF_POINTS:
                    bindPlayerPoints(ranking);
                    break;
                case POPULATION:
                    bindPlayerPopulation(ranking);
                    break;
                case HEROES:
                    bindPlayerHeroes(ranking);
                    break;
            }
        } else if (rankingType == RankingType.VILLAGE) {
            switch (rankingSubType) {
                case POPULATION:
                    bindVillagePopulation(ranking);
                    break;
            }
        } else if (rankingType == RankingType.KINGDOM) {
            switch (rankingSubType) {
                // Off, def and victory points all use the member-count layout.
                case OFF_POINTS:
                case DEF_POINTS:
                case VICTORY_POINTS:
                    bindKingdomMembers(ranking);
                    break;
                case TREASURES:
                    bindKingdomTreasures(ranking);
                    break;
                case SIZE:
                    bindKingdomSize(ranking);
                    break;
                case POPULATION:
                    bindKingdomPopulation(ranking);
                    break;
            }
        }
    }

}
