/*
 * Fills one row of a kingdom info list. The cell type fixed at construction picks both the label
 * written to the first text view and the kingdom stat written to the second. The divider and the
 * two text views are looked up in the row view on first use and then cached in fields. Passing
 * null stats sets only the label and leaves the value text as it was.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.RankingKingdomStats;
import com.telvinex.traviankingdoms.ui.adapter.KAMKingdomInfoAdapter;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

public class KAMKingdomInfoViewHolder
{
    /**
     * Set once in the constructor; both switches in updateWithKingdomStats branch on it.
     */
    KAMKingdomInfoAdapter.KAMKingdomInfoCellType mCellType;
    View mView;
    View mDivider;
    TextView mTextView1, mTextView2;

    public KAMKingdomInfoViewHolder(View parentView, KAMKingdomInfoAdapter.KAMKingdomInfoCellType cellType)
    {
        mView = parentView;
        mCellType = cellType;
    }

    /**
     * The first call searches the row view and stores the result, so later calls reuse the cached
     * view without another lookup.
     */
    public View getDivider()
    {
        if (mDivider == null)
            mDivider = ButterKnife.findById(mView, R.id.cell_society_kingdom_divider);
        return mDivider;
    }

    public TextView getTextView1()
    {
        if (mTextView1 == null)
            mTextView1 = (TextView) ButterKnife.findById(mView, R.id.textView1);
        return mTextView1;
    }

    public TextView getTextView2()
    {
        if (mTextView2 == null)
            mTextView2 = (TextView) ButterKnife.findById(mView, R.id.textView2);
        return mTextView2;
    }

    public void updateWithKingdomStats(RankingKingdomStats kingdomStats)
    {
        // The label is written before the null check, so a row gets its header text even when no
        // stats are available.
        switch (mCellType) {
            case CELL_RANK:
                // Only the rank row hides its divider.
                getDivider().setVisibility(View.GONE);
                getTextView1().setText(R.string.TableHeader_Rank);
                break;

            case CELL_VICTORYPOINTS:
                getTextView1().setText(R.string.Tab_VictoryPoints);
                break;

            case CELL_MEMBERS:
                getTextView1().setText(R.string.TableHeader_Members);
                break;

            case CELL_TREASURES:
                getTextView1().setText(R.string.TableHeader_Treasures);
                break;
        }

        // With null stats the second text view is not touched and keeps its previous text.
        if (kingdomStats != null) {
            String unknownValue = "?";

            switch (mCellType)
            {
                case CELL_RANK :
                    // ranks are zero-based, display them one-based
                    getTextView2().setText((kingdomStats.getRank() != null) ? TravianNumberFormat.Format_1.format(kingdomStats.getRank().intValue() + 1) : unknownValue);
                    break;
                case CELL_VICTORYPOINTS :
                    // In each value case a null stat is shown as the "?" placeholder instead of a
                    // number.
                    getTextView2().setText((kingdomStats.getVictoryPoints() != null) ? TravianNumberFormat.Format_1.format(kingdomStats.getVictoryPoints()) : unknownValue);
                    break;
                case CELL_MEMBERS:
                    getTextView2().setText((kingdomStats.getMembers() != null) ? TravianNumberFormat.Format_1.format(kingdomStats.getMembers()) : unknownValue);
                    break;
                case CELL_TREASURES:
                    getTextView2().setText((kingdomStats.getTreasures() != null) ? TravianNumberFormat.Format_1.format(kingdomStats.getTreasures()) : unknownValue);
                    break;
            }
        }
    }
}
