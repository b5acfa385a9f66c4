/*
 * Serves as the static access point to every controller, delegating each getter to the factory
 * held in one static field. That field stays null until init or setFactory runs, so either must be
 * called before any getter or getContext, which would otherwise throw NullPointerException. With
 * the default BaseControllerFactory, each getter call returns a new controller. getContext works
 * only while the installed factory is a BaseControllerFactory.
 */
package com.telvinex.traviankingdoms.connection.base;

import android.content.Context;

import com.telvinex.traviankingdoms.connection.controllers.AuctionsController;
import com.telvinex.traviankingdoms.connection.controllers.BuildingController;
import com.telvinex.traviankingdoms.connection.controllers.CacheController;
import com.telvinex.traviankingdoms.connection.controllers.ChampionController;
import com.telvinex.traviankingdoms.connection.controllers.FarmListController;
import com.telvinex.traviankingdoms.connection.controllers.HeroController;
import com.telvinex.traviankingdoms.connection.controllers.KingdomController;
import com.telvinex.traviankingdoms.connection.controllers.KingdomTreatyController;
import com.telvinex.traviankingdoms.connection.controllers.LoginController;
import com.telvinex.traviankingdoms.connection.controllers.MapController;
import com.telvinex.traviankingdoms.connection.controllers.PaymentController;
import com.telvinex.traviankingdoms.connection.controllers.PlayerController;
import com.telvinex.traviankingdoms.connection.controllers.PremiumFeatureController;
import com.telvinex.traviankingdoms.connection.controllers.QuestController;
import com.telvinex.traviankingdoms.connection.controllers.RankingController;
import com.telvinex.traviankingdoms.connection.controllers.ReportsController;
import com.telvinex.traviankingdoms.connection.controllers.GroupController;
import com.telvinex.traviankingdoms.connection.controllers.SocietyController;
import com.telvinex.traviankingdoms.connection.controllers.TradeController;
import com.telvinex.traviankingdoms.connection.controllers.TroopsController;
import com.telvinex.traviankingdoms.connection.controllers.VillageController;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * never instantiated.
 */
public abstract class TravianController
{
    /****************************************************************************************
        Helpers
    ****************************************************************************************/
    static IControllerFactory factory;

    /****************************************************************************************
        Getters
    ****************************************************************************************/
    public static LoginController getLoginController() { return factory.createLoginController(); }
    /**
     * Each getter just forwards to the factory, so it returns whatever the installed factory
     * returns.
     */
    public static PremiumFeatureController getPremiumFeatureController() { return factory.createPremiumFeatureController(); }
    public static CacheController getCacheController() { return factory.createCacheController(); }
    public static FarmListController getFarmListController() { return factory.createFarmListController(); }

    public static SocietyController getSocietyController() { return factory.createSocietyController(); }
    public static GroupController getGroupController() { return factory.createGroupController(); }
    public static QuestController getQuestController() { return factory.createQuestController(); }
    public static TroopsController getTroopsController() { return factory.createTroopsController(); }
    public static KingdomController getKingdomController() { return factory.createKingdomController(); }
    public static RankingController getRankingController() { return factory.createRankingController(); }
    public static PaymentController getPaymentController() { return factory.createPaymentController(); }
    public static TradeController getTradeController() { return factory.createTradeController(); }
    public static BuildingController getBuildingController() { return factory.createBuildingController(); }
    public static VillageController getVillageController() { return factory.createVillageController(); }
    public static AuctionsController getAuctionsController() { return factory.createAuctionsController(); }
    public static KingdomTreatyController getKingdomTreatyController() { return factory.createKingdomTreatyController(); }
    public static PlayerController getPlayerController() { return factory.createPlayerController(); }
    public static MapController getMapController() { return factory.createMapController(); }
    public static ChampionController getChampionController() { return factory.createChampionController(); }
    public static HeroController getHeroController() { return factory.createHeroController(); }
    public static ReportsController getReportsController() { return factory.createReportsController(); }

    /**
     * The same getters under the short names that many callers use.
     */
    public static CacheController cacheController() { return getCacheController(); }
    public static BuildingController buildingController() { return getBuildingController(); }
    public static PremiumFeatureController premiumFeatureController() { return getPremiumFeatureController(); }
    public static TroopsController troopsController() { return getTroopsController(); }
    public static FarmListController farmListController() { return getFarmListController(); }
    public static AuctionsController getAuctionController() { return getAuctionsController(); }

    /****************************************************************************************
        Init
    ****************************************************************************************/
    public static void setFactory(IControllerFactory factory) { TravianController.factory = factory; }
    /**
     * Replaces any previously installed factory; calling it again drops the old factory and its
     * context. Both init and setFactory write the same static field, so the last call wins.
     */
    public static void init(Context context) { setFactory(new BaseControllerFactory(context)); }

    /****************************************************************************************
        Global controller helpers
    ****************************************************************************************/
    public static Context getContext()
    {
        // This cast throws ClassCastException if setFactory installed an implementation that does
        // not extend BaseControllerFactory.
        return ((BaseControllerFactory) factory).getContext();
    }
}
