/*
 * Carries the arguments of one farm-list action and turns them into a JSON parameter object. Each
 * setter stores one field and returns this so calls can be chained. buildParameters picks the
 * branch for the ActionMethod given at construction and writes only the fields that action uses,
 * under the keys that action expects. Fields the chosen branch does not read are ignored, and an
 * action with no branch yields an empty object.
 */
package com.telvinex.traviankingdoms.connection.controllers.farmlist;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.JSONHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FarmListRequest extends BaseRequest {

    private String mName;
    private Long mListId;
    private Long mVillageId;
    private Long mEntryId;
    /**
     * mEntryIds and mListIds both start as empty lists. An EDIT_TROOPS, CHANGE_LIST_ORDER or
     * GET_ATTACKINFO request whose list setter was never called therefore sends an empty array.
     */
    private List<Long> mEntryIds = new ArrayList<>();
    private Collections.IntIntMap mUnits;
    private List<Long> mListIds = new ArrayList<>();

    public FarmListRequest(BaseController controller, FarmListController.ActionMethod method) {
        super(controller, method);
    }

    public FarmListRequest setName(String name) {
        mName = name;

        return this;
    }

    public FarmListRequest setListId(Long listId) {
        mListId = listId;

        return this;
    }

    public FarmListRequest setVillageId(Long villageId) {
        mVillageId = villageId;

        return this;
    }

    public FarmListRequest setEntryId(Long entryId) {
        mEntryId = entryId;

        return this;
    }

    public FarmListRequest setUnits(Collections.IntIntMap units) {
        mUnits = units;

        return this;
    }

    public FarmListRequest setEntryIds(List<Long> entryIds) {
        mEntryIds = entryIds;

        return this;
    }

    public FarmListRequest setListIds(List<Long> listIds) {
        mListIds = listIds;

        return this;
    }

    /**
     * A scalar field that was never set stays null, and JSONObject.put drops the key for a null
     * value. For example, a DELETE_LIST request built without setListId produces an empty object.
     */
    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject params = new JSONObject();

        if (mMethod.equals(FarmListController.ActionMethod.CREATE_LIST)) {
            params.put("name", mName);
        } else if (mMethod.equals(FarmListController.ActionMethod.EDIT_LIST)) {
            params.put("name", mName);
            params.put("listId", mListId);
        } else if (mMethod.equals(FarmListController.ActionMethod.DELETE_LIST)) {
            params.put("listId", mListId);
        } else if (mMethod.equals(FarmListController.ActionMethod.CHECK_TARGET)) {
            params.put("villageId", mVillageId);
        } else if (mMethod.equals(FarmListController.ActionMethod.ADD_ENTRY)) {
            params.put("villageId", mVillageId);
            params.put("listId", mListId);
        } else if (mMethod.equals(FarmListController.ActionMethod.MOVE_ENTRY)) {
            params.put("villageId", mVillageId);
            params.put("newListId", mListId);
            params.put("entryId", mEntryId);
        } else if (mMethod.equals(FarmListController.ActionMethod.DELETE_ENTRY)) {
            params.put("entryId", mEntryId);
        } else if (mMethod.equals(FarmListController.ActionMethod.EDIT_TROOPS)) {
            params.put("entryIds", new JSONArray(mEntryIds));
            params.put("units", JSONHelper._toJSON(mUnits));
        } else if (mMethod.equals(FarmListController.ActionMethod.CHANGE_LIST_ORDER)) {
            params.put("listIds", new JSONArray(mListIds));
        } else if (mMethod.equals(FarmListController.ActionMethod.GET_ATTACKINFO)) {
            params.put("currentVillageId", mVillageId);
            params.put("farmlistIds", new JSONArray(mListIds));
        }

        return params;
    }
}
