/*
 * Carries the values for one quest call and builds its JSON body. Which fields are written depends
 * only on the action method. A field set for a different action is never read, so a setter that
 * does not match the action has no effect on the body.
 */
package com.telvinex.traviankingdoms.connection.controllers.quest;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestRequest extends BaseRequest
{
    private Long mQuestId;
    private Long mDialogId;
    private Long mVillageId;
    private String mCommand;
    private String mInput;
    private String mAddData;

    private List<Object> mMoves;

    public QuestRequest(BaseController controller, QuestController.ActionMethod method)
    {
        super(controller, method);
    }

    public QuestRequest setQuestId(Long questId)
    {
        this.mQuestId = questId;
        return this;
    }

    public QuestRequest setDialogId(Long dialogId)
    {
        this.mDialogId = dialogId;
        return this;
    }

    public QuestRequest setVillageId(Long villageId)
    {
        this.mVillageId = villageId;
        return this;
    }

    public QuestRequest setCommand(String command)
    {
        this.mCommand = command;
        return this;
    }

    public QuestRequest setInput(String input)
    {
        this.mInput = input;
        return this;
    }

    public QuestRequest setAddData(String addData)
    {
        this.mAddData = addData;
        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException
    {
        // Each branch writes only the keys its action needs; an action that matches no branch gets
        // an empty object.
        JSONObject jsonParams = new JSONObject();

        // Example: questId 3, dialogId 1, command "accept", input "yes" and a null addData give
        // {questId: 3, dialogId: 1, command: accept, input: yes} with no addData key.
        if (mMethod.equals(QuestController.ActionMethod.DIALOG_ACTION))
        {
            jsonParams.put("questId", this.mQuestId);
            jsonParams.put("dialogId", this.mDialogId);
            jsonParams.put("command", this.mCommand);
            jsonParams.put("input", this.mInput);

            if (this.mAddData != null)
            {
                jsonParams.put("addData", this.mAddData);
            }
        }
        else if (mMethod.equals(QuestController.ActionMethod.COLLECT_REWARD))
        {
            jsonParams.put("questId", this.mQuestId);
            jsonParams.put("villageId", this.mVillageId);
        }
        else if (mMethod.equals(QuestController.ActionMethod.GET_PUZZLE))
        {
            // no parameters
        }
        else if (mMethod.equals(QuestController.ActionMethod.SOLVE_PUZZLE))
        {
            JSONArray moves = new JSONArray(this.mMoves);
            jsonParams.put("moves", moves);
        }
        else if (mMethod.equals(QuestController.ActionMethod.RESET_DAILY_QUEST))
        {
            jsonParams.put("questId", this.mQuestId);
        }
        else if (mMethod.equals(QuestController.ActionMethod.CHECK_REWARD_COLLECTIBLE))
        {
            jsonParams.put("questId", this.mQuestId);
            jsonParams.put("villageId", this.mVillageId);
        }

        return jsonParams;
    }
}
