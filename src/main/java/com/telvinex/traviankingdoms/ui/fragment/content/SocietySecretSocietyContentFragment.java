/*
 * Shows one secret society as a list built from a merge adapter, with a radio filter switching
 * between an info cell, a section of sent invitations and a members section. onViewCreated reads
 * the society from the arguments, binds the info cell, inflates the filter and checks the info
 * tab. onStart then runs three loaders (target name, member stats, invitations), whose results are
 * stored in fields and pushed into whichever adapter the current filter has built. Each filter
 * change rebuilds the merge adapter from scratch, and one overlay action button is rewired per
 * selection: a join request on the society cell, leave or kick on member rows. onStop tears down
 * the loaders and any pending request.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.extensions.SocietyKt;
import com.telvinex.traviankingdoms.model.gen.Group;
import com.telvinex.traviankingdoms.model.gen.GroupInvitation;
import com.telvinex.traviankingdoms.model.gen.GroupMember;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Society;
import com.telvinex.traviankingdoms.model.gen.SocietyStats;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.GroupInvitationAdapter;
import com.telvinex.traviankingdoms.ui.adapter.SecretSocietyMembersAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.InvitationPopup;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SimpleOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Shows a secret society with its info, invitations and members
 */
public class SocietySecretSocietyContentFragment extends BaseMergeAdapterContentFragment {

    /**
     * Records which section is currently built, so setInvitations and setMembers know whether
     * their adapter exists and is on screen.
     */
    public enum FilterOption {

        INVITATIONS,
        INFO,
        MEMBERS

    }


    /**
     * Wraps the inflated info cell and looks up each child view on first access, caching it in a
     * field; being an inner class, it reads and writes the fragment's society, overlay and
     * pendingRequest.
     */
    public class SocietyInfoHolder {

        /**
         * Target name shown in the name view, kept so that bind can reapply it when it runs after
         * setName.
         */
        String name;

        View root;

        View societyView;

        ImageView societyImage;

        TextView societyNameText;

        Button inviteButton;

        TextView founderText;

        TextView targetText;

        TextView nameText;

        TextView descriptionText;

        public SocietyInfoHolder(View rootView) {
            root = rootView;
        }

        /**
         * Anchors the invitation popup to the info cell root and uses the fragment's current
         * society field, not a parameter.
         */
        private void openInvitePopup(View view) {
            InvitationPopup popup = new InvitationPopup(society, root);
            popup.showWithAnimation();
        }

        /**
         * The request is stored in pendingRequest so cancelLoaders can clean it up; a null
         * listener is passed, so no response is handled here.
         */
        private void sendJoinRequest(final Society society, View view) {
            pendingRequest = TravianController.getGroupController().joinGroup(society.getGroupId()).executeAsync(null);
        }

        /**
         * Selecting the society view tracks the overlay state; when the overlay opens, its action
         * button is rewired to send a join request for this society, replacing any leave or kick
         * listener set elsewhere.
         */
        private void toggleOverlay(final Society society, View row) {
            if (isShowingOverlay()) {
                getSocietyView().setSelected(false);
                setShowOverlay(false);
            } else {
                overlayFragment.setActionText(Loca.getString(2131891118));
                overlayFragment.setActionClickListener(view -> sendJoinRequest(society, view));

                getSocietyView().setSelected(true);
                setShowOverlay(true);
            }
        }

        /**
         * Each getter below resolves its view from root on the first call and caches it, so later
         * calls skip findViewById.
         */
        public TextView getDescriptionView() {
            if (descriptionText == null)
                descriptionText = root.findViewById(R.id.cell_society_info_description_tv);

            return descriptionText;
        }

        public TextView getFounderView() {
            if (founderText == null)
                founderText = root.findViewById(R.id.cell_society_info_founder_tv);

            return founderText;
        }

        public Button getInviteButton() {
            if (inviteButton == null)
                inviteButton = root.findViewById(R.id.cell_society_info_invite_btn);

            return inviteButton;
        }

        public TextView getNameView() {
            if (nameText == null)
                nameText = root.findViewById(R.id.cell_society_info_name_tv);

            return nameText;
        }

        public View getSocietyView() {
            if (societyView == null)
                societyView = root.findViewById(R.id.cell_society_info_society);

            return societyView;
        }

        public ImageView getSocietyImageView() {
            if (societyImage == null)
                societyImage = root.findViewById(R.id.cell_society_info_society_iv);

            return societyImage;
        }

        public TextView getSocietyNameView() {
            if (societyNameText == null)
                societyNameText = root.findViewById(R.id.cell_society_info_societyname_tv);

            return societyNameText;
        }

        public TextView getTargetView() {
            if (targetText == null)
                targetText = root.findViewById(R.id.cell_society_info_target_tv);

            return targetText;
        }

        /**
         * Called with the cached targetName when the section is built, and again from the target
         * loader once the name arrives.
         */
        public void setName(String newName) {
            this.name = newName;
            getNameView().setText(name);
        }

        /**
         * A null society returns at once and leaves the cell as it was. The society click handler
         * is installed, but the view stays disabled unless the founder check below passes.
         */
        public void bind(final Society society) {
            if (society == null) {
                return;
            }

            getInviteButton().setOnClickListener(this::openInvitePopup);
            getSocietyView().setOnClickListener(view -> toggleOverlay(society, view));
            getSocietyView().setEnabled(false);

            if (society.getAttitude() == Society.SocietyAttitude.WHITE) {
                getSocietyImageView().setImageResource(R.drawable.ic_white_society);
            } else {
                getSocietyImageView().setImageResource(R.drawable.ic_dark_society);
            }

            getSocietyNameView().setText(society.getName());

            final Society.SocietyAttitude attitude = society.getAttitude();
            final Society.SocietyTarget targetType = society.getTargetType();

            //find the founder in members list
            GroupMember founded = null;

            // The first member flagged as founder wins; if there is none, the founder text keeps
            // its old value and the invite button stays hidden.
            for (GroupMember member : society.getMembers()) {
                if (member.isFounder()) {
                    founded = member;
                    break;
                }
            }

            // Hiding first means that rebinding for a non-founder also hides a button shown by an
            // earlier bind; the button appears only when the founder's player id equals the
            // current player's.
            getInviteButton().setVisibility(View.GONE);
            if (founded != null && PlayerHelper.getPlayer() != null) {
                getFounderView().setText(founded.getName());

                if (founded.getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                    getInviteButton().setVisibility(View.VISIBLE);
                    getSocietyView().setEnabled(true);
                }
            }

            // The localization key is built from attitude and target type; for example, getLoca
            // values "A" and "B" give the key "Society_Target_A_B".
            String loca = "Society_Target_" + SocietyKt.getLoca(attitude) + "_" + SocietyKt.getLoca(targetType);
            getTargetView().setText(Loca.getString(loca));

            // Reapplies the stored name, because bind may run after setName on the same holder.
            getNameView().setText(name);

            // Without a profile, the description view keeps whatever text it had.
            if (society.getProfile() != null) {
                String desc = society.getProfile().getDescription();
                getDescriptionView().setText(desc);
            }
        }

    }

    private final int infoIndex = 0;

    private final int invitationsIndex = 1;

    private final int membersIndex = 2;

    /**
     * Members of society
     */
    private SecretSocietyMembersAdapter membersAdapter;

    /**
     * Invitations of society
     */
    private GroupInvitationAdapter invitationAdapter;

    /**
     * Invitations of society
     */
    private List invitations;

    /**
     * Info, invitations and members filter of society
     */
    private RadioGroup filterGroup;

    /**
     * View containing the society filters
     */
    protected View filterView;

    //Currently selected filter
    private FilterOption selectedFilter;

    /**
     * Society which is currently shown
     */
    private Society society;

    /**
     * members of the society
     */
    private List members;

    /**
     * Obtained in onCreate; it owns loader ids 0 (target name), 1 (member stats) and 2
     * (invitations).
     */
    private LoaderManager loaderManager;

    /**
     * Replaced each time addInfoSection runs; the target-name loader writes to whichever holder is
     * current.
     */
    SocietyInfoHolder infoHolder;

    /**
     * Last loaded target name, kept so that a rebuilt info cell shows it without waiting for the
     * loader.
     */
    String targetName;

    /**
     * Created in onViewCreated and shared by the info cell and the members section, which reassign
     * its action text and listener on each selection.
     */
    private SimpleOverlayFragment overlayFragment;

    /**
     * Holds only the most recent request; each new join, kick or leave overwrites it.
     */
    private BaseRequest pendingRequest;

    /**
     * Starts on the info filter with empty lists, so the section builders and setters have
     * non-null lists before any loader returns.
     */
    public SocietySecretSocietyContentFragment() {
        selectedFilter = FilterOption.INFO;
        members = new ArrayList();
        invitations = new ArrayList();
    }

    //Shows a cell containing society info
    private void addInfoSection() {
        addSpacer();

        View rootView = inflater.inflate(R.layout.merge_cell_society_info, null, false);
        addView(rootView);

        // A new holder is created for each rebuild; setName runs before bind so the cached target
        // name is visible at once.
        infoHolder = new SocietyInfoHolder(rootView);
        infoHolder.setName(targetName);
        infoHolder.bind(society);
    }

    /**
     * Builds the info cell as the initial list content.
     */
    @Override
    protected void initContent() {
        //set info tab by default
        addInfoSection();
    }

    //Shows a header cell for invitations in listview
    private void addInvitationsSection() {
        {
            View cell = inflater.inflate(R.layout.merge_cell_parent_header, null, false);
            TextView header = cell.findViewById(R.id.merge_header);
            header.setText(Loca.getString(2131888165));
            addView(cell);
        }

        // Shows sent invitations for the secret-society group type, scoped to this fragment's
        // lifecycle and the host activity's global tick; the cast requires the host to be that
        // activity type.
        invitationAdapter = new GroupInvitationAdapter(GroupInvitationAdapter.InvitationType.SENT, requireContext(), LifecycleOwnerKt.getLifecycleScope(this),
                Group.GroupType.SECRET_SOCIETY, ((AbstractTravianActivity) getActivity()).getGlobalTick());
        addExpandableListAdapter(invitationAdapter);

        addView(inflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        // Fills the adapter from the stored invitations list, so a section rebuilt after loading
        // shows data immediately.
        invitationAdapter.updateInvitations(invitations);
    }

    //Shows a header cell for members in listview
    private void addMembersSection() {
        {
            View cell = inflater.inflate(R.layout.merge_cell_parent_header, null, false);
            TextView header = cell.findViewById(R.id.merge_header);
            header.setText(Loca.getString(2131891194));
            addView(cell);
        }

        membersAdapter = new SecretSocietyMembersAdapter(getActivity());

        addListAdapter(membersAdapter);
        addView(inflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        // Resets the overlay's action text only when the overlay and its button already exist.
        if(overlayFragment != null && overlayFragment.getActionButton() != null) {
            overlayFragment.setActionText(Loca.getString(2131891160));
        }

        membersAdapter.setClickListener(this::onMemberClicked);

        membersAdapter.setSociety(society);
        // Society and member stats come from fields; later loader results arrive through
        // setMembers.
        membersAdapter.setSocietyStats(members);
    }

    //Setup listeners for filter change events
    private void setupFilterGroup() {
        // The listener is attached before onViewCreated calls check, so that call can reach
        // onFilterChanged and build the first section.
        filterGroup = filterView.findViewById(R.id.society_filter);
        filterGroup.setOnCheckedChangeListener(this::onFilterChanged);

        RadioButton inviteButton = filterGroup.findViewById(R.id.society_filter_invitations);

        // The invitations tab is shown only when the society's founder is the current player; a
        // null society, founder or player hides it.
        if(society != null && SocietyKt.getFounder(society) != null && PlayerHelper.getPlayer() != null && SocietyKt.getFounder(society).getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
            inviteButton.setVisibility(View.VISIBLE);
        } else {
            inviteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the selected row again clears the selection: with row 2 selected, tapping 2 sets
     * scrollPosition to -1 and hides the overlay, while tapping 3 selects 3. The founder row gets
     * no overlay, the current player's row gets a leave action and any other row gets a kick
     * action.
     */
    private void onMemberClicked(View v, final int position) {
        if (position == scrollPosition) {
            scrollPosition = -1;
        } else {
            scrollPosition = position;
        }

        if (scrollPosition >= 0) {

            membersAdapter.setSelectedRow(scrollPosition);
            if (membersAdapter.getItem(scrollPosition).isFounder()) {
                setShowOverlay(false);
            } else if (membersAdapter.getItem(scrollPosition).getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                overlayFragment.setActionText(Loca.getString(2131891190));
                overlayFragment.setActionClickListener(leaveListener);
                setShowOverlay(true);
            } else {
                overlayFragment.setActionText(Loca.getString(2131891160));
                overlayFragment.setActionClickListener(kickMemberListener);
                setShowOverlay(true);
            }
        } else {
            membersAdapter.setSelectedRow(scrollPosition);
            setShowOverlay(false);
        }
    }

    private void onFilterChanged(RadioGroup group, int checkedId) {
        // A fresh merge adapter drops all earlier sections; the add methods below then append to
        // it. An unmatched id leaves it empty.
        mergeAdapter = new com.telvinex.traviankingdoms.util.TravianMergeAdapter(getActivity());

        switch (checkedId) {
            case R.id.society_filter_info:

                addInfoSection();
                selectedFilter = FilterOption.INFO;
                break;
            case R.id.society_filter_invitations:
                addInvitationsSection();
                selectedFilter = FilterOption.INVITATIONS;
                break;
            case R.id.society_filter_members:
                addMembersSection();
                selectedFilter = FilterOption.MEMBERS;
                break;
        }

        // Hides the overlay, since any selection belonged to the discarded section.
        setShowOverlay(false);

        // The list is only switched to the new adapter after it has been fully built.
        expandableListView.setAdapter(mergeAdapter);
    }

    /**
     * Cancels everything first, so restarting never leaves old loaders delivering results; nothing
     * starts while the fragment is detached.
     */
    private void loadData() {
        cancelLoaders();

        if (isAdded()) {
            LoaderManager.LoaderCallbacks<List<? extends CacheModel>> mSocietyLoaderCallbacks;

            loaderManager.destroyLoader(0);
            mSocietyLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<? extends CacheModel>>() {

                @Override
                public ModelLoader onCreateLoader(int id, Bundle args) {
                    // Picks the cache loader by target type: players and kingdoms share the player
                    // loader, and an unmatched type yields no loader.
                    final Integer targetId = society.getTargetId();
                    final Society.SocietyTarget targetType = society.getTargetType();
                    switch (targetType) {
                        case VILLAGE:
                            return CacheControllerKt.villageLoader(TravianController.getCacheController(), targetId);
                        case PLAYER:
                        case KINGDOM:
                            return CacheControllerKt.playerLoader(TravianController.getCacheController(), targetId);
                        case SOCIETY:
                            return CacheControllerKt.societyLoader(TravianController.getCacheController(), targetId);
                    }
                    return null;
                }

                @Override
                public void onLoadFinished(Loader loader, List models) {

                    //Show name of society/player/village etc
                    if (models != null && models.size() != 0) {
                        String name = "";
                        final Society.SocietyTarget targetType = society.getTargetType();
                        switch (targetType) {
                            case VILLAGE:
                                name = ((Village) models.get(0)).getName();
                                break;
                            case PLAYER:
                            case KINGDOM:
                                name = ((Player) models.get(0)).getName();
                                break;
                            case SOCIETY:
                                name = ((Society) models.get(0)).getName();
                                break;
                        }
                        targetName = name;
                        infoHolder.setName(targetName);
                    }
                }

                @Override
                public void onLoaderReset(Loader loader) {
                }
            };
            // Each id is destroyed before initLoader so a fresh loader is created instead of
            // reusing one with stale data.
            loaderManager.initLoader(0, null, mSocietyLoaderCallbacks);

            loaderManager.destroyLoader(1);
            loaderManager.initLoader(1, null, cacheLoaderCallbacks);

            loaderManager.destroyLoader(2);
            // The invitations loader starts only when a society is present.
            if (society != null) {
                loaderManager.initLoader(2, null, invitationsLoaderCallbacks);
            }
        }
    }

    //Cancels loading of data
    private void cancelLoaders() {
        // Loaders are destroyed only while an activity is attached, but a pending request is
        // cleaned up either way.
        if (getActivity() != null) {
            loaderManager.destroyLoader(0);
            loaderManager.destroyLoader(1);
            loaderManager.destroyLoader(2);
        }

        if(pendingRequest != null) {
            pendingRequest.cleanup();
        }
    }

    /**
     * Always stores the list, so a later addInvitationsSection shows it; the adapter is updated
     * directly only while the invitations section is built.
     */
    public void setInvitations(List invitations) {
        this.invitations = invitations;
        if (selectedFilter == FilterOption.INVITATIONS) {
            invitationAdapter.updateInvitations(invitations);
        }
    }

    /**
     * Same pattern as setInvitations: the list is stored for a later addMembersSection and pushed
     * live only while the members section is shown.
     */
    public void setMembers(List members) {
        this.members = members;
        if (selectedFilter == FilterOption.MEMBERS) {
            membersAdapter.setSocietyStats(members);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so loaders follow its lifecycle.
        loaderManager = LoaderManager.getInstance(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start; onStop undoes this through cancelLoaders.
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelLoaders();

        if (invitationAdapter != null) {
            // The invitation adapter's view holders are released on stop, alongside the loaders.
            invitationAdapter.unregisterViewHolders();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The overlay must exist before the filter check below, because onFilterChanged and the
        // section builders use it.
        overlayFragment = new SimpleOverlayFragment();
        setOverlayFragment(overlayFragment);
        overlayFragment.setActionTextRes(2131891160);

        // The argument under this key holds a serialized Society object.
        society = (Society) getArguments().getSerializable("EXTRA_SOCIETY_ID");

        infoHolder.bind(society);

        filterView = inflater.inflate(R.layout.merge_cell_society_filters, null, false);
        setContentView(filterView);

        setupFilterGroup();

        // selectedFilter is also set directly, since check does not notify the listener when info
        // is already checked.
        filterGroup.check(R.id.society_filter_info);
        selectedFilter = FilterOption.INFO;
    }

    /**
     * Uses scrollPosition as the index of the selected member. On success it clears the selection
     * and hides the overlay; the member list itself is not changed here and refreshes through the
     * stats loader.
     */
    private final View.OnClickListener kickMemberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (scrollPosition >= 0) {
                final GroupMember selectedMember = membersAdapter.getItem(scrollPosition);

                if (selectedMember == null) {
                    return;
                }

                pendingRequest = TravianController.getSocietyController().kick(society.getGroupId(), com.telvinex.traviankingdoms.model.gen.Group.GroupType.SECRET_SOCIETY, selectedMember.getPlayerId()).executeAsync(new SimpleRequestListener<Unit>() {
                    @Override
                    public void onResponse(Unit unit) {
                        scrollPosition = -1;
                        membersAdapter.setSelectedRow(scrollPosition);
                        setShowOverlay(false);
                    }
                });
            }

        }
    };

    /**
     * Unlike kick, it also returns when the selected row is not the current player, so leave only
     * ever applies to the player's own row.
     */
    private final View.OnClickListener leaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (scrollPosition >= 0) {
                final GroupMember selectedMember = membersAdapter.getItem(scrollPosition);

                if (selectedMember == null || selectedMember.getPlayerId() != PlayerHelper.getPlayer().getPlayerId()) {
                    return;
                }

                pendingRequest = TravianController.getSocietyController().leave(society.getGroupId(), Group.GroupType.SECRET_SOCIETY).executeAsync(new SimpleRequestListener<Unit>() {
                    @Override
                    public void onResponse(Unit unit) {
                        scrollPosition = -1;
                        membersAdapter.setSelectedRow(scrollPosition);
                        setShowOverlay(false);
                    }
                });
            }
        }
    };

    /**
     * Creates the loader for the stats of the society
     *
     * @return loader of {@link com.telvinex.traviankingdoms.model.gen.SocietyStats}
     */
    private Loader loadMembers() {
        // Member stats are keyed by society id, while invitations use the group id.
        return CacheControllerKt.societyStatsLoader(TravianController.getCacheController(), society.getSocietyId());
    }

    /**
     * Creates the loader for the invitations of the society
     *
     * @return loader of {@link com.telvinex.traviankingdoms.model.gen.GroupInvitation}s
     */
    private ModelLoader loadInvitations() {
        return CacheControllerKt.groupGroupInvitationLoader(TravianController.getCacheController(), Group.GroupType.SECRET_SOCIETY, society.getGroupId());
    }

    /**
     * Loads society members
     */
    private LoaderManager.LoaderCallbacks<List<SocietyStats>> cacheLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<SocietyStats>>() {

        @Override
        public void onLoadFinished(Loader<List<SocietyStats>> loader, List<SocietyStats> data) {
            setMembers(data);
        }

        @Override
        public Loader<List<SocietyStats>> onCreateLoader(int id, Bundle args) {
            return loadMembers();
        }

        @Override
        public void onLoaderReset(Loader<List<SocietyStats>> loader) {

        }
    };

    /**
     * Loads society invitations
     */
    private LoaderManager.LoaderCallbacks<List<GroupInvitation>> invitationsLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<GroupInvitation>>() {

        // Keeps only GroupInvitation instances from the loaded models before storing them.
        private void showInvitations(List models) {
            models = TravianLoaderManager.filterModels(models, GroupInvitation.class);
            setInvitations(models);
        }

        @Override
        public ModelLoader onCreateLoader(int id, Bundle args) {
            return loadInvitations();
        }

        @Override
        public void onLoadFinished(Loader<List<GroupInvitation>> loader, final List<GroupInvitation> data) {
            // Defers the update through the application's post, so setInvitations runs after this
            // loader callback returns rather than inside it.
            TravianApplication.post(() -> showInvitations(data));
        }

        @Override
        public void onLoaderReset(Loader<List<GroupInvitation>> loader) {

        }
    };
}
