/*
 * Shows one end-of-game player top list, chosen by the EXTRA_TYPE_RANKING argument: 0 for
 * population, 1 for offPoints, 2 for deffPoints, 3 for heroes. onInflateView picks the list from
 * the serialized top-3 player stats before base inflation. fillMergeAdapter then adds a header
 * image, a bold title and, for a picked list, rows through EoGKingdomRankingAdapter. Three helpers
 * turn the same type into the header drawable, title string and row icon.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndStats;
import com.telvinex.traviankingdoms.ui.adapter.EoGKingdomRankingAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

/**
 * <pre>
 * <b>EndOfGame PlayerRanking</b>
 * </pre>
 */
public class EoGPlayerRankingFragment extends BaseMergeAdapterCardFragment {

    /*-----------------------------------------------------------------------------------------------------------------
    *   Constants
    *----------------------------------------------------------------------------------------------------------------*/
    public static final String EXTRA_PLAYERRANKING_DATA = "EXTRA_PLAYERRANKING_DATA";
    public static final String EXTRA_TYPE_RANKING = "EXTRA_TYPE_RANKING";

    /*-----------------------------------------------------------------------------------------------------------------
    *   Members
    *----------------------------------------------------------------------------------------------------------------*/
    private List<Collections.RankingModel> mStatsPlayerRanking;
    /**
     * The kingdom ranking adapter is reused for player rows.
     */
    private EoGKingdomRankingAdapter mEoGWPlayerRankingAdapter;
    /**
     * Replaced from the arguments; a missing extra reads as 0, which selects population.
     */
    private int mRankingType = 0;

    /*-----------------------------------------------------------------------------------------------------------------
    *   Lifecycle
    *----------------------------------------------------------------------------------------------------------------*/
    @Override
    protected void startDataLoading() {
        // no loading
    }

    @Override
    protected void stopDataLoading() {
        // no loading
    }

    @Override
    public void onInflateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The arguments and the stats object must both be present, since every branch dereferences
        // them.
        RankingWorldEndStats.WorldEndStatsPlayersTop3 mStatsKingdomRankingS = (RankingWorldEndStats.WorldEndStatsPlayersTop3) getArguments().getSerializable(EXTRA_PLAYERRANKING_DATA);
        mRankingType = getArguments().getInt(EXTRA_TYPE_RANKING);

        if (mRankingType == 0) {
            // Empty lists are not stored, which makes fillMergeAdapter end after the title.
            if (mStatsKingdomRankingS.getPopulation().size() > 0){
                mStatsPlayerRanking = mStatsKingdomRankingS.getPopulation();
            }
        }
        else if (mRankingType == 1){
            if (mStatsKingdomRankingS.getOffPoints().size() > 0){
                mStatsPlayerRanking = mStatsKingdomRankingS.getOffPoints();
            }
        }
        else if (mRankingType == 2){
            if (mStatsKingdomRankingS.getDeffPoints().size() > 0){
                mStatsPlayerRanking = mStatsKingdomRankingS.getDeffPoints();
            }
        }
        else if (mRankingType == 3){
            if (mStatsKingdomRankingS.getHeroes().size() > 0){
                mStatsPlayerRanking = mStatsKingdomRankingS.getHeroes();
            }
        }
        // super runs after the fields are set so the base class sees the chosen list and type.
        super.onInflateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void fillMergeAdapter() {
        mEoGWPlayerRankingAdapter = new EoGKingdomRankingAdapter(getActivity());

        View view;
        view = mInflater.inflate(R.layout.merge_kingdom_ranking, null);
        addHeaderView(view);

        ImageView image = (ImageView) view.findViewById(R.id.image);

        int resid = -1;
        int resIdText = -1;
        // A negative type leaves both ids at -1 and skips the helpers.
        if (mRankingType > -1) {
            resid = getHeaderResId();
            resIdText = getHeaderTextId();
        }

        // A type above 3 makes getHeaderResId return 0, and the layout's image stays.
        if (resid != 0) {
            image.setImageResource(resid);
        }

        view = mInflater.inflate(R.layout.merge_cell_centered_text, null);
        addView(view);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(Loca.getString(resIdText));
        text.setTypeface(text.getTypeface(), Typeface.BOLD);

        // Null means the type had no entries or was not one of 0–3.
        if (mStatsPlayerRanking == null) {
            return;
        }

        // The separator and rows are added only for a list with at least one entry; one icon for
        // the whole list goes to the adapter with it.
        if (mStatsPlayerRanking.size() > 0) {
            addListSeparator();
            addAdapter(mEoGWPlayerRankingAdapter);
            mEoGWPlayerRankingAdapter.setRankingData(mStatsPlayerRanking, getListDrawable());
        }
    }

    /**
     * Maps types 0 to 3 to the population, offpoints, treasures and heroes header drawables; other
     * values give 0.
     */
    private int getHeaderResId() {
        int resid = 0;
        if (mRankingType == 0) {
            resid = R.drawable.ic_eow_population;
        }
        else if (mRankingType == 1) {
            resid = R.drawable.ic_eow_offpoints;
        }
        else if (mRankingType == 2) {
            resid = R.drawable.eow_treasures;
        }
        else if (mRankingType == 3) {
            resid = R.drawable.ic_eow_heroes;
        }
        return resid;
    }
    /**
     * Title strings in the same order: population, attacker, treasures and heroes, or -1 for other
     * values.
     */
    private int getHeaderTextId() {
        int resid = -1;
        if (mRankingType == 0) {
            resid = R.string.Tab_Population;
        }
        else if (mRankingType == 1) {
            resid = R.string.Tab_Attacker;
        }
        else if (mRankingType == 2) {
            resid = R.string.Tab_Treasures;
        }
        else if (mRankingType == 3) {
            resid = R.string.Tab_Heroes;
        }
        return resid;
    }
    /**
     * Row icons in the same order: population, highlighted attacker, treasures and hero, or -1 for
     * other values.
     */
    private int getListDrawable() {
        int resid = -1;
        if (mRankingType == 0) {
            resid = R.drawable.ic_population;
        }
        else if (mRankingType == 1) {
            resid = R.drawable.ic_pi_attacker_highlight;
        }
        else if (mRankingType == 2) {
            resid = R.drawable.ic_treasures;
        }
        else if (mRankingType == 3) {
            resid = R.drawable.ic_hero;
        }

        return resid;
    }

    @Override
    protected void setContentDescription() {
    }
}
