/*
 * Declares one creation method per controller type, so the set of controllers the app can obtain
 * is fixed here. TravianController routes each of its static getters through the matching method
 * of whichever implementation was installed. Swapping the implementation through
 * TravianController.setFactory lets other code supply different controller instances without
 * touching any caller.
 */
package com.telvinex.traviankingdoms.connection.base;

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

public interface IControllerFactory
{
    /**
     * The contract does not say whether a call returns a new or a reused instance.
     * BaseControllerFactory returns a new one on every call, and callers should not assume either
     * way.
     */
    LoginController            createLoginController();
    PremiumFeatureController   createPremiumFeatureController();
    CacheController            createCacheController();
    FarmListController         createFarmListController();

    /**
     * Adding a controller type means adding a method here, in BaseControllerFactory and in
     * TravianController; an implementation missing the method will not compile.
     */
    SocietyController          createSocietyController();
    GroupController            createGroupController();
    QuestController            createQuestController();
    TroopsController           createTroopsController();
    KingdomController          createKingdomController();
    RankingController          createRankingController();
    PaymentController          createPaymentController();
    TradeController            createTradeController();
    BuildingController         createBuildingController();
    VillageController          createVillageController();
    AuctionsController         createAuctionsController();
    KingdomTreatyController    createKingdomTreatyController();
    PlayerController           createPlayerController();
    MapController              createMapController();
    ChampionController         createChampionController();
    /**
     * HeroControllerKt.getHeroImage, which HeroImageTask calls, is separate from this method and
     * does not go through the factory.
     */
    HeroController             createHeroController();
    ReportsController          createReportsController();
}
