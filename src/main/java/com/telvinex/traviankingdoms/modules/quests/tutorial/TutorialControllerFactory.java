/*
 * Builds the tutorial's own cache, troops and hero controllers, each as a new instance on every
 * call, in place of those of the base factory; all other controllers come from
 * BaseControllerFactory unchanged.
 */
package com.telvinex.traviankingdoms.modules.quests.tutorial;

import android.content.Context;

import com.telvinex.traviankingdoms.connection.base.BaseControllerFactory;
import com.telvinex.traviankingdoms.connection.controllers.CacheController;
import com.telvinex.traviankingdoms.connection.controllers.HeroController;
import com.telvinex.traviankingdoms.connection.controllers.TroopsController;

public class TutorialControllerFactory extends BaseControllerFactory {
    /**
     * The context is passed straight to the base factory.
     */
    public TutorialControllerFactory(Context context) {
        super(context);
    }

    @Override
    public CacheController createCacheController() {
        return new TutorialCacheController();
    }

    @Override
    public TroopsController createTroopsController() {
        return new TutorialTroopsController();
    }

    @Override
    public HeroController createHeroController() {
        return new TutorialHeroController();
    }
}
