/*
 * Defines the lifecycle every module follows: attach checks version support, stores the activity
 * and runs registerListeners; resume hands off to reregister; stop hands off to
 * unregisterListeners. Subclasses supply only the three abstract hooks, and they reach the stored
 * activity through getActivity.
 */
package com.telvinex.traviankingdoms.modules.base;

import com.telvinex.traviankingdoms.config.TravianVersioning;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;

/**
 * Base class for TravianModules containing hook methods invoked by the ModuleService.
 */
public abstract class  BaseModuleInfo {
    /**
     * Activity currently attached to the ModuleService.
     */
    private AbstractTravianActivity activity;

    /**
     * Returns the current attached activity.
     * @return activity that is current attached to the ModuleService.
     */
    public AbstractTravianActivity getActivity() {
        return activity;
    }

    /**
     * Method called once for each module when it is attached to the ModuleService for the first
     * time. The TravianModule instance will be kept until the ModuleService is detached from the
     * Activity.
     *
     * @param activity AbstractTravianActivity the ModuleService is attached to.
     * @return boolean true if the module should be loaded or false if it should not be loaded.
     */
    public boolean attach(final AbstractTravianActivity activity) {
        // A module that TravianVersioning reports as unsupported is rejected before the activity
        // is stored, so getActivity stays null for it and registerListeners is never called.
        if (!TravianVersioning.getInstance().isCompatible(this)) {
            return false;
        }
        this.activity = activity;
        // The subclass's answer decides whether the caller keeps the module; the activity is
        // already stored at this point even when false is returned.
        return registerListeners(activity);
    }

    /**
     * Method called when the Activity the ModuleService is attached to resumes.
     *
     * @param activity AbstractTravianActivity resuming and currently attached to the ModuleService.
     */
    public void resume(AbstractTravianActivity activity) {
        reregister(activity);
    }

    /**
     * Method called when the activity associated with the ModuleService stops/pauses.
     * Allows cleanup operations and listener detach calls.
     */
    public void stop() {
        // Unlike resume, stop receives no activity, and the field set in attach is left as it is.
        unregisterListeners();
    }

    /**
     * Method called when the module is attached to the ModuleService for the first time.
     * @param activity AbstractTravianActivity the ModuleService is attached to.
     * @return boolean true if the module should be kept.
     */
    public abstract boolean registerListeners(final AbstractTravianActivity activity);

    /**
     * Method called when the Activity associated with the ModuleService resumes.
     * @param activity AbstractTravianActivity resuming.
     */
    public abstract void reregister(final AbstractTravianActivity activity);

    /**
     * Unregisters all listeners set up in registerListeners(AbstractTravianActivity).
     */
    public abstract void unregisterListeners();
}
