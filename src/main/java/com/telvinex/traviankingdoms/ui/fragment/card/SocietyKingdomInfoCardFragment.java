/*
 * Builds a card with two sections, kingdom stats under one header and king details under a second,
 * or a no-kingdom message when the player's id is 0. fillMergeAdapter chooses the layout from the
 * current player. startDataLoading picks a king id and, when it is positive and the sections
 * exist, starts four lookups: a rank request for the king, a loader for the king's Player record,
 * a stats request for the kingdom, and a SocketIO name lookup that fills the first header. Their
 * results are written into adapters and header views that fillMergeAdapter creates, so that method
 * must run first. stopDataLoading cleans up both requests and destroys the loader.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.controllers.ranking.RankingController;
import com.telvinex.traviankingdoms.connection.controllers.ranking.RankingRequest;
import com.telvinex.traviankingdoms.jni.SocketIO;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.RankingKingdomStats;
import com.telvinex.traviankingdoms.model.responses.RankingPlayerRank;
import com.telvinex.traviankingdoms.ui.adapter.KAMKingdomInfoAdapter;
import com.telvinex.traviankingdoms.ui.adapter.KingInfoAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocietyKingdomInfoCardFragment extends BaseMergeAdapterCardFragment {
    /**
     * The same id lets getKingInfo replace and stopDataLoading destroy one and the same loader.
     */
    private final int KINGDOM_LOADER_ID = 0;

    private RankingKingdomStats mRankingKingdomStats;

    /**
     * Stays null when fillMergeAdapter returned early or showed the no-kingdom message, which is
     * why startDataLoading checks it.
     */
    private View mInfoHeader;
    public TextView mInfoHeaderTextView;

    private View mKingInfoHeader;
    public TextView mKingInfoHeaderTextView;

    private KingInfoAdapter mKingInfoAdapter;

    private KAMKingdomInfoAdapter mKAMKamKingdomInfoAdapter;

    /**
     * Both requests are kept only so that stopDataLoading can clean them up.
     */
    private RankingRequest mKingRankRequest;
    private RankingRequest KAMKingdomInfoRequest;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("kingdom info card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startDataLoading() {
        // Kings use their own player id, everyone else their king's id (0 without a king). Any id of 0 or less loads nothing and hides the info header.
        long kingId = 0;
        if (PlayerHelper.getPlayer().isKing()) {
            kingId = PlayerHelper.getPlayer().getPlayerId();
        } else {
            kingId = PlayerHelper.getPlayer().getKingId();
        }

        // mKingInfoAdapter is null unless fillMergeAdapter built the sections, so no results are
        // ever written into adapters that do not exist.
        if (kingId > 0 && mKingInfoAdapter != null) {
            getKingInfo(kingId);
            getKingdomInfo();
        } else {
            if (mInfoHeader != null) mInfoHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void stopDataLoading() {
        if (KAMKingdomInfoRequest != null) KAMKingdomInfoRequest.cleanup();
        if (mKingRankRequest != null) mKingRankRequest.cleanup();

        getLoaderManager().destroyLoader(KINGDOM_LOADER_ID);
    }

    /**
     * The long from startDataLoading is boxed here, and the parameter is final so the loader
     * callbacks can read it.
     */
    private void getKingInfo(final Long kingId) {
        mKingRankRequest = new RankingController().getPlayerRank(kingId, new SimpleRequestListener<RankingPlayerRank>() {
            @Override
            public void onResponse(BaseRequest request, RankingPlayerRank data) {
                mKingInfoAdapter.setKingRank(data);
            }
        });

        // initLoader reuses a loader that already has the same id, so destroying it first makes a
        // new loader for the current kingId.
        getLoaderManager().destroyLoader(KINGDOM_LOADER_ID);
        getLoaderManager().initLoader(KINGDOM_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
            @Override
            public ModelLoader<Player> onCreateLoader(int id, Bundle args) {
                // The id is narrowed to int for the player loader.
                return CacheControllerKt.playerLoader(TravianController.getCacheController(), kingId.intValue());
            }

            @Override
            public void onLoadFinished(Loader<List<Player>> loader, List<Player> data) {
                // An empty or null result leaves the king's rows and header unchanged; otherwise
                // the first player fills both.
                if (data != null && data.size() > 0) {
                    Player player = data.get(0);

                    mKingInfoAdapter.setKingInfo(player);
                    mKingInfoHeaderTextView.setText(player.getName());
                }
            }

            @Override
            public void onLoaderReset(Loader<List<Player>> loader) {

            }
        });
    }

    private void getKingdomInfo() {
        // A kingdom id of 0 skips both the stats request and the name lookup, leaving the first
        // header's text as it was.
        if (PlayerHelper.getPlayer().getKingdomId() != 0) {
            KAMKingdomInfoRequest = new RankingController().getKingdomStatsForKingdom((long) PlayerHelper.getPlayer().getKingdomId(), new SimpleRequestListener<RankingKingdomStats>() {
                @Override
                public void onResponse(BaseRequest request, RankingKingdomStats data) {
                    mRankingKingdomStats = data;

                    mKAMKamKingdomInfoAdapter.setKingdomStats(mRankingKingdomStats);
                }
            });

            // The callback is moved onto the UI thread before it touches views, and it does
            // nothing once the fragment has no activity.
            SocketIO.nameService(String.valueOf(PlayerHelper.getPlayer().getKingdomId()), "askForName", "kingdom", new SocketIO.CallbackListener() {
                @Override
                public void onCallback(final JSONArray response) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty response leaves the header unchanged; when the first
                                // object has no name, the header shows "?".
                                if (response.length() > 0) {
                                    JSONObject object = response.optJSONObject(0);
                                    Log.e("King name", object.optString("name"));
                                    mInfoHeaderTextView.setText(object.optString("name", "?"));
                                }
                            }
                        });
                    }
                }
            });

        }
    }

    @Override
    protected void fillMergeAdapter() {
        // For an invalid player no views are added, so startDataLoading later finds both the
        // adapter and the header null and does nothing.
        if (!PlayerHelper.isValid())
            return;

        Long playerId;
        // The layout check uses getKingdomId for non-kings, while startDataLoading uses the king's
        // id.
        if (PlayerHelper.getPlayer().isKing()) {
            playerId = (long) PlayerHelper.getPlayer().getPlayerId();
        } else {
            playerId = (long) PlayerHelper.getPlayer().getKingdomId();
        }

        // An id of 0 replaces both sections with the no-kingdom message.
        if (playerId != null && playerId != 0) {

            addSpacer();
            // KAM Kingdom Infos
            addView(mInfoHeader = mInflater.inflate(R.layout.merge_cell_parent_header, null, false));
            mInfoHeaderTextView = (TextView) mInfoHeader.findViewById(R.id.merge_header);
            mInfoHeader.setVisibility(View.VISIBLE);

            // The stats adapter sits between the first header and its footer and is filled later
            // by the stats request.
            addAdapter(mKAMKamKingdomInfoAdapter = new KAMKingdomInfoAdapter(getActivity()));

            addView(mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

            addSpacer();
            // King
            addView(mKingInfoHeader = mInflater.inflate(R.layout.merge_cell_parent_header, null, false));
            addAdapter(mKingInfoAdapter = new KingInfoAdapter(getActivity()));
            addView(mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

            // The header text view is looked up only after the views are added; the player loader
            // sets its text to the king's name.
            mKingInfoHeaderTextView = (TextView) mKingInfoHeader.findViewById(R.id.merge_header);
            mKingInfoHeader.setVisibility(View.VISIBLE);
        } else {
            fillAdapterWithoutKingdom();
        }
    }

    /**
     * Protected, so subclasses can replace the no-kingdom message; the text comes from Loca.
     */
    protected void fillAdapterWithoutKingdom() {
        addSpacer();
        View messageCell = mInflater.inflate(R.layout.cell_list_empty, null, false);
        addView(messageCell);

        TextView textView = ButterKnife.findById(messageCell, R.id.cell_list_empty_message);
        textView.setText(Loca.getString(R.string.Kingdom_Information_NoKingdom));
    }
}
