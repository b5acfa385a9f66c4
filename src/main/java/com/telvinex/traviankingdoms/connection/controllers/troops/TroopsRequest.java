/*
 * Holds the parameters of one troops action. TroopsController fills the request through setters
 * that each return this, and buildParameters turns the fields relevant to the request's action
 * into a JSONObject. All actions share the same field set, so an instance is filled only for the
 * action it was created with. Scalar fields stay null until set. List fields start as empty
 * ArrayLists, so they serialize as empty arrays when their setter is never called.
 */
package com.telvinex.traviankingdoms.connection.controllers.troops;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.JSONHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TroopsRequest extends BaseRequest {

  private Long mVillageId;
  private TroopsController.MovementType mMovementType;
  private Long mDestVillageId;
  private String mDestVillageName;
  private Boolean mRedeployHero;
  private Integer mTribeId;
  private Collections.IntIntMap mUnits;
  /**
   * Starts empty, so a send with no targets still writes an empty catapultTargets array.
   */
  private List<Integer> mCatapultTargets = new ArrayList<>();
  private TroopsController.SpyMission mSpyMission;
  private Long mTroopId;
  private List<Long> mDestVillages = new ArrayList<>();
  private List<Long> mListIds = new ArrayList<>();
  private Long mListId;
  private List<Long> mEntryIds = new ArrayList<>();
  private Integer mMarker;

  public TroopsRequest(BaseController controller, TroopsController.ActionMethod method) {
    super(controller, method);
  }

  public TroopsRequest setVillageId(Long mVillageId) {
    this.mVillageId = mVillageId;
    return this;
  }

  public TroopsRequest setMovementType(TroopsController.MovementType mMovementType) {
    this.mMovementType = mMovementType;
    return this;
  }

  public TroopsRequest setDestVillageId(Long mDestVillageId) {
    this.mDestVillageId = mDestVillageId;
    return this;
  }

  public TroopsRequest setDestVillageName(String mDestVillageName) {
    this.mDestVillageName = mDestVillageName;
    return this;
  }

  public TroopsRequest setRedeployHero(Boolean mRedeployHero) {
    this.mRedeployHero = mRedeployHero;
    return this;
  }

  public TroopsRequest setTribeId(Integer mTribeId) {
    this.mTribeId = mTribeId;
    return this;
  }

  public TroopsRequest setUnits(Collections.IntIntMap mUnits) {
    this.mUnits = mUnits;
    return this;
  }

  public TroopsRequest setCatapultTargets(List<Integer> mCatapultTargets) {
    this.mCatapultTargets = mCatapultTargets;
    return this;
  }

  public TroopsRequest setSpyMission(TroopsController.SpyMission mSpyMission) {
    this.mSpyMission = mSpyMission;
    return this;
  }

  public TroopsRequest setTroopId(Long mTroopId) {
    this.mTroopId = mTroopId;
    return this;
  }

  public TroopsRequest setDestVillages(List<Long> mDestVillages) {
    this.mDestVillages = mDestVillages;
    return this;
  }

  /**
   * Feeds START_FARM_LIST_RAID's "listIds" array. It is separate from setListId, which feeds the
   * single listId of a partial raid.
   */
  public TroopsRequest setListIds(List<Long> mListId) {
    this.mListIds = mListId;
    return this;
  }

  public TroopsRequest setListId(Long mListId) {
    this.mListId = mListId;
    return this;
  }

  public TroopsRequest setEntryIds(List<Long> mEntryIds) {
    this.mEntryIds = mEntryIds;
    return this;
  }

  /**
   * Compares the action against each constant in turn, and only the matching branch writes keys.
   * GET_MARKERS writes none and returns an empty object. org.json's put removes the key when the
   * value is null, so unset boxed fields are left out rather than sent as JSON null.
   */
  @Override
  public JSONObject buildParameters() throws JSONException {
    JSONObject request = new JSONObject();
    if (mMethod.equals(TroopsController.ActionMethod.CHECK_TARGET)) {
      request.put("villageId", mVillageId);
      // Reads the type field, so a null mMovementType throws NullPointerException here. The server
      // receives the numeric code, for example 4 for RAID.
      request.put("movementType", mMovementType.type);
      request.put("destVillageId", mDestVillageId);
      request.put("destVillageName", mDestVillageName);
      request.put("redeployHero", mRedeployHero);
      request.put("tribeId", mTribeId);
      // CHECK_TARGET sends the units under "selectedUnits", while SEND and MOVE_TROOPS_HOME use
      // "units". All three convert the map through JSONHelper._toJSON.
      request.put("selectedUnits", JSONHelper._toJSON(mUnits));
    } else if (mMethod.equals(TroopsController.ActionMethod.SEND)) {
      request.put("villageId", mVillageId);
      request.put("destVillageId", mDestVillageId);
      request.put("units", JSONHelper._toJSON(mUnits));
      request.put("movementType", mMovementType.type);
      // Wraps the list as a JSONArray; targets [22, 25] become [22,25].
      request.put("catapultTargets", new JSONArray(mCatapultTargets));
      // Calls toString on the mission, so a null mSpyMission throws NullPointerException here.
      request.put("spyMission", mSpyMission.toString());
      request.put("redeployHero", mRedeployHero);
    } else if (mMethod.equals(TroopsController.ActionMethod.START_FARM_LIST_RAID)) {
      request.put("listIds", new JSONArray(mListIds));
      request.put("villageId", mVillageId);
    } else if (mMethod.equals(TroopsController.ActionMethod.START_PARTIAL_FARM_LIST_RAID)) {
      request.put("listId", mListId);
      request.put("entryIds", new JSONArray(mEntryIds));
      request.put("villageId", mVillageId);
    } else if (mMethod.equals(TroopsController.ActionMethod.RELEASE)) {
      request.put("troopId", mTroopId);
    } else if (mMethod.equals(TroopsController.ActionMethod.DISBAND)) {
      request.put("troopId", mTroopId);
    } else if (mMethod.equals(TroopsController.ActionMethod.MOVE_TROOPS_HOME)) {
      request.put("troopId", mTroopId);
      request.put("units", JSONHelper._toJSON(mUnits));
    } else if (mMethod.equals(TroopsController.ActionMethod.FETCH_TRIBUTES_FOR_VILLAGES)) {
      request.put("villageId", mVillageId);
      // The key is "destVillageIds", although the field is mDestVillages.
      request.put("destVillageIds", new JSONArray(mDestVillages));
    } else if (mMethod.equals(TroopsController.ActionMethod.ABORT_TROOP_MOVEMENT)) {
      request.put("troopId", mTroopId);
    } else if (mMethod.equals(TroopsController.ActionMethod.GET_MARKERS)) {
      // no params
    } else if (mMethod.equals(TroopsController.ActionMethod.SET_MARKER)) {
      request.put("troopId", mTroopId);
      request.put("marker", mMarker);
    }

    return request;
  }
}
