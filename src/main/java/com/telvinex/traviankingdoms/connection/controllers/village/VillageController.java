/*
 * Builds village-related server requests. Each method creates a VillageRequest tagged with one
 * action, sets the village id and, where needed, the oasis id or new name, calls execute with the
 * caller's listener and returns the request. VillageRequest.buildParameters later picks the JSON
 * keys according to that action.
 */
package com.telvinex.traviankingdoms.connection.controllers.village;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.responses.VillageVictoryPointsAndInfluenceBonus;

public class VillageController extends BaseController {

  /**
   * toString returns the camel-case action string. Constant names do not always mirror it:
   * TOGGLE_TRIBUTECOLLECTION gives "toggleAllowTributeCollection", and GET_PRODUCTION_DEATILS
   * gives "getProductionDetails".
   */
  public static enum ActionMethod implements IRequestType {
    UPDATE_NAME("updateName"),
    UPGRADE_TO_TOWN("upgradeToTown"),
    CHECK_STARVATION("checkStarvation"),
    CHECK_UNIT_PRODUCTION("checkUnitProduction"),
    GET_VICTORY_POINTS_AND_INFLUENCE_BONUS("getVictoryPointsAndInfluenceBonus"),
    USE_OASIS("useOasis"),
    CLEAR_OASIS("clearOasis"),
    GET_PRODUCTION_DEATILS("getProductionDetails"),
    FETCH_OASIS_PRODUCTION("fetchOasisProduction"),
    GRANT_PROTECTION("grantProtection"),
    TOGGLE_TRIBUTECOLLECTION("toggleAllowTributeCollection");

    private final java.lang.String action;

    ActionMethod(String action) {
      this.action = action;
    }

    @Override
    public String toString() {
      return action;
    }
  }

  @Override
  public String getControllerName() {
    return "village";
  }

  /**
   * Sends only villageId; the listener is typed for VillageVictoryPointsAndInfluenceBonus.
   */
  public VillageRequest getVictoryPointsAndInfluenceBonus(Long villageId, RequestListenerBase<VillageVictoryPointsAndInfluenceBonus> responseListener) {
    VillageRequest request = new VillageRequest(this, ActionMethod.GET_VICTORY_POINTS_AND_INFLUENCE_BONUS);
    request.setVillageId(villageId);
    request.execute(responseListener);
    return request;
  }

  public VillageRequest updateName(Long villageId, String villageName, RequestListener listener) {
    VillageRequest request = new VillageRequest(this, ActionMethod.UPDATE_NAME);
    request.setVillageId(villageId);
    request.setVillageName(villageName);
    request.execute(listener);
    return request;
  }

  public VillageRequest upgradeToTown(Long villageId, RequestListener listener) {
    VillageRequest request = new VillageRequest(this, ActionMethod.UPGRADE_TO_TOWN);
    request.setVillageId(villageId);
    request.execute(listener);
    return request;
  }

  /**
   * This method takes oasis then village, while clearOasis takes village then oasis. Both set the
   * same two fields, so swapping the arguments at a call site sends each id under the other key.
   */
  public VillageRequest useOasis(Long oasisId, Long villageId, RequestListener listener) {
    VillageRequest request = new VillageRequest(this, ActionMethod.USE_OASIS);
    request.setVillageId(villageId);
    request.setOasisId(oasisId);
    request.execute(listener);
    return request;
  }

  public VillageRequest clearOasis(Long villageId, Long oasisId, RequestListener listener) {
    VillageRequest request = new VillageRequest(this, ActionMethod.CLEAR_OASIS);
    request.setVillageId(villageId);
    request.setOasisId(oasisId);
    request.execute(listener);
    return request;
  }

  /**
   * grantProtection and toggleAllowTributeCollection each send only villageId; the action alone
   * tells them apart.
   */
  public VillageRequest grantProtection(Long villageId, RequestListener listener) {
    VillageRequest request = new VillageRequest(this, ActionMethod.GRANT_PROTECTION);
    request.setVillageId(villageId);
    request.execute(listener);
    return request;
  }

  public VillageRequest toggleAllowTributeCollection(Long villageId, RequestListener listener) {
    VillageRequest request = new VillageRequest(this, ActionMethod.TOGGLE_TRIBUTECOLLECTION);
    request.setVillageId(villageId);
    request.execute(listener);
    return request;
  }
}
