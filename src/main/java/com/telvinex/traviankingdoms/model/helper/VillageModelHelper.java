/*
 * Keeps the player's villages, buildings and current village id in static fields that the whole
 * app shares, and derives game values from them. These include tribute accumulated since the last
 * server update, comparisons of resources, storage and affordability checks, time until costs can
 * be paid, and building lookups. Lookups without a village id read the static lists, so they
 * return null or nothing until setAllVillages and setAllBuildings have run. Lookups with a village
 * id read the cache service instead. The setters post a background refresh event, and
 * setCurrentVillageId starts a loader whose listener hands the loaded village to
 * VillageStorageWrapper.
 */
package com.telvinex.traviankingdoms.model.helper;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.config.BuildingLocations;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.event.PlaygroundEvent;
import com.telvinex.traviankingdoms.event.VillageEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.enums.BuildingState;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.types.IntegerIntegerMapOrIntegerList;
import com.telvinex.traviankingdoms.model.types.IntegerResourcesMapOrResourcesList;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class VillageModelHelper {

    /**
     * Cached list of villages, replaced as a whole by setAllVillages; null until the first call.
     */
    private static List<Village> allVillages;
    /**
     * Cached building list searched by the lookups that take no village id; replaced as a whole by
     * setAllBuildings.
     */
    private static List<Building> allBuildings;
    /**
     * Id of the selected village, 0 until setCurrentVillageId is called; getVillage() resolves it
     * against allVillages.
     */
    private static int currentVillageId = 0;

    /**
     * Appends a placeholder wall to the given list when it has none, and returns the same list
     * object. A null list, or one that already contains a wall, comes back untouched. The
     * placeholder copies the building found at the wall location in the cached allBuildings, not
     * in the passed list. It takes the tribe's wall type, costs, time and category from the
     * building config, and its state is recomputed against the village before it is added.
     */
    public static List<Building> addBasicWall(List<Building> buildings, Village village) {
        if (buildings != null) {
            for (Building building : buildings) {
                if (BuildingModelHelper.isWall(building)) {
                    return buildings;
                }
            }
        } else {
            return buildings;
        }

        Building wallBuildingRaw = getBuildingByLocationId(BuildingLocations.SpecialBuildingLocation.LOCATION_WALL.type);
        TravianConstants.BuildingConfiguration.BuildingData wallData = null;

        // World wonder villages always get the Natar wall, whatever the player's tribe.
        if(isVillageWithWorldWonder(village)) {
            wallData = TravianConstants.buildingConfig
                    .buildings
                    .get(Building.BuildingType.WALL_NATARS.getType());
        } else {
            long tribeId = PlayerHelper.getTribeId();
            if(tribeId == TravianConstants.TribeId.ROMANS.type) {
                wallData = TravianConstants.buildingConfig
                        .buildings
                        .get(Building.BuildingType.WALL_ROMANS.getType());
            } else if(tribeId == TravianConstants.TribeId.GAULS.type) {
                wallData = TravianConstants.buildingConfig
                        .buildings
                        .get(Building.BuildingType.WALL_GAULS.getType());
            } else if(tribeId == TravianConstants.TribeId.TEUTONS.type) {
                wallData = TravianConstants.buildingConfig
                        .buildings
                        .get(Building.BuildingType.WALL_TEUTONS.getType());
            } else if(tribeId == TravianConstants.TribeId.NATARS.type) {
                wallData = TravianConstants.buildingConfig
                        .buildings
                        .get(Building.BuildingType.WALL_NATARS.getType());
            }
        }

        // When the wall location is not in the cache or the tribe matches none of the four ids, no
        // placeholder is added and the list is returned as it was.
        if (wallBuildingRaw != null && wallData != null) {
            Building wallFake = wallBuildingRaw.copy(
                    wallData.buildingType,
                    wallBuildingRaw.getVillageId(),
                    wallBuildingRaw.getLocationId(),
                    0,
                    1,
                    false,
                    1,
                    wallData.costs,
                    new IntegerResourcesMapOrResourcesList(new HashMap()),
                    wallData.time,
                    new IntegerIntegerMapOrIntegerList(new HashMap()),
                    0,
                    new IntegerIntegerMapOrIntegerList(new HashMap()),
                    wallData.category,
                    0,
                    null,
                    null,
                    null,
                    0);

            // The state is set to not built yet first so that updateSingleBuildingState starts
            // from a known state for the placeholder.
            wallFake.setState(BuildingState.NOT_BUILD_YET.getValue());
            BuildingModelHelper.updateSingleBuildingState(wallFake, village);

            buildings.add(wallFake);
        }

        return buildings;
    }

    /**
     * Only a stored value of exactly 1 counts as allowed; null or any other number yields false.
     */
    public static boolean allowTributeCollection(Village village) {
        if(village != null && village.getAllowTributeCollection() != null) {
            if(village.getAllowTributeCollection() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Estimates each of wood, clay and iron as tribute now, by adding production since the
     * village's last update to the stored tributes. The growth is split evenly across the types
     * that are still below their storage capacity, and each type is capped at that capacity.
     */
    public static Resources calculateTributeValues(Village village, boolean applyCp) {
        int secDiff = (int) ((new Date().getTime()-village.getLastUpdate().getTime())/1000);

        // Growth in whole units: seconds elapsed times hourly production divided by 3600, times
        // the real tribute percent when applyCp is set. The product is truncated only at the end.
        // With no production value the rate is 1 per second. Example: 1800 s at 360 per hour is
        // 180, or 90 with a percent of 0.5.
        int displayPlus = (int) ((secDiff*((village.getTributeProduction() != null ? ((village.getTributeProduction().floatValue()) / (60f * 60f)) : 1))) * (applyCp ? village.getRealTributePercent() : 1));

        Resources tributes = new Resources();

        int tWood = village.getTributes().get(Resources.ResourcesType.WOOD);
        int tClay = village.getTributes().get(Resources.ResourcesType.CLAY);
        int tIron = village.getTributes().get(Resources.ResourcesType.IRON);

        // Once the stored sum has reached the tribute capacity, the stored values are returned
        // without any growth.
        if(village.getTributesCapacity() <= village.getTributes().getSum()) {
            tributes.put(Resources.ResourcesType.WOOD, tWood);
            tributes.put(Resources.ResourcesType.CLAY, tClay);
            tributes.put(Resources.ResourcesType.IRON, tIron);

            return tributes;
        }

        displayPlus = Math.min(displayPlus, village.getTributesCapacity() - village.getTributes().getSum());

        // Only types below their storage capacity are put into the map, and k counts them; the
        // growth is shared among these types alone.
        int k = 0;
        if (tWood < village.getStorageCapacity().get(Resources.ResourcesType.WOOD)) {
            tributes.put(Resources.ResourcesType.WOOD, tWood);
            k++;
        }

        if (tClay < village.getStorageCapacity().get(Resources.ResourcesType.CLAY)) {
            tributes.put(Resources.ResourcesType.CLAY, tClay);
            k++;
        }

        if (tIron < village.getStorageCapacity().get(Resources.ResourcesType.IRON)) {
            tributes.put(Resources.ResourcesType.IRON, tIron);
            k++;
        }

        // k is raised to 1 when every type is full, so the division below cannot divide by zero.
        k = k + (k == 0 ? 1 : 0);

        // Integer share per type, plus the remainder left over. Example: 100 units over k = 3
        // gives 33 each and 1 left over.
        int setPerInterval = (displayPlus - (displayPlus % k))/k;
        int overflowPerInterval = displayPlus-k*setPerInterval;

        int tributeWood = village.getStorageCapacity().get(Resources.ResourcesType.WOOD);
        int tributeClay = village.getStorageCapacity().get(Resources.ResourcesType.CLAY);
        int tributeIron = village.getStorageCapacity().get(Resources.ResourcesType.IRON);

        if(!tributes.isEmpty()) {
            for (Map.Entry<Resources.ResourcesType, Integer> t : tributes.entrySet()) {
                if (t.getValue() >= village.getStorageCapacity().get(t.getKey())) {
                    continue;
                }

                // When the share would pass the capacity, only the part that fits is added, which
                // lands the value exactly on the capacity.
                if (t.getValue() + setPerInterval > village.getStorageCapacity().get(t.getKey())) {

                    int overflow = t.getValue() + setPerInterval - village.getStorageCapacity().get(t.getKey());
                    int usable = setPerInterval - overflow;

                    tributes.put(t.getKey(), t.getValue() + usable);
                } else {
                    tributes.put(t.getKey(), t.getValue() + setPerInterval);
                }
            }
        }

        // The remainder is handed out one unit at a time to types still below capacity. Units that
        // fit nowhere are dropped once the outer loop runs out.
        for(int i = 0; i < overflowPerInterval; i++) {
            for (Map.Entry<Resources.ResourcesType, Integer> t : tributes.entrySet()) {
                if(overflowPerInterval == 0) break;
                if (t.getValue() >= village.getStorageCapacity().get(t.getKey())) {
                    continue;
                }

                tributes.put(t.getKey(), t.getValue() + 1);
                overflowPerInterval--;
            }

            if(overflowPerInterval == 0) break;
        }

        // Types never put into the map keep the storage capacity as their result. Mapped types are
        // capped at capacity once more.
        for (Map.Entry<Resources.ResourcesType, Integer> t : tributes.entrySet()) {
            switch (t.getKey()) {
                case WOOD:
                    tributeWood = (Math.min(t.getValue(), village.getStorageCapacity().get(Resources.ResourcesType.WOOD)));
                    break;
                case CLAY:
                    tributeClay = (Math.min(t.getValue(), village.getStorageCapacity().get(Resources.ResourcesType.CLAY)));
                    break;
                case IRON:
                    tributeIron = (Math.min(t.getValue(), village.getStorageCapacity().get(Resources.ResourcesType.IRON)));
                    break;
            }
        }

        tributes = new Resources();

        tributes.put(Resources.ResourcesType.WOOD, tributeWood);
        tributes.put(Resources.ResourcesType.CLAY, tributeClay);
        tributes.put(Resources.ResourcesType.IRON, tributeIron);

        return tributes;
    }

    /**
     * Total tribute now: the stored sum plus seconds elapsed times production per second, times
     * the real tribute percent when applyCp is set. The result is capped by the total storage
     * capacity and then by the tribute capacity. Production is taken as an int before dividing by
     * 3600. Example: 500 stored plus 600 s at 360 per hour gives 560, before the caps.
     */
    public static float calculateVillageTributeSum(Village village, boolean applyCp) {
        long tributeDiff = (int) ((new Date().getTime() - village.getLastUpdate().getTime()) / 1000);
        float productionPerSec = village.getTributeProduction().intValue() / 3600f;
        float cpFactor = applyCp ? village.getRealTributePercent() : 1;

        return Math.min(Math.min(village.getTributes().getSum() + tributeDiff * productionPerSec * cpFactor, village.getStorageCapacity().getSum()), village.getTributesCapacity());
    }

    /**
     * True when the available amount of this type covers its cost. A missing map or entry counts
     * as 0 on either side, so a type with no cost is always available.
     */
    private static boolean checkResAvailability(Resources.ResourcesType checkResType, Resources productionSum, Resources costs) {
        return (
                //Available
                (productionSum != null && productionSum.get(checkResType) != null ? productionSum.get(checkResType) : 0)
                        >=
                        //Needed
                        (costs != null && costs.get(checkResType) != null ? costs.get(checkResType) : 0));
    }

    /**
     * Compares res0 with res1 for each key of res0, skipping ALL. Keys whose value is missing on
     * either side are left out of the result. Returns null when either argument is null.
     */
    public static Map<Resources.ResourcesType, ResourceCompareResult> compareResources(Resources res0, Resources res1) {
        if(res0 == null || res1 == null) {
            return null;
        }

        Map<Resources.ResourcesType, ResourceCompareResult> compareResult = new HashMap<>();

        for(Resources.ResourcesType resType : res0.keySet()) {
            if(resType.equals(Resources.ResourcesType.ALL)) {
                // Skip the ALL entry
                continue;
            }

            ResourceCompareResult resCompareRes = compareSingleResource(res0.get(resType), res1.get(resType));
            if(resCompareRes ==null) {
                continue;
            }

            compareResult.put(resType, resCompareRes);
        }

        return compareResult;
    }

    /**
     * The result says where res1 stands relative to res0: GREATER means res1 is at least 50 above
     * res0. Example: 100 against 200 gives GREATER, 100 against 140 gives EQUAL, and a null on
     * either side gives null.
     */
    public static ResourceCompareResult compareSingleResource(Integer res0, Integer res1) {
        if(res0 == null || res1 == null) {
            return null;
        }

        ResourceCompareResult result = ResourceCompareResult.EQUAL;
        int resDiff = Math.abs(res0 - res1);

        // Differences below 50 are treated as equal
        if (resDiff < 50) {
            result = ResourceCompareResult.EQUAL;
        } else if (res0 < res1) {
            result = ResourceCompareResult.GREATER;
        } else if (res0 > res1) {
            result = ResourceCompareResult.SMALLER;
        }

        return result;
    }

    /**
     * True only when some type differs by 50 or more; smaller drifts, null inputs and types
     * missing from res0 all count as unchanged.
     */
    public static boolean didResourcesChange(Resources res0, Resources res1) {
        if(res0 == null || res1 == null) {
            return false;
        }

        Map<Resources.ResourcesType, ResourceCompareResult> compareResult = compareResources(res0, res1);
        if(compareResult != null) {

            for (Map.Entry<Resources.ResourcesType, ResourceCompareResult> e : compareResult.entrySet()) {
                if(e == null) {
                    continue;
                }

                if (e.getValue().equals(ResourceCompareResult.GREATER) || e.getValue().equals(ResourceCompareResult.SMALLER)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when the current amount plus the cost of this type would pass its storage capacity. A
     * missing current amount or cost counts as 0. When the capacity is unknown the answer is
     * false.
     */
    private static boolean checkResExceedsStorage(Resources.ResourcesType checkResType, Resources currentStorage, Resources storageCapacities, Resources costs) {
        double max = 0;
        if(currentStorage != null && currentStorage.get(checkResType) != null) {
            max = currentStorage.get(checkResType);
        }
        if(storageCapacities != null && storageCapacities.get(checkResType) != null) {

            //if costs are available, add them to the current storage
            if(costs != null && costs.get(checkResType) != null) {
                max += costs.get(checkResType);
            }

            //if storage + costs is greater than the storage capacity of the village -> resource exceeds storage
            return max > storageCapacities.get(checkResType);
        } else {
            //no storage capacity known for this resource
            return false;
        }
    }

    /**
     * Lists the types whose cost alone is above the village's storage capacity, whatever is
     * currently stored. It loops over every ResourcesType value and treats missing entries as 0.
     * Null inputs give an empty list.
     */
    public static List<Resources.ResourcesType> getResourceTypesWithLowCapacity(Village thisVillage, Resources costs) {

        List<Resources.ResourcesType> types = new ArrayList<>();

        if(thisVillage == null || costs == null || thisVillage.getStorageCapacity() == null) {
            return types;
        }

        for(Resources.ResourcesType t : Resources.ResourcesType.values()) {

            double cost = costs.get(t) != null ? costs.get(t) : 0;
            double capacity = thisVillage.getStorageCapacity().get(t) != null ? thisVillage.getStorageCapacity().get(t) : 0;

            if(cost > capacity) {
                types.add(t);
            }
        }

        return types;
    }

    /**
     * Checks only wood, clay, iron and crop, so ALL never appears in the returned map; null
     * arguments make every type with a cost report false.
     */
    @NonNull
    public static Map<Resources.ResourcesType, Boolean> getResourceAvailability(Resources productionSum, Resources costs) {

        Map<Resources.ResourcesType, Boolean> checks = new HashMap<>();
        checks.put(Resources.ResourcesType.WOOD, checkResAvailability(Resources.ResourcesType.WOOD, productionSum, costs));
        checks.put(Resources.ResourcesType.CLAY, checkResAvailability(Resources.ResourcesType.CLAY, productionSum, costs));
        checks.put(Resources.ResourcesType.IRON, checkResAvailability(Resources.ResourcesType.IRON, productionSum, costs));
        checks.put(Resources.ResourcesType.CROP, checkResAvailability(Resources.ResourcesType.CROP, productionSum, costs));

        return checks;
    }

    /**
     * Uses the stored amounts that VillageStorageWrapper computes for the village, compared
     * against the village's storage capacity, for the four basic types.
     */
    public static Map<Resources.ResourcesType, Boolean> getResourceExceedsStorage(Village thisVillage, Resources costs) {

        Resources currentStorage = VillageStorageWrapper.getCurrentStorage(thisVillage);
        Resources maxStorage = thisVillage.getStorageCapacity();

        Map<Resources.ResourcesType, Boolean> checks = new HashMap<>();
        checks.put(Resources.ResourcesType.WOOD, checkResExceedsStorage(Resources.ResourcesType.WOOD, currentStorage, maxStorage, costs));
        checks.put(Resources.ResourcesType.CLAY, checkResExceedsStorage(Resources.ResourcesType.CLAY, currentStorage, maxStorage, costs));
        checks.put(Resources.ResourcesType.IRON, checkResExceedsStorage(Resources.ResourcesType.IRON, currentStorage, maxStorage, costs));
        checks.put(Resources.ResourcesType.CROP, checkResExceedsStorage(Resources.ResourcesType.CROP, currentStorage, maxStorage, costs));

        return  checks;
    }

    /**
     * Sums the current effect value of the village's buildings whose building type number equals
     * the resource type number. Buildings come from the cache service, not from allBuildings. With
     * a whitelist, types whose entry is missing or zero are skipped, so they keep the value that
     * emptyResources gave them. The parameter hides the static currentVillageId.
     */
    public static Resources getBaseProductionForVillage(int currentVillageId, Resources whitlist) {

        Resources production = new Resources();
        production.emptyResources();

        List<Building> buildings = getBuildingsForVillage(currentVillageId);
        for (Resources.ResourcesType t : Resources.ResourcesType.values()) {

            if(whitlist != null && (whitlist.get(t) == null || whitlist.get(t) == 0f)) {
                continue;
            }

            int productionForType = 0;
            for (Building b : buildings) {
                if (b.getBuildingType().getType() == t.getType()) {
                    productionForType += BuildingKt.getCurrentEffectValue(b);
                }
            }

            production.put(t, productionForType);
        }

        return  production;
    }

    public static List<Village> getAllVillages() {
        return allVillages;
    }

    /**
     * Returns the first building of this type in the cached allBuildings, or null when there is
     * none or the cache is unset.
     */
    public static Building getBuilding(Building.BuildingType buildingType) {
        List<Building> buildings = allBuildings;
        if(buildings != null) {
            for (Building b : buildings) {
                if (b.getBuildingType() == buildingType) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Same search as above, but over the buildings stored for the given village in the cache
     * service.
     */
    public static Building getBuilding(Building.BuildingType buildingType, int villageId) {
        List<Building> buildings = getBuildingsForVillage(villageId);
        if(!buildings.isEmpty()) {
            for (Building b : buildings) {
                if (b.getBuildingType() == buildingType) {
                    return b;
                }
            }
        }
        return null;
    }

    public static Building getBuildingByLocationId(long locationId) {
        return getBuildingByLocationId(locationId, allBuildings);
    }

    /**
     * Returns the first building at this location, or null for a null list or no match.
     */
    public static Building getBuildingByLocationId(long locationId, List<Building> buildings) {
        if(buildings != null) {
            for(Building b : buildings) {
                if(b.getLocationId() == locationId) {
                    return b;
                }
            }
        }
        return null;
    }

    public static Building getBuildingForBuildingQueueEntry(BuildingQueue.Queues queue) {
        if(queue == null) {
            return null;
        }

        return getBuildingByLocationId(queue.getLocationId());
    }

    /**
     * Same result as getBuildingForBuildingQueueEntry: the first building in allBuildings at the
     * queue entry's location, or null.
     */
    public static Building getBuildingForBuildingQueueItem(BuildingQueue.Queues queue) {
        Building result = null;
        if(queue != null && allBuildings != null) {
            for(Building b : allBuildings) {
                if(b.getLocationId() == queue.getLocationId()) {
                    result = b;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Every building of this type in allBuildings; an empty list when the cache is unset.
     */
    public static List<Building> getBuildings(Building.BuildingType buildingType) {
        List<Building> result = new ArrayList<>();
        if(allBuildings != null) {
            for(Building building : allBuildings) {
                if(building.getBuildingType() == buildingType) {
                    result.add(building);
                }
            }
        }

        return result;
    }

    /**
     * Reads the models stored under the key "Collection:Building:" plus the village id and keeps
     * only the Building instances.
     */
    @NonNull
    public static List<Building> getBuildingsForVillage(int villageId) {
        return TravianLoaderManager.filterModels(
                CacheService.getInstance().getModelsFor("Collection:Building:" + villageId),
                Building.class
                );
    }

    public static int getCurrentVillageId() {
        return currentVillageId;
    }

    /**
     * All of the village's buildings except the world wonder, and also the rally point in world
     * wonder villages; a null village gives an empty list.
     */
    public static List<Building> getDestroyableBuildingsForVillage(Village currentVillage) {
        if(currentVillage == null) {
            return new ArrayList<>();
        }

        List<Building> baseBuildings = getBuildingsForVillage(currentVillage.getVillageId());
        List<Building> buildings = new ArrayList<>();

        for(Building building : baseBuildings) {
            if(isVillageWithWorldWonder(currentVillage) && building.getBuildingType() == Building.BuildingType.RALLYPOINT) {
                continue;
            }

            if(building.getBuildingType() == Building.BuildingType.WORLD_WONDER) {
                continue;
            }

            buildings.add(building);
        }

        return buildings;
    }

    /**
     * Straight-line distance between the two map coordinates. Example: offsets of 3 and 4 give 5.
     */
    public static double getDistanceBetween(@NotNull Village villageOne, @NotNull Village villageTwo) {
        long a = Math.abs(villageOne.getCoordinates().getX() - villageTwo.getCoordinates().getX());
        long b = Math.abs(villageOne.getCoordinates().getY() - villageTwo.getCoordinates().getY());

        return Math.sqrt(Math.round((a*a)+(b*b)));
    }

    /**
     * Returns 0 when the village or its production is missing. Otherwise it uses the stored
     * amounts from VillageStorageWrapper.
     */
    public static long getMillisecondsTillEnoughResources(Village village, Resources costs) {
        if(village == null || village.getProduction() == null) {
            return 0;
        }

        Resources currentStorage = VillageStorageWrapper.getCurrentStorage(village);

        return getMillisecondsTillEnoughResources(village.getProduction(), currentStorage, costs);
    }

    /**
     * For each type it divides the missing amount by production per millisecond, which is hourly
     * production over 3600000, and keeps the largest result. Example: cost 1000, stock 400, 3600
     * per hour gives 600 / 0.001 = 600000 ms. Zero production gives an infinite float, which the
     * cast turns into Long.MAX_VALUE. Types with no shortfall add nothing.
     */
    public static long getMillisecondsTillEnoughResources(Resources production, Resources currentStorage, Resources costs) {
        long longestNeededTime = 0;

        if(production == null || currentStorage == null || costs == null) {
            return longestNeededTime;
        }

        for(Resources.ResourcesType t : Resources.ResourcesType.values()) {
            double cost = costs.get(t) != null ? costs.get(t) : 0;
            double preoduct = currentStorage.get(t) != null ? currentStorage.get(t) : 0;

            double diff = cost-preoduct;

            if(diff > 0) {
                double val = diff / (((float)production.get(t)) / (60f * 60f * 1000f));

                longestNeededTime = Math.max((long) val, longestNeededTime);
            }

        }

        return longestNeededTime;
    }

    /**
     * Villages whose tribute can be toggled. It leaves out oases and every type numbered at or
     * above them, villages without tributes or without a collector id above 0, and villages whose
     * collector is their own player.
     */
    public static List<Village> getToggleTributeVillages() {
        List<Village> villages = new ArrayList<>();
        if(allVillages == null) {
            return villages;
        }
        for(Village village : allVillages) {
            if(village.getType() >= Village.VillageType.OASIS.getType()) {
                continue;
            }

            if(village.getTributes() == null || village.getTributeCollectorPlayerId() <= 0) {
                continue;
            }

            if(village.getTributeCollectorPlayerId() == village.getPlayerId()) {
                continue;
            }

            villages.add(village);
        }

        return villages;
    }

    public static Village getVillage() {
        return getVillage(getCurrentVillageId());
    }

    /**
     * Linear search of allVillages by id; returns null when the cache is unset, the id is null or
     * nothing matches.
     */
    public static Village getVillage(Integer villageId) {
        if(allVillages == null || villageId == null) {
            return null;
        }

        for(Village v : allVillages) {
            if(v.getVillageId() == villageId) {
                return v;
            }
        }

        return null;
    }

    public static boolean hasFirstExtraBuildingSlot() {
        return hasFirstExtraBuildingSlot(allBuildings);
    }
    /**
     * A premium slot counts as present when any building occupies its location id.
     */
    public static boolean hasFirstExtraBuildingSlot(List<Building> buildings) {
        return (getBuildingByLocationId(TravianConstants.LocationId.LOCATION_PREMIUM_FIRST.id, buildings) != null);
    }

    public static boolean hasSecondExtraBuildingSlot() {
        return hasSecondExtraBuildingSlot(allBuildings);
    }
    public static boolean hasSecondExtraBuildingSlot(List<Building> buildings) {
        return (getBuildingByLocationId(TravianConstants.LocationId.LOCATION_PREMIUM_SECOND.id, buildings) != null);
    }

    /**
     * True when the building sits on either premium location; null gives false.
     */
    public static boolean isBuildingLocationPremiumSlot(Building building) {
        return ((building != null)
                && (
                    (building.getLocationId() == TravianConstants.LocationId.LOCATION_PREMIUM_FIRST.id)
                        | building.getLocationId() == TravianConstants.LocationId.LOCATION_PREMIUM_SECOND.id));
    }

    public static boolean isProtectionGranted(Village currentVillage) {
        if(currentVillage != null && (currentVillage.getProtectionGranted() == 1)) {
            return true;
        }
        return false;
    }

    /**
     * Only the world wonder village and world wonder town types count; null gives false.
     */
    public static boolean isVillageWithWorldWonder(Village village) {
        if(village != null && (
                (village.getType() == Village.VillageType.WORLD_WONDER_VILLAGE.getType()) ||
                (village.getType() == Village.VillageType.WORLD_WONDER_TOWN.getType())
        )) {
            return true;
        }

        return false;
    }

    /**
     * Replaces the cached buildings. It posts a background refresh only when the new list adds
     * something the old one lacked: a building on a premium slot that was empty, or a moat. The
     * checks read the old allBuildings, so they must run before the assignment. Removing a moat or
     * a slot, or passing null, posts no event.
     */
    public static void setAllBuildings(List<Building> value) {
        boolean doesHaveMoat = false;
        boolean forceRefresh = false;

        List<Building> buildings = allBuildings;
        if(buildings != null) {
            for(Building b : buildings) {
                if(b.getBuildingType() == Building.BuildingType.MOAT) {
                    doesHaveMoat = true;
                    break;
                }
            }
        }

        boolean hasBeforeFirstExtraSlot = hasFirstExtraBuildingSlot(allBuildings);
        boolean hasBeforeSecondExtraSlot = hasSecondExtraBuildingSlot(allBuildings);

        if(value != null) {
            if(!hasBeforeFirstExtraSlot || !hasBeforeSecondExtraSlot) {
                for (Building b : value) {
                    if (!hasBeforeFirstExtraSlot && b.getLocationId() == TravianConstants.LocationId.LOCATION_PREMIUM_FIRST.id) {
                        forceRefresh = true;
                        break;
                    }

                    if (!hasBeforeSecondExtraSlot && b.getLocationId() == TravianConstants.LocationId.LOCATION_PREMIUM_SECOND.id) {
                        forceRefresh = true;
                        break;
                    }
                }
            }
        }

        // The moat check is skipped when a refresh is already due or the old list already had a
        // moat.
        if(value != null && !doesHaveMoat && !forceRefresh) {
            for(Building b : value) {
                if(b.getBuildingType() == Building.BuildingType.MOAT) {
                    forceRefresh = true;
                    break;
                }
            }
        }

        allBuildings = value;

        if(forceRefresh) {
            EventBusManager.eventBus.post(new PlaygroundEvent(PlaygroundEvent.types.FORCE_BG_REFRESH, null));
        }

    }

    /**
     * Unlike setAllBuildings, this always posts the background refresh, even when the list is null
     * or unchanged.
     */
    public static void setAllVillages(List<com.telvinex.traviankingdoms.model.gen.Village> allVillage) {
        VillageModelHelper.allVillages = allVillage;

        EventBusManager.eventBus.post(new PlaygroundEvent(PlaygroundEvent.types.FORCE_BG_REFRESH, null));
    }

    /**
     * Stores the id, passes it to the loader manager and reloads the current village model.
     * Unregistering the listener first drops any earlier registration of it before the new load is
     * requested. The village reaches VillageStorageWrapper later, through the listener's callback.
     */
    public static void setCurrentVillageId(int currentVillageId) {
        VillageModelHelper.currentVillageId = currentVillageId;

        TravianLoaderManager.getInstance().setCurrentVillageId(currentVillageId);
        TravianLoaderManager.getInstance().unregisterAllModels(villageModelListener);
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[] {TravianLoaderManager.ModelType.CURRENT_VILLAGE}, villageModelListener);
    }

    /**
     * Receives the current village load. The first model is cast to Village and set on
     * VillageStorageWrapper's instance. An empty or null result leaves the wrapper's village as it
     * was.
     */
    private static final TravianLoaderManager.TravianLoaderListener villageModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType loader, List<? extends CacheModel> models) {
            if(models != null && !models.isEmpty()) {
                VillageStorageWrapper.getInstance().setVillage((Village)models.get(0));
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {

        }
    };

    /**
     * Recomputes the state of every building except destroyed ones, using one snapshot of the
     * stored amounts taken before the loop. It posts a single BUILDING_STATE_CHANGED event when
     * any state changed and returns whether one did. With a null list or village nothing is
     * updated and false is returned.
     */
    public static boolean updateBuildingStatesForVillage(Village thisVillage, List<Building> buildings) {

        boolean anyStateChanged = false;

        Resources currentStorage = VillageStorageWrapper.getCurrentStorage(thisVillage);

        if(buildings != null && thisVillage != null){
            for (Building building : buildings) {
                if (building.getBuildingType() == Building.BuildingType.DESTROYED) {
                    continue;
                }

                boolean changed = BuildingModelHelper.updateSingleBuildingState(building, thisVillage, currentStorage);
                // The flag stays true once any building has changed; later buildings that do not
                // change cannot clear it.
                if(changed || anyStateChanged) {
                    anyStateChanged = true;
                }
            }
        }

        if(anyStateChanged) {
            EventBusManager.eventBus.post(new VillageEvent(VillageEvent.types.BUILDING_STATE_CHANGED, null));
        }

        return anyStateChanged;
    }

    /**
     * Resets the state of each building that is not destroyed before recomputing. This makes the
     * update compare against the reset state, so it can report, and post an event for, a state
     * that ends up where it began.
     */
    public static boolean forceBuildingStatesRefreshForVillage(Village thisVillage, List<Building> buildings) {
        if(buildings != null) {
            for(Building building : buildings) {
                if(building.getBuildingType() == Building.BuildingType.DESTROYED) {
                    continue;
                }

                BuildingKt.resetState(building);
            }
        }

        return updateBuildingStatesForVillage(thisVillage, buildings);
    }

    /**
     * Same four-type check as the other overload, with the village's stored amounts from
     * VillageStorageWrapper as the available values.
     */
    @NonNull
    public static Map<Resources.ResourcesType, Boolean> getResourceAvailability(Village thisVillage, Resources costs) {
        Resources currentStorage = VillageStorageWrapper.getCurrentStorage(thisVillage);
        return getResourceAvailability(currentStorage, costs);
    }

    public static boolean doesBuildingExist(Building.BuildingType buildingType) {
        return doesBuildingExist(buildingType, true);
    }

    /**
     * Looks only at the first building of the type in allBuildings. With checkFullyBuild it also
     * needs level 1 or more, so a level 0 placeholder such as the one from addBasicWall counts as
     * absent.
     */
    public static boolean doesBuildingExist(Building.BuildingType buildingType, boolean checkFullyBuild) {
        Building buildings = getBuilding(buildingType);

        if(buildings == null) {
            return false;
        }

        if(checkFullyBuild) {
            return buildings.getLvl() >= 1;
        } else {
            return true;
        }
    }

    /**
     * Outcome of compareSingleResource, describing the second value relative to the first; EQUAL
     * covers any gap under 50.
     */
    public enum ResourceCompareResult {
        GREATER,
        EQUAL,
        SMALLER
    }
}
