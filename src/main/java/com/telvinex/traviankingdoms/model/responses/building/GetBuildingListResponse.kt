/*
 * Holds the parsed reply that lists which buildings a city view can and cannot construct. Jackson
 * builds GetBuildingListResponse through its constructor and descends into Buildings, which splits
 * the entries into a buildable list and a notBuildable list. Each entry carries its own list of
 * building prerequisites. Every property is marked WRITE_ONLY, so JSON is only read into these
 * classes, and Jackson leaves these properties out if the objects are serialized again. All types
 * are immutable data classes that implement Serializable.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.enums.BuildingCategory
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerIntegerMapOrIntegerList
import com.telvinex.traviankingdoms.model.types.IntegerResourcesMapOrResourcesList
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * To parse constructable buildings in a cityView
 */
data class GetBuildingListResponse (
	@param:JsonProperty(value = "buildings", access = JsonProperty.Access.WRITE_ONLY) val buildings : Buildings
) : Serializable {

	/**
	 * Both lists are non-null constructor parameters, so a reply that lacks either key makes
	 * construction fail instead of producing an empty list.
	 */
	data class Buildings (
			@param:JsonProperty(value = "buildable", access = JsonProperty.Access.WRITE_ONLY) val buildable : List<Buildable>,
			@param:JsonProperty(value = "notBuildable", access = JsonProperty.Access.WRITE_ONLY) val notBuildable : List<NotBuildable>
	) : Serializable {
		
		data class Buildable @JvmOverloads constructor (
				@param:JsonProperty(value = "buildingType", access = JsonProperty.Access.WRITE_ONLY) val buildingType : Building.BuildingType,
				@param:JsonProperty(value = "category", access = JsonProperty.Access.WRITE_ONLY) val category : BuildingCategory,
				@param:JsonProperty(value = "isMaxLvl", access = JsonProperty.Access.WRITE_ONLY) val isMaxLvl : Boolean,
				@param:JsonProperty(value = "locationId", access = JsonProperty.Access.WRITE_ONLY) val locationId : Int,
				@param:JsonProperty(value = "lvl", access = JsonProperty.Access.WRITE_ONLY) val lvl : Int,
				@param:JsonProperty(value = "lvlMax", access = JsonProperty.Access.WRITE_ONLY) val lvlMax : Int,
				@param:JsonProperty(value = "lvlNext", access = JsonProperty.Access.WRITE_ONLY) val lvlNext : Int,
				@param:JsonProperty(value = "nextUpgradeCosts", access = JsonProperty.Access.WRITE_ONLY) val nextUpgradeCosts : IntegerResourcesMapOrResourcesList,
				@param:JsonProperty(value = "nextUpgradeTimes", access = JsonProperty.Access.WRITE_ONLY) val nextUpgradeTimes : IntegerIntegerMapOrIntegerList,
				@param:JsonProperty(value = "requiredBuildings", access = JsonProperty.Access.WRITE_ONLY) val requiredBuildings : List<RequiredBuildings>,
				@param:JsonProperty(value = "sortOrder", access = JsonProperty.Access.WRITE_ONLY) val sortOrder : Int,
				@param:JsonProperty(value = "upgradeCosts", access = JsonProperty.Access.WRITE_ONLY) val upgradeCosts : Resources,
				@param:JsonProperty(value = "upgradeSupplyUsage", access = JsonProperty.Access.WRITE_ONLY) val upgradeSupplyUsage : Int,
				@param:JsonProperty(value = "upgradeSupplyUsageSums", access = JsonProperty.Access.WRITE_ONLY) val upgradeSupplyUsageSums : IntegerIntegerMapOrIntegerList,
				@param:JsonProperty(value = "upgradeTime", access = JsonProperty.Access.WRITE_ONLY) val upgradeTime : Int,
				@param:JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId : Int,
				@param:JsonProperty(value = "effect", access = JsonProperty.Access.WRITE_ONLY) val effect : List<DynamicVariable>? = null,
				@param:JsonProperty(value = "descriptionParam", access = JsonProperty.Access.WRITE_ONLY) val descriptionParam : Int? = null
		) : Serializable {

			// This type is nested in Buildable and is separate from
			// NotBuildable.RequiredBuildings, even though the fields match, so moving data between
			// them means copying each field. buildingType here is a plain Int rather than
			// Building.BuildingType. valid is stored as sent and is not checked against
			// currentLevel and requiredLevel.
			data class RequiredBuildings (
					@param:JsonProperty(value = "buildingType", access = JsonProperty.Access.WRITE_ONLY) val buildingType : Int,
					@param:JsonProperty(value = "requiredLevel", access = JsonProperty.Access.WRITE_ONLY) val requiredLevel : Int,
					@param:JsonProperty(value = "currentLevel", access = JsonProperty.Access.WRITE_ONLY) val currentLevel : Int,
					@param:JsonProperty(value = "valid", access = JsonProperty.Access.WRITE_ONLY) val valid : Boolean
			) : Serializable
		}

		data class NotBuildable @JvmOverloads constructor (
				@param:JsonProperty(value = "buildingType", access = JsonProperty.Access.WRITE_ONLY) val buildingType : Building.BuildingType,
				@param:JsonProperty(value = "category", access = JsonProperty.Access.WRITE_ONLY) val category : BuildingCategory,
				@param:JsonProperty(value = "error", access = JsonProperty.Access.WRITE_ONLY) val error : String,
				@param:JsonProperty(value = "locationToBuild", access = JsonProperty.Access.WRITE_ONLY) val locationToBuild : Int,
				@param:JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY) val name : String,
				@param:JsonProperty(value = "requiredBuildings", access = JsonProperty.Access.WRITE_ONLY) val requiredBuildings : List<RequiredBuildings>,
				@param:JsonProperty(value = "sortOrder", access = JsonProperty.Access.WRITE_ONLY) val sortOrder : Int,
				@param:JsonProperty(value = "upgradeCosts", access = JsonProperty.Access.WRITE_ONLY) val upgradeCosts : Resources,
				@param:JsonProperty(value = "upgradeSupplyUsage", access = JsonProperty.Access.WRITE_ONLY) val upgradeSupplyUsage : Int,
				@param:JsonProperty(value = "upgradeTime", access = JsonProperty.Access.WRITE_ONLY) val upgradeTime : Int,
				@param:JsonProperty(value = "villageType", access = JsonProperty.Access.WRITE_ONLY) val villageType : Int,
				@param:JsonProperty(value = "descriptionParam", access = JsonProperty.Access.WRITE_ONLY) val descriptionParam : Int? = null
		) : Serializable {

			/**
			 * This has the same four fields as Buildable.RequiredBuildings but is a distinct type,
			 * so the two cannot be used in place of each other.
			 */
			data class RequiredBuildings (
					@param:JsonProperty(value = "buildingType", access = JsonProperty.Access.WRITE_ONLY) val buildingType : Int,
					@param:JsonProperty(value = "requiredLevel", access = JsonProperty.Access.WRITE_ONLY) val requiredLevel : Int,
					@param:JsonProperty(value = "currentLevel", access = JsonProperty.Access.WRITE_ONLY) val currentLevel : Int,
					@param:JsonProperty(value = "valid", access = JsonProperty.Access.WRITE_ONLY) val valid : Boolean
			) : Serializable
		}
	}
}
