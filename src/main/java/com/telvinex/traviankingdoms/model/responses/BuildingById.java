/*
 * Reads one building's definition from a response into flat fields covering costs, timing factors,
 * limits, production data and a list of requirements. The constructor passes the JSON to the base
 * class, converts it to a JSONObject and fills the fields in a single pass. If the conversion
 * gives null, every field stays null and the four lists stay empty. Most scalar fields are null
 * when their key is absent, while the lists start empty and only grow. Requirements come from the
 * values of the "requirementsJson" object, and each value is wrapped in the inner Requirement
 * class.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildingById extends _ResponseBase {

    private Integer buildingType;
    private Long tribeId;
    private String name;
    private Resources costs;
    private Double costsMultiple;
    private Integer time;
    private Double timeMultiple;
    private Integer timeAdd;
    private Integer supply;
    private Integer culturePoints;
    private Integer maxLvl;
    private Integer stability;
    private Boolean isBuildable;
    private Boolean isResourceField;
    private Boolean hasProduction;
    private List<Integer> productionResourceTypes = new ArrayList<>();
    private List<Integer> productionAmount = new ArrayList<>();
    private List<Integer> forbiddenLocations = new ArrayList<>();
    private Integer numPerVillage;
    private Integer numPerAccount;
    private List<Requirement> requirements = new ArrayList<>();
    private Integer category;
    private Integer sortOrder;


    public BuildingById(String json) {
        super(json);
        JSONObject bodyObj = DatabaseUtils.convertToJSONObject(json);
        if (bodyObj != null) {
            // A key that is present but holds JSON null or a non-numeric value becomes 0 rather
            // than null, because has is true and optInt falls back to 0.
            buildingType = bodyObj.has("buildingType") ? bodyObj.optInt("buildingType") : null;
            tribeId = bodyObj.has("tribeId") ? bodyObj.optLong("tribeId") : null;
            name = bodyObj.has("name") ? bodyObj.optString("name") : null;
            // Called even when "costs" is missing or not an object, in which case the factory
            // receives null.
            costs = Resources.Companion.createFromJSONObject(bodyObj.optJSONObject("costs"));
            // optDouble returns NaN for a present but non-numeric value, so "costsMultiple": "x"
            // yields NaN rather than null.
            costsMultiple = bodyObj.has("costsMultiple") ? bodyObj.optDouble("costsMultiple") : null;
            time = bodyObj.has("time") ? bodyObj.optInt("time") : null;
            timeMultiple = bodyObj.has("timeMultiple") ? bodyObj.optDouble("timeMultiple") : null;
            timeAdd = bodyObj.has("timeAdd") ? bodyObj.optInt("timeAdd") : null;
            supply = bodyObj.has("supply") ? bodyObj.optInt("supply") : null;
            culturePoints = bodyObj.has("culturePoints") ? bodyObj.optInt("culturePoints") : null;
            maxLvl = bodyObj.has("maxLvl") ? bodyObj.optInt("maxLvl") : null;
            stability = bodyObj.has("stability") ? bodyObj.optInt("stability") : null;
            isBuildable = bodyObj.has("isBuildable") ? bodyObj.optBoolean("isBuildable") : null;
            isResourceField = bodyObj.has("isResourceField") ? bodyObj.optBoolean("isResourceField") : null;
            hasProduction = bodyObj.has("hasProduction") ? bodyObj.optBoolean("hasProduction") : null;
            JSONArray productionResourceTypesArray = bodyObj.optJSONArray("productionResourceTypes");
            if (productionResourceTypesArray != null) {
                for (int i = 0; i < productionResourceTypesArray.length(); i++) {
                    // optInt(i) turns a non-numeric element into 0 instead of skipping it, so the
                    // list keeps the array's length; for example [1, "x", 3] becomes [1, 0, 3].
                    productionResourceTypes.add(productionResourceTypesArray.optInt(i));
                }
            }

            JSONArray productionAmountArray = bodyObj.optJSONArray("productionAmount");
            if (productionAmountArray != null) {
                for (int i = 0; i < productionAmountArray.length(); i++) {
                    productionAmount.add(productionAmountArray.optInt(i));
                }
            }

            JSONArray forbiddenLocationsArray = bodyObj.optJSONArray("forbiddenLocations");
            if (forbiddenLocationsArray != null) {
                for (int i = 0; i < forbiddenLocationsArray.length(); i++) {
                    forbiddenLocations.add(forbiddenLocationsArray.optInt(i));
                }
            }

            numPerVillage = bodyObj.has("numPerVillage") ? bodyObj.optInt("numPerVillage") : null;
            numPerAccount = bodyObj.has("numPerAccount") ? bodyObj.optInt("numPerAccount") : null;
            // Keys of this object are ignored and only its values are used. Values that are not
            // objects are skipped, and the list order follows the JSONObject's key iteration,
            // which need not match the order in the document.
            JSONObject requirementsJsonObj = bodyObj.optJSONObject("requirementsJson");
            if (requirementsJsonObj != null) {
                Iterator<String> keys = requirementsJsonObj.keys();
                while (keys.hasNext()) {
                    JSONObject reqObj = requirementsJsonObj.optJSONObject(keys.next().toString());
                    if (reqObj != null) {
                        requirements.add(new Requirement(reqObj));
                    }

                }
            }
            category = bodyObj.has("category") ? bodyObj.optInt("category") : null;
            sortOrder = bodyObj.has("sortOrder") ? bodyObj.optInt("sortOrder") : null;


        }
    }

    public Integer getBuildingType() {
        return buildingType;
    }

    public Long getTribeId() {
        return tribeId;
    }

    public String getName() {
        return name;
    }

    public Resources getCosts() {
        return costs;
    }

    public Double getCostsMultiple() {
        return costsMultiple;
    }

    public Integer getTime() {
        return time;
    }

    public Double getTimeMultiple() {
        return timeMultiple;
    }

    public Integer getTimeAdd() {
        return timeAdd;
    }

    public Integer getSupply() {
        return supply;
    }

    public Integer getCulturePoints() {
        return culturePoints;
    }

    public Integer getMaxLvl() {
        return maxLvl;
    }

    public Integer getStability() {
        return stability;
    }

    public Boolean getIsBuildable() {
        return isBuildable;
    }

    public Boolean getIsResourceField() {
        return isResourceField;
    }

    public Boolean getHasProduction() {
        return hasProduction;
    }

    public List<Integer> getProductionResourceTypes() {
        return productionResourceTypes;
    }

    public List<Integer> getProductionAmount() {
        return productionAmount;
    }

    public List<Integer> getForbiddenLocations() {
        return forbiddenLocations;
    }

    public Integer getNumPerAccount() {
        return numPerAccount;
    }

    public Integer getNumPerVillage() {
        return numPerVillage;
    }

    public List<Requirement> getRequirements() {
        return requirements;
    }

    public Integer getCategory() {
        return category;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }


    /**
     * A non-static inner class, so it can be built only through an outer instance, which the outer
     * constructor provides.
     */
    public class Requirement {
        private Building.BuildingType buildingType;
        private Integer minLvl;
        private Boolean valid;

        public Building.BuildingType getBuildingType() {
            return buildingType;
        }

        public Integer getMinLvl() {
            return minLvl;
        }

        public Boolean getValid() {
            return valid;
        }

        /**
         * Accepts a boolean or a number for "valid": {"valid": 1} gives false from optBoolean but
         * 1 > 0 from optInt, so the result is true, while "valid": "true" is accepted by
         * optBoolean and "valid": 0 gives false.
         */
        public Requirement(JSONObject jsonObject) {
            // There is no has check here, so a missing "buildingType" passes 0 to fromValue.
            buildingType = Building.BuildingType.fromValue(jsonObject.optInt("buildingType"));
            minLvl = jsonObject.has("minLvl") ? jsonObject.optInt("minLvl") : null;
            // When "valid" is absent, optBoolean returns false and optInt returns 0, so it yields false. valid
            // is therefore never null.
            valid = jsonObject.optBoolean("valid") || jsonObject.optInt("valid") > 0;
        }


    }


}
