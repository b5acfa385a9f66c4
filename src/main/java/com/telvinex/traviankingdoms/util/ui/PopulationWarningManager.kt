/*
 * Converters from generated game models to UI models, an estimate of a new village's population, a
 * building lookup by level, and TravianApplication entry points that pass population warnings to
 * the playground activity's manager. When there is no playground activity or manager, the entry
 * points do nothing and the action is not run.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.gen.Troops

internal fun buildingQueueToModel(buildingQueue: BuildingQueue): BuildingQueueModel {
	val entries =
			buildingQueue.queues?.get(BuildingQueue.BuildingQueueType.MASTER_BUILDER)?.map {
				BuildingQueueModel.BuildingQueueModelEntry(it.locationId)
			} ?: emptyList()
	return BuildingQueueModel(entries)
}

internal fun buildingToModel(building: Building): BuildingModel {
	return BuildingModel(building.buildingType, building.locationId, building.lvl, building.lvlNext)
}

internal fun calculateNewVillagePopulation(resourceDistribution: Int): Int {
	// Starts from the main building's supply, or 0 if it is not configured, then adds each
	// resource building's supply times its field count.
	var population = TravianConstants.buildingConfig.buildings[Building.BuildingType.MAIN_BUILDING.type]?.supply ?: 0
	// Each digit of the distribution is the field count of wood, clay and iron in that order
	val resourcePopulation = resourceDistribution.toString().chunked(1).map(String::toInt)
	listOf(
			Building.BuildingType.WOOD,
			Building.BuildingType.CLAY,
			Building.BuildingType.IRON
	).forEach {
		// The digit list is indexed by building type minus one; for distribution 435 the digits
		// are [4, 3, 5], and a type 2 building reads index 1, which is 3. A type larger than the
		// number of digits throws IndexOutOfBoundsException.
		population += (TravianConstants.buildingConfig.buildings[it.type]?.supply
				?: 0) * resourcePopulation[it.type - 1]
	}
	return population
}

internal fun List<Building>.getBuildingByTypeAndLevel(buildingType: Building.BuildingType, minLevel: Int, maxLevel: Int): Building? {
	var building: Building? = null
	// minLevel is inclusive and maxLevel exclusive, and levels of 100 or more never match. Among
	// matches the lowest level wins, and the strict comparison keeps the first one found on ties;
	// for levels 5, 3, 3 in range 1 to 10, the first level-3 building is returned.
	var currentLevel = 100
	forEach {
		if (it.buildingType == buildingType && it.lvl >= minLevel && it.lvl < maxLevel && it.lvl < currentLevel) {
			building = it
			currentLevel = it.lvl
		}
	}
	return building
}

fun TravianApplication.showPopulationWarningIfNecessary(quest: Quest, action: () -> Unit) {
	playgroundActivity?.populationWarningManager?.showWarningForQuestIfNecessary(quest, action)
}

internal fun Player.toPlayerModel(): PlayerModel {
	return PlayerModel(population, hasNoobProtection, villages)
}

internal fun troopsToModel(troops: Troops): TroopsModel? {
	// Null when the troops have no movement, so the troops loader can receive null models.
	return troops.movement?.let { movement ->
		TroopsModel(movement.movementType, movement.villageIdTarget)
	}
}

fun TravianApplication.showPopulationWarningIfNecessary(mapDetails: MapDetails, action: () -> Unit) {
	playgroundActivity?.populationWarningManager?.showWarningForSettlersIfNecessary(mapDetails, action)
}

fun TravianApplication.showPopulationWarningIfNecessary(additionalPopulation: Int, action: () -> Unit) {
	playgroundActivity?.populationWarningManager?.showWarningIfNecessary(additionalPopulation, action)
}
