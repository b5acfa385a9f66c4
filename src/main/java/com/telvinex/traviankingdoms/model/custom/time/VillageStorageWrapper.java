/*
 * Estimates a village's current resource storage from its last known storage, hourly production
 * and capacity, and pushes changed estimates to listeners every five seconds. One shared instance
 * holds the current village. setVillage and the first listener registration start a
 * self-rescheduling check on an Android Handler, and each check notifies listeners only when the
 * estimate differs from the last one sent. The static getCurrentStorage can also be called
 * directly for any village.
 */
package com.telvinex.traviankingdoms.model.custom.time;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;

import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class VillageStorageWrapper {

    private static VillageStorageWrapper instance;
    /**
     * Milliseconds between two storage checks.
     */
    private static final int TICK_DELAY = 5000;
    private final CopyOnWriteArrayList<OnProductionChangeListener> listenerList = new CopyOnWriteArrayList<>();
    private Handler handler;
    private Resources lastResources;
    private Runnable runnable;
    private Village village;
    private boolean paused = false;

    private VillageStorageWrapper() {}

    /**
     * Returning early when paused or without listeners also skips the reschedule, so the loop
     * stays stopped until setVillage, a first listener or onResume starts it again.
     */
    private void checkForStorageUpdate() {
        if (paused)
            return;

        if (listenerList.isEmpty())
            return;

        Resources resourcesUpdate = getCurrentStorage(village);
        if (resourcesUpdate != null && !resourcesUpdate.equals(lastResources)) {
            for (OnProductionChangeListener listener : listenerList) {
                listener.onStorageChange(resourcesUpdate);
            }
            lastResources = resourcesUpdate;
        }


        if (handler == null || runnable == null) {
            handler = new Handler();
            runnable = () -> checkForStorageUpdate();
        }
        // Removing pending callbacks first keeps only one check queued, even when this is entered
        // from setVillage or a new listener while a tick is already waiting.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, TICK_DELAY);
    }

    /**
     * Returns null for a null village or when production or capacity is missing. For each resource
     * it adds the hourly production scaled to the seconds since the last update, rounds it, and
     * clamps the result to 0..capacity. Example: storage 100 with 3600 per hour over 90 seconds
     * gives 190, cut to 150 when capacity is 150. Production of -7200 over 1800 seconds from 1000
     * gives -2600, which is raised to 0.
     */
    public static Resources getCurrentStorage(Village village) {
        if (village == null)
            return null;

        // When the held village has a newer last-update time than the argument, its data is used
        // instead, so an outdated village object still yields the freshest estimate.
        if (getInstance().village != null && getInstance().village.getLastUpdate().after(village.getLastUpdate())) {
            village = getInstance().village;
        }
        Resources currentResources = village.getProduction();
        Resources resources = new Resources(village.getStorage());
        Resources storageCapacity = village.getStorageCapacity();
        if (currentResources == null || storageCapacity == null) {
            return null;
        }

        int secondsDiff = Seconds.secondsBetween(new DateTime(village.getLastUpdate()), new DateTime()).getSeconds();
        for (Resources.ResourcesType resourceType : Resources.ResourcesType.getEntries()) {
            int currentHourlyProduction = currentResources.get(resourceType) == null ? 0 : currentResources.get(resourceType).intValue();
            int currentStorage = resources.get(resourceType) == null ? 0 : resources.get(resourceType).intValue();
            int capacity = storageCapacity.get(resourceType) == null ? 0 : storageCapacity.get(resourceType).intValue();

            // Divide by 3600 to get storage/second.
            int currentProducedStorage = Math.round(currentHourlyProduction / 3600f * secondsDiff);
            int newStorage = currentStorage + currentProducedStorage;
            int minimumNewStorage = Math.max(0, newStorage);
            int finalStorage = Math.min(minimumNewStorage, capacity);

            resources.put(resourceType, finalStorage);
        }

        return resources;
    }

    public static VillageStorageWrapper getInstance() {
        if (instance == null)
            instance = new VillageStorageWrapper();

        return instance;
    }

    /**
     * Null and duplicate listeners are ignored. A new listener gets the current estimate at once,
     * and the first listener starts the periodic check.
     */
    public void addOnStorageChangeListener(OnProductionChangeListener listener) {
        if (listener == null || listenerList.contains(listener))
            return;

        listenerList.add(listener);
        Resources resource = getCurrentStorage(village);
        if (resource != null)
            listener.onStorageChange(resource);

        if (listenerList.size() == 1) {
            checkForStorageUpdate();
        }
    }

    public Village getVillage() {
        if (getInstance().village != null)
            return getInstance().village;
        else
            return null;
    }

    public void onPause() {
        this.paused = true;
    }

    public void onResume() {
        this.paused = false;
        checkForStorageUpdate();
    }

    public void removeOnStorageChangeListener(OnProductionChangeListener listener) {
        if (listener != null) {
            listenerList.remove(listener);
        }
    }

    public void setVillage(Village village) {
        this.village = village;
        checkForStorageUpdate();
    }

    public interface OnProductionChangeListener {
        void onStorageChange(@NonNull Resources resources);
    }
}
