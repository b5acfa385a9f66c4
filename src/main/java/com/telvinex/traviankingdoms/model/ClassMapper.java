/*
 * Translates a model type name given as text into the CacheModel subclass that holds it, using a
 * private enum whose constants pair each class with its name. getModelByName scans the constants
 * in declaration order and returns the class of the first one whose name matches exactly; an
 * unknown name yields null rather than an exception. The table is many-to-one: several names can
 * lead to the same class, so a class cannot be mapped back to a single name through it.
 */
package com.telvinex.traviankingdoms.model;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Achievement;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Bid;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.CardgameRolls;
import com.telvinex.traviankingdoms.model.gen.CelebrationQueue;
import com.telvinex.traviankingdoms.model.gen.Champion;
import com.telvinex.traviankingdoms.model.gen.ChatInbox;
import com.telvinex.traviankingdoms.model.gen.ChatLine;
import com.telvinex.traviankingdoms.model.gen.ChatRoom;
import com.telvinex.traviankingdoms.model.gen.ExpansionListEntry;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.FarmListEntry;
import com.telvinex.traviankingdoms.model.gen.FieldMarker;
import com.telvinex.traviankingdoms.model.gen.Gameworld;
import com.telvinex.traviankingdoms.model.gen.GroupInvitation;
import com.telvinex.traviankingdoms.model.gen.GroupMember;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.KingdomMemberlist;
import com.telvinex.traviankingdoms.model.gen.KingdomStats;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.MapMarker;
import com.telvinex.traviankingdoms.model.gen.Medal;
import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.PlayerHatesKing;
import com.telvinex.traviankingdoms.model.gen.PlayerProfile;
import com.telvinex.traviankingdoms.model.gen.PlayerProgressTrigger;
import com.telvinex.traviankingdoms.model.gen.PrestigeCondition;
import com.telvinex.traviankingdoms.model.gen.Privileges;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.gen.QuestGiver;
import com.telvinex.traviankingdoms.model.gen.ReportFavorites;
import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.model.gen.Session;
import com.telvinex.traviankingdoms.model.gen.Settings;
import com.telvinex.traviankingdoms.model.gen.SilverChange;
import com.telvinex.traviankingdoms.model.gen.Society;
import com.telvinex.traviankingdoms.model.gen.SocietyConditions;
import com.telvinex.traviankingdoms.model.gen.SocietyStats;
import com.telvinex.traviankingdoms.model.gen.StatsWeeklyTop;
import com.telvinex.traviankingdoms.model.gen.TradeOffer;
import com.telvinex.traviankingdoms.model.gen.TradeRoute;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.gen.UnitQueue;
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.gen.Voucher;
import com.telvinex.traviankingdoms.model.gen.report.ReportBody;
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader;

/**
 * Static mapping to map class string to model class
 */
public class ClassMapper {
    /**
     * Returns the model class which corresponds to the given class name
     *
     * @param className ClassName
     * @return Class or null if class does not exist
     */
    public static Class<? extends CacheModel> getModelByName(String className) {
        // Linear scan over all 59 constants on every call; every name in the table is distinct, so
        // the order of the constants never changes the result.
        for (ClassEnum classEnum : ClassEnum.values()) {
            // The comparison is exact and case-sensitive and is called on the given string, so
            // className must not be null or a NullPointerException is thrown; for example,
            // "village" matches nothing while "Village" returns Village.class.
            if (className.equals(ClassEnum.getClassName(classEnum))) {
                return ClassEnum.getModelClass(classEnum);
            }
        }
        // Reached for any name that is not listed, including the constant identifiers themselves
        // such as "SOCIETYMEMBER", since only the second constructor argument is compared.
        return null;
    }


    /**
     * Each constant holds a model class and the exact name text that getModelByName compares
     * against; the constant's own identifier plays no part in the lookup.
     */
    private enum ClassEnum {
        /**
         * A new model type needs a constant here with the exact name text its callers use; without
         * one, getModelByName returns null for that name.
         */
        ACHIEVEMENT(Achievement.class, "Achievement"),
        AUCTION(Auction.class, "Auction"),
        BID(Bid.class, "Bid"),
        BUILDING(Building.class, "Building"),
        BUILDINGQUEUE(BuildingQueue.class, "BuildingQueue"),
        CARDGAMEROLLS(CardgameRolls.class, "CardgameRolls"),
        CELEBRATIONQUEUE(CelebrationQueue.class, "CelebrationQueue"),
        CHAMPION(Champion.class, "Champion"),
        CHATINBOX(ChatInbox.class, "ChatInbox"),
        CHATLINE(ChatLine.class, "ChatLine"),
        CHATROOM(ChatRoom.class, "ChatRoom"),
        EXPANSIONLISTENTRY(ExpansionListEntry.class, "ExpansionListEntry"),
        FARMLIST(FarmList.class, "FarmList"),
        FARMLISTENTRY(FarmListEntry.class, "FarmListEntry"),
        FIELDMARKER(FieldMarker.class, "FieldMarker"),
        /**
         * FieldMarker, FieldMarkerGlobal and FieldMarkerPersonal all resolve to FieldMarker.class,
         * so callers get the same class for all three names and must keep any distinction
         * themselves.
         */
        FIELDMARKERGLOBAL(FieldMarker.class, "FieldMarkerGlobal"),
        FIELDMARKERPERSONAL(FieldMarker.class, "FieldMarkerPersonal"),
        GAMEWORLD(Gameworld.class, "Gameworld"),
        GROUPINVITATION(GroupInvitation.class, "GroupInvitation"),
        HERO(Hero.class, "Hero"),
        HEROFACE(HeroFace.class, "HeroFace"),
        HEROITEM(HeroItem.class, "HeroItem"),
        KINGDOMSTATS(KingdomStats.class, "KingdomStats"),
        MAPDETAILS(MapDetails.class, "MapDetails"),
        MAPMARKER(MapMarker.class, "MapMarker"),
        MEDAL(Medal.class, "Medal"),
        MERCHANTS(Merchants.class, "Merchants"),
        NOTIFICATIONS(Notifications.class, "Notifications"),
        OASISTROOPRANKING(OasisTroopRanking.class, "OasisTroopRanking"),
        PLAYER(Player.class, "Player"),
        PLAYERHATESKING(PlayerHatesKing.class, "PlayerHatesKing"),
        PLAYERPROFILE(PlayerProfile.class, "PlayerProfile"),
        PLAYERPROGRESSTRIGGER(PlayerProgressTrigger.class, "PlayerProgressTrigger"),
        PRESTIGECONDITION(PrestigeCondition.class, "PrestigeCondition"),
        PRIVILEGES(Privileges.class, "Privileges"),
        QUEST(Quest.class, "Quest"),
        QUESTGIVER(QuestGiver.class, "QuestGiver"),
        REPORTBODY(ReportBody.class, "ReportBody"),
        REPORTFAVORITES(ReportFavorites.class, "ReportFavorites"),
        REPORTHEADER(ReportHeader.class, "ReportHeader"),
        RESEARCH(Research.class, "Research"),
        SESSION(Session.class, "Session"),
        SETTINGS(Settings.class, "Settings"),
        SILVERCHANGE(SilverChange.class, "SilverChange"),
        SOCIETY(Society.class, "Society"),
        SOCIETYCONDITIONS(SocietyConditions.class, "SocietyConditions"),
        /**
         * The lookup name here is "GroupMember", not one derived from the identifier, so
         * "GroupMember" returns GroupMember.class and "SocietyMember" returns null.
         */
        SOCIETYMEMBER(GroupMember.class, "GroupMember"),
        SOCIETYSTATS(SocietyStats.class, "SocietyStats"),
        STATSWEEKLYTOP(StatsWeeklyTop.class, "StatsWeeklyTop"),
        TRADEOFFER(TradeOffer.class, "TradeOffer"),
        TRADEROUTE(TradeRoute.class, "TradeRoute"),
        TROOPS(Troops.class, "Troops"),
        TROOPSMOVEMENTINFO(TroopsMovementInfo.class, "TroopsMovementInfo"),
        UNITQUEUE(UnitQueue.class, "UnitQueue"),
        UNITRESEARCHQUEUE(UnitResearchQueue.class, "UnitResearchQueue"),
        VILLAGE(Village.class, "Village"),
        VOUCHER(Voucher.class, "Voucher"),
        /**
         * Placed after the alphabetical run, which does not affect results because matching
         * depends only on the name text and the names are unique.
         */
        KINGDOM(Kingdom.class, "Kingdom"),
        KINGDOMMEMBERLIST(KingdomMemberlist.class, "KingdomMemberlist");

        /**
         * Bounded to CacheModel subclasses, so every class the lookup returns can be treated as a
         * cache model.
         */
        private final Class<? extends CacheModel> _class;
        private final String _className;

        private ClassEnum(Class<? extends CacheModel> _class, String _className) {
            this._class = _class;
            this._className = _className;
        }

        /**
         * getModelClass returns a raw Class, which getModelByName hands out as Class<? extends
         * CacheModel> without a check; this holds because the field is already bounded to
         * CacheModel subclasses.
         */
        static Class getModelClass(ClassEnum classEnum) {
            return classEnum._class;
        }

        static String getClassName(ClassEnum classEnum) {
            return classEnum._className;
        }
    }
}
