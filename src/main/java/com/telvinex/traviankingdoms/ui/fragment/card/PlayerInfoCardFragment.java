/*
 * Fills a player card with the player's profile description, kingdom or alliance text, tribe,
 * population, rank, sitter permissions, kingdom statistics and a table of villages.
 * startDataLoading registers two listeners with TravianLoaderManager. Whenever the player, the
 * profile or the village collection arrives, the matching field is stored and displayPlayerData or
 * displayVillageData redraws the views from the fields. displayPlayerData also sends network
 * requests for the player's rank and, for a king, for kingdom statistics, and it starts a loader
 * for the kingdom's player list; their callbacks write straight into bound views. stopDataLoading
 * removes both listeners, destroys that loader and cleans up each stored request, and
 * onInflateView must bind the views before any callback runs.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.controllers.player.PlayerController;
import com.telvinex.traviankingdoms.connection.controllers.player.PlayerRequest;
import com.telvinex.traviankingdoms.connection.controllers.ranking.RankingController;
import com.telvinex.traviankingdoms.connection.controllers.ranking.RankingRequest;
import com.telvinex.traviankingdoms.connection.controllers.village.VillageRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.PlayerProfile;
import com.telvinex.traviankingdoms.model.extensions.SessionKt;
import com.telvinex.traviankingdoms.model.extensions.SitterPermission;
import com.telvinex.traviankingdoms.model.gen.Session;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.responses.PlayerKingdomStats;
import com.telvinex.traviankingdoms.model.responses.RankingKingdomStats;
import com.telvinex.traviankingdoms.model.responses.RankingPlayerRank;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

/**
 * Card fragment whose view fields are bound by ButterKnife from R.layout.fr_ca_playerinfo. The
 * remaining fields hold the last loaded models and the most recent requests, so that a request can
 * be cleaned up before it is replaced or when loading stops.
 */
public class PlayerInfoCardFragment extends BaseContentCardFragment {

    // region Views

    @BindView(R.id.tr_playerProfile_decriptionTextView)
    TextView decriptionTextView;

    /**
     * Shows the kingdom tag or the no-kingdom text when kingdomAllianceMerge is on, and otherwise
     * always the alliance-empty text.
     */
    @BindView(R.id.tr_playerProfile_allianceTextView)
    TextView allianceTextView;

    @BindView(R.id.tr_playerProfile_tribeTextView)
    TextView tribeTextView;

    @BindView(R.id.tr_playerProfile_populationTextView)
    TextView populationTextView;

    @BindView(R.id.tr_playerProfile_rankTextView)
    TextView rankTextView;

    /**
     * Rebuilt from scratch by displayVillageData as one header row plus one row per village.
     */
    @BindView(R.id.tr_playerprofile_villageTableView)
    ViewGroup villageTableView;

    /**
     * Hidden in onInflateView and made visible only by a successful kingdom stats response, so
     * players who are not kings never see it.
     */
    @BindView(R.id.tr_playerprofile_kingdomBoxView)
    ContentBoxView kingdomBoxView;

    @BindView(R.id.tr_playerprofile_kingdomContentView)
    ViewGroup kingdomContentView;

    /**
     * Shown or hidden together with its label by the kingdom player loader, depending on whether
     * that loader delivered a list.
     */
    @BindView(R.id.tr_playerProfile_kingdomGovernorTextView)
    TextView kingdomGorvernorTextView;

    @BindView(R.id.tr_playerProfile_kingdomPopulationTextView)
    TextView kingdomPopulationTextView;

    @BindView(R.id.tr_playerProfile_kingdomTerritoryTextView)
    TextView kingdomTerritoryTextView;

    @BindView(R.id.tr_playerProfile_kingdomTreasuresTextView)
    TextView kingdomTreasuresTextView;

    @BindView(R.id.tr_playerProfile_kingdomVillagesTextView)
    TextView kingdomVillagesTextView;

    /**
     * The rank row is filled in the merge path and hidden in the other path, whose response
     * carries no overall kingdom rank.
     */
    @BindView(R.id.tr_playerProfile_kingdomRank)
    TextView kingdomRank;

    @BindView(R.id.tr_playerProfile_kingdomRankLbl)
    TextView kingdomRankLbl;

    @BindView(R.id.tr_playerProfile_kingdom_governor_lbl)
    TextView kingdom_governor_lbl;

    @BindView(R.id.tr_playerProfile_kingdom_villageCount_lbl)
    TextView kingdomVillageCountLbl;

    /**
     * Relabelled to victory points in the merge path, so the population row then holds victory
     * points.
     */
    @BindView(R.id.tr_playerProfile_kingdomPopulationlbl)
    TextView kingdomPopulationlbl;
    /**
     * Relabelled to members in the merge path, so the territory row then holds the member count.
     */
    @BindView(R.id.tr_playerProfile_kingdomTerritorylbl)
    TextView kingdomAreaSizelbl;
    @BindView(R.id.tr_playerProfile_kingdomTreasurelbl)
    TextView kingdomTreasureslbl;

    /**
     * Switched to the Kingdom label only when kingdomAllianceMerge is on.
     */
    @BindView(R.id.tr_playerProfile_allianceOrKingdomTextViewLabel)
    TextView allianceOrKingdomTextViewLabel;

    /**
     * Hidden at the start of every displayPlayerData call that has a session, and shown again only
     * for sitter sessions.
     */
    @BindView(R.id.tr_player_permission_view)
    View sitterPermissionView;

    /**
     * This icon and the other three get an alpha of 1 or 0 depending on the matching sitter
     * permission.
     */
    @BindView(R.id.tr_player_permission_raid_imageView)
    ImageView permissionRaidImageView;

    @BindView(R.id.tr_player_permission_reinforce_imageView)
    ImageView permissionReinforceImageView;

    @BindView(R.id.tr_player_permission_merchant_imageView)
    ImageView permissionMerchantImageView;

    @BindView(R.id.tr_player_permission_gold_imageView)
    ImageView permissionGoldImageView;

    @BindView(R.id.tr_player_permission_raid_textView)
    TextView permissionRaidTextView;

    @BindView(R.id.tr_player_permission_reinforce_textView)
    TextView permissionReinforceTextView;

    @BindView(R.id.tr_player_permission_merchant_textView)
    TextView permissionMerchantTextView;

    @BindView(R.id.tr_player_permission_gold_textView)
    TextView permissionGoldTextView;

    // endregion

    private Player mPlayer;

    /**
     * Latest profile from a PLAYER_PROFILE load. While it is null, the card shows the
     * empty-description text.
     */
    private PlayerProfile mPlayerProfile;

    /**
     * Set by the village listener. While it is null, displayVillageData leaves the table
     * completely empty.
     */
    private List<Village> mVillageList;

    /**
     * Current player rank request. displayPlayerData cleans it up and replaces it on every call
     * that has a player.
     */
    private RankingRequest mRankRequest;

    /**
     * Kingdom stats request used when kingdomAllianceMerge is off. It is keyed by the king id.
     */
    private PlayerRequest mKingRequest;
    /**
     * Kingdom stats request used when kingdomAllianceMerge is on. It is keyed by the kingdom id.
     */
    private RankingRequest mKingRankingRequest;
    private VillageRequest mVillageRequest;

    /**
     * The id shared by initLoader in displayPlayerData and destroyLoader in stopDataLoading. Both
     * calls must use the same value so that stopping removes the loader that was started.
     */
    private final int KINGDOM_COLLECTION_LOADER_ID = 1;

    /**
     * Kept from onInflateView so that displayVillageData can inflate rows later, from a loader
     * callback.
     */
    private LayoutInflater mInflater;

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("player info card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState)
    {
        mInflater = inflater;

        // Inflating with a non-null container attaches the layout to it and returns the container,
        // so ButterKnife looks up the ids under the container.
        ButterKnife.bind(this, inflater.inflate(R.layout.fr_ca_playerinfo, container));

        // The kingdom box starts hidden so it appears only after kingdom statistics arrive.
        kingdomBoxView.setVisibility(View.GONE);

        // Clears any leftover rows so the table is empty until village data arrives.
        villageTableView.removeAllViews();
    }

    // region Data Loading

    @Override
    protected void startDataLoading()
    {
        // One listener handles both PLAYER and PLAYER_PROFILE. The instance is kept in
        // mPlayerDataListener so that stopDataLoading can unregister exactly the same object.
        TravianLoaderManager.getInstance().registerListener(
                new IModelType[] { TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.PLAYER_PROFILE }, mPlayerDataListener = new TravianLoaderManager.TravianLoaderListener()
        {
            @Override
            public void onLoadFinished(IModelType modelType, List<? extends CacheModel> data)
            {

                // Either arrival triggers a full redraw, so displayPlayerData must cope with
                // mPlayer or mPlayerProfile still being null. Each call also sends the rank and
                // kingdom requests again.
                if (modelType == TravianLoaderManager.ModelType.PLAYER)
                {
                    TRLog.i(PlayerInfoCardFragment.class, "(TRLoaderManager) player loaded");

                    // A null or empty result keeps the previous player instead of clearing it, but
                    // the card is still redrawn.
                    if (data != null && data.size() > 0)
                        mPlayer = (Player)data.get(0);

                    displayPlayerData();
                } else if (modelType == TravianLoaderManager.ModelType.PLAYER_PROFILE)
                {
                    TRLog.i(PlayerInfoCardFragment.class, "(TRLoaderManager) player profile loaded");
                    if (data != null && data.size() > 0)
                        mPlayerProfile = (PlayerProfile)data.get(0);

                    displayPlayerData();
                }
            }

            @Override
            public void onAllLoadersFinished()
            {

            }

            @Override
            public void onLoaderReset()
            {

            }
        });

        // register new listener for village data
        TravianLoaderManager.getInstance().registerVillageCollectionListener(
                mVillageDataListener = new TravianLoaderManager.TravianLoaderListener()
                {
                    // The village listener is also kept in a field, mVillageDataListener, so that
                    // stopDataLoading can remove it.
                    @Override
                    public void onLoadFinished(IModelType returnID, List<? extends CacheModel> data)
                    {
                        // Null data is ignored and the old table stays. An empty list still
                        // replaces mVillageList, so the table then shows only its header.
                        if (data == null)
                            return;

                        // The count is used only in the log line below.
                        int nVillages = data.size();

                        TRLog.i(PlayerInfoCardFragment.class, "(TRLoaderManager) villages loaded: " + nVillages);

                        // The loaded list is passed through filterModels with Village.class, and
                        // the result becomes the source of the table.
                        mVillageList = TravianLoaderManager.filterModels(data, Village.class);

                        // display village data
                        displayVillageData();
                    }

                    @Override
                    public void onAllLoadersFinished()
                    {

                    }

                    @Override
                    public void onLoaderReset()
                    {

                    }
                });
    }

    @Override
    protected void stopDataLoading()
    {
        // unregister listeners
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mPlayerDataListener);
        // Both listeners are removed so that no load callback writes into the views after the card
        // stops.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mVillageDataListener);

        // Destroying the loader drops its callbacks. A later initLoader with this id then creates
        // a new loader instead of reusing the old one.
        getLoaderManager().destroyLoader(KINGDOM_COLLECTION_LOADER_ID);

        // Each request field may still be null, for example if no player ever arrived or the
        // player was not a king, hence the separate checks.
        if (mRankRequest != null)
            mRankRequest.cleanup();
        if (mKingRequest != null)
            mKingRequest.cleanup();
        if (mVillageRequest != null)
            mVillageRequest.cleanup();

        if (mKingRankingRequest != null)
            mKingRankingRequest.cleanup();
    }

    TravianLoaderManager.TravianLoaderListener mPlayerDataListener;
    TravianLoaderManager.TravianLoaderListener mVillageDataListener;

    // endregion

    private void displayPlayerData()
    {

        // display player profile data
        if (mPlayerProfile != null)
        {
            // A non-null, non-empty profile description is shown. A null profile, a null
            // description or "" all fall back to PlayerProfile_DescriptionEmpty.
            if (mPlayerProfile.getDescription() != null
                    && !mPlayerProfile.getDescription().equals(""))
                decriptionTextView.setText(mPlayerProfile.getDescription());
            else
                decriptionTextView.setText(Loca.getString(R.string.PlayerProfile_DescriptionEmpty));
        } else
            decriptionTextView.setText(Loca.getString(R.string.PlayerProfile_DescriptionEmpty));

        // Without a session, the permission view keeps whatever visibility it already had.
        if (SessionManager.getSession() != null)
        {
            // Hiding the view first means a session that is not a sitter never sees permission
            // state from an earlier call.
            sitterPermissionView.setVisibility(View.GONE);
            if (SessionKt.isSitter(SessionManager.getSession()))
            {
                sitterPermissionView.setVisibility(View.VISIBLE);
                // Each of the four permissions is checked on its own against the current session,
                // so any combination can be shown.
                boolean hasSitterPermissionToRaid = SessionKt.hasSitterPermission(SessionManager.getSession(),
                        SitterPermission.RAID_PLAYERS);
                boolean hasSitterPermissionToSendReinforcements = SessionKt.hasSitterPermission(SessionManager.getSession(),
                        SitterPermission.SEND_REINFORCEMENT);
                boolean hasSitterPermissionToSendMercs = SessionKt.hasSitterPermission(SessionManager.getSession(),
                        SitterPermission.SEND_MERCHANTS);
                boolean hasSitterPermissionToBuySpendGold = SessionKt.hasSitterPermission(SessionManager.getSession(),
                        SitterPermission.BUY_SPEND_GOLD);

                // An alpha of 0 makes a denied icon invisible but keeps its space in the layout,
                // so the permission row keeps its shape. An alpha of 1 shows a granted icon.
                permissionRaidImageView.setAlpha(hasSitterPermissionToRaid ? 1.f : 0.f);
                permissionReinforceImageView.setAlpha(hasSitterPermissionToSendReinforcements ? 1.f
                        : 0.f);
                permissionMerchantImageView.setAlpha(hasSitterPermissionToSendMercs ? 1.f : 0.f);
                permissionGoldImageView.setAlpha(hasSitterPermissionToBuySpendGold ? 1.f : 0.f);

                // Granted permissions get font_default text and denied ones get font_grey2, which
                // pairs each label with its icon's state.
                permissionRaidTextView.setTextColor(hasSitterPermissionToRaid ? getResources()
                        .getColor(R.color.font_default) : getResources().getColor(
                        R.color.font_grey2));
                permissionReinforceTextView
                        .setTextColor(hasSitterPermissionToSendReinforcements ? getResources()
                                .getColor(R.color.font_default) : getResources().getColor(
                                R.color.font_grey2));
                permissionMerchantTextView.setTextColor(hasSitterPermissionToSendMercs ? getResources()
                        .getColor(R.color.font_default) : getResources().getColor(
                        R.color.font_grey2));
                permissionGoldTextView.setTextColor(hasSitterPermissionToBuySpendGold ? getResources()
                        .getColor(R.color.font_default) : getResources().getColor(
                        R.color.font_grey2));
            }
        }

        // Nothing below runs until a PLAYER model has arrived, so the rank and kingdom requests
        // wait for it.
        if (mPlayer != null)
        {

            // kingdomAllianceMerge decides whether the alliance row shows the kingdom tag under a
            // Kingdom label or a fixed alliance-empty text.
            if (TravianConstants.kingdomAllianceMerge)
            {
                allianceOrKingdomTextViewLabel.setText(Loca.getString(R.string.Kingdom));
                // A null tag and an empty tag both fall back to PlayerProfile_noKingdom.
                if (mPlayer.getKingdomTag() != null && !mPlayer.getKingdomTag().equals(""))
                    allianceTextView.setText(mPlayer.getKingdomTag());
                else
                    allianceTextView.setText(Loca.getString(R.string.PlayerProfile_noKingdom));
            } else
            {
                // The player model has no alliance tag any more (no alliances), so the empty text
                // stands.
                allianceTextView.setText(Loca.getString(R.string.PlayerProfile_AllianceEmpty));
            }

            // set tribe name
            tribeTextView
                    .setText(Loca.getTribeName(mPlayer.getTribeId()));

            // set population
            populationTextView.setText(TravianNumberFormat.Format.format(mPlayer.getPopulation()));

            // request rank of player
            if (mRankRequest != null)
                mRankRequest.cleanup();
            // The previous rank request was cleaned up just above, so only the newest one stays
            // stored. The int player id is widened to long for the call.
            mRankRequest = new RankingController()
                    .getPlayerRank((long) mPlayer.getPlayerId(),
                            new SimpleRequestListener<RankingPlayerRank>()
                            {
                                @Override
                                public void onResponse(BaseRequest request,
                                                       RankingPlayerRank response)
                                {
                                    // A null response leaves the rank text as it was.
                                    if (response == null)
                                        return;

                                    // The rank is shown as the returned value plus one, so a
                                    // returned 0 displays as "1" and 41 as "42". A null rank
                                    // clears the text.
                                    rankTextView
                                            .setText(response.getRank() != null ? ""
                                                    + TravianNumberFormat.Format.format(response
                                                    .getRank().intValue() + 1) : "");
                                }
                            });

            // Only kings get the kingdom box, the kingdom statistics and the governor count.
            if (mPlayer.isKing())
            {

                // kingId is used only by the request in the branch where kingdomAllianceMerge is
                // off.
                final Long kingId = (long) mPlayer.getKingId();

                if (TravianConstants.kingdomAllianceMerge)
                {
                    if (mKingRankingRequest != null)
                        mKingRankingRequest.cleanup();
                    // With kingdomAllianceMerge on, ranking stats are requested by kingdom id
                    // rather than by king id.
                    mKingRankingRequest = new RankingController()
                            .getKingdomStatsForKingdom((long) mPlayer.getKingdomId(), new SimpleRequestListener<RankingKingdomStats>()
                            {
                                @Override
                                public void onResponse(BaseRequest request, RankingKingdomStats response)
                                {
                                    // A null response leaves the kingdom box hidden or unchanged.
                                    if (response == null)
                                        return;

                                    kingdomBoxView.setVisibility(View.VISIBLE);
                                    // The header names the kingdom after mPlayer's name, which is
                                    // read when the response arrives, not when the request was
                                    // sent.
                                    String KingdomName = Loca.getString(
                                            R.string.Kingdom_KingdomNameWithoutLink,
                                            "kingName",
                                            mPlayer.getName());

                                    kingdomBoxView.setHeader(KingdomName);

                                    // The kingdom rank is shown plus one with Format_1, so a
                                    // returned 4 shows as 5. A null rank leaves the previous text.
                                    if (response.getRank() != null)
                                        kingdomRank.setText(response.getRank() != null ? TravianNumberFormat.Format_1
                                                .format(response.getRank() + 1) : "?");

                                    if (response.getVictoryPoints() != null)
                                    {
                                        // The population row is relabelled before it is filled, so
                                        // the number it shows is victory points.
                                        kingdomPopulationlbl.setText(R.string.Tab_VictoryPoints);
                                        kingdomPopulationTextView
                                                .setText(response.getVictoryPoints() != null ? TravianNumberFormat.Format_1
                                                        .format(response.getVictoryPoints()) : "?");
                                    }

                                    if (response.getVillages() != null)
                                    {
                                        // The village count is shown with toString, without number
                                        // formatting.
                                        kingdomVillagesTextView.setText(response.getVillages() != null ? response.getVillages().toString() : "");
                                    }

                                    if (response.getMembers() != null)
                                    {
                                        // The territory row is relabelled to members before the
                                        // member count is written into it.
                                        kingdomAreaSizelbl.setText(R.string.TableHeader_Members);
                                        kingdomTerritoryTextView
                                                .setText(response.getMembers() != null ? TravianNumberFormat.Format_1
                                                        .format(response.getMembers()) : "?");
                                    }

                                    // Fields missing from the response leave the text views as
                                    // they were, with their layout defaults or values from an
                                    // earlier response.
                                    if (response.getTreasures() != null)
                                        kingdomTreasuresTextView
                                                .setText(response.getTreasures() != null ? TravianNumberFormat.Format_1
                                                        .format(response.getTreasures()) : "?");


                                }
                            });

                } else
                {
                    // request data for kingdom
                    if (mKingRequest != null)
                        mKingRequest.cleanup();
                    // With kingdomAllianceMerge off, stats come from PlayerController and are
                    // keyed by the king id captured above.
                    mKingRequest = new PlayerController().getKingdomStats(kingId,
                            new SimpleRequestListener<PlayerKingdomStats>()
                            {
                                @Override
                                public void onResponse(BaseRequest request,
                                                       PlayerKingdomStats response)
                                {
                                    if (response == null)
                                        return;

                                    kingdomBoxView.setVisibility(View.VISIBLE);
                                    String KingdomName = Loca.getString(
                                            R.string.Kingdom_KingdomNameWithoutLink,
                                            "kingName",
                                            mPlayer.getName());

                                    kingdomBoxView.setHeader(KingdomName);

                                    // This response has no overall rank, so both the rank label
                                    // and its value are hidden.
                                    kingdomRankLbl.setVisibility(View.GONE);
                                    kingdomRank.setVisibility(View.GONE);

                                    if (response.getVillages() != null)
                                    {
                                        kingdomVillagesTextView.setText(response.getVillages() != null ? response.getVillages().toString() : "");
                                    }

                                    if (response.getPopulation() != null)
                                    {
                                        // Score_And_Rank receives the formatted score and the rank
                                        // plus one, so a rank of 2 in the response is shown as 3.
                                        String formatted = Loca.getString(R.string.Score_And_Rank, "score", TravianNumberFormat.Format.format(response.getPopulation().score), "rank", TravianNumberFormat.Format.format(response.getPopulation().rank + 1));
                                        kingdomPopulationTextView
                                                .setText(formatted);
                                    }

                                    if (response.getTerritory() != null)
                                    {
                                        // The territory row uses the same score-and-rank format as
                                        // population, again with the rank shifted by one.
                                        String formatted = Loca.getString(R.string.Score_And_Rank, "score", TravianNumberFormat.Format.format(response.getTerritory().score), "rank", TravianNumberFormat.Format.format(response.getTerritory().rank + 1));
                                        kingdomTerritoryTextView
                                                .setText(formatted);
                                    }

                                    // A treasures entry whose score is null gives empty text, not
                                    // "?".
                                    if (response.getTreasures() != null)
                                        kingdomTreasuresTextView
                                                .setText(response.getTreasures().score != null ? TravianNumberFormat.Format
                                                        .format(response.getTreasures().score) : "");
                                }
                            });
                }

                // load the players of the king's kingdom
                getLoaderManager().initLoader(KINGDOM_COLLECTION_LOADER_ID, null,
                        new LoaderManager.LoaderCallbacks<List<Player>>()
                        {


                            // Called only when no loader with this id exists yet. It reads
                            // mPlayer's kingdom id at that moment.
                            @Override
                            public ModelLoader<Player> onCreateLoader(int i, Bundle bundle)
                            {
                                // The loader reads the kingdom's player collection through the
                                // cache controller from TravianController.
                                return CacheControllerKt.getPlayerKingdomCollection(TravianController.getCacheController(),
                                        mPlayer.getKingdomId());
                            }


                            @Override
                            public void onLoadFinished(Loader<List<Player>> listLoader, List<Player> players)
                            {
                                // A null list hides both the governor label and its value.
                                if (players != null)
                                {
                                    // The governor count is the list size minus one, leaving out
                                    // the king, so 5 players show 4. An empty list shows "0"
                                    // rather than -1.
                                    kingdom_governor_lbl.setVisibility(View.VISIBLE);
                                    kingdomGorvernorTextView.setVisibility(View.VISIBLE);

                                    // governor count: kingdom members without the king
                                    kingdomGorvernorTextView
                                            .setText(players.size() > 0 ? ""
                                                    + TravianNumberFormat.Format
                                                    .format(players.size() - 1) : "0");
                                } else
                                {
                                    kingdom_governor_lbl.setVisibility(View.GONE);
                                    kingdomGorvernorTextView.setVisibility(View.GONE);
                                }
                            }

                            /**
                             * Called when a previously created loader is reset, making the data unavailable
                             */
                            @Override
                            public void onLoaderReset(Loader<List<Player>> loader)
                            {

                            }
                        });
            }
        }
    }

    /**
     * Rebuilds the whole village table from mVillageList on every call, so repeated loads never
     * duplicate rows.
     */
    private void displayVillageData()
    {
        // remove all views from container
        villageTableView.removeAllViews();

        // With no list there is no header either, because the views were already removed above.
        if (mVillageList == null)
            return;

        // add header
        View header = mInflater.inflate(R.layout.cell_villagelist_header, null, false);
        // The header is inflated without a parent and then added, so it is always the first child
        // of the table.
        villageTableView.addView(header);

        for (Village village : mVillageList)
        {
            // Rows are added in the order of mVillageList, one inflated row per village.
            View rowView = mInflater.inflate(R.layout.cell_villagelist_item, null, false);
            villageTableView.addView(rowView);

            // INVISIBLE rather than GONE keeps the marker's space, so village names line up
            // whether or not a row is the main village.
            View mainVillageMarker = rowView.findViewById(R.id.tr_villagelist_villageIsMainVillage);
            mainVillageMarker
                    .setVisibility(village.isMainVillage() ? View.VISIBLE : View.INVISIBLE);

            // name
            TextView currentTextView;
            // The row views are looked up by id inside each row, because every row inflates the
            // same layout with the same ids.
            currentTextView = (TextView)rowView.findViewById(R.id.tr_villagelist_villageName);
            currentTextView.setText(village.getName());

            // population
            currentTextView = (TextView)rowView.findViewById(R.id.tr_villagelist_population);
            // Population uses the same Format as the player population above.
            currentTextView
                    .setText(TravianNumberFormat.Format.format(village.getPopulation()));

            // coords
            currentTextView = (TextView)rowView.findViewById(R.id.tr_villagelist_coordinates_coords);
            // Coordinates are shown through their toString form.
            currentTextView.setText(village.getCoordinates().toString());
        }
    }
}
