/*
 * Collects the parameters of any report action, and buildParameters writes only the keys the
 * request's action needs into a JSONObject. Fields are filled through setters that return this
 * before the request runs. The action comes from the constructor and is read back through the
 * inherited mMethod. Filters are converted one by one into a JSONArray, and each entry stays an
 * object or a string according to its DynamicVariable.
 */
package com.telvinex.traviankingdoms.connection.controllers.reports;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportsRequest extends BaseRequest {

    private ReportsController.CollectionHeader mCollection;
    private Integer mStart;
    private Integer mCount;
    /**
     * Starts as an empty list, so GET_LAST_REPORTS sends an empty filters array when no filters
     * were set. setFilters replaces this reference with the caller's list.
     */
    private List<DynamicVariable> mFilters = new ArrayList<>();
    private Boolean mAlsoGetTotalNumber;
    private String mId;
    private String mSecurityCode;
    private String mShareWith;
    private String mShareMessage;
    private Integer mShareParam;

    public ReportsRequest(BaseController controller, ReportsController.ActionMethod action)
    {
        super(controller, action);
    }

    public ReportsRequest setCollection(ReportsController.CollectionHeader collection)
    {
        mCollection = collection;
        return this;
    }

    public ReportsRequest setStart(Integer start)
    {
        mStart = start;
        return this;
    }

    public ReportsRequest setCount(Integer count)
    {
        mCount = count;
        return this;
    }

    public ReportsRequest setFilters(List<DynamicVariable> filters)
    {
        mFilters = filters;
        return this;
    }

    public ReportsRequest setAlsoGetTotalNumber(Boolean alsoGetTotalNumber)
    {
        mAlsoGetTotalNumber = alsoGetTotalNumber;
        return this;
    }

    public ReportsRequest setId(String id)
    {
        mId = id;
        return this;
    }

    public ReportsRequest setSecurityCode(String securityCode)
    {
        mSecurityCode = securityCode;
        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException
    {
        JSONObject params = new JSONObject();

        if (mMethod.equals(ReportsController.ActionMethod.GET_LAST_REPORTS)) {
            // The collection must be set; toString on a null mCollection throws before any other
            // key is written.
            params.put("collection", mCollection.toString());
            params.put("start", mStart);
            params.put("count", mCount);

            JSONArray filters = new JSONArray();

            // Filters are added in list order. An entry holding a JSON object stays a nested
            // object and any other entry is sent via getString, so a list of one object filter and
            // one string filter becomes an array of one object and one string.
            for (DynamicVariable filter : mFilters) {
                if (filter.isJSONObject()) {
                    filters.put(filter.getJSONObject());
                } else {
                    filters.put(filter.getString());
                }
            }

            params.put("filters", filters);
            // The filters key is written even when the array is empty. A null alsoGetTotalNumber
            // is dropped by JSONObject.put, which removes a key whose value is null.
            params.put("alsoGetTotalNumber", mAlsoGetTotalNumber);
        }

        else if (mMethod.equals(ReportsController.ActionMethod.GET_FULL_REPORT)) {
            params.put("id", mId);

            params.put("collection", mCollection.toString());
            params.put("securityCode", mSecurityCode);
        }

        else if (mMethod.equals(ReportsController.ActionMethod.MARK_AS_FAVORITE)) {
            params.put("id", mId);
            params.put("collection", mCollection.toString());
        }

        else if (mMethod.equals(ReportsController.ActionMethod.REMOVE_AS_FAVORITE)) {
            // Removal identifies the report by bodyId, not id, and sends no collection.
            params.put("bodyId", mId);
        }

        else if (mMethod.equals(ReportsController.ActionMethod.SHARE_REPORT)) {
            params.put("id", mId);
            params.put("shareWith", mShareWith);
            params.put("shareParam", mShareParam);
            params.put("shareMessage", mShareMessage);
        }

        // An action with no matching branch returns an empty object rather than null.
        return params;
    }
}
