/*
 * Fills one row of the king info list from two sources. The rank comes from the ranking entry,
 * while villages, population and tribe come from the player object. The cell type given at
 * construction selects the label and which value is shown. Views are found in the row on first
 * access and cached. If both sources are null, only the label is set.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.responses.RankingPlayerRank;
import com.telvinex.traviankingdoms.ui.adapter.KingInfoAdapter;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class KingInfoViewHolder {
    KingInfoAdapter.KingInfoCellType mCellType;
    View mView;
    View mDivider;
    TextView mLabel, mValue;

    public KingInfoViewHolder(View parentView, KingInfoAdapter.KingInfoCellType cellType) {
        mView = parentView;
        mCellType = cellType;
    }

    public View getDivider() {
        if (mDivider == null)
            mDivider = ButterKnife.findById(mView, R.id.cell_society_kingdom_divider);
        return mDivider;
    }

    public TextView getLabel() {
        if (mLabel == null)
            mLabel = (TextView) ButterKnife.findById(mView, R.id.king_attribute_label);
        return mLabel;
    }

    public TextView getValue() {
        if (mValue == null)
            mValue = (TextView) ButterKnife.findById(mView, R.id.king_attribute_value);
        return mValue;
    }

    public void updateWithKingInfo(Player kingPlayer, RankingPlayerRank rankingPlayerRank) {
        switch (mCellType) {
            case CELL_RANK:
                getDivider().setVisibility(View.GONE);
                getLabel().setText(R.string.TableHeader_Rank);
                break;

            case CELL_VILLAGES:
                getLabel().setText(R.string.TableHeader_Villages);
                break;

            case CELL_POPULATION:
                getLabel().setText(R.string.TableHeader_Population);
                break;

            case CELL_TRIBE:
                getLabel().setText(R.string.TableHeader_Tribe);
                break;

            // Cell types other than these four get no label here and no value below.
            default:
                break;
        }

        // The block runs when either source is present, so each case checks again for the source
        // it needs.
        if (kingPlayer != null || rankingPlayerRank != null) {
            String unknownValue = "?";

            switch (mCellType) {
                // The rank falls back to "?" both when the ranking entry is missing and when its
                // rank is null. A stored rank of 0 is formatted as 1.
                case CELL_RANK:
                    // ranks are zero-based, display them one-based
                    getValue().setText(rankingPlayerRank != null ?
                            (rankingPlayerRank.getRank() != null ? TravianNumberFormat.Format_1.format(rankingPlayerRank.getRank().intValue() + 1) : unknownValue) : unknownValue);
                    break;

                case CELL_VILLAGES:
                    // When the player is null, the villages value is left unchanged instead of
                    // being set to "?".
                    if (kingPlayer != null) {
                        // The count is the size of the player's village collection, so getVillages
                        // must return a non-null collection.
                        Integer villageCount = kingPlayer.getVillages().size();
                        getValue().setText(villageCount != null ? TravianNumberFormat.Format_1.format(villageCount) : unknownValue);
                    }
                    break;

                case CELL_POPULATION:
                    // With no kingPlayer the population shows "?", not 0.
                    Long population = kingPlayer != null ? (long) kingPlayer.getPopulation() : null;
                    // Population goes through String.valueOf instead of the Format_1 formatting
                    // that the other numeric cells use.
                    getValue().setText((population != null) ? String.valueOf(population) : unknownValue);
                    break;

                case CELL_TRIBE:
                    // The tribe id is turned into display text through Loca.
                    getValue().setText(kingPlayer != null ? Loca.getTribeName(kingPlayer.getTribeId()) : unknownValue);
                    break;
            }
        }
    }
}
