/*
 * Keeps one process-wide instance that creates an object for each listed module class, attaches
 * each to an activity, passes resume calls on by type and stops them all on detach. initInstance
 * must run before getInstance, which throws otherwise. The modules list is the shared state:
 * attachModules appends to it and detachModules empties it, so a later attachModules starts again
 * with fresh instances.
 */
package com.telvinex.traviankingdoms.modules.base;

import com.telvinex.traviankingdoms.modules.coop.CoopModuleInfo;
import com.telvinex.traviankingdoms.modules.notifcations.NotificationsModuleInfo;
import com.telvinex.traviankingdoms.modules.quests.QuestsModuleInfo;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the attach()/resume()/stop() lifecycle of all enabled modules to a PlaygroundActivity.
 */
public class ModuleService {

    /**
     * Singleton instance.
     */
    private static ModuleService instance;

    /**
     * Module classes to instantiate.
     */
    private final List moduleClasses = new ArrayList();

    /**
     * All TravianModule instances.
     */
    private final List modules = new ArrayList();

    /**
     * Gets the singleton instance of this class.
     * @return ModuleService singleton instance.
     */
    public static ModuleService getInstance() {
        // There is no lazy creation here, so a caller that reaches getInstance before initInstance
        // fails at once with a RuntimeException.
        if (instance == null) {
            throw new RuntimeException(
                    "You have to initialize the ModuleService with ModuleService.initInstance() " +
                    "before calling ModuleService.getInstance()!!");
        }
        return instance;
    }

    public static ModuleService initInstance() {
        if (instance == null) {
            instance = new ModuleService();
        }
        return instance;
    }

    private ModuleService() {
        // This registration order is the order in which attachModules creates and attaches the
        // modules.
        moduleClasses.add(CoopModuleInfo.class);
        moduleClasses.add(QuestsModuleInfo.class);
        moduleClasses.add(NotificationsModuleInfo.class);
    }

    /**
     * Initializes all TravianModules for the given activity.
     * @param activity PlaygroundActivity for loading the module with.
     */
    public void attachModules(AbstractTravianActivity activity) {

        // create all module instances
        for (Object moduleClass : moduleClasses) {
            try {
                // Each class is created through its no-argument constructor; a class that cannot
                // be instantiated is skipped and the loop goes on with the rest.
                BaseModuleInfo module = (BaseModuleInfo) ((Class) moduleClass).newInstance();
                // Only modules whose attach returns true are kept, so a rejected module never
                // receives a later resume or stop.
                if (module.attach(activity)) {
                    modules.add(module);
                }
            } catch (IllegalAccessException | InstantiationException ignored) {

            }


        }
    }

    /**
     * Resumes all TravianModules of the given type.
     * @param activity AbstractTravianActivity for loading the module data.
     * @param moduleType type of the modules to resume.
     */
    public void resumeModules(AbstractTravianActivity activity, Class moduleType) {
        for (Object module : modules) {
            // Only modules that are instances of moduleType are resumed, so passing
            // BaseModuleInfo.class resumes all of them.
            if (moduleType.isInstance(module))
                 ((BaseModuleInfo) module).resume(activity);
        }
    }

    /**
     * Stops and removes all TravianModules from the ModuleService.
     */
    public void detachModules() {
        for (Object module : modules) {
            ((BaseModuleInfo) module).stop();
        }
        modules.clear();
    }
}
