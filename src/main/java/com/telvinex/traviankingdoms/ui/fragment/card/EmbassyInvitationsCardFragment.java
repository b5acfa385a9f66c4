/*
 * Shows a card with the player's open group invitations for one group type, listed in a merged
 * expandable list between a header and a footer. onInflateView reads the group type and an
 * optional invitation id from the arguments before calling the base class, and fillMergeAdapter
 * builds the invitation adapter from them. startDataLoading runs a loader over cached models,
 * narrows the result to invitations for the adapter, and expands the group of the requested
 * invitation. The expand and collapse listeners keep at most one group open.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Group;
import com.telvinex.traviankingdoms.model.gen.GroupInvitation;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.GroupInvitationAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class EmbassyInvitationsCardFragment extends BaseMergeAdapterCardFragment {
    /**
     * Used for both initLoader and destroyLoader, so both calls act on the same loader.
     */
    public final int INVITATIONS_LOADER_ID = 0;
    public static final String EXTRA_INVITATION_ID = "EXTRA_INVITATION_ID";
    public static String EXTRA_GROUP_TYPE;

    private GroupInvitationAdapter mInvitationsAdapter;
    private View mAdapterEmptyView;
    /**
     * Starts as an empty list so fillMergeAdapter can pass a non-null list to the adapter before
     * the first load finishes.
     */
    private List<GroupInvitation> mInvitations = new ArrayList<>();
    private Group.GroupType mGroupType;
    private Long invitationId;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("embassy invitations card");
    }

    @Override
    public void onInflateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        if (getArguments() != null) {
            mGroupType = (Group.GroupType) getArguments().getSerializable(EXTRA_GROUP_TYPE);
            // Bundle.getLong returns 0 when the key is absent, so a missing id becomes 0 rather
            // than null. The positive check in onLoadFinished then skips the auto-expand.
            invitationId = getArguments().getLong(EXTRA_INVITATION_ID);
        }

        super.onInflateView(inflater, container, savedInstanceState);

        // Expanding a group collapses the one that was open before. Example: group 3 is open and
        // the user expands group 5. collapseGroup(3) fires the collapse listener, which sets the
        // tracker to -1, and since 5 differs from -1 the tracker becomes 5.
        mContentList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (mLastExpandedElement >= 0) {
                    mContentList.collapseGroup(mLastExpandedElement);
                }
                if (groupPosition != mLastExpandedElement) {
                    mLastExpandedElement = groupPosition;
                }
            }
        });
        mContentList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Every collapse resets the tracker to -1, meaning no group is open, including the
                // collapse that the expand listener triggers.
                mLastExpandedElement = -1;
            }
        });
    }

    /**
     * Starts at 0, the Java default, so the first expansion also calls collapseGroup(0).
     */
    private int mLastExpandedElement;

    @Override
    protected void startDataLoading() {
        stopDataLoading();

        // initLoader reuses an existing loader with the same id. Destroying the loader first makes
        // onCreateLoader run again, so it reads the current mGroupType.
        getLoaderManager().destroyLoader(INVITATIONS_LOADER_ID);
        getLoaderManager().initLoader(INVITATIONS_LOADER_ID, null,
                new LoaderManager.LoaderCallbacks<List<CacheModel>>() {

                    @Override
                    public ModelLoader<CacheModel> onCreateLoader(int id, Bundle args) {
                        // The cast is unchecked; the callbacks treat the items as CacheModel and
                        // filter them by class below.
                        return (ModelLoader) CacheControllerKt.playerGroupInvitationLoader(TravianController.getCacheController(), mGroupType);
                    }

                    @Override
                    public void onLoadFinished(Loader<List<CacheModel>> loader,
                            List<CacheModel> data) {
                        List<GroupInvitation> invitations = TravianLoaderManager.filterModels(
                                data,
                                GroupInvitation.class
                        );
                        setInvitations(invitations);
                        if (invitationId != null && invitationId > 0) {
                            for (int i = 0; i < mInvitations.size(); i++) {
                                // Example: the invitation at list index 1 is group 3, because two
                                // headline groups come first. A group that is already open is
                                // skipped, so a reload does not fire the expand listener again.
                                if (mInvitations.get(i).getId() == invitationId && !mContentList.isGroupExpanded(i + 2)) {
                                    //+ 2 because we have two headlines in ExpandableListView
                                    mContentList.expandGroup(i + 2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<List<CacheModel>> loader) {
                    }
                }
        );

    }

    @Override
    protected void stopDataLoading() {
        // The loader manager is only reached while the fragment is attached to an activity; when
        // detached, nothing is destroyed.
        if (getActivity() != null) {
            getLoaderManager().destroyLoader(INVITATIONS_LOADER_ID);
        }
    }

    /**
     * The adapter must already exist, which means fillMergeAdapter must have run; otherwise this
     * call fails on a null adapter.
     */
    public void setInvitations(List<GroupInvitation> invitations) {
        mInvitations = invitations;
        mInvitationsAdapter.updateInvitations(mInvitations);
    }

    @Override
    protected void fillMergeAdapter() {
        // Items added before the adapter shift its group positions, and onLoadFinished assumes two
        // of them.
        addSpacer();
        // Invitations header
        View headerView = mInflater.inflate(R.layout.merge_cell_parent_header, null, false);
        addView(headerView);
        TextView headerTextView = (TextView) headerView.findViewById(R.id.merge_header);
        headerTextView.setText(Loca.getString(R.string.Group_OpenInvitations_Headline));
        // Invitations
        mInvitationsAdapter = new GroupInvitationAdapter(GroupInvitationAdapter.InvitationType.INCOMING,
                getActivity(), FragmentUtilsKt.getLifecycleScope(this), mGroupType, ((AbstractTravianActivity) getActivity()).getGlobalTick());
        addAdapter(mInvitationsAdapter);
        // View footer
        View footerView = mInflater.inflate(R.layout.merge_cell_parent_footer, null, false);
        addView(footerView);

        mInvitationsAdapter.setLoaderManager(getLoaderManager());
        // Hands over whatever list is held now, which is the empty initial list unless a load has
        // already finished.
        mInvitationsAdapter.updateInvitations(mInvitations);
    }
}
