/*
 * Converts between the Buildable records of a building list response and the generated Building
 * model. createBuildable makes a Buildable and fills in defaults for everything except building
 * type, upgrade costs, supply usage and upgrade time, so callers only name the fields that differ.
 * toBuilding goes the other way: it copies fields into Building and wraps the collections for
 * next-level costs and times again.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.enums.BuildingCategory
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse
import com.telvinex.traviankingdoms.model.types.IntegerIntegerMapOrIntegerList
import com.telvinex.traviankingdoms.model.types.IntegerResourcesMapOrResourcesList
import com.telvinex.traviankingdoms.util.DynamicVariable

/**
 * Arguments go to the Buildable constructor by position in declaration order, so reordering either
 * parameter list can silently swap same-typed Int fields. Collection defaults are empty lists, and
 * effect and descriptionParam default to null.
 */
fun createBuildable(
    buildingType: Building.BuildingType,
    category: BuildingCategory = BuildingCategory.INFRASTRUCTURE,
    isMaxLvl: Boolean = false,
    locationId: Int = 0,
    lvl: Int = 0,
    lvlMax: Int = 0,
    lvlNext: Int = 0,
    nextUpgradeCosts: IntegerResourcesMapOrResourcesList = IntegerResourcesMapOrResourcesList(emptyList()),
    nextUpgradeTimes: IntegerIntegerMapOrIntegerList = IntegerIntegerMapOrIntegerList(emptyList()),
    requiredBuildings: List<GetBuildingListResponse.Buildings.Buildable.RequiredBuildings> = emptyList(),
    sortOrder: Int = 0,
    upgradeCosts: Resources,
    upgradeSupplyUsage: Int,
    upgradeSupplyUsageSums: IntegerIntegerMapOrIntegerList = IntegerIntegerMapOrIntegerList(emptyList()),
    upgradeTime: Int,
    villageId: Int = 0,
    effect: List<DynamicVariable>? = null,
    descriptionParam: Int? = null
) = GetBuildingListResponse.Buildings.Buildable(
    buildingType, category, isMaxLvl, locationId,
    lvl, lvlMax, lvlNext,
    nextUpgradeCosts, nextUpgradeTimes, requiredBuildings,
    sortOrder, upgradeCosts, upgradeSupplyUsage,
    upgradeSupplyUsageSums, upgradeTime,
    villageId, effect, descriptionParam
)

/**
 * Passes the category's category string, not the enum, and null for the last four Building
 * parameters. nextUpgradeCosts and nextUpgradeTimes go into new wrapper instances, while
 * upgradeSupplyUsageSums is passed as it is.
 */
fun GetBuildingListResponse.Buildings.Buildable.toBuilding() = Building(
    this.buildingType,
    this.villageId,
    this.locationId,
    this.lvl,
    this.lvlNext,
    this.isMaxLvl,
    this.lvlMax,
    this.upgradeCosts,
    nextUpgradeCosts = IntegerResourcesMapOrResourcesList(this.nextUpgradeCosts),
    this.upgradeTime,
    nextUpgradeTimes = IntegerIntegerMapOrIntegerList(this.nextUpgradeTimes),
    this.upgradeSupplyUsage,
    this.upgradeSupplyUsageSums,
    this.category.category,
    this.sortOrder,
    null,
    null,
    null,
    null
)
