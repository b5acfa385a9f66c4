/*
 * Issues hero actions on the controller named "hero": reading value points, spending attribute
 * points, using, merging and upgrading items, reviving, and querying treasure prices, travel
 * durations and resource-chest amounts. Each public method builds a HeroRequest for one
 * ActionMethod and fills only the fields that the matching branch of HeroRequest.buildParameters
 * reads. It then calls execute with the caller's listener and returns the request. getValuePoints
 * and getTreasureSellPrice set no fields, because their branches send an empty parameter object.
 * The nested Gender and FaceAspect enums type the gender and face-map fields that HeroRequest
 * sends for SAVE_FACE.
 */
package com.telvinex.traviankingdoms.connection.controllers.hero;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType;
import com.telvinex.traviankingdoms.model.responses.HeroResourceForChestResponse;
import com.telvinex.traviankingdoms.model.responses.HeroTreasureSellPrice;
import com.telvinex.traviankingdoms.model.responses.HeroValuePoints;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;
import com.telvinex.traviankingdoms.model.responses.TreasureDurationResponse;

public class HeroController extends BaseController {

    public HeroRequest getValuePoints(RequestListenerBase<HeroValuePoints> listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.GET_VALUE_POINTS);
        request.execute(listener);

        return request;
    }

    /**
     * All five values are sent as given, each under its own key. resBonusType is a plain Integer
     * here rather than a HeroItemBonusType, and any null argument drops its key from the
     * parameters.
     */
    public HeroRequest addAttributePoints(Integer fightStrengthPoints, Integer attBonusPoints, Integer defBonusPoints, Integer resBonusPoints, Integer resBonusType, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.ADD_ATTRIBUTE_POINTS);
        request.setFightStrengthPoints(fightStrengthPoints);
        request.setAttBonusPoints(attBonusPoints);
        request.setDefBonusPoints(defBonusPoints);
        request.setResBonusPoints(resBonusPoints);
        request.setResBonusType(resBonusType);
        request.execute(listener);

        return request;
    }

    /**
     * Sends the same id and amount fields as mergeItem, plus villageId. The listener expects a
     * PrimitiveBooleanResponse.
     */
    public HeroRequest useItem(Long id, Integer amount, Long villageId, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.USE_ITEM);
        request.setId(id);
        request.setAmount(amount);
        request.setVillageId(villageId);
        request.execute(listener);

        return request;
    }

    /**
     * useWaterbucket is a boxed Boolean and is sent as given, so passing null leaves the key out
     * instead of sending false.
     */
    public HeroRequest revive(Long villageId, Boolean useWaterbucket, RequestListenerBase<PrimitiveBooleanResponse> listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.REVIVE);
        request.setVillageId(villageId);
        request.setUseWaterbucket(useWaterbucket);
        request.execute(listener);

        return request;
    }

    public HeroRequest getTreasureSellPrice(RequestListenerBase<HeroTreasureSellPrice> listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.GET_TREASURE_SELL_PRICE);
        request.execute(listener);

        return request;
    }

    /**
     * Uses the same id and amount fields as useItem, but the MERGE_ITEM branch sends no villageId.
     */
    public HeroRequest mergeItem(Long id, Integer amount, RequestListener listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.MERGE_ITEM);
        request.setId(id);
        request.setAmount(amount);
        request.execute(listener);

        return request;
    }

    /**
     * Only villageId is sent. The listener is typed with TreasureDurationResponse.
     */
    public HeroRequest getDurationToClosestVillageWithInfluence(Long villageId, SimpleRequestListener<TreasureDurationResponse> listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.GET_DURATION_TO_CLOSEST_VILLAGE);
        request.setVillageId(villageId);
        request.execute(listener);

        return request;
    }

    /**
     * The two ids go into the generic id1 and id2 fields, which the UPGRADE_ITEM branch writes as
     * upgradeItemId and targetItemId. Swapping the arguments swaps the values of those two keys.
     */
    public HeroRequest upgradeItem(Long upgradeItemId, Long targetItemId, RequestListener listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.UPGRADE_ITEM);
        request.setId1(upgradeItemId);
        request.setId2(targetItemId);
        request.execute(listener);

        return request;
    }

    @Deprecated
    public HeroRequest upgradeBandages(Long upgradedItemId, Integer amount, RequestListener listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.UPGRADE_BANDAGES);
        request.setId(upgradedItemId);
        request.setAmount(amount);
        request.execute(listener);

        return request;
    }

    /**
     * type must not be null, because the request branch calls getType on it while building
     * parameters; percent is sent as given.
     */
    public HeroRequest getResourceForResourceChest(Integer percent, HeroItemBonusType type, RequestListenerBase<HeroResourceForChestResponse> listener) {
        HeroRequest request = new HeroRequest(this, ActionMethod.GET_RESOURCE_FOR_RESOURCE_CHEST);
        request.setPercent(percent);
        request.setBonusType(type);
        request.execute(listener);

        return request;
    }

    @Override
    public String getControllerName() {
        return "hero";
    }

    /**
     * Each constant's toString returns its action string, and that string need not match the
     * constant name. For example, GET_DURATION_TO_CLOSEST_VILLAGE gives
     * getDurationToClosestVillageWithInfluence.
     */
    public enum ActionMethod implements IRequestType {

        GET_VALUE_POINTS("getValuePoints"),
        ADD_ATTRIBUTE_POINTS("addAttributePoints"),
        SAVE_FACE("saveFace"),
        USE_ITEM("useItem"),
        REVIVE("revive"),
        GET_LAST_INVENTORY_VIEW("getLastInventoryView"),
        SET_LAST_INVENTORY_VIEW("setLastInventoryView"),
        GET_TREASURE_SELL_PRICE("getTreasureSellPrice"),
        SWITCH_ITEMS("switchItems"),
        MERGE_ITEM("mergeItem"),
        GET_DURATION_TO_CLOSEST_VILLAGE("getDurationToClosestVillageWithInfluence"),
        UPGRADE_ITEM("upgradeItem"),
        UPGRADE_BANDAGES("upgradeBandages"),
        GET_RESOURCE_FOR_RESOURCE_CHEST("getResourceForResourceChest"),
        BANDAGES_UPGRADE("bandagesUpgrade"),
        CONFIRM_HERO_LEVELUP("confirmHeroLevelUp")

        ;

        private final String action;

        private ActionMethod(String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return action;
        }

    }

    /**
     * toString gives the lower-case word that the SAVE_FACE branch writes under the gender key.
     */
    public enum Gender {

        MALE("male"),
        FEMALE("female");

        private final String type;

        private Gender(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }

    }

    /**
     * Key type of the face map that HeroRequest sends for SAVE_FACE. toString returns the
     * lower-case name of each part.
     */
    public enum FaceAspect {

        BEARD("beard"),
        COLOR("color"),
        EAR("ear"),
        EYE("eye"),
        EYEBROW("eyebrow"),
        FACE("face"),
        HAIR("hair"),
        MOUTH("mouth"),
        NOSE("nose");

        private final String type;

        private FaceAspect(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }

    }

}
