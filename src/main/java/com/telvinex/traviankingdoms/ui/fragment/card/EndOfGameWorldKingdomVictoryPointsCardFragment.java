/*
 * Builds an end-of-game card for a kingdom's victory-points result from the fragment arguments
 * alone, so the loading hooks do nothing. onInflateView reads the serialized stats and a fallback
 * rank, adds an overlay and then hands over to the base class. fillMergeAdapter stacks a header
 * image chosen by rank and, when stats exist, adds a points row, the first member's hero, a grid
 * of the other members and a button that opens a popup listing every member. A layout listener
 * keeps the member grid's column count in step with the list width.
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
import com.telvinex.traviankingdoms.model.gen.Ranking;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndStats;
import com.telvinex.traviankingdoms.ui.adapter.EoGKingdomHeroAdapter;
import com.telvinex.traviankingdoms.ui.custom.hero.EoGWHeroView;
import com.telvinex.traviankingdoms.ui.custom.popup.EoGKingdomMemberPopup;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SimpleOverlayFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * <pre>
 * <b>EndOfGame KingdomVictoryPoints</b>
 * </pre>
 */
public class EndOfGameWorldKingdomVictoryPointsCardFragment extends BaseMergeAdapterCardFragment {

    /*-----------------------------------------------------------------------------------------------------------------
    *   Constants
    *----------------------------------------------------------------------------------------------------------------*/
    public static final String EXTRA_VICTORYPOINTS_DATA = "EXTRA_VICTORYPOINTS_DATA";
    public static final String EXTRA_VICTORYPOINTS_RANK = "EXTRA_VICTORYPOINTS_RANK";

    /*-----------------------------------------------------------------------------------------------------------------
    *   Members
    *----------------------------------------------------------------------------------------------------------------*/
    private RankingWorldEndStats.WorldEndStatsVictoryPoints mStatsVictoryPoints;
    private EoGKingdomHeroAdapter mEoGWHeroAdapter;
    private SimpleOverlayFragment mOverlay;
    /**
     * Used for the header only when no stats object was passed; getInt yields 0 when the extra is
     * missing, which selects the first-place header.
     */
    private int mVictoryPointRank;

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
        // The fragment must be created with an arguments bundle, or getArguments() returns null
        // and this throws; the stats may still be null, and the card then shows only the header.
        mStatsVictoryPoints = (RankingWorldEndStats.WorldEndStatsVictoryPoints) getArguments().getSerializable(EXTRA_VICTORYPOINTS_DATA);
        mVictoryPointRank = getArguments().getInt(EXTRA_VICTORYPOINTS_RANK);
        // Both fields are set before super.onInflateView so they are ready when the base class
        // inflates the card.
        super.onInflateView(inflater, container, savedInstanceState);

        mOverlay = new SimpleOverlayFragment();
        addOverlayFragment(mOverlay);
        mOverlay.setActionTextRes(R.string.WorldEnded_Alliance_ShowAll);
        // mEoGWHeroAdapter is assigned in fillMergeAdapter and must exist before the first layout
        // change reaches this listener. The usable width leaves out horizontal padding: a 1080 px
        // list with 24 px padding on each side passes 1032 px to the column calculation.
        mContentList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mEoGWHeroAdapter.calculateColumnCount(v.getWidth() - v.getPaddingLeft() - v.getPaddingRight());
            }
        });
    }

    @Override
    protected void fillMergeAdapter() {
        mEoGWHeroAdapter = new EoGKingdomHeroAdapter(getActivity(), getLoaderManager());
        mEoGWHeroAdapter.setGridCellSize(getResources().getDimensionPixelOffset(R.dimen.grid_item_size_eogw_hero));
        mEoGWHeroAdapter.setShowRowSeperator(true);

        View view;

        // MAIN HEADER

        view = mInflater.inflate(R.layout.merge_cell_image, null);
        addHeaderView(view);

        ImageView image = (ImageView) view.findViewById(R.id.image);

        int resid;
        // The stats' own rank takes priority over the separate rank argument; both are zero-based,
        // as getHeaderResId shows.
        if (mStatsVictoryPoints != null) {
            resid = getHeaderResId(mStatsVictoryPoints.getRank().getInteger());
        }
        else {
            resid = getHeaderResId(mVictoryPointRank);
        }

        // A rank outside 0–2 gives 0, and the image keeps whatever the layout defines.
        if (resid != 0) {
            image.setImageResource(resid);
        }

        // Without stats the card ends after the header, with no points, members or button.
        if (mStatsVictoryPoints == null) {
            return;
        }

        view = mInflater.inflate(R.layout.merge_cell_centered_text, null);
        addView(view);

        TextView text = (TextView) view.findViewById(R.id.text);
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_winner, 0, 0, 0);
        text.setText(mStatsVictoryPoints.getPoints().toString());
        text.setTypeface(text.getTypeface(), Typeface.BOLD);

        addListSeparator();

        // WINNER KINGDOM INFO

        if (mStatsVictoryPoints.getMembersCount() > 0) {
            view = mInflater.inflate(R.layout.merge_cell_eogw_heroview, null);
            addView(view);
            view.findViewById(R.id.eogw_hero_layout).setEnabled(false);
            EoGWHeroView mHeroV = ((EoGWHeroView) view.findViewById(R.id.eogw_hero_display));

            // The first member stands for the kingdom: its player id picks the hero image, and the
            // kingdom name goes under it.
            mHeroV.showHeroImage(mStatsVictoryPoints.getMembers().get(0).getPlayerId().intValue());

            ((TextView) view.findViewById(R.id.eogw_hero_name_textview)).setText(mStatsVictoryPoints.getName());

            // CONTENT WINNER HEROES
            if (mStatsVictoryPoints.getMembersCount() > 1) {
                // The grid holds every member except the first, who is already shown above.
                addListSeparator();
                addAdapter(mEoGWHeroAdapter);

                // Posted so the members are set later on the UI thread, after this fill returns;
                // with 5 members, subList(1, 5) passes the 4 at indices 1–4.
                mContentList.post(new Runnable() {
                    @Override
                    public void run() {
                        mEoGWHeroAdapter.setKingdomMembers(mStatsVictoryPoints.getMembers().subList(1, mStatsVictoryPoints.getMembers().size()));
                    }
                });
            }

            addListSeparator();

            RequestButton button = (RequestButton) mInflater.inflate(R.layout.merge_cell_button, null);
            addView(button);
            button.setText(Loca.getString(R.string.WorldEnded_Alliance_ShowAll));
            button.setEnabled(true);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The popup gets the whole stats object, so it can list all members, including
                    // the first one.
                    // The popup reads the members of a Ranking; the card's stats are copied into one.
                    java.util.List<Ranking.Members> members = new java.util.ArrayList<>();
                    for (RankingWorldEndStats.WorldEndStatsMember member : mStatsVictoryPoints.getMembers()) {
                        // Each stats member becomes a Ranking.Members holding its player id and
                        // victory points, with 0 as the third value.
                        members.add(new Ranking.Members(member.getPlayerId().intValue(), member.getVictoryPoints(), 0));
                    }
                    // Only points, member count, name, village and the converted members are
                    // filled; every other Ranking field is null.
                    Ranking ranking = new Ranking(null, mStatsVictoryPoints.points, null, null, null, null, null, null, null, mStatsVictoryPoints.membersCount, mStatsVictoryPoints.name, mStatsVictoryPoints.village, null, members);
                    EoGKingdomMemberPopup popup = new EoGKingdomMemberPopup(ranking, getView(), EndOfGameWorldKingdomVictoryPointsCardFragment.this);
                    popup.showWithAnimation();
                }
            });
        }
    }

    /**
     * Maps a zero-based rank to a header background: 0, 1 and 2 give the first-, second- and
     * third-place drawables, and any other rank gives 0, which the caller treats as no image.
     */
    private int getHeaderResId(int rank){
        if (rank == 0) {
            return R.drawable.bg_eog_alliance_ranking1;
        }
        else if (rank == 1) {
            return R.drawable.bg_eog_alliance_ranking2;
        }
        else if (rank == 2) {
            return R.drawable.bg_eog_alliance_ranking3;
        }
        return 0;
    }

    @Override
    protected void setContentDescription() {
    }
}
