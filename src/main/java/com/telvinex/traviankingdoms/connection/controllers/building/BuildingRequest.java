/*
 * Collects the arguments of one building-related server action and turns them into a JSON
 * parameter object. Callers create the request with the action method and chain the setters that
 * action needs. buildParameters then chooses which stored fields to write, based on that method.
 * Fields the chosen action does not use are left out, so one instance can hold values for several
 * actions while only the matching subset is sent.
 */
package com.telvinex.traviankingdoms.connection.controllers.building;

import com.telvinex.traviankingdoms.connection.base.Balancing;
import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builder-style request: every setter returns this so calls can be chained, for example new
 * BuildingRequest(ctrl, BUILD).setVillageId(v).setLocationId(l).setBuildingType(t).
 */
public class BuildingRequest extends BaseRequest {

    /**
     * Trap count, sent only for BUILD_TRAPS.
     */
    private Integer mAmount;
    /**
     * Celebration kind; only its type value is written, and only for START_CELEBRATION.
     */
    private Balancing.BuildingCfg.CelebrationType mType;

    private Long mVillageId;
    private Integer mLocationId;
    private Integer mBuildingType;
    private Integer mId;
    /**
     * Holds the event id for CANCEL and is also sent as entryId for RESERVE_RESOURCE.
     */
    private Integer mEventId;
    /**
     * Starts as an empty map, so RECRUIT_UNITS converts an empty map rather than a missing one
     * when setUnits is never called.
     */
    private Collections.IntIntMap mUnits = new Collections.IntIntMap();
    /**
     * Sent under the key unitsType for PRODUCE_FIRST and under unitType for RESEARCH_UNIT.
     */
    private Integer mUnitType;
    /**
     * A primitive, so it defaults to false and USE_MASTER_BUILDER always sends a value even when
     * the setter is not called.
     */
    private boolean mReserveResources;

    /**
     * The action method is handed to BaseRequest, and buildParameters later compares mMethod
     * against ActionMethod constants.
     */
    public BuildingRequest(BaseController ctrl, BuildingController.ActionMethod params) {
        super(ctrl, params);
    }

    public BuildingRequest setReserveResources(boolean reserveResources) {
        mReserveResources = reserveResources;
        return this;
    } 

    public BuildingRequest setVillageId(Long villageId) {
        mVillageId = villageId;
        return this;
    }

    public BuildingRequest setLocationId(Integer locationId) {
        mLocationId = locationId;
        return this;
    }

    /**
     * Stores only the numeric code from getType(), so a null buildingType throws
     * NullPointerException here rather than when parameters are built.
     */
    public BuildingRequest setBuildingType(Building.BuildingType buildingType){
        mBuildingType = buildingType.getType();
        return this;
    }

    public BuildingRequest setEventId(Integer eventId){
        mEventId = eventId;
        return this;
    }

    public BuildingRequest setId(Integer id) {
        mId = id;
        return this;
    }

    public BuildingRequest setUnits(Collections.IntIntMap units){
        mUnits = units;
        return this;
    }
    public BuildingRequest setUnitType(Integer unitType) {
        mUnitType = unitType;
        return this;
    }

    public BuildingRequest setType(Balancing.BuildingCfg.CelebrationType celebrationType){
        mType = celebrationType;
        return this;
    }

    public BuildingRequest setAmount(Integer amount) {
        mAmount = amount;
        return this;
    }

    /**
     * Walks an if-else chain on mMethod and puts only the keys that action needs. With org.json,
     * put with a null value removes the key, so an unset Long or Integer field is simply absent
     * from the result. A method that matches no branch yields an empty object, as
     * GET_TREASURY_TRANSFORMATIONS does through its empty branch.
     */
    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject jo = new JSONObject();

        if (mMethod.equals(BuildingController.ActionMethod.BUILD)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);
            jo.put("buildingType", mBuildingType);

        } else if (mMethod.equals(BuildingController.ActionMethod.UPGRADE)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);
            jo.put("buildingType", mBuildingType);

        } else if (mMethod.equals(BuildingController.ActionMethod.DESTROY)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if (mMethod.equals(BuildingController.ActionMethod.USE_MASTER_BUILDER)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);
            jo.put("buildingType", mBuildingType);
            jo.put("reserveResources", mReserveResources);

        } else if (mMethod.equals(BuildingController.ActionMethod.CANCEL)) {

            jo.put("villageId", mVillageId);
            jo.put("eventId", mEventId);

        } else if(mMethod.equals(BuildingController.ActionMethod.PRODUCE_FIRST)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);
            jo.put("buildingType", mBuildingType);
            jo.put("unitsType", mUnitType);

        } else if(mMethod.equals(BuildingController.ActionMethod.RECRUIT_UNITS)){

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);
            jo.put("buildingType", mBuildingType);
            // The units map is converted by JSONHelper before being nested under the units key.
            jo.put("units", JSONHelper._toJSON(mUnits));

        } else if(mMethod.equals(BuildingController.ActionMethod.RESEARCH_UNIT)){

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);
            jo.put("buildingType", mBuildingType);
            jo.put("unitType", mUnitType);

        } else if(mMethod.equals(BuildingController.ActionMethod.MAKE_VILLAGE_CAPITAL)) {

            jo.put("villageId", mVillageId);

        } else if(mMethod.equals(BuildingController.ActionMethod.START_CELEBRATION)) {

            jo.put("villageId", mVillageId);
            // mType is dereferenced directly, so setType must be called before building
            // START_CELEBRATION parameters or a NullPointerException is thrown.
            jo.put("type", mType.type);
        } else if(mMethod.equals(BuildingController.ActionMethod.BUILD_TRAPS)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);
            jo.put("amount", mAmount);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_BUILDING_LIST)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_RECRUIT_LIST)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_CELEBRATION_LIST)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_EXPANSION_LIST)) {

            jo.put("villageId", mVillageId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_OASIS_LIST)) {

            jo.put("villageId", mVillageId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_TRAPPER_INFOS)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_CULTURE_POINT_BALANCE)) {

            jo.put("villageId", mVillageId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_BY_ID)) {

            // GET_BY_ID sends only the id, with no village.
            jo.put("id", mId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_CP_DATA)) {

            jo.put("villageId", mVillageId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_WORLD_WONDER_RANK_BY_VILLAGE_ID)) {

            jo.put("villageId", mVillageId);

        } else if (mMethod.equals(BuildingController.ActionMethod.TRANSFORM_HIDDEN_TREASURY)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if(mMethod.equals(BuildingController.ActionMethod.TRANSFORM_TREASURY)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if (mMethod.equals(BuildingController.ActionMethod.COUNT_TRANSFORMING_TREASURY)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_TREASURY_TRANSFORMATIONS)) {
            // sent without parameters
        } else if (mMethod.equals(BuildingController.ActionMethod.CLAIM_HIDDEN_TREASURY_RESOURCES)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if (mMethod.equals(BuildingController.ActionMethod.CLEAR_RUBBLE)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if (mMethod.equals(BuildingController.ActionMethod.GET_CANCEL_RESOURCES)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if(mMethod.equals(BuildingController.ActionMethod.CANCEL_TRANSFORM_HIDDEN_TREASURY)) {

            jo.put("villageId", mVillageId);
            jo.put("locationId", mLocationId);

        } else if(mMethod.equals(BuildingController.ActionMethod.RESERVE_RESOURCE)) {

            jo.put("villageId", mVillageId);
            // The entryId key takes its value from mEventId, set through setEventId.
            jo.put("entryId", mEventId);
        }

        // A new object is built on each call, so calling buildParameters again after changing
        // setters gives a fresh result without keys from an earlier call.
        return jo;
    }
}
