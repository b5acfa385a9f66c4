/*
 * Goes through the Building models cached under this loader's collection name and keeps those
 * whose type is listed in BuildingTypes.resourceTypes. The kept models are returned in cache order
 * in a new list.
 */
package com.telvinex.traviankingdoms.loader.custom;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.extensions.BuildingTypes;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourceBuildingLoader extends CacheLoader<Building> {


    public ResourceBuildingLoader(String collectionName) {
        super(collectionName);
    }

    @Override
    public List<Building> loadInBackground() {
        List<CacheModel> modeslFor = CacheService.getInstance().getModelsFor(getCollectionName());

        List<Building> returnedBuildings = new ArrayList<>();

        List<Building.BuildingType> types = Arrays.asList(BuildingTypes.resourceTypes);

        // The double cast is unchecked, so every model in the collection must be a Building; any
        // other model type throws ClassCastException when the loop assigns it to b.
        for (Building b : (List<Building>) (List<?>) modeslFor) {

            // List.contains compares with equals, which for enum constants is identity, so a type
            // matches only if it is literally one of the listed constants.
            if ( types.contains(b.getBuildingType())) {

                returnedBuildings.add(b);
            }
        }


        return returnedBuildings;
    }
}
