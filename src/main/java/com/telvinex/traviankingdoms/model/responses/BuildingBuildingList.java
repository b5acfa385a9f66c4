/*
 * Turns a building-list response into two typed lists: buildings that can be built and buildings
 * that cannot. The constructor hands the raw JSON to the base class, converts it to a JSONObject
 * and, under its "buildings" object, fills the shared Buildings holder from the "buildable" array
 * and then the "notBuildable" array. Each buildable entry is turned back into text and parsed by
 * BuildableBuilding.create, which also maps it onto a Building model and reads "effect" with
 * Jackson. Not-buildable entries are read field by field in place. Both paths use the static
 * parseRequiredBuildings for prerequisite arrays, and most scalar fields stay null when their key
 * is absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.DynamicVariable;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildingBuildingList extends _ResponseBase {
    /**
     * Created up front so getBuildings never returns null; when there is no body or no "buildings"
     * object, both lists simply stay empty.
     */
    private Buildings buildings = new Buildings();

    public BuildingBuildingList(String json) {
        super(json);
        // A null result skips all parsing, which leaves the holder with two empty lists.
        JSONObject bodyObj = DatabaseUtils.convertToJSONObject(json);
        if (bodyObj != null) {
            JSONObject buildingsObj = bodyObj.optJSONObject("buildings");
            if (buildingsObj != null) {
                parseBuildable(buildingsObj);
                parseNotBuildable(buildingsObj);
            }
        }
    }

    public Buildings getBuildings() {
        return buildings;
    }

    private void parseBuildable(JSONObject buildingsObj) {
        // optJSONArray gives null when the key is missing or holds something other than an array,
        // and then nothing is added.
        JSONArray array = buildingsObj.optJSONArray("buildable");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not JSON objects come back as null from optJSONObject and are
                // skipped.
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    // The entry is turned into text and parsed again by create, which returns null
                    // when any step throws, and that null is still added as a list element.
                    buildings.buildable.add(BuildableBuilding.create(obj.toString()));
                }
            }
        }
    }

    private void parseNotBuildable(JSONObject buildingsObj) {
        JSONArray array = buildingsObj.optJSONArray("notBuildable");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    NotBuildable notBuildable = new NotBuildable();
                    // The has-then-opt pattern keeps an absent key as null, but a present key
                    // holding JSON null or a non-numeric value becomes 0; for example
                    // {"buildingType": 15} gives 15, and an entry without "category" gives null.
                    notBuildable.buildingType = obj.has("buildingType") ? obj.optInt("buildingType") : null;
                    notBuildable.locationToBuild = obj.has("locationToBuild") ? obj.optInt("locationToBuild") : null;
                    notBuildable.villageType = obj.has("villageType") ? obj.optInt("villageType") : null;
                    // Always a list, and it is empty when the entry has no "requiredBuildings"
                    // array.
                    notBuildable.requiredBuildings = parseRequiredBuildings(obj.optJSONArray("requiredBuildings"));
                    notBuildable.error = obj.has("error") ? obj.optString("error") : null;
                    // The raw value is wrapped even when the key is absent, so descriptionParam
                    // itself is never null.
                    notBuildable.descriptionParam = new DynamicVariable(obj.opt("descriptionParam"));
                    notBuildable.category = obj.has("category") ? obj.optInt("category") : null;
                    notBuildable.sortOrder = obj.has("sortOrder") ? obj.optInt("sortOrder") : null;
                    // Unlike the fields around it, this call is made even when "upgradeCosts" is
                    // missing or not an object, in which case it receives null.
                    notBuildable.upgradeCosts = Resources.Companion.createFromJSONObject(obj.optJSONObject("upgradeCosts"));
                    notBuildable.upgradeSupplyUsage = obj.has("upgradeSupplyUsage") ? obj.optInt("upgradeSupplyUsage") : null;
                    // Read as a long, while the other numeric fields of this type are ints.
                    notBuildable.upgradeTime = obj.has("upgradeTime") ? obj.optLong("upgradeTime") : null;
                    notBuildable.name = obj.has("name") ? obj.optString("name") : null;

                    buildings.notBuildable.add(notBuildable);
                }
            }
        }
    }

    /**
     * Static and public so that BuildableBuilding.create can reuse it; a null array yields an
     * empty list, entries keep their array order, and elements that are not objects are skipped.
     */
    public static List<RequiredBuilding> parseRequiredBuildings(JSONArray array) {
        List<RequiredBuilding> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    RequiredBuilding requiredBuilding = new RequiredBuilding();
                    requiredBuilding.buildingType = obj.has("buildingType") ? obj.optInt("buildingType") : null;
                    requiredBuilding.currentLevel = obj.has("currentLevel") ? obj.optInt("currentLevel") : null;
                    requiredBuilding.requiredLevel = obj.has("requiredLevel") ? obj.optInt("requiredLevel") : null;
                    // Kept null when absent; isValid later treats null the same as false.
                    requiredBuilding.valid = obj.has("valid") ? obj.optBoolean("valid") : null;

                    list.add(requiredBuilding);
                }
            }
        }
        return list;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing response. The getters
     * return the live lists, which means callers that change them change this response's data.
     */
    public class Buildings {
        private List<BuildableBuilding> buildable = new ArrayList<>();
        private List<NotBuildable> notBuildable = new ArrayList<>();

        public List<BuildableBuilding> getBuildable() {
            return buildable;
        }

        public List<NotBuildable> getNotBuildable() {
            return notBuildable;
        }
    }

    /**
     * Holds one buildable entry, both as the separate fields read in create and as the full
     * Building model mapped from the same object.
     */
    public static class BuildableBuilding {
        private Building building;
        private Building.BuildingType buildingType;
        private Long villageId;
        private Long locationId;
        private Long lvl;
        private Long lvlNext;
        private Boolean isMaxLvl;
        private Long lvlMax;
        private Resources upgradeCosts;
        private Long upgradeTime;
        private Long upgradeSupplyUsage;
        private Long category;
        private Long sortOrder;
        private Collections.EffectsList effect;
        private Long descriptionParam;
        private List<RequiredBuilding> requiredBuildings = new ArrayList<>();

        /**
         * Returns null instead of throwing when any step fails, and logs the error; the annotation
         * also allows Jackson to build instances through this factory.
         */
        @JsonCreator
        public static BuildableBuilding create(String json) {
            try {
                BuildableBuilding buildableBuilding = new BuildableBuilding();
                JSONObject body = new JSONObject(json);
                // The prerequisites must be read before the next line removes their key from the
                // body.
                List<RequiredBuilding> requiredBuildings = BuildingBuildingList.parseRequiredBuildings(body.optJSONArray("requiredBuildings"));
                // Removing the array means Building is mapped without it and receives the parsed
                // list through setRequiredBuildings instead.
                body.remove("requiredBuildings");

                // If this returns null, the setter call on the next line throws, and the catch
                // turns that into a null result.
                buildableBuilding.building = DatabaseUtils.createModelFromJSON(Building.class, body);
                buildableBuilding.building.setRequiredBuildings(requiredBuildings);
                buildableBuilding.buildingType = body.has("buildingType") ? Building.BuildingType.fromValue(body.optInt("buildingType")) : null;
                buildableBuilding.villageId = body.has("villageId") ? body.optLong("villageId") : null;
                buildableBuilding.locationId = body.has("locationId") ? body.optLong("locationId") : null;
                buildableBuilding.lvl = body.has("lvl") ? body.optLong("lvl") : null;
                buildableBuilding.lvlNext = body.has("lvlNext") ? body.optLong("lvlNext") : null;
                buildableBuilding.isMaxLvl = body.has("isMaxLvl") ? body.optBoolean("isMaxLvl") : null;
                buildableBuilding.lvlMax = body.has("lvlMax") ? body.optLong("lvlMax") : null;
                // getJSONObject throws when "upgradeCosts" is present but not an object, so a
                // malformed cost makes the whole create call return null.
                buildableBuilding.upgradeCosts = body.has("upgradeCosts") ? Resources.Companion.createFromJSONObject(body.getJSONObject("upgradeCosts")) : null;
                buildableBuilding.upgradeTime = body.has("upgradeTime") ? body.optLong("upgradeTime") : null;
                buildableBuilding.upgradeSupplyUsage = body.has("upgradeSupplyUsage") ? body.optLong("upgradeSupplyUsage") : null;
                buildableBuilding.category = body.has("category") ? body.optLong("category") : null;
                buildableBuilding.sortOrder = body.has("sortOrder") ? body.optLong("sortOrder") : null;
                // This empty list only marks that the key exists; the block below replaces it with
                // the mapped value.
                buildableBuilding.effect = body.has("effect") ? new Collections.EffectsList() : null;
                buildableBuilding.descriptionParam = body.has("descriptionParam") ? body.optLong("descriptionParam") : null;
                buildableBuilding.requiredBuildings = BuildingBuildingList.parseRequiredBuildings(body.optJSONArray("requiredBuildings"));

                if (buildableBuilding.effect != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    // getJSONArray throws when "effect" is not an array, for example an object,
                    // and then create returns null.
                    JSONArray effectJson = body.getJSONArray("effect");
                    // Jackson maps the array text into EffectsList, and a new ObjectMapper is
                    // built for every entry that has effects.
                    buildableBuilding.effect = mapper.readValue(effectJson.toString(), Collections.EffectsList.class);
                }

                return buildableBuilding;

            } catch (Exception e) {
                // Any failure while parsing ends here, so a caller can only tell a bad entry by
                // the null it receives.
                TRLog.e(BuildableBuilding.class, "Error while parsing BuildableBuilding: ", e);
                return null;
            }
        }

        public Building.BuildingType getBuildingType() {
            return buildingType;
        }

        public void setBuildingType(Building.BuildingType buildingType) {
            this.buildingType = buildingType;
        }

        public Long getVillageId() {
            return villageId;
        }

        public void setVillageId(Long villageId) {
            this.villageId = villageId;
        }

        public Long getLocationId() {
            return locationId;
        }

        public void setLocationId(Long locationId) {
            this.locationId = locationId;
        }

        public Long getLvl() {
            return lvl;
        }

        public void setLvl(Long lvl) {
            this.lvl = lvl;
        }

        public Long getLvlNext() {
            return lvlNext;
        }

        public void setLvlNext(Long lvlNext) {
            this.lvlNext = lvlNext;
        }

        public Boolean getIsMaxLvl() {
            return isMaxLvl;
        }

        public void setIsMaxLvl(Boolean isMaxLvl) {
            this.isMaxLvl = isMaxLvl;
        }

        public Long getLvlMax() {
            return lvlMax;
        }

        public void setLvlMax(Long lvlMax) {
            this.lvlMax = lvlMax;
        }

        public Resources getUpgradeCosts() {
            return upgradeCosts;
        }

        public void setUpgradeCosts(Resources upgradeCosts) {
            this.upgradeCosts = upgradeCosts;
        }

        public Long getUpgradeTime() {
            return upgradeTime;
        }

        public void setUpgradeTime(Long upgradeTime) {
            this.upgradeTime = upgradeTime;
        }

        public Long getUpgradeSupplyUsage() {
            return upgradeSupplyUsage;
        }

        public void setUpgradeSupplyUsage(Long upgradeSupplyUsage) {
            this.upgradeSupplyUsage = upgradeSupplyUsage;
        }

        public Long getCategory() {
            return category;
        }

        public void setCategory(Long category) {
            this.category = category;
        }

        public Long getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Long sortOrder) {
            this.sortOrder = sortOrder;
        }

        public Collections.EffectsList getEffect() {
            return effect;
        }

        public void setEffect(Collections.EffectsList effect) {
            this.effect = effect;
        }

        public Long getDescriptionParam() {
            return descriptionParam;
        }

        public void setDescriptionParam(Long descriptionParam) {
            this.descriptionParam = descriptionParam;
        }

        public Building getBuilding() {
            return building;
        }

        public void setBuilding(Building building) {
            this.building = building;
        }
    }

    /**
     * A non-static inner class whose fields are set only by parseNotBuildable; it has no setters,
     * so its values come only from the response.
     */
    public class NotBuildable {
        private Integer buildingType;
        private Integer locationToBuild;
        private Integer villageType;
        private List<RequiredBuilding> requiredBuildings = new ArrayList<>();
        private String error;
        private DynamicVariable descriptionParam;
        private Integer category;
        private Integer sortOrder;
        private Resources upgradeCosts;
        private Integer upgradeSupplyUsage;
        private Long upgradeTime;
        private String name;

        public Integer getBuildingType() {
            return buildingType;
        }

        public Integer getLocationToBuild() {
            return locationToBuild;
        }

        public Integer getVillageType() {
            return villageType;
        }

        public List<RequiredBuilding> getRequiredBuildings() {
            return requiredBuildings;
        }

        public String getError() {
            return error;
        }

        public DynamicVariable getDescriptionParam() {
            return descriptionParam;
        }

        public Integer getCategory() {
            return category;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public Resources getUpgradeCosts() {
            return upgradeCosts;
        }

        public Integer getUpgradeSupplyUsage() {
            return upgradeSupplyUsage;
        }

        public Long getUpgradeTime() {
            return upgradeTime;
        }

        public String getName() {
            return name;
        }
    }

    public static class RequiredBuilding {
        private Integer buildingType;
        private Integer currentLevel;
        private Integer requiredLevel;
        private Boolean valid;

        public Integer getBuildingType() {
            return buildingType;
        }

        public Integer getCurrentLevel() {
            return currentLevel;
        }

        public Integer getRequiredLevel() {
            return requiredLevel;
        }

        /**
         * Returns true only when valid is Boolean.TRUE, so both null and false give false and the
         * result is never null. Values set by the parser are autoboxed and therefore are that
         * canonical instance.
         */
        public Boolean isValid() {
            return valid == Boolean.TRUE;
        }

        public void setBuildingType(Integer buildingType) {
            this.buildingType = buildingType;
        }

        public void setCurrentLevel(Integer currentLevel) {
            this.currentLevel = currentLevel;
        }

        public void setRequiredLevel(Integer requiredLevel) {
            this.requiredLevel = requiredLevel;
        }

        public void setValid(Boolean valid) {
            this.valid = valid;
        }
    }
}
