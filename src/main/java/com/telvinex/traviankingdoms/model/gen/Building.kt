/*
 * Holds one building as it is read from JSON, and can be cached and serialized through CacheModel
 * and Serializable. Each constructor parameter is bound to the JSON field of the same name. Each
 * one is marked WRITE_ONLY, so Jackson reads it in but leaves it out when it writes this object
 * back out. The nested BuildingType enum turns the numeric buildingType field into a named
 * constant and back. The two mutable properties in the class body are set after construction
 * rather than read through the constructor.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class Building @JvmOverloads constructor(
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "buildingType", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val buildingType: com.telvinex.traviankingdoms.model.gen.Building.BuildingType,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "villageId", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val villageId: Int,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "locationId", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val locationId: Int,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "lvl", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val lvl: Int,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "lvlNext", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val lvlNext: Int,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "isMaxLvl", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val isMaxLvl: Boolean,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "lvlMax", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val lvlMax: Int?,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "upgradeCosts", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val upgradeCosts: com.telvinex.traviankingdoms.model.gen.Resources,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "nextUpgradeCosts", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val nextUpgradeCosts: com.telvinex.traviankingdoms.model.types.IntegerResourcesMapOrResourcesList,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "upgradeTime", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val upgradeTime: Int,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "nextUpgradeTimes", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val nextUpgradeTimes: com.telvinex.traviankingdoms.model.types.IntegerIntegerMapOrIntegerList,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "upgradeSupplyUsage", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val upgradeSupplyUsage: Int?,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "upgradeSupplyUsageSums", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val upgradeSupplyUsageSums: com.telvinex.traviankingdoms.model.types.IntegerIntegerMapOrIntegerList,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "category", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val category: Int?,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "sortOrder", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val sortOrder: Int?,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "rubble", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val rubble: com.telvinex.traviankingdoms.model.gen.Resources? = null,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "rubbleDismantleTime", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val rubbleDismantleTime: com.telvinex.traviankingdoms.util.TravianDate? = null,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "effect", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val effect: List<com.telvinex.traviankingdoms.util.DynamicVariable>? = null,
        @param:com.fasterxml.jackson.annotation.JsonProperty(value = "descriptionParam", access = com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY) val descriptionParam: Int? = null
): CacheModel(), Serializable {

    // @JsonValue makes Jackson write each constant as its type number. fromValue does the reverse
    // when reading. The numbers are not contiguous: 12 and 37 have no constant, so reading either
    // one fails in fromValue.
    enum class BuildingType constructor(@JsonValue val type: Int) {
        DESTROYED_AND_BLOCKED(-2),
        DESTROYED(-1),
        NONE(0),
        /**
         * EMPTY shares the value 0 with NONE. fromValue returns the first match in declaration
         * order, so reading 0 always yields NONE and never EMPTY. Both constants still write out
         * as 0, so EMPTY cannot survive a write and read back as itself.
         */
        EMPTY(0),
        WOOD(1),
        CLAY(2),
        IRON(3),
        CROP(4),
        SAWMILL(5),
        BRICKYARD(6),
        IRONFOUNDRY(7),
        GRAINMILL(8),
        BAKERY(9),
        STORAGE(10),
        GRANARY(11),
        SMITHY(13),
        TOURNAMENT_SQUARE(14),
        MAIN_BUILDING(15),
        RALLYPOINT(16),
        MARKETPLACE(17),
        EMBASSY(18),
        BARRACKS(19),
        STABLE(20),
        WORKSHOP(21),
        ACADEMY(22),
        HIDEOUT(23),
        TOWN_HALL(24),
        RESIDENCE(25),
        PALACE(26),
        TREASURY(27),
        TRADE_OFFICE(28),
        BIG_BARRACKS(29),
        BIG_STABLE(30),
        WALL_ROMANS(31),
        WALL_TEUTONS(32),
        WALL_GAULS(33),
        STONE_MASON(34),
        BREWERY(35),
        TRAPPER(36),
        BIG_STORAGE(38),
        BIG_GRANARY(39),
        WORLD_WONDER(40),
        DRINKING_TROUGH(41),
        MOAT(42),
        WALL_NATARS(43),
        TEAHOUSE(44),
        HIDDEN_TREASURY(45),
        HEALING_TENT(46),
        RANDOM_RESOURCE(97),
        RANDOM_VILLAGE(98),
        RANDOM_TARGET(99);
        companion object {
            @JvmStatic
            @com.fasterxml.jackson.annotation.JsonCreator(mode = com.fasterxml.jackson.annotation.JsonCreator.Mode.DELEGATING)
            fun fromValue(type: Int): com.telvinex.traviankingdoms.model.gen.Building.BuildingType {
                // This is a linear scan of values(), which allocates a fresh array on each call.
                // For example, fromValue(15) walks the constants until MAIN_BUILDING matches.
                // fromValue(12) finds nothing and throws IllegalArgumentException, which fails
                // deserialization of the whole Building.
                return com.telvinex.traviankingdoms.model.gen.Building.BuildingType.values().find { it.type == type }
                        ?: throw IllegalArgumentException("$type is not a valid value of BuildingType")
            }
        }
    }

    // This is not a constructor parameter, so Jackson does not fill it through the constructor and
    // it starts at 0. It also takes no part in equality or copy(); a copy gets 0 again rather than
    // the source's value.
    var state: Int = 0

    // The requirements BuildingBuildingList parses for a buildable building; like state, declared
    // outside the constructor.
    var requiredBuildings: List<com.telvinex.traviankingdoms.model.responses.BuildingBuildingList.RequiredBuilding>? = null

}
