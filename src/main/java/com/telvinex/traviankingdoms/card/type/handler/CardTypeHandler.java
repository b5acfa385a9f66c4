/*
 * Opens game cards in an activity, either from a CardTypes value or from a clicked building. Each
 * branch creates a new card object and calls that card's own entry method, which differs by card
 * (show, openCard, showCard, bindActivity and others). Building clicks pass through guards in a
 * fixed order: null check, rubble, level zero, then a switch on building type with the upgrade
 * card as fallback. The methods hold no state; the player, village and tutorial state come from
 * static helpers.
 */
package com.telvinex.traviankingdoms.card.type.handler;

import com.telvinex.traviankingdoms.card.type.AcademyCardType;
import com.telvinex.traviankingdoms.card.type.AdventureCardType;
import com.telvinex.traviankingdoms.card.type.BreweryCardType;
import com.telvinex.traviankingdoms.card.type.ChatCardType;
import com.telvinex.traviankingdoms.card.type.CommunityChallengesCardType;
import com.telvinex.traviankingdoms.card.type.ConstructBuildingCardType;
import com.telvinex.traviankingdoms.card.type.DismantleRubbleCardType;
import com.telvinex.traviankingdoms.card.type.EmbassyCardType;
import com.telvinex.traviankingdoms.card.type.HealingTentCardType;
import com.telvinex.traviankingdoms.card.type.HeroCardType;
import com.telvinex.traviankingdoms.card.type.MainBuildingCardType;
import com.telvinex.traviankingdoms.card.type.MarketplaceCardType;
import com.telvinex.traviankingdoms.card.type.PalaceCardType;
import com.telvinex.traviankingdoms.card.type.PlayerInfoCardType;
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType;
import com.telvinex.traviankingdoms.card.type.RallypointCardType;
import com.telvinex.traviankingdoms.card.type.ReportsCardType;
import com.telvinex.traviankingdoms.card.type.ResidenceCardType;
import com.telvinex.traviankingdoms.card.type.SmithyCardType;
import com.telvinex.traviankingdoms.card.type.SocietyCardType;
import com.telvinex.traviankingdoms.card.type.StatsCardType;
import com.telvinex.traviankingdoms.card.type.TownHallCardType;
import com.telvinex.traviankingdoms.card.type.TrainCardType;
import com.telvinex.traviankingdoms.card.type.TrapperCardType;
import com.telvinex.traviankingdoms.card.type.TreasuryCardType;
import com.telvinex.traviankingdoms.card.type.UpgradeCardType;
import com.telvinex.traviankingdoms.card.type.base.BaseBuildingCardType;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.notifcations.ui.NotificationsCardType;
import com.telvinex.traviankingdoms.modules.quests.card.type.QuestBookCardType;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.util.TRLog;

/**
 * Utility class to open cards in an activity
 */
public abstract class CardTypeHandler {

    /**
     * Menu entries that openCardType can open without a building; every value has its own case
     * there.
     */
    public enum CardTypes {
        STATS,
        COMMUNITIES,
        CHAT,
        REPORTS,
        ADVENTURES,
        PLAYER_INFO,
        IN_APP_PURCHASE,
        HERO,
        QUESTS,
        NOTIFICATIONS,
        COMMUNITY_CHALLENGES
    }

    /**
     * Opens a CardType by a given enum type
     *
     * @param activity The current activity
     * @param cardType A CardType enum
     */
    public static void openCardType(final AbstractTravianActivity activity, final CardTypes cardType) {
        // A null cardType makes this switch throw NullPointerException.
        switch (cardType) {
            case PLAYER_INFO:
                // The player info card is opened for the current player's id, read from
                // PlayerHelper.
                new PlayerInfoCardType(PlayerHelper.getPlayer().getPlayerId()).show(activity);
                break;
            case STATS:
                // STATS only registers the activity with the card as a listener rather than
                // calling a show method.
                new StatsCardType().registerListener(activity);
                break;
            case COMMUNITIES:
                // Communities and notifications open through openCard.
                new SocietyCardType().openCard(activity);
                break;
            case CHAT:
                new ChatCardType().show(activity);
                break;
            case REPORTS:
                // REPORTS uses showInActivity, while hero and adventures use showCard; the method
                // names are per card class.
                new ReportsCardType().showInActivity(activity);
                break;
            case HERO:
                new HeroCardType().showCard(activity);
                break;
            case ADVENTURES:
                new AdventureCardType().showCard(activity);
                break;
            case IN_APP_PURCHASE:
                new PremiumShopCardType().show(activity);
                break;
            // Quest book and notifications come from the quests and notifications modules rather
            // than the card type package.
            case QUESTS:
                new QuestBookCardType().show(activity);
                break;
            case NOTIFICATIONS:
                new NotificationsCardType().openCard(activity);
                break;
            case COMMUNITY_CHALLENGES:
                new CommunityChallengesCardType().show(activity);
                // falls through to default
            default:
                // Since every CardTypes value has a case, this close call runs only after
                // COMMUNITY_CHALLENGES falls into it; a new enum value without a case would also
                // land here.
                new BaseBuildingCardType().close(activity);
                break;
        }
    }

    /**
     * Open the correct Card to a specific Building type
     *
     * @param activity The current activity
     * @param building The building to open
     */
    public static void openBuildingCard(final AbstractTravianActivity activity, final Building building) {
        // A null building only logs an error in the else branch and opens nothing.
        if (building != null) {
            // The type name is used only for the log line.
            String buildingName = String.valueOf(building.getBuildingType());
            TRLog.i(CardTypeHandler.class, "Building clicked: " + buildingName);

            // Rubble is handled before level and type checks and always returns here. Its card is
            // shown while the HUD is enabled (as the upgrade drag menu opens its card), which it
            // always is outside a tutorial step that turns it off.
            if (BuildingModelHelper.isRubble(building)) {
                if (TutorialManager.getInstance().isHudEnabled()) {
                    // The rubble card also needs the current village, taken from
                    // VillageModelHelper.
                    new DismantleRubbleCardType(building, VillageModelHelper.getVillage()).show(activity);
                }
                return;
            }

            // Level 0 is checked before the type switch, so an unbuilt slot of any type, including
            // EMPTY, opens the upgrade card.
            if (building.getLvl() == 0) {
                new UpgradeCardType(building).bindActivity(activity);
                return;
            }
            // Cases that share a card fall through to a single call.
            switch (building.getBuildingType()) {
                case EMPTY:     // If an Building place is EMPTY and a user clicks on it skip it
                    break;
                // NONE, like EMPTY, opens no card when its level is above 0.
                case NONE:
                    break;
                // Treasury and hidden treasury share TreasuryCardType, each with its own case.
                case TREASURY:
                    new TreasuryCardType(building).bindActivity(activity);
                    break;
                case HIDDEN_TREASURY:
                    new TreasuryCardType(building).bindActivity(activity);
                    break;
                case ACADEMY:
                    new AcademyCardType(building).bindActivity(activity);
                    break;
                case SMITHY:
                    new SmithyCardType(building).bindActivity(activity);
                    break;
                case BREWERY: // handle also TEAHOUSE as BREWERY
                case TEAHOUSE:
                    new BreweryCardType(building).bindActivity(activity);
                    break;
                case TOWN_HALL:
                    new TownHallCardType(building).bindActivity(activity);
                    break;
                case BARRACKS:      // Reuse the TrainCardType for every unit building
                case BIG_BARRACKS:
                case STABLE:
                case BIG_STABLE:
                case WORKSHOP:
                    // All five unit building types reach TrainCardType, each passing its own
                    // building to it.
                    new TrainCardType(building).bindActivity(activity);
                    break;
                case MAIN_BUILDING:
                    new MainBuildingCardType(building).bindActivity(activity);
                    break;
                case RESIDENCE:
                    new ResidenceCardType(building).bindActivity(activity);
                    break;
                case PALACE:
                    new PalaceCardType(building).bindActivity(activity);
                    break;
                case TRAPPER:
                    new TrapperCardType(building).bindActivity(activity);
                    break;
                case MARKETPLACE:
                    new MarketplaceCardType(building).bindActivity(activity);
                    break;
                case HEALING_TENT:
                    new HealingTentCardType(building).bindActivity(activity);
                    break;
                case EMBASSY:
                    new EmbassyCardType(building).bindActivity(activity);
                    break;
                case RALLYPOINT:
                    new RallypointCardType(building).bindActivity(activity);
                    break;
                // Any type without a case here, once past the rubble and level checks, gets the
                // generic upgrade card.
                default:
                    new UpgradeCardType(building).bindActivity(activity);
                    break;
            }
        } else {
            TRLog.e(CardTypeHandler.class.getSimpleName(), "Building not found in DB!");
        }
    }

    public static void openConstructBuilding(final AbstractTravianActivity activity, final int buildingId, final int index) {
        // Passes buildingId and index straight to the construct card without checks.
        new ConstructBuildingCardType(buildingId, index).show(activity);
    }

    public static void openUpgradeCard(final AbstractTravianActivity activity, final Building building) {
        // Opens the upgrade card directly, skipping the null, rubble and level checks that
        // openBuildingCard makes.
        new UpgradeCardType(building).bindActivity(activity);
    }
}
