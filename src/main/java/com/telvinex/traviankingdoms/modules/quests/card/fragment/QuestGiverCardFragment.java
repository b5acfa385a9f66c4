/*
 * Shows the quests of one quest giver, all taken from the fragment arguments: the quest list, the
 * giver id and an optional header image resource. Giver id 10 uses the envoy adapter, and any
 * other id uses the quest adapter, whose rows expand one at a time. Nothing is loaded here,
 * because the data arrives in the arguments; the adapter chosen in fillMergeAdapter is filled in
 * onInflateView.
 */
package com.telvinex.traviankingdoms.modules.quests.card.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookEnvoyAdapter;
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookQuestsAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;

import java.util.List;

public class QuestGiverCardFragment extends BaseMergeAdapterCardFragment {
    /**
     * Argument key for a serializable List of Quest objects.
     */
    public static final String EXTRA_QUESTS = "EXTRA_QUESTS";
    public static final String EXTRA_QUESTGIVER_ID = "EXTRA_QUESTGIVER_ID";
    public static final String EXTRA_QUESTGIVER_HEADER_IMAGE_ID = "EXTRA_QUESTGIVER_HEADER_IMAGE_ID";

    private QuestBookQuestsAdapter mQuestBookQuestAdapter;
    private QuestBookEnvoyAdapter mQuestBookEnvoyAdapter;

    private View mHeaderView;

    @Override
    protected void setContentDescription() {
        View content = getView();
        content.setContentDescription("quest giver card");
    }

    /**
     * Initially fill the merge data adapter with the header and either the envoy
     * adapter (quest giver 10) or the quest adapter.
     */
    protected void fillMergeAdapter() {

        mHeaderView = mInflater.inflate(R.layout.fr_ca_questbook_overview, null);
        addHeaderView(mHeaderView);

        // An id of 0 or a missing id also takes this branch, so the quest adapter is created but
        // gets no data in onInflateView.
        if (getArguments().getInt(EXTRA_QUESTGIVER_ID) != 10) {

            mQuestBookQuestAdapter = new QuestBookQuestsAdapter(getActivity(), this);

            addAdapter(mQuestBookQuestAdapter);
        } else {
            mQuestBookEnvoyAdapter = new QuestBookEnvoyAdapter(getActivity());

            addAdapter(mQuestBookEnvoyAdapter);
        }
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onInflateView(inflater,parent,savedInstanceState);

        // The adapter used here must be the one fillMergeAdapter created for the same id, or the
        // setData call would reach a null field.
        Integer questGiverId = getArguments().getInt(EXTRA_QUESTGIVER_ID, 0);
        if (questGiverId != 0) {
            if (questGiverId == 10) {
                List<Quest> q = (List<Quest>) getArguments().getSerializable(EXTRA_QUESTS);
                mQuestBookEnvoyAdapter.setData(q);
            } else {
                List<Quest> q = (List<Quest>) getArguments().getSerializable(EXTRA_QUESTS);
                mQuestBookQuestAdapter.setData(q);

                // Only the quest adapter's list gets accordion behaviour; collapsing the open row
                // runs the collapse listener, which resets mSelectedRowNr, so the new position is
                // stored after the collapse.
                mContentList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // @important close open pane first
                        if (mSelectedRowNr >= 0) {
                            mContentList.collapseGroup(mSelectedRowNr);
                        }

                        mQuestBookQuestAdapter.activateQuest(groupPosition);

                        mSelectedRowNr = groupPosition;
                    }

                });
                mContentList.setScrollY(0);

                mContentList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                    @Override
                    public void onGroupCollapse(int groupPosition) {
                        mSelectedRowNr = -1;
                    }
                });
            }
        }

        // A header image id of 0 keeps the layout's default image.
        int headerImageId = getArguments().getInt(EXTRA_QUESTGIVER_HEADER_IMAGE_ID, 0);
        if (headerImageId != 0) {
            ImageView headerImage = ButterKnife.findById(mHeaderView, R.id.ca_questbook_overview_headerImage);

            if (headerImage != null) {
                headerImage.setImageResource(headerImageId);
                headerImage.setAdjustViewBounds(true);
            }
        }
        // Sets the list's mCollapseGroupsOnRestore flag to false.
        SetCollapseContentListOnRestoreSavedInstance(false);
    }

    public void SetCollapseContentListOnRestoreSavedInstance(boolean _collapse){
        mContentList.mCollapseGroupsOnRestore = _collapse;
    }

    public void collapseItem() {
        if(isAdded()) {
            mContentList.collapseGroup(mSelectedRowNr);
            mSelectedRowNr = -1;
        }
    }

    /**
     * Nothing to load; the quests come from the arguments.
     */
    @Override
    protected void startDataLoading() {
    }

    @Override
    protected void stopDataLoading() {
    }

}
