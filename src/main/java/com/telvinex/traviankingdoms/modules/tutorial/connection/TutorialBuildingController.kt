/*
 * Answers the tutorial's building requests locally instead of asking the server. upgrade and
 * buildOrUpgrade edit the cached village and building models directly, while getBuildingList and
 * getRecruitList parse JSON assets bundled with the app. Every method returns a NoOpRequest that
 * already holds its result: Unit after a write, the parsed response after a read, or
 * ListenerMethod.OnErrorResponse when an asset cannot be read. The village must already be cached
 * before any build, and an upgrade needs an existing building at the location.
 */
package com.telvinex.traviankingdoms.modules.tutorial.connection

import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.controllers.BuildingController
import com.telvinex.traviankingdoms.connection.request.ListenerMethod
import com.telvinex.traviankingdoms.connection.request.NoOpRequest
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.cache.CacheCollection
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper
import com.telvinex.traviankingdoms.model.enums.BuildingCategory
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Building.BuildingType
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse
import com.telvinex.traviankingdoms.model.types.IntegerIntegerMapOrIntegerList
import com.telvinex.traviankingdoms.model.types.IntegerResourcesMapOrResourcesList
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.services.CacheService
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class TutorialBuildingController : BuildingController() {

    // Adds a mocked building to the cache and charges its costs to the village
    private fun createBuilding(villageId: Int, locationId: Int, buildingType: BuildingType) {
        // These costs are subtracted from storage now, while upgradeCosts is only stored on the
        // new building, where upgradeBuilding later charges it as the price of the next level.
        val neededResources = Resources().apply {
            put(Resources.ResourcesType.WOOD, 210)
            put(Resources.ResourcesType.CLAY, 140)
            put(Resources.ResourcesType.IRON, 260)
            put(Resources.ResourcesType.CROP, 120)
        }

        val upgradeCosts = Resources().apply {
            put(Resources.ResourcesType.WOOD, 280)
            put(Resources.ResourcesType.CLAY, 185)
            put(Resources.ResourcesType.IRON, 345)
            put(Resources.ResourcesType.CROP, 160)
        }

        val set = listOf(DynamicVariable(111), DynamicVariable(100), DynamicVariable(90), DynamicVariable(81))
        val category = BuildingCategory.MILITARY.category

        // The arguments are positional and must follow the order of Building's primary
        // constructor, and every building made here gets the same fixed model name.
        val building = Building(
            buildingType,
            villageId,
            locationId,
            1,
            2,
            false,
            10,
            upgradeCosts,
            IntegerResourcesMapOrResourcesList(emptyMap()),
            85,
            IntegerIntegerMapOrIntegerList(emptyMap()),
            2,
            IntegerIntegerMapOrIntegerList(emptyList()),
            category,
            19,
            null,
            null,
            set,
            null
        ).apply {
            setModelName("Building:9876")
        }

        // The cached village is not edited in place. A copy with population and supplyBuildings
        // each raised by 4 and storage reduced by neededResources replaces it: 500 wood leaves 290
        // after the 210 charge. The village, its supplyBuildings and its current storage must all
        // be non-null.
        val village = VillageModelHelper.getVillage()!!
        val updatedVillage = village.copy(
            population = village.population + 4,
            supplyBuildings = village.supplyBuildings!! + 4,
            storage = VillageStorageWrapper.getCurrentStorage(village)!!.subtract(neededResources),
        )
        // The copy takes the original village's cacheName as its model name and is stamped with
        // the current time together with its new storage.
        updatedVillage.setModelName(village.cacheName)
        updatedVillage.lastUpdate = TravianDate()
        updatedVillage.save()

        // The village's existing buildings are read under "Collection:Building:<villageId>", for
        // example "Collection:Building:536", and the new one is appended. A fresh collection under
        // the same key is then filled with the whole list and saved, so earlier buildings are kept
        // next to the new one.
        val previousValue = CacheService.getInstance().getModelsFor("Collection:Building:${villageId}")
        previousValue.add(building)

        val cacheCollection = CacheCollection("Collection:Building:${villageId}", Building::class.java)
        cacheCollection.addAll(previousValue)
        cacheCollection.save()
    }

    // Raises the building's level, charges its costs and adds crop production
    private fun upgradeBuilding(locationId: Int) {
        // The lookup uses the location id only, and a building must exist there. The price charged
        // is the upgradeCosts stored on that building, read before the copy below replaces them.
        val existingBuilding = VillageModelHelper.getBuildingByLocationId(locationId.toLong())!!
        val neededResources = existingBuilding.upgradeCosts
        val upgradeCosts = Resources().apply {
            put(Resources.ResourcesType.WOOD, 125)
            put(Resources.ResourcesType.CLAY, 150)
            put(Resources.ResourcesType.IRON, 140)
            put(Resources.ResourcesType.CROP, 0)
        }
        val set = listOf(DynamicVariable(15), DynamicVariable(27), DynamicVariable(45), DynamicVariable(66))

        // The level moves up one step: with lvlNext 2 the copy has lvl 2 and lvlNext 3, and the
        // next upgrade will charge the fixed costs set above.
        val building: Building = existingBuilding.copy(
            lvl = existingBuilding.lvlNext,
            lvlNext = existingBuilding.lvlNext + 1,
            upgradeCosts = upgradeCosts,
            descriptionParam = 30,
            effect = set
        )

        // The copy is saved under the existing building's cache name.
        building.setModelName(existingBuilding.cacheName)
        building.save()

        val village = VillageModelHelper.getVillage()!!
        val availableStorage = VillageStorageWrapper.getCurrentStorage(village)!!.subtract(neededResources)
        // production is the village's own map, so raising crop here also changes the original
        // village before the copy is made: crop 20 becomes 25. The map must already hold a CROP
        // entry.
        val production = village.production!!
        val cropProductionValue = production[Resources.ResourcesType.CROP]!! + 5
        production[Resources.ResourcesType.CROP] = cropProductionValue

        val updatedVillage = village.copy(
            production = production,
            storage = availableStorage,
        )

        updatedVillage.setModelName(village.cacheName)
        updatedVillage.lastUpdate = TravianDate()
        updatedVillage.save()
    }

    /**
     * The cache change happens synchronously, before the request is returned, so it is already in
     * place when the request is handled. The create path needs a non-null buildingType, and the
     * upgrade path picks its building by locationId alone.
     */
    fun buildOrUpgrade(villageId: Int, locationId: Int, buildingType: BuildingType?, isUpdate: Boolean): Request<Unit> {
        if (isUpdate) {
            upgradeBuilding(locationId)
        } else {
            createBuilding(villageId, locationId, buildingType!!)
        }

        return NoOpRequest(Unit::class.java, Unit, false)
    }

    override fun getBuildingList(villageId: Int, locationId: Int): Request<GetBuildingListResponse> {
        val inputString = try {
            // The asset is read into a buffer sized by available() and decoded as UTF-8 before
            // parsing.
            TravianApplication.getInstance()!!.resources.assets.open("tutorial/json/mockup_buildinglist.json")
                .let {
                    val size = it.available()
                    val buffer = ByteArray(size)
                    it.read(buffer)
                    it.close()
                    String(buffer, Charset.forName("UTF-8"))
                }
        } catch (ex:IOException){
            TRLog.e(TutorialBuildingController::class.java, "Failed to create mock building list", ex)
            return NoOpRequest(GetBuildingListResponse::class.java, ListenerMethod.OnErrorResponse, false)
        }
        // The parsed GetBuildingListResponse becomes the request's ready result, and it is the
        // same list whatever villageId and locationId are passed.
        val result =
            DatabaseUtils.getObjectMapper().readValue(inputString, GetBuildingListResponse::class.java)

        return NoOpRequest(GetBuildingListResponse::class.java, result, false)
    }

    override fun getRecruitList(
        villageId: Int,
        locationId: Int
    ): Request<GetRecruitListResponse> {
        val inputString = try {
            var asset: InputStream? = null

            // The player's tribe selects the asset. Only Gauls, Teutons and Romans have one, so
            // for any other tribe asset is still null when it reaches the !! below.
            if(PlayerHelper.getTribe()== TravianConstants.TribeId.GAULS){
                asset = TravianApplication.getInstance()!!.resources.assets.open("tutorial/json/mockup_gaulRecruitlist.json")
            }
            if(PlayerHelper.getTribe()== TravianConstants.TribeId.TEUTONS){
                asset = TravianApplication.getInstance()!!.resources.assets.open("tutorial/json/mockup_teutonsRecruitlist.json")
            }
            if(PlayerHelper.getTribe()== TravianConstants.TribeId.ROMANS){
                asset = TravianApplication.getInstance()!!.resources.assets.open("tutorial/json/mockup_romansRecruitlist.json")
            }

            asset!!.let {
                val size = it.available()
                val buffer = ByteArray(size)
                it.read(buffer)
                it.close()
                String(buffer, Charset.forName("UTF-8"))
            }
        } catch (ex:IOException){
            TRLog.e(TutorialBuildingController::class.java, "Failed to create mock recruit list", ex)
            return NoOpRequest(GetRecruitListResponse::class.java, ListenerMethod.OnErrorResponse, false)
        }
        val result =
            DatabaseUtils.getObjectMapper().readValue(inputString, GetRecruitListResponse::class.java)

        return NoOpRequest(GetRecruitListResponse::class.java, result, false)
    }

    /**
     * Recruiting leaves the cache untouched and returns a completed Unit request at once.
     */
    override fun recruitUnits(
        villageId: Int,
        locationId: Int,
        buildingType: BuildingType,
        units: Map<Int, Int>
    ): Request<Unit> {
        // No changes

        return NoOpRequest(Unit::class.java, Unit, false)
    }

    /**
     * Only a CROP building type counts as an upgrade of the existing slot. Any other type, null
     * included, takes the create path. For example, CROP at location 3 raises that field's level,
     * while a military type creates a new building at location 3.
     */
    override fun upgrade(villageId: Int, locationId: Int, buildingType: BuildingType?): Request<Unit> {
        val isUpdate = buildingType == BuildingType.CROP
        return buildOrUpgrade(villageId, locationId, buildingType, isUpdate)
    }
}
