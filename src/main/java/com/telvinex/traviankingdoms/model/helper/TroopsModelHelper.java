/*
 * Builds MetaLoader instances that fetch troop collections from the cache controller for one or
 * many villages, and supplies predicates and filters that sort Troops by home village, location,
 * status and movement. The single-village loader factories use fixed loader ids 0 to 4 and pass
 * each finished list on to a TroopsLoaderListener as Troops. getAllTroopsOnce instead hands out
 * ids from 10 upward, tracks them in the static usedCollectionLoaders set shared by all calls, and
 * frees each id when its loader delivers. The unit id helpers convert between global unit ids and
 * per-tribe unit numbers laid out in blocks of ten.
 */
package com.telvinex.traviankingdoms.model.helper;

import android.util.SparseArray;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.loader.base.MetaLoader;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType;
import com.telvinex.traviankingdoms.model.enums.UnitTypes;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.gen.Village;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class TroopsModelHelper {

    /**
     * Fixed ids keep these loaders apart within one LoaderManager; ids from 10 upward are left to
     * getAllTroopsOnce.
     */
    private static final int ELSEWHERE_QUEUE_LOADER_ID = 2;
    /**
     * First id handed out by getAllTroopsOnce, kept above the fixed ids 0 to 4 so collection
     * loaders never clash with them.
     */
    private static final int COLLECTION_LOADER_ID_START = 10;
    private static final int LOCAL_QUEUE_LOADER_ID = 0;
    private static final int MOVING_QUEUE_LOADER_ID = 1;
    private static final int STATIONED_LOCAL_QUEUE_LOADER_ID = 3;
    private static final int STATIONED_ELSEWHERE_QUEUE_LOADER_ID = 4;

    /**
     * Ids currently held by getAllTroopsOnce loaders; being static, it spans every caller, and an
     * id stays reserved until its loader delivers a result.
     */
    private static final HashSet<Integer> usedCollectionLoaders = new HashSet<>();

    //<editor-fold desc="Collection Loader">


    public static MetaLoader getMovingTroops(LoaderManager loaderManager, int villageId, final TroopsLoaderListener troopsLoaderListener) {

        // Each delivered list is passed on at once rather than in onAllLoadersFinished, so the
        // callback fires every time the loader finishes.
        MetaLoader.MetaLoaderListener loaderListener = new MetaLoader.MetaLoaderListener() {

            List<Troops> troops;

            @Override
            public void onLoaderFinished(Loader<List<? extends CacheModel>> loader, List<? extends CacheModel> list) {
                // A fresh list is built for each delivery, so lists already handed to the listener
                // are not changed later; every cache item is cast to Troops.
                troops = new ArrayList<>();
                for (CacheModel item : list) {
                    troops.add((Troops) item);
                }
                if (troopsLoaderListener != null) {
                    troopsLoaderListener.onLoaderFinished(troops);
                }
            }

            @Override
            public void onAllLoadersFinished(SparseArray<ModelLoader> resultLoaders) {
            }

            @Override
            public void onLoaderReset(Loader<List<? extends CacheModel>> loader) {
                if (troopsLoaderListener != null) {
                    troopsLoaderListener.onLoaderReset();
                }
            }
        };

        MetaLoader result = new MetaLoader(loaderManager, loaderListener);
        SparseArray<ModelLoader> list = new SparseArray<>();
        // Only one loader is registered, under MOVING_QUEUE_LOADER_ID, for the village's moving
        // collection.
        list.put(MOVING_QUEUE_LOADER_ID, CacheControllerKt.getTroopsCollection(TravianController.getCacheController(), TroopsCollectionType.COLLECTION_MOVING, villageId));
        result.setLoaders(list);

        return result;
    }

    /**
     * Same pattern as getMovingTroops, but for the elsewhere collection under
     * ELSEWHERE_QUEUE_LOADER_ID.
     */
    public static MetaLoader getElsewhereTroops(LoaderManager loaderManager, int villageId, final TroopsLoaderListener troopsLoaderListener) {

        MetaLoader.MetaLoaderListener loaderListener = new MetaLoader.MetaLoaderListener() {

            List<Troops> troops;

            @Override
            public void onLoaderFinished(Loader<List<? extends CacheModel>> loader, List<? extends CacheModel> list) {
                troops = new ArrayList<>();
                for (CacheModel item : list) {
                    troops.add((Troops) item);
                }
                if (troopsLoaderListener != null) {
                    troopsLoaderListener.onLoaderFinished(troops);
                }
            }

            @Override
            public void onAllLoadersFinished(SparseArray<ModelLoader> resultLoaders) {
            }

            @Override
            public void onLoaderReset(Loader<List<? extends CacheModel>> loader) {
                if (troopsLoaderListener != null) {
                    troopsLoaderListener.onLoaderReset();
                }
            }
        };

        MetaLoader result = new MetaLoader(loaderManager, loaderListener);
        SparseArray<ModelLoader> list = new SparseArray<>();
        list.put(ELSEWHERE_QUEUE_LOADER_ID, CacheControllerKt.getTroopsCollection(TravianController.getCacheController(), TroopsCollectionType.COLLECTION_ELSEWHERE, villageId));
        result.setLoaders(list);

        return result;
    }

    /**
     * Merges the village's stationary and elsewhere collections, loaded by two separate loaders,
     * into one list.
     */
    public static MetaLoader getStationedTroops(LoaderManager loaderManager, int villageId, final TroopsLoaderListener troopsLoaderListener) {

        MetaLoader.MetaLoaderListener loaderListener = new MetaLoader.MetaLoaderListener() {

            // The last result of each loader is kept so that either delivery can report both; both
            // lists start empty, so the first callback reports only one side.
            List<Troops> mLocalTroops = new ArrayList<>();
            List<Troops> mElsewhereTroops = new ArrayList<>();

            @Override
            public void onLoaderFinished(Loader<List<? extends CacheModel>> loader, List<? extends CacheModel> list) {
                // The loader id tells which half to replace; a result from any other id replaces
                // nothing but still triggers a report.
                if (loader.getId() == STATIONED_LOCAL_QUEUE_LOADER_ID) {
                    mLocalTroops = new ArrayList<>();
                    for (CacheModel item : list) {
                        mLocalTroops.add((Troops) item);
                    }
                } else if (loader.getId() == STATIONED_ELSEWHERE_QUEUE_LOADER_ID) {
                    mElsewhereTroops = new ArrayList<>();
                    for (CacheModel item : list) {
                        mElsewhereTroops.add((Troops) item);
                    }
                }
                if (troopsLoaderListener != null) {
                    // Local troops come first, e.g. 2 local and 3 elsewhere entries give a list of
                    // 5 with the local ones at the front.
                    List<Troops> troops = new ArrayList<>();
                    if (mLocalTroops != null) {
                        troops.addAll(mLocalTroops);
                    }
                    if (mElsewhereTroops != null) {
                        troops.addAll(mElsewhereTroops);
                    }
                    troopsLoaderListener.onLoaderFinished(troops);
                }
            }

            @Override
            public void onAllLoadersFinished(SparseArray<ModelLoader> resultLoaders) {
            }

            @Override
            public void onLoaderReset(Loader<List<? extends CacheModel>> loader) {
                if (troopsLoaderListener != null) {
                    troopsLoaderListener.onLoaderReset();
                }
            }
        };

        MetaLoader result = new MetaLoader(loaderManager, loaderListener);
        SparseArray<ModelLoader> list = new SparseArray<>();
        list.put(STATIONED_LOCAL_QUEUE_LOADER_ID, CacheControllerKt.getTroopsCollection(TravianController.getCacheController(), TroopsCollectionType.COLLECTION_STATIONARY, villageId));
        list.put(STATIONED_ELSEWHERE_QUEUE_LOADER_ID, CacheControllerKt.getTroopsCollection(TravianController.getCacheController(), TroopsCollectionType.COLLECTION_ELSEWHERE, villageId));
        result.setLoaders(list);

        return result;
    }

    /**
     * Loads only the stationary collection, under LOCAL_QUEUE_LOADER_ID; getStationedTroops loads
     * the same collection under a different id.
     */
    public static MetaLoader getLocalTroops(LoaderManager loaderManager, int villageId, final TroopsLoaderListener troopsLoaderListener) {

        MetaLoader.MetaLoaderListener loaderListener = new MetaLoader.MetaLoaderListener() {

            List<Troops> troops;

            @Override
            public void onLoaderFinished(Loader<List<? extends CacheModel>> loader, List<? extends CacheModel> list) {
                troops = new ArrayList<>();
                for (CacheModel item : list) {
                    troops.add((Troops) item);
                }
                if (troopsLoaderListener != null) {
                    troopsLoaderListener.onLoaderFinished(troops);
                }
            }

            @Override
            public void onAllLoadersFinished(SparseArray<ModelLoader> resultLoaders) {
            }

            @Override
            public void onLoaderReset(Loader<List<? extends CacheModel>> loader) {
                if (troopsLoaderListener != null) {
                    troopsLoaderListener.onLoaderReset();
                }
            }
        };

        MetaLoader result = new MetaLoader(loaderManager, loaderListener);
        SparseArray<ModelLoader> list = new SparseArray<>();
        list.put(LOCAL_QUEUE_LOADER_ID, CacheControllerKt.getTroopsCollection(TravianController.getCacheController(), TroopsCollectionType.COLLECTION_STATIONARY, villageId));
        result.setLoaders(list);

        return result;
    }

    /**
     * Loads one collection type for each village and reports the combined result once, through
     * onAllLoadersFinished.
     */
    public static MetaLoader getAllTroopsOnce(LoaderManager loaderManager, TroopsCollectionType troopsCollectionType, List<Village> villages, final TroopsLoaderListener listener) {
        // A raw list shared by the callbacks, so it can take CacheModel items and still be passed
        // on as List<Troops>; it grows with each village's delivery.
        final List allTroops = new ArrayList<>();

        MetaLoader result = new MetaLoader(loaderManager, new MetaLoader.MetaLoaderListener() {
            @Override
            public void onAllLoadersFinished(SparseArray<ModelLoader> resultLoaders) {
                if (listener != null) {
                    listener.onLoaderFinished(allTroops);
                }
            }

            @Override
            public void onLoaderFinished(Loader<List<? extends CacheModel>> loader, List<? extends CacheModel> list) {
                // Each loader's first result is appended and the loader is then stopped, so later
                // cache changes do not append the same troops again; its id then goes back to the
                // pool.
                allTroops.addAll(list);

                loader.stopLoading();
                usedCollectionLoaders.remove(loader.getId());
            }

            @Override
            public void onLoaderReset(Loader<List<? extends CacheModel>> loader) {
                if (listener != null) {
                    listener.onLoaderReset();
                }
                // Cleared after the listener is told, so a later finish starts from an empty list.
                allTroops.clear();
            }
        });

        SparseArray<ModelLoader> list = new SparseArray<>();

        int currentLoaderId = COLLECTION_LOADER_ID_START;

        // When villages is null, setLoaders is never called and the returned MetaLoader has no
        // loaders.
        if (villages != null) {
            for (Village currentVillage : villages) {
                // Skip loader ids that are still in use by another collection loader
                while (usedCollectionLoaders.contains(currentLoaderId)) {
                    // Ids still held by another getAllTroopsOnce call are skipped, e.g. with 10
                    // and 11 in use, two villages get 12 and 13.
                    currentLoaderId++;
                }
                ModelLoader loader = CacheControllerKt.getTroopsCollection(TravianController.getCacheController(), troopsCollectionType, currentVillage.getVillageId());
                list.put(currentLoaderId, loader);
                // Reserving the id here also makes the while loop step past it for the next
                // village, so each village gets its own id.
                usedCollectionLoaders.add(currentLoaderId);
            }
            result.setLoaders(list);
        }

        return result;
    }

    //</editor-fold>

    static HashSet getUsedCollectionLoaders() {
        // Returns the live set, not a copy, so code in this package sees and can change the
        // reservations.
        return usedCollectionLoaders;
    }
    //<editor-fold desc="Util">

    public static boolean isTroopOutgoing(Troops troops, int villageId) {
        // Outgoing means in transit, started at this village and headed to a different one.
        return troops != null && troops.getMovement() != null &&
                troops.getStatus().equals(Troops.TroopStatus.TRANSIT) &&
                troops.getMovement().getVillageIdStart() == villageId &&
                troops.getMovement().getVillageIdTarget() != villageId;
    }

    public static boolean isTroopInbound(Troops troops, int villageId) {
        // Unlike isTroopOutgoing the start village is not checked, so a movement from a village to
        // itself counts as inbound.
        return troops != null && troops.getMovement() != null && troops.getStatus().equals(Troops.TroopStatus.TRANSIT) && troops.getMovement().getVillageIdTarget() == villageId;
    }

    /**
     * Only troops from this village that are outgoing qualify; transports and their returns can
     * never be cancelled, adventures and support with playerIdTarget -1 always can, and all others
     * only before getMaxCancelDate.
     */
    public static boolean isTroopsMovementCancelable(Troops troops, int villageId) {
        // Filter out none own troops
        if (!isTroopFromVillage(troops, villageId) || !isTroopOutgoing(troops, villageId)) {
            return false;
        }

        // Filter movement types
        if (troops.getMovement().getMovementType() == MovementType.TRANSPORT || troops.getMovement().getMovementType() == MovementType.TRANSPORT_RETURN) {
            return false;
        } else if (troops.getMovement().getMovementType() == MovementType.ADVENTURE) {
            return true;
        } else if (troops.getMovement().getMovementType() == MovementType.SUPPORT && troops.getMovement().getPlayerIdTarget() == -1) {
            return true;
        }

        // Otherwise only cancelable until the max cancel time
        return getMaxCancelDate(troops).after(new Date());
    }

    /**
     * The cancel window ends 90 seconds after the movement starts, e.g. a start at time t gives t
     * + 90000 ms.
     */
    public static Date getMaxCancelDate(Troops troops) {
        // 90 seconds after the start of the movement
        return new Date(troops.getMovement().getTimeStart().getTime() + 90000);
    }

    /**
     * Sends the abort of the movement, if it can still be cancelled from the given village.
     */
    public static void cancelTroopsMovement(Troops troops, int villageId) {
        if (isTroopsMovementCancelable(troops, villageId)) {
            TravianController.getTroopsController().abortTroopMovement(troops.getTroopId()).executeAsync(null);
        }
    }

    public static boolean isOwnTroop(Troops troops) {
        // Without a valid current player no troop counts as own.
        if (!PlayerHelper.isValid()) {
            return false;
        }
        // Ownership is decided by player id alone, not by village.
        if (troops != null && troops.getPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
            return true;
        }

        return false;
    }

    public static boolean isTroopsMovementInstantFinishable(Troops troops) {
        if (troops == null || troops.getMovement() == null) {
            return false;
        }
        boolean result = false;

        // Own transports addressed to the same player count; tribute collection and treasure
        // resource movements count whoever owns them.
        if (isOwnTroop(troops) &&
                troops.getMovement().getMovementType() == MovementType.TRANSPORT &&
                troops.getPlayerId() == troops.getMovement().getPlayerIdTarget()) {
            result = true;
        }

        if (troops.getMovement().getMovementType() == MovementType.TRIBUTE_COLLECT) {
            result = true;
        }

        if (troops.getMovement().getMovementType() == MovementType.TREASURE_RESOURCES) {
            result = true;
        }


        return result;
    }

    public static boolean hasMovementType(Troops troops, MovementType movementType) {
        if (troops != null && troops.getMovement() != null) {
            MovementType troopsMovementType = troops.getMovement().getMovementType();

            // A null movementType matches any troop that has a movement, which lets the filters
            // pass null to mean all types.
            if (movementType == null || movementType == troopsMovementType) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMovementTypeWithResources(TroopsMovementInfo troopInfo) {
        if (troopInfo == null) {
            return false;
        }

        MovementType movementType = troopInfo.getMovementType();
        // These four movement types are the ones treated as carrying resources.
        return (movementType == MovementType.TRANSPORT || movementType == MovementType.TRANSPORT_RETURN ||
                movementType == MovementType.TREASURE_RESOURCES || movementType == MovementType.TRIBUTE_COLLECT);
    }

    public static boolean isOtherTroopInCurrentVillage(Troops troops, int villageId) {

        // First of all, the troops must be in our village
        if (troops != null &&
                (troops.getStatus().equals(Troops.TroopStatus.SUPPORT) || troops.getStatus().equals(Troops.TroopStatus.TRAP)) &&
                troops.getVillageId() != villageId &&
                troops.getVillageIdLocation() == villageId) {

            // Matches supporting or trapped troops from another home village located here, e.g.
            // home 7 at location 5 matches for villageId 5.
            return true;
        }

        return false;
    }

    public static boolean isTroopFromVillage(Troops troops, int villageId) {
        // Matches on home village only, wherever the troops are and whatever they are doing.
        return (troops != null && troops.getVillageId() == villageId);
    }

    public static boolean isOwnTroopInOtherVillage(Troops troops, int villageId) {
        // Home here, located elsewhere and not in transit, so stationed away from home.
        return (troops != null && troops.getVillageId() == villageId &&
                troops.getVillageIdLocation() != villageId &&
                !troops.getStatus().equals(Troops.TroopStatus.TRANSIT));
    }

    public static boolean isOwnTroopInCurrentVillage(Troops troops, int villageId) {
        // Home and location are both this village, and the troops are not in transit.
        return (troops != null && !troops.getStatus().equals(Troops.TroopStatus.TRANSIT) &&
                troops.getVillageId() == villageId &&
                troops.getVillageIdLocation() == villageId);
    }

    /**
     * Each filter builds a new list, returns it empty for a null input and keeps the input order.
     */
    public static List<Troops> filterOwnTroopsInAllVillages(List<Troops> troops, int villageId) {
        List<Troops> result = new ArrayList<>();
        if (troops != null) {
            for (Troops troop : troops) {
                if (isTroopFromVillage(troop, villageId)) {
                    result.add(troop);
                }
            }
        }
        return result;
    }

    public static List<Troops> filterOtherTroopsInCurrentVillage(List<Troops> troops, int villageId) {
        List<Troops> result = new ArrayList<>();
        if (troops != null) {
            for (Troops troop : troops) {
                if (isOtherTroopInCurrentVillage(troop, villageId)) {
                    result.add(troop);
                }
            }
        }
        return result;
    }

    public static List<Troops> filterOwnTroopsInCurrentVillage(List<Troops> troops, int villageId) {
        List<Troops> result = new ArrayList<>();
        if (troops != null) {
            for (Troops troop : troops) {
                if (isOwnTroopInCurrentVillage(troop, villageId)) {
                    result.add(troop);
                }
            }
        }
        return result;
    }

    public static List<Troops> filterOwnTroopsInOtherVillages(List<Troops> troops, int villageId) {
        List<Troops> result = new ArrayList<>();
        if (troops != null) {
            for (Troops troop : troops) {
                if (isOwnTroopInOtherVillage(troop, villageId)) {
                    result.add(troop);
                }
            }
        }
        return result;
    }

    public static List<Troops> filterOutgoingTroops(List<Troops> troops, int villageId, MovementType movementType) {
        List<Troops> result = new ArrayList<>();
        if (troops != null) {
            for (Troops troop : troops) {
                if (isTroopOutgoing(troop, villageId) && hasMovementType(troop, movementType)) {
                    result.add(troop);
                }
            }
        }
        return result;
    }

    public static List<Troops> filterIncomingTroops(List<Troops> troops, int villageId, MovementType movementType) {
        List<Troops> result = new ArrayList<>();
        if (troops != null) {
            for (Troops troop : troops) {
                // Keeps every troop with a matching movement that is not outgoing from this
                // village, so unlike isTroopInbound it does not require villageId as the target.
                if (!isTroopOutgoing(troop, villageId) && hasMovementType(troop, movementType)) {
                    result.add(troop);
                }
            }
        }
        return result;
    }

    public static int tribeIdFromUnitId(int unitId) {
        // Unit ids run in blocks of ten per tribe starting at 1, e.g. unitId 13 gives 1 + floor(12
        // / 10) = 2.
        return (int) (1 + Math.floor((unitId - 1) / 10f));
    }

    public static int idToUnitNr(int unitId) {
        // Position within the tribe's block, 1 to 10, e.g. unitId 13 gives (12 % 10) + 1 = 3.
        return ((unitId - 1) % 10) + 1;
    }

    public static int nrToUnitId(int unitNr, int tribeType) {
        // The hero number has no unit id and maps to -1; all others follow the ten-per-tribe
        // layout, e.g. number 3 of tribe 2 gives 13.
        if (unitNr == UnitTypes.HERO.getType()) {
            return -1;
        } else {
            return ((tribeType - 1) * 10) + unitNr;
        }
    }

    public static int idToUnitNr(int unitId, int tribeType) {
        // Inverse of nrToUnitId for a known tribe, e.g. unitId 13 with tribe 2 gives 3; there is
        // no range check, so a unit from another tribe gives a number outside 1 to 10.
        return unitId - ((tribeType - 1) * 10);
    }

    public static int calcMaxBuildableUnitAmount(Resources unitCost, Resources resourceStock) {
        if (resourceStock == null || unitCost == null) {
            return 0;
        }
        // Starts at Integer.MAX_VALUE and keeps the minimum; if no type has a nonzero cost, this
        // value is returned unchanged.
        int result = Integer.MAX_VALUE;
        for (Resources.ResourcesType resourceType : Resources.ResourcesType.values()) {
            if (unitCost.get(resourceType) != null) {
                int costsOfRessource = unitCost.get(resourceType);
                int stockOfRessource = resourceStock.get(resourceType);
                // Zero costs are skipped so there is no division by zero; e.g. costs of 100 and 50
                // on two types with stocks of 350 and 120 give min(3, 2) = 2.
                if (costsOfRessource != 0) {
                    int currentMaxBuildable = stockOfRessource / costsOfRessource;
                    if (currentMaxBuildable < result) {
                        result = currentMaxBuildable;
                    }
                }
            }
        }
        return result;
    }

    //</editor-fold>

    public interface TroopsLoaderListener {
        /**
         * Receives the troops of one delivery, or for getAllTroopsOnce the combined list for all
         * villages.
         */
        void onLoaderFinished(List<Troops> troops);
        /**
         * Called when a loader is reset; getAllTroopsOnce clears its combined list right after
         * this call.
         */
        void onLoaderReset();
    }
}
