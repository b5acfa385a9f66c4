/*
 * Binds one quest row of the quest book: it shows the header text, background and markers from the
 * quest's status, and it sizes a progress bar from the quest's finished and final step counts.
 * Each call first resets the spacer, the new-quest marker and the mask alpha, then sets them again
 * only when their condition holds. mFillPercentMap keeps the last fill rate applied to each
 * progress view, so the layout is rebuilt only when the rate changes.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookQuestsAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;

public class QuestBookQuestsViewHolder implements QuestBookQuestsAdapter.IQuestBookQuestsViewHolder {

    /**
     * Last fill rate applied to each progress view, kept as a fraction from 0 to 1; a view with no
     * entry counts as 0.0.
     */
    private HashMap<View, Double> mFillPercentMap = new HashMap<>();
    private View mView;

    public QuestBookQuestsViewHolder(View convertView) {
        mView = convertView;
    }

    @Override
    public void updateView(Quest quest, int lastCompletedQuestIndex) {
        TextView headerText = ButterKnife.findById(mView, R.id.questBook_overview_header_text);
        View progressFillView = ButterKnife.findById(mView, R.id.progressDisplay_fill_progress);
        View spacerView = ButterKnife.findById(mView, R.id.questBook_overviewHeader_spacer);
        ImageView mNewQuestMarker = ButterKnife.findById(mView, R.id.new_quest_marker);

        // These resets come first because the branches below only switch the views on, so without
        // them a previous call's visible marker, spacer or dimmed mask would stay.
        spacerView.setVisibility(View.GONE);
        mNewQuestMarker.setVisibility(View.INVISIBLE);
        ButterKnife.findById(mView, R.id.resourceDisplay_resource_capacity_mask).setAlpha(1F);

        // An activatable quest shows the new-quest marker and dims the mask to half opacity.
        if (quest.getStatus() == Quest.Status.ACTIVATABLE.value) {

            mNewQuestMarker.setVisibility(View.VISIBLE);

            ButterKnife.findById(mView, R.id.resourceDisplay_resource_capacity_mask).setAlpha(0.5F);
        }

        if (quest.getStatus() == Quest.Status.DONE.value) {
            ButterKnife.findById(mView, R.id.QuestBook_Quest_headerview).setBackgroundResource(R.drawable.bg_card_frame_lightgreen_noborder_bottom);
        } else {
            ButterKnife.findById(mView, R.id.QuestBook_Quest_headerview).setBackgroundResource(R.drawable.bg_card_frame_left_right_top);
        }

        if (headerText != null) {
            headerText.setText(Loca.getString(Loca.getQuestKey("QuestHeader", quest.getId(), PlayerHelper.getPlayer()), new Object[0]));
        }

        // The spacer is shown only when lastCompletedQuestIndex is not zero.
        if(spacerView != null && lastCompletedQuestIndex !=0) {
            spacerView.setVisibility(View.VISIBLE);
        }

        if(progressFillView != null) {
            long finishedSteps = quest.getFinishedSteps();
            // Share of finished steps, for example 3 finished of 4 gives 0.25 * 3 = 0.75.
            float rate = (1F / quest.getFinalStep()) * finishedSteps;
            double currentPercent = (mFillPercentMap.get(progressFillView) != null) ? mFillPercentMap.get(progressFillView) : 0.0;
            double newPercent = (double)rate;
            // Comparing against the cached rate skips the layout work when the same quest is bound
            // again with unchanged progress.
            if (currentPercent != newPercent) {
                // View.findViewById returns the view itself when its own id matches, so inner is
                // progressFillView here.
                View inner = progressFillView.findViewById(R.id.progressDisplay_fill_progress);
                ViewGroup.LayoutParams params = inner.getLayoutParams();
                // The rate becomes the LinearLayout weight of the fill view, and the width and
                // height are copied from the old params.
                LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(params.width, params.height, rate);
                inner.setLayoutParams(newParams);
                // A rate of 1 or more, meaning every step is finished, uses the full-progress
                // drawable.
                if (rate >= 1) {
                    inner.setBackgroundResource(R.drawable.fill_progress_full);
                } else {
                    inner.setBackgroundResource(R.drawable.fill_progress);
                }
                inner.invalidate();
                mFillPercentMap.put(progressFillView, newPercent);
            }
        }
    }
}
