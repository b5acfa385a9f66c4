/*
 * Builds the controllers handed out by TravianController and keeps the application context for
 * them. Each create method calls the controller's no-argument constructor and caches nothing, so
 * two calls return two separate objects and no controller state is shared between callers.
 * TravianController.init installs an instance of this class as the process-wide factory.
 * TravianController.getContext casts that factory back to this class to reach the stored context,
 * so any replacement factory must extend this class for getContext to keep working.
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

public class BaseControllerFactory implements IControllerFactory
{
    /**
     * Holds the application-wide context rather than the context passed to the constructor, so
     * this factory does not keep an activity or service alive for as long as it is installed.
     */
    private final Context appContext;

    public BaseControllerFactory(Context context)
    {
        // The passed context must be non-null, or this line throws NullPointerException. Any
        // component context works, since only its application context is kept.
        appContext = context.getApplicationContext();
    }

    /**
     * Every create method follows one pattern: a new instance per call, with nothing passed to its
     * constructor. A caller that wants to reuse a controller must keep the returned object itself.
     */
    @Override public LoginController            createLoginController()             { return new LoginController(); }
    @Override public PremiumFeatureController   createPremiumFeatureController()    { return new PremiumFeatureController(); }
    @Override public CacheController             createCacheController()            { return new CacheController(); }
    @Override public FarmListController         createFarmListController()          { return new FarmListController(); }

    /**
     * These methods behave like the four above; changing one to return a shared instance would
     * change what every matching TravianController getter hands out.
     */
    @Override public SocietyController          createSocietyController()           { return new SocietyController(); }
    @Override public GroupController            createGroupController()             { return new GroupController(); }
    @Override public QuestController            createQuestController()             { return new QuestController(); }
    @Override public TroopsController          createTroopsController()              { return new TroopsController(); }
    @Override public KingdomController          createKingdomController()           { return new KingdomController(); }
    @Override public RankingController          createRankingController()            { return new RankingController(); }
    @Override public PaymentController          createPaymentController()            { return new PaymentController(); }
    @Override public TradeController            createTradeController()              { return new TradeController(); }
    @Override public BuildingController         createBuildingController()           { return new BuildingController(); }
    @Override public VillageController          createVillageController()            { return new VillageController(); }
    @Override public AuctionsController         createAuctionsController()           { return new AuctionsController(); }
    @Override public KingdomTreatyController    createKingdomTreatyController()      { return new KingdomTreatyController(); }
    @Override public PlayerController          createPlayerController()              { return new PlayerController(); }
    @Override public MapController             createMapController()                 { return new MapController(); }
    @Override public ChampionController        createChampionController()            { return new ChampionController(); }
    @Override public HeroController            createHeroController()                { return new HeroController(); }
    @Override public ReportsController         createReportsController()             { return new ReportsController(); }

    // Global controller helpers
    public Context getContext() { return appContext.getApplicationContext(); }
}
