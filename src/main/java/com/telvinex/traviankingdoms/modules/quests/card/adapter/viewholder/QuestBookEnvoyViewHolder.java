/*
 * Fills an envoy quest card with a dialog prompt and two answers, and sends the answer the player
 * picks back through QuestController. updateView stores the clicked player's name and then picks a
 * layout by quest id. setElementsForJoinKingdom and setElementsForSetPeace fill the description,
 * the two radio labels and the send button, and wire the send click. A radio-group listener
 * records the chosen option index and command, which the send click later reads. The view lookups
 * are lazy getters that cache each child view of the one content view on first use.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.controllers.quest.QuestController;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.modules.quests.card.adapter.QuestBookEnvoyAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.Map;

public class QuestBookEnvoyViewHolder implements QuestBookEnvoyAdapter.IQuestBookEnvoyViewHolder {


    /**
     * Root of the card layout; every lazy getter searches inside it.
     */
    private View mView;

    /**
     * Set by updateView before either setElements method runs, because both put it into their
     * localized text.
     */
    private String mKingName;

    private TextView mDescriptionTextView;
    private RadioGroup mAnswerButtonGroup;
    private RadioButton mFirstChoiceBtn;
    private RadioButton mSecondChoiceBtn;
    private RequestButton mSendAnswerBtn;

    /**
     * Command sent with the answer: "accept" for the first radio button, "decline" for the second,
     * or null until one is checked.
     */
    private String mSelectedDialogCommand;
    /**
     * Option index sent with the answer, kept in step with mSelectedDialogCommand: 0 for the first
     * choice, 1 for the second.
     */
    private Long mSelectedDialogOption;


    public QuestBookEnvoyViewHolder(View contentView){
        mView = contentView;
    }



    /**
     * Finds the view on first call and caches it; if the layout lacks the id the result stays null
     * and is looked up again next time, which is why callers null-check it.
     */
    TextView getDescriptionTextView(){
        if(mDescriptionTextView == null){
            mDescriptionTextView = ButterKnife.findById(mView, R.id.questOverview_quest_envoy_description);
        }
        return mDescriptionTextView;
    }
    RadioGroup getAnswerRadioGroup(){
        if(mAnswerButtonGroup == null){
            mAnswerButtonGroup = ButterKnife.findById(mView, R.id.envoy_answerButton_group);
        }
        return mAnswerButtonGroup;
    }
    RadioButton getFirstOptionRadioButton(){
        if(mFirstChoiceBtn == null){
            mFirstChoiceBtn = ButterKnife.findById(mView, R.id.questBook_envoy_overview_firstOption);
        }
        return mFirstChoiceBtn;
    }
    RadioButton getSecondOptionRadioButton(){
        if(mSecondChoiceBtn == null){
            mSecondChoiceBtn = ButterKnife.findById(mView, R.id.questBook_envoy_overview_secondOption);
        }
        return mSecondChoiceBtn;
    }
    Button getSendAnswerButton(){
        if(mSendAnswerBtn == null){
            mSendAnswerBtn = ButterKnife.findById(mView, R.id.questOverview_send_choice);
        }
        return mSendAnswerBtn;
    }

    public void updateView(final Quest quest, String clickedActivePlayerName) {

        // Stored before the switch because the setElements methods read mKingName instead of
        // taking it as a parameter.
        mKingName = clickedActivePlayerName;
        // 102: peace envoy, 101: join kingdom envoy
        switch (quest.getId()) {
            case 102:
                setElementsForSetPeace(quest);
                break;
            case 101:
                setElementsForJoinKingdom(quest);
                break;
            default:
                break;
        }

        // Attached for every quest id, including ones the switch ignores; the setElements methods
        // leave the send button disabled, and this listener enables it once any radio button is
        // checked.
        getAnswerRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.questBook_envoy_overview_firstOption:
                        mSelectedDialogOption = 0L;
                        mSelectedDialogCommand = "accept";
                        break;
                    case R.id.questBook_envoy_overview_secondOption:
                        mSelectedDialogOption = 1L;
                        mSelectedDialogCommand = "decline";
                        break;
                    default:
                        break;
                }
                // Runs even for an unknown checked id, where the stored option and command stay as
                // they were.
                getSendAnswerButton().setEnabled(true);

            }
        });

    }

    /**
     * Each localization key is built from the quest id, e.g. quest 101 gives "tut101_1_0" to
     * "tut101_1_4". Keys _1_0 to _1_2 become the description, and _1_3 and _1_4 become the two
     * answers.
     */
    private void setElementsForJoinKingdom(final Quest quest){
        String text;
        if(getDescriptionTextView() != null) {
            // Three localized lines joined by CRLF; the first takes the player's name as parameter
            // "1", the second takes the king name.
            text = getText("tut" + quest.getId() + "_1_0", "1", PlayerHelper.getPlayer().getName())
                    + "\r\n"
                    + getText("tut" + quest.getId() + "_1_1", "1", mKingName)
                    + "\r\n"
                    + getText("tut" + quest.getId() + "_1_2", "", "");
            getDescriptionTextView().setText(Loca.getString(text));
        }

        if(getFirstOptionRadioButton() != null && getSecondOptionRadioButton() != null){
            text = getText("tut" + quest.getId() + "_1_3", "1", mKingName);
            getFirstOptionRadioButton().setText(text);
            getFirstOptionRadioButton().setEnabled(true);

            text = getText("tut" + quest.getId() + "_1_4", "","");
            getSecondOptionRadioButton().setText(text);
            getSecondOptionRadioButton().setEnabled(true);
        }

        if(getSendAnswerButton() != null) {
            getSendAnswerButton().setText(Loca.getString(R.string.buttonOk));
            // Disabled until the radio listener in updateView records a choice.
            getSendAnswerButton().setEnabled(false);
            getSendAnswerButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedDialogCommand.length() > 0) {
                        // Sends the quest id, the stored option and command, and the current
                        // player's name; no response listener is passed.
                        new QuestController().doDialogAction((long) quest.getId(), mSelectedDialogOption, mSelectedDialogCommand, "", PlayerHelper.getPlayer().getName(), null);
                    }
                }
            });
        }
    }

    /**
     * Fills one named parameter of a localized string; an empty key and value are passed for keys
     * that take no parameter.
     */
    private String getText(String localizationKey, String firstParamKey, String firstParamValue){

        return Loca.getString(localizationKey, firstParamKey, firstParamValue);
    }

    /**
     * Uses keys _1_0 and _1_1 for the description and _1_2 and _1_3 for the answers. The player
     * and king names fill parameters "1" and "2" only when a king name was given.
     */
    private void setElementsForSetPeace(final Quest quest){
        String text;
        if(getDescriptionTextView() != null) {
            text = "tut" + quest.getId() + "_1_0";
            if (mKingName != null) {
                Map<String, Object> param = new HashMap<>();
                param.put("1", PlayerHelper.getPlayer().getName());
                param.put("2", mKingName);
                text = Loca.getString(text, param);
            } else {
                text = Loca.getString(text);
            }
            text += "\r\n" + Loca.getString("tut" + quest.getId() + "_1_1");
            getDescriptionTextView().setText(Loca.getString(text));
        }

        if(getFirstOptionRadioButton() != null && getSecondOptionRadioButton() != null){
            text = Loca.getString("tut" + quest.getId() + "_1_2");
            getFirstOptionRadioButton().setText(text);
            getFirstOptionRadioButton().setEnabled(true);

            text = Loca.getString("tut" + quest.getId() + "_1_3");
            getSecondOptionRadioButton().setText(text);
            getSecondOptionRadioButton().setEnabled(true);
        }

        if(getSendAnswerButton() != null) {
            getSendAnswerButton().setText(Loca.getString(R.string.Button_Alliance_Leave_Confirm));
            getSendAnswerButton().setEnabled(false);
            getSendAnswerButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedDialogCommand.length() > 0) {
                        // Same call as the join-kingdom send, except the player-name argument is
                        // empty.
                        new QuestController().doDialogAction((long) quest.getId(), mSelectedDialogOption, mSelectedDialogCommand, "", "", null);
                    }
                }
            });
        }
    }
}
