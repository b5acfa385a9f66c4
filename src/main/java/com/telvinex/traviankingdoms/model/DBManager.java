package com.telvinex.traviankingdoms.model;

import android.content.UriMatcher;
import android.net.Uri;

public class DBManager {

    //
    // URI match codes
    //
    public static final int TYPE_ALL_MODELS = 0;


    /**
     * Each model gets a collection code n and an item code n + 100, for example 1 and 101 for
     * Adventure, so the codes stay distinct while there are fewer than 100 models; a new model
     * needs a fresh pair that clashes with none of these.
     */
    public static final int TYPE_MODEL_ADVENTURE = 1;
    public static final int TYPE_MODEL_ADVENTURE_ID = 101;

    public static final int TYPE_MODEL_ALLIANCE = 2;
    public static final int TYPE_MODEL_ALLIANCE_ID = 102;

    public static final int TYPE_MODEL_AUCTION = 3;
    public static final int TYPE_MODEL_AUCTION_ID = 103;

    public static final int TYPE_MODEL_AUCTIONAVERAGEPRICE = 4;
    public static final int TYPE_MODEL_AUCTIONAVERAGEPRICE_ID = 104;

    public static final int TYPE_MODEL_AUCTIONDAILYAVERAGEPRICE = 5;
    public static final int TYPE_MODEL_AUCTIONDAILYAVERAGEPRICE_ID = 105;

    public static final int TYPE_MODEL_MAPMARKER = 6;
    public static final int TYPE_MODEL_MAPMARKER_ID = 106;

    public static final int TYPE_MODEL_MERCHANTS = 7;
    public static final int TYPE_MODEL_MERCHANTS_ID = 107;

    public static final int TYPE_MODEL_PLAYERPROFILE = 8;
    public static final int TYPE_MODEL_PLAYERPROFILE_ID = 108;

    public static final int TYPE_MODEL_TRADEOFFER = 9;
    public static final int TYPE_MODEL_TRADEOFFER_ID = 109;

    public static final int TYPE_MODEL_TRADETRANSPORT = 10;
    public static final int TYPE_MODEL_TRADETRANSPORT_ID = 110;

    public static final int TYPE_MODEL_TROOPSMOVEMENTINFO = 11;
    public static final int TYPE_MODEL_TROOPSMOVEMENTINFO_ID = 111;

    public static final int TYPE_MODEL_UNITQUEUE = 12;
    public static final int TYPE_MODEL_UNITQUEUE_ID = 112;

    public static final int TYPE_MODEL_UNITRESEARCHQUEUE = 13;
    public static final int TYPE_MODEL_UNITRESEARCHQUEUE_ID = 113;


    //
    // URIs
    //
    public static final Uri URI_MODELS = Uri.parse("data://model");
    /**
     * Each URI string equals the collection pattern registered below for the same model, so
     * MATCHER.match(URI_ADVENTURE) yields TYPE_MODEL_ADVENTURE, which is 1.
     */
    public static final Uri URI_ADVENTURE = Uri.parse("data://model/Adventure");
    public static final Uri URI_ALLIANCE = Uri.parse("data://model/Alliance");
    public static final Uri URI_AUCTION = Uri.parse("data://model/Auction");
    public static final Uri URI_AUCTIONAVERAGEPRICE = Uri.parse("data://model/AuctionAveragePrice");
    public static final Uri URI_AUCTIONDAILYAVERAGEPRICE = Uri.parse("data://model/AuctionDailyAveragePrice");
    public static final Uri URI_MAPMARKER = Uri.parse("data://model/MapMarker");
    public static final Uri URI_MERCHANTS = Uri.parse("data://model/Merchants");
    public static final Uri URI_PLAYERPROFILE = Uri.parse("data://model/PlayerProfile");
    public static final Uri URI_TRADEOFFER = Uri.parse("data://model/TradeOffer");
    public static final Uri URI_TRADETRANSPORT = Uri.parse("data://model/TradeTransport");
    public static final Uri URI_TROOPSMOVEMENTINFO = Uri.parse("data://model/TroopsMovementInfo");
    public static final Uri URI_UNITQUEUE = Uri.parse("data://model/UnitQueue");
    public static final Uri URI_UNITRESEARCHQUEUE = Uri.parse("data://model/UnitResearchQueue");


    //
    // URI Handler
    //
    public static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("data", "model", TYPE_ALL_MODELS);

        MATCHER.addURI("data", "model/Adventure", TYPE_MODEL_ADVENTURE);
        MATCHER.addURI("data", "model/Adventure/#", TYPE_MODEL_ADVENTURE_ID);

        MATCHER.addURI("data", "model/Alliance", TYPE_MODEL_ALLIANCE);
        MATCHER.addURI("data", "model/Alliance/#", TYPE_MODEL_ALLIANCE_ID);

        MATCHER.addURI("data", "model/Auction", TYPE_MODEL_AUCTION);
        MATCHER.addURI("data", "model/Auction/#", TYPE_MODEL_AUCTION_ID);

        MATCHER.addURI("data", "model/AuctionAveragePrice", TYPE_MODEL_AUCTIONAVERAGEPRICE);
        MATCHER.addURI("data", "model/AuctionAveragePrice/#", TYPE_MODEL_AUCTIONAVERAGEPRICE_ID);

        MATCHER.addURI("data", "model/AuctionDailyAveragePrice", TYPE_MODEL_AUCTIONDAILYAVERAGEPRICE);
        MATCHER.addURI("data", "model/AuctionDailyAveragePrice/#", TYPE_MODEL_AUCTIONDAILYAVERAGEPRICE_ID);

        MATCHER.addURI("data", "model/MapMarker", TYPE_MODEL_MAPMARKER);
        MATCHER.addURI("data", "model/MapMarker/#", TYPE_MODEL_MAPMARKER_ID);

        MATCHER.addURI("data", "model/Merchants", TYPE_MODEL_MERCHANTS);
        MATCHER.addURI("data", "model/Merchants/#", TYPE_MODEL_MERCHANTS_ID);

        MATCHER.addURI("data", "model/PlayerProfile", TYPE_MODEL_PLAYERPROFILE);
        MATCHER.addURI("data", "model/PlayerProfile/#", TYPE_MODEL_PLAYERPROFILE_ID);

        MATCHER.addURI("data", "model/TradeOffer", TYPE_MODEL_TRADEOFFER);
        MATCHER.addURI("data", "model/TradeOffer/#", TYPE_MODEL_TRADEOFFER_ID);

        MATCHER.addURI("data", "model/TradeTransport", TYPE_MODEL_TRADETRANSPORT);
        MATCHER.addURI("data", "model/TradeTransport/#", TYPE_MODEL_TRADETRANSPORT_ID);

        MATCHER.addURI("data", "model/TroopsMovementInfo", TYPE_MODEL_TROOPSMOVEMENTINFO);
        MATCHER.addURI("data", "model/TroopsMovementInfo/#", TYPE_MODEL_TROOPSMOVEMENTINFO_ID);

        MATCHER.addURI("data", "model/UnitQueue", TYPE_MODEL_UNITQUEUE);
        MATCHER.addURI("data", "model/UnitQueue/#", TYPE_MODEL_UNITQUEUE_ID);

        MATCHER.addURI("data", "model/UnitResearchQueue", TYPE_MODEL_UNITRESEARCHQUEUE);
        MATCHER.addURI("data", "model/UnitResearchQueue/#", TYPE_MODEL_UNITRESEARCHQUEUE_ID);
    }
}
