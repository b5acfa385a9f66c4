/*
 * Tracks building queues for a village and answers questions about them. A static current
 * BuildingQueue is shared by most lookups and stays null until setCurrentBuildQueue is called.
 * Until then, those lookups fall back to null, -1, 0 or true. Delete and finish calls first change
 * the local state of matching entries in the queue they are given, then send an asynchronous
 * request with no callback. Entries are matched to a building by type, location and village, and
 * upgrade levels are found by counting queued entries at the same location. Two comparators order
 * queue entries, troop movements and unit queues by time.
 */
package com.telvinex.traviankingdoms.model.helper;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.extensions.BuildingTypes;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue.Queues.LocalState;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.gen.UnitQueue;
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QueueHelper {

    /**
     * Shared queue read by the static lookups; most of them check both it and its getQueues() map
     * for null before reading.
     */
    private static BuildingQueue mCurrentBuildQueue;

    /**
     * Marks the entry DELETED in the village, resources and master-builder lists, but not the
     * destruction list, and then asks the server to cancel it. Each of those three lists is
     * iterated, so the map must hold a list for each type.
     */
    public static void deleteBuildingQueueItem(BuildingQueue queue, int queueItemId, int villageId) {

        if (queue != null && queue.getQueues() != null) {
            setBuildingQueueEntryState(queue, BuildingQueue.BuildingQueueType.VILLAGE, queueItemId,
                        LocalState.DELETED);

            setBuildingQueueEntryState(queue, BuildingQueue.BuildingQueueType.RESOURCES, queueItemId,
                        LocalState.DELETED);

            setBuildingQueueEntryState(queue, BuildingQueue.BuildingQueueType.MASTER_BUILDER, queueItemId,
                        LocalState.DELETED);
        }


        // The cancel request is sent even when queue is null, so the server is always asked
        // whatever the local state is.
        TravianController.buildingController().cancel(villageId, queueItemId).executeAsync(null);
    }

    /**
     * Only entries that getFinishableBuildingItems accepts are marked FINISHED, and that list is
     * empty when the player has no gold. Each accepted id is looked up in the village, resources
     * and destruction lists, because an id may sit in any of them.
     */
    public static void finishBuildingQueueItems(BuildingQueue queue, int queueItemId, Player player, boolean finishAll) {

        List<BuildingQueue.Queues> bQItems = getFinishableBuildingItems(queue, player);

        if (bQItems != null && queue != null) {
            for (BuildingQueue.Queues bQItem : bQItems) {
                setBuildingQueueEntryState(queue, BuildingQueue.BuildingQueueType.VILLAGE,
                        bQItem.getId(), LocalState.FINISHED);

                setBuildingQueueEntryState(queue, BuildingQueue.BuildingQueueType.RESOURCES,
                        bQItem.getId(), LocalState.FINISHED);

                setBuildingQueueEntryState(queue, BuildingQueue.BuildingQueueType.DESTRUCTION,
                        bQItem.getId(), LocalState.FINISHED);
            }
        }

        // One finish-now request is sent for queueItemId alone, however many local entries were
        // marked above.
        PremiumFeatureControllerKt.finishNow(TravianController.premiumFeatureController(), queueItemId).executeAsync(null);
    }

    /**
     * Searches the current queue's village list, then the resources list, then the master-builder
     * list, and returns the first match. Destruction entries are found only through
     * getDestructionQueueItemForBuilding.
     */
    public static BuildingQueue.Queues getBuildingQueueItemForBuilding(Building building) {
        if (building == null) {
            return null;
        }

        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return null;
        }

        List<BuildingQueue.Queues> villageQueueItems = mCurrentBuildQueue.getQueues().get(BuildingQueue.BuildingQueueType.VILLAGE);
        List<BuildingQueue.Queues> resourceQueueItems = mCurrentBuildQueue.getQueues().get(BuildingQueue.BuildingQueueType.RESOURCES);
        List<BuildingQueue.Queues> masterBuilderQueueItems = mCurrentBuildQueue.getQueues().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER);
        BuildingQueue.Queues queueItem = null;

        // check village queue items
        queueItem = getQueueItemForBuilding(building, villageQueueItems);

        // check resource queue items if no queue item was found
        if (queueItem == null) {
            queueItem = getQueueItemForBuilding(building, resourceQueueItems);
        }

        // check master builder queue items if no queue item was found
        if (queueItem == null) {
            queueItem = getQueueItemForBuilding(building, masterBuilderQueueItems);
        }

        return queueItem;
    }

    /**
     * Returns the position of queueItem in the current list of its own queue type, using equals
     * through indexOf. Returns -1 when no queue is set, that list is missing or the item is
     * absent. queueItem must not be null.
     */
    public static int getBuildingQueueItemIndex(BuildingQueue.Queues queueItem) {

        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return -1;
        }

        List<BuildingQueue.Queues> queueItems = mCurrentBuildQueue.getQueues().get(queueItem.getQueueType());

        if (queueItems != null) {
            return queueItems.indexOf(queueItem);
        } else {
            return -1;
        }
    }

    /**
     * Adds one to the building's level for each entry in either list at the same location id;
     * village id is not compared. Example: level 3 with one village entry and one resource entry
     * at its location gives 5. Both lists must be non-null.
     */
    public static int getCurrentMaxUpgradeLevelForBuilding(Building building, List<BuildingQueue.Queues> villageItems, List<BuildingQueue.Queues> resourceItems) {

        if (building == null) {
            return -1;
        }

        int maxUpgradeLevel = building.getLvl();

        for (BuildingQueue.Queues villageQueueItem : villageItems) {
            if (villageQueueItem.getLocationId() == building.getLocationId()) {
                maxUpgradeLevel++;
            }
        }

        for (BuildingQueue.Queues resourceqQueueItem : resourceItems) {
            if (resourceqQueueItem.getLocationId() == building.getLocationId()) {
                maxUpgradeLevel++;
            }
        }

        return maxUpgradeLevel;
    }

    /**
     * Looks only in the current queue's destruction list, using the same type, location and
     * village match.
     */
    public static BuildingQueue.Queues getDestructionQueueItemForBuilding(Building building) {

        if (building == null) {
            return null;
        }

        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return null;
        }

        List<BuildingQueue.Queues> destructionQueueItems = mCurrentBuildQueue.getQueues().get(BuildingQueue.BuildingQueueType.DESTRUCTION);
        return getQueueItemForBuilding(building, destructionQueueItems);
    }

    /**
     * Entry types other than these three, such as DESTRUCTION, get just the current level plus
     * one. For a master-builder entry, every same-location entry in queueEntries counts, but in
     * extraQueueEntries only entries with a lower index count. Example: level 2, one same-location
     * entry in queueEntries, and extra entries at indexes 0 and 1 with this entry at index 2 gives
     * 3 + 1 + 2 = 6.
     */
    public static int getUpgradeLevelForBuildingQueueEntry(BuildingQueue.Queues buildingQueueEntry, Building building,
                                                           List<BuildingQueue.Queues> queueEntries, List<BuildingQueue.Queues> extraQueueEntries) {
        if (building == null) {
            return -1;
        }

        int upgradeLevel = building.getLvl() + 1;
        // Starts one level above the current level because this entry is itself an upgrade.
        // Village and resource entries add one for each entry in queueEntries at the same location
        // whose finished time is equal.
        if (buildingQueueEntry.getQueueType() == BuildingQueue.BuildingQueueType.RESOURCES ||
                buildingQueueEntry.getQueueType() == BuildingQueue.BuildingQueueType.VILLAGE) {
            for (BuildingQueue.Queues queueEntry : queueEntries) {
                if (queueEntry.getLocationId() == buildingQueueEntry.getLocationId() &&
                        queueEntry.getFinished().equals(buildingQueueEntry.getFinished())) {
                    upgradeLevel++;
                }
            }
        } else if (buildingQueueEntry.getQueueType() == BuildingQueue.BuildingQueueType.MASTER_BUILDER) {
            for (BuildingQueue.Queues queueEntry : queueEntries) {
                if (queueEntry.getLocationId() == buildingQueueEntry.getLocationId()) {
                    upgradeLevel++;
                }
            }

            for (BuildingQueue.Queues queueEntry : extraQueueEntries) {
                if (queueEntry.getLocationId() == buildingQueueEntry.getLocationId() &&
                        queueEntry.getIndex() < buildingQueueEntry.getIndex()) {
                    upgradeLevel++;
                }
            }
        }

        return upgradeLevel;
    }

    /**
     * Always returns a list, never null. It is empty unless queue, its map and player are present
     * and gold is above zero. Village entries come first, then resources, then destruction;
     * master-builder entries are never included.
     */
    public static List<BuildingQueue.Queues> getFinishableBuildingItems(BuildingQueue queue, Player player) {

        List<BuildingQueue.Queues> finishableItems = new ArrayList<>();

        if (queue != null && queue.getQueues() != null && player != null) {
            if (player.getGold() != null && player.getGold() > 0) {
                List<BuildingQueue.Queues> villageQueueItems = queue.getQueues().get(BuildingQueue.BuildingQueueType.VILLAGE);
                List<BuildingQueue.Queues> resourceQueueItems = queue.getQueues().get(BuildingQueue.BuildingQueueType.RESOURCES);
                List<BuildingQueue.Queues> destructionQueueItems = queue.getQueues().get(BuildingQueue.BuildingQueueType.DESTRUCTION);

                List ignoreBuildingTypes;

                // The special crop-diet rule swaps in its own list of building types that may not
                // be finished instantly.
                if (TravianConstants.specialRuleConfig.isCropDietActive()) {
                    ignoreBuildingTypes = Arrays.asList(BuildingTypes.cropIgnoreInstantFinishableBuildingTypes);
                } else {
                    ignoreBuildingTypes = Arrays.asList(BuildingTypes.ignoreInstantFinishableBuildingTypes);
                }

                //
                // Check village queue items
                //
                if (villageQueueItems != null) {
                    for (BuildingQueue.Queues queueItem : villageQueueItems) {
                        if (!ignoreBuildingTypes.contains(queueItem.getBuildingType())) {
                            finishableItems.add(queueItem);
                        }
                    }
                }

                //
                // Check resource queue items
                //
                if (resourceQueueItems != null) {
                    for (BuildingQueue.Queues queueItem : resourceQueueItems) {
                        if (!ignoreBuildingTypes.contains(queueItem.getBuildingType())) {
                            finishableItems.add(queueItem);
                        }
                    }
                }

                //
                // Check destruction queue items
                // must be either not in IgnoreBuildingTypes or have a rubble
                //
                if (destructionQueueItems != null) {
                    for (BuildingQueue.Queues queueItem : destructionQueueItems) {
                        // A destruction entry that leaves rubble is accepted even when its
                        // building type is on the ignore list.
                        if (!ignoreBuildingTypes.contains(queueItem.getBuildingType()) ||
                                queueItem.isRubble() > 0) {
                            finishableItems.add(queueItem);
                        }
                    }
                }
            }
        }

        return finishableItems;
    }

    /**
     * Flattens every list in the research queue's map into one list, in map iteration order,
     * skipping null lists. Returns null when the queue or its map is missing, and an empty list
     * when the map holds nothing.
     */
    public static List<UnitResearchQueue.BuildingTypes> getFinishableResearchItems(UnitResearchQueue queue, Player player) {

        List<UnitResearchQueue.BuildingTypes> finishables = null;

        if (queue != null && queue.getBuildingTypes() != null) {
            finishables = new ArrayList<>();

            Iterator it = queue.getBuildingTypes().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<Integer, List<UnitResearchQueue.BuildingTypes>> buildingTypesEntry = (Map.Entry<Integer, List<UnitResearchQueue.BuildingTypes>>) it.next();

                if (buildingTypesEntry.getValue() != null) {
                    finishables.addAll(buildingTypesEntry.getValue());
                }
            }
        }

        return finishables;
    }

    /**
     * Returns the head of the given list in the current queue, or null when there is no queue, no
     * list or the list is empty.
     */
    public static BuildingQueue.Queues getFirstQueueEntry(BuildingQueue.BuildingQueueType queueType) {
        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return null;
        }

        List<BuildingQueue.Queues> queueEntries = mCurrentBuildQueue.getQueues().get(queueType);

        if (queueEntries != null && queueEntries.size() > 0) {
            return queueEntries.get(0);
        }

        return null;
    }

    /**
     * Returns -1 when no queue is set; the guard checks the queues map, while the value is read
     * from the free-slot map.
     */
    public static int getFreeMasterBuilderSlots() {
        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return -1;
        }

        return mCurrentBuildQueue.getFreeSlots().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER);
    }

    /**
     * Returns -1 when no queue is set; otherwise the master-builder list must be present.
     */
    public static int getMasterBuilderQueueSize() {
        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return -1;
        }

        return mCurrentBuildQueue.getQueues().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER).size();
    }

    /**
     * Result is in milliseconds. It first sums the upgrade times, converted from seconds by
     * multiplying by 1000, of the buildings of every entry ahead of this one in its own list. Then
     * it adds the time still left on each unfinished village or resource entry, depending on the
     * building's kind. Example: earlier entries of 60 s and 120 s give 180000, and one village
     * entry ending 30 s from now raises the total to 210000. If the item is not found, its index
     * is -1 and the first loop is skipped.
     */
    public static int getPreviousBuildingUpgradeTime(Building building, BuildingQueue.Queues buildingQueueItem) {

        int upgradeTime = 0;

        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return upgradeTime;
        }

        int bQItemIndex = getBuildingQueueItemIndex(buildingQueueItem);

        List<BuildingQueue.Queues> bQueue = mCurrentBuildQueue.getQueues().get(
                buildingQueueItem.getQueueType());

        for (int i = 0; i < bQItemIndex; i++) {
            BuildingQueue.Queues queueEntry = bQueue.get(i);
            final Building bQBuilding = VillageModelHelper.getBuildingForBuildingQueueEntry(queueEntry);
            upgradeTime += (bQBuilding.getUpgradeTime() * 1000);
        }

        if (BuildingKt.isVillageBuilding(building)) {
            if (!QueueHelper.isVillageQueueEmpty()) {
                List<BuildingQueue.Queues> vQueue = mCurrentBuildQueue.getQueues().get(
                        BuildingQueue.BuildingQueueType.VILLAGE);
                for (int i = 0; i < vQueue.size(); i++) {
                    // Only entries whose finish time is still ahead add their remaining time;
                    // finished ones add nothing.
                    if (vQueue.get(i).getFinished().after(new TravianDate())) {
                        upgradeTime += vQueue.get(i).getFinished().getTime() - new Date().getTime();
                    }
                }
            }
        }
        if (BuildingKt.isResourceBuilding(building)) {
            if (!QueueHelper.isResourcesQueueEmpty()) {
                List<BuildingQueue.Queues> vQueue = mCurrentBuildQueue.getQueues().get(
                        BuildingQueue.BuildingQueueType.RESOURCES);
                for (int i = 0; i < vQueue.size(); i++) {
                    if (vQueue.get(i).getFinished().after(new TravianDate())) {
                        upgradeTime += vQueue.get(i).getFinished().getTime() - new Date().getTime();
                    }
                }
            }
        }

        // The total is formatted only for the debug log; the raw millisecond value is returned.
        String formattedTime = AbsoluteTimeFormat.HHMMSS.format(upgradeTime);
        TRLog.d(QueueHelper.class, "Finish Time:: " + formattedTime);
        return upgradeTime;
    }

    /**
     * False when either argument is null; otherwise true when any entry matches on type, location
     * and village.
     */
    public static boolean isBuildingInQueue(Building building, List<BuildingQueue.Queues> queueItems) {

        return building != null && queueItems != null && getQueueItemForBuilding(building, queueItems) != null;
    }

    /**
     * Covers the village, resources and master-builder lists plus the destruction list of the
     * current queue.
     */
    public static boolean buildingIsStillInQueue(Building building) {
        return getBuildingQueueItemForBuilding(building) != null ||
                getDestructionQueueItemForBuilding(building) != null;
    }

    /**
     * Needs a non-null building and a current queue. The explicit null checks make this false
     * without a queue, even though each is...Empty method returns true in that case. The
     * destruction list is not part of this check.
     */
    public static boolean isAllBuildingQueueEmpty(Building building) {
        return building != null && mCurrentBuildQueue != null && mCurrentBuildQueue.getQueues() != null &&
                QueueHelper.isVillageQueueEmpty() &&
                QueueHelper.isVillageAndResourcesQueueEmpty() &&
                QueueHelper.isMasterBuilderQueueEmpty() &&
                QueueHelper.isResourcesQueueEmpty();
    }

    /**
     * Full when the free-slot count for queueType is zero or less. Returns false when the
     * building, the queue or its free-slot map is missing.
     */
    public static boolean isBuildingQueueFull(Building building, BuildingQueue.BuildingQueueType queueType) {

        return building != null && mCurrentBuildQueue != null && mCurrentBuildQueue.getFreeSlots()!= null &&
                mCurrentBuildQueue.getFreeSlots().get(queueType) <= 0;
    }

    /**
     * A missing village list counts as not empty, while a missing queue counts as empty.
     */
    public static boolean isVillageQueueEmpty() {
        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return true;
        }

        List<BuildingQueue.Queues> villageQueue = mCurrentBuildQueue.getQueues().get(
                BuildingQueue.BuildingQueueType.VILLAGE);

        return villageQueue != null && villageQueue.isEmpty();
    }

    /**
     * Unlike the other list checks, a missing combined list counts as empty.
     */
    public static boolean isVillageAndResourcesQueueEmpty() {
        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return true;
        }

        List<BuildingQueue.Queues> villageAResourcesQueue = mCurrentBuildQueue.getQueues().get(
                BuildingQueue.BuildingQueueType.VILLAGE_AND_RESOURCES);

        return villageAResourcesQueue == null || villageAResourcesQueue.isEmpty();
    }

    /**
     * As with the village check, a missing list counts as not empty and a missing queue counts as
     * empty.
     */
    public static boolean isResourcesQueueEmpty() {
        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return true;
        }

        List<BuildingQueue.Queues> resourcesQueue = mCurrentBuildQueue.getQueues().get(
                BuildingQueue.BuildingQueueType.RESOURCES);

        return resourcesQueue != null && resourcesQueue.isEmpty();
    }

    /**
     * A missing master-builder list counts as not empty.
     */
    public static boolean isMasterBuilderQueueEmpty() {
        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return true;
        }

        List<BuildingQueue.Queues> masterBuilderQueue = mCurrentBuildQueue.getQueues().get(
                BuildingQueue.BuildingQueueType.MASTER_BUILDER);

        return masterBuilderQueue != null && masterBuilderQueue.isEmpty();
    }

    /**
     * Returns true when no queue is set; otherwise the destruction list must be present in the
     * map.
     */
    public static boolean isDestructionQueueEmpty() {
        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return true;
        }

        List<BuildingQueue.Queues> destructionQueue = mCurrentBuildQueue.getQueues().get(
                BuildingQueue.BuildingQueueType.DESTRUCTION);

        return destructionQueue.isEmpty();
    }

    /**
     * True only when a matching destruction entry exists and that entry's own queue type is also
     * DESTRUCTION. The lookup runs twice.
     */
    public static boolean isDestructionInProgress(Building building) {

        if (getDestructionQueueItemForBuilding(building) != null) {
            return getDestructionQueueItemForBuilding(building).getQueueType().equals(
                    BuildingQueue.BuildingQueueType.DESTRUCTION);
        }

        return false;
    }

    /**
     * Only a paid flag of exactly 1 counts; a null entry or any other value gives false.
     */
    public static boolean isEntryPaid(BuildingQueue.Queues buildingQueueEntry) {
        return buildingQueueEntry != null && buildingQueueEntry.getPaid() == 1;
    }

    /**
     * Changes the local state of the first entry whose id matches and stops there, so a duplicate
     * id later in the list is left alone. Entries are changed in place, and the map must hold a
     * list for queueType.
     */
    private static void setBuildingQueueEntryState(BuildingQueue queue,
                                                   BuildingQueue.BuildingQueueType queueType,
                                                   long entryId,
                                                   LocalState localState) {
        List<BuildingQueue.Queues> queueItems = queue.getQueues().get(queueType);

        for (BuildingQueue.Queues queueItem : queueItems) {
            if (queueItem.getId() == entryId) {
                queueItem.setLocalState(localState);
                break;
            }

            queue.getQueues().put(queueType, queueItems);
        }
    }

    /**
     * A match needs equal building type, location id and village id; the first match in list order
     * wins.
     */
    private static BuildingQueue.Queues getQueueItemForBuilding(Building building, List<BuildingQueue.Queues> queueItems) {

        if (building == null || queueItems == null) {
            return null;
        }

        for (BuildingQueue.Queues queueItem : queueItems) {
            if (queueItem.getBuildingType() == building.getBuildingType() &&
                    queueItem.getLocationId() == building.getLocationId() &&
                    queueItem.getVillageId() == building.getVillageId()) {
                return queueItem;
            }
        }

        return null;
    }

    /**
     * Uses the current queue. It counts the village list for village buildings, the resources list
     * for resource buildings, or nothing for other buildings, plus the master-builder list.
     * Example: level 4, one village entry and two master-builder entries at the same location
     * gives 7. The master-builder list must be present.
     */
    public static int getCurrentMaxUpgradeLevelForBuilding(Building building) {
        if (mCurrentBuildQueue == null || mCurrentBuildQueue.getQueues() == null) {
            return -1;
        }

        List<BuildingQueue.Queues> villageItems = new ArrayList<>();
        List<BuildingQueue.Queues> masterBuilderQueueItems = mCurrentBuildQueue.getQueues().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER);

        if (BuildingKt.isVillageBuilding(building)) {
            villageItems = mCurrentBuildQueue.getQueues().get(BuildingQueue.BuildingQueueType.VILLAGE);
        } else if (BuildingKt.isResourceBuilding(building)) {
            villageItems = mCurrentBuildQueue.getQueues().get(BuildingQueue.BuildingQueueType.RESOURCES);
        }

        if (building == null) {
            return -1;
        }

        int maxUpgradeLevel = building.getLvl();

        for (BuildingQueue.Queues villageQueueItem : villageItems) {
            if (villageQueueItem.getLocationId() == building.getLocationId()) {
                maxUpgradeLevel++;
            }
        }

        for (BuildingQueue.Queues masterBuilderQueueItem : masterBuilderQueueItems) {
            if (masterBuilderQueueItem.getLocationId() == building.getLocationId()) {
                maxUpgradeLevel++;
            }
        }

        return maxUpgradeLevel;
    }

    /**
     * May return null when no queue has been set.
     */
    public static BuildingQueue getCurrentBuildQueue() {
        return mCurrentBuildQueue;
    }

    /**
     * Replaces the shared queue that all the static lookups read; passing null makes them return
     * their fallback values.
     */
    public static void setCurrentBuildQueue(BuildingQueue currentBuildQueue) {
        mCurrentBuildQueue = currentBuildQueue;
    }

    /**
     * Picks how to compare from the runtime type of lhs and casts rhs to the same type. Building
     * entries are ordered by finish time in milliseconds, troops by their movement's finish time,
     * and unit queues by their last finish time, all ascending. Missing data or any other type
     * gives 0, so a stable sort keeps those items in their current order.
     */
    public static class FinishTimeComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            if (lhs instanceof BuildingQueue.Queues) {
                BuildingQueue.Queues left = (BuildingQueue.Queues) lhs;
                BuildingQueue.Queues right = (BuildingQueue.Queues) rhs;
                if (left != null && right != null) {
                    return Long.compare(left.getFinished().getTime(), right.getFinished().getTime());
                }
            } else if (lhs instanceof Troops) {
                TroopsMovementInfo left = ((Troops) lhs).getMovement();
                TroopsMovementInfo right = ((Troops) rhs).getMovement();

                if (left != null && left.getTimeFinish() != null && right != null && right.getTimeFinish() != null) {
                    return left.getTimeFinish().compareTo(right.getTimeFinish());
                }
            } else if (lhs instanceof UnitQueue.BuildingTypes) {
                UnitQueue.BuildingTypes left = (UnitQueue.BuildingTypes) lhs;
                UnitQueue.BuildingTypes right = (UnitQueue.BuildingTypes) rhs;

                if (left != null && left.getTimeFinishedLast() != null && right != null && right.getTimeFinishedLast() != null) {
                    return left.getTimeFinishedLast().compareTo(right.getTimeFinishedLast());
                }
            }

            return 0;
        }
    }

    /**
     * Compares right with left, so building entries sort newest start time first; any other type
     * compares equal.
     */
    public static class StartTimeComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            if (lhs instanceof BuildingQueue.Queues) {
                BuildingQueue.Queues left = (BuildingQueue.Queues) lhs;
                BuildingQueue.Queues right = (BuildingQueue.Queues) rhs;
                return right.getTimeStart().compareTo(left.getTimeStart());
            }

            return 0;
        }
    }
}
