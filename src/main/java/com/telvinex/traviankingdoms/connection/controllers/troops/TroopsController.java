/*
 * Builds troop-related server requests. Each public method creates a TroopsRequest tagged with one
 * ActionMethod, copies its arguments into the request through setters, calls execute with the
 * caller's listener and returns the request. ActionMethod supplies the action string. SpyMission
 * and MovementType supply values that TroopsRequest.buildParameters writes into the JSON payload:
 * the spy type string and the numeric movement code. Request fields that a method does not set
 * keep their defaults. buildParameters reads only the fields that belong to the chosen action, so
 * unrelated defaults never reach the payload.
 */
package com.telvinex.traviankingdoms.connection.controllers.troops;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.responses.TroopsCheckTarget;
import com.telvinex.traviankingdoms.model.responses.TroopsFetchTributes;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class TroopsController extends BaseController {

  /**
   * toString returns the camel-case action string, not the constant name. For example,
   * START_PARTIAL_FARM_LIST_RAID gives "startPartialFarmListRaid".
   */
  public static enum ActionMethod implements IRequestType {
    CHECK_TARGET("checkTarget"),
    SEND("send"),
    START_FARM_LIST_RAID("startFarmListRaid"),
    START_PARTIAL_FARM_LIST_RAID("startPartialFarmListRaid"),
    RELEASE("release"),
    DISBAND("disband"),
    MOVE_TROOPS_HOME("moveTroopsHome"),
    FETCH_TRIBUTES_FOR_VILLAGES("fetchTributesForVillages"),
    ABORT_TROOP_MOVEMENT("abortTroopMovement"),
    GET_MARKERS("getMarkers"),
    SET_MARKER("setMarker");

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
   * toString gives the type string that TroopsRequest writes under "spyMission". The resource id
   * is used only for the localized label.
   */
  public static enum SpyMission {
    RESOURCES("resources", R.string.RallyPoint_SendTroops_SpyOption_1),
    DEFENCE("defence", R.string.RallyPoint_SendTroops_SpyOption_2),
    NONE("", 0);

    private final String type;
    private final int resId;

    SpyMission(String type, int localizedId) {
      this.type = type;
      this.resId = localizedId;
    }

    /**
     * Looks up the label through Loca by resource id. NONE carries id 0 rather than a string
     * resource.
     */
    public String getLocalizedString() {
      return Loca.getString(resId);
    }

    @Override
    public String toString() {
      return type;
    }
  }

  /**
   * The int type is the code that TroopsRequest sends as "movementType", and fromValue maps a code
   * back to a constant. The codes are not contiguous; there is no 8 or 11, for example.
   */
  public enum MovementType {
    /**
     * Unknown movement type
     */
    UNKNOWN(-1),
    ATTACK(3),
    RAID(4),
    SUPPORT(5),
    SPY(6),
    TRANSPORT(7),
    RETURN(9),
    SETTLE(10),
    @SuppressWarnings("unused")
    TRIBUTE_COLLECT(12),
    ADVENTURE(20),
    RETURN_ADVENTURE(27),
    @SuppressWarnings("unused")
    TRANSPORT_RETURN(33),
    @SuppressWarnings("unused")
    REGENERATION(36),
    @SuppressWarnings("unused")
    SIEGE(47),
    @SuppressWarnings("unused")
    TREASURE_RESOURCES(50),
    @SuppressWarnings("unused")
    OASIS_RESOURCE_TRANSPORT(60),
    OASIS_COLLECT_RESOURCES(61);


    public final int type;

    MovementType(int type) {
      this.type = type;
    }

    /**
     * Scans values() in order: fromValue(4) returns RAID, while an unlisted code such as 8 falls
     * through to UNKNOWN. Passing -1 matches UNKNOWN directly, so the result is never null.
     */
    public static MovementType fromValue(int value) {
      for (MovementType m : MovementType.values()) {
        if (m.type == value) {
          return m;
        }
      }
      return UNKNOWN;
    }
  }

  /**
   * Sends CHECK_TARGET with source, destination id and name, units, hero flag and tribe id; the
   * listener is typed for TroopsCheckTarget. Null boxed arguments are dropped from the JSON by
   * org.json's put. movementType must not be null, because buildParameters reads its type field.
   */
  public TroopsRequest checkTarget(Long villageId, MovementType movementType, Long destVillageId,
                                   String destVillageName, Boolean redeployHero, Integer tribeId, Collections.IntIntMap units,
                                   RequestListenerBase<TroopsCheckTarget> responseListener) {

    TroopsRequest request = new TroopsRequest(this, ActionMethod.CHECK_TARGET);
    request.setVillageId(villageId);
    request.setMovementType(movementType);
    request.setDestVillageId(destVillageId);
    request.setDestVillageName(destVillageName);
    request.setUnits(units);
    request.setRedeployHero(redeployHero);
    request.setTribeId(tribeId);

    request.execute(responseListener);
    return request;
  }

  /**
   * Catapult targets go out as a JSON array and the spy mission as its type string. Both
   * movementType and spyMission must be non-null, because buildParameters dereferences them.
   */
  public TroopsRequest send(Long villageId, Long destVillageId, Collections.IntIntMap units,
                            MovementType movementType, List<Integer> selectedCatapultTarget, SpyMission spyMission, Boolean redeployHero,
                            RequestListener listener) {
    TroopsRequest request = new TroopsRequest(this, ActionMethod.SEND);
    request.setVillageId(villageId);
    request.setDestVillageId(destVillageId);
    request.setUnits(units);
    request.setMovementType(movementType);
    request.setCatapultTargets(selectedCatapultTarget);
    request.setSpyMission(spyMission);
    request.setRedeployHero(redeployHero);

    request.execute(listener);
    return request;
  }

  /**
   * Starts raids for several farm lists from one village; listIds becomes a JSON array.
   */
  public TroopsRequest startFarmListRaid(List<Long> listIds, Long villageId, RequestListener listener) {
    TroopsRequest request = new TroopsRequest(this, ActionMethod.START_FARM_LIST_RAID);
    request.setListIds(listIds);
    request.setVillageId(villageId);
    request.execute(listener);
    return request;
  }

  /**
   * Unlike startFarmListRaid, which takes whole lists, this takes a single list id plus the chosen
   * entry ids.
   */
  public TroopsRequest startPartialFarmListRaid(Long listId, List<Long> entryIds, Long villageId, RequestListener listener) {
    TroopsRequest request = new TroopsRequest(this, ActionMethod.START_PARTIAL_FARM_LIST_RAID);
    request.setListId(listId);
    request.setEntryIds(entryIds);
    request.setVillageId(villageId);
    request.execute(listener);
    return request;
  }

  /**
   * release, disband and abortTroopMovement all send only troopId; the action name alone tells
   * them apart.
   */
  public TroopsRequest release(Long troopId, RequestListener listener) {
    TroopsRequest request = new TroopsRequest(this, ActionMethod.RELEASE);
    request.setTroopId(troopId);
    request.execute(listener);
    return request;
  }

  public TroopsRequest disband(Long troopId, RequestListener listener) {
    TroopsRequest request = new TroopsRequest(this, ActionMethod.DISBAND);
    request.setTroopId(troopId);
    request.execute(listener);
    return request;
  }

  /**
   * Sends troopId together with the unit map under "units".
   */
  public TroopsRequest moveTroopsHome(Long troopId, Collections.IntIntMap units, RequestListener listener) {
    TroopsRequest request = new TroopsRequest(this, ActionMethod.MOVE_TROOPS_HOME);
    request.setTroopId(troopId);
    request.setUnits(units);
    request.execute(listener);
    return request;
  }

  /**
   * The destination ids go out under "destVillageIds"; the listener is typed for
   * TroopsFetchTributes.
   */
  public TroopsRequest fetchTributesForVillages(Long villageId, List<Long> destVillages, RequestListenerBase<TroopsFetchTributes> responseListener) {
    TroopsRequest request = new TroopsRequest(this, ActionMethod.FETCH_TRIBUTES_FOR_VILLAGES);
    request.setVillageId(villageId);
    request.setDestVillages(destVillages);
    request.execute(responseListener);
    return request;
  }

  public TroopsRequest abortTroopMovement(Long troopId, RequestListener listener) {
    TroopsRequest request = new TroopsRequest(this, ActionMethod.ABORT_TROOP_MOVEMENT);
    request.setTroopId(troopId);
    request.execute(listener);
    return request;
  }

  @Override
  public String getControllerName() {
    return "troops";
  }
}
