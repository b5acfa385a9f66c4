/*
 * Shows one end-of-game player ranking, chosen by an integer type taken from the fragment
 * arguments. onCreate reads the type and a WorldEndStatsPlayersTop3 payload, and keeps only the
 * list that matches the type, and only if that list is non-empty. initContent then uses that state
 * to set a header icon and a bold centered title. If a list was kept, it also adds a separator and
 * an EoGKingdomRankingAdapter fed with the list and a per-type header icon. Types 0 to 3 select
 * population, off points, deff points and heroes, and the three private lookups map the same type
 * to an icon, a title key and a header icon.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.extensions.WorldEndStatsPlayersTop3;
import com.telvinex.traviankingdoms.ui.adapter.EoGKingdomRankingAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

/**
 * Player Ranking Fragment.
 */
public class EoGPlayerRankingFragment extends BaseMergeAdapterContentFragment {

    /**
     * Ranking type, expected to be 0 to 3 and read in onCreate; any other value makes the lookups
     * return their fallbacks.
     */
    private int rankingType = 0;

    /**
     * Stays null unless onCreate found a non-empty list for the type, which is how initContent
     * decides whether to build the list part.
     */
    private List playerList;

    @Override
    protected void initContent() {
        View content = inflater.inflate(R.layout.merge_kingdom_ranking, null);
        setContentView(content);

        ImageView typeImg = (ImageView) content.findViewById(R.id.image);
        int imageResId = -1;
        int stringResId = -1;
        if (rankingType > -1) {
            // icon and title for the ranking type
            imageResId = getTypeIconResId();
            stringResId = getTitleResId();

        }
        if (imageResId != 0) {
            typeImg.setImageResource(imageResId);

        }

        View vRankingType = inflater.inflate(R.layout.merge_cell_centered_text, null);
        addView(vRankingType);
        TextView tvRankingType = (TextView) vRankingType.findViewById(R.id.text);
        tvRankingType.setText(Loca.getString(stringResId));
        tvRankingType.setTypeface(tvRankingType.getTypeface(), Typeface.BOLD);

        // With no list, only the icon and the title are shown.
        if (playerList == null) {
            return;
        }

        if (playerList.size() > 0) {
            createListSeparator();
            EoGKingdomRankingAdapter adapter = new EoGKingdomRankingAdapter(getActivity());
            addListAdapter(adapter);
            // For type 1, this passes getOffPoints() with ic_attacker as the header icon.
            adapter.setRankings(playerList, getHeaderIconResId());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both argument keys must be present when this fragment is created.
        WorldEndStatsPlayersTop3 playerRanking = (WorldEndStatsPlayersTop3) getArguments().getSerializable("EXTRA_PLAYERRANKING_DATA");

        rankingType = getArguments().getInt("EXTRA_TYPE_RANKING");
        if (rankingType == 0) {
            if (playerRanking.getPopulation().size() > 0) {
                playerList = playerRanking.getPopulation();
            }
        } else if (rankingType == 1) {
            if (playerRanking.getOffPoints().size() > 0) {
                playerList = playerRanking.getOffPoints();
            }
        } else if (rankingType == 2) {
            if (playerRanking.getDeffPoints().size() > 0) {
                playerList = playerRanking.getDeffPoints();
            }
        } else if (rankingType == 3) {
            if (playerRanking.getHeroes().size() > 0) {
                playerList = playerRanking.getHeroes();
            }
        }
    }

    /**
     * Returns 0 for an unknown type, and initContent skips setting the image when it gets 0.
     */
    private int getTypeIconResId() {
        if (rankingType == 0)
            return R.drawable.ic_eow_population;
        if (rankingType == 1)
            return R.drawable.ic_eow_offpoints;
        if (rankingType == 2)
            return R.drawable.eow_treasures;
        if (rankingType == 3)
            return R.drawable.ic_eow_heroes;

        return 0;
    }

    /**
     * The fallback here is -1, unlike the 0 fallback of getTypeIconResId.
     */
    private int getTitleResId() {
        if (rankingType == 0)
            return 2131891408;
        if (rankingType == 1)
            return 2131891331;
        if (rankingType == 2)
            return 2131891431;
        if (rankingType == 3)
            return 2131891372;

        return -1;
    }

    private int getHeaderIconResId() {
        if (rankingType == 0)
            return R.drawable.ic_population;
        if (rankingType == 1)
            return R.drawable.ic_attacker;
        if (rankingType == 2)
            return R.drawable.ic_treasures;
        if (rankingType == 3)
            return R.drawable.ic_hero;

        return -1;
    }

}
