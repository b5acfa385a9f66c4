/*
 * Reads the result of checking a troop target. It covers the sending village and player, the
 * target village and its owner, flags for the target's kind, per-key durations, the distance,
 * whether the village is the player's own, and a list of warnings. The constructor fills every
 * field from one response object, mapping tribe and display type from ints. Durations and warnings
 * go into collections created with the object, so they are empty rather than null when absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TroopsCheckTarget extends _ResponseBase {

    // The id of village who send the troops
    private Long srcVillageId;
    public Long getSrcVillageId() {
        return srcVillageId;
    }

    private String srcVillageName;
    public String getSrcVillageName() {
        return srcVillageName;
    }

    private TravianConstants.TribeId srcVillageTribe;
    public TravianConstants.TribeId getSrcVillageTribe() {
        return srcVillageTribe;
    }

    private Village.VillageType srcVillageType;
    public Village.VillageType getSrcVillageType() {
        return srcVillageType;
    }

    private Long srcPlayerId;
    public Long getSrcPlayerId() {
        return srcPlayerId;
    }

    private String srcPlayerName;
    public String getSrcPlayerName() {
        return srcPlayerName;
    }

    // The id of village to send the troops
    private Long villageId;
    public Long getVillageId() {
        return villageId;
    }

    private String villageName;
    public String getVillageName() {
        return villageName;
    }

    private TravianConstants.TribeId villageTribe;
    public TravianConstants.TribeId getVillageTribe() {
        return villageTribe;
    }

    // The display type of the target village
    private Village.VillageType villageType;
    public Village.VillageType getVillageType() {
        return villageType;
    }

    // The id of the player who owns the village to send the troops
    private Long destPlayerId;
    public Long getDestPlayerId() {
        return destPlayerId;
    }

    // The name of the player who owns the village to send the troops
    private String destPlayerName;
    /**
     * Owner ids 0 and 1 return the localized tribe names for NATURE and NATARS instead of the
     * stored name. Requires a parsed response, since destPlayerId is dereferenced here and is null
     * when the text was not an object.
     */
    public String getDestPlayerName() {
        if (destPlayerId.equals(0L)) {
            return Loca.getTribeName(TravianConstants.TribeId.NATURE);
        }
        else if (destPlayerId.equals(1L)) {
            return Loca.getTribeName(TravianConstants.TribeId.NATARS);
        }

        return destPlayerName;
    }

    private Boolean isOasis;
    public Boolean getIsOasis() {
        return isOasis;
    }

    private Boolean isGovernorNPCVillage;
    public Boolean getIsGovernorNPCVillage() {
        return isGovernorNPCVillage;
    }

    private Boolean isRobberVillage;
    public Boolean getIsRobberVillage() {
        return isRobberVillage;
    }

    private Boolean isWorldWonderVillage;
    public Boolean getIsWorldWonderVillage() {
        return isWorldWonderVillage;
    }

    /**
     * Keys and values are ints taken from the "durations" object, e.g. {"3": 420} stores 3 mapped
     * to 420.
     */
    private Collections.IntIntMap durations = new Collections.IntIntMap();
    public Collections.IntIntMap getDurations() { return durations; }

    private Double distance;
    public Double getDistance() { return distance; }

    private Boolean ownVillage;
    public Boolean getOwnVillage() { return ownVillage; }

    /**
     * One warning. The "text" key becomes text and every other key goes into params as a string.
     * Example: {"text": "t", "count": 2} gives text "t" and params {count="2"}; text stays null
     * when there is no "text" key.
     */
    public class Warning {
        public String text;
        public Map<String, String> params = new HashMap<>();

        public Warning(JSONObject object) {
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (key.equals("text")) {
                    text = object.optString("text");
                }
                else {
                    params.put(key, object.optString(key));
                }
            }

        }
    }
    private List<Warning> warning = new ArrayList<>();
    public List<Warning> getWarning() { return warning; }

    /**
     * When the text does not convert to an object, every scalar field stays null and the
     * collections stay empty.
     */
    public TroopsCheckTarget(String response) {
        super(response);

        JSONObject dataObj = DatabaseUtils.convertToJSONObject(response);

        if (dataObj != null) {

            // No has() checks are used here. Missing keys give 0, "" or false instead of null, and
            // distance becomes NaN. Tribe and display type are mapped from the int with fromType/fromValue.
            srcVillageId = dataObj.optLong("srcVillageId");
            srcVillageName = dataObj.optString("srcVillageName");
            srcVillageTribe = TravianConstants.TribeId.fromType(dataObj.optInt("srcVillageTribe"));
            srcVillageType = Village.VillageType.fromValue(dataObj.optInt("srcVillageType"));
            srcPlayerId = dataObj.optLong("srcPlayerId");
            srcPlayerName = dataObj.optString("srcPlayerName");

            villageId = dataObj.optLong("villageId");
            villageName = dataObj.optString("villageName");
            villageTribe = TravianConstants.TribeId.fromType(dataObj.optInt("villageTribe"));
            villageType = Village.VillageType.fromValue(dataObj.optInt("villageType"));
            destPlayerId = dataObj.optLong("destPlayerId");
            destPlayerName = dataObj.optString("destPlayerName");

            // isOasis arrives as a number
            isOasis = dataObj.optInt("isOasis") != 0;
            // Missing or non-boolean values give false from optBoolean.
            isGovernorNPCVillage = dataObj.optBoolean("isGovernorNPCVillage");
            isRobberVillage = dataObj.optBoolean("isRobberVillage");
            isWorldWonderVillage = dataObj.optBoolean("isWorldWonderVillage");

            // This local hides the field, so the map must be reached through this.durations.
            JSONObject durations = dataObj.optJSONObject("durations");
            if (durations != null) {
                Iterator durationIt = durations.keys();
                while (durationIt.hasNext()) {
                    String durationType = durationIt.next().toString();
                    // A key that is not an integer makes parseInt throw NumberFormatException,
                    // which is not caught and ends the constructor.
                    this.durations.put(Integer.parseInt(durationType), durations.optInt(durationType));
                }
            }

            distance = dataObj.optDouble("distance");
            ownVillage = dataObj.optBoolean("ownVillage");

            JSONArray warnings = dataObj.optJSONArray("warning");
            // A missing array gives zero iterations, and entries that are not objects are skipped.
            for (int i = 0; warnings != null && i < warnings.length(); i++) {
                JSONObject object = warnings.optJSONObject(i);
                if (object != null) {
                    warning.add(new Warning(object));
                }
            }
        }
    }
}
