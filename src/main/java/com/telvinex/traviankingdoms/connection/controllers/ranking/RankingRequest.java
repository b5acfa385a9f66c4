/*
 * Holds every parameter a ranking action can take and turns the ones the current action needs into
 * a JSON object. Callers fill fields through setters that return this, then buildParameters checks
 * the inherited mMethod and writes only that action's keys. Fields set for other actions are
 * ignored. Enum fields are written as their toString wire strings, so an enum field that the
 * chosen branch needs but that was never set causes a NullPointerException.
 */
package com.telvinex.traviankingdoms.connection.controllers.ranking;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingRequest extends BaseRequest {

    /**
     * The action is fixed at construction and passed to BaseRequest. buildParameters later
     * compares mMethod against it to pick a branch.
     */
    public RankingRequest(BaseController controller, RankingController.ActionMethod action)
    {
        super(controller, action);
    }

    private Integer mStart;

    private Integer mEnd;

    private RankingController.RankingType mRankingType;

    private RankingController.RankingSubtype mRankingSubtype;

    private Long mId;

    private Boolean mIgnoreCount;

    private RankingController.RankByNameType mType;

    private RankingController.RankByNameSubtype mSubtype;

    private String mName;

    private List<Long> mKingdomIds = new ArrayList<>();

    private Long mAllianceId;

    private Long mKingdomId;

    /**
     * Each setter returns this so calls can be chained, for example new RankingRequest(c,
     * a).setStart(1).setEnd(10).
     */
    public RankingRequest setStart(Integer start) {
        mStart = start;
        return this;
    }

    public RankingRequest setEnd(Integer end) {
        mEnd = end;
        return this;
    }

    public RankingRequest setRankingType(RankingController.RankingType type) {
        mRankingType = type;
        return this;
    }

    public RankingRequest setRankingSubtype(RankingController.RankingSubtype subtype) {
        mRankingSubtype = subtype;
        return this;
    }

    public RankingRequest setId(Long id) {
        mId = id;
        return this;
    }

    public RankingRequest setIgnoreCount(Boolean ignore) {
        mIgnoreCount = ignore;
        return this;
    }

    public RankingRequest setKingdomId(Long kingdomId) {
        mKingdomId = kingdomId;
        return this;
    }

    public RankingRequest setType(RankingController.RankByNameType type) {
        mType = type;
        return this;
    }

    public RankingRequest setSubtype(RankingController.RankByNameSubtype subtype) {
        mSubtype = subtype;
        return this;
    }

    public RankingRequest setName(String name) {
        mName = name;
        return this;
    }

    public RankingRequest setAllianceId(Long allianceId) {
        mAllianceId = allianceId;
        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException
    {
        JSONObject params = new JSONObject();

        // start and end are written as given. JSONObject.put removes the key when the value is
        // null, so an unset Integer bound is left out rather than written as null.
        if (mMethod.equals(RankingController.ActionMethod.GET_RANKING)) {
            params.put("start", mStart);
            params.put("end", mEnd);
            params.put("rankingType", mRankingType.toString());
            params.put("rankingSubtype", mRankingSubtype.toString());
        }

        else if (mMethod.equals(RankingController.ActionMethod.GET_RANK_AND_COUNT)) {
            params.put("id", mId);
            params.put("rankingType", mRankingType.toString());
            params.put("rankingSubtype", mRankingSubtype.toString());
            // A null ignoreCount is dropped in the same way, so the key is absent instead of
            // false.
            params.put("ignoreCount", mIgnoreCount);
        }

        else if (mMethod.equals(RankingController.ActionMethod.GET_PLAYER_RANK)) {
            // The id is the only key here; a null id leaves the object empty.
            params.put("id", mId);
        }

        else if (mMethod.equals(RankingController.ActionMethod.GET_RANK_BY_NAME)) {
            // This branch writes the key subType with a capital T, unlike rankingSubtype in the
            // other branches. mType and mSubtype must be set, since toString is called on both.
            params.put("name", mName);
            params.put("type", mType.toString());
            params.put("subType", mSubtype.toString());
        }

        else if (mMethod.equals(RankingController.ActionMethod.GET_ALLIANCE_INTERNAL_RANKING)
            || mMethod.equals(RankingController.ActionMethod.GET_WORLD_STATS)) {
            // empty
        }

        else if (mMethod.equals(RankingController.ActionMethod.GET_ALLIANCE_STATS)) {
            // A null allianceId leaves this action with an empty parameter object.
            params.put("allianceId", mAllianceId);
        }

        else if (mMethod.equals(RankingController.ActionMethod.GET_WORLD_END_SUMMARY)
            || mMethod.equals(RankingController.ActionMethod.GET_WORLD_END_STATS)) {
            // empty
        }

        else if (mMethod.equals(RankingController.ActionMethod.GET_KINGDOM_STATS)) {
            params.put("kingdomId", mKingdomId);
        }

        // Actions matched by an empty branch, and any action with no branch, return an empty
        // object rather than null.
        return params;
    }
}
