/*
 * Turns each building action into one BuildingRequest. Every action method creates a request
 * tagged with an ActionMethod and sets the village, location, event or other arguments that action
 * needs. It then passes the caller's listener to execute and returns the request. Methods typed on
 * RequestListenerBase fix the response model the listener receives, while build, upgrade, destroy,
 * cancel and the other command-style methods take a plain RequestListener. The controller declares
 * no fields of its own, and each call builds a fresh request.
 */
package com.telvinex.traviankingdoms.connection.controllers.building;

import com.telvinex.traviankingdoms.connection.base.Balancing;
import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.responses.BuildingBuildTraps;
import com.telvinex.traviankingdoms.model.responses.BuildingBuildingList;
import com.telvinex.traviankingdoms.model.responses.BuildingCelebrationList;
import com.telvinex.traviankingdoms.model.responses.BuildingCpData;
import com.telvinex.traviankingdoms.model.responses.BuildingCulturePointBalance;
import com.telvinex.traviankingdoms.model.responses.BuildingExpansionList;
import com.telvinex.traviankingdoms.model.responses.BuildingOasisList;
import com.telvinex.traviankingdoms.model.responses.BuildingRecruitList;
import com.telvinex.traviankingdoms.model.responses.BuildingTransformProcessResponse;
import com.telvinex.traviankingdoms.model.responses.BuildingTransformingCountResponse;
import com.telvinex.traviankingdoms.model.responses.BuildingTrapperInfos;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;
import com.telvinex.traviankingdoms.model.responses.PrimitiveResourceResponse;

public class BuildingController extends BaseController {

    /*
     * Controller Actions
     */
    public enum ActionMethod implements IRequestType {
        BUILD("build"),
        UPGRADE("upgrade"),
        DESTROY("destroy"),
        USE_MASTER_BUILDER("useMasterBuilder"),
        CANCEL("cancel"),
        PRODUCE_FIRST("produceFirst"),
        RECRUIT_UNITS("recruitUnits"),
        RESEARCH_UNIT("researchUnit"),
        MAKE_VILLAGE_CAPITAL("makeVillageCapital"),
        START_CELEBRATION("startCelebration"),
        BUILD_TRAPS("buildTraps"),
        GET_BUILDING_LIST("getBuildingList"),
        GET_RECRUIT_LIST("getRecruitList"),
        GET_CELEBRATION_LIST("getCelebrationList"),
        GET_EXPANSION_LIST("getExpansionList"),
        GET_OASIS_LIST("getOasisList"),
        GET_TRAPPER_INFOS("getTrapperInfos"),
        GET_CULTURE_POINT_BALANCE("getCulturePointBalance"),
        GET_BY_ID("getById"),
        GET_CP_DATA("getCpData"),
        GET_WORLD_WONDER_RANK_BY_VILLAGE_ID("getWorldWonderRankByVillageId"),
        TRANSFORM_HIDDEN_TREASURY("transformHiddenTreasury"),
        TRANSFORM_TREASURY("transformTreasury"),
        COUNT_TRANSFORMING_TREASURY("countForTransformingToTreasuryFreeSlots"),
        GET_TREASURY_TRANSFORMATIONS("getTreasuryTransformations"),
        CLAIM_HIDDEN_TREASURY_RESOURCES("claimHiddenTreasuryResources"),
        CLEAR_RUBBLE("clearRubble"),
        GET_CANCEL_RESOURCES("getCancelResources"),
        CANCEL_TRANSFORM_HIDDEN_TREASURY("cancelTransformHiddenTreasury"),
        RESERVE_RESOURCE("reserveResources");

        /**
         * This is the action string returned by toString in place of the enum constant's name.
         */
        private final String action;

        ActionMethod(String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return action;
        }
    }

    /**
     * Sets village, location and building type. upgrade fills the same three fields and differs
     * only in its action.
     */
    public BuildingRequest build(Long villageId, Integer locationId, Building.BuildingType buildingType, RequestListener listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.BUILD);
        request.setVillageId(villageId);
        request.setLocationId(locationId);
        request.setBuildingType(buildingType);

        request.execute(listener);
        return request;
    }

    public BuildingRequest upgrade(Long villageId, Integer locationId, Building.BuildingType buildingType, RequestListener listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.UPGRADE);
        request.setVillageId(villageId);
        request.setLocationId(locationId);
        request.setBuildingType(buildingType);

        request.execute(listener);
        return request;
    }

    /**
     * Only village and location are set, and no building type is passed for this action.
     */
    public BuildingRequest destroy(Long villageId, Integer locationId, RequestListener listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.DESTROY);
        request.setVillageId(villageId);
        request.setLocationId(locationId);

        request.execute(listener);
        return request;
    }

    /**
     * Sets the same three fields as build, plus reserveResources. Because reserveResources is a
     * primitive boolean, a value is set on every call and is never null.
     */
    public BuildingRequest useMasterBuilder(Long villageId, Integer locationId, Building.BuildingType buildingType, boolean reserveResources, RequestListener listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.USE_MASTER_BUILDER);
        request.setVillageId(villageId);
        request.setLocationId(locationId);
        request.setBuildingType(buildingType);
        request.setReserveResources(reserveResources);

        request.execute(listener);
        return request;
    }

    /**
     * Names its target by eventId rather than by location, as reserveResources does under its own
     * action.
     */
    public BuildingRequest cancel(Long villageId, Integer eventId, RequestListener listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.CANCEL);
        request.setVillageId(villageId);
        request.setEventId(eventId);

        request.execute(listener);
        return request;
    }

    /**
     * Sets unitType along with village, location and building type. researchUnit fills the same
     * four fields but reports through a PrimitiveBooleanResponse listener.
     */
    public BuildingRequest produceFirst(Long villageId, Integer locationId, Building.BuildingType buildingType, Integer unitType, RequestListener listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.PRODUCE_FIRST);
        request.setVillageId(villageId);
        request.setLocationId(locationId);
        request.setBuildingType(buildingType);
        request.setUnitType(unitType);

        request.execute(listener);
        return request;
    }

    /**
     * Hands units to setUnits unchanged, alongside the same village, location and building type
     * that build uses.
     */
    public BuildingRequest recruitUnits(Long villageId, Integer locationId, Building.BuildingType buildingType, Collections.IntIntMap units, RequestListener listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.RECRUIT_UNITS);
        request.setVillageId(villageId);
        request.setLocationId(locationId);
        request.setBuildingType(buildingType);
        request.setUnits(units);

        request.execute(listener);
        return request;
    }

    /**
     * Uses the same arguments as produceFirst, with a listener typed on PrimitiveBooleanResponse
     * instead of a plain RequestListener.
     */
    public BuildingRequest researchUnit(Long villageId, Integer locationId, Building.BuildingType buildingType, Integer unitType, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.RESEARCH_UNIT);
        request.setVillageId(villageId);
        request.setLocationId(locationId);
        request.setBuildingType(buildingType);
        request.setUnitType(unitType);

        request.execute(listener);
        return request;
    }

    /**
     * Needs only the village id; no location or building type is set.
     */
    public BuildingRequest makeVillageCapital(Long villageId, RequestListener listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.MAKE_VILLAGE_CAPITAL);
        request.setVillageId(villageId);

        request.execute(listener);
        return request;
    }

    /**
     * Stores the celebration type through setType. No location is set for this action.
     */
    public BuildingRequest startCelebration(Long villageId, Balancing.BuildingCfg.CelebrationType celebrationType, RequestListener listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.START_CELEBRATION);
        request.setVillageId(villageId);
        request.setType(celebrationType);

        request.execute(listener);
        return request;
    }

    /**
     * amount is the only argument here beyond village and location, and the listener receives a
     * BuildingBuildTraps model.
     */
    public BuildingRequest buildTraps(Long villageId, Integer locationId, Integer amount, RequestListenerBase<BuildingBuildTraps> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.BUILD_TRAPS);
        request.setVillageId(villageId);
        request.setLocationId(locationId);
        request.setAmount(amount);

        request.execute(listener);
        return request;
    }

    /**
     * getBuildingList, getRecruitList, getCelebrationList and getTrapperInfos set both village and
     * location. Each differs only in its action and in the response model its listener is typed
     * on.
     */
    public BuildingRequest getBuildingList(Long villageId, Integer locationId, RequestListenerBase<BuildingBuildingList> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_BUILDING_LIST);
        request.setVillageId(villageId);
        request.setLocationId(locationId);

        request.execute(listener);
        return request;
    }

    public BuildingRequest getRecruitList(Long villageId, Integer locationId, RequestListenerBase<BuildingRecruitList> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_RECRUIT_LIST);
        request.setVillageId(villageId);
        request.setLocationId(locationId);

        request.execute(listener);
        return request;
    }

    public BuildingRequest getCelebrationList(Long villageId, Integer locationId, RequestListenerBase<BuildingCelebrationList> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_CELEBRATION_LIST);
        request.setVillageId(villageId);
        request.setLocationId(locationId);

        request.execute(listener);
        return request;
    }

    /**
     * getExpansionList, getOasisList, getCulturePointBalance and getCpData set the village alone.
     * Each one's listener is typed on its own response model.
     */
    public BuildingRequest getExpansionList(Long villageId, RequestListenerBase<BuildingExpansionList> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_EXPANSION_LIST);
        request.setVillageId(villageId);

        request.execute(listener);
        return request;
    }

    public BuildingRequest getOasisList(Long villageId, RequestListenerBase<BuildingOasisList> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_OASIS_LIST);
        request.setVillageId(villageId);

        request.execute(listener);
        return request;
    }

    public BuildingRequest getTrapperInfos(Long villageId, Integer locationId, RequestListenerBase<BuildingTrapperInfos> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_TRAPPER_INFOS);
        request.setVillageId(villageId);
        request.setLocationId(locationId);

        request.execute(listener);
        return request;
    }

    public BuildingRequest getCulturePointBalance(Long villageId, RequestListenerBase<BuildingCulturePointBalance> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_CULTURE_POINT_BALANCE);
        request.setVillageId(villageId);

        request.execute(listener);
        return request;
    }

    public BuildingRequest getCpData(Long villageId, RequestListenerBase<BuildingCpData> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_CP_DATA);
        request.setVillageId(villageId);

        request.execute(listener);
        return request;
    }

    /**
     * transformHiddenTreasury, transformTreasury and claimHiddenTreasuryResources all set village
     * and location and report through a PrimitiveBooleanResponse listener.
     */
    public BuildingRequest transformHiddenTreasury(Long villageId, Integer locationId, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.TRANSFORM_HIDDEN_TREASURY);
        request.setVillageId(villageId);
        request.setLocationId(locationId);

        request.execute(listener);
        return request;
    }

    public BuildingRequest transformTreasury(Long villageId, Integer locationId, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.TRANSFORM_TREASURY);
        request.setVillageId(villageId);
        request.setLocationId(locationId);

        request.execute(listener);
        return request;
    }

    /**
     * The toString of COUNT_TRANSFORMING_TREASURY gives countForTransformingToTreasuryFreeSlots,
     * which matches this method's name rather than the constant's. The listener is typed on
     * BuildingTransformingCountResponse.
     */
    public BuildingRequest countForTransformingToTreasuryFreeSlots(Long villageId, Integer locationId, RequestListenerBase<BuildingTransformingCountResponse> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.COUNT_TRANSFORMING_TREASURY);
        request.setVillageId(villageId);
        request.setLocationId(locationId);

        request.execute(listener);
        return request;
    }

    /**
     * Sets no field at all, so the request carries only its action and no village or location.
     */
    public BuildingRequest getTreasuryTransformations(RequestListenerBase<BuildingTransformProcessResponse> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_TREASURY_TRANSFORMATIONS);

        request.execute(listener);
        return request;
    }

    public BuildingRequest claimHiddenTreasuryResources(Long villageId, Integer locationId, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.CLAIM_HIDDEN_TREASURY_RESOURCES);
        request.setVillageId(villageId);
        request.setLocationId(locationId);

        request.execute(listener);
        return request;
    }

    /**
     * The only method here whose listener is typed on PrimitiveResourceResponse.
     */
    public BuildingRequest getCancelResources(Long villageId, Integer eventId, RequestListenerBase<PrimitiveResourceResponse> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.GET_CANCEL_RESOURCES);
        request.setVillageId(villageId);
        request.setLocationId(eventId);

        request.execute(listener);
        return request;
    }

    public BuildingRequest cancelTransformHiddenTreasury(Long villageId, Integer eventId, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.CANCEL_TRANSFORM_HIDDEN_TREASURY);
        request.setVillageId(villageId);
        request.setLocationId(eventId);

        request.execute(listener);
        return request;
    }

    /**
     * The constant RESERVE_RESOURCE maps to the plural reserveResources. As in cancel, the event
     * is set through setEventId, and the listener receives a PrimitiveBooleanResponse.
     */
    public BuildingRequest reserveResources(Long villageId, Integer eventId, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        BuildingRequest request = new BuildingRequest(this, ActionMethod.RESERVE_RESOURCE);
        request.setVillageId(villageId);
        request.setEventId(eventId);

        request.execute(listener);
        return request;
    }

    @Override
    public String getControllerName() {
        return "building";
    }
}
