/*
 * Reads per-resource production details, where the "production" object maps resource type numbers
 * to objects holding four factor arrays. The constructor converts each key to a ResourcesType and
 * passes its object to parseResourceProduction. That method builds one ResourceProduction, fills
 * each list with parseFactorsArray and stores it in the production map. Entries and factors that
 * are not objects are skipped.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VillageProductionDetails extends _ResponseBase {

    /**
     * Codes run from 1 to 5 in declaration order.
     */
    public enum ResourceProductionCategory {
        BUILDING(1), OASIS(2), HERO(3), KING_TAX(4), TREASURES(5);

        private final Integer type;

        ResourceProductionCategory(Integer type) {
            this.type = type;
        }

        /**
         * Finds the code by linear scan; an unknown code, including 0, returns null. For example,
         * valueOf(2) gives OASIS and valueOf(6) gives null. This overload takes an Integer and is
         * separate from the built-in valueOf(String).
         */
        public static ResourceProductionCategory valueOf(Integer type) {
            for (ResourceProductionCategory productionCategory : ResourceProductionCategory.values()) {
                if (productionCategory.type.equals(type)) {
                    return productionCategory;
                }
            }
            return null;
        }
    }

    /**
     * One factor: category is null for an unknown code, type is 0 and value NaN when missing, and
     * level defaults to 0.
     */
    public class ResourceProductionFactor {
        public ResourceProductionCategory category;
        public Integer type;
        public Double value;
        public Integer level;
    }

    /**
     * The lists are created with the object and filled from JSON arrays of the same names, so an
     * absent array leaves its list empty.
     */
    public class ResourceProduction {
        public List<ResourceProductionFactor> baseFactors = new ArrayList<>();
        public List<ResourceProductionFactor> bonusFactors = new ArrayList<>();
        public List<ResourceProductionFactor> globalBase = new ArrayList<>();
        public List<ResourceProductionFactor> globalBonus = new ArrayList<>();
    }

    /**
     * Never null; stays empty when there is no "production" object.
     */
    private Map<Resources.ResourcesType, ResourceProduction> production = new HashMap<>();
    public Map<Resources.ResourcesType, ResourceProduction> getProduction() {
        return production;
    }

    public VillageProductionDetails(String response) {
        super(response);

        JSONObject dataObj = DatabaseUtils.convertToJSONObject(response);

        if (dataObj != null) {
            JSONObject productionObj = dataObj.optJSONObject("production");
            if (productionObj == null) {
                return;
            }
            for (Iterator it = productionObj.keys(); it.hasNext(); ) {
                String resourceTypeString = (String) it.next();
                // A non-numeric key makes parseInt throw NumberFormatException, which is not
                // caught.
                Resources.ResourcesType resourceType = Resources.ResourcesType.fromValue(Integer.parseInt(resourceTypeString));
                JSONObject productionFactors = productionObj.optJSONObject(resourceTypeString);

                if (productionFactors != null) {
                    parseResourceProduction(resourceType, productionFactors);
                }
            }
        }
    }

    /**
     * Builds a fresh ResourceProduction and puts it under resourceType, replacing any earlier
     * entry for that type. The local name hides the field, so the map is reached through
     * this.production.
     */
    private void parseResourceProduction(Resources.ResourcesType resourceType, JSONObject productionFactor) {
        ResourceProduction production = new ResourceProduction();

        JSONArray baseFactorsArray = productionFactor.optJSONArray("baseFactors");
        parseFactorsArray(baseFactorsArray, production.baseFactors);

        JSONArray bonusFactorsArray = productionFactor.optJSONArray("bonusFactors");
        parseFactorsArray(bonusFactorsArray, production.bonusFactors);

        JSONArray globalBaseFactorsArray = productionFactor.optJSONArray("globalBase");
        parseFactorsArray(globalBaseFactorsArray, production.globalBase);

        JSONArray globalFactorsArray = productionFactor.optJSONArray("globalBonus");
        parseFactorsArray(globalFactorsArray, production.globalBonus);

        this.production.put(resourceType, production);
    }

    /**
     * Appends to the list passed in, and a null array adds nothing. Example: {"category": 2,
     * "type": 5, "value": 0.25} gives OASIS, type 5, value 0.25 and level 0.
     */
    private void parseFactorsArray(JSONArray productionFactors, List<ResourceProductionFactor> factorsList) {
        if (productionFactors != null) {
            for (int i = 0; i < productionFactors.length(); i++) {
                JSONObject factor = productionFactors.optJSONObject(i);

                if (factor != null) {
                    ResourceProductionFactor f = new ResourceProductionFactor();
                    // A missing category gives 0 from optInt, which valueOf maps to null.
                    f.category = ResourceProductionCategory.valueOf(factor.optInt("category"));
                    f.type = factor.optInt("type");
                    f.value = factor.optDouble("value");
                    f.level = factor.optInt("level", 0);

                    factorsList.add(f);
                }
            }
        }
    }
}
