/*
 * Derives a bitmask of BuildingState flags for each building and turns it into UI badges and
 * build, upgrade and master-builder requests. updateSingleBuildingState rebuilds the mask from
 * current storage, crop production and the shared queue state in QueueHelper, then stores it on
 * the building. The other checks, such as canUpgradeDirectly, getBadgeType and canDismantle, only
 * read those stored flags, so they reflect the queues and storage as of the last update. The
 * request methods choose between a direct build or upgrade and a master-builder order from the
 * same flags and send the request asynchronously.
 */
package com.telvinex.traviankingdoms.model.helper;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.enums.BuildingState;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.extensions.BuildingTypes;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.gen.Voucher;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.LevelRing;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class BuildingModelHelper {

	/**
	 * Retry upgrading a building if we couldn't directly.
	 *
	 * @param building Building that couldn't be upgraded.
	 */
	static void retryWithMasterBuilder(final Building building, boolean mbInstantUpgrade) {
		// Goes through scheduleWithMasterBuilder, so nothing is sent when the master builder queue
		// is already full.
		BuildingModelHelper.scheduleWithMasterBuilder(building, mbInstantUpgrade);
	}

	/**
	 * Build an empty location or a rubble.
	 *
	 * @param building The building.
	 * @param villageID Village id
	 * @param location Location id
	 */
	public static void buildBuilding(final Building building, final int villageID, final int location) {
		if (null != building) {
			// Builds directly only with enough resources and a free queue; otherwise it falls back
			// to a non-instant master-builder order, and sends nothing when that queue is full
			// too.
			if (canUpgradeDirectly(building)) {
				TravianController.getBuildingController().
						build(villageID, location, building.getBuildingType()).
						executeAsync(null);
			} else if (!BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL)) {
				TravianController.getBuildingController().
						useMasterBuilder(building.getVillageId(),
								building.getLocationId(),
								building.getBuildingType(),
								false,
								1).
						executeAsync(null);
			}
		}
	}

	/**
	 * Returns the gold cost of finishing now, 0 when free, or -1 when a finish-now voucher can be
	 * used instead of gold.
	 */
	public static int calculateFinishNowCosts(final long finishTs, final Voucher vouchers, final TravianConstants.PremiumFeatureConfiguration.PremiumFeatureData config) {
		final long now = new Date().getTime();
		// Whole seconds left, truncated toward zero; an end time already in the past gives a
		// negative value, which lands in the free tier.
		final long remainingInSecs = (finishTs - now) / 1000;

		//initialize with price
		int costs = config.price;

		//set to reduced price
		if (remainingInSecs < config.timeReduced) {
			costs = config.priceReduced;
		}

		//set to free
		if (remainingInSecs < config.timeFree) {
			// The tiers are checked in rising order of discount, so a later match overrides an
			// earlier one: with 90 seconds left, timeReduced 300 and timeFree 60, the cost is
			// priceReduced; with 30 seconds left it is 0.
			costs = 0;
		}

		//if player can use vouchers and this one costs gold set to -1
		if (costs > 0 && vouchers != null && vouchers.getHasVouchers().getFinishNow()) {
			// Free results stay 0 even when vouchers exist, because the voucher sentinel only
			// replaces a positive price.
			costs = -1;
		}

		return costs;
	}

	/**
	 * Whether we can dismantle the {@param building} or not.
	 *
	 * @param building The building to be evaluated.
	 * @return True, if its level-ring badge is {@link LevelRing.BadgeType#DISMANTLEABLE}.
	 */
	public static boolean canDismantle(final Building building) {
		return building != null && getBadgeType(building) == LevelRing.BadgeType.DISMANTLEABLE;
	}

	public static boolean canUpgradeDirectly(Building building) {
		// Reads flags set by updateSingleBuildingState, so it is only as current as the last state
		// update.
		return building != null
				&& BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES)
				&& !BuildingKt.hasState(building, BuildingState.QUEUE_FULL);
	}

	/**
	 * Gets the proper badge type for {@param building}, which is used in the back-badge of level ring.
	 *
	 * @param building the building to be evaluated.
	 * @return Badge type of {@param building}.
	 */
	public static LevelRing.BadgeType getBadgeType(final Building building) {
		// A null building, or one that matches no branch, keeps NOT_BUILDABLE.
		LevelRing.BadgeType badgeType = LevelRing.BadgeType.NOT_BUILDABLE;

		if (null != building) {
			// Branch order is the priority: a running destruction beats max level, which beats
			// rubble, which beats the resource checks.
			if (BuildingKt.hasState(building, BuildingState.DESTRUCTION_IN_PROGRESS)) {
				// While a destruction runs, rubble cannot be dismantled again, and any other
				// building shows the destroy badge.
				badgeType = isRubble(building) ? LevelRing.BadgeType.NOT_DISMANTLEABLE : LevelRing.BadgeType.DESTROY;
			} else if (BuildingKt.hasState(building, BuildingState.MAX_LEVEL)) {
				badgeType = LevelRing.BadgeType.MAX_LEVEL;
			} else if (BuildingKt.hasState(building, BuildingState.UPGRADE_TO_MAX_LEVEL)) {
				badgeType = LevelRing.BadgeType.NOT_BUILDABLE;
			} else if (BuildingKt.hasState(building, BuildingState.RUBBLE)) {
				// Rubble can be dismantled only while the destruction queue is empty.
				badgeType = QueueHelper.isDestructionQueueEmpty() ? LevelRing.BadgeType.DISMANTLEABLE : LevelRing.BadgeType.NOT_DISMANTLEABLE;
			} else if (building.getLvlMax() == null || building.getLvlNext() > building.getLvlMax() || BuildingKt.hasState(building, BuildingState.NOT_ENOUGH_STORAGE_CAPACITY)) {
				badgeType = LevelRing.BadgeType.NOT_BUILDABLE;
			} else if (!BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES) || BuildingKt.hasState(building, BuildingState.NOT_ENOUGH_RESOURCES_NOW)) {
				badgeType = BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES_WITH_EXCHANGE) ?
						LevelRing.BadgeType.BUILDABLE_LATER :
						BuildingKt.hasState(building, BuildingState.QUEUE_FULL)
								&& BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL) ?
								LevelRing.BadgeType.BUILDABLE_LATER :
								LevelRing.BadgeType.BUILDABLE_LATER;
			} else if (BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES)) {
				// Enough resources gives BUILDABLE_NOW unless both the normal queue and the master
				// builder queue are full.
				badgeType = BuildingKt.hasState(building, BuildingState.QUEUE_FULL)
						&& BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL) ?
						LevelRing.BadgeType.BUILDABLE_LATER :
						LevelRing.BadgeType.BUILDABLE_NOW;
			}
		}

		return badgeType;
	}

	/**
	 * Returns the first entry of the queue this building would use, or null when none has an
	 * entry.
	 */
	public static BuildingQueue.Queues getFirstBuildingQueueEntry(final Building building) {
		BuildingQueue.Queues queue = null;
		// Romans have separate village and resource queues, each backed by the combined queue; a
		// building that is neither kind gets null.
		if (PlayerHelper.getTribe().equals(TravianConstants.TribeId.ROMANS)) {
			if (BuildingKt.isVillageBuilding(building)) {
				queue = QueueHelper.getFirstQueueEntry(BuildingQueue.BuildingQueueType.VILLAGE);
				if (queue == null) {
					queue = QueueHelper.getFirstQueueEntry(BuildingQueue.BuildingQueueType.VILLAGE_AND_RESOURCES);
				}
			} else if (BuildingKt.isResourceBuilding(building)) {
				queue = QueueHelper.getFirstQueueEntry(BuildingQueue.BuildingQueueType.RESOURCES);
				if (queue == null) {
					queue = QueueHelper.getFirstQueueEntry(BuildingQueue.BuildingQueueType.VILLAGE_AND_RESOURCES);
				}
			}
		} else {
			// Other tribes try the village queue first, then resources, then the combined queue.
			queue = QueueHelper.getFirstQueueEntry(BuildingQueue.BuildingQueueType.VILLAGE);
			if (queue == null) {
				queue = QueueHelper.getFirstQueueEntry(BuildingQueue.BuildingQueueType.RESOURCES);
			}
			if (queue == null) {
				queue = QueueHelper.getFirstQueueEntry(BuildingQueue.BuildingQueueType.VILLAGE_AND_RESOURCES);
			}
		}
		return queue;
	}

	/**
	 * Gets the total needed supply for the queue of the selected {@param building}.
	 *
	 * @param buildingType The selected building.
	 * @param level        Target level.
	 * @return The sum of all supply needed for the targetted level.
	 */
	private static int getTotalCropUsage(@NonNull final Building.BuildingType buildingType, int level) {
		final TravianConstants.BuildingConfiguration.BuildingData configBuilding = TravianConstants.buildingConfig.buildings.get(buildingType.getType());
		// Level 0, or a type with no configuration entry, needs no supply.
		if (level == 0 || configBuilding == null) {
			return 0;
		}

		int totalSupply = configBuilding.supply;
		// The first level costs the full base supply, and each further level j adds round(supply/2
		// + j*0.1). For supply 4 and level 3 that is 4 + round(2.1) + round(2.2) = 4 + 2 + 2 = 8.
		for (int j = 1; j < level; j++) {
			totalSupply += Math.round(((float) configBuilding.supply / 2) + ((float) j * 0.1));
		}

		return totalSupply;
	}

	/**
	 * Gets the upgrading supply usage sums of a building starting by the given {@param levelStart}.
	 * The building type {@param buildingType} is used for specifing a building
	 *
	 * @param buildingType The building to be used.
	 * @param levelStart   The starting level for upgrading.
	 * @return Upgrading suppy sums. "levelStart"+i => value
	 */
	public static Map<Integer, Integer> getUpgradeSupplyUsageSums(@NonNull final Building.BuildingType buildingType, int levelStart) {
		/**
		 * Maps upgrading levelStart to supply-sum.
		 */
		final Map<Integer, Integer> valueMap = new HashMap<>(7);
		// Seven entries, from levelStart through levelStart + 6, each holding the total supply for
		// reaching that level from zero.
		for (int i = levelStart; i <= levelStart + 6; i++) {
			valueMap.put(i, getTotalCropUsage(buildingType, i));
		}
		return valueMap;
	}

	public static boolean isInstantlyFinishable(final Building.BuildingType buildingType) {

		// The crop-ignore special rule switches which exclusion list applies.
		final List<Building.BuildingType> buildingTypes =
				TravianConstants.specialRuleConfig.isCropDietActive() ?
				Arrays.asList(BuildingTypes.cropIgnoreInstantFinishableBuildingTypes) :
				Arrays.asList(BuildingTypes.ignoreInstantFinishableBuildingTypes);

	    // A type is instantly finishable unless the active list contains it.
	    return !buildingTypes.contains(buildingType);
    }

	public static boolean isMoat(final Building building) {
		return null != building && building.getBuildingType() == Building.BuildingType.MOAT;
	}

	public static boolean isRubble(final Building building) {
		// Rubble means rubble data is present at level 0 and no upgrade is running on that spot.
		return null != building && building.getRubble() != null && building.getLvl() == 0 && !BuildingKt.hasState(building, BuildingState.UPDATE_IN_PROGRESS);
	}

	public static boolean isUnderConstruction(final Building building) {
		boolean isUnderConstruction = false;
		// Only level-0 buildings are checked against the queues; any higher level returns false.
		if (building.getLvl() == 0) {
			if (QueueHelper.getCurrentBuildQueue() != null && QueueHelper.getCurrentBuildQueue().getQueues() != null) {
				// Looks in the village, resources and master builder queues, stopping at the first
				// one that contains the building.
				List<BuildingQueue.Queues> buildingQueue = QueueHelper.getCurrentBuildQueue().getQueues().get(BuildingQueue.BuildingQueueType.VILLAGE);
				List<BuildingQueue.Queues> resourceQueue = QueueHelper.getCurrentBuildQueue().getQueues().get(BuildingQueue.BuildingQueueType.RESOURCES);
				List<BuildingQueue.Queues> masterQueue = QueueHelper.getCurrentBuildQueue().getQueues().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER);
				isUnderConstruction = QueueHelper.isBuildingInQueue(building, buildingQueue);
				if (!isUnderConstruction) {
					isUnderConstruction = QueueHelper.isBuildingInQueue(building, resourceQueue);
				}
				if (!isUnderConstruction) {
					isUnderConstruction = QueueHelper.isBuildingInQueue(building, masterQueue);
				}
			}
		}

		return isUnderConstruction;
	}

	public static boolean isUnderDestruction(final Building building) {
		boolean boolInQueue = false;
		// Without a loaded build queue, the building counts as not under destruction.
		if (QueueHelper.getCurrentBuildQueue() != null && QueueHelper.getCurrentBuildQueue().getQueues() != null) {
			List<BuildingQueue.Queues> queuesList = QueueHelper.getCurrentBuildQueue().getQueues().get(BuildingQueue.BuildingQueueType.DESTRUCTION);
			boolInQueue = QueueHelper.isBuildingInQueue(building, queuesList);
		}
		return boolInQueue;
	}

	public static boolean isUsable(final Building building) {
		// Level 0 counts as usable only when the next level is at most 1; for example, level 0
		// with next level 2 is not usable.
		return building.getLvl() != 0 || building.getLvlNext() <= 1;
	}

	public static boolean isWall(final Building building) {
		return null != building && (building.getBuildingType() == Building.BuildingType.WALL_NATARS
				|| building.getBuildingType() == Building.BuildingType.WALL_GAULS
				|| building.getBuildingType() == Building.BuildingType.WALL_ROMANS
				|| building.getBuildingType() == Building.BuildingType.WALL_TEUTONS);
	}

	/**
	 * For debugging purposes.
	 * @param building the building to be printed.
	 */
	public static void printBuildingState(final Building building){
		//print all states of the current building
		TRLog.i(Building.class, String.valueOf(building.getBuildingType()) + " states: ");
		for (BuildingState s :
			 BuildingState.values()) {
			// A flag is present when all of its bits are set in the building's state mask.
			if ((building.getState() & s.getValue()) == s.getValue()) {
				TRLog.i(Building.class, "\tbuilding has state " + String.valueOf(s));
			}
		}
	}

	/**
	 * Schedules {@param building} for master builders.
	 * @param building Matching building to be scheduled.
	 * @param mbInstantUpgrade Whether to instant upgrade or not.
	 */
	private static void scheduleWithMasterBuilder(final Building building, boolean mbInstantUpgrade) {
		//if the master builder queue is not full
		if (null != building && !BuildingKt.hasState(building, BuildingState.MASTER_BUILDER_QUEUE_FULL)) {
			// The instant flag is passed through unchanged; the order is skipped while the master
			// builder queue is full.
			TravianController.getBuildingController().
					useMasterBuilder(building.getVillageId(),
							building.getLocationId(),
							building.getBuildingType(),
							mbInstantUpgrade,
							1).
					executeAsync(null);
		}

	}

	/**
	 * Whether the {@param b}'s state was updated or not.
	 *
	 * @param b        The building to be evaluated.
	 * @param village  The matched village.
	 * @return True, if state was updated.
	 */
	public static boolean updateSingleBuildingState(final Building b, final Village village) {
		// Uses the village's current storage from VillageStorageWrapper.
		return updateSingleBuildingState(b, village, VillageStorageWrapper.getCurrentStorage(village));
	}

	/**
	 * Whether the {@param b}'s state was updated or not.
	 *
	 * @param b              The building to be evaluated.
	 * @param village        The matched village.
	 * @param currentStorage How much resources are in the storage.
	 * @return True, if state was updated.
	 */
	public static boolean updateSingleBuildingState(final Building b, final Village village, final Resources currentStorage) {
		boolean stateWasUpdated = false;
		// With a missing village, building or storage, the state is left untouched and false is
		// returned.
		if (village != null && b != null && currentStorage != null) {
			// The mask is rebuilt from zero each time; NOT_BUILD_YET is the only flag carried over
			// from the old state.
			int state = BuildingKt.hasState(b, BuildingState.NOT_BUILD_YET) ? BuildingState.NOT_BUILD_YET.getValue() : 0;

			// Destroyed, empty and none slots get no level, resource or queue flags, only the
			// progress and destruction flags below.
			if (b.getBuildingType() != Building.BuildingType.DESTROYED &&
					b.getBuildingType() != Building.BuildingType.NONE &&
					b.getBuildingType() != Building.BuildingType.EMPTY) {
				if (b.isMaxLvl() && b.getLvl() >= b.getLvlMax()) {
					state |= BuildingState.MAX_LEVEL.getValue();
				}

				if (b.getLvlMax() != null && b.getLvlNext() <= b.getLvlMax()) {
					if (b.getUpgradeCosts() != null && village.getStorageCapacity() != null) {
						// When the costs are not lowerThan the current storage, the building can
						// still be marked as affordable through exchange. That needs the cost
						// total to be no more than the storage total and the costs to be lowerThan
						// the capacity; for example, costs summing to 400 with 600 stored qualify.
						if (b.getUpgradeCosts().lowerThan(currentStorage)) {
							state |= BuildingState.ENOUGH_RESOURCES.getValue();
						} else {
							state |= BuildingState.NOT_ENOUGH_RESOURCES_NOW.getValue();

							if (b.getUpgradeCosts().getSum() <= currentStorage.getSum() && b.getUpgradeCosts().lowerThan(village.getStorageCapacity())) {
								state |= BuildingState.ENOUGH_RESOURCES_WITH_EXCHANGE.getValue();
							}

							// Costs that are not lowerThan the capacity can never be paid from
							// this storage, which getBadgeType shows as NOT_BUILDABLE.
							if (!b.getUpgradeCosts().lowerThan(village.getStorageCapacity())) {
								state |= BuildingState.NOT_ENOUGH_STORAGE_CAPACITY.getValue();
							}
						}
					}

					if (isRubble(b)) {
						state |= BuildingState.RUBBLE.getValue();
					}

					// Production is truncated to an int, and a missing value counts as 0, so zero
					// production is flagged the same way as negative production.
					final double cropProduction = village.getProduction() != null && village.getProduction().get(Resources.ResourcesType.CROP) != null ? village.getProduction().get(Resources.ResourcesType.CROP).intValue() : 0;
					if (cropProduction <= 0) {
						state |= BuildingState.CROP_PRODUCTION_NEGATIVE.getValue();
					}

					// QUEUE_FULL is set together with the queue-specific flag; QUEUE_EMPTY also
					// needs the combined village-and-resources queue to be empty.
					if (BuildingKt.isVillageBuilding(b) && QueueHelper.isBuildingQueueFull(b, BuildingQueue.BuildingQueueType.VILLAGE)) {
						state |= BuildingState.QUEUE_FULL.getValue() | BuildingState.VILLAGE_QUEUE_FULL.getValue();
					} else if (BuildingKt.isVillageBuilding(b) && QueueHelper.isVillageQueueEmpty() && QueueHelper.isVillageAndResourcesQueueEmpty()) {
						state |= BuildingState.QUEUE_EMPTY.getValue();
					}

					if (BuildingKt.isResourceBuilding(b) && QueueHelper.isBuildingQueueFull(b, BuildingQueue.BuildingQueueType.RESOURCES)) {
						state |= BuildingState.QUEUE_FULL.getValue() | BuildingState.RESOURCES_QUEUE_FULL.getValue();
					} else if (BuildingKt.isResourceBuilding(b) && QueueHelper.isResourcesQueueEmpty() && QueueHelper.isVillageAndResourcesQueueEmpty()) {
						state |= BuildingState.QUEUE_EMPTY.getValue();
					}

					// Checked for every building type that passes the level test, not only village
					// or resource buildings.
					if (QueueHelper.isBuildingQueueFull(b, BuildingQueue.BuildingQueueType.MASTER_BUILDER)) {
						state |= BuildingState.MASTER_BUILDER_QUEUE_FULL.getValue();
					}

					// Set when the queued upgrades already reach the maximum level, which makes
					// getBadgeType show NOT_BUILDABLE.
					if (BuildingKt.isVillageBuilding(b) && QueueHelper.getCurrentMaxUpgradeLevelForBuilding(b) >= b.getLvlMax()) {
						state |= BuildingState.UPGRADE_TO_MAX_LEVEL.getValue();
					}
				}
			}

			final BuildingQueue.Queues queueItemForBuilding = QueueHelper.getBuildingQueueItemForBuilding(b);
			if (queueItemForBuilding != null) {
				// A queue entry marks an upgrade in progress, or a scheduled master-builder order
				// when it sits in the master builder queue.
				state |= queueItemForBuilding.getQueueType() != BuildingQueue.BuildingQueueType.MASTER_BUILDER ? BuildingState.UPDATE_IN_PROGRESS.getValue() :
						BuildingState.MASTER_BUILDER_SCHEDULED.getValue();
			}

			if (isUnderDestruction(b)) {
				state |= BuildingState.DESTRUCTION_IN_PROGRESS.getValue();
			}

			// The return value compares the rebuilt mask with the stored one before overwriting
			// it.
			if (state != b.getState()) {
				stateWasUpdated = true;
			}
			b.setState(state);
		}

		return stateWasUpdated;
	}

	/**
	 * Upgrade selected {@param v}.
	 * Builds it if it is not built yet, upgrades it directly if possible,
	 * otherwise schedules it with the master builder.
	 *
	 * @param v The building to be upgraded
	 */
	public static void upgradeBuilding(final Building v) {
		if (v != null) {
			// Unbuilt slots go through buildBuilding instead of upgrade.
			if (BuildingKt.hasState(v, BuildingState.NOT_BUILD_YET)) {
				BuildingModelHelper.buildBuilding(v, v.getVillageId(), v.getLocationId());
			} else if (canUpgradeDirectly(v) || canDismantle(v)) {
				// If the direct upgrade fails, it is retried as an instant master-builder order.
				TravianController.getBuildingController().
						upgrade(v.getVillageId(), v.getLocationId(), v.getBuildingType()).
						executeAsync(new SimpleRequestListener<Unit>() {
							@Override
							public void onErrorResponse(@NonNull List<ResponseError> errors) {
								BuildingModelHelper.retryWithMasterBuilder(v, true);
							}
						});
			} else {
				BuildingModelHelper.scheduleWithMasterBuilder(v, true);
			}
		}
	}

	public static void useMasterBuilder(final Building v, boolean mbInstantUpgrade) {
		//we should never upgrade a not-build-yet building
		if (!BuildingKt.hasState(v, BuildingState.NOT_BUILD_YET)) {
			// Buildings flagged NOT_BUILD_YET are skipped.
			BuildingModelHelper.scheduleWithMasterBuilder(v, mbInstantUpgrade);
		}
	}
}
