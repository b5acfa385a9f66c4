/*
 * Groups building types into fixed arrays. The Building extensions isVillageBuilding and
 * isResourceBuilding test membership against these arrays. @JvmField makes each array a plain
 * static field for Java callers, and since arrays are mutable, a write to one changes the result
 * of every membership test that reads it.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Building

object BuildingTypes {

    /**
     * The four raw-resource field types; isResourceBuilding matches against this array.
     */
    @JvmField
    val resourceTypes = arrayOf(Building.BuildingType.WOOD, Building.BuildingType.CLAY, Building.BuildingType.IRON, Building.BuildingType.CROP)
    /**
     * Types left out of instant finishing in the general case.
     */
    @JvmField
    val ignoreInstantFinishableBuildingTypes = arrayOf(Building.BuildingType.PALACE, Building.BuildingType.RESIDENCE, Building.BuildingType.TREASURY, Building.BuildingType.HIDDEN_TREASURY, Building.BuildingType.WORLD_WONDER)
    /**
     * Holds the five general exclusions plus BAKERY, GRAINMILL and CROP, so crop-related work has
     * a wider exclusion list.
     */
    @JvmField
    val cropIgnoreInstantFinishableBuildingTypes = arrayOf(Building.BuildingType.PALACE, Building.BuildingType.RESIDENCE, Building.BuildingType.TREASURY, Building.BuildingType.HIDDEN_TREASURY, Building.BuildingType.WORLD_WONDER, Building.BuildingType.BAKERY, Building.BuildingType.GRAINMILL, Building.BuildingType.CROP)
    /**
     * Every building type that isVillageBuilding accepts, which also takes in the walls of all
     * four tribes and the big storage variants.
     */
    @JvmField
    val villageBuildingTypes = arrayOf(Building.BuildingType.SAWMILL, Building.BuildingType.BRICKYARD, Building.BuildingType.IRONFOUNDRY, Building.BuildingType.GRAINMILL, Building.BuildingType.BAKERY, Building.BuildingType.STORAGE, Building.BuildingType.GRANARY, Building.BuildingType.SMITHY, Building.BuildingType.TOURNAMENT_SQUARE, Building.BuildingType.MAIN_BUILDING, Building.BuildingType.RALLYPOINT, Building.BuildingType.MARKETPLACE, Building.BuildingType.EMBASSY, Building.BuildingType.BARRACKS, Building.BuildingType.STABLE, Building.BuildingType.WORKSHOP, Building.BuildingType.ACADEMY, Building.BuildingType.HIDEOUT, Building.BuildingType.TOWN_HALL, Building.BuildingType.RESIDENCE, Building.BuildingType.PALACE, Building.BuildingType.TREASURY, Building.BuildingType.HIDDEN_TREASURY, Building.BuildingType.TRADE_OFFICE, Building.BuildingType.BIG_BARRACKS, Building.BuildingType.BIG_STABLE, Building.BuildingType.WALL_ROMANS, Building.BuildingType.WALL_TEUTONS, Building.BuildingType.WALL_GAULS, Building.BuildingType.WALL_NATARS, Building.BuildingType.STONE_MASON, Building.BuildingType.BREWERY, Building.BuildingType.TEAHOUSE, Building.BuildingType.TRAPPER, Building.BuildingType.BIG_STORAGE, Building.BuildingType.BIG_GRANARY, Building.BuildingType.WORLD_WONDER, Building.BuildingType.DRINKING_TROUGH, Building.BuildingType.MOAT, Building.BuildingType.HEALING_TENT)
}
