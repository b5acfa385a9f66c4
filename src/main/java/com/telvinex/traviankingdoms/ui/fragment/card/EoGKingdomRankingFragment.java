/*
 * Shows one end-of-game kingdom top list, chosen by the EXTRA_TYPE_RANKING argument: 0 for
 * treasures, 1 for population, 2 for size. onInflateView picks the list from the serialized top-3
 * stats before base inflation. fillMergeAdapter then adds a header image, a bold title and, when a
 * list was picked, its rows through EoGKingdomRankingAdapter. Three helpers share the same 0–2
 * mapping to give the header drawable, title string and row icon.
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
 * <b>EndOfGame KingdomRanking</b>
 * </pre>
 */
public class EoGKingdomRankingFragment extends BaseMergeAdapterCardFragment {

    /*-----------------------------------------------------------------------------------------------------------------
    *   Constants
    *----------------------------------------------------------------------------------------------------------------*/
    public static final String EXTRA_KINGDOMRANKING_DATA = "EXTRA_KINGDOMRANKING_DATA";
    public static final String EXTRA_TYPE_RANKING = "EXTRA_TYPE_RANKING";

    /*-----------------------------------------------------------------------------------------------------------------
    *   Members
    *----------------------------------------------------------------------------------------------------------------*/
    private List<Collections.RankingModel> mStatsKingdomRanking;
    private EoGKingdomRankingAdapter mEoGWKingdomRankingAdapter;
    /**
     * Overwritten from the arguments; getInt gives 0 when the extra is missing, so treasures is
     * the default.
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
        // The stats argument must be present, since each branch calls a getter on it without a
        // null check.
        RankingWorldEndStats.WorldEndStatsKingdomTop3 mStatsKingdomRankingS = (RankingWorldEndStats.WorldEndStatsKingdomTop3) getArguments().getSerializable(EXTRA_KINGDOMRANKING_DATA);
        mRankingType = getArguments().getInt(EXTRA_TYPE_RANKING);

        if (mRankingType == 0) {
            // An empty list is not stored, so the field stays null and fillMergeAdapter stops
            // after the title.
            if (mStatsKingdomRankingS.getTreasures().size() > 0){
                mStatsKingdomRanking = mStatsKingdomRankingS.getTreasures();
            }
        }
        else if (mRankingType == 1){
            if (mStatsKingdomRankingS.getPopulation().size() > 0){
                mStatsKingdomRanking = mStatsKingdomRankingS.getPopulation();
            }
        }
        else if (mRankingType == 2){
            if (mStatsKingdomRankingS.getSize().size() > 0){
                mStatsKingdomRanking = mStatsKingdomRankingS.getSize();
            }
        }
        // super runs last so the list and type are set before the base class inflates the card.
        super.onInflateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void fillMergeAdapter() {
        mEoGWKingdomRankingAdapter = new EoGKingdomRankingAdapter(getActivity());

        View view;
        view = mInflater.inflate(R.layout.merge_kingdom_ranking, null);
        addHeaderView(view);

        ImageView image = (ImageView) view.findViewById(R.id.image);

        int resid = -1;
        int resIdText = -1;
        // A negative type skips both helpers, and the image and text ids keep their initial -1.
        if (mRankingType > -1) {
            resid = getHeaderResId();
            resIdText = getHeaderTextId();
        }

        // A type above 2 makes getHeaderResId return 0, leaving the image as the layout defines
        // it.
        if (resid != 0) {
            image.setImageResource(resid);
        }

        view = mInflater.inflate(R.layout.merge_cell_centered_text, null);
        addView(view);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(Loca.getString(resIdText));
        text.setTypeface(text.getTypeface(), Typeface.BOLD);

        if (mStatsKingdomRanking == null) {
            return;
        }

        if (mStatsKingdomRanking.size() > 0) {
            addListSeparator();
            addAdapter(mEoGWKingdomRankingAdapter);
            // One icon from getListDrawable is passed to the adapter together with the whole list.
            mEoGWKingdomRankingAdapter.setRankingData(mStatsKingdomRanking, getListDrawable());
        }
    }

    /**
     * Types 0, 1 and 2 map to the treasures, population and size header drawables; any other type
     * gives 0.
     */
    private int getHeaderResId() {
        int resid = 0;
        if (mRankingType == 0) {
            resid = R.drawable.eow_treasures;
        }
        else if (mRankingType == 1) {
            resid = R.drawable.ic_eow_population;
        }
        else if (mRankingType == 2) {
            resid = R.drawable.eow_size;
        }
        return resid;
    }
    /**
     * Title strings in the same order: treasures, population and area, or -1 for other types.
     */
    private int getHeaderTextId() {
        int resid = -1;
        if (mRankingType == 0) {
            resid = R.string.Tab_Treasures;
        }
        else if (mRankingType == 1) {
            resid = R.string.Tab_Population;
        }
        else if (mRankingType == 2) {
            resid = R.string.Tab_Area;
        }
        return resid;
    }
    /**
     * Row icons in the same order: treasures, population and area, or -1 for other types.
     */
    private int getListDrawable() {
        int resid = -1;
        if (mRankingType == 0) {
            resid = R.drawable.ic_treasures;
        }
        else if (mRankingType == 1) {
            resid = R.drawable.ic_population;
        }
        else if (mRankingType == 2) {
            resid = R.drawable.ic_area;
        }
        return resid;
    }

    @Override
    protected void setContentDescription() {
    }
}
