/*
 * Shows an alliance's profile card as a merge adapter list with five sections: a stats box (rank,
 * victory points, members, villages, population, world wonder), a header, a kingdom stats list,
 * and the alliance description. onInflateView takes the alliance from the fragment arguments and
 * refreshes the box and description. startDataLoading registers for ALLIANCE models, and each
 * non-empty load replaces mAlliance, requests that alliance's ranking stats and refreshes the
 * views again. The stats response fills the kingdoms adapter and decides whether the world wonder
 * row shows. stopDataLoading unregisters the listener and cleans up any pending stats request.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.ranking.RankingRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Alliance;
import com.telvinex.traviankingdoms.model.gen.AllianceDescription;
import com.telvinex.traviankingdoms.model.gen.AllianceMember;
import com.telvinex.traviankingdoms.model.responses.RankingAllianceStats;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.AllianceProfileKingsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class SocietyAllianceProfileCardFragment extends BaseMergeAdapterCardFragment {

    /**
     * Argument key under which onInflateView reads a whole serialized Alliance object, not a bare
     * id.
     */
    public static final String EXTRA_ALLIANCE_ID = "EXTRA_ALLIANCE_ID";

    /**
     * Both views are inflated in fillMergeAdapter; the update methods look up their child views
     * inside them.
     */
    private View mAllianceDescriptionView;
    private View mAllianceProfileView;

    /**
     * Rows of the profile box; updateProfileView fills all but the world wonder row, which only
     * the stats response sets.
     */
    private KeyValueView mAllianceProfileRank;
    private KeyValueView mAllianceProfileVictoryPoints;
    private KeyValueView mAllianceProfileMembers;
    private KeyValueView mAllianceProfileVillages;
    private KeyValueView mAllianceProfilePopulation;
    private KeyValueView mAllianceProfileWorldWonder;
    /**
     * Created in fillMergeAdapter and fed the stats response in onStatsLoaded.
     */
    private AllianceProfileKingsAdapter mAllianceKingdomsAdapter;

    /**
     * Null until the arguments or the loader supply an alliance; both update methods do nothing
     * while it is null.
     */
    private Alliance mAlliance;

    /**
     * The latest stats request, cleaned up before a new one is made and in stopDataLoading.
     */
    private RankingRequest mRankingRequest;

    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, final List<CacheModel> loadedData) {
            if (modelType == TravianLoaderManager.ModelType.ALLIANCE) {
                // Null or empty loads are ignored, so the alliance already shown stays on screen.
                if (loadedData != null && loadedData.size() > 0) {
                    List<Alliance> alliances = TravianLoaderManager.filterModels(loadedData, Alliance.class);
                    mAlliance = alliances.get(0);
                    // The stats request for the new alliance is started before the views are
                    // refreshed with it.
                    loadAllianceKingdoms();
                    updateProfileView();
                    updateDescriptionView();
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {
        }
    };

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("alliance profile card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // The cast expects the Serializable stored under EXTRA_ALLIANCE_ID to be an Alliance.
        mAlliance = (Alliance) getArguments().getSerializable(EXTRA_ALLIANCE_ID);

        updateProfileView();
        updateDescriptionView();
    }

    @Override
    protected void startDataLoading() {
        // Starting from a stop means a restart begins with no registration and no pending stats
        // request left over.
        stopDataLoading();

        TravianLoaderManager.getInstance().loadModels(
                new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.ALLIANCE,
                },
                mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterAllModels(mDataModelListener);

        if (mRankingRequest != null) {
            mRankingRequest.cleanup();
        }
    }

    private void loadAllianceKingdoms() {
        // The previous request is cleaned up before being replaced, so the card follows the most
        // recent alliance.
        if (mRankingRequest != null) {
            mRankingRequest.cleanup();
        }
        if (mAlliance != null) {
            // Stats are requested by the alliance's group id; the response arrives through
            // onStatsLoaded.
            mRankingRequest = TravianController.getRankingController().requestAllianceStats(mAlliance.getGroupId(), new SimpleRequestListener() {
                @Override
                public void onResponse(BaseRequest request, _ResponseBase response) {
                    onStatsLoaded(request, (RankingAllianceStats) response);
                }

                void onStatsLoaded(BaseRequest request, RankingAllianceStats response) {
                    mAllianceKingdomsAdapter.setStats(response);
                    // The row is hidden first and shown only for a level above zero. A null
                    // response or level 0 keeps it hidden; level 3 shows it with 3 filled into the
                    // "lvl" placeholder.
                    View row = ButterKnife.findById(mAllianceProfileView, 2131690672);
                    row.setVisibility(View.GONE);
                    if (response != null && response.getWorldWonderLvl() != null && response.getWorldWonderLvl() > 0) {
                        row.setVisibility(View.VISIBLE);
                        mAllianceProfileWorldWonder.setValue(Loca.getString(R.string.Rankings_WW_Tooltip_LevelLabel, "lvl", response.getWorldWonderLvl()));
                    }
                }
            });
        }
    }

    @Override
    protected void fillMergeAdapter() {
        // The order of addSpacer, addView and addAdapter calls sets the top-to-bottom order of the
        // card's sections.
        addSpacer();

        // Profile
        mAllianceProfileView = mInflater.inflate(R.layout.merge_adapter_alliance_profile, null, false);
        addView(mAllianceProfileView);
        mAllianceProfileRank = ButterKnife.findById(mAllianceProfileView, R.id.merge_adapter_alliance_profile_rank);
        mAllianceProfileVictoryPoints = ButterKnife.findById(mAllianceProfileView, R.id.merge_adapter_alliance_profile_victory_points);
        mAllianceProfileMembers = ButterKnife.findById(mAllianceProfileView, R.id.merge_adapter_alliance_profile_members);
        mAllianceProfileVillages = ButterKnife.findById(mAllianceProfileView, R.id.merge_adapter_alliance_profile_villages);
        mAllianceProfilePopulation = ButterKnife.findById(mAllianceProfileView, R.id.merge_adapter_alliance_profile_population);
        mAllianceProfileWorldWonder = ButterKnife.findById(mAllianceProfileView, R.id.merge_adapter_alliance_profile_world_wonder);
        // Fills the new box at once if an alliance is already known, since the earlier refresh may
        // have run before these views existed.
        updateProfileView();


        // Header
        View view = mInflater.inflate(R.layout.merge_adapter_header2, null, false);
        addView(view);
        TextView headerText = ButterKnife.findById(view, R.id.merge_adapter_header2_text);
        headerText.setText(R.string.AllianceProfile_Header_Factions);


        // Kingdoms
        addView(mInflater.inflate(R.layout.fragment_rankings_header, null, false));
        // The adapter is stored while it is added so the stats callback can reach it.
        addAdapter(mAllianceKingdomsAdapter = new AllianceProfileKingsAdapter(getActivity()));
        addView(mInflater.inflate(R.layout.merge_adapter_footer, null, false));

        // Description
        mAllianceDescriptionView = mInflater.inflate(R.layout.merge_adapter_alliance_description, null, false);
        addView(mAllianceDescriptionView);
        updateDescriptionView();
    }

    private void updateProfileView() {
        if (mAlliance != null) {
            ContentBoxView contentBoxView = ButterKnife.findById(mAllianceProfileView, R.id.merge_adapter_alliance_profile_box);
            contentBoxView.setHeader(mAlliance.getName());

            // An integer rank is zero-based and shown plus one with a period, so 0 becomes "1.". A
            // false boolean shows "-"; a true boolean sets nothing and keeps the previous value.
            if (mAlliance.getVictoryPointsRank().isInteger()) {
                mAllianceProfileRank.setValue(String.valueOf(mAlliance.getVictoryPointsRank().getInteger() + 1) + ".");
            } else if (!mAlliance.getVictoryPointsRank().getBoolean()) {
                mAllianceProfileRank.setValue("-");
            }
            mAllianceProfileVictoryPoints.setValue(TravianNumberFormat.Format_3.format(mAlliance.getVictoryPoints()));

            List<AllianceMember> allianceMembers = mAlliance.getMembers();
            // Villages are summed over all members: members with 2 and 3 villages give 5. The
            // member count is the list size and population comes from getPoints.
            int villages = 0;
            for (AllianceMember member : allianceMembers) {
                villages += member.getVillages();
            }
            mAllianceProfileMembers.setValue(TravianNumberFormat.Format_3.format(allianceMembers.size()));
            mAllianceProfileVillages.setValue(TravianNumberFormat.Format_3.format(villages));
            mAllianceProfilePopulation.setValue(TravianNumberFormat.Format_3.format(mAlliance.getPoints()));
        }
    }

    private void updateDescriptionView() {
        if (mAlliance != null) {
            TextView allianceDescriptionTextView = ButterKnife.findById(mAllianceDescriptionView, R.id.merge_adapter_alliance_description_text);
            allianceDescriptionTextView.clearComposingText();
            AllianceDescription description = mAlliance.getDescription();
            // Without a description object the text is left unchanged. A null column becomes
            // empty, so column1 "Hi" with column2 null gives "Hi\n".
            if (description != null) {
                String desc1 = description.getColumn1();
                desc1 = desc1 == null ? "" : desc1;
                String desc2 = description.getColumn2();
                desc2 = desc2 == null ? "" : desc2;
                allianceDescriptionTextView.setText(desc1 + "\n" + desc2);
            }
        }
    }
}
