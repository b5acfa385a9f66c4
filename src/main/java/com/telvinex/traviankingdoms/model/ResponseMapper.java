/*
 * Maps remote API calls, each named by a controller and an action, to the response classes that
 * hold their replies, all of them subtypes of _ResponseBase. ClassEnum is a fixed table whose
 * constants each carry a response class, a class-name string, a controller and an action. The
 * static lookups walk that table in declaration order. getClassNameByControllerAndAction turns a
 * controller and action into a class-name string, and getClassByClassname turns that string into a
 * Class, so the two are chained to pick a response type for a call. No state changes after class
 * loading, so the lookups can be called in any order.
 */
package com.telvinex.traviankingdoms.model;

import com.telvinex.traviankingdoms.model.responses.AllianceFightStrengthRanks;
import com.telvinex.traviankingdoms.model.responses.AllianceNews;
import com.telvinex.traviankingdoms.model.responses.AuctionsSellerPayout;
import com.telvinex.traviankingdoms.model.responses.BuildingBuildTraps;
import com.telvinex.traviankingdoms.model.responses.BuildingBuildingList;
import com.telvinex.traviankingdoms.model.responses.BuildingById;
import com.telvinex.traviankingdoms.model.responses.BuildingCelebrationList;
import com.telvinex.traviankingdoms.model.responses.BuildingCpData;
import com.telvinex.traviankingdoms.model.responses.BuildingCulturePointBalance;
import com.telvinex.traviankingdoms.model.responses.BuildingExpansionList;
import com.telvinex.traviankingdoms.model.responses.BuildingOasisList;
import com.telvinex.traviankingdoms.model.responses.BuildingRecruitList;
import com.telvinex.traviankingdoms.model.responses.BuildingTransformProcessResponse;
import com.telvinex.traviankingdoms.model.responses.BuildingTransformingCountResponse;
import com.telvinex.traviankingdoms.model.responses.BuildingTrapperInfos;
import com.telvinex.traviankingdoms.model.responses.BuildingWorldWonderRank;
import com.telvinex.traviankingdoms.model.responses.FarmListCheckTarget;
import com.telvinex.traviankingdoms.model.responses.GetAttackInfo;
import com.telvinex.traviankingdoms.model.responses.GlobalPushChannels;
import com.telvinex.traviankingdoms.model.responses.HeroResourceForChestResponse;
import com.telvinex.traviankingdoms.model.responses.HeroTreasureSellPrice;
import com.telvinex.traviankingdoms.model.responses.HeroValuePoints;
import com.telvinex.traviankingdoms.model.responses.LobbyGameworldGetPossibleNewGameworlds;
import com.telvinex.traviankingdoms.model.responses.LobbyMobileGetRecommendedWorld;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetAvatarData;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetCountries;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetValidAvatarNames;
import com.telvinex.traviankingdoms.model.responses.LoginResponse;
import com.telvinex.traviankingdoms.model.responses.MapByRegionIds;
import com.telvinex.traviankingdoms.model.responses.MapHeatmapMaximum;
import com.telvinex.traviankingdoms.model.responses.MapKingdomInfluenceStatistics;
import com.telvinex.traviankingdoms.model.responses.PlayerAllAnnectedOases;
import com.telvinex.traviankingdoms.model.responses.PlayerAllUsedOases;
import com.telvinex.traviankingdoms.model.responses.PlayerInfluenceResponse;
import com.telvinex.traviankingdoms.model.responses.PlayerKingdomStats;
import com.telvinex.traviankingdoms.model.responses.PlayerOpenChatWindows;
import com.telvinex.traviankingdoms.model.responses.PlayerRelocationPossibilities;
import com.telvinex.traviankingdoms.model.responses.PlayerSystemMessage;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;
import com.telvinex.traviankingdoms.model.responses.PrimitiveIntIntMapResponse;
import com.telvinex.traviankingdoms.model.responses.PrimitiveIntegerResponse;
import com.telvinex.traviankingdoms.model.responses.PrimitiveResourceResponse;
import com.telvinex.traviankingdoms.model.responses.PrimitiveStringResponse;
import com.telvinex.traviankingdoms.model.responses.PrimitiveTokenResponse;
import com.telvinex.traviankingdoms.model.responses.RankingAllianceInternalRanking;
import com.telvinex.traviankingdoms.model.responses.RankingAllianceStats;
import com.telvinex.traviankingdoms.model.responses.RankingKingdomStats;
import com.telvinex.traviankingdoms.model.responses.RankingPlayerRank;
import com.telvinex.traviankingdoms.model.responses.RankingRankAndCount;
import com.telvinex.traviankingdoms.model.responses.RankingRanking;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndStats;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndSummary;
import com.telvinex.traviankingdoms.model.responses.RankingWorldStats;
import com.telvinex.traviankingdoms.model.responses.ReportsCellLastReports;
import com.telvinex.traviankingdoms.model.responses.ReportsFullReport;
import com.telvinex.traviankingdoms.model.responses.ReportsLastReports;
import com.telvinex.traviankingdoms.model.responses.SocietySharedInformations;
import com.telvinex.traviankingdoms.model.responses.TradeCheckTarget;
import com.telvinex.traviankingdoms.model.responses.TradeOfferList;
import com.telvinex.traviankingdoms.model.responses.TreasureDurationResponse;
import com.telvinex.traviankingdoms.model.responses.TroopsCheckTarget;
import com.telvinex.traviankingdoms.model.responses.TroopsFetchTributes;
import com.telvinex.traviankingdoms.model.responses.TroopsMarkers;
import com.telvinex.traviankingdoms.model.responses.TroopsSimulateFight;
import com.telvinex.traviankingdoms.model.responses.VillageAllianceInformation;
import com.telvinex.traviankingdoms.model.responses.VillageProductionDetails;
import com.telvinex.traviankingdoms.model.responses.VillageVictoryPointsAndInfluenceBonus;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

/**
 * Holds only static lookups over ClassEnum; there is no instance state, so creating an instance
 * gives nothing the static methods lack.
 */
public class ResponseMapper {

    /**
     * Each constant is one row of the table, and several rows may share a response class. For
     * example, more than twenty rows use PrimitiveBooleanResponse, so a class alone does not
     * identify a call, while the controller and action pair does. To add a call, add one constant
     * with all four values; the lookups read values(), so nothing else needs updating.
     */
    public enum ClassEnum {
        /**
         * The controller and action strings are stored exactly as written here, starting lower
         * case. getClassNameByControllerAndAction compares against these raw strings, so they must
         * match the caller's spelling and case.
         */
        ACP_CREATE_MAP(PrimitiveStringResponse.class, "PrimitiveStringResponse", "acp", "createMap"),
        ALLIANCE_CREATE(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "alliance", "create"),
        ALLIANCE_NEWS(AllianceNews.class, "AllianceNews", "alliance", "getNews"),
        ALLIANCE_FIGHT_STRENGTH_RANKS(AllianceFightStrengthRanks.class, "AllianceFightStrengthRanks", "alliance", "getFightStrengthRanks"),
        AUCTIONS_SELLER_PAYOUT(AuctionsSellerPayout.class, "AuctionsSellerPayout", "auctions", "getSellerPayout"),
        AUCTIONS_RUNNING_AMOUNT(PrimitiveIntegerResponse.class, "PrimitiveIntegerResponse", "auctions", "getRunningAuctionAmount"),
        BUILDING_BUILDING_LIST(BuildingBuildingList.class, "BuildingBuildingList", "building", "getBuildingList"),
        BUILDING_BUILD_TRAPS(BuildingBuildTraps.class, "BuildingBuildTraps", "building", "buildTraps"),
        BUILDING_BY_ID(BuildingById.class, "BuildingById", "building", "getById"),
        BUILDING_CELEBRATION_LIST(BuildingCelebrationList.class, "BuildingCelebrationList", "building", "getCelebrationList"),
        BUILDING_CP_DATA(BuildingCpData.class, "BuildingCpData", "building", "getCpData"),
        BUILDING_CULTURE_POINT_BALANCE(BuildingCulturePointBalance.class, "BuildingCulturePointBalance", "building", "getCulturePointBalance"),
        BUILDING_EXPANSION_LIST(BuildingExpansionList.class, "BuildingExpansionList", "building", "getExpansionList"),
        BUILDING_OASIS_LIST(BuildingOasisList.class, "BuildingOasisList", "building", "getOasisList"),
        BUILDING_RECRUIT_LIST(BuildingRecruitList.class, "BuildingRecruitList", "building", "getRecruitList"),
        BUILDING_TRAPPER_INFOS(BuildingTrapperInfos.class, "BuildingTrapperInfos", "building", "getTrapperInfos"),
        BUILDING_RESEARCH_UNIT(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "building", "researchUnit"),
        BUILDING_GET_WORLD_WONDER_RANK(BuildingWorldWonderRank.class, "BuildingWorldWonderRank", "building", "getWorldWonderRankByVillageId"),
        BUILDING_TRANSFORM_PROCESS(BuildingTransformProcessResponse.class, "BuildingTransformProcessResponse", "building", "getTreasuryTransformations"),
        BUILDING_CANCEL_RESOURCES(PrimitiveResourceResponse.class, "PrimitiveResourceResponse", "building", "getCancelResources"),
        BUILDING_TRANSFORM_HIDDEN_TREASURY(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "building", "transformHiddenTreasury"),
        BUILDING_TRANSFORM_TREASURY(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "building", "transformTreasury"),
        BUILDING_TRANSFORMING_COUNT(BuildingTransformingCountResponse.class, "BuildingTransformingCountResponse", "building", "countForTransformingToTreasuryFreeSlots"),
        /**
         * The action checkTarget also appears under the trade and troops controllers. Rows are
         * told apart only by the pair, so farmList/checkTarget resolves to FarmListCheckTarget and
         * trade/checkTarget to TradeCheckTarget.
         */
        FARMLIST_CHECK_TARGET(FarmListCheckTarget.class, "FarmListCheckTarget", "farmList", "checkTarget"),
        FARMLIST_DELETE_LIST(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "farmList", "deleteList"),
        HERO_LAST_INVENTORY_VIEW(PrimitiveIntegerResponse.class, "PrimitiveIntegerResponse", "hero", "getLastInventoryView"),
        HERO_REVIVE(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "hero", "revive"),
        HERO_TREASURE_SELL_PRICE(HeroTreasureSellPrice.class, "HeroTreasureSellPrice", "hero", "getTreasureSellPrice"),
        HERO_USE_ITEM(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "hero", "useItem"),
        HERO_VALUE_POINTS(HeroValuePoints.class, "HeroValuePoints", "hero", "getValuePoints"),
        HERO_ATTRIBUTE_POINTS(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "hero", "addAttributePoints"),
        HERO_GET_DURATION_TO_CLOSEST_VILLAGE(TreasureDurationResponse.class, "TreasureDurationResponse", "hero", "getDurationToClosestVillageWithInfluence"),
        HERO_RESOURCE_FOR_CHEST(HeroResourceForChestResponse.class, "HeroResourceForChestResponse", "hero", "getResourceForResourceChest"),
        LOGIN_CREATE_ACCOUNT(LoginResponse.class, "LoginResponse", "login", "createAccount"),
        LOGIN_LOGIN(LoginResponse.class, "LoginResponse", "login", "login"),
        LOGIN_LOGIN_WITH_TOKEN(LoginResponse.class, "LoginResponse", "login", "loginWithToken"),
        LOGIN_PLAY_WITHOUT_ACCOUNT(LoginResponse.class, "LoginResponse", "login", "playWithoutAccount"),
        MAP_BY_REGION_IDS(MapByRegionIds.class, "MapByRegionIds", "map", "getByRegionIds"),
        MAP_HEATMAP_MAXIMUM(MapHeatmapMaximum.class, "MapHeatmapMaximum", "map", "getHeatmapMaximums"),
        MAP_KINGSOM_INFLUENCE_STATS(MapKingdomInfluenceStatistics.class, "MapKingdomInfluenceStatistics", "map", "getKingdomInfluenceStatistics"),
        PLAYER_ALL_ANNECTED_OASES(PlayerAllAnnectedOases.class, "PlayerAllAnnectedOases", "player", "getAllAnnectedOases"),
        PLAYER_EDIT_PROFILE(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "player", "editProfile"),
        /**
         * The action getKingdomStats also appears under the ranking controller
         * (RANKING_KINGDOM_STATS). player/getKingdomStats gives "PlayerKingdomStats", and
         * ranking/getKingdomStats gives "RankingKingdomStats".
         */
        PLAYER_KINGDOM_STATS(PlayerKingdomStats.class, "PlayerKingdomStats", "player", "getKingdomStats"),
        PLAYER_MINIMUM_TRIBUTES(PrimitiveIntegerResponse.class, "PrimitiveIntegerResponse", "player", "getMinimumTributesForToday"),
        PLAYER_OPEN_CHAT_WINDOWS(PlayerOpenChatWindows.class, "PlayerOpenChatWindows", "player", "getOpenChatWindows"),
        PLAYER_SANITY_CHECK(PrimitiveStringResponse.class, "PrimitiveStringResponse", "player", "sanityCheck"),
        PLAYER_SET_TEX_RATE(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "player", "setTaxRate"),
        PLAYER_SYSTEM_MESSAGE(PlayerSystemMessage.class, "PlayerSystemMessage", "player", "getSystemMessage"),
        PLAYER_VERIFICATION(PrimitiveTokenResponse.class, "PrimitiveTokenResponse", "player", "requestVerification"),
        PLAYER_VERIFY_ACTION(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "player", "verifyAction"),
        PLAYER_ALL_USED_OASES(PlayerAllUsedOases.class, "PlayerAllUsedOases", "player", "getAllUsedOases"),
        /**
         * The class-name string here is "PlayerIntIntMapResponse", not the simple name of the
         * class it holds. getClassByClassname("PlayerIntIntMapResponse") therefore returns
         * PrimitiveIntIntMapResponse.class, and the lookup keys on this string, not on
         * Class.getSimpleName().
         */
        PLAYER_KINGDOM_ROBBER(PrimitiveIntIntMapResponse.class, "PlayerIntIntMapResponse", "player", "getKingdomRobberVillages"),
        PLAYER_GOVERNOR_ROBBER(PrimitiveIntIntMapResponse.class, "PlayerIntIntMapResponse", "player", "getGovernorRobberVillages"),
        PLAYER_PING(PrimitiveIntegerResponse.class, "PrimitiveIntegerResponse", "player", "ping"),
        PLAYER_RELOCATION_POSSIBILITIES(PlayerRelocationPossibilities.class, "PlayerRelocationPossibilities", "player", "getRelocationPossibilities"),
        PREMIUM_BOOK_FEATURE(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "premiumFeature", "bookFeature"),
        QUEST_DIALOG_ACTION(PrimitiveStringResponse.class, "PrimitiveStringResponse", "quest", "dialogAction"),
        RANKING_ALLIANCE_INTERNAL_RANKING(RankingAllianceInternalRanking.class, "RankingAllianceInternalRanking", "ranking", "getAllianceInternalRanking"),
        RANKING_PLAYER_RANK(RankingPlayerRank.class, "RankingPlayerRank", "ranking", "getPlayerRank"),
        RANKING_RANK_AND_COUNT(RankingRankAndCount.class, "RankingRankAndCount", "ranking", "getRankAndCount"),
        RANKING_RANK_BY_NAME(PrimitiveIntegerResponse.class, "PrimitiveIntegerResponse", "ranking", "getRankByName"),
        RANKING_RANKING(RankingRanking.class, "RankingRanking", "ranking", "getRanking"),
        RANKING_WORLD_STATS(RankingWorldStats.class, "RankingWorldStats", "ranking", "getWorldStats"),
        RANKING_ALLIANCE_STATS(RankingAllianceStats.class, "RankingAllianceStats", "ranking", "getAllianceStats"),
        RANKING_WORLD_END_SUMMARY(RankingWorldEndSummary.class, "RankingWorldEndSummary", "ranking", "getWorldEndSummary"),
        RANKING_WORLD_END_STATS(RankingWorldEndStats.class, "RankingWorldEndStats", "ranking", "getWorldEndStats"),
        REPORTS_CELL_LAST_REPORTS(ReportsCellLastReports.class, "ReportsCellLastReports", "reports", "getCellLast5Reports"),
        REPORTS_FULL_REPORT(ReportsFullReport.class, "ReportsFullReport", "reports", "getFullReport"),
        REPORTS_LAST_REPORTS(ReportsLastReports.class, "ReportsLastReports", "reports", "getLastReports"),
        SOCIETY_SHARED_INFORMATIONS(SocietySharedInformations.class, "SocietySharedInformations", "society", "getSharedInformations"),
        TRADE_CHECK_TARGET(TradeCheckTarget.class, "TradeCheckTarget", "trade", "checkTarget"),
        TRADE_OFFER_LIST(TradeOfferList.class, "TradeOfferList", "trade", "getOfferList"),
        TROOPS_CHECK_TARGET(TroopsCheckTarget.class, "TroopsCheckTarget", "troops", "checkTarget"),
        TROOPS_FETCH_TRIBTUES(TroopsFetchTributes.class, "TroopsFetchTributes", "troops", "fetchTributesForVillages"),
        TROOPS_SIMULATE_FIGHT(TroopsSimulateFight.class, "TroopsSimulateFight", "troops", "simulateFight"),
        TROOPS_MARKERS(TroopsMarkers.class, "TroopsMarkers", "troops", "getMarkers"),
        VILLAGE_VICTORY_POINTS_INFLUENCE_BONUS(VillageVictoryPointsAndInfluenceBonus.class, "VillageVictoryPointsAndInfluenceBonus", "village", "getVictoryPointsAndInfluenceBonus"),
        VILLAGE_PRODUCTION_DETAILS(VillageProductionDetails.class, "VillageProductionDetails", "village", "getProductionDetails"),
        VILLAGE_ALLIANCE_INFORMATION(VillageAllianceInformation.class, "VillageAllianceInformation", "village", "getAllianceInformation"),
        /**
         * Despite the LOBBY prefix, these rows use the controllers gameworld, login, mobile and
         * player. Lookups see only the controller and action strings, so the constant name has no
         * effect on matching.
         */
        LOBBY_GET_POSSIBLE_NEW_GAMEWORLDS(LobbyGameworldGetPossibleNewGameworlds.class, "LobbyGameworldGetPossibleNewGameworlds", "gameworld", "getPossibleNewGameworlds"),
        LOBBY_ADD_SITTER(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "gameworld", "addSitter"),
        LOBBY_REMOVE_SITTER(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "gameworld", "removeSitter"),
        LOBBY_ADD_DUAL(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "gameworld", "addDual"),
        LOBBY_REMOVE_DUAL(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "gameworld", "removeDual"),
        /**
         * Uses the login controller like the LOGIN_* rows, and its reply maps to the same
         * LoginResponse class.
         */
        LOBBY_LOGIN_MOBILE(LoginResponse.class, "LoginResponse", "login", "loginMobile"),
        LOBBY_MOBILE_GET_RECOMMENDED_WORLD(LobbyMobileGetRecommendedWorld.class, "LobbyMobileGetRecommendedWorld", "mobile", "getRecommendedWorld"),
        LOBBY_GET_COUNTRIES(LobbyPlayerGetCountries.class, "LobbyPlayerGetCountries", "player", "getCountries"),
        LOBBY_SWITCH_COUNTRY(PrimitiveBooleanResponse.class, "PrimitiveBooleanResponse", "player", "switchCountry"),
        LOBBY_GET_VALID_AVATAR_NAMES(LobbyPlayerGetValidAvatarNames.class, "LobbyPlayerGetValidAvatarNames", "player", "getValidAvatarNames"),
        LOBBY_GET_AVATAR_DATA(LobbyPlayerGetAvatarData.class, "LobbyPlayerGetAvatarData", "player", "getAvatarData"),
        RANKING_KINGDOM_STATS(RankingKingdomStats.class, "RankingKingdomStats", "ranking", "getKingdomStats"),
        /**
         * Uses the farmList controller even though the constant name has no FARMLIST prefix. The
         * pair farmList/getAttackInfo resolves to "GetAttackInfo".
         */
        GET_ATTACK_INFO(GetAttackInfo.class, "GetAttackInfo", "farmList", "getAttackInfo"),
        GET_PLAYER_INFLUNCE(PlayerInfluenceResponse.class, "PlayerInfluenceResponse", "player", "getPlayerInfluence"),
        /**
         * The semicolon ends the constant list; the fields and methods below are shared by every
         * constant.
         */
        REGISTER_PUSH_CHANNELS(GlobalPushChannels.class, "GlobalPushChannels", "player", "registerForMobilePush");

        /**
         * The response type used to read a reply for this row. It is bounded to _ResponseBase
         * subtypes, so every lookup result has that common supertype.
         */
        private final Class<? extends _ResponseBase> _class;
        /**
         * The key that getClassByClassname matches on and that getClassNameByControllerAndAction
         * returns. It is usually the class's simple name but is not derived from it (see
         * PLAYER_KINGDOM_ROBBER).
         */
        private final String _className;
        /**
         * Stored in its original lower-case-first form; only getController returns it capitalized.
         */
        private final String _controller;
        private final String _action;

        /**
         * Stores the four values as given, with no checks. The capitalizing getters assume
         * controller and action are non-empty, which every constant in this table meets.
         */
        ClassEnum(Class<? extends _ResponseBase> clazz, String className, String controller, String action) {
            _class = clazz;
            _className = className;
            _controller = controller;
            _action = action;
        }

        /**
         * Upper-cases the first character and keeps the rest unchanged. For example, "farmList"
         * becomes "FarmList" and "premiumFeature" becomes "PremiumFeature". An empty controller
         * would make substring(0, 1) throw StringIndexOutOfBoundsException. toUpperCase() with no
         * argument uses the default locale.
         */
        public String getController() {
            return _controller.substring(0, 1).toUpperCase() + _controller.substring(1);
        }

        /**
         * Works the same way as getController but on the action. For example,
         * "getCellLast5Reports" becomes "GetCellLast5Reports" and "ping" becomes "Ping". The
         * result is for building names, not for the lookups, which compare against the raw
         * lower-case-first action.
         */
        public String getAction() {
            return _action.substring(0, 1).toUpperCase() + _action.substring(1);
        }
    }

    /**
     * Returns the response class of the first constant whose class-name string equals className.
     * The match is exact and case-sensitive, and it returns null when nothing matches. Many rows
     * share a string such as "PrimitiveBooleanResponse", but each of them holds the same class, so
     * taking the first hit loses nothing.
     */
    public static Class<? extends _ResponseBase> getClassByClassname(String className) {
        // A null argument returns null at once. Without this check, className.equals would throw
        // NullPointerException on the first iteration.
        if (className == null) return null;
        // A linear scan over a new values() array on each call. Its cost grows with the number of
        // constants, which is acceptable for a fixed table of this size.
        for (ClassEnum e : ClassEnum.values()) {
            if (className.equals(e._className)) {
                return e._class;
            }
        }
        return null;
    }

    /**
     * First step of the two-step lookup: it returns only the class-name string, which can then be
     * passed to getClassByClassname. Both arguments must equal the stored raw strings exactly,
     * including case. For example, ("troops", "simulateFight") gives "TroopsSimulateFight", while
     * ("Troops", "SimulateFight") gives null because the capitalized getter forms do not match.
     */
    public static String getClassNameByControllerAndAction(String controller, String action) {
        // Unlike getClassByClassname, this method has no null guard. A null controller throws
        // NullPointerException on the first constant.
        for(ClassEnum e : ClassEnum.values()) {
            // The && short-circuits, so action.equals runs only after the controller matches. A
            // null action therefore throws only if the controller matches some row, and otherwise
            // the method returns null.
            if(controller.equals(e._controller) && action.equals(e._action)) {
                // Returns on the first matching row in declaration order. In the current table
                // each controller and action pair appears once, so the order does not change the
                // result.
                return e._className;
            }
        }
        return null;
    }

    /**
     * Returns true when any constant holds exactly clazz, compared with Class.equals, so a
     * subclass of a listed class does not count. The result depends only on clazz; the enum
     * argument is not read by the loop. A null clazz throws NullPointerException on the first
     * comparison.
     */
    public static boolean getEnumByClass(Class<? extends _ResponseBase> clazz, ClassEnum e) {
        // Stops at the first hit. A shared class such as PrimitiveIntegerResponse gives true on
        // its first row, AUCTIONS_RUNNING_AMOUNT, and returns without scanning further.
        for (ClassEnum anEnum : ClassEnum.values()) {
            if (clazz.equals(anEnum._class)) {
                return true;
            }
        }
        return false;
    }
}
