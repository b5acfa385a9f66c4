/*
 * Shows the daily quest card: a header image, a list of daily quest slots and an info block about
 * the next quest. Each start of data loading rebuilds the quest loader. When the data arrives, the
 * info block's title, countdown and body are set from the number of quests, and the list is padded
 * with inactive placeholders so three slots are shown. When the countdown ends, mNewQuestListener
 * reloads the data. The expand and collapse listeners on the list keep at most one quest row open,
 * and they track it in mSelectedRowNr.
 */
package com.telvinex.traviankingdoms.modules.quests.card.fragment;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.util.DynamicVariable;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookDailyQuestAdapter;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class DailyQuestCardFragment extends BaseMergeAdapterCardFragment implements GlobalTick.OnTickListener {

    private static final int DAILYQUEST_LOADER_ID = 0;

    /**
     * Adapter for the quest slots; onLoadFinished feeds it, and the expand listener calls
     * activateQuest on it.
     */
    private QuestBookDailyQuestAdapter mDailyQuestAdapter;

    /**
     * Info block added below the quest list; its header and body views are looked up in
     * onInflateView.
     */
    private View mNextQuestInfoView;
    private KeyValueView mNextQuestInfoHeader;
    private CountdownTextView mNextQuestInfo;

    private View mHeaderView;

    /**
     * Same list the loader delivered, after placeholder padding.
     */
    private List<Quest> mQuests;

    @Override
    protected void setContentDescription() {

    }

    /**
     * Initially fill the merge data adapter with the header, the daily quest list
     * and the next quest info view.
     */
    protected void fillMergeAdapter() {
        // Adds the header, then the quest adapter, a spacer and the info block, which sets their
        // order in the merged list.
        mHeaderView = mInflater.inflate(R.layout.fr_ca_questbook_overview, null);
        addHeaderView(mHeaderView);

        ImageView headerImage = ButterKnife.findById(mHeaderView, R.id.ca_questbook_overview_headerImage);

        if (headerImage != null) {
            headerImage.setImageResource(R.drawable.bg_tut_quest_daily);
            headerImage.setAdjustViewBounds(true);
        }

        mDailyQuestAdapter = new QuestBookDailyQuestAdapter(getActivity(), this);

        addAdapter(mDailyQuestAdapter);
        addView(mInflater.inflate(R.layout.merge_cell_spacer, null));
        mNextQuestInfoView = mInflater.inflate(R.layout.misc_daily_quest_info, null);
        addView(mNextQuestInfoView);
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onInflateView(inflater,parent,savedInstanceState);

        // These lookups read mNextQuestInfoView, which fillMergeAdapter inflates, so that view
        // must already exist when this runs.
        mNextQuestInfoHeader = ButterKnife.findById(mNextQuestInfoView, R.id.dailyQuest_newQuestInfo_CdTv);
        mNextQuestInfo = ButterKnife.findById(mNextQuestInfoView, R.id.dailyQuest_exhangeQuestInfo_tv);

        mContentList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing the open row first keeps only one row expanded; that collapse runs
                // the collapse listener, which sets mSelectedRowNr to -1, so the new position must
                // be stored after it.
                if (mSelectedRowNr >= 0) {
                    mContentList.collapseGroup(mSelectedRowNr);
                }

                mDailyQuestAdapter.activateQuest(groupPosition);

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

    public void collapseItem() {
        // isAdded keeps the list from being touched while the fragment is not attached to an
        // activity.
        if(isAdded()) {
            mContentList.collapseGroup(mSelectedRowNr);
            mSelectedRowNr = -1;
        }
    }

    @Override
    protected void startDataLoading() {
        // initLoader reuses an existing loader that has the same id, so the loader is destroyed
        // first to force a new one and a fresh load on each call.
        getLoaderManager().destroyLoader(DAILYQUEST_LOADER_ID);
        getLoaderManager().initLoader(DAILYQUEST_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Quest>>() {
            @Override
            public Loader<List<Quest>> onCreateLoader(int id, Bundle args) {
                return CacheControllerKt.getQuestCollection(TravianController.getCacheController(), true);
            }

            @Override
            public void onLoadFinished(Loader<List<Quest>> loader, List<Quest> data) {
                if (loader.getId() == DAILYQUEST_LOADER_ID && data != null) {
                    // More than two quests means every slot is full: the countdown is reset, the
                    // value is cleared, and no listener is attached.
                    if(data.size() > 2){
                        mNextQuestInfoHeader.setKey(Loca.getString(R.string.Quest_DailyQuest_StatusTitle_SlotsFull));
                        mNextQuestInfoHeader.setValue("");
                        mNextQuestInfoHeader.resetValueCountdown();
                        mNextQuestInfo.setText(Loca.getString(R.string.Quest_DailyQuest_StatusBody_SlotsFull));
                    } else {
                        // With no quests, or with one or two, the header counts down to the
                        // player's next daily quest time; only the body text differs.
                        if(data.size() == 0 ){
                            mNextQuestInfoHeader.setKey(Loca.getString(R.string.Quest_DailyQuest_StatusTitle_NextQuest, "nextTimestamp", ""));
                            mNextQuestInfoHeader.startValueCountdown(PlayerHelper.getPlayer().getNextDailyQuestTime().getServerTimeUTC(), ((AbstractTravianActivity)getActivity()).getGlobalTick());
                            mNextQuestInfoHeader.setCountdownListener(mNewQuestListener);
                            mNextQuestInfo.setText(Loca.getString(R.string.Quest_DailyQuest_ExchangeQuest_NoCurrentDailyQuest));
                        }
                        else{
                            mNextQuestInfoHeader.setKey(Loca.getString(R.string.Quest_DailyQuest_StatusTitle_NextQuest, "nextTimestamp",""));
                            mNextQuestInfoHeader.startValueCountdown(PlayerHelper.getPlayer().getNextDailyQuestTime().getServerTimeUTC(), ((AbstractTravianActivity)getActivity()).getGlobalTick());
                            mNextQuestInfoHeader.setCountdownListener(mNewQuestListener);
                            mNextQuestInfo.setText(Loca.getString(R.string.Quest_DailyQuest_StatusBody_NextQuest));
                        }
                    }
                    // The placeholders below are added to the loader's own list, because mQuests
                    // is the same reference as data.
                    mQuests = data;
                    // The list is padded to three rows, for example one quest gives cloneAmount 2
                    // and two inactive placeholders; with three or more quests the value is zero
                    // or negative and nothing is added.
                    int cloneAmount = 3 - mQuests.size();
                    if(cloneAmount > 0){
                        for(int i = 0; i < cloneAmount; i ++){
                            Quest newQuest = new Quest(0, 0, Quest.QuestStatus.INACTIVE, 0, 0, 0, new DynamicVariable(0), java.util.Collections.<Integer, DynamicVariable>emptyMap());
                            mQuests.add(newQuest);
                        }
                    }
                    mDailyQuestAdapter.setData(mQuests);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<Quest>> loader) {
            }
        });
    }

    @Override
    protected void stopDataLoading() {
        getLoaderManager().destroyLoader(DAILYQUEST_LOADER_ID);
    }

    /**
     * When the next-quest countdown reaches zero, the data is loaded again so that the new quest
     * shows up.
     */
    CountdownTextView.OnCountdownListener mNewQuestListener = new CountdownTextView.OnCountdownListener() {
        @Override
        public void onCountdownTick(long remainingTime) {
        }

        @Override
        public void onCountdownFinished() {
            refreshView();
        }
    };

    /**
     * Restarts the loader through startDataLoading, which destroys and then recreates it.
     */
    public void refreshView(){
        startDataLoading();
    }

    @Override
    public void onGlobalTick(GlobalTick globalTick) {

    }
}
