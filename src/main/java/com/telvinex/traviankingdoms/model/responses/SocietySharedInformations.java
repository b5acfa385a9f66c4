/*
 * Reads a response object with a next-attack value, an attack count, a stationed troops model and
 * crop details, all filled in the constructor. When the text does not convert to an object, every
 * field stays null.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class SocietySharedInformations extends _ResponseBase {

    /**
     * Filled only when "cropDetails" is an object; inside it, missing keys give 0 for current and
     * max and NaN for production.
     */
    public class CropDetails {
        public Integer current, max;
        public Double production;
    }

    private Integer nextAttack, attackCount;
    public Integer getNextAttack() { return nextAttack; }
    public Integer getAttackCount() { return attackCount; }

    private Troops stationedTroops;
    public Troops getStationedTroops() { return stationedTroops; }

    private CropDetails cropDetails;
    public CropDetails getCropDetails() { return cropDetails; }

    public SocietySharedInformations(String result) {
        super(result);

        JSONObject json = DatabaseUtils.convertToJSONObject(result);

        if (json != null) {
            // has() keeps an absent key as null instead of 0.
            nextAttack = json.has("nextAttack")? json.optInt("nextAttack") : null;
            attackCount = json.has("attackCount")? json.optInt("attackCount") : null;

            // optJSONObject gives null here when "stationedTroops" is absent or not an object.
            stationedTroops = DatabaseUtils.createModelFromJSON(Troops.class, json.optJSONObject("stationedTroops"));

            JSONObject cropDetailsObj = json.optJSONObject("cropDetails");
            if (cropDetailsObj != null) {
                cropDetails = new CropDetails();
                cropDetails.current = cropDetailsObj.optInt("current");
                cropDetails.max = cropDetailsObj.optInt("max");
                cropDetails.production = cropDetailsObj.optDouble("production");
            }
        }
    }
}
