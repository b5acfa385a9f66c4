/*
 * Holds the arguments of one hero action and serializes them into a JSON parameter object. Each
 * setter stores a single field and returns this for chaining. buildParameters tests the
 * ActionMethod passed at construction in an if-else chain and writes only that action's fields,
 * under its own key names. Several fields are shared across actions with different keys: mId1 and
 * mId2 appear as id1 and id2 for SWITCH_ITEMS but as upgradeItemId and targetItemId for
 * UPGRADE_ITEM. Actions whose branch is empty, and any action not listed, produce an empty object.
 */
package com.telvinex.traviankingdoms.connection.controllers.hero;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeroRequest extends BaseRequest {

    /**
     * Attribute point amounts and the resource bonus selector. Only ADD_ATTRIBUTE_POINTS reads
     * them, and it sends all five together.
     */
    private Integer mFightStrengthPoints;
    private Integer mAttBonusPoints;
    private Integer mDefBonusPoints;
    private Integer mResBonusPoints;
    private Integer mResBonusType;

    /**
     * Face settings read only by SAVE_FACE. mGender must be set for that action, because its
     * toString is called directly.
     */
    private HeroController.Gender mGender;
    private Integer mHairColor;
    private Map<HeroController.FaceAspect, Integer> mFace;

    /**
     * mId and mAmount are shared by USE_ITEM, MERGE_ITEM and UPGRADE_BANDAGES, and
     * BANDAGES_UPGRADE also reads mAmount. mVillageId is read by USE_ITEM, REVIVE and
     * GET_DURATION_TO_CLOSEST_VILLAGE.
     */
    private Long mId;
    private Integer mAmount;
    private Long mVillageId;
    private Boolean mUseWaterbucket;
    private Long mNewSlot;

    /**
     * Pair of item ids read by SWITCH_ITEMS and UPGRADE_ITEM under different key names.
     */
    private Long mId1;
    private Long mId2;

    private Integer mPercent;

    /**
     * mBonusType feeds GET_RESOURCE_FOR_RESOURCE_CHEST through getType. mItemType is sent by
     * BANDAGES_UPGRADE as upgradedItemType.
     */
    private HeroItemBonusType mBonusType;
    private Long mItemType;

    public HeroRequest(BaseController controller, HeroController.ActionMethod method) {
        super(controller, method);
    }

    public HeroRequest setFightStrengthPoints(Integer fightStrengthPoints) {
        mFightStrengthPoints = fightStrengthPoints;

        return this;
    }

    public HeroRequest setAttBonusPoints(Integer attBonusPoints) {
        mAttBonusPoints = attBonusPoints;

        return this;
    }

    public HeroRequest setDefBonusPoints(Integer defBonusPoints) {
        mDefBonusPoints = defBonusPoints;

        return this;
    }

    public HeroRequest setResBonusPoints(Integer resBonusPoints) {
        mResBonusPoints = resBonusPoints;

        return this;
    }

    public HeroRequest setResBonusType(Integer resBonusType) {
        mResBonusType = resBonusType;

        return this;
    }

    public HeroRequest setId(Long id) {
        mId = id;

        return this;
    }

    public HeroRequest setAmount(Integer amount) {
        mAmount = amount;

        return this;
    }

    public HeroRequest setPercent(Integer percent) {
        mPercent = percent;

        return this;
    }

    public HeroRequest setVillageId(Long villageId) {
        mVillageId = villageId;

        return this;
    }

    public HeroRequest setUseWaterbucket(Boolean useWaterbucket) {
        mUseWaterbucket = useWaterbucket;

        return this;
    }

    public HeroRequest setBonusType(HeroItemBonusType type) {
        mBonusType = type;

        return this;
    }

    public HeroRequest setId1(Long id1) {
        mId1 = id1;

        return this;
    }

    public HeroRequest setId2(Long id2) {
        mId2 = id2;

        return this;
    }

    public HeroRequest setGender(HeroController.Gender gender) {
        mGender = gender;

        return this;
    }

    public HeroRequest setHairColor(Integer hairColor) {
        mHairColor = hairColor;

        return this;
    }

    public HeroRequest setFace(Map<HeroController.FaceAspect, Integer> face) {
        mFace = face;

        return this;
    }

    public HeroRequest setItemType(Long itemType) {
        mItemType = itemType;

        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject params = new JSONObject();

        // GET_LAST_INVENTORY_VIEW, SET_LAST_INVENTORY_VIEW, GET_TREASURE_SELL_PRICE and
        // CONFIRM_HERO_LEVELUP also have empty branches. params stays an empty object for each of
        // them.
        if (mMethod.equals(HeroController.ActionMethod.GET_VALUE_POINTS)) {
            // Do nothing
        } else if (mMethod.equals(HeroController.ActionMethod.ADD_ATTRIBUTE_POINTS)) {
            params.put("fightStrengthPoints", mFightStrengthPoints);
            params.put("attBonusPoints", mAttBonusPoints);
            params.put("defBonusPoints", mDefBonusPoints);
            params.put("resBonusPoints", mResBonusPoints);
            params.put("resBonusType", mResBonusType);
        } else if (mMethod.equals(HeroController.ActionMethod.SAVE_FACE)) {
            // setGender must be called before a SAVE_FACE request is built, because toString is
            // invoked on mGender directly. hairColor is put as given, and the face map is wrapped
            // by the JSONObject constructor.
            params.put("gender", mGender.toString());
            params.put("hairColor", mHairColor);
            params.put("face", new JSONObject(mFace));
        } else if (mMethod.equals(HeroController.ActionMethod.USE_ITEM)) {
            params.put("id", mId);
            params.put("amount", mAmount);
            params.put("villageId", mVillageId);
        } else if (mMethod.equals(HeroController.ActionMethod.REVIVE)) {
            params.put("villageId", mVillageId);
            params.put("useWaterbucket", mUseWaterbucket);
        } else if (mMethod.equals(HeroController.ActionMethod.MERGE_ITEM)) {
            params.put("id", mId);
            params.put("amount", mAmount);
        } else if (mMethod.equals(HeroController.ActionMethod.GET_LAST_INVENTORY_VIEW)) {

        } else if (mMethod.equals(HeroController.ActionMethod.SET_LAST_INVENTORY_VIEW)) {

        } else if (mMethod.equals(HeroController.ActionMethod.GET_TREASURE_SELL_PRICE)) {

        } else if (mMethod.equals(HeroController.ActionMethod.SWITCH_ITEMS)) {
            params.put("id1", mId1);
            params.put("id2", mId2);
            // newSlotNr is added only when mNewSlot is non-null, so a switch without a slot sends
            // just id1 and id2.
            if (mNewSlot != null) params.put("newSlotNr", mNewSlot);
        }

        else if (mMethod.equals(HeroController.ActionMethod.GET_DURATION_TO_CLOSEST_VILLAGE)) {
            params.put("villageId", mVillageId);
        }

        else if (mMethod.equals(HeroController.ActionMethod.UPGRADE_ITEM)) {
            params.put("upgradeItemId", mId1);
            params.put("targetItemId", mId2);
        }

        else if (mMethod.equals(HeroController.ActionMethod.UPGRADE_BANDAGES)) {
            // The item id stored through setId is sent as upgradedItemId, not as id.
            params.put("upgradedItemId", mId);
            params.put("amount", mAmount);
        }

        else if (mMethod.equals(HeroController.ActionMethod.GET_RESOURCE_FOR_RESOURCE_CHEST)) {
            params.put("percent", mPercent);
            // getType is called on mBonusType, so setBonusType must come before this action is
            // built.
            params.put("type", mBonusType.getType());
        }

        else if (mMethod.equals(HeroController.ActionMethod.BANDAGES_UPGRADE)) {
            // Unlike UPGRADE_BANDAGES, this action identifies the item by mItemType rather than by
            // an id. Both send mAmount as amount.
            params.put("upgradedItemType", mItemType);
            params.put("amount", mAmount);
        }

        else if (mMethod.equals(HeroController.ActionMethod.CONFIRM_HERO_LEVELUP)) {

        }

        return params;
    }

}
