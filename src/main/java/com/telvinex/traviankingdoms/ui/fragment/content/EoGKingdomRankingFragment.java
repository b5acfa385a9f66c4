/*
 * Shows one end-of-game kingdom top-3 ranking. onCreate reads the ranking type (0, 1 or 2) and the
 * matching list from the fragment arguments. initContent then builds a header image, a bold title
 * and the list rows, choosing icons and the title by that type.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.extensions.WorldEndStatsKingdomTop3;
import com.telvinex.traviankingdoms.ui.adapter.EoGKingdomRankingAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class EoGKingdomRankingFragment extends BaseMergeAdapterContentFragment {

    /**
     * Stays null when the type is not 0, 1 or 2, or when the chosen list is empty. initContent
     * then shows only the header and title.
     */
    private List rankingList;

    private int rankingType = 0;

    /**
     * Unknown types return 0, which initContent treats as "no image".
     */
    private int getLargeIconResId() {
        int resId = 0;
        if (rankingType == 0) {
            resId = R.drawable.eow_treasures;
        } else if (rankingType == 1) {
            resId = R.drawable.ic_eow_population;
        } else if (rankingType == 2) {
            resId = R.drawable.eow_size;
        }
        return resId;
    }

    /**
     * For example, a rankingType of 1 gives R.string.S6F, which becomes the title text.
     */
    private int getTitleResId() {
        int resId = -1;
        if (rankingType == 0) {
            resId = R.string.S64;
        } else if (rankingType == 1) {
            resId = R.string.S6F;
        } else if (rankingType == 2) {
            resId = R.string.S69;
        }
        return resId;
    }

    private int getSmallIconResId() {
        int resId = -1;
        if (rankingType == 0) {
            resId = R.drawable.ic_treasures;
        } else if (rankingType == 1) {
            resId = R.drawable.ic_population;
        } else if (rankingType == 2) {
            resId = R.drawable.ic_area;
        }
        return resId;
    }

    /**
     * Relies on onCreate having already set rankingType and rankingList.
     */
    @Override
    protected void initContent() {
        View v = inflater.inflate(R.layout.merge_kingdom_ranking, null);
        setContentView(v);

        ImageView imageView = (ImageView) v.findViewById(R.id.image);

        int resId = -1;
        int titleId = -1;
        if (rankingType > -1) {
            resId = getLargeIconResId();
            titleId = getTitleResId();
        }
        if (resId != 0) {
            imageView.setImageResource(resId);
        }

        v = inflater.inflate(R.layout.merge_cell_centered_text, null);
        addView(v);

        TextView rankingTitle = ((TextView) v.findViewById(R.id.text));
        rankingTitle.setText(Loca.getString(titleId));
        rankingTitle.setTypeface(rankingTitle.getTypeface(), Typeface.BOLD);

        // The list part is skipped when there is no data, leaving the header and title.
        if (rankingList == null) {
            return;
        }

        if (rankingList.size() > 0) {
            createListSeparator();

            EoGKingdomRankingAdapter adapter = new EoGKingdomRankingAdapter(getActivity());
            addListAdapter(adapter);
            // The small icon matching the ranking type is passed to every row.
            adapter.setRankings(rankingList, getSmallIconResId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments holding both keys and a non-null kingdomTop3. The type picks which of
        // its three lists is used.
        WorldEndStatsKingdomTop3 kingdomTop3 = (WorldEndStatsKingdomTop3)getArguments().getSerializable("EXTRA_KINGDOMRANKING_DATA");
        rankingType = getArguments().getInt("EXTRA_TYPE_RANKING");

        if (rankingType == 0) {
            if (kingdomTop3.getTreasures().size() > 0) {
                rankingList = kingdomTop3.getTreasures();
            }
        } else if (rankingType == 1) {
            if (kingdomTop3.getPopulation().size() > 0) {
                rankingList = kingdomTop3.getPopulation();
            }
        } else if (rankingType == 2) {
            if (kingdomTop3.getSize().size() > 0) {
                rankingList = kingdomTop3.getSize();
            }
        }
    }
}
