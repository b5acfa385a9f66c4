/*
 * Shows the tribute overview of the player's kingdom as one card. The card has five sections: duke
 * villages, governor villages, foreign villages, independent governors, and the player's own
 * villages whose tributes someone else collects. startDataLoading asks the shared loader manager
 * for the current village's buildings and for kingdom invitations, and it also requests player
 * influence data. Each cache delivery stores the treasury or the invitations, then restarts the
 * loaders for kingdom players, kingdom villages and tribute-collecting troop movements. Every
 * loader callback writes its result into shared fields and calls updateAdapterData, which rebuilds
 * the sections and turns each one on or off in the merge adapter. When a needed player record is
 * missing, loadPlayer fetches it, and its own callback triggers another rebuild.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.player.PlayerRequest;
import com.telvinex.traviankingdoms.connection.controllers.troops.TroopsController;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.GroupInvitation;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.PlayerInfluenceResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.IndepedentGovernorAdapter;
import com.telvinex.traviankingdoms.ui.adapter.KingdomTributesAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.CollectTributeOverlayFragment;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A merge-adapter card that listens to the activity's global tick and to the collect button of its
 * overlay. Each section is a header view, an adapter and a footer view. The three parts are
 * switched on and off together through mContentAdapter.setActive, next to a single empty-message
 * cell.
 */
public class SocietyKingdomTributesCardFragment extends BaseMergeAdapterCardFragment implements GlobalTick.OnTickListener, CollectTributeOverlayFragment.CollectTributesClickListener {

    // Container Views
    private View mDukesTrubutesContainer, mGovernorTributesContainer, mNoTreasuryInfoView;
    /**
     * Section header cells. The TextView with id merge_header gets its localized title only when
     * the section is switched on.
     */
    private View mForeignGovernorTributesContainer, mIndependentTributesContainer, mToggleTributeCollectionContainer;
    /**
     * Section footer cells. Each one is activated and deactivated together with its header and
     * adapter.
     */
    private View mDukesTributesFooter, mGovernorTributesFooter, mForeignGovernorsFooter, mIndependentTributesFooter, mToggleTributeCollectionFooter;

    /**
     * Lists players whose king id is 0, with their villages and an invite or withdraw action.
     */
    private IndepedentGovernorAdapter mIndependentAdapter;
    /**
     * Fixed loader ids. PLAYER_INFLUENCE_VILLAGE_LOADER_ID is also the first id of a running block
     * used by fetchPlayerForPlayerInfluence, one id per influence entry. For example, three
     * entries use ids 4, 5 and 6.
     */
    private final int  PLAYER_KINGDOM_LOADER_ID                 = 0
            , VILLAGE_KINGDOM_LOADER_ID                         = 1
            , TROOPS_ELSEWHERE_LOADER_ID                        = 2
            , KINGDOM_TRIBUTE_COLLECTORS_LOADER_ID              = 3
            , PLAYER_INFLUENCE_VILLAGE_LOADER_ID                = 4;
    /**
     * Running loader id, incremented once per loadPlayer call. stopDataLoading destroys ids from
     * 700 up to the current value. The block stays apart from the influence block as long as fewer
     * than 696 influence entries exist.
     */
    private int INDEPENDENT_PLAYER_LOADER_ID                    = 700;

    /**
     * The three clickable sections share one overlay. Their click handlers clear the selection in
     * the other two, so at most one row stays selected.
     */
    private KingdomTributesAdapter mDukesAdapter, mGovernorAdapter, mForeignGovernors;
    /**
     * Lists the player's own villages with a switch for allowing tribute collection.
     */
    private KingdomTributesAdapter mToggleTributeCollectionAdapter;

    /**
     * Players of the player's kingdom, replaced whole by the getGovernors loader.
     */
    private List<Player> mKingdomGovernors                      = new ArrayList<>();
    /**
     * Villages of the kingdom collection, replaced whole by the getVillagesInTheKingdom loader.
     * Every member, foreign and independent lookup filters against this list.
     */
    private List<Village> mKingdomVillages                      = new ArrayList<>();
    /**
     * The treasury building of the current village, or null. When it is null, the duke, governor,
     * foreign and independent sections are not rebuilt.
     */
    private Building mTreasury                                  = null;
    /**
     * Kingdom players keyed by player id, rebuilt by setGovernorMap. A village whose owner is in
     * this map counts as a member village, never as foreign or independent.
     */
    private Map<Long, Player> mKingdomGovernorMap               = new HashMap<>();
    /**
     * Influence entries keyed by village id. The influence response replaces the whole map.
     */
    private Map<Long, PlayerInfluenceResponse.PlayerInfluence> mPlayerInfluenceMap   = new HashMap<>();
    /**
     * Players fetched one at a time by loadPlayer, keyed by player id. Entries are added or
     * overwritten but never removed.
     */
    private Map<Long, Player> mOtherPlayersMap                  = new HashMap<>();
    /**
     * Pending kingdom invitations keyed by the invited player's id. Filled only when the current
     * player is king or vice king.
     */
    private HashMap<Long, GroupInvitation> sentKingdomInvitations   = new HashMap<>();

    /**
     * Kept so that onDestroyView can call cleanup on it.
     */
    private PlayerRequest mPlayerInfluenceRequest;

    /**
     * Lets showEmptyMessage style and fill the empty cell only once until checkIfEmptyMessageShown
     * resets the flag.
     */
    private boolean isEmptyMessageShown                         = false;
    /**
     * The three loaded flags start false and are only set to true. The treasury branch of
     * checkIfEmptyMessageShown waits until all three are true.
     */
    private boolean isGovernorLoaded                            = false;
    private boolean isVillagesLoaded                            = false;
    private boolean isPlayerInfluenceLoaded                     = false;

    /**
     * The player's own villages that are candidates for the tribute switch. Seeded when the view
     * inflates and re-read on every global tick.
     */
    private List<Village> mPlayerVillages                       = new ArrayList<>();
    /**
     * One overlay serves the duke, governor and foreign sections. It is filled with the clicked
     * village through setVillageData.
     */
    private CollectTributeOverlayFragment mOverlay              = null;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("kingdom tributes card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);
        // Reads the own-village list before any loader runs. This lets checkIfEmptyMessageShown
        // show the empty text right away when the list is empty and there is no treasury.
        mPlayerVillages = VillageModelHelper.getToggleTributeVillages();
        mOverlay = new CollectTributeOverlayFragment();
        // The overlay is added first and only then gets this fragment as its collect listener.
        // After that it is registered for global ticks, which stopDataLoading removes again.
        addOverlayFragment(mOverlay);
        mOverlay.setCollectTributesClickListener(this);
        ((AbstractTravianActivity)getActivity()).getGlobalTick().addOnTickListener(mOverlay);
    }

    @Override
    protected void fillMergeAdapter() {
        // The order of these add calls is the display order: spacer, empty message, dukes,
        // governors, foreign villages, independent governors, own villages.
        addSpacer();
        // The empty-message cell is inflated bare. Its frame, text and gravity are applied in
        // showEmptyMessage.
        addView(mNoTreasuryInfoView = mInflater.inflate(R.layout.cell_simple_textview,null,false));
        addView(mDukesTrubutesContainer = mInflater.inflate(R.layout.merge_cell_parent_header, null, false));
        // Dukes and governors use the same adapter type and display type. They differ only in the
        // role used to fill them in updateAdapterData.
        addAdapter(mDukesAdapter = new KingdomTributesAdapter(getActivity(), KingdomTributesAdapter.DisplayType.GOVERNORS));
        addView(mDukesTributesFooter = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        addView(mGovernorTributesContainer = mInflater.inflate(R.layout.merge_cell_parent_header, null, false));
        addAdapter(mGovernorAdapter = new KingdomTributesAdapter(getActivity(), KingdomTributesAdapter.DisplayType.GOVERNORS));
        addView(mGovernorTributesFooter = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        addView(mForeignGovernorTributesContainer = mInflater.inflate(R.layout.merge_cell_parent_header, null, false));
        addAdapter(mForeignGovernors = new KingdomTributesAdapter(getActivity(), KingdomTributesAdapter.DisplayType.GOVERNORS));
        addView(mForeignGovernorsFooter = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        addView(mIndependentTributesContainer = mInflater.inflate(R.layout.merge_cell_parent_header, null, false));
        addAdapter(mIndependentAdapter = new IndepedentGovernorAdapter(getActivity()));
        addView(mIndependentTributesFooter = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));
        
        addView(mToggleTributeCollectionContainer = mInflater.inflate(R.layout.merge_cell_parent_header, null, false));
        // The DENY_TRIBUTES display type lists own villages together with their collector.
        // onToggleTributeListener handles its switch.
        addAdapter(mToggleTributeCollectionAdapter = new KingdomTributesAdapter(getActivity(), KingdomTributesAdapter.DisplayType.DENY_TRIBUTES));
        addView(mToggleTributeCollectionFooter = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        // Clicking the row that is already selected hides the overlay and clears the selection.
        // Clicking any other row loads that village into the overlay and shows it. In both cases
        // the other two adapters lose their selection.
        mDukesAdapter.setOnItemClickListener(new KingdomTributesAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, Village village, int position) {
                // Records the row's index in the whole merged list, not its position inside this
                // adapter, through the base class's getRowNr.
                mSelectedRowNr = getRowNr(mDukesAdapter, position);
                if (mDukesAdapter.getSelectedVillage() != null && 
                        mDukesAdapter.getSelectedVillage().getVillageId().equals(village.getVillageId())) {
                    // hide if overlay already showing
                    setShowOverlays(false);
                    mDukesAdapter.setSelectedVillage(null);
                } else {
                    // show overlay
                    mOverlay.setVillageData(village);
                    // setVillageData runs before the overlay is shown, so it opens with the
                    // clicked village's data.
                    setShowOverlays(true);
                    mDukesAdapter.setSelectedVillage(village);
                }
                if (mGovernorAdapter != null) {
                    mGovernorAdapter.setSelectedVillage(null);
                }
                if (mForeignGovernors != null) {
                    mForeignGovernors.setSelectedVillage(null);
                }
            }
        });

        mGovernorAdapter.setOnItemClickListener(new KingdomTributesAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, Village village, int position) {
                mSelectedRowNr = getRowNr(mGovernorAdapter, position);
                if (mGovernorAdapter.getSelectedVillage() != null &&
                        mGovernorAdapter.getSelectedVillage().getVillageId().equals(village.getVillageId())) {
                    // hide the overlay
                    setShowOverlays(false);
                    mGovernorAdapter.setSelectedVillage(null);
                } else {
                    // show overlay
                    mOverlay.setVillageData(village);
                    setShowOverlays(true);
                    mGovernorAdapter.setSelectedVillage(village);
                }
                if (mDukesAdapter != null) {
                    mDukesAdapter.setSelectedVillage(null);
                }
                if (mForeignGovernors != null) {
                    mForeignGovernors.setSelectedVillage(null);
                }
            }
        });

        // Foreign rows open the overlay only after protection is granted. Clicking a row without
        // protection hides the overlay and clears the selection, just like a second click.
        mForeignGovernors.setOnItemClickListener(new KingdomTributesAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, Village village, int position) {
                mSelectedRowNr = getRowNr(mForeignGovernors, position);
                if ((mForeignGovernors.getSelectedVillage() != null
                        && mForeignGovernors.getSelectedVillage().getVillageId().equals(village.getVillageId()))
                        || !VillageModelHelper.isProtectionGranted(village)) {
                    // hide overlay
                    setShowOverlays(false);
                    mForeignGovernors.setSelectedVillage(null);
                } else {
                    // show overlay
                    mOverlay.setVillageData(village);
                    setShowOverlays(true);
                    mForeignGovernors.setSelectedVillage(village);
                }
                if (mGovernorAdapter != null) {
                    mGovernorAdapter.setSelectedVillage(null);
                }
                if (mDukesAdapter != null) {
                    mDukesAdapter.setSelectedVillage(null);
                }
            }
        });
        // Every section and the empty cell start hidden. They only appear once loaded data passes
        // the checks in updateAdapterData or checkIfEmptyMessageShown.
        mContentAdapter.setActive(mGovernorTributesContainer, false);
        mContentAdapter.setActive(mNoTreasuryInfoView, false);
        mContentAdapter.setActive(mGovernorAdapter, false);
        mContentAdapter.setActive(mGovernorTributesFooter, false);
        mContentAdapter.setActive(mDukesTrubutesContainer, false);
        mContentAdapter.setActive(mDukesAdapter, false);
        mContentAdapter.setActive(mDukesTributesFooter, false);
        mContentAdapter.setActive(mForeignGovernorTributesContainer, false);
        mContentAdapter.setActive(mForeignGovernors, false);
        mContentAdapter.setActive(mForeignGovernorsFooter, false);
        mContentAdapter.setActive(mIndependentTributesContainer, false);
        mContentAdapter.setActive(mIndependentAdapter, false);
        mContentAdapter.setActive(mIndependentTributesFooter, false);
        mContentAdapter.setActive(mToggleTributeCollectionContainer, false);
        mContentAdapter.setActive(mToggleTributeCollectionAdapter, false);
        mContentAdapter.setActive(mToggleTributeCollectionFooter, false);
    }

    /**
     * Runs after each delivery from the cache listener. It re-evaluates the empty message first
     * and then hides all five sections. The loader callbacks that follow turn back on only the
     * sections whose data is non-empty.
     */
    void updateData() {
        checkIfEmptyMessageShown();
        mContentAdapter.setActive(mGovernorTributesContainer, false);
        mContentAdapter.setActive(mGovernorAdapter, false);
        mContentAdapter.setActive(mGovernorTributesFooter, false);
        mContentAdapter.setActive(mDukesAdapter, false);
        mContentAdapter.setActive(mDukesTrubutesContainer, false);
        mContentAdapter.setActive(mDukesTributesFooter, false);
        mContentAdapter.setActive(mForeignGovernorTributesContainer, false);
        mContentAdapter.setActive(mForeignGovernors, false);
        mContentAdapter.setActive(mForeignGovernorsFooter, false);
        mContentAdapter.setActive(mIndependentTributesContainer, false);
        mContentAdapter.setActive(mIndependentAdapter, false);
        mContentAdapter.setActive(mIndependentTributesFooter, false);
        mContentAdapter.setActive(mToggleTributeCollectionContainer, false);
        mContentAdapter.setActive(mToggleTributeCollectionAdapter, false);
        mContentAdapter.setActive(mToggleTributeCollectionFooter, false);
    }

    /**
     * Guarded by isEmptyMessageShown, so repeated calls while the message is visible do nothing.
     */
    private void showEmptyMessage(){
        if (!isEmptyMessageShown) {
            mNoTreasuryInfoView.setBackgroundResource(R.drawable.bg_card_frame);
            TextView mInfoTextView = (TextView) mNoTreasuryInfoView.findViewById(R.id.textView);
            mInfoTextView.setText(R.string.Kingdom_TributeOverview_Empty);
            mInfoTextView.setGravity(Gravity.START);
            mContentAdapter.setActive(mNoTreasuryInfoView, true);
            isEmptyMessageShown = true;
        }
    }

    /**
     * Central rebuild, called by every loader and response callback. The member sections need
     * mTreasury. The own-village section and the empty check run either way.
     */
    void updateAdapterData() {
        // Both lists start as the same empty list and are replaced only inside the treasury
        // branch.
        List<KingdomTributesAdapter.KingdomMember> dukeListData, governorListData = new ArrayList<>();
        dukeListData = governorListData;

        if (mTreasury != null) {
            // Each call scans every kingdom player and their villages. Example: two governors with
            // three qualifying villages each give six rows, one per village.
            governorListData = getKingdomMembersForRole(PlayerHelper.KingdomRole.ROLE_GOVERNOR);
            dukeListData = getKingdomMembersForRole(PlayerHelper.KingdomRole.ROLE_DUKE);
            mGovernorAdapter.setGovernors(governorListData);
            mDukesAdapter.setGovernors(dukeListData);
            
            //if no duke members, then disable the duke tributes views
            if (dukeListData.size() == 0) {
                mContentAdapter.setActive(mDukesTrubutesContainer, false);
                mContentAdapter.setActive(mDukesAdapter, false);
                mContentAdapter.setActive(mDukesTributesFooter, false);
            } else {
                TextView mLabel = (TextView) mDukesTrubutesContainer.findViewById(R.id.merge_header);
                mLabel.setText(Loca.getString(R.string.Kingdom_TributeOverview_DukeVillages));
                mContentAdapter.setActive(mDukesTrubutesContainer, true);
                mContentAdapter.setActive(mDukesAdapter, true);
                mContentAdapter.setActive(mDukesTributesFooter, true);
            }

            if (governorListData.size() == 0) {
                mContentAdapter.setActive(mGovernorTributesContainer, false);
                mContentAdapter.setActive(mGovernorAdapter, false);
                mContentAdapter.setActive(mGovernorTributesFooter, false);
            } else {
                TextView mLabel = (TextView) mGovernorTributesContainer.findViewById(R.id.merge_header);
                mLabel.setText(Loca.getString(R.string.Tab_Governors));
                mContentAdapter.setActive(mGovernorTributesContainer, true);
                mContentAdapter.setActive(mGovernorAdapter, true);
                mContentAdapter.setActive(mGovernorTributesFooter, true);
            }

            // Only kings, vice kings and dukes get the foreign-village section. Only kings and
            // vice kings get the independent-governor section below.
            if (PlayerHelper.getPlayer().isKing() || PlayerHelper.getPlayer().isViceKing() || PlayerHelper.getPlayer().isDuke()) {
                fetchForeignGovernors();
            }

            if (PlayerHelper.getPlayer().isKing() || PlayerHelper.getPlayer().isViceKing()) {
                fetchIndependentGovernors();
            }
        }

        // Runs even without a treasury, because own villages can pay tribute to others either way.
        setToggleTributeCollectionAdapter();
        checkIfEmptyMessageShown();
    }

    /**
     * Three outcomes. First case: a treasury exists and all three data sets are loaded, so the
     * message shows only when all five adapters are empty. Second case: there is no treasury and
     * either the own-village list is empty, or it has entries but, after villages and governors
     * loaded, the toggle adapter is still empty. Any other state hides the message. This includes
     * a treasury whose data is still loading.
     */
    private void checkIfEmptyMessageShown() {
        if (mTreasury != null && isVillagesLoaded && isGovernorLoaded && isPlayerInfluenceLoaded) {
           if (mDukesAdapter.getCount() == 0 &&
                   mGovernorAdapter.getCount() == 0 &&
                   mForeignGovernors.getCount() == 0 &&
                   mIndependentAdapter.getCount() == 0 &&
                   mToggleTributeCollectionAdapter.getCount() == 0) {
               showEmptyMessage();
           } else {
               isEmptyMessageShown = false;
               mContentAdapter.setActive(mNoTreasuryInfoView, false);
           }
        } // if no treasury, and you don't have any villages to collect tributes
        else if (mTreasury == null && ((mPlayerVillages.size() == 0) || (mPlayerVillages.size() > 0 && isVillagesLoaded && isGovernorLoaded && mToggleTributeCollectionAdapter.getCount() == 0))) {
            showEmptyMessage();
        } else {
            isEmptyMessageShown = false;
            mContentAdapter.setActive(mNoTreasuryInfoView, false);
        }
    }

    /**
     * Collects one row per village of each player whose kingdom role matches. A village qualifies
     * only if it appears in mKingdomVillages and passes allowTributeCollection. The row carries
     * the kingdom-list copy of the village, found by id, not the copy inside the player record.
     */
    private List<KingdomTributesAdapter.KingdomMember> getKingdomMembersForRole(PlayerHelper.KingdomRole role) {
        List<KingdomTributesAdapter.KingdomMember> governors = new ArrayList<>();
        for (Player player: mKingdomGovernors) {
            if(player.getKingdomRole().intValue() == role.role().intValue()) {
                for (Village village: player.getVillages()) {
                    if(isVillageExistInKingdom(village)) {
                        if(allowTributeCollection(village)) {
                            KingdomTributesAdapter.KingdomMember governor = new KingdomTributesAdapter.KingdomMember();
                            governor.player = player;
                            governor.village = getVillageFromKingdom(village);
                            governors.add(governor);
                        }
                    }
                }
            }
        }

        return governors;
    }
    
    /**
     * Linear search by numeric id. It returns null when nothing matches, but its caller first
     * checks isVillageExistInKingdom.
     */
    private Village getVillageFromKingdom(Village villageFound) {
        for (Village villageInKingdom: mKingdomVillages) {
           if(villageInKingdom.getVillageId().longValue() == villageFound.getVillageId().longValue()) {
               return villageInKingdom;
           } 
        }
        return null;
    }
    
    /**
     * Compares the unboxed long values, so two different Long objects with the same id still
     * match.
     */
    private boolean isVillageExistInKingdom(Village villageToCompare) {
        for (Village villageInKingdom: mKingdomVillages) {
            if (villageInKingdom.getVillageId().longValue() == villageToCompare.getVillageId().longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A village can be collected from only if it meets all of these: it is not the player's own;
     * its type is below TYPE_OASIS; it has tributes; it has an influence entry that names the
     * current player as dominating; and that entry is connected. Example: a governor village
     * dominated by another player fails at the dominating check.
     */
    private boolean allowTributeCollection(Village village) {
        PlayerInfluenceResponse.PlayerInfluence playerInfluence = mPlayerInfluenceMap.get(village.getVillageId());
        return (
            village.getPlayerId().longValue() != PlayerHelper.getPlayer().getPlayerId().longValue() &&
            village.getType() < Village.DisplayType.TYPE_OASIS.type && 
            village.getTributes() != null &&
            playerInfluence != null &&
            playerInfluence.getDominatingPlayerId().intValue() == PlayerHelper.getPlayer().getPlayerId().longValue() &&
            playerInfluence.isConnected()
        );
    }

    /**
     *
     *  1)Foreign Villages must belong to the Players Kingdom
     *  2)The player must dominate it
     *  3)must not be one of the kingdom gov villages
     *
     */
    private List<Village> mForeignVillages;
    /**
     * Rebuilds mForeignVillages from the kingdom village list. It keeps villages under the
     * player's king whose owner is not a kingdom member, with a positive owner id, no oasis,
     * non-null tributes, the current player as tribute collector, and connected influence
     * dominated by the current player. Several callbacks call it so the list follows the latest
     * villages, governors and influence.
     */
    private void getForeignVillages() {
        mForeignVillages = new ArrayList<>();
        for (Village village: mKingdomVillages) {
            // Long.equals compares values, so this matches the player's king id, not object
            // identity.
            if (village.getBelongsToKing().equals(PlayerHelper.getPlayer().getKingId())) {
                // check if it is a kingdom governor's village
                PlayerInfluenceResponse.PlayerInfluence playerInfluence = mPlayerInfluenceMap.get(village.getVillageId());
                Player mGovernor = null;
                if (mKingdomGovernorMap != null) {
                    mGovernor = mKingdomGovernorMap.get(village.getPlayerId());
                }
                if (mGovernor == null) {
                    if (village.getPlayerId().intValue() > 0 && village.getType() < Village.DisplayType.TYPE_OASIS.type && village.getTributes() != null &&
                            village.getTributeCollectorPlayerId().equals(PlayerHelper.getPlayer().getPlayerId()) &&
                            playerInfluence != null && 
                            playerInfluence.getDominatingPlayerId().equals(PlayerHelper.getPlayer().getPlayerId()) &&
                            playerInfluence.isConnected()) {
                        mForeignVillages.add(village);
                    } // end if village has player & not oasis
                }
            }
        }
    }

    /**
     *
     *  1)Independent Villages must belong to the Players Kingdom
     *  2)must not be one of the kingdom members villages
     *
     */
    private List<Village> getIndependentVillages() {
        // Picks kingdom villages under the player's king whose owners are not kingdom members,
        // that have a positive owner id, that are not oases, that pass
        // VillageModelHelper.allowTributeCollection and that have tributes. It also starts
        // loadPlayer for each owner not yet in mOtherPlayersMap. That side effect is why the
        // loader callbacks call it even though they ignore the returned list.
        List<Village> mIndependentVillages = new ArrayList<>();
        for (Village village: mKingdomVillages) {
            if (village.getBelongsToKing().equals(PlayerHelper.getPlayer().getKingId())) {
                Player mGovernor = null;
                if (mKingdomGovernorMap != null) {
                    mGovernor = mKingdomGovernorMap.get(village.getPlayerId());
                }
                if (mGovernor == null) {
                    if (village.getPlayerId().intValue() > 0 && village.getType() < Village.DisplayType.TYPE_OASIS.type && VillageModelHelper.allowTributeCollection(village) && village.getTributes() != null) {
                        // A loaded player's callback runs updateAdapterData again, so the
                        // independent section fills in as owners arrive.
                        if (mOtherPlayersMap.get(village.getPlayerId()) == null) {
                            loadPlayer(village.getPlayerId());
                        }
                        mIndependentVillages.add(village);
                    } // end if village has player & not oasis
                }
            }
        }
        return mIndependentVillages;
    }
    
    /**
     * Foreign rows need a loaded owner. Until at least one player is in mOtherPlayersMap the
     * section stays hidden, even when foreign villages exist.
     */
    private void fetchForeignGovernors() {
        getForeignVillages();
        if (mForeignVillages.size() > 0 && mOtherPlayersMap.size() > 0) {
            setForeignGovernorAdaptor();
        } else {
            mContentAdapter.setActive(mForeignGovernorTributesContainer, false);
            mContentAdapter.setActive(mForeignGovernorsFooter, false);
            mContentAdapter.setActive(mForeignGovernors, false);
        }
    }

    /**
     * Sends the grant-protection request without a response listener and then marks the village as
     * protected locally. Removing and re-adding the same object moves it to the end of the list,
     * and setForeignGovernorAdaptor redraws the section. From then on, a click on that row opens
     * the overlay.
     */
    private KingdomTributesAdapter.onGrantProtectionListener onGrantProtectionListener = new KingdomTributesAdapter.onGrantProtectionListener() {
        @Override
        public void onProtectionGranted(KingdomTributesAdapter.KingdomMember mForeignKingdomMember) {
            TravianController.getVillageController().grantProtection(mForeignKingdomMember.village.getVillageId(), null);
            if (mForeignVillages.contains(mForeignKingdomMember.village)) {
                mForeignVillages.remove(mForeignKingdomMember.village);
                Village mUpdatedVillage = mForeignKingdomMember.village;
                mUpdatedVillage.setProtectionGranted(1);
                mForeignVillages.add(mUpdatedVillage);
                setForeignGovernorAdaptor();
            }
        }
    };
    
    /**
     * Pairs each foreign village with its owner, but only owners already loaded into
     * mOtherPlayersMap whose king id is above 0. Villages of owners not loaded yet are left out
     * until a later rebuild. The row order follows the HashMap's iteration over players.
     */
    private void setForeignGovernorAdaptor() {
        List<KingdomTributesAdapter.KingdomMember> foreignGovernors = new ArrayList<>();
        for (Player player: mOtherPlayersMap.values()) {
            if (player.getKingId() > 0) {
                for (Village village: mForeignVillages) {
                    if (village.getPlayerId().equals(player.getPlayerId())) {
                        KingdomTributesAdapter.KingdomMember governor = new KingdomTributesAdapter.KingdomMember();
                        governor.player = player;
                        governor.village = village;
                        foreignGovernors.add(governor);
                    } 
                }
            }
        }
        
        if (foreignGovernors.size() > 0) {
            TextView mLabel = (TextView) mForeignGovernorTributesContainer.findViewById(R.id.merge_header);
            mLabel.setText(Loca.getString(R.string.Kingdom_TributeOverview_ForeignVillages));
            mForeignGovernors.setGovernors(foreignGovernors);
            mForeignGovernors.setGrantProtectionListener(onGrantProtectionListener);
            mContentAdapter.setActive(mForeignGovernorTributesContainer, true);
            mContentAdapter.setActive(mForeignGovernorsFooter, true);
            mContentAdapter.setActive(mForeignGovernors, true);
        } else {
            mContentAdapter.setActive(mForeignGovernorTributesContainer, false);
            mContentAdapter.setActive(mForeignGovernors, false);
            mContentAdapter.setActive(mForeignGovernorsFooter, false);
        }
    }
    
    /**
     * Does nothing until at least one other player is loaded. It then merges the independent
     * kingdom villages with the villages fetched from influence entries. It groups them under
     * players whose king id is 0, and skips a village already in that player's list according to
     * equals.
     */
    private void fetchIndependentGovernors() {
        if (mOtherPlayersMap.size() > 0) {
            List<Village> independentVillages = new ArrayList<>();
            independentVillages.addAll(getIndependentVillages());
            if (playerInfluenceVillages != null) {
                independentVillages.addAll(playerInfluenceVillages);
            }
            List<IndepedentGovernorAdapter.IndependentGovernor> independentGovernors = new ArrayList<>();
            if (independentVillages.size() > 0 && mOtherPlayersMap.size() > 0) {
                for (Player player: mOtherPlayersMap.values()) {
                    if (player.getKingId().intValue() == 0) {
                        List<Village> mIndependentVillages = new ArrayList<>();
                        for (Village village: independentVillages) {
                            if (village.getPlayerId().equals(player.getPlayerId())) {
                                if (!mIndependentVillages.contains(village)) {
                                    mIndependentVillages.add(village);
                                }
                            }
                        }
                        if (mIndependentVillages.size() > 0) {
                            IndepedentGovernorAdapter.IndependentGovernor governor = new IndepedentGovernorAdapter.IndependentGovernor();
                            governor.player = player;
                            governor.villages = mIndependentVillages;
                            // The invited flag comes from sentKingdomInvitations. It only changes
                            // when the KINGDOM_INVITATIONS model is delivered again.
                            governor.isInvited = isPlayerInvited(player.getPlayerId());
                            independentGovernors.add(governor);
                        }
                    }
                }
            }

            if (independentGovernors.size() > 0) {
                mIndependentAdapter.setInviteToKingdomListener(onInviteKingdomListener);
                mIndependentAdapter.setGovernors(independentGovernors);
                TextView mLabel = (TextView) mIndependentTributesContainer.findViewById(R.id.merge_header);
                mLabel.setText(Loca.getString(R.string.Kingdom_NeutralGovernors));
                mContentAdapter.setActive(mIndependentTributesContainer, true);
                mContentAdapter.setActive(mIndependentAdapter, true);
                mContentAdapter.setActive(mIndependentTributesFooter, true);
            } else {
                // The invite listener is removed while the section is hidden.
                mIndependentAdapter.setInviteToKingdomListener(null);
                mContentAdapter.setActive(mIndependentTributesContainer, false);
                mContentAdapter.setActive(mIndependentAdapter, false);
                mContentAdapter.setActive(mIndependentTributesFooter, false);
            }
        }
    }
    
    /**
     * A player counts as invited while a pending invitation keyed by their id is in the map.
     */
    private boolean isPlayerInvited(Long playerId) {
        return sentKingdomInvitations.get(playerId) != null;
    }
    /**
     * Works as a toggle. With a pending invitation it declines that invitation and drops it from
     * the map. Without one it invites through the governor's first village, which always exists
     * because only governors with at least one village are listed. Neither request has a response
     * listener.
     */
    private IndepedentGovernorAdapter.onInviteKingdomListener onInviteKingdomListener = new IndepedentGovernorAdapter.onInviteKingdomListener() {
        @Override
        public void onInvitedToKingdom(IndepedentGovernorAdapter.IndependentGovernor mInvitedGovernor) {
            if (sentKingdomInvitations.get(mInvitedGovernor.player.getPlayerId()) != null) {
                GroupInvitation mGroupInvitation = sentKingdomInvitations.get(mInvitedGovernor.player.getPlayerId());
                TravianController.getKingdomController().declineKingdomInvitation(mGroupInvitation.getId(), null);
                sentKingdomInvitations.remove(mInvitedGovernor.player.getPlayerId());
            } else {
                TravianController.getPlayerController().inviteToKingdom(mInvitedGovernor.villages.get(0).getVillageId(), null);
            }
        }
    };
    
    /**
     * Adds a player once for every one of their villages found in mKingdomVillages, so a player
     * with three such villages appears three times. canCollectTributes only tests membership, so
     * the repeats change nothing there.
     */
    private List<Player> getMembersForRole(PlayerHelper.KingdomRole kingdomRole) {
        List<Player> mKingdomMembers = new ArrayList<>();
        for (Player player : mKingdomGovernors) {
            if (player.getKingdomRole().intValue() == kingdomRole.role().intValue()) {
                for (Village village: player.getVillages()) {
                    if (isVillageExistInKingdom(village)) {
                        mKingdomMembers.add(player);
                    }
                } 
            }
        }
        return mKingdomMembers;
    }

    /**
     * True when the id belongs to a loaded kingdom player with role king, vice king or duke who
     * has at least one village in the kingdom list.
     */
    private boolean canCollectTributes(Long playerId) {

        for (Player player: getMembersForRole(PlayerHelper.KingdomRole.ROLE_KING)) {
            if (player.getPlayerId().equals(playerId)) {
                return true;
            }
        }

        for (Player player: getMembersForRole(PlayerHelper.KingdomRole.ROLE_VICEKING)) {
            if (player.getPlayerId().equals(playerId)) {
                return true;
            }
        }

        for (Player player: getMembersForRole(PlayerHelper.KingdomRole.ROLE_DUKE)) {
            if (player.getPlayerId().equals(playerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the toggle request without a response listener. It then copies the new flag, 1 for on
     * and 0 for off, onto the matching entry of mPlayerVillages found by equals, and rebuilds the
     * section. The next global tick replaces mPlayerVillages with a freshly read list.
     */
    private KingdomTributesAdapter.onToggleTributeListener onToggleTributeListener = new KingdomTributesAdapter.onToggleTributeListener() {
        @Override
        public void onToggleTribute(KingdomTributesAdapter.KingdomMember mKingdomMember, boolean mToggle) {
            TravianController.getVillageController().toggleAllowTributeCollection(mKingdomMember.village.getVillageId(), null);
            for (int i = 0; i < mPlayerVillages.size(); i++) {
                if (mPlayerVillages.get(i).equals(mKingdomMember.village)) {
                    Village mUpdatedVillage = mKingdomMember.village;
                    if (mToggle) {
                        mUpdatedVillage.setAllowTributeCollection(1);
                    } else {
                        mUpdatedVillage.setAllowTributeCollection(0);
                    }
                    mPlayerVillages.set(i, mUpdatedVillage);
                    setToggleTributeCollectionAdapter();
                }
            }
        }
    };

    /**
     * Does nothing until some player map has entries and the player owns candidate villages. In
     * that state the section keeps whatever it showed before.
     */
    private void setToggleTributeCollectionAdapter() {
        // adapter for the toggle tribute
        List<KingdomTributesAdapter.KingdomMember> mToggleTributeMembers = new ArrayList<>();

        if ((mKingdomGovernorMap.size() > 0 || mOtherPlayersMap.size() > 0) && mPlayerVillages.size() > 0) {
            for (Village village : mPlayerVillages) {
                PlayerInfluenceResponse.PlayerInfluence mInfluence = mPlayerInfluenceMap.get(village.getVillageId());
                // only villages whose tributes are collected by someone else are listed
                boolean isShown = !((PlayerHelper.getPlayer().isKing() || PlayerHelper.getPlayer().isViceKing()) ?
                        ((village.getTributeCollectorPlayerId().equals(PlayerHelper.getPlayer().getPlayerId())) || (canCollectTributes(village.getTributeCollectorPlayerId())) || ((mInfluence != null) && (mInfluence.isDominating() || !mInfluence.isConnected()))) :
                        village.getTributeCollectorPlayerId().equals(PlayerHelper.getPlayer().getPlayerId()));

                if (isShown) {
                    // The collector is looked up among kingdom players first and then among loaded
                    // players. An unknown collector gets a loadPlayer request, and the row appears
                    // on the rebuild that follows.
                    Player member = mKingdomGovernorMap.get(village.getTributeCollectorPlayerId());
                    if (member == null) {
                        member = mOtherPlayersMap.get(village.getTributeCollectorPlayerId());
                    }
                    if (member != null) {
                        KingdomTributesAdapter.KingdomMember toggleMember = new KingdomTributesAdapter.KingdomMember();
                        toggleMember.player = member;
                        toggleMember.village = village;
                        mToggleTributeMembers.add(toggleMember);
                    } else {
                        loadPlayer(village.getTributeCollectorPlayerId());
                    }
                }
            }

            if (mToggleTributeMembers.size() > 0) {
                mToggleTributeCollectionAdapter.setGovernors(mToggleTributeMembers);
                mToggleTributeCollectionAdapter.setToggleTributeListener(onToggleTributeListener);
                TextView mLabel = (TextView) mToggleTributeCollectionContainer.findViewById(R.id.merge_header);
                mLabel.setText(Loca.getString(R.string.Kingdom_TributeOverview_OwnVillages));
                mContentAdapter.setActive(mToggleTributeCollectionContainer, true);
                mContentAdapter.setActive(mToggleTributeCollectionAdapter, true);
                mContentAdapter.setActive(mToggleTributeCollectionFooter, true);
            } else {
                mContentAdapter.setActive(mToggleTributeCollectionContainer, false);
                mContentAdapter.setActive(mToggleTributeCollectionAdapter, false);
                mContentAdapter.setActive(mToggleTributeCollectionFooter, false);
            }
        }
    }

    @Override
    protected void startDataLoading() {
        ((AbstractTravianActivity)getActivity()).getGlobalTick().addOnTickListener(this);
        // Registers for current-village buildings and kingdom invitations. Each delivery runs
        // mDataModelListener, which in turn starts the per-model loaders.
        TravianLoaderManager.getInstance().registerListener(
                new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE,
                        TravianLoaderManager.ModelType.KINGDOM_INVITATIONS}, mDataModelListener);

        // fetch all player influence
        mPlayerInfluenceRequest = TravianController.getPlayerController().getPlayerInfluence(VillageModelHelper.getCurrentVillageId(),
                new SimpleRequestListener<PlayerInfluenceResponse>() {
                    @Override
                    public void onResponse(BaseRequest request, PlayerInfluenceResponse response) {
                        // A null response is ignored. In that case isPlayerInfluenceLoaded stays
                        // false, and with a treasury the empty check never reaches its first
                        // branch.
                        if (response != null) {
                            mPlayerInfluenceMap = response.getPlayerInfluenceList();
                            // Foreign villages depend on influence, so they are recomputed before
                            // the village loaders for each influence entry start.
                            getForeignVillages();
                            fetchPlayerForPlayerInfluence();
                            mOverlay.setPlayerInfluences(response.getPlayerInfluenceList());
                            isPlayerInfluenceLoaded = true;
                            updateAdapterData();
                        }
                    }
                });
    }

    /**
     * Builds a fresh map instead of clearing the old one, so players who left the kingdom
     * disappear from it.
     */
    private void setGovernorMap() {
        mKingdomGovernorMap = new HashMap<>();
        for (Player player: mKingdomGovernors) {
            mKingdomGovernorMap.put(player.getPlayerId(), player);
        }
    }

    /**
     * Reacts to each delivery of either model. It updates the treasury or the invitations, hides
     * all sections, and then restarts the player, village, collector and influence loaders with
     * fresh instances.
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType model, List<? extends CacheModel> data) {
            // Empty or null data skips the model handling, so the previous treasury and
            // invitations stay in place.
            if (data != null && data.size() > 0) {
                if (model == TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE) {
                    // Cleared first so that a building list without a treasury removes an old one.
                    // The first treasury found wins.
                    mTreasury = null;
                    List<Building> buildingList = TravianLoaderManager.filterModels(data, Building.class);
                    for (Building building: buildingList) {
                        if (building != null && building.getBuildingType() != null && building.getBuildingType() == Building.BuildingType.TYPE_TREASURY) {
                            mTreasury = building;
                            break;
                        }
                    }
                } else if (model == TravianLoaderManager.ModelType.KINGDOM_INVITATIONS) {
                    if (PlayerHelper.getPlayer() != null && (PlayerHelper.getPlayer().isKing() || PlayerHelper.getPlayer().isViceKing())) {
                        List<GroupInvitation> invitations = TravianLoaderManager.filterModels(data, GroupInvitation.class);
                        // Replaced rather than merged, so answered or withdrawn invitations drop
                        // out. updateAdapterData runs once per invitation.
                        sentKingdomInvitations = new HashMap<>();
                        for (GroupInvitation groupInvitation: invitations) {
                            sentKingdomInvitations.put(groupInvitation.getPlayerId(), groupInvitation);
                            updateAdapterData();
                        }
                    }
                }
            }
            updateData();
            if (isAdded()) {
                // initLoader reuses a live loader that has the same id. Destroying these ids first
                // forces new loaders and new data on every model delivery.
                getLoaderManager().destroyLoader(PLAYER_KINGDOM_LOADER_ID);
                getLoaderManager().destroyLoader(VILLAGE_KINGDOM_LOADER_ID);
                getLoaderManager().destroyLoader(KINGDOM_TRIBUTE_COLLECTORS_LOADER_ID);
                getLoaderManager().destroyLoader(PLAYER_INFLUENCE_VILLAGE_LOADER_ID);
                if (isAdded()) {
                    getGovernors();
                    getVillagesInTheKingdom();
                    getTributeCollectors();
                }
            }
        }

        @Override
        public void onLoaderReset() {
        }

        @Override
        public void onAllLoadersFinished() {
        }
    };

    private List<Village> playerInfluenceVillages;
    /**
     * Starts one cache loader for each influence entry, with ids counting up from
     * PLAYER_INFLUENCE_VILLAGE_LOADER_ID. Each loaded village goes into playerInfluenceVillages.
     * If its owner is not a kingdom governor, the owner is loaded once, tracked by mVillagesAdded.
     * The loaded players then feed fetchIndependentGovernors through updateAdapterData.
     */
    private void fetchPlayerForPlayerInfluence() {
        Map<Long, Long> mVillagesAdded = new HashMap<>();
        playerInfluenceVillages = new ArrayList<>();
        int mLoaderId = PLAYER_INFLUENCE_VILLAGE_LOADER_ID;
        for (final PlayerInfluenceResponse.PlayerInfluence playerInfluence: mPlayerInfluenceMap.values()) {
            getLoaderManager().initLoader(mLoaderId++, null, new LoaderManager.LoaderCallbacks<List<Village>>() {
                @Override
                public ModelLoader<Village> onCreateLoader(int id, Bundle args) {
                    return TravianController.getCacheController().getVillage(playerInfluence.getVillageId());
                }

                @Override
                public void onLoadFinished(Loader<List<Village>> loader, List<Village> data) {
                    if (data != null && data.size() > 0) {
                        playerInfluenceVillages.add(data.get(0));
                        if (mKingdomGovernors != null) {
                            Player mGovernor = mKingdomGovernorMap.get(data.get(0).getPlayerId());
                            // mVillagesAdded is local to this call, so repeated influence
                            // responses can request the same owner again under new loader ids.
                            if (mGovernor == null && mVillagesAdded.get(data.get(0).getPlayerId()) == null) {
                                mVillagesAdded.put(data.get(0).getPlayerId(), data.get(0).getPlayerId());
                                loadPlayer(data.get(0).getPlayerId());
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<Village>> loader) {

                }
            });
        }

    }

    /*
    get players from kingdom villages and other player villages
     */
    private void loadPlayer(final Long playerId) {
        // Each call takes a new id, so requests for different players never collide on one loader.
        // A non-empty result goes into mOtherPlayersMap and triggers a full rebuild. An empty
        // result changes nothing.
        getLoaderManager().initLoader(INDEPENDENT_PLAYER_LOADER_ID++, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
            @Override
            public ModelLoader<Player> onCreateLoader(int id, Bundle args) {
                return TravianController.getCacheController().getPlayer(playerId);
            }

            @Override
            public void onLoadFinished(Loader<List<Player>> loader, List<Player> data) {
                if (data.size() > 0) {
                    mOtherPlayersMap.put(data.get(0).getPlayerId(), data.get(0));
                    updateAdapterData();
                }
            }

            @Override
            public void onLoaderReset(Loader<List<Player>> loader) {

            }
        });
    }
    /**
     * Loads all players of the current player's kingdom. The map and the derived village lists are
     * rebuilt before isGovernorLoaded is set and the sections redraw.
     */
    private void getGovernors() {
        getLoaderManager().initLoader(PLAYER_KINGDOM_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
            @Override
            public ModelLoader<Player> onCreateLoader(int id, Bundle args) {
                return TravianController.getCacheController().getPlayerKingdomCollection(PlayerHelper.getPlayer().getKingdomId());
            }

            @Override
            public void onLoadFinished(Loader<List<Player>> loader, List<Player> data) {
                mKingdomGovernors = data;

                setGovernorMap();
                getForeignVillages();
                getIndependentVillages();
                isGovernorLoaded = true;
                updateAdapterData();
            }

            @Override
            public void onLoaderReset(Loader<List<Player>> loader) {

            }
        });
    }

    /**
     * Stores the kingdom villages and recomputes the derived lists. It sums tribute production and
     * refreshes the overlay's selected village before marking villages as loaded.
     */
    private void getVillagesInTheKingdom() {
        getLoaderManager().initLoader(VILLAGE_KINGDOM_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Village>>() {
            @Override
            public ModelLoader<Village> onCreateLoader(int id, Bundle args) {
                return TravianController.getCacheController().getVillageCollection(Village.CollectionType.COLLECTION_KINGDOM);
            }

            @Override
            public void onLoadFinished(Loader<List<Village>> loader, List<Village> data) {
                mKingdomVillages = data;
                getForeignVillages();
                getIndependentVillages();
                Long totalEarnings = 0L;
                for (Village village: data) {
                    if (!village.getPlayerId().equals(PlayerHelper.getPlayer().getPlayerId()) && village.getType() < Village.DisplayType.TYPE_OASIS.type) {
                        if (village.getTributeProduction() != null) {
                            // The sum only grows for a king whose age is at or below the
                            // configured minimum tribute days. Otherwise the overlay receives 0.
                            if (PlayerHelper.getPlayer().isKing() && (PlayerHelper.getPlayer().getAge() <= TravianConstants.kingdomConfig.getMinimumTributeDays())) {
                                totalEarnings += village.getTributeProduction();
                            }

                            // While the overlay is open, the selected village in whichever adapter
                            // holds it is swapped for the freshly loaded object. That object is
                            // also pushed into the overlay, so it shows current values.
                            if (mOverlay != null && mShowOverlay) {
                                if (mGovernorAdapter.getSelectedVillage() != null && village.getVillageId().equals(mGovernorAdapter.getSelectedVillage().getVillageId())) {
                                    mGovernorAdapter.setSelectedVillage(village);
                                    mOverlay.setVillageData(village);
                                } else if (mDukesAdapter.getSelectedVillage() != null && village.getVillageId().equals(mDukesAdapter.getSelectedVillage().getVillageId())) {
                                    mDukesAdapter.setSelectedVillage(village);
                                    mOverlay.setVillageData(village);
                                } else if(mForeignGovernors.getSelectedVillage() != null && village.getVillageId().equals(mForeignGovernors.getSelectedVillage().getVillageId())) {
                                    mForeignGovernors.setSelectedVillage(village);
                                    mOverlay.setVillageData(village);
                                }
                            }
                        }
                    }
                }

                if (mOverlay != null && totalEarnings != null) {
                    mOverlay.setTotalTributeProduction(totalEarnings);
                }
                isVillagesLoaded = true;
                updateAdapterData();
            }

            @Override
            public void onLoaderReset(Loader<List<Village>> loader) {

            }
        });
    }

    private void getTributeCollectors() {
        getLoaderManager().initLoader(KINGDOM_TRIBUTE_COLLECTORS_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Troops>>() {
            @Override
            public ModelLoader<Troops> onCreateLoader(int id, Bundle args) {
                // Loads the troop movements of the current village. They are filtered below down
                // to the player's own active tribute-collection trips.
                return TravianController.getCacheController().getTroopsCollection(
                        Troops.CollectionType.COLLECTION_MOVING, VillageModelHelper.getCurrentVillageId());
            }

            @Override
            public void onLoadFinished(Loader<List<Troops>> loader, List<Troops> data) {
                Log.d("Tribute Collectors", "Size::" + data.size());
                Map<Long, Troops> mTributeCollectors = new HashMap<>();
                for (Troops troops: data) {
                    // Keeps troops owned by the player that are moving to collect tribute and
                    // whose finish time is not in the past.
                    if (troops.getMovement() != null && 
                        (troops.getPlayerId().longValue() == PlayerHelper.getPlayer().getPlayerId().intValue()) &&
                        (troops.getMovement().getMovementType().longValue() == TroopsController.MovementType.TRIBUTE_COLLECT.type) &&
                        !troops.getMovement().getTimeFinish().before(new Date())) {
                        // Keyed by target village id, so a later movement to the same village
                        // replaces an earlier one in this map.
                        mTributeCollectors.put(troops.getVillageIdLocation(), troops);
                    } // end if 
                }
                if (mOverlay != null) {
                    mOverlay.setTributeCollectors(mTributeCollectors);
                }
                // The overlay and all three clickable sections receive the same map.
                mGovernorAdapter.setTributeCollectors(mTributeCollectors);
                mDukesAdapter.setTributeCollectors(mTributeCollectors);
                mForeignGovernors.setTributeCollectors(mTributeCollectors);
            }

            @Override
            public void onLoaderReset(Loader<List<Troops>> loader) {

            }
        });
    }

    @Override
    protected void stopDataLoading() {
        // Undoes startDataLoading. It unregisters the cache listener and both tick listeners, then
        // destroys the fixed loaders and the running blocks of influence and player loader ids.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        ((AbstractTravianActivity)getActivity()).getGlobalTick().removeOnTickListener(this);
        ((AbstractTravianActivity)getActivity()).getGlobalTick().removeOnTickListener(mOverlay);
        getLoaderManager().destroyLoader(KINGDOM_TRIBUTE_COLLECTORS_LOADER_ID);
        getLoaderManager().destroyLoader(PLAYER_INFLUENCE_VILLAGE_LOADER_ID);
        getLoaderManager().destroyLoader(PLAYER_KINGDOM_LOADER_ID);
        getLoaderManager().destroyLoader(TROOPS_ELSEWHERE_LOADER_ID);
        getLoaderManager().destroyLoader(VILLAGE_KINGDOM_LOADER_ID);
        for (int id = PLAYER_INFLUENCE_VILLAGE_LOADER_ID + 1; id < PLAYER_INFLUENCE_VILLAGE_LOADER_ID + mPlayerInfluenceMap.size(); id++) {
            getLoaderManager().destroyLoader(id);
        }
        for (int id = 700; id < INDEPENDENT_PLAYER_LOADER_ID; id++) {
            getLoaderManager().destroyLoader(id);
        }
    }

    @Override
    public void onGlobalTick(GlobalTick tick) {
        // Each tick redraws the governor and independent rows, then re-reads the own villages and
        // rebuilds the toggle section.
        mGovernorAdapter.notifyDataSetChanged();
        mIndependentAdapter.notifyDataSetChanged();
        mPlayerVillages = VillageModelHelper.getToggleTributeVillages();
        setToggleTributeCollectionAdapter();
    }

    @Override
    public void onCollectTributesClicked(boolean mIsClicked) {
        // True reloads the tribute-collector movements. False reloads the kingdom villages if the
        // fragment is still attached. Both use initLoader with a fixed id, so LoaderManager reuses
        // any loader still alive under that id.
        if (mIsClicked) {
            getTributeCollectors();
        } else {
            if (isAdded()) {
                getVillagesInTheKingdom();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is null when startDataLoading never ran.
        if (mPlayerInfluenceRequest != null) {
            mPlayerInfluenceRequest.cleanup();
        }
    }
}
