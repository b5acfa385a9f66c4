/*
 * Fills the expanded body of a daily quest card: the description, the silver reward, the collect
 * button and the daily-quest exchange controls. On each call, updateQuest looks up every child
 * view under mView, hides the reward and warning parts, then shows what fits the quest status and
 * the player's exchange count. The collect and exchange buttons send requests through
 * QuestController, and on success they ask the owning DailyQuestCardFragment to collapse its item.
 * When the exchange countdown ends, it asks the fragment to refresh. The listener fields use views
 * and the quest that updateQuest stores, so updateQuest must run before either listener fires.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.controllers.quest.QuestController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.extensions.QuestKt;
import com.telvinex.traviankingdoms.model.extensions.QuestRewardEntry;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.modules.quests.card.fragment.DailyQuestCardFragment;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoField;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class QuestBookDailyQuestChildViewHolder {
    private View mView;
    private Context mContext;

    private TextView mTextOnlyReward;
    private TextView mCapacityWarningTextView;
    private TextView mWarningTextView;
    private TravianInfoTable mResourceRewards;
    private TravianInfoField mSingleReward;

    private RequestButton mExchangeQuestBtn;
    private CountdownTextView mExchangeQuestInfo;
    private View mExchangeQuestInfoContainer;
    private View mExchangeQuestInfoSeperator;

    private RequestButton mCollectButton;

    private Quest mDailyQuest;


    private DailyQuestCardFragment mBaseFragment;

    /**
     * A null argument is skipped and leaves its field null. updateQuest needs the view, and it
     * uses the context for colours and for the activity's global tick.
     */
    public QuestBookDailyQuestChildViewHolder(View view, Context context, DailyQuestCardFragment fragment)
    {
        if(view != null)
        {
            this.mView = view;
        }
        if(context != null)
        {
            this.mContext = context;
        }
        if(fragment != null)
        {
            mBaseFragment = fragment;
        }
    }

    /**
     * Each call looks up the views again, because the listeners and updateRewards use the fields
     * set here. The quest must be non-null whenever the layout has a description view, since it is
     * read here before the later null checks.
     */
    public void updateQuest(final Quest quest){

        final LinearLayout mBodyBackground = ButterKnife.findById(mView, R.id.quest_overview_body_background);

        TextView mDescription = ButterKnife.findById(mView, R.id.questOverview_description);
        TextView mRewardHeader = ButterKnife.findById(mView, R.id.questOverview_rewardHeader);

        mCollectButton = ButterKnife.findById(mView, R.id.questOverview_collect_btn);

        mResourceRewards = ButterKnife.findById(mView, R.id.questOverview_cell_resourceRewards);
        mSingleReward = ButterKnife.findById(mView, R.id.questOverview_cell_singleResource);
        mTextOnlyReward = ButterKnife.findById(mView, R.id.questOverview_textOnlyReward);
        mCapacityWarningTextView = ButterKnife.findById(mView, R.id.questOverview_capacityWarning);
        mWarningTextView = ButterKnife.findById(mView, R.id.questOverview_errorMessages);

        mExchangeQuestInfoContainer = ButterKnife.findById(mView, R.id.questOverview_exchange_container);
        mExchangeQuestInfo = ButterKnife.findById(mView, R.id.questOverview_exchange_errorMessage);
        mExchangeQuestBtn = ButterKnife.findById(mView, R.id.questOverview_exchange_btn);
        mExchangeQuestInfoSeperator = ButterKnife.findById(mView, R.id.questOverview_exchange_seperator);


        if(mDescription != null){
            // The summary key is built from the quest id and the current player, and the
            // "finalStep" placeholder is filled with the quest's final step.
            mDescription.setText(Loca.getString(Loca.getQuestKey("QuestSummary", quest.getId(), PlayerHelper.getPlayer()), "finalStep", quest.getFinalStep()));
        }
        // Every reward and warning view is hidden first, so a reused view does not keep the
        // previous quest's state; updateRewards then shows the single reward again.
        if(mSingleReward != null)
        {
            mSingleReward.setVisibility(View.GONE);
        }
        if(mResourceRewards != null)
        {
            mResourceRewards.setVisibility(View.GONE);
        }
        if(mTextOnlyReward != null)
        {
            mTextOnlyReward.setVisibility(View.GONE);
        }
        if(mCapacityWarningTextView != null){
            mCapacityWarningTextView.setVisibility(View.GONE);
        }
        if(mWarningTextView != null){
            mWarningTextView.setVisibility(View.GONE);
            mWarningTextView.setTextColor(mContext.getResources().getColor(R.color.font_default));
        }
        // The exchange controls are set up only when the container, info text and button all
        // exist.
        if(mExchangeQuestInfoContainer != null && mExchangeQuestInfo != null && mExchangeQuestBtn != null)
        {
            mExchangeQuestInfoContainer.setVisibility(View.VISIBLE);
            mExchangeQuestInfo.setVisibility(View.VISIBLE);
            mExchangeQuestBtn.setVisibility(View.VISIBLE);

            // A positive exchange count means the exchange is used up. The button is disabled, and
            // the info shows a red countdown to the next daily quest time; when the countdown
            // ends, mExchangeQuestListener asks the fragment to refresh. A null or zero count
            // shows the enabled text and enables the button.
            if(PlayerHelper.getPlayer().getDailyQuestsExchanged() != null && PlayerHelper.getPlayer().getDailyQuestsExchanged() > 0)
            {
                // On this path the context must be an AbstractTravianActivity, whose global tick
                // drives the countdown.
                mExchangeQuestInfo.startCountdownWithOptionalIcon(PlayerHelper.getPlayer().getNextDailyQuestTime().getServerTimeUTC(), ((AbstractTravianActivity) mContext).getGlobalTick(), false);
                mExchangeQuestInfo.setCountdownListener(mExchangeQuestListener);
                mExchangeQuestInfo.setDrawableLeft(null);
                mExchangeQuestInfo.setTextColor(mContext.getResources().getColor(R.color.font_red_negative));

                mExchangeQuestBtn.setEnabled(false);
            } else
            {
                mExchangeQuestInfo.setText(Loca.getString(R.string.Quest_DailyQuest_ExchangeButton_Enabled));
                mExchangeQuestInfo.setTextColor(mContext.getResources().getColor(R.color.font_default));
                mExchangeQuestBtn.setOnClickListener(mExchangeQuestOnClickListener);
                mExchangeQuestBtn.setEnabled(true);
            }
        }

        if(mRewardHeader != null){
            mRewardHeader.setText(Loca.getString(R.string.Quest_Reward));
        }

        if(quest != null){
            // Stored for mExchangeQuestOnClickListener, which resets the quest passed most
            // recently to updateQuest.
            mDailyQuest = quest;
            updateRewards(QuestKt.getRewardsAsList(quest));
        }

        // The collect button and the exchange separator start hidden, and the collect button
        // appears only for a finished quest.
        if(mCollectButton != null){
            mCollectButton.setVisibility(View.GONE);

            mExchangeQuestInfoSeperator.setVisibility(View.GONE);

            if(quest != null && quest.getStatus() != null){
                // A DONE quest gets the green frame and a visible collect button, and the exchange
                // controls are hidden. Any other status gets the plain frame with the collect
                // button still hidden. The click listener is attached for every non-null status,
                // but it can be pressed only while the button is visible.
                if(quest.getStatus() == Quest.QuestStatus.DONE){
                    mBodyBackground.setBackgroundResource(R.drawable.bg_card_frame_lightgreen_halfborder_top);

                    mCollectButton.setText(Loca.getString(R.string.Quest_CollectReward));
                    mCollectButton.setVisibility(View.VISIBLE);

                    mExchangeQuestInfoContainer.setVisibility(View.GONE);
                } else
                {
                    mBodyBackground.setBackgroundResource(R.drawable.bg_card_frame_halfborder_top);
                }

                mCollectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collects this quest's reward into the currently selected village. On
                        // success the warning is hidden and the card collapses.
                        BaseRequest baseRequest = new QuestController().doCollectReward((long) quest.getId(), (long) VillageModelHelper.getCurrentVillageId(), new RequestListener() {
                            @Override
                            public void onResponse(BaseRequest request, _ResponseBase _responseBase) {
                                mWarningTextView.setVisibility(View.GONE);
                                if(mBaseFragment != null)
                                {
                                    mBaseFragment.collapseItem();
                                }
                            }

                            @Override
                            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errorList) {
                                if (errorList != null && !errorList.isEmpty())
                                    for (ResponseDirect.Error error : errorList) {
                                        TRLog.e(getClass(), error.message);
                                    }
                            }
                        });
                        // Errors from this request are shown as a crouton. onErrorResponse
                        // only logs them, and the warning view stays hidden on failure.
                        baseRequest.setDisplayErrorInCrouton(true);
                    }
                });
            }
        }
    }

    /**
     * Asks the server to reset mDailyQuest. On success the button is disabled until the card is
     * rebuilt and the fragment collapses the item; errors are only logged.
     */
    View.OnClickListener mExchangeQuestOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            new QuestController().resetDailyQuest((long) mDailyQuest.getId(), new RequestListener() {
                @Override
                public void onResponse(BaseRequest request, _ResponseBase response) {
                    mExchangeQuestBtn.setEnabled(false);
                    if(mBaseFragment != null)
                    {
                        mBaseFragment.collapseItem();
                    }
                }

                @Override
                public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errorList) {
                    if (errorList != null && !errorList.isEmpty()) {
                        for (ResponseDirect.Error error : errorList) {
                            TRLog.e(getClass(), error.message);
                        }
                    }
                }
            });
        }
    };

    /**
     * Each tick rewrites the info text, passing the next daily quest time as "nextTimestamp"; when
     * the countdown finishes, the fragment is asked to refresh.
     */
    CountdownTextView.OnCountdownListener mExchangeQuestListener = new CountdownTextView.OnCountdownListener() {
        @Override
        public void onCountdownTick(long now) {
            mExchangeQuestInfo.setText(Loca.getString(R.string.Quest_DailyQuest_ExchangeButton_Disabled, "nextTimestamp", PlayerHelper.getPlayer().getNextDailyQuestTime()));
        }

        @Override
        public void onCountdownFinished() {
            mBaseFragment.refreshView();
        }
    };

    /**
     * Only the first entry is used, and only its silver amount is shown. Example: a first entry
     * with 1500 silver shows the silver icon with 1500 formatted by Format_1. A null or empty list
     * leaves the single reward hidden, as updateQuest left it.
     */
    public void updateRewards(List<QuestRewardEntry> rewards) {
        if (rewards == null || rewards.size() <= 0)
            return;

        QuestRewardEntry reward = rewards.get(0);
        setSingleReward(R.drawable.ic_silver, TravianNumberFormat.Format_1.format(reward.getSilverReward()));
    }

    /**
     * mSingleReward must already have been found by updateQuest, because it is used here without a
     * null check.
     */
    private void setSingleReward(int iconRes, CharSequence label) {
        mSingleReward.setIcon(iconRes);
        mSingleReward.setText(label);
        mSingleReward.setVisibility(View.VISIBLE);
    }
}
