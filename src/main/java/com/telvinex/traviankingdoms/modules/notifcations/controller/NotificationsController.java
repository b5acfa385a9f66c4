/*
 * Turns server notifications into client behaviour: it picks an icon for each notification type,
 * decides whether a notification is shown and whether it counts as a timer, and routes a tap to
 * the matching card, shop or map view. Every public entry point first requires the notification's
 * type to hold an integer and converts it with NotificationType.fromValue. It then switches either
 * on the enum constant or on its ordinal. handleNotificationClick dispatches to the private
 * helpers, which look up buildings through VillageModelHelper and show cards in the given
 * activity, and it can ask the server to delete the notification afterwards. No state is kept;
 * every member is static.
 */
package com.telvinex.traviankingdoms.modules.notifcations.controller;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.type.ChampionsGalleryCardType;
import com.telvinex.traviankingdoms.card.type.EmbassyCardType;
import com.telvinex.traviankingdoms.card.type.HealingTentCardType;
import com.telvinex.traviankingdoms.card.type.HeroCardType;
import com.telvinex.traviankingdoms.card.type.KingdomHierarchyChangeCardType;
import com.telvinex.traviankingdoms.card.type.MainBuildingCardType;
import com.telvinex.traviankingdoms.card.type.PalaceCardType;
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType;
import com.telvinex.traviankingdoms.card.type.ReportsCardType;
import com.telvinex.traviankingdoms.card.type.ResidenceCardType;
import com.telvinex.traviankingdoms.card.type.SocietyCardType;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.event.PlaygroundEvent;
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.extensions.NotificationTypes;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Champion;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.fragment.playground.MapViewFragment;
import com.telvinex.traviankingdoms.util.DynamicVariable;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;

/**
 * Abstract with only static members, so it cannot be instantiated directly and acts as a holder
 * for the helpers below.
 */
public abstract class NotificationsController {

    /**
     * Opens the player's own reports view for reportId. Any exception while building or showing
     * the card is logged and not rethrown, so handleNotificationClick still reaches its deletion
     * step.
     */
    private static void openReportsCard(AbstractTravianActivity activity, String reportId) {
        try {
            new ReportsCardType(ReportsCardType.Fragments.OWN, reportId).showInActivity(activity);
        } catch (Exception e) {
            TRLog.e(NotificationsController.class, "couldn't open reports card", e);
        }
    }

    /**
     * Runs as the callback after a village switch. It looks up the main building of that specific
     * village and shows its champions tab; if getBuilding returns null, nothing is shown.
     */
    private static void openChampionsCardForVillage(Integer villageId, AbstractTravianActivity activity) {
        Building mainBuilding = VillageModelHelper.getBuilding(Building.BuildingType.MAIN_BUILDING, villageId);
        if (mainBuilding != null) {
            (new MainBuildingCardType(mainBuilding, MainBuildingCardType.Fragment.CHAMPIONS)).bindActivity(activity);
        }
    }

    /**
     * Shows the VIP tab of the premium shop. Like the other shop helpers, it swallows any
     * exception and returns, so the caller carries on as if the card had opened.
     */
    private static void openVipShop(AbstractTravianActivity activity) {
        try {
            new PremiumShopCardType(PremiumShopCardType.Fragment.VIP_SHOP).show(activity);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Shows the boosts tab of the premium shop; any exception is swallowed.
     */
    private static void openBoostsShop(AbstractTravianActivity activity) {
        try {
            new PremiumShopCardType(PremiumShopCardType.Fragment.BOOSTS).show(activity);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Shows the buy-gold tab of the premium shop; any exception is swallowed.
     */
    private static void openBuyGoldShop(AbstractTravianActivity activity) {
        try {
            new PremiumShopCardType(PremiumShopCardType.Fragment.BUY_GOLD).show(activity);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Shows the card-game tab of the premium shop; any exception is swallowed.
     */
    private static void openCardGameShop(AbstractTravianActivity activity) {
        try {
            new PremiumShopCardType(PremiumShopCardType.Fragment.CARD_GAME).show(activity);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Unlike the shop helpers, the two hero card helpers have no try block. An exception from
     * showCard therefore propagates out of handleNotificationClick and skips the deletion step.
     */
    private static void openHeroAuctionBidsCard(AbstractTravianActivity activity) {
        new HeroCardType(HeroCardType.Fragments.AuctionBids.INSTANCE).showCard(activity);
    }

    private static void openHeroInventoryCard(AbstractTravianActivity activity) {
        new HeroCardType(HeroCardType.Fragments.Inventory.INSTANCE).showCard(activity);
    }

    /**
     * Uses the society card's default fragment, unlike the kingdom helpers below that name one
     * explicitly.
     */
    private static void openSocietyCard(AbstractTravianActivity activity) {
        try {
            new SocietyCardType().openCard(activity);
        } catch (Exception e) {
            return;
        }
    }

    private static void openKingdomCard(AbstractTravianActivity activity) {
        try {
            new SocietyCardType(SocietyCardType.Fragment.KINGDOM).openCard(activity);
        } catch (Exception e) {
            return;
        }
    }

    private static void openKingdomFealtyCard(AbstractTravianActivity activity) {
        try {
            new SocietyCardType(SocietyCardType.Fragment.KINGDOM_FEALTY).openCard(activity);
        } catch (Exception e) {
            return;
        }
    }

    private static void openKingdomInfoCard(AbstractTravianActivity activity) {
        try {
            new SocietyCardType(SocietyCardType.Fragment.KINGDOM_INFO).openCard(activity);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The card receives the whole notification rather than an id, so whatever it shows is derived
     * from the notification object itself.
     */
    private static void openKingdomHierarchyChangeCard(Notifications notification, AbstractTravianActivity activity) {
        new KingdomHierarchyChangeCardType(notification).show(activity);
    }

    /**
     * getBuilding is called without a village id here, unlike the champions and healing-tent
     * helpers. A null result means no embassy was found, and the method then shows nothing.
     */
    private static void openEmbassyKingdomCard(AbstractTravianActivity activity) {
        try {
            Building embassyBuilding = VillageModelHelper.getBuilding(Building.BuildingType.EMBASSY);
            if (embassyBuilding != null) {
                new EmbassyCardType(embassyBuilding, EmbassyCardType.Fragment.KINGDOM).bindActivity(activity);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Same lookup as the embassy kingdom helper, but it opens the kingdom invitations tab;
     * exceptions are swallowed.
     */
    private static void openEmbassyInvitationsCard(AbstractTravianActivity activity) {
        try {
            Building embassyBuilding = VillageModelHelper.getBuilding(Building.BuildingType.EMBASSY);
            if (embassyBuilding != null) {
                new EmbassyCardType(embassyBuilding, EmbassyCardType.Fragment.KINGDOM_INVITATIONS).bindActivity(activity);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Same lookup again, opening the society invitations tab; exceptions are swallowed.
     */
    private static void openEmbassySocietyInvitationsCard(AbstractTravianActivity activity) {
        try {
            Building embassyBuilding = VillageModelHelper.getBuilding(Building.BuildingType.EMBASSY);
            if (embassyBuilding != null) {
                new EmbassyCardType(embassyBuilding, EmbassyCardType.Fragment.SOCIETY_INVITATIONS).bindActivity(activity);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Callback used after selectVillage: it looks up the healing tent of that village and shows
     * its healing tab, or nothing if the village has none.
     */
    private static void openHealingTentCardForVillage(Integer villageId, AbstractTravianActivity activity) {
        Building healingTentBuilding = VillageModelHelper.getBuilding(Building.BuildingType.HEALING_TENT, villageId);
        if (healingTentBuilding != null) {
            new HealingTentCardType(healingTentBuilding, HealingTentCardType.Fragment.HEALING).bindActivity(activity);
        }
    }

    /**
     * villageId is the notification's itemId. Without a usable id, the healing tent is found by a
     * lookup that takes no village. With one, the matching village is selected first and the card
     * is opened only in the selectVillage callback.
     */
    private static void openHealingTentCard(AbstractTravianActivity activity, DynamicVariable villageId) {

        Integer villageIdInt = villageId.getInteger();

        // Null or non-positive means the notification names no village. For example, itemId 0
        // takes this branch, while itemId 5 switches to village 5 before the lookup.
        if (villageIdInt == null ||  villageIdInt <= 0) {

            Building healingTentBuilding = VillageModelHelper.getBuilding(Building.BuildingType.HEALING_TENT);

            if (healingTentBuilding != null) {
                new HealingTentCardType(healingTentBuilding, HealingTentCardType.Fragment.HEALING).bindActivity(activity);
            }

        } else {
            // Only playground activities can switch villages, so from any other activity a
            // notification that names a village opens nothing.
            if (!(activity instanceof AbstractPlaygroundActivity)) {
                return;
            }

            ((AbstractPlaygroundActivity) activity).selectVillage(villageIdInt, () -> openHealingTentCardForVillage(villageIdInt, activity));
        }

    }

    /**
     * Same two-way routing as openHealingTentCard, but it targets the main building's champions
     * tab and uses openChampionsCardForVillage as the callback.
     */
    private static void openChampionsCard(AbstractTravianActivity activity, DynamicVariable villageId) {
        Integer villageIdInt = villageId.getInteger();

        if (villageIdInt == null ||  villageIdInt <= 0) {

            Building mainBuilding = VillageModelHelper.getBuilding(Building.BuildingType.MAIN_BUILDING);

            if (mainBuilding != null) {
                new MainBuildingCardType(mainBuilding, MainBuildingCardType.Fragment.CHAMPIONS).bindActivity(activity);
            }

        } else {

            // A village-specific request from a non-playground activity is dropped, because
            // selectVillage exists only on AbstractPlaygroundActivity.
            if (!(activity instanceof AbstractPlaygroundActivity)) {
                return;
            }

            ((AbstractPlaygroundActivity) activity).selectVillage(villageIdInt, () -> openChampionsCardForVillage(villageIdInt, activity));
        }
    }

    /**
     * The notification's itemId is read as a Champion.Type value. A null or unrecognised value
     * opens the gallery with its no-argument constructor instead of a preselected type.
     */
    private static void openChampionsGallery(AbstractTravianActivity activity, DynamicVariable championType) {
        Integer championTypeInt = championType.getInteger();

        if (championTypeInt != null) {
            try {
                // When fromValue rejects the integer with IllegalArgumentException, the catch
                // below falls back to the unfiltered gallery rather than failing the click.
                Champion.Type type = Champion.Type.fromValue(championTypeInt);
                new ChampionsGalleryCardType(type).show(activity);
            }
            catch (IllegalArgumentException e) {
                new ChampionsGalleryCardType().show(activity);
            }
        }
        else {
            new ChampionsGalleryCardType().show(activity);
        }

    }

    /**
     * coordinates is a packed coordinate id; 0 means "no location". In that case the map is shown
     * without changing its initial location.
     */
    private static void showMapAtCoordinates(AbstractTravianActivity activity, int coordinates) {
        try {
            if (coordinates != 0) {
                // Returning here also skips posting SHOW_MAP, so a non-playground activity or a
                // missing map fragment shows no map at all.
                if (!(activity instanceof AbstractPlaygroundActivity)) {
                    return;
                }
                MapViewFragment mapView = ((AbstractPlaygroundActivity) activity).getMapViewFragment();
                if (mapView == null) {
                    return;
                }
                // Unpacks the integer id into a Coordinates object. It is set as the initial
                // location before the event is posted, so the map opens already centred there.
                Coordinates coords = CoordinatesKt.id2Coord(coordinates);

                mapView.setInitialLocation(coords);
            }
            // Posted for both zero and non-zero coordinates. Whatever subscribes to
            // PlaygroundEvent does the actual switch to the map.
            EventBusManager.eventBus.post(new PlaygroundEvent(PlaygroundEvent.types.SHOW_MAP, null));
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Shows the culture points tab of the residence if one is found, otherwise that of the palace.
     * If neither is found, nothing opens.
     */
    private static void openCulturePointsCard(AbstractTravianActivity activity) {
        try {
            Building residenceBuilding = VillageModelHelper.getBuilding(Building.BuildingType.RESIDENCE);
            // Both buildings are looked up before the choice is made. The residence wins whenever
            // both exist.
            Building palaceBuilding = VillageModelHelper.getBuilding(Building.BuildingType.PALACE);
            if (residenceBuilding != null) {
                new ResidenceCardType(residenceBuilding, ResidenceCardType.Fragments.CULTURE_POINTS).bindActivity(activity);
            } else if (palaceBuilding != null) {
                // The palace card is given the ResidenceCardType fragment enum, so both buildings
                // share the same culture-points fragment value.
                new PalaceCardType(palaceBuilding, ResidenceCardType.Fragments.CULTURE_POINTS).bindActivity(activity);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Maps a notification's type to a drawable resource id. It falls back to nf_placeholder for a
     * non-integer type or any type not listed in the switch.
     */
    public static int getNotificationIcon(Notifications notification) {

        int drawableId = R.drawable.nf_placeholder;

        // A type value that is not an integer cannot be converted by fromValue, so it keeps the
        // placeholder.
        if (!notification.getType().isInteger()) return drawableId;

        NotificationType notificationType = NotificationType.fromValue(notification.getType().getAsInteger());
        // Several types share one drawable by falling through grouped cases. Any NotificationType
        // without a case leaves drawableId at the placeholder, so a newly added type gets that
        // icon until it is listed here.
        switch (notificationType) {
            case VACATION:
            case VACATION_MODE_ALERT:
            case VACATION_MODE_STARTED:
            case VACATION_MODE_BOOST: {
                drawableId = R.drawable.nf_vacation_protection;
                break;
            }
            case REPORT_SHARED_OWN: {
                drawableId = R.drawable.nf_shared_player;
                break;
            }
            case REPORT_SHARED_KINGDOM:
            case REPORT_RELOCATION_SUCCESSFUL:
            case RESERVED_RELOCATION: {
                drawableId = R.drawable.nf_shared_king;
                break;
            }
            case REPORT_SHARED_SOCIETIES: {
                drawableId = R.drawable.nf_shared_secretsociety;
                break;
            }
            case REPORT_SHARED: {
                drawableId = R.drawable.nf_shared_report;
                break;
            }
            case REPORT_ATTACKER_LOST: {
                drawableId = R.drawable.nf_attack_lost;
                break;
            }
            case REPORT_ATTACKER_WON_WITHOUT_LOSSES: {
                drawableId = R.drawable.nf_attack_won;
                break;
            }
            // Farm-list raid reports reuse the won-with-losses attack icon rather than one of the
            // farm-list drawables below.
            case REPORT_ATTACKER_WON_WITH_LOSSES:
            case REPORT_FARMLIST_RAID: {
                drawableId = R.drawable.nf_attack_wonwithlosses;
                break;
            }
            case REPORT_DEFENDER_LOST_WITH_LOSSES: {
                drawableId = R.drawable.nf_defend_lost;
                break;
            }
            case REPORT_DEFENDER_LOST_WITHOUT_LOSSES: {
                drawableId = R.drawable.nf_defend;
                break;
            }
            case REPORT_DEFENDER_WON_WITH_LOSSES: {
                drawableId = R.drawable.nf_defend_wonwithlosses;
                break;
            }
            case REPORT_DEFENDER_WON_WITHOUT_LOSSES: {
                drawableId = R.drawable.nf_defend_won;
                break;
            }
            case REPORT_SUPPORT_ARRIVED: {
                drawableId = R.drawable.nf_support;
                break;
            }
            case REPORT_TRADE:
            case REPORT_TRADE_CLAY:
            case REPORT_TRADE_CROP:
            case REPORT_TRADE_IRON:
            case REPORT_TRADE_WOOD: {
                drawableId = R.drawable.nf_trade;
                break;
            }
            case REPORT_PRESTIGE: {
                drawableId = R.drawable.nf_prestige;
                break;
            }
            case REPORT_ADVENTURE: {
                drawableId = R.drawable.nf_adventure;
                break;
            }
            case REPORT_CAPTURED_ANIMALS: {
                drawableId = R.drawable.nf_captured_animals;
                break;
            }
            case REPORT_SPY_DEFENDED: {
                drawableId = R.drawable.nf_spydefend_won;
                break;
            }
            case REPORT_SPY_FAILURE: {
                drawableId = R.drawable.nf_spyattack_lost;
                break;
            }
            case REPORT_SPY_NOT_DEFENDED: {
                drawableId = R.drawable.nf_spydefend_lost;
                break;
            }
            case REPORT_SPY_SUCCESS_DETECTED: {
                drawableId = R.drawable.nf_spyattack_wonwithlosses;
                break;
            }
            case REPORT_SPY_SUCCESS_UNDETECTED: {
                drawableId = R.drawable.nf_spyattack_won;
                break;
            }
            case REPORT_FARMLIST_COMPLETED_WITH_LOSSES: {
                drawableId = R.drawable.nf_farmlist_with_losses;
                break;
            }
            case REPORT_FARMLIST_COMPLETED_WITHOUT_LOSSES: {
                drawableId = R.drawable.nf_farmlist_without_losses;
                break;
            }
            case REPORT_FARMLIST_COMPLETED_WITH_FULL_LOSSES: {
                drawableId = R.drawable.nf_farmlist_full_losses;
                break;
            }
            case REPORT_FARMLIST_SINGLE_COMPLETED_WITH_LOSSES: {
                drawableId = R.drawable.nf_farmlist_single_with_losses;
                break;
            }
            case REPORT_FARMLIST_SINGLE_COMPLETED_WITHOUT_LOSSES: {
                drawableId = R.drawable.nf_farmlist_single_without_losses;
                break;
            }
            case REPORT_FARMLIST_SINGLE_COMPLETED_WITH_FULL_LOSSES: {
                drawableId = R.drawable.nf_farmlist_single_full_losses;
                break;
            }
            // The coronation timer shares the kingdom community icon with KINGDOM_CHANGED.
            case TIMER_CORONATION:
            case KINGDOM_CHANGED: {
                drawableId = R.drawable.nf_community_kingdom;
                break;
            }
            case KINGDOM_TAX_CHANGED: {
                drawableId = R.drawable.nf_tax_rate_changed;
                break;
            }
            case KINGDOM_UNION_AVAILABLE_SOON:
            case UNION_REQUEST_RECEIVED:
            case KINGDOM_UNION_AVAILABLE:
            case KINGDOM_UNIFIED: {
                drawableId = R.drawable.nf_kingdom_union;
                break;
            }
            case AUCTION_OVERBID: {
                drawableId = R.drawable.nf_auction_overbid;
                break;
            }
            case AUCTION_WON: {
                drawableId = R.drawable.nf_auction_won;
                break;
            }
            case PEACE_OFFER:
            case KING_REQUEST_RECEIVED:
            case SOCIETY_INVITATION_RECEIVED: {
                drawableId = R.drawable.nf_invitation;
                break;
            }
            case KINGDOM_OASIS_LOST: {
                drawableId = R.drawable.nf_oasis_lost;
                break;
            }
            case KINGDOM_OASIS_WON: {
                drawableId = R.drawable.nf_oasis_won;
                break;
            }
            case OASIS_BONUS_CHANGED: {
                drawableId = R.drawable.nf_oasis;
                break;
            }
            case TIMER_GOLD_PROMOTION: {
                drawableId = R.drawable.nf_goldpromotion;
                break;
            }
            case AUTO_EXTEND_PLUS_NOT_ENOUGH_GOLD:
            case TIMER_PLUS_RUNS_OUT: {
                drawableId = R.drawable.nf_plus_account;
                break;
            }
            case PLUS_BONUS_ENDS: {
                drawableId = R.drawable.nf_plus_account_end;
                break;
            }
            case AUTO_EXTEND_RES_PRODUCTION_BONUS_NOT_ENOUGH_GOLD:
            case TIMER_RES_BONUS_RUNS_OUT: {
                drawableId = R.drawable.nf_resourcebons;
                break;
            }
            case RES_BONUS_ENDS: {
                drawableId = R.drawable.nf_resourcebonus_end;
                break;
            }
            case AUTO_EXTEND_CROP_PRODUCTION_BONUS_NOT_ENOUGH_GOLD:
            case TIMER_CROP_BONUS_RUNS_OUT: {
                drawableId = R.drawable.nf_crop;
                break;
            }
            case CROP_BONUS_ENDS: {
                drawableId = R.drawable.nf_cropbonus_end;
                break;
            }
            case AUTO_EXTEND_FEALTY_PRODUCTION_BONUS_NOT_ENOUGH_GOLD:
            case TIMER_FEALTY_PRODUCTION_BONUS_RUNS_OUT: {
                drawableId = R.drawable.nf_fealty_black;
                break;
            }
            case TIMER_NATAR_SPIES_ATTACK: {
                drawableId = R.drawable.nf_natars;
                break;
            }
            case TIMER_STARVATION_DEACTIVATED:
            case TIMER_WORLD_PEACE_DISABLE_ONLY_STARVATION: {
                drawableId = R.drawable.nf_starvation;
                break;
            }
            case TIMER_WORLD_PEACE_TO_BE_ACTIVATED:
            case TIMER_WORLD_PEACE:
            case REPORT_WORLD_PEACE: {
                drawableId = R.drawable.nf_peace;
                break;
            }
            case TIMER_DELETION: {
                drawableId = R.drawable.nf_player_deletion;
                break;
            }
            case TIMER_NOOB_PROTECTION: {
                drawableId = R.drawable.nf_beginner_protection;
                break;
            }
            case HELP_CENTER_MESSAGE_RECEIVED: {
                drawableId = R.drawable.nf_helpcenter;
                break;
            }
            case SYSTEM_MESSAGE: {
                drawableId = R.drawable.nf_system_message;
                break;
            }
            case RELOCATION_COOLDOWN: {
                drawableId = R.drawable.nf_relocation_cooldown;
                break;
            }
            case FRIEND_REQUEST_RECEIVED: {
                drawableId = R.drawable.nf_friend;
                break;
            }
            case AUTO_EXTEND_HALLOWEEN_BOOST_NOT_ENOUGH_GOLD:
            {
                drawableId = R.drawable.nf_halloween_hunt_boost_not_enough_gold;
                break;
            }
            case ENOUGH_CULTURE_POINTS_FOR_VILLAGE_SOON:
            case ENOUGH_CULTURE_POINTS_FOR_VILLAGE: {
                drawableId = R.drawable.nf_culturepoints;
                break;
            }
            case TROOPS_HEALING_STARTED:
            case HEALING_TENT_FULL: {
                drawableId = R.drawable.nf_healing_tent_red;
                break;
            }
            case NEW_ROBBER_CAMPS: {
                // The toggles object is null-checked. If toggles are absent or the rework is
                // disabled, the older nf_robbercamp drawable is used.
                TravianConstants.FeatureToggles featureToggles = TravianConstants.featureToggles;
                drawableId = (featureToggles != null && featureToggles.isRobberCampReworkEnabled()) ?
                        R.drawable.nf_new_robber_camps :
                        R.drawable.nf_robbercamp;
                break;
            }
            // This group has no braces, but behaves like the braced cases: it assigns the
            // drawable, then breaks.
            case REPORT_ROBBER_CAMP_PARTIAL_VICTORY:
            case ROBBER_CAMP_LAST_CHANCE:
                drawableId = R.drawable.nf_robber_camp_last_chance;
                break;
            case REPORT_ROBBER_CAMP_DEFEAT: {
                drawableId = R.drawable.nf_robber_camp_defeat;
                break;
            }
            case REPORT_ROBBER_CAMP_VICTORY: {
                drawableId = R.drawable.nf_robber_camp_victory;
                break;
            }
            case GLOBAL_WORLD_ENDED: {
                drawableId = R.drawable.nf_worldwonder;
                break;
            }
            case DUKE_REQUEST_RECEIVED: {
                drawableId = R.drawable.nf_duke_request_received;
                break;
            }
            case DUKE_REQUEST_DECLINED: {
                drawableId = R.drawable.nf_duke_request_declined;
                break;
            }
            case DUKE_REQUEST_ACCEPTED: {
                drawableId = R.drawable.nf_duke_accept;
                break;
            }
            case DUKE_ABDICATED: {
                drawableId = R.drawable.nf_duke_leave_declined;
                break;
            }
            case DUKE_DISMISSED:
            case DUKE_WAS_DISMISSED: {
                drawableId = R.drawable.nf_duke_leave_dismissed;
                break;
            }
            // Rubble removal uses the activation-needed drawable; the mapping is by drawable name,
            // not by the event.
            case BUILDING_RUBBLE_REMOVED: {
                drawableId = R.drawable.nf_player_activation_needed;
                break;
            }
            // Shares nf_invitation with the peace offer, king request and society invitation
            // group.
            case REFERRAL_REWARD_CAN_COLLECT: {
                drawableId = R.drawable.nf_invitation;
                break;
            }
            case ADDED_CARDGAME_FREE_ROLL: {
                drawableId = R.drawable.nf_cardgame;
                break;
            }
            case COOP_PACKAGE_GRANTED: {
                drawableId = R.drawable.nf_gift;
                break;
            }
            case ACHIEVEMENT: {
                drawableId = R.drawable.nf_achievement;
                break;
            }
            case KINGDOM_CHANGED_KING:
            case VICEKING_REQUEST_WAS_ACCEPTED: {
                drawableId = R.drawable.nf_vice_king_appointed;
                break;
            }
            case CAN_INVITE_NEUTRAL_GOVERNOR: {
                drawableId = R.drawable.nf_kingdom_invite_neutral_governor;
                break;
            }
            case UNITED_KINGDOM_VICEKING_RESIGNS: {
                drawableId = R.drawable.nf_abdicated;
                break;
            }
            case KINGDOM_WAS_DISBANDED:
            case UNITED_KINGDOM_DISSOLVES:
            case KICKED_FROM_KINGDOM: {
                drawableId = R.drawable.nf_kingdom_disbanded;
                break;
            }
            case GAINED_FIREWORKS: {
                drawableId = R.drawable.nf_gained_fireworks;
                break;
            }
            case PAYMENT_PURCHASE: {
                drawableId = R.drawable.nf_payment_purchase;
                break;
            }
            case HALLOWEEN_BOOST_ENDS: {
                drawableId = R.drawable.nf_halloween_hunt_boost_ends;
                break;
            }
            case ITEM_TIER_AVAILABLE: {
                drawableId = R.drawable.nf_item_tier_available;
                break;
            }
            case CORONATION_FINISHED: {
                drawableId = R.drawable.nf_coronation_finished;
                break;
            }
            case KING_IS_INACTIVE_SOON: {
                drawableId = R.drawable.nf_king_inactive;
                break;
            }
            case VICEKING_REQUEST_RECEIVED: {
                drawableId = R.drawable.nf_vice_king_offer;
                break;
            }
            case VICEKING_REQUEST_WAS_DECLINED: {
                drawableId = R.drawable.nf_vice_king_declined;
                break;
            }
            case FEALTY_LEVEL_UP:
            case FEALTY_LEVEL_MAX: {
                drawableId = R.drawable.nf_fealty_green;
                break;
            }
            case FEALTY_PRODUCTION_BONUS_ENDS: {
                drawableId = R.drawable.nf_fealty_red;
                break;
            }
            case FEALTY_PAUSED: {
                drawableId = R.drawable.nf_fealty_yellow;
                break;
            }
            case VIP_SHOP_OFFER_AVAILABLE: {
                drawableId = R.drawable.nf_vip_shop_offer;
                break;
            }
            case VIDEO_AD_AVAILABLE: {
                drawableId = R.drawable.nf_vip_shop_ad;
                break;
            }
            case HEALING_TENT_UNITS_ARRIVED: {
                drawableId = R.drawable.nf_healing_tent_yellow;
                break;
            }
            case CHAMPION_EFFECT_ACTIVATION: {
                drawableId = R.drawable.nf_champion_effect_activation;
                break;
            }
            case CHAMPION_EXPELLED: {
                drawableId = R.drawable.nf_champion_expelled;
                break;
            }
        }
        // Reached for every integer type, matched or not, so the result is always a valid drawable
        // id.
        return drawableId;

    }

    /**
     * Returns false for non-integer types and for a fixed set of types chosen by ordinal; every
     * other integer type returns true.
     */
    public static boolean shouldDisplayNotification(Notifications notification) {
        if (!notification.getType().isInteger()) return false;

        NotificationType notificationType = NotificationType.fromValue(notification.getType().getAsInteger());
        // cases are NotificationType ordinals
        switch (notificationType.ordinal()) {
            // These cases compare enum positions, not values. Inserting, removing or reordering
            // NotificationType constants silently changes which types are hidden.
            case 38:
            case 60:
            case 61:
            case 62:
            case 63:
            case 69:
            case 82:
            case 83:
            case 113:
            case 114:
            case 115:
            case 120:
            case 124:
            case 125:
                return false;
        }

        return true;
    }

    /**
     * Returns false for timer-like types and true otherwise. A non-integer type is treated as not
     * a timer.
     */
    public static boolean isNotTimerNotification(Notifications notifications) {
        if (!notifications.getType().isInteger()) return true;

        NotificationType notificationType = NotificationType.fromValue(notifications.getType().getAsInteger());
        switch (notificationType) {
            // The list also holds types without the TIMER_ prefix, such as RESERVED_RELOCATION,
            // RELOCATION_COOLDOWN and KINGDOM_UNION_AVAILABLE_SOON. These count as timers too.
            case TIMER_CORONATION:
            case TIMER_NOOB_PROTECTION:
            case TIMER_WORLD_WONDER_LEVEL:
            case TIMER_STARVATION_DEACTIVATED:
            case TIMER_WORLD_PEACE:
            case TIMER_WORLD_PEACE_TO_BE_ACTIVATED:
            case TIMER_WORLD_PEACE_DISABLE_ONLY_STARVATION:
            case RESERVED_RELOCATION:
            case RELOCATION_COOLDOWN:
            case TIMER_GOLD_PROMOTION:
            case TIMER_DELETION:
            case TIMER_PLUS_RUNS_OUT:
            case TIMER_RES_BONUS_RUNS_OUT:
            case TIMER_FEALTY_PRODUCTION_BONUS_RUNS_OUT:
            case TIMER_CROP_BONUS_RUNS_OUT:
            case TIMER_NATAR_SPIES_ATTACK:
            case KINGDOM_UNION_AVAILABLE_SOON:
                return false;
        }

        return true;
    }

    /**
     * Sends a delete request built from the raw type value and the display type's code. The
     * request runs asynchronously with a null argument, so this method does not wait for or
     * inspect the outcome.
     */
    public static void deleteNotification2(Notifications notification, NotificationDisplayType notificationDisplayType) {
        TravianController.getPlayerController().deleteNotification(notification.getType(), notificationDisplayType.getType()).executeAsync(null);
    }

    /**
     *
     * @param activity current open activity, used to perform action like open cards etc...
     * @param finishCurrentActivity true if the notification should be deleted afterwards
     * @return <code>true</code> if the notification opened the map, <code>false</code> otherwise
     */
    public static boolean handleNotificationClick(AbstractTravianActivity activity,
                                                  Notifications notifications,
                                                  NotificationDisplayType notificationDisplayType,
                                                  boolean finishCurrentActivity) {

        // Set to true only in the two branches that go to the map, which is what the return value
        // reports.
        boolean notificationMatched = false;

        // Returning here also skips the deletion step. A notification whose type is not an integer
        // is never deleted by a click.
        if (!notifications.getType().isInteger()) return false;

        NotificationType notificationType = NotificationType.fromValue(notifications.getType().getAsInteger());

        // Report notifications are checked before the ordinal switch and all open the reports
        // view. This takes precedence over any ordinal case that might also match.
        if (NotificationTypes.isOwnReportNotificationType(notificationType) ||
                NotificationTypes.isKingdomReportNotificationType(notificationType)) {

            // The itemId is the report id; String.valueOf turns the DynamicVariable into the
            // string the reports card expects.
            openReportsCard(activity, String.valueOf(notifications.getItemId()));

        } else {
            // cases are NotificationType ordinals
            switch (notificationType.ordinal()) {

                // These ordinals depend on the order of NotificationType constants. When the
                // fealty toggle is on, the hierarchy-change card built from the notification
                // opens; otherwise the kingdom info card opens.
                case 91:
                case 92:
                case 111:
                case 117:
                case 118:
                case 135:
                case 138:
                case 141: {
                    if (TravianConstants.featureToggles != null && TravianConstants.featureToggles.isFealtySystemEnabled()) {
                        openKingdomHierarchyChangeCard(notifications, activity);
                    } else {
                        openKingdomInfoCard(activity);
                    }
                    break;
                }
                // Uses a fixed coordinate, converted to its packed id, instead of the
                // notification's itemId. If that id is 0, showMapAtCoordinates shows the map
                // without recentring.
                case 79: {
                    int coordinatesId = CoordinatesKt.toId(new Coordinates(0, 0));
                    showMapAtCoordinates(activity, coordinatesId);
                    notificationMatched = true;
                    break;
                }
                // Both ordinals open the VIP tab of the premium shop.
                case 148:
                case 149: {
                    openVipShop(activity);
                    break;
                }
                // For these types the itemId carries a packed coordinate id, which the map branch
                // unpacks. Both map branches count as a match for the return value.
                case 76:
                case 77:
                case 78:
                case 86:
                case 151: {
                    Integer coordinatesInt = notifications.getItemId().getInteger();
                    showMapAtCoordinates(activity, coordinatesInt != null ? coordinatesInt : 0);
                    notificationMatched = true;
                    break;
                }
                // The itemId is handed on as a village id. Zero or null opens the healing tent
                // found without a village; a positive id first switches village.
                case 132:
                case 133:
                case 150: {
                    openHealingTentCard(activity, notifications.getItemId());
                    break;
                }
                // All three ordinals open the kingdom card on its fealty fragment.
                case 142:
                case 143:
                case 144: {
                    openKingdomFealtyCard(activity);
                    break;
                }
                // Opens the kingdom fragment of the society card.
                case 54:
                case 55: {
                    openKingdomCard(activity);
                    break;
                }
                // Goes through the embassy, so nothing opens if no embassy building is found.
                case 39: {
                    openEmbassySocietyInvitationsCard(activity);
                    break;
                }
                // Opens the society card on its default fragment.
                case 140: {
                    openSocietyCard(activity);
                    break;
                }
                // An exception here is not caught and skips the deletion below.
                case 36:
                case 37: {
                    openHeroAuctionBidsCard(activity);
                    break;
                }

                // Only this ordinal opens the buy-gold tab.
                case 65:
                    openBuyGoldShop(activity);
                    break;

                // All these ordinals share the boosts tab of the premium shop.
                case 66:
                case 67:
                case 68:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 145:
                case 146:
                case 147:
                    openBoostsShop(activity);
                    break;

                // Opens the embassy's kingdom invitations tab; this does nothing if no embassy is
                // found.
                case 57:
                case 89:
                    openEmbassyInvitationsCard(activity);
                    break;

                // Opens the kingdom info card without consulting the fealty toggle, unlike the
                // hierarchy group above.
                case 90:
                case 93:
                case 134:
                case 136:
                case 137:
                case 139:
                    openKingdomInfoCard(activity);
                    break;

                // Opens the embassy's kingdom tab.
                case 59:
                    openEmbassyKingdomCard(activity);
                    break;

                // Prefers the residence over the palace; nothing opens if neither building exists.
                case 84:
                case 85:
                    openCulturePointsCard(activity);
                    break;

                // The itemId is treated as a village id, with the same zero-or-null fallback as
                // the healing tent.
                case 155: {
                    openChampionsCard(activity, notifications.getItemId());
                    break;
                }

                // Here the itemId is a champion type value, not a village id.
                case 156: {
                    openChampionsGallery(activity, notifications.getItemId());
                    break;
                }

                // The hero inventory helper is not wrapped in a try block.
                case 126: {
                    openHeroInventoryCard(activity);
                    break;
                }

                // The break sits outside the braces but still ends this case, so control does not
                // fall into default.
                case 95: {
                    openCardGameShop(activity);
                }
                break;

                // Unlisted ordinals do nothing here, but they still reach the deletion step below.
                default:
                    break;
            }
        }

        // Deletion runs after every branch, matched or not, as long as the type was an integer and
        // no exception escaped a helper.
        if (finishCurrentActivity) {
            deleteNotification2(notifications, notificationDisplayType);
        }

        // Callers can use this to tell that the map was brought up rather than a card.
        return notificationMatched;
    }
}
