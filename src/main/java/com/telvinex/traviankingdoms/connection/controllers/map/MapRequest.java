/*
 * Converts the inputs of one map action into a JSON parameter object, choosing keys by the
 * ActionMethod passed at construction. The controller fills in the region map, kingdom id or
 * marker list through the chained setters before it calls execute.
 */
package com.telvinex.traviankingdoms.connection.controllers.map;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapRequest extends BaseRequest {

    private Map<Integer, List<Long>> mRegionIdCollection;
    private Long mId;
    private Long mKingId;
    private String mFieldMessage;
    private List<MapController.Marker> mMarkers;
    private Boolean mIsGlobal;

    public MapRequest(BaseController controller, MapController.ActionMethod method) {
        super(controller, method);
    }

    public MapRequest setRegionIdCollection(Map<Integer, List<Long>> regionIdCollection) {
        this.mRegionIdCollection = regionIdCollection;
        return this;
    }

    public MapRequest setKingId(Long kingId) {
        this.mKingId = kingId;
        return this;
    }

    public MapRequest setMarkers(List<MapController.Marker> markerList) {
        mMarkers = markerList;
        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject parameters = new JSONObject();
        // Example: a map {3:[10,11]} becomes {regionIdCollection:{"3":[10,11]}}. The collection,
        // each list and each key must be non-null, because entrySet, the inner loop and toString
        // are called on them. An empty map writes an empty object.
        if (mMethod.equals(MapController.ActionMethod.GET_BY_REGION_IDS)) {
            JSONObject collection = new JSONObject();
            for (Map.Entry<Integer, List<Long>> e : mRegionIdCollection.entrySet()) {
                JSONArray array = new JSONArray();
                List<Long> ids = e.getValue();
                for (Long id : ids) {
                    array.put(id);
                }
                collection.put(e.getKey().toString(), array);
            }
            parameters.put("regionIdCollection", collection);
        } else if (mMethod.equals(MapController.ActionMethod.GET_HEATMAP_MAXIMUMS)) {

        } else if (mMethod.equals(MapController.ActionMethod.GENERATE_STRATEGIC)) {
            parameters.put("id", mId);
        } else if (mMethod.equals(MapController.ActionMethod.GENERATE_ALL_STRATEGIC)) {

        } else if (mMethod.equals(MapController.ActionMethod.EDIT_MAP_MARKERS)) {
            // Each Marker serializes itself, so its edit type decides which fields appear for that
            // marker. The list must be non-null for the loop.
            JSONArray markerArray = new JSONArray();
            for (MapController.Marker m : mMarkers)
                markerArray.put(m.toJSONObject());
            parameters.put("markers", markerArray);
            // fieldMessage is added only when it is set, so otherwise the key is absent.
            if (mFieldMessage != null)
                parameters.put("fieldMessage", mFieldMessage);
        } else if (mMethod.equals(MapController.ActionMethod.GET_KINGDOM_INFLUENCE_STATISTICS)) {
            parameters.put("kingId", mKingId);
        } else if (mMethod.equals(MapController.ActionMethod.FIELD_MARKER_MINIMIZE)) {
            // Minimizing writes mId under cellId, while close and delete write it as id together
            // with isGlobal.
            parameters.put("cellId", mId);
        } else if (mMethod.equals(MapController.ActionMethod.FIELD_MARKER_CLOSE)) {
            parameters.put("id", mId);
            parameters.put("isGlobal", mIsGlobal);
        } else if (mMethod.equals(MapController.ActionMethod.FIELD_MARKER_DELETE)) {
            parameters.put("id", mId);
            parameters.put("isGlobal", mIsGlobal);
        }

        return parameters;
    }
}
