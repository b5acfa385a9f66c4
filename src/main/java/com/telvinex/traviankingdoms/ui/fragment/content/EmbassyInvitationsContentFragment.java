/*
 * Lists incoming group invitations for one group type in an expandable list, keeping at most one
 * invitation open at a time. onCreate reads the group type and an optional invitation id from the
 * arguments. initContent builds the header, adapter and footer. onStart loads invitations from the
 * cache through a LoaderManager loader, then expands the invitation whose id matches. Expand and
 * collapse listeners track the single open group, and onStop unregisters the adapter's view
 * holders and destroys the loader.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.databinding.MergeCellParentFooterBinding;
import com.telvinex.traviankingdoms.databinding.MergeCellParentHeaderBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.gen.Group;
import com.telvinex.traviankingdoms.model.gen.GroupInvitation;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.GroupInvitationAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.ui.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class EmbassyInvitationsContentFragment extends BaseMergeAdapterContentFragment {

    public final int initialExpandedGroup = 0;
    /**
     * Index of the open group, or -1 after a collapse; it starts at 0 as a default int field.
     */
    private int expandedGroupIndex;
    private GroupInvitationAdapter invitationAdapter;
    /**
     * Latest loaded invitations; initContent hands them to the adapter so a rebuilt view shows the
     * last data.
     */
    private List invitations = new ArrayList<>();
    /**
     * getInt yields 0 when the key is absent, and the match in onLoadFinished treats 0 as no
     * target.
     */
    private Integer invitationId;
    private Group.GroupType groupType;
    private LoaderManager loaderManager;

    public static String EXTRA_GROUP_TYPE_KEY = "EXTRA_GROUP_TYPE";

    @Override
    protected void initContent() {
        MergeCellParentHeaderBinding incomingHeader = MergeCellParentHeaderBinding.inflate(inflater);
        addSpacer();
        addView(incomingHeader.getRoot());
        incomingHeader.mergeHeader.setText(R.string.WORD_Incoming);

        invitationAdapter = new GroupInvitationAdapter(
                GroupInvitationAdapter.InvitationType.INCOMING,
                requireContext(),
                FragmentUtilsKt.getLifecycleScope(this),
                groupType,
                ((AbstractTravianActivity)getActivity()).getGlobalTick()
        );
        addExpandableListAdapter(invitationAdapter);

        MergeCellParentFooterBinding footer = MergeCellParentFooterBinding.inflate(inflater);
        addView(footer.getRoot());

        // Relies on the loader manager created in onCreate.
        invitationAdapter.setLoaderManager(loaderManager);
        invitationAdapter.updateInvitations(invitations);
    }

    private void onGroupExpanded(int groupPosition) {
        // Collapse previous group
        if (expandedGroupIndex >= 0) {
            // collapseGroup fires onGroupCollapsed, which resets the index to -1 before the
            // assignment below. For example, with group 3 open, expanding 5 collapses 3, sets -1,
            // then stores 5.
            expandableListView.collapseGroup(expandedGroupIndex);
        }

        // If this is the new expanded group - update index
        if (groupPosition != expandedGroupIndex) {
            expandedGroupIndex = groupPosition;
        }
    }

    private void onGroupCollapsed(int groupPosition) {
        expandedGroupIndex = -1;
    }

    private void restartLoader() {
        if (getActivity() != null) {
            // Destroying loader id 0 drops its cached result, so the next initLoader builds a
            // fresh loader; nothing runs without an attached activity.
            loaderManager.destroyLoader(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            groupType = (Group.GroupType) getArguments().getSerializable(EXTRA_GROUP_TYPE_KEY);
            invitationId = getArguments().getInt("EXTRA_INVITATION_ID");
        }

        loaderManager = LoaderManager.getInstance(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        restartLoader();
        loaderManager.destroyLoader(0);
        // Loader id 0 is the same id restartLoader destroys.
        loaderManager.initLoader(0, null, new LoaderManager.LoaderCallbacks<List<GroupInvitation>>() {
            @Override
            public ModelLoader onCreateLoader(int id, Bundle args) {
                return CacheControllerKt.playerGroupInvitationLoader(
                        TravianController.getCacheController(),
                        groupType
                );
            }

            @Override
            public void onLoadFinished(Loader loader, List data) {
                // Non-invitation models in the result are filtered out, and the rest replace the
                // stored list.
                List<GroupInvitation> list = TravianLoaderManager.filterModels(data, GroupInvitation.class);

                setInvitations(list);

                if (invitationId != null && invitationId > 0) {
                    for (int i = 0; i < invitations.size(); i++) {
                        if (((GroupInvitation)invitations.get(i)).getId() == invitationId.intValue()) {
                            // Group position is the invitation index plus 2, so invitation 0 maps
                            // to group 2; expanding it also collapses any other open group through
                            // onGroupExpanded.
                            if (!expandableListView.isGroupExpanded(i + 2)) {
                                expandableListView.expandGroup(i + 2);
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader loader) {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // View holders are unregistered from the adapter before the loader is destroyed.
        invitationAdapter.unregisterViewHolders();
        restartLoader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandableListView.setOnGroupExpandListener(this::onGroupExpanded);
        expandableListView.setOnGroupCollapseListener(this::onGroupCollapsed);
    }

    /**
     * Stores the given list without copying and passes it to the adapter, so the adapter created
     * in initContent has to exist first.
     */
    public void setInvitations(List invitations) {
        this.invitations = invitations;
        invitationAdapter.updateInvitations(invitations);
    }
}
