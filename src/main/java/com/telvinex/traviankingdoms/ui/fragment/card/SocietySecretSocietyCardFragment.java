/*
 * Shows one secret society as a card with three tabs (info, members and sent invitations),
 * switched by a radio group in a header row. The society arrives serialized in the fragment
 * arguments, and each tab change builds a fresh merge adapter through fillInfoAdapter,
 * fillMembersAdapter or fillInvitationsAdapter. startDataLoading runs three loaders whose results
 * (target name, member stats, sent invitations) are cached in fields. Each result is pushed into
 * the live adapter only while its tab is showing, so a later tab switch starts from the cached
 * data. A shared overlay offers close, kick or leave actions, and the last request sent is kept so
 * stopDataLoading can clean it up.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import androidx.lifecycle.LifecycleOwnerKt;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.controllers.society.SocietyController;
import com.telvinex.traviankingdoms.connection.controllers.society.SocietyRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.GroupInvitation;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Society;
import com.telvinex.traviankingdoms.model.extensions.SocietyKt;
import com.telvinex.traviankingdoms.model.gen.Group;
import com.telvinex.traviankingdoms.model.gen.GroupMember;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.model.gen.SocietyStats;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.GroupInvitationAdapter;
import com.telvinex.traviankingdoms.ui.adapter.SecretSocietyMembersAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.InvitationPopup;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SimpleOverlayFragment;
import com.telvinex.traviankingdoms.util.TravianMergeAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class SocietySecretSocietyCardFragment extends BaseMergeAdapterCardFragment
{
    public static final String EXTRA_SOCIETY_ID         = "EXTRA_SOCIETY_ID";

    /**
     * Ids for this fragment's three loaders. startDataLoading and stopDataLoading destroy and
     * create each loader by the same id, so the three values must stay distinct.
     */
    private final int TARGET_LOADER_ID                  = 0;
    private final int SOCIETY_STATS_LOADER_ID           = 1;
    private final int SOCIETY_INVITATIONS_LOADER_ID     = 2;

    private Society mSociety;
    private View mSocietyInfo;
    /**
     * Replaced by a new holder each time fillInfoAdapter runs, so it points at the info view most
     * recently built.
     */
    private SocietyInfoHolder mSocietyInfoHolder;
    private View mSocietyMembers;
    private View mSocietyInvitations;
    private SecretSocietyMembersAdapter mSecretSocietyMembersAdapter;
    private GroupInvitationAdapter mSocietySentAdapter;
    private GroupInvitationAdapter mSocietyIncomingAdapter;

    /**
     * Last close, kick or leave request sent; only the most recent one is kept, and
     * stopDataLoading calls cleanup on it.
     */
    private SocietyRequest mSocietyRequest;

    private RadioGroup mFilter;

    /**
     * Tab currently shown. setSocietyStats and setSocietyInvitationsSent read it to decide whether
     * the matching adapter should be updated now.
     */
    private FilterOption mFilterOption = FilterOption.INFO;

    protected View mFilterView;

    /**
     * Cached loader results, starting empty so a tab filled before its loader reports gets an
     * empty list rather than null.
     */
    private List<SocietyStats> mSocietyStats    = new ArrayList<SocietyStats>();
    private List<GroupInvitation> mSocietyInvitationsSent   = new ArrayList<GroupInvitation>();

    private SimpleOverlayFragment mOverlay;

    /**
     * Name of the society's target, null until the target loader delivers. It is kept so a rebuilt
     * info tab can show it again.
     */
    String mTargetName;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("secret society card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // One overlay is shared by all tabs; its action text and click listener are swapped for
        // close, kick or leave as rows are selected.
        mOverlay = new SimpleOverlayFragment();
        addOverlayFragment(mOverlay);
        mOverlay.setActionTextRes(R.string.Society_Kick);

        // The argument under EXTRA_SOCIETY_ID holds the whole serialized Society. It must be read
        // before initFilterButtons, which checks the founder against it.
        mSociety = (Society)getArguments().getSerializable(EXTRA_SOCIETY_ID);
        // mSocietyInfoHolder is created only by fillInfoAdapter, so it must exist by now. A holder
        // built while mSociety was still null was left unfilled, because updateSociety returns
        // early on null; this call fills it in.
        mSocietyInfoHolder.updateSociety(mSociety);

        mFilterView = mInflater.inflate(R.layout.merge_cell_society_filters, null, false);
        addHeaderView(mFilterView);
        initFilterButtons();
        // With no button checked yet, check fires the change listener, which rebuilds the content
        // as the info tab with the society now set.
        mFilter.check(R.id.society_filter_info);
        mFilterOption = FilterOption.INFO;
    }

    private void initFilterButtons() {
        mFilter = (RadioGroup)ButterKnife.findById(mFilterView, R.id.society_filter);
        // Each tab change discards the current content. A new merge adapter is created first, the
        // fill method adds its header, rows and footer, and then the adapter is set on the list.
        // Overlays are hidden so an action overlay opened on one tab is not left showing on
        // another.
        mFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                mContentAdapter = new TravianMergeAdapter(getActivity());

                switch (i) {
                    case R.id.society_filter_members:
                        fillMembersAdapter();
                        mFilterOption = FilterOption.MEMBERS;
                        break;
                    case R.id.society_filter_invitations:
                        fillInvitationsAdapter();
                        mFilterOption = FilterOption.INVITATIONS;
                        break;
                    case R.id.society_filter_info:
                        fillInfoAdapter();
                        mFilterOption = FilterOption.INFO;
                        break;
                }
                setShowOverlays(false);

                mContentList.setAdapter(mContentAdapter);
            }
        });
        // Only the founder sees the invitations tab. The button shows when the founder's player id
        // equals the current player's, and is gone otherwise, including when the society or its
        // founder is missing.
        RadioButton invitationButton = (RadioButton) ButterKnife.findById(mFilter, R.id.society_filter_invitations);
        if (mSociety != null && SocietyKt.getFounder(mSociety) != null &&
            SocietyKt.getFounder(mSociety).getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
            invitationButton.setVisibility(View.VISIBLE);
        } else {
            invitationButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void startDataLoading() {
        // Stopping first clears any running loaders and the pending request, so a repeated start
        // doesn't stack callbacks.
        stopDataLoading();

        if (!isAdded()) {
            return;
        }

        // Destroying before initLoader forces a new loader with these new callbacks, since
        // initLoader would otherwise reuse an existing loader with the same id.
        getLoaderManager().destroyLoader(TARGET_LOADER_ID);
        getLoaderManager().initLoader(TARGET_LOADER_ID, null,
                new LoaderManager.LoaderCallbacks<List<CacheModel>>() {
                    @Override
                    public ModelLoader onCreateLoader(int i, Bundle bundle) {
                        // The loader is chosen by target type: village, player or society by the
                        // target id, while a KINGDOM target is loaded as a player. onLoadFinished
                        // casts the first model by the same mapping, so the two switches must stay
                        // in step.
                        Integer targetId = mSociety.getTargetId();
                        ModelLoader loader = null;
                        Society.SocietyTarget targetType = mSociety.getTargetType();
                        switch (targetType) {
                            case VILLAGE:
                                loader = CacheControllerKt.villageLoader(TravianController.getCacheController(), targetId);
                                break;
                            case PLAYER:
                                loader = CacheControllerKt.playerLoader(TravianController.getCacheController(), targetId);
                                break;
                            case SOCIETY:
                                loader = CacheControllerKt.societyLoader(TravianController.getCacheController(), targetId);
                                break;
                            case KINGDOM:
                                loader = CacheControllerKt.playerLoader(TravianController.getCacheController(), targetId);
                                break;
                        }
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<List<CacheModel>> listLoader, List<CacheModel> models) {
                        // An empty or null result leaves the earlier name in place.
                        if (models == null || models.size() == 0) {
                            return;
                        }

                        String targetName = "";
                        Society.SocietyTarget targetType = mSociety.getTargetType();
                        switch (targetType) {
                            case VILLAGE:
                                targetName = ((Village) models.get(0)).getName();
                                break;
                            case PLAYER:
                                targetName = ((Player) models.get(0)).getName();

                                break;
                            case SOCIETY:
                                targetName = ((Society) models.get(0)).getName();
                                break;
                            case KINGDOM:
                                targetName = ((Player) models.get(0)).getName();
                                break;
                        }
                        // Stored as well as shown, so fillInfoAdapter can set it on a freshly
                        // built info view.
                        mTargetName = targetName;
                        mSocietyInfoHolder.setName(mTargetName);
                    }

                    @Override
                    public void onLoaderReset(Loader<List<CacheModel>> listLoader) {

                    }
                });


        getLoaderManager().destroyLoader(SOCIETY_STATS_LOADER_ID);
        getLoaderManager().initLoader(SOCIETY_STATS_LOADER_ID, null,
                new LoaderManager.LoaderCallbacks<List<SocietyStats>>() {
                    @Override
                    public Loader<List<SocietyStats>> onCreateLoader(int i, Bundle bundle) {
                        return CacheControllerKt.societyStatsLoader(TravianController.getCacheController(), mSociety.getSocietyId());
                    }

                    @Override
                    public void onLoadFinished(Loader<List<SocietyStats>> listLoader, List<SocietyStats> societyStats) {
                        // setSocietyStats caches the list and forwards it only while the members
                        // tab is showing.
                        setSocietyStats(societyStats);
                    }

                    @Override
                    public void onLoaderReset(Loader<List<SocietyStats>> listLoader) {
                    }
                });
        getLoaderManager().destroyLoader(SOCIETY_INVITATIONS_LOADER_ID);
        // The invitations loader starts only when a society is present. It is keyed by the
        // society's group id and the secret-society group type.
        if (mSociety != null) {
            getLoaderManager().initLoader(SOCIETY_INVITATIONS_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<CacheModel>>() {
                @Override
                public ModelLoader<CacheModel> onCreateLoader(int id, Bundle args) {
                    return (ModelLoader) CacheControllerKt.groupGroupInvitationLoader(TravianController.getCacheController(),
                            Group.GroupType.SECRET_SOCIETY, mSociety.getGroupId());
                }

                @Override
                public void onLoadFinished(Loader<List<CacheModel>> listLoader, final List<CacheModel> models) {
                    // The update is posted to the UI thread because setSocietyInvitationsSent may
                    // update the invitations adapter. The loader's mixed model list is narrowed to
                    // GroupInvitation entries before it is cached.
                    TravianApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<GroupInvitation> groupInvitations = TravianLoaderManager.filterModels(models, GroupInvitation.class);
                            setSocietyInvitationsSent(groupInvitations);
                        }
                    });
                }

                @Override
                public void onLoaderReset(Loader<List<CacheModel>> listLoader) {

                }
            });
        }
    }

    @Override
    protected void stopDataLoading() {
        // getLoaderManager needs the fragment attached to an activity, so loaders are only
        // destroyed while getActivity is non-null. The pending request is cleaned up either way.
        if (getActivity() != null) {
            getLoaderManager().destroyLoader(TARGET_LOADER_ID);
            getLoaderManager().destroyLoader(SOCIETY_STATS_LOADER_ID);
            getLoaderManager().destroyLoader(SOCIETY_INVITATIONS_LOADER_ID);
        }
        if (mSocietyRequest != null) {
            mSocietyRequest.cleanup();
        }
    }

    /**
     * Binds the info cell. Each view is looked up once on first use and then cached, and
     * updateSociety fills the views from a Society.
     */
    public class SocietyInfoHolder
    {
        View mSocietyLayout;
        ImageView mSocietyNameImageView;
        TextView mSocietyNameTextView;
        TextView mFounderTextView;
        TextView mTargetTextView;
        TextView mNameTextView;
        TextView mDescriptionTextView;
        Button mInvitePlayerButton;
        /**
         * Target name kept so that updateSociety writes it again along with the other fields.
         */
        String mName;

        View mView;

        public SocietyInfoHolder(View view) {
            mView = view;
        }

        public void setName(String name) {
            mName = name;
            getNameTextView().setText(mName);
        }

        public View getSocietyLayout() {
            // Looked up on the first call and cached; the other getters follow the same pattern.
            if (mSocietyLayout == null) {
                mSocietyLayout = ButterKnife.findById(mView, R.id.cell_society_info_society);
            }
            return mSocietyLayout;
        }

        public Button getInvitePlayerButton() {
            if (mInvitePlayerButton == null) {
                mInvitePlayerButton = (Button)ButterKnife.findById(mView, R.id.cell_society_info_invite_btn);
            }
            return mInvitePlayerButton;
        }

        public ImageView getSocietyNameImageView() {
            if (mSocietyNameImageView == null) {
                mSocietyNameImageView = (ImageView)ButterKnife.findById(mView, R.id.cell_society_info_society_iv);
            }
            return mSocietyNameImageView;
        }

        public TextView getSocietyNameTextView() {
            if (mSocietyNameTextView == null) {
                mSocietyNameTextView = (TextView)ButterKnife.findById(mView, R.id.cell_society_info_societyname_tv);
            }
            return mSocietyNameTextView;
        }

        public TextView getFounderTextView() {
            if (mFounderTextView == null) {
                mFounderTextView = (TextView)ButterKnife.findById(mView, R.id.cell_society_info_founder_tv);
            }
            return mFounderTextView;
        }

        public TextView getTargetTextView() {
            if (mTargetTextView == null) {
                mTargetTextView = (TextView)ButterKnife.findById(mView, R.id.cell_society_info_target_tv);
            }
            return mTargetTextView;
        }

        public TextView getNameTextView() {
            if (mNameTextView == null) {
                mNameTextView = (TextView)ButterKnife.findById(mView, R.id.cell_society_info_name_tv);
            }
            return mNameTextView;
        }

        public TextView getDescriptionTextView() {
            if (mDescriptionTextView == null) {
                mDescriptionTextView = (TextView)ButterKnife.findById(mView, R.id.cell_society_info_description_tv);
            }
            return mDescriptionTextView;
        }

        public void updateSociety(final Society society) {
            // A null society leaves the cell untouched, with no listeners set.
            if (society == null) {
                return;
            }
            // The popup uses the fragment's mSociety rather than the parameter. The calls in this
            // fragment pass mSociety, so both are the same object.
            getInvitePlayerButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new InvitationPopup(mSociety, mView).showWithAnimation();
                }
            });
            // Tapping the society row toggles the overlay. A second tap deselects the row and
            // hides the overlay. A first tap points the overlay's action at closing the society by
            // its group id, with no response listener.
            getSocietyLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getShowOverlays()) {
                        getSocietyLayout().setSelected(false);
                        setShowOverlays(false);
                    } else {
                        mOverlay.setActionText(Loca.getString(R.string.Society_Close_SecretSociety));
                        mOverlay.setActionClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mSocietyRequest = new SocietyController().close((long) society.getGroupId(), null);
                            }
                        });
                        getSocietyLayout().setSelected(true);
                        setShowOverlays(true);
                    }
                }
            });
            // The row starts disabled and the invite button hidden; both are turned on below only
            // when the current player is the founder.
            getSocietyLayout().setEnabled(false);

            Society.SocietyAttitude attitude = society.getAttitude();
            // Only WHITE gets the white icon; any other attitude, null included, gets the dark
            // one.
            if (attitude == Society.SocietyAttitude.WHITE) {
                getSocietyNameImageView().setImageResource(R.drawable.ic_white_society);
            } else  {
                getSocietyNameImageView().setImageResource(R.drawable.ic_dark_society);
            }
            getSocietyNameTextView().setText(society.getName());
            Society.SocietyAttitude at = society.getAttitude();
            Society.SocietyTarget targetType = society.getTargetType();

            GroupMember socMember = null;
            // The founder is the first member flagged isFounder. If none is found, or there is no
            // current player, the founder text keeps what it showed before.
            for (GroupMember sm : society.getMembers()) {
                if (sm.isFounder()) {
                    socMember = sm;
                    break;
                }
            }
            getInvitePlayerButton().setVisibility(View.GONE);
            if (socMember != null && PlayerHelper.getPlayer() != null) {
                getFounderTextView().setText(socMember.getName());
                if (socMember.getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                    getInvitePlayerButton().setVisibility(View.VISIBLE);
                    getSocietyLayout().setEnabled(true);
                }
            }
            // The target text is looked up by a key built from the attitude and target type
            // through SocietyKt.getLoca, joined as Society_Target_<attitude>_<target>.
            String targetLoca = "Society_Target_" + SocietyKt.getLoca(at) + "_" + SocietyKt.getLoca(targetType);
            getTargetTextView().setText(Loca.getString(targetLoca));
            getNameTextView().setText(mName);
            // The description is set only when a profile exists; otherwise the text view keeps its
            // previous content.
            if (society.getProfile() != null) {
                String description = society.getProfile().getDescription();
                getDescriptionTextView().setText(description);
            }
        }
    }

    /**
     * Builds the invitations tab as header, sent-invitation rows and footer. The adapter is new
     * each time and gets the cached list at once, so invitations loaded before the switch show
     * immediately. The activity must be an AbstractTravianActivity to supply the global tick.
     */
    private void fillInvitationsAdapter() {
        View headerView = mInflater.inflate(R.layout.merge_cell_parent_header, null, false);
        addView(headerView);
        TextView headerTextView = (TextView)headerView.findViewById(R.id.merge_header);
        headerTextView.setText(Loca.getString(R.string.Group_OpenInvitations_Headline));
        mSocietySentAdapter = new GroupInvitationAdapter(GroupInvitationAdapter.InvitationType.SENT, getActivity(),
                LifecycleOwnerKt.getLifecycleScope(this), Group.GroupType.SECRET_SOCIETY, ((AbstractTravianActivity) getActivity()).getGlobalTick());
        addAdapter(mSocietySentAdapter);
        View footerView = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false);
        addView(footerView);

        mSocietySentAdapter.updateInvitations(mSocietyInvitationsSent);
    }

    /**
     * A new info view and holder are made on every switch to this tab. The cached target name is
     * set before updateSociety, which writes it to the name text.
     */
    private void fillInfoAdapter() {
        addSpacer();
        mSocietyInfo = mInflater.inflate(R.layout.merge_cell_society_info, null, false);
        addView(mSocietyInfo);
        mSocietyInfoHolder = new SocietyInfoHolder(mSocietyInfo);
        mSocietyInfoHolder.setName(mTargetName);
        mSocietyInfoHolder.updateSociety(mSociety);
    }

    private void fillMembersAdapter() {
        // Builds the members tab as header, member rows and footer, then hands the new adapter the
        // society and the cached stats.
        View headerView = mInflater.inflate(R.layout.merge_cell_parent_header, null, false);
        addView(headerView);
        TextView headerTextView = (TextView)headerView.findViewById(R.id.merge_header);
        headerTextView.setText(Loca.getString(R.string.Society_Members));
        mSecretSocietyMembersAdapter = new SecretSocietyMembersAdapter(getActivity());
        addAdapter(mSecretSocietyMembersAdapter);
        View footerView = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false);
        addView(footerView);

        // The shared overlay may still carry an earlier action text, so it is reset to kick, but
        // only once its action button exists.
        if (mOverlay != null) {
            if (mOverlay.getActionButton() != null) {
                mOverlay.setActionText(Loca.getString(R.string.Society_Kick));
            }
        }

        mSecretSocietyMembersAdapter.setClickListener(new SecretSocietyMembersAdapter.OnClickListener() {
            @Override
            public void onMemberClick(View v, int position) {
                // Tapping the selected row again clears the selection to -1, and tapping another
                // row selects that row. For example, with row 2 selected, a tap on 2 gives -1 and
                // a tap on 4 gives 4.
                if (position == mSelectedRowNr) {
                    mSelectedRowNr = -1;
                } else {
                    mSelectedRowNr = position;
                }

                // The overlay action depends on the selected member: none for the founder, leave
                // for the current player's own row, and kick for anyone else.
                if (mSelectedRowNr >= 0) {
                    mSecretSocietyMembersAdapter.setSelectedRow(mSelectedRowNr);
                    if (mSecretSocietyMembersAdapter.getItem(mSelectedRowNr).isFounder()) {
                        setShowOverlays(false);
                    } else if(mSecretSocietyMembersAdapter.getItem(mSelectedRowNr).getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                        mOverlay.setActionText(Loca.getString(R.string.Society_Leave));
                        mOverlay.setActionClickListener(leaveSocietyClickListener);
                        setShowOverlays(true);
                    } else {
                        mOverlay.setActionText(Loca.getString(R.string.Society_Kick));
                        mOverlay.setActionClickListener(kickMemberClickListener);
                        setShowOverlays(true);
                    }
                } else {
                    // With nothing selected, the adapter gets -1 and the overlay is hidden.
                    mSecretSocietyMembersAdapter.setSelectedRow(mSelectedRowNr);
                    setShowOverlays(false);
                }
            }
        });

        mSecretSocietyMembersAdapter.setSociety(mSociety);
        mSecretSocietyMembersAdapter.setSocietyStats(mSocietyStats);
    }

    /**
     * Sends a kick for the selected member by society group id, secret-society type and player id.
     * On a response the selection is cleared and the overlay hidden; an error response changes
     * nothing.
     */
    View.OnClickListener kickMemberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSelectedRowNr >= 0) {
                GroupMember member = mSecretSocietyMembersAdapter.getItem(mSelectedRowNr);
                if (member != null) {
                    mSocietyRequest = new SocietyController().kick(
                        (long) mSociety.getGroupId(), Group.GroupType.SECRET_SOCIETY.getType(),
                        (long) member.getPlayerId(), new RequestListener() {
                            @Override
                            public void onResponse(BaseRequest request, _ResponseBase response) {
                                mSelectedRowNr = -1;
                                mSecretSocietyMembersAdapter.setSelectedRow(mSelectedRowNr);
                                setShowOverlays(false);
                            }

                            @Override
                            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {

                            }
                        });

                }
            }
        }
    };

    /**
     * Works like the kick action, but sends a leave only when the selected row is the current
     * player's own.
     */
    View.OnClickListener leaveSocietyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSelectedRowNr >= 0) {
                GroupMember member = mSecretSocietyMembersAdapter.getItem(mSelectedRowNr);
                if (member != null && member.getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                    mSocietyRequest = new SocietyController().leave(
                        (long) mSociety.getGroupId(), Group.GroupType.SECRET_SOCIETY.getType(),
                        new RequestListener() {
                            @Override
                            public void onResponse(BaseRequest request, _ResponseBase response) {
                                mSelectedRowNr = -1;
                                mSecretSocietyMembersAdapter.setSelectedRow(mSelectedRowNr);
                                setShowOverlays(false);
                            }

                            @Override
                            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {

                            }
                        });
                }
            }
        }
    };

    /**
     * Always caches the stats. The members adapter is updated only while its tab is showing;
     * otherwise it gets the cached list when fillMembersAdapter next runs.
     */
    public void setSocietyStats(List<SocietyStats> societyStats) {
        mSocietyStats = societyStats;
        if (mFilterOption == FilterOption.MEMBERS) {
            mSecretSocietyMembersAdapter.setSocietyStats(mSocietyStats);
        }
    }

    /**
     * Always caches the invitations. The sent adapter is updated only while the invitations tab is
     * showing; otherwise fillInvitationsAdapter hands over the cached list on the next switch.
     */
    public void setSocietyInvitationsSent(List<GroupInvitation> groupInvitations) {
        mSocietyInvitationsSent = groupInvitations;
        if (mFilterOption == FilterOption.INVITATIONS) {
            mSocietySentAdapter.updateInvitations(mSocietyInvitationsSent);
        }
    }

    @Override
    protected void fillMergeAdapter() {
        fillInfoAdapter();
    }

    /**
     * Tabs of the filter radio group; mFilterOption holds the one currently shown.
     */
    public enum FilterOption {
        INVITATIONS,
        INFO,
        MEMBERS
    }
}
