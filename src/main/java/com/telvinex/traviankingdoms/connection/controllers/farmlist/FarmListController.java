/*
 * Issues farm-list actions on the controller named "farmList". Each public method creates a
 * FarmListRequest tied to this controller and to one ActionMethod. It copies its arguments into
 * the request fields that the matching branch of FarmListRequest.buildParameters reads, calls
 * execute with the caller's listener, and returns the request so the caller keeps a handle on it.
 * The ActionMethod chosen here decides both the action string, through its toString, and which
 * fields are written into the parameters.
 */
package com.telvinex.traviankingdoms.connection.controllers.farmlist;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.responses.GetAttackInfo;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;

import java.util.List;

public class FarmListController extends BaseController {

    /**
     * The two arguments go out under keys other than their names: villageId is sent as
     * currentVillageId and listIds as the farmlistIds array. The listener is typed with
     * GetAttackInfo as the expected response.
     */
    public FarmListRequest getAttackInfo(Long villageId, List<Long> listIds, SimpleRequestListener<GetAttackInfo> listener) {
        FarmListRequest request = new FarmListRequest(this, ActionMethod.GET_ATTACKINFO);
        request.setVillageId(villageId);
        request.setListIds(listIds);
        request.execute(listener);

        return request;
    }

    /**
     * A null name leaves the name key out, because JSONObject.put drops a key whose value is null.
     */
    public FarmListRequest createList(String name, RequestListener listener) {
        FarmListRequest request = new FarmListRequest(this, ActionMethod.CREATE_LIST);
        request.setName(name);
        request.execute(listener);

        return request;
    }

    public FarmListRequest editList(String name, Long listId, RequestListener listener) {
        FarmListRequest request = new FarmListRequest(this, ActionMethod.EDIT_LIST);
        request.setName(name);
        request.setListId(listId);
        request.execute(listener);

        return request;
    }

    public FarmListRequest deleteList(Long listId, RequestListener listener) {
        FarmListRequest request = new FarmListRequest(this, ActionMethod.DELETE_LIST);
        request.setListId(listId);
        request.execute(listener);

        return request;
    }

    public FarmListRequest addEntry(Long villageId, Long farmlistId, RequestListener listener) {
        FarmListRequest request = new FarmListRequest(this, ActionMethod.ADD_ENTRY);
        request.setVillageId(villageId);
        request.setListId(farmlistId);
        request.execute(listener);

        return request;
    }

    /**
     * newListId is stored through setListId, and the MOVE_ENTRY branch writes that same field
     * under the key newListId. For newListId 7 the parameters therefore hold newListId: 7 and no
     * listId key.
     */
    public FarmListRequest moveEntry(Long villageId, Long newListId, Long entryId, RequestListener listener) {
        FarmListRequest request = new FarmListRequest(this, ActionMethod.MOVE_ENTRY);
        request.setVillageId(villageId);
        request.setListId(newListId);
        request.setEntryId(entryId);
        request.execute(listener);

        return request;
    }

    /**
     * Unlike the other entry methods, this one takes a listener typed with
     * PrimitiveBooleanResponse rather than a plain RequestListener.
     */
    public FarmListRequest deleteEntry(Long entryId, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        FarmListRequest request = new FarmListRequest(this, ActionMethod.DELETE_ENTRY);
        request.setEntryId(entryId);
        request.execute(listener);

        return request;
    }

    /**
     * entryIds is turned into a JSON array, so ids 3 and 5 go out as [3,5]. units is converted
     * separately by JSONHelper._toJSON.
     */
    public FarmListRequest editTroops(List<Long> entryIds, Collections.IntIntMap units, RequestListener listener) {
        FarmListRequest request = new FarmListRequest(this, ActionMethod.EDIT_TROOPS);
        request.setEntryIds(entryIds);
        request.setUnits(units);
        request.execute(listener);

        return request;
    }

    @Override
    public String getControllerName() {
        return "farmList";
    }

    /**
     * Maps each farm-list action to its action string. toString returns that string rather than
     * the constant name, so EDIT_LIST prints as editList.
     */
    public enum ActionMethod implements IRequestType {

        CREATE_LIST("createList"),
        EDIT_LIST("editList"),
        DELETE_LIST("deleteList"),
        CHECK_TARGET("checkTarget"),
        ADD_ENTRY("addEntry"),
        MOVE_ENTRY("moveEntry"),
        DELETE_ENTRY("deleteEntry"),
        EDIT_TROOPS("editTroops"),
        GET_ATTACKINFO("getAttackInfo"),
        CHANGE_LIST_ORDER("changeListOrder");

        private final String action;

        private ActionMethod(String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return action;
        }

    }

}
