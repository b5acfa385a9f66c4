/*
 * Issues map queries and edits, and defines Marker, a local description of one map marker change.
 * Each public method builds a MapRequest for one ActionMethod, sets its input (region id map,
 * marker list or kingdom id), executes it with the listener and returns the request. For marker
 * edits, MapRequest calls Marker.toJSONObject on each list entry, and each marker's edit type
 * decides which fields are written. compareWith lets a caller test whether a local Marker differs
 * from a MapMarker.
 */
package com.telvinex.traviankingdoms.connection.controllers.map;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.gen.MapMarker;
import com.telvinex.traviankingdoms.model.responses.MapByRegionIds;
import com.telvinex.traviankingdoms.model.responses.MapHeatmapMaximum;
import com.telvinex.traviankingdoms.model.responses.MapKingdomInfluenceStatistics;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapController extends BaseController {

    public enum ActionMethod implements IRequestType {
        GET_BY_REGION_IDS("getByRegionIds"),
        GET_HEATMAP_MAXIMUMS("getHeatmapMaximums"),
        GENERATE_STRATEGIC("generateStrategic"),
        GENERATE_ALL_STRATEGIC("generateAllStrategic"),
        EDIT_MAP_MARKERS("editMapMarkers"),
        GET_KINGDOM_INFLUENCE_STATISTICS("getKingdomInfluenceStatistics"),
        FIELD_MARKER_MINIMIZE("fieldMarkerMinimize"),
        FIELD_MARKER_CLOSE("fieldMarkerClose"),
        FIELD_MARKER_DELETE("fieldMarkerDelete");

        private final String action;

        ActionMethod(final String action) {
            this.action = action;
        }

        public String toString() {
            return action;
        }
    }

    /**
     * A mutable description of one marker edit. Both constructors start every enum at UNKNOWN and
     * both ids at 0, so toJSONObject only meets a null enum if a setter passed one.
     */
    public static class Marker {
        private Long mId;
        private MapMarker.MarkerOwner mOwner;
        private Long mOwnerId;
        private MapMarker.MarkerType mType;
        private Long mTargetId;
        private MapMarker.MarkerColor mColor;
        private MapMarker.MarkerEditType mEditType;

        public Marker() {
            // The id starts null, and toJSONObject leaves it out for CREATE edits.
            mId = null;
            mOwner = MapMarker.MarkerOwner.UNKNOWN;
            mOwnerId = 0l;
            mType = MapMarker.MarkerType.UNKNOWN;
            mTargetId = 0l;
            mColor = MapMarker.MarkerColor.UNKNOWN;
            mEditType = MapMarker.MarkerEditType.UNKNOWN;
        }

        /**
         * Used for edits that name an existing marker by id. With DELETE, only id and editType are
         * later serialized, so the defaults set here are not written.
         */
        public Marker(Long id, MapMarker.MarkerEditType editType) {
            mId = id;
            mOwner = MapMarker.MarkerOwner.UNKNOWN;
            mOwnerId = 0l;
            mType = MapMarker.MarkerType.UNKNOWN;
            mTargetId = 0l;
            mColor = MapMarker.MarkerColor.UNKNOWN;
            mEditType = editType;
        }

        public void setId(Long id) {
            mId = id;
        }

        public void setOwner(MapMarker.MarkerOwner owner) {
            mOwner = owner;
        }

        public void setOwnerId(Long ownerId) {
            mOwnerId = ownerId;
        }

        public void setType(MapMarker.MarkerType type) {
            mType = type;
        }

        public void setTargetId(Long targetId) {
            mTargetId = targetId;
        }

        public void setColor(MapMarker.MarkerColor color) {
            mColor = color;
        }

        public void setEditType(MapMarker.MarkerEditType editType) {
            mEditType = editType;
        }

        public MapMarker.MarkerOwner getOwner() {
            return mOwner;
        }

        public MapMarker.MarkerColor getColor() {
            return mColor;
        }

        /**
         * CREATE leaves out the id, DELETE writes only id and editType, and every other edit type
         * writes all the fields. Example: new Marker(7L, DELETE) gives {id:7,
         * editType:DELETE.type}. Returns null if a JSONException is thrown.
         */
        public JSONObject toJSONObject() {
            try {
                JSONObject marker = new JSONObject();
                if (mEditType != MapMarker.MarkerEditType.CREATE)
                    marker.put("id", mId);

                if (mEditType != MapMarker.MarkerEditType.DELETE) {
                    // Enums are written as the values of their type or color fields, not as their
                    // names.
                    marker.put("owner", mOwner.type);
                    marker.put("ownerId", mOwnerId);
                    marker.put("type", mType.type);
                    marker.put("targetId", mTargetId);
                    marker.put("color", mColor.color);
                }
                marker.put("editType", mEditType.type);

                return marker;
            } catch (JSONException e) {

            }
            return null;
        }

        /**
         * Returns true when this marker differs from the given MapMarker. With no existing marker,
         * it counts as a change only if a color was chosen. Otherwise ownerId, targetId and color
         * are compared, while owner and type are not. Example: the same ownerId 5 and targetId 9
         * with a different color returns true. mOwnerId and mTargetId must be non-null, since
         * equals is called on them.
         */
        public boolean compareWith(MapMarker marker) {
            if (marker == null)
                return mColor != MapMarker.MarkerColor.UNKNOWN;
            if (!mOwnerId.equals(marker.getOwnerId()))
                return true;
            if (!mTargetId.equals(marker.getTargetId()))
                return true;
            return !mColor.equals(marker.getColor());
        }
    }

    /**
     * The map's integer keys become string keys of a JSON object in MapRequest, each holding its
     * list of region ids.
     */
    public MapRequest getByRegionIds(final Map<Integer, List<Long>> regionIdCollection, RequestListenerBase<MapByRegionIds> requestListener) {
        MapRequest request = new MapRequest(this, ActionMethod.GET_BY_REGION_IDS);
        request.setRegionIdCollection(regionIdCollection);
        request.execute(requestListener);
        return request;
    }

    public MapRequest getHeatmapMaximum(RequestListenerBase<MapHeatmapMaximum> requestListener) {
        MapRequest request = new MapRequest(this, ActionMethod.GET_HEATMAP_MAXIMUMS);
        request.execute(requestListener);
        return request;
    }

    public MapRequest editMapMarkers(final List<Marker> markerList, RequestListener requestListener) {
        MapRequest request = new MapRequest(this, ActionMethod.EDIT_MAP_MARKERS);
        request.setMarkers(markerList);
        request.execute(requestListener);
        return request;
    }

    /**
     * The kingdom id is stored as kingId and written under that key.
     */
    public MapRequest getKingdomInfluenceStatistics(final Long kingdomId, RequestListenerBase<MapKingdomInfluenceStatistics> requestListener) {
        MapRequest request = new MapRequest(this, ActionMethod.GET_KINGDOM_INFLUENCE_STATISTICS);
        request.setKingId(kingdomId);
        request.execute(requestListener);
        return request;
    }

    @Override
    public String getControllerName() {
        return "map";
    }
}
