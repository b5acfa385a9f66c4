/*
 * Returns the cached Building models of this loader's collection whose type is listed in
 * BuildingTypes.villageBuildingTypes or is NONE, keeping cache order in a new list.
 */
package com.telvinex.traviankingdoms.loader.custom;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.extensions.BuildingTypes;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VillageBuildingLoader extends CacheLoader<Building> {


    public VillageBuildingLoader(String collectionName) {
        super(collectionName);
    }

    @Override
    public List<Building> loadInBackground() {
        List<CacheModel> modeslFor = CacheService.getInstance().getModelsFor(getCollectionName());

        List<Building> returnedBuildings = new ArrayList<>();

        List<Building.BuildingType> types = Arrays.asList(BuildingTypes.villageBuildingTypes);

        // The cast is unchecked, so every cached model in this collection must be a Building, or
        // the loop throws ClassCastException on the first model that is not.
        for (Building b : (List<Building>) (List<?>) modeslFor) {

            // NONE is accepted by its own clause, so buildings of type NONE are kept whether or
            // not villageBuildingTypes lists it, which the resource filter does not do.
            if ( types.contains(b.getBuildingType()) || b.getBuildingType() == Building.BuildingType.NONE) {

                returnedBuildings.add(b);
            }
        }

        return returnedBuildings;
    }
}
