/*
 * Carries the arguments of one village action and serializes them. Setters chain by returning
 * this, and buildParameters compares the action against each constant to decide which fields
 * become JSON keys. Most actions send only villageId. The rename and oasis actions add villageName
 * or oasisId, and FETCH_OASIS_PRODUCTION sends just the oasisIds array.
 */
package com.telvinex.traviankingdoms.connection.controllers.village;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillageRequest extends BaseRequest {
  private Long mVillageId;
  private String mVillageName;
  private Long mOasisId;
  /**
   * Starts as an empty list, which FETCH_OASIS_PRODUCTION serializes as the "oasisIds" array.
   */
  private List<Long> mOasisIds = new ArrayList<>();

  public VillageRequest(BaseController controller, VillageController.ActionMethod method) {
    super(controller, method);
  }

  public VillageRequest setVillageId(Long mVillageId) {
    this.mVillageId = mVillageId;
    return this;
  }

  public VillageRequest setOasisId(Long mOasisId) {
    this.mOasisId = mOasisId;
    return this;
  }

  public VillageRequest setVillageName(String mVillageName) {
    this.mVillageName = mVillageName;
    return this;
  }

  /**
   * org.json's put drops null boxed values. A missing villageName or oasisId therefore yields a
   * payload without that key, not a JSON null.
   */
  @Override
  public JSONObject buildParameters() throws JSONException {
    JSONObject request = new JSONObject();
    if (mMethod.equals(VillageController.ActionMethod.UPDATE_NAME)) {
      request.put("villageId", mVillageId);
      request.put("villageName", mVillageName);
    } else if (mMethod.equals(VillageController.ActionMethod.UPGRADE_TO_TOWN)) {
      request.put("villageId", mVillageId);
    } else if (mMethod.equals(VillageController.ActionMethod.CHECK_STARVATION)) {
      request.put("villageId", mVillageId);
    } else if (mMethod.equals(VillageController.ActionMethod.CHECK_UNIT_PRODUCTION)) {
      request.put("villageId", mVillageId);
    } else if (mMethod.equals(VillageController.ActionMethod.GET_VICTORY_POINTS_AND_INFLUENCE_BONUS)) {
      request.put("villageId", mVillageId);
    } else if (mMethod.equals(VillageController.ActionMethod.USE_OASIS)) {
      request.put("oasisId", mOasisId);
      request.put("villageId", mVillageId);
    } else if (mMethod.equals(VillageController.ActionMethod.CLEAR_OASIS)) {
      request.put("villageId", mVillageId);
      request.put("oasisId", mOasisId);
    } else if (mMethod.equals(VillageController.ActionMethod.GET_PRODUCTION_DEATILS)) {
      request.put("villageId", mVillageId);
    } else if (mMethod.equals(VillageController.ActionMethod.FETCH_OASIS_PRODUCTION)) {
      request.put("oasisIds", new JSONArray(mOasisIds));
    } else if (mMethod.equals(VillageController.ActionMethod.GRANT_PROTECTION)) {
      request.put("villageId", mVillageId);
    }  else if (mMethod.equals(VillageController.ActionMethod.TOGGLE_TRIBUTECOLLECTION)) {
      request.put("villageId", mVillageId);
    }

    return request;
  }
}
