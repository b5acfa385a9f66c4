/*
 * Supplies tutorial-specific controllers by overriding three creation methods of the base factory,
 * each building a new tutorial instance on every call; any creation method not overridden here is
 * inherited from the base factory unchanged.
 */
package com.telvinex.traviankingdoms.modules.tutorial.connection;

import android.content.Context;

import com.telvinex.traviankingdoms.connection.base.BaseControllerFactory;
import com.telvinex.traviankingdoms.connection.controllers.BuildingController;
import com.telvinex.traviankingdoms.connection.controllers.CacheController;
import com.telvinex.traviankingdoms.connection.controllers.TroopsController;
import com.telvinex.traviankingdoms.modules.quests.tutorial.TutorialCacheController;

/**
 * ControllerFactory for the tutorial
 */
public class TutorialControllerFactory extends BaseControllerFactory {

	/**
	 * Hands the context only to the base factory, because the tutorial controllers below are built
	 * without it.
	 */
	public TutorialControllerFactory(Context applicationContext) {
		super(applicationContext);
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
	public BuildingController createBuildingController() {
		return new TutorialBuildingController();
	}
}
