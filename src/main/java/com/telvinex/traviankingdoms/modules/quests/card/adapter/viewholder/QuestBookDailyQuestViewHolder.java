/*
 * Fills the header row of a daily quest card: the title, the new-quest marker, the frame colour,
 * the spacer and a progress bar. updateQuest looks up the views under mView on each call. A quest
 * with id 0 takes a branch that sets only the spacer. mFillPercentMap remembers the last progress
 * applied to each fill view, so the layout params are replaced only when the value changes.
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
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;

public class QuestBookDailyQuestViewHolder {
    /**
     * Last progress weight applied to each fill view; a view with no entry counts as 0.
     */
    private HashMap<View, Double> mFillPercentMap = new HashMap<View, Double>();
    View mView;

    public QuestBookDailyQuestViewHolder(View view)
    {
        mView = view;
    }

    /**
     * A nonzero hasEnvoyQuest makes the spacer visible in both branches; zero leaves it hidden.
     */
    public void updateQuest(Quest dailyQuest, int hasEnvoyQuest)
    {

        if(dailyQuest.getId() != 0){
            TextView headerText = ButterKnife.findById(mView, R.id.questBook_overview_header_text);
            View fillField = ButterKnife.findById(mView, R.id.progressDisplay_fill_progress);
            View spacer = ButterKnife.findById(mView, R.id.questBook_overviewHeader_spacer);
            ImageView newQuestMarker = (ImageView) ButterKnife.findById(mView, R.id.new_quest_marker);

            if (spacer != null) {
                spacer.setVisibility(View.GONE);
            }

            if(newQuestMarker != null)
            {
                newQuestMarker.setVisibility(View.INVISIBLE);

                // An activatable quest shows the marker and dims the capacity mask to half
                // opacity, so on that path the mask view must exist. Any other status restores
                // full opacity if the mask is there.
                if(dailyQuest.getStatus() == Quest.QuestStatus.ACTIVATABLE)
                {
                    newQuestMarker.setVisibility(View.VISIBLE);

                    View view = ButterKnife.findById(mView, R.id.resourceDisplay_resource_capacity_mask);
                    view.setAlpha(0.5f);
                } else
                {
                    View view = ButterKnife.findById(mView, R.id.resourceDisplay_resource_capacity_mask);
                    if (view != null)
                        view.setAlpha(1.0f);
                }
            }

            // A finished quest gets the green header frame; every other status gets the plain
            // frame.
            if(dailyQuest.getStatus() == Quest.QuestStatus.DONE)
            {
                View view = ButterKnife.findById(mView, R.id.QuestBook_Quest_headerview);
                view.setBackgroundResource(R.drawable.bg_card_frame_lightgreen_noborder_bottom);
            } else
            {
                View view = ButterKnife.findById(mView, R.id.QuestBook_Quest_headerview);
                view.setBackgroundResource(R.drawable.bg_card_frame_left_right_top);
            }

            if(headerText != null){
                // If the postfixed lookup yields the bare "QuestHeader_<id>", the string for the
                // _King or _Governor variant is fetched by the player's role, and that result is
                // looked up once more below. If the shown text still equals one of the variant
                // keys, the tribe string "QuestHeader_<id>_<tribeId>" replaces it. Example: for id
                // 5 and a governor, the code tries QuestHeader_5_Governor and then
                // QuestHeader_5_<tribeId>.
                String tmpLocaKey = Loca.getStringWithPostfix("QuestHeader", (dailyQuest).getId());

                if(tmpLocaKey.equals("QuestHeader_" + dailyQuest.getId())){
                    if(PlayerHelper.getPlayer().isKing() == true){
                        tmpLocaKey = Loca.getString("QuestHeader_" + (dailyQuest).getId() + "_King");
                    } else {
                        tmpLocaKey = Loca.getString("QuestHeader_" + (dailyQuest).getId() + "_Governor");
                    }
                }
                headerText.setText(Loca.getString(tmpLocaKey));

                if(headerText.getText().equals("QuestHeader_" + (dailyQuest).getId() + "_King")
                        || headerText.getText().equals("QuestHeader_" + (dailyQuest).getId() + "_Governor")){
                    headerText.setText(Loca.getString("QuestHeader_" + (dailyQuest).getId() + "_" + PlayerHelper.getTribeId()));
                }
            }

            if (spacer != null)
                if (hasEnvoyQuest != 0)
                    spacer.setVisibility(View.VISIBLE);

            if (fillField != null)
            {
                long finishedSteps = (long) dailyQuest.getFinishedSteps();
                // Progress is finishedSteps / finalStep, used as a layout weight. Example: 3 of 4
                // steps gives 0.75. A value of 1.0 or more switches the bar to the full drawable.
                float progress = (1.0f / dailyQuest.getFinalStep()) * finishedSteps;
                double oldProgress = 0.0;
                if(mFillPercentMap.get(fillField) != null)
                {
                    oldProgress = mFillPercentMap.get(fillField);
                }
                if (oldProgress != progress)
                {
                    // findViewById also matches the view's own id, so this returns fillField
                    // itself.
                    View fill_progress = fillField.findViewById(R.id.progressDisplay_fill_progress);
                    ViewGroup.LayoutParams layoutParams = fill_progress.getLayoutParams();
                    // A new LinearLayout.LayoutParams copies only the width and height and adds
                    // the weight, so other settings on the old params are not carried over.
                    fill_progress.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height, progress));
                    if(progress >= 1.0f)
                    {
                        fill_progress.setBackgroundResource(R.drawable.fill_progress_full);
                    } else
                    {
                        fill_progress.setBackgroundResource(R.drawable.fill_progress);
                    }
                    fill_progress.invalidate();
                    mFillPercentMap.put(fillField, (double) progress);
                }
            }
        }else
        {
            // With quest id 0, only the spacer is set; the other header views keep their earlier
            // content.
            View spacer = ButterKnife.findById(mView, R.id.questBook_overviewHeader_spacer);
            if(spacer != null)
            {
                spacer.setVisibility(View.GONE);
                if (hasEnvoyQuest != 0)
                    spacer.setVisibility(View.VISIBLE);
            }
        }
    }
}
