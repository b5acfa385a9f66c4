/*
 * Shows one alliance's end-of-game-world ranking as a card built from fragment arguments. It adds
 * a medal header for the top three, then a points row. The first king gets a row of its own, and
 * any further kings go into a hero grid adapter whose column count follows the list width. A show
 * button with an overlay ends the card. Everything after the header appears only when a stats
 * object was passed.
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
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndStats;
import com.telvinex.traviankingdoms.ui.adapter.EoGWHeroAdapter;
import com.telvinex.traviankingdoms.ui.custom.hero.EoGWHeroView;
import com.telvinex.traviankingdoms.ui.custom.popup.EoGWAllianceKingsPopup;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SimpleOverlayFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class EndOfGameWorldAllianceRankingCardFragment extends BaseMergeAdapterCardFragment {

    /**
     * EXTRA_ALLIANCE_DATA carries a Serializable WorldEndStatsAlliance. EXTRA_ALLIANCE_RANK
     * carries a zero-based rank that is only used for the header when no stats object is present.
     */
    public final static String EXTRA_ALLIANCE_DATA = "EXTRA_ALLIANCE_DATA";
    public final static String EXTRA_ALLIANCE_RANK = "EXTRA_ALLIANCE_RANK";

    private RankingWorldEndStats.WorldEndStatsAlliance mStatsAlliance;
    private int mAllianceRank;

    private SimpleOverlayFragment mOverlay;

    /**
     * Created in fillMergeAdapter and also read by the layout listener and the posted setKings
     * call, so both of those expect it to be set already.
     */
    private EoGWHeroAdapter mEoGWHeroAdapter;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("end of gameworld alliance ranking card");
    }

    @Override
    protected void startDataLoading() {

    }

    @Override
    protected void stopDataLoading() {

    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before super.onInflateView so both fields hold their values
        // before the base inflation runs. A missing rank key gives getInt's default of 0, which
        // selects the first-place header.
        mStatsAlliance = (RankingWorldEndStats.WorldEndStatsAlliance) getArguments().getSerializable(EXTRA_ALLIANCE_DATA);
        mAllianceRank = getArguments().getInt(EXTRA_ALLIANCE_RANK);

        super.onInflateView(inflater, container, savedInstanceState);

        // The overlay is created and registered after the base inflation, and its action label
        // reuses the same "Show" string as the button.
        mOverlay = new SimpleOverlayFragment();
        addOverlayFragment(mOverlay);
        mOverlay.setActionTextRes(R.string.Apollo_CommonTerm_Show);

        // adjust adapter to heroes width
        mContentList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Passes the inner width of the list. For example, a 1080-pixel list with 24
                // pixels of padding on each side gives 1032, and this is recalculated on every
                // layout change.
                mEoGWHeroAdapter.calculateColumnCount(v.getWidth() - v.getPaddingLeft() - v.getPaddingRight());
            }
        });
    }

    @Override
    protected void fillMergeAdapter() {

        // The adapter is always built, but it is only added to the list when there is more than
        // one member.
        mEoGWHeroAdapter = new EoGWHeroAdapter(getActivity(), getLoaderManager());
        mEoGWHeroAdapter.setGridCellGap(getResources().getDimensionPixelOffset(R.dimen.cell_padding_double));
        mEoGWHeroAdapter.setShowRowSeperator(true);

        // header
        View headerContainer = mInflater.inflate(R.layout.item_eogw_alliance_ranking_detail_header, null);
        addHeaderView(headerContainer);
        ImageView rankImage = (ImageView) headerContainer.findViewById(R.id.image);
        // 0 means no medal drawable, and for ranks past third the image keeps whatever its layout
        // defines.
        int rankResourceId = 0;
        if (mStatsAlliance != null) {
            // The rank from the stats object takes precedence over the rank argument.
            rankResourceId = getHeaderResId(mStatsAlliance.getRank().getInteger());
        } else {
            rankResourceId = getHeaderResId(mAllianceRank);
        }
        if (rankResourceId != 0) {
            rankImage.setImageResource(rankResourceId);
        }

        if (mStatsAlliance != null) {

            // points
            View pointsCell = mInflater.inflate(R.layout.element_list_text_cell, null);
            addView(pointsCell);
            TextView titleView = (TextView) pointsCell.findViewById(R.id.text);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_pt, 0, 0, 0);
            titleView.setText(mStatsAlliance.getPoints().toString());
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);

            addListSeparator();

            // king info
            if (mStatsAlliance.getMembersCount().intValue() > 0) {
                RankingWorldEndStats.WorldEndStatsAllianceKing king = mStatsAlliance.getKings().get(0);
                View king1Container = mInflater.inflate(R.layout.item_eogw_alliance_ranking_detail_kings, null);
                addView(king1Container);
                // The checkbox in the king row is only shown disabled and cannot be toggled.
                king1Container.findViewById(R.id.checkbox).setEnabled(false);
                ((EoGWHeroView) king1Container.findViewById(R.id.hero_view)).showHeroImage(king.getPlayerId().intValue());
                ((TextView) king1Container.findViewById(R.id.name)).setText(king.getPlayerName());
                ((TextView) king1Container.findViewById(R.id.body)).setText(Loca.getString(R.string.Apollo_AllyWorldEndStatsPage_NumberOfGovernors_Tooltip,
                        "count", TravianNumberFormat.Format.format(king.getGovernors())));

                // Additional kings are shown only for more than one member. subList(1, size) drops
                // the first king, who already has a row, so a list of three kings passes kings two
                // and three to the grid.
                if (mStatsAlliance.getMembersCount().intValue() > 1) {
                    addListSeparator();
                    addAdapter(mEoGWHeroAdapter);
                    // The setKings call is posted to the list's message queue, so it runs on a
                    // later pass of the UI thread instead of inside fillMergeAdapter.
                    mContentList.post(new Runnable() {
                        @Override
                        public void run() {
                            mEoGWHeroAdapter.setKings(mStatsAlliance.getKings().subList(1, mStatsAlliance.getKings().size()));
                        }
                    });
                }
            }

            addListSeparator();
            RequestButton showMoreButton = (RequestButton) mInflater.inflate(R.layout.item_eogw_alliance_ranking_detail_show_more, null);
            addView(showMoreButton);
            showMoreButton.setText(Loca.getString(R.string.Apollo_CommonTerm_Show));
            showMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup receives the whole stats object, not only the kings shown on this
                    // card.
                    // The kings popup is an empty shell in the first commit (no constructor, no
                    // layout, no content), so the button opens nothing.
                }
            });
        }
    }

    /**
     * Maps zero-based ranks 0, 1 and 2 to the first-, second- and third-place headers. Any other
     * rank, such as 5 or -1, returns 0.
     */
    private int getHeaderResId(int rank) {
        switch (rank) {
            case 0:
                return R.drawable.endofgame_header_1st;
            case 1:
                return R.drawable.endofgame_header_2nd;
            case 2:
                return R.drawable.endofgame_header_3rd;
        }
        return 0;
    }
}
