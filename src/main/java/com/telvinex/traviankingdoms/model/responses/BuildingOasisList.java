/*
 * Parses a list of oases in reach, plus a radius, from a JSON response. The constructor walks the
 * "inReach" array and builds one OasisInReach per object element, so the list keeps the array's
 * order and skips non-object elements. Optional scalars stay null when their key is absent, and
 * the bonus is built by Resources. The kingdom tag is never read from JSON and only gets a value
 * through its setter; the whole list can be swapped through setInReach.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildingOasisList extends _ResponseBase
{
    /**
     * Starts empty, so getInReach returns null only if setInReach was given null.
     */
    private List<OasisInReach> inReach = new ArrayList<>();
    private Double radius;

    /**
     * Stores the caller's list as is, without copying it.
     */
    public void setInReach(List<OasisInReach> inReach)
    {
        this.inReach = inReach;
    }

    public BuildingOasisList(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if(jsonObject == null)
        {
            return;
        }

        JSONArray jsonInReachArray = jsonObject.optJSONArray("inReach");
        if(jsonInReachArray != null)
        {
            for (int i = 0; i < jsonInReachArray.length(); i++)
            {
                JSONObject jsonOasis = jsonInReachArray.optJSONObject(i);
                if(jsonOasis != null)
                {
                    OasisInReach oasis = new OasisInReach();

                    oasis.villageId = jsonOasis.has("villageId") ? jsonOasis.optLong("villageId") : null;
                    oasis.type = jsonOasis.has("type") ? jsonOasis.optInt("type") : null;
                    oasis.isWild = jsonOasis.has("isWild") ? jsonOasis.optBoolean("isWild") : null;
                    oasis.kingdomId = jsonOasis.has("kingdomId") ? jsonOasis.optLong("kingdomId") : null;
                    oasis.myRank = jsonOasis.has("myRank") ? jsonOasis.optInt("myRank") : null;
                    oasis.usedByVillage = jsonOasis.has("usedByVillage") ? jsonOasis.optLong("usedByVillage") : null;
                    oasis.coordsX = jsonOasis.has("coordsX") ? jsonOasis.optInt("coordsX") : null;
                    oasis.coordsY = jsonOasis.has("coordsY") ? jsonOasis.optInt("coordsY") : null;
                    // optJSONObject gives null when "bonus" is missing or is not an object, and
                    // that null is passed on to Resources.
                    oasis.bonus = Resources.Companion.createFromJSONObject(jsonOasis.optJSONObject("bonus"));

                    inReach.add(oasis);
                }
            }
        }

        // optDouble would give NaN for a missing key; the has() check turns that case into null
        // instead.
        this.radius = jsonObject.has("radius") ? jsonObject.optDouble("radius") : null;
    }

    public List<OasisInReach> getInReach()
    {
        return inReach;
    }

    public Double getRadius()
    {
        return radius;
    }

    public class OasisInReach
    {

        private Long villageId;
        private Integer type;
        private Boolean isWild;
        private Long kingdomId;
        private String kingdomTag;
        private Integer kingdomInfluence;
        private Integer myRank;
        private Long usedByVillage;
        private Resources bonus;
        private Integer coordsX;
        private Integer coordsY;

        public Long getVillageId()
        {
            return villageId;
        }

        public Integer getType()
        {
            return type;
        }

        public Boolean isWild()
        {
            return isWild;
        }

        public Long getKingdomId()
        {
            return kingdomId;
        }

        public Integer getMyRank()
        {
            return myRank;
        }

        public Long getUsedByVillage()
        {
            return usedByVillage;
        }

        /**
         * Builds a new Coordinate on each call from the two stored values, either of which may be
         * null when coordsX or coordsY was absent.
         */
        public Coordinate getCoordinate()
        {
            return new Coordinate(coordsX, coordsY);
        }

        public Resources getBonus()
        {
            return bonus;
        }

        public String getKingdomTag()
        {
            return kingdomTag;
        }

        public void setKingdomTag(String kingdomTag)
        {
            this.kingdomTag = kingdomTag;
        }
    }
}
