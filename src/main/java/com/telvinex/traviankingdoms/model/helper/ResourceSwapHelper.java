/*
 * Decides whether a resource swap can be offered for a village and returns a SwapState naming the
 * first condition that blocks it. Each public check runs the same guards in the same order:
 * vacation, then world wonder village, then null inputs, so a vacationing player always gets
 * PLAYER_ON_VACATION whatever else holds. The default and unit checks then compare the village's
 * current storage with the target and call getStorageSwapState to see whether any single resource
 * exceeds its storage capacity. Gold is checked separately by playerHasEnoughTradingGold and never
 * becomes a SwapState here.
 */
package com.telvinex.traviankingdoms.model.helper;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;

public class ResourceSwapHelper {

	//<editor-fold desc="Enums">
	public enum SwapState {
		SWAP_POSSIBLE,
		NOT_ENOUGH_GOLD,
		NOT_ENOUGH_RESOURCES,
		SWAP_NOT_NEEDED,
		WORLD_WONDER,
		SWAP_NOT_POSSIBLE,
		NOT_ENOUGH_GRANARY_STORAGE,
		NOT_ENOUGH_WAREHOUSE_STORAGE,
		PLAYER_ON_VACATION
	}

	//</editor-fold>

	//<editor-fold desc="Resource Swap Calculations">

	/**
	 * Returns the resource swap state for the resources.
	 * Checks globally if it is possible to swap to the targetBuildingResources.
	 *
	 * @param village The village from which the resources are swapped
	 * @param targetBuildingResources The target resources
	 * @return The swap state
	 */
	public static SwapState getResourceSwapStateDefault(Village village, Resources targetBuildingResources) {

		// Checked before the null guards, so this result wins even when the village or the target
		// is null.
		if (PlayerHelper.isOnVacation()) {
			return SwapState.PLAYER_ON_VACATION;
		}

		// World wonder villages are reported before the null check below, so isWorldWonderVillage
		// can be called with a null village.
		if (isWorldWonderVillage(village)) {
			return SwapState.WORLD_WONDER;
		}

		// If village is null, then swap is not possible
		if (village == null) {
			return SwapState.SWAP_NOT_POSSIBLE;
		}

		// Get current storage of village
		Resources villageStorage = VillageStorageWrapper.getCurrentStorage(village);
		// Capacity is only null-checked here; the per-type comparison against it happens in
		// getStorageSwapState.
		Resources villageStorageCapacity = village.getStorageCapacity();

		// If the village storage or capacity or targetBuildingResources are null, the swap is not possible
		if (villageStorage == null || targetBuildingResources == null || villageStorageCapacity == null) {
			return SwapState.SWAP_NOT_POSSIBLE;
		}

		// Check if swap is possible
		if (targetBuildingResources.lowerThan(villageStorage)) {
			// Current resources are more than or equal to target resources
			// No swap needed
			return SwapState.SWAP_NOT_NEEDED;
		} else {
			// When the target is not already covered, capacity is checked first, so a target that
			// cannot fit into the warehouse or granary is reported as such even if the total stock
			// is also too low.
			SwapState storageSwapState = getStorageSwapState(village, targetBuildingResources);
			if (storageSwapState != null) {
				if (storageSwapState.equals(SwapState.NOT_ENOUGH_GRANARY_STORAGE) || storageSwapState.equals(SwapState.NOT_ENOUGH_WAREHOUSE_STORAGE)) {
					return storageSwapState;
				}
			} else if (villageStorage.getSum() < targetBuildingResources.getSum()) {
				// Current resources are less than target resources
				// Not enough resources to swap
				return SwapState.NOT_ENOUGH_RESOURCES;
			}
		}

		// Reached when storage can hold the target and the total stock is at least the target's
		// sum, e.g. stock sum 900 against target sum 800, even if individual types fall short.
		return SwapState.SWAP_POSSIBLE;
	}

	/**
	 * Returns the resource swap state for swapping resources of the current village at the npc trader.
	 *
	 * @param player Own player
	 * @param village The village from which the resources are swapped
	 * @return The swap state
	 */
	public static SwapState getResourceSwapStateForNPCTrader(Player player, Village village) {

		// The NPC trader check has no storage or amount tests; only vacation, a world wonder
		// village and null inputs can block it.
		if (PlayerHelper.isOnVacation()) {
			return SwapState.PLAYER_ON_VACATION;
		}

		if (isWorldWonderVillage(village)) {
			return SwapState.WORLD_WONDER;
		}

		// If player or village are null, then swap is not possible
		if (player == null || village == null) {
			return SwapState.SWAP_NOT_POSSIBLE;
		}

		return SwapState.SWAP_POSSIBLE;
	}

	/**
	 * Checks if villages contains enough resources for moreThanNumberOfUnits units and the storages are not full
	 *
	 * @param village Village to check for
	 * @param resourcesPerUnit The units resource costs
	 * @param moreThanNumberOfUnits Check for more than this number of units
	 * @return Swap State if not more than moreThanNumberOfUnits can be trained or swap is possible
	 */
	public static SwapState getResourceSwapStateForUnits(Village village, Resources resourcesPerUnit, int moreThanNumberOfUnits) {

		if (PlayerHelper.isOnVacation()) {
			return SwapState.PLAYER_ON_VACATION;
		}

		if (isWorldWonderVillage(village)) {
			return SwapState.WORLD_WONDER;
		}

		// If village or resources per unit are null, then swap is not possible
		if (village == null || resourcesPerUnit == null) {
			return SwapState.SWAP_NOT_POSSIBLE;
		}

		// Get current storage of village
		Resources villageStorage = VillageStorageWrapper.getCurrentStorage(village);
		Resources villageStorageCapacity = village.getStorageCapacity();

		// If the village storage or capacity are null, the swap is not possible
		if (villageStorage == null || villageStorageCapacity == null) {
			return SwapState.SWAP_NOT_POSSIBLE;
		}

		// Check if swap is possible
		if (resourcesPerUnit.lowerThan(villageStorage)) {
			// Current resources are more than or equal to target resources

			int maxUnits = (int) Math.floor(villageStorage.getSum() / resourcesPerUnit.getSum());

			// maxUnits is the whole number of units the total stock pays for, e.g. stock sum 1000
			// and unit sum 300 give 3; with moreThanNumberOfUnits 3 that returns SWAP_NOT_NEEDED,
			// with 2 it falls through to SWAP_POSSIBLE.
			if (maxUnits == 0) {
				return SwapState.NOT_ENOUGH_RESOURCES;
			} else if (maxUnits <= moreThanNumberOfUnits) {
				return SwapState.SWAP_NOT_NEEDED;
			}

		} else {
			// A single unit's cost that is larger than a storage capacity blocks the swap before
			// the unit count is looked at.
			SwapState storageSwapState = getStorageSwapState(village, resourcesPerUnit);
			if (storageSwapState != null) {
				if (storageSwapState.equals(SwapState.NOT_ENOUGH_GRANARY_STORAGE) || storageSwapState.equals(SwapState.NOT_ENOUGH_WAREHOUSE_STORAGE)) {
					return storageSwapState;
				}
			} else {
				// Current resources are less than target resources
				// Not enough resources to swap
				int maxUnits = (int) Math.floor(villageStorage.getSum() / resourcesPerUnit.getSum());

				// Same sum-based count as the covered branch, so a village short of one type but
				// rich in others can still reach SWAP_POSSIBLE.
				if (maxUnits == 0) {
					return SwapState.NOT_ENOUGH_RESOURCES;
				} else if (maxUnits <= moreThanNumberOfUnits) {
					return SwapState.SWAP_NOT_NEEDED;
				}
			}
		}

		return SwapState.SWAP_POSSIBLE;
	}

	/**
	 * Returns wether the village has enough storage capacity for the needed amount of resources
	 * @param village The village to check the storage for
	 * @param neededResources The resources needed
	 * @return Swap State with details about the missing storage, or null if the storage is sufficient
	 */
	private static SwapState getStorageSwapState(Village village, Resources neededResources) {

		// Types are checked in ResourcesType enum order, and the first type whose needed amount
		// exceeds its capacity decides the result; a missing value on either side counts as 0.
		Resources storageCapacity = village.getStorageCapacity();

		for (Resources.ResourcesType type : Resources.ResourcesType.values()) {

			double resourceAmount = neededResources.get(type) != null ? neededResources.get(type).intValue() : 0;
			double resourceCapacity = storageCapacity.get(type) != null ? storageCapacity.get(type).intValue() : 0;

			if (resourceAmount > resourceCapacity) {

				// Crop maps to the granary and every other type to the warehouse, e.g. needing
				// 1200 crop with a capacity of 1000 gives NOT_ENOUGH_GRANARY_STORAGE.
				if (type.equals(Resources.ResourcesType.CROP)) {
					return SwapState.NOT_ENOUGH_GRANARY_STORAGE;
				} else {
					return SwapState.NOT_ENOUGH_WAREHOUSE_STORAGE;
				}
			}
		}

		// null means every type fits, which the callers take as the signal to go on to the amount
		// checks.
		return null;
	}

	//</editor-fold>

	//<editor-fold desc="Utils">

	private static boolean isWorldWonderVillage(Village village) {
		return VillageModelHelper.isVillageWithWorldWonder(village);
	}

	/**
	 * Returns wether the player has enough gold to swap resources to/from the NPCTrader
	 * @param player The player
	 * @return True, if the player has enough gold
	 */
	public static boolean playerHasEnoughTradingGold(Player player) {

		if (player != null && player.getGold() != null) {
			// The NPC trading cost comes from goldConfig and defaults to 0 when unset, so a
			// missing entry lets any player with a known gold value pass.
			int goldValue = TravianConstants.goldConfig
								.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.NPC_TRADING, 0).intValue();
			// Equal gold is enough, e.g. a cost of 3 and a balance of 3 return true.
			return (goldValue <= player.getGold().intValue());
		}
		// A null player or an unknown gold balance always counts as not enough.
		return false;
	}

	//</editor-fold>
}
