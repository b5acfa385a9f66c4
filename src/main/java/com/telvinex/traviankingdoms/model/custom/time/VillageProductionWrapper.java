package com.telvinex.traviankingdoms.model.custom.time;

import com.telvinex.traviankingdoms.model.gen.Resources;
import android.os.Handler;

import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Village;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

/**
 * Singleton class responsible to wrap village production logic
 * provides the {@link com.telvinex.traviankingdoms.model.custom.time.VillageProductionWrapper.OnProductionChangeListener} to
 * notify listeners of resource production changes.
 */
public class VillageProductionWrapper {
    /**
     * Interface for listeners of this singleton for changes in the production of resources
     */
    public interface OnProductionChangeListener {
        /**
         * Called when the resource production values have changed
         *
         * @param changedResources  changed resource amount
         */
        void onProductionChange(Resources changedResources);
    }

    //Singleton instance
    private static VillageProductionWrapper instance;
    //Handler for executing the delays
    private Handler mHandler;
    /**
     * Single reusable tick task, created together with mHandler on the first update. Reusing one
     * instance lets removeCallbacks cancel the pending tick before a new one is posted, so at most
     * one tick is queued. The no-argument Handler binds to the looper of the thread that makes the
     * first update call, so that thread must have one.
     */
    private Runnable mRunnable;
    //Delay of the animation cycle
    private static final int TICK_DELAY = 5000;
    //List of all listeners
    private ArrayList<OnProductionChangeListener> mListenerList;
    //State if updates are paused
    private boolean mPaused = false;

    //Village for which the animation is processed
    private Village mVillage;
    //Production count of the last animation cycle
    private Resources lastResources;

    /**
     * Private constructor to implement singleton
     */
    private VillageProductionWrapper() {
        //Initialize the listener holder
        mListenerList = new ArrayList<>();
    }

    /**
     * Singleton getter
     */
    public static VillageProductionWrapper getInstance() {
        //If not initialized
        if (instance == null) {
            //Init
            instance = new VillageProductionWrapper();
        }
        //Return current instance
        return instance;
    }

    /**
     * Pauses the animation
     */
    public void onPause() {
        // This only sets the flag. A tick already posted still runs once, returns early without
        // reposting, and so the loop stops within one TICK_DELAY.
        mPaused = true;
    }

    /**
     * Resumes the animation
     */
    public void onResume() {
        // Clearing the flag and checking for updates restarts the loop when listeners are registered.
        mPaused = false;
        checkForProductionUpdate();
    }

    /**
     * This method adds a new listener to the holder and registers the listener by
     * executing the first update cycle.
     *
     * @param listener Listener to add
     */
    public void addOnProductionChangeListener(OnProductionChangeListener listener) {
        //If the listener is null or already added
        if (listener == null || mListenerList.contains(listener)) {
            //Do nothing
            return;
        }
        //Add listener
        mListenerList.add(listener);
        //Notify the new listener directly
        final Resources currentStorage = getCurrentStorage(mVillage);
        // Null when no village is set or when its production or capacity is missing, and then the
        // new listener gets nothing until a later tick has data. lastResources is not updated
        // here, so the next tick may send the same values to every listener.
        if (currentStorage != null) {
            listener.onProductionChange(currentStorage);
        }
        //If this is the first one
        if (mListenerList.size() == 1) {
            //Start the checker
            checkForProductionUpdate();
        }
    }

    /**
     * Removes the given listener from the holder if present.
     *
     * !! THIS NEEDS TO BE CALLED WHENEVER AN OBJECT IS NO LONGER VALID!!
     *
     * @param listener Listener to remove
     */
    public void removeOnProductionChangeListener(OnProductionChangeListener listener) {
        //If the listener is null or not added
        if (listener == null || !mListenerList.contains(listener)) {
            //Do nothing
            return;
        }
        //Remove the listener from the holder
        mListenerList.remove(listener);
    }

    /**
     * Sets the current active village and checks for updates.
     *
     * @param village Village to animate
     */
    public void setVillage(Village village) {
        // The pending tick is replaced, so the 5000 ms cycle restarts from this call. A null
        // village is accepted: getCurrentStorage then returns null and no one is notified, but
        // ticks keep being posted. lastResources is kept, so a new village whose storage equals
        // the last sent value is not reported until it changes.
        mVillage = village;
        //Reset the calculations by checking for updates again
        checkForProductionUpdate();
    }

    /**
     * Getter for the {@link Village}
     * @return Current village or null if not present
     */
    public Village getVillage() {
        //If a village is already present
        if(getInstance().mVillage != null){
            //Return this one
            return getInstance().mVillage;
        }
        //Otherwise return null
        return null;
    }


    /**
     * Update method for the animation
     */
    private void checkForProductionUpdate() {
        //If paused or no listeners are registered
        if (mPaused ||
                mListenerList == null ||
                mListenerList.size() == 0) {
            //Dont process
            return;
        }

        //Process production
        final Village mBaseVillage = mVillage;
        //Calculate current increase
        final Resources currentStorage = getCurrentStorage(mBaseVillage);
        //If the production was calculated successfully and is different from the last update
        if (currentStorage != null && !currentStorage.equals(lastResources)) {
            //Notify all listas
            for (OnProductionChangeListener listener : mListenerList) {
                //Notify
                listener.onProductionChange(currentStorage);
            }
            //Save for next comparison
            lastResources = currentStorage;
        }

        //If handler or runnable is not present
        if (mHandler == null || mRunnable == null) {
            //Create them
            mHandler = new Handler();
            // Each run calls checkForProductionUpdate, which posts this runnable again, giving a
            // tick every 5000 ms. Removing the last listener does not cancel it. The next tick
            // sees the empty list and stops reposting.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    checkForProductionUpdate();
                }
            };
        }

        //Remove previous runnables
        mHandler.removeCallbacks(mRunnable);
        //Add new runnable with the given delay
        mHandler.postDelayed(mRunnable, TICK_DELAY);
    }

    /**
     * Calculates the current resource amount of the given
     * <code>village</code> based on the last update time
     * of the object.
     *
     * @param village village for the calculation
     * @return Resources or null if the village does not contain the necessary information
     */
    public static Resources getCurrentStorage(Village village) {
        //If no village is set
        if (village == null) {
            //Return
            return null;
        }
        //Get the most up to date village
        village = getInstance().mVillage != null && getInstance().mVillage.getLastUpdate().after(village.getLastUpdate())
                ? getInstance().mVillage : village;
        //Get the production for all resources
        HashMap production = village.getProduction();
        //Init resources with current storage
        Resources currentStorage = new Resources(village.getStorage());
        //Get Capacity
        HashMap capacity = village.getStorageCapacity();

        //If no production is set or no storage present
        if (production == null || capacity == null) {
            //Return null, missing data
            return null;
        }

        //Calculate the delta between the last update and now
        int deltaSec = Seconds.secondsBetween(new DateTime(village.getLastUpdate()), new DateTime()).getSeconds();
        //Iterate over all resource types
        for (Resources.ResourcesType resType : Resources.ResourcesType.values()) {
            //Get hourly production
            int iProd = production.get(resType) == null ? 0 : ((Double) production.get(resType)).intValue();
            //Get current storage, zero if not defined
            int iCurrent = currentStorage.get(resType) == null ? 0 : currentStorage.get(resType).intValue();
            //Get storage capacity
            int iCap = capacity.get(resType) == null ? 0 : ((Double) capacity.get(resType)).intValue();

            //Calculate the new storage amount for the resource based on the production and the delta value
            iCurrent = Math.max(0, iCurrent + Math.round(((float) iProd / 3600 * deltaSec)));
            //Calculate bounded resource amount (0 <= resAmount <= storage capability)
            iCurrent = iCurrent >= iCap ? iCap : iCurrent;
            //Store value
            currentStorage.put(resType, iCurrent);
        }
        //Return calculated value
        return currentStorage;
    }
}
