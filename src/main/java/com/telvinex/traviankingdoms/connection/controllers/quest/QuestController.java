/*
 * Sends quest actions. Each public method creates a QuestRequest for one ActionMethod, sets the
 * values that action needs through chained setters, executes it with the callback and returns the
 * request. doDialogAction takes a callback typed to PrimitiveStringResponse, while the reward and
 * reset methods accept a plain RequestListener.
 */
package com.telvinex.traviankingdoms.connection.controllers.quest;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.responses.PrimitiveStringResponse;

public class QuestController extends BaseController
{
    /**
     * Action strings for quest calls. QuestRequest.buildParameters compares its method to these
     * constants to decide which fields to send.
     */
    public enum ActionMethod
            implements IRequestType
    {
        DIALOG_ACTION("dialogAction"),
        COLLECT_REWARD("collectReward"),
        GET_PUZZLE("getPuzzle"),
        SOLVE_PUZZLE("solvePuzzle"),
        RESET_DAILY_QUEST("resetDailyQuest"),
        CHECK_REWARD_COLLECTIBLE("checkRewardCollectible");

        private final String action;

        ActionMethod(String action)
        {
            this.action = action;
        }

        @Override
        public String toString()
        {
            return this.action;
        }
    }

    /**
     * Sends a dialog action for the given quest and dialog
     */
    public QuestRequest doDialogAction(Long questId, Long dialogId, String command, String input, String addData, RequestListenerBase<PrimitiveStringResponse> callback)
    {
        QuestRequest request = new QuestRequest(this, ActionMethod.DIALOG_ACTION);
        // addData may be null, and QuestRequest then omits it. questId, dialogId, command and
        // input are always written for this action.
        request.setQuestId(questId)
                .setDialogId(dialogId)
                .setCommand(command)
                .setInput(input)
                .setAddData(addData)
                .execute(callback);

        return request;
    }

    /**
     * Collects the reward for given quest and village
     */
    public QuestRequest doCollectReward(Long questId, Long villageId, RequestListener callback)
    {
        QuestRequest request = new QuestRequest(this, ActionMethod.COLLECT_REWARD);
        request.setQuestId(questId)
                .setVillageId(villageId)
                .execute(callback);

        return request;
    }

    /**
     * Triggers the reset of a daily quest
     */
    public QuestRequest resetDailyQuest(Long questId, RequestListener callback)
    {
        // Only questId is set, and for this action buildParameters sends nothing else.
        QuestRequest request = new QuestRequest(this, ActionMethod.RESET_DAILY_QUEST);
        request.setQuestId(questId)
                .execute(callback);

        return request;
    }

    @Override
    public String getControllerName()
    {
        return "quest";
    }
}
