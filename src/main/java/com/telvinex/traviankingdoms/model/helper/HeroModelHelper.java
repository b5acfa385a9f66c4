/*
 * Turns hero and hero-item model data into what the UI shows: description text, image resource
 * names, fight-strength and bonus numbers, revive costs and durations, and whether an item can be
 * used now. Two pieces of static state are shared by every caller, the item inventory and the
 * value points, and they must be stored through setHeroItems and setValuePoints before the methods
 * that read them give real results. The value-point methods fall back to zero while nothing is
 * stored, but the inventory methods read the list directly. Description text is assembled by
 * appending blocks through addDescriptionBlock, with fixed texts for special items and
 * bonus-derived texts for the rest. Whether an item counts as special is decided by
 * getSpecialHeroItemResourceName, so that one mapping drives both the image lookup and which
 * description path an item takes.
 */
package com.telvinex.traviankingdoms.model.helper;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType;
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType;
import com.telvinex.traviankingdoms.model.enums.HeroItemType;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.extensions.HeroBonuses;
import com.telvinex.traviankingdoms.model.extensions.HeroItemKt;
import com.telvinex.traviankingdoms.model.extensions.PlayerKt;
import com.telvinex.traviankingdoms.model.extensions.SessionKt;
import com.telvinex.traviankingdoms.model.extensions.SitterPermission;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.gen.HeroItemBonuses;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.responses.hero.GetValuePointsResponse;
import com.telvinex.traviankingdoms.model.types.IntegerOrIntegerIntegerMapOrIntegerList;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import kotlin.text.StringsKt;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.CacheService;
import com.telvinex.traviankingdoms.util.ui.ImageViewUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Has only static members, so the stored inventory and value points are shared process-wide and
 * the last setter call wins.
 */
public class HeroModelHelper {

    /**
     * Holds the list stored by setHeroItems, and getHeroItems returns that same reference. It
     * stays null until the first set, and getItemCountByItemType and getUpgradableItemsForItemId
     * call size() on it, so they need it set first.
     */
    private static List<HeroItem> heroItems;

    /** Werte für Kampfkraft, Angriffs-/Verteidigungsbonus und Ressourcenbonus des Helden */
    private static GetValuePointsResponse valuePoints;

    /**
     * Item types that may not be used while the hero is dead or reviving; getUsableReason and
     * isHeroItemEnabled both consult it in that state. It is filled once by an instance
     * initializer and holds boxed type numbers, so contains() matches by value.
     */
    final private static ArrayList<Integer> unusableItemsForDeadOrRevivingHero = new ArrayList<Integer>() {{
        add(HeroItemType.OINTMENT.getType());
        add(HeroItemType.ARTWORK.getType());
        add(HeroItemType.BOOK.getType());
        add(HeroItemType.SCROLLS.getType());
    }};

    /**
     * Appends block after a blank line, so joining A and B yields A, two line breaks, then B. A
     * null block returns description unchanged, even if that is null. A null description counts as
     * empty, so the first block gets no leading separator. A non-null empty block still adds the
     * separator to a non-empty description, which is why callers trim the final text.
     */
    private static String addDescriptionBlock(String description, String block) {
        if (block != null) {
            if (description == null) {
                description = "";
            }
            if (!description.isEmpty()) {
                description += "\n\n";
            }
            description += block;
        }
        return description;
    }

    /**
     * Manche HeroItems werden an dieser Stelle hardcoded mit Beschreibungstexten befüllt.
     */
    public static String addHardCodedDescriptionBlock(String description, Integer itemType) {
        // Returns description with the fixed text for the first matching type appended, or
        // description unchanged for a null or unlisted type. Checks run in order and each match
        // returns at once, so a type gets one entry here. Cages are the exception: they add two
        // blocks, nested so the second follows the first.
        if (itemType != null) {
            if (itemType == HeroItemType.BANDAGE_25.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953919));
            }
            if (itemType == HeroItemType.BANDAGE_33.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953921));
            }
            if (itemType == HeroItemType.CAGES.getType()) {
                return addDescriptionBlock(addDescriptionBlock(description, Loca.getString(2131953923)), Loca.getString(2131953992));
            }
            if (itemType == HeroItemType.BANDAGE_25_UPGRADED.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953920));

            }
            if (itemType == HeroItemType.BANDAGE_33_UPGRADED.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953922));
            }
            if (itemType == HeroItemType.HEALING_POTION.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953963));
            }
            if (itemType == HeroItemType.ARMOR_UPGRADE.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953930));
            }
            if (itemType == HeroItemType.WEAPON_UPGRADE.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953931));
            }
            if (itemType == HeroItemType.LEFT_HAND_UPGRADE.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953932));
            }
            if (itemType == HeroItemType.HELMET_UPGRADE.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953933));
            }
            if (itemType == HeroItemType.SHOE_UPGRADE.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953934));
            }
            // Resource and crop chests of the same level share one text, with the level passed as
            // the x placeholder; a level-4 chest of either kind gets x = 4.
            if (itemType == HeroItemType.RESOURCE_BONUS_3.getType() || itemType == HeroItemType.CROP_BONUS_3.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953964, "x", "3"));
            }
            if (itemType == HeroItemType.RESOURCE_BONUS_4.getType() || itemType == HeroItemType.CROP_BONUS_4.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953964, "x", "4"));
            }
            if (itemType == HeroItemType.RESOURCE_BONUS_5.getType() || itemType == HeroItemType.CROP_BONUS_5.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953964, "x", "5"));
            }
            if (itemType == HeroItemType.ADVENTURE_POINT.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953935));
            }
            if (itemType == HeroItemType.BUILDING_SLOT.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953936));
            }
            if (itemType == HeroItemType.FINISH_IMMEDIATELY.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953937));
            }
            if (itemType == HeroItemType.NPC_TRADER.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953938));
            }
            if (itemType == HeroItemType.INSTANT_TRADE_DELIVERY.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953939));
            }
            // The duration placeholder is filled with this type's cooldown from the item
            // configuration, so the text follows the configured value rather than a fixed number.
            if (itemType == HeroItemType.FIREWORKS.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953952, "duration",
                        TravianConstants.heroItemConfig.items.get(itemType).cooldown));
            }
            if (itemType == HeroItemType.SUPER_FIREWORKS.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953953));
            }
            if (itemType == HeroItemType.BLACK_POWDER.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953954));
            }
            if (itemType == HeroItemType.CANDY.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953959));
            }
            if (itemType == HeroItemType.TABLET_CLAY.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953960));
            }
            if (itemType == HeroItemType.TABLET_WOOD.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953961));
            }
            if (itemType == HeroItemType.TABLET_STONE.getType()) {
                return addDescriptionBlock(description, Loca.getString(2131953962));
            }
        }
        return description;
    }

    /**
     * Attack bonus for a fight strength value: the strength times the per-point attack bonus from
     * the value points. Returns 0 when the strength or the value points are missing, so callers
     * see 0 before setValuePoints runs.
     */
    public static double getAttBonus(Long fightStrength) {
        if (fightStrength == null || valuePoints == null) {
            return 0;
        }

        return (double) fightStrength * valuePoints.getAttBonus();
    }

    /**
     * Calculates the current revive costs of a Hero per resource type, reduced over the time elapsed since reviving
     * started by its reductionRate, but not below the minimal costs.
     *
     * @param hero A Model of a Hero
     * @param startedReviveTs The time where the Hero starts reviving.
     * @return Resources The current, reduced resources needed for a hero revive.
     */
    public static Resources getCurrentReviveCosts(Hero hero, Date startedReviveTs) {
        // Elapsed time since the revive started, truncated to whole seconds by integer division of
        // the millisecond difference.
        Long elapsedSeconds = (new Date().getTime() - startedReviveTs.getTime()) / 1000L;
        // Only resource types present in the base revive costs appear in the result; the reduction
        // and minimal maps are looked up per key and may leave types out.
        Resources reviveCostResources = hero.getReviveCosts();
        Resources currentRevCostResources = new Resources();
        for(Resources.ResourcesType key : reviveCostResources.keySet()) {
            // A type with no reduction entry keeps rate 0, so its cost stays at the base amount
            // for the whole revive.
            double reductionRate = 0;
            if (hero.getReviveCostReduction().containsKey(key)) {
                reductionRate = hero.getReviveCostReduction().get(key);
            }
            // Without a minimal entry the floor defaults to the base cost itself, so any positive
            // reduction is clamped straight back to the base. A reduction only takes effect for
            // types that have a minimal cost.
            double minimumCosts = reviveCostResources.get(key).intValue();
            if (hero.getReviveCostMinimal().containsKey(key)) {
                minimumCosts = hero.getReviveCostMinimal().get(key);
            }
            // Worked example: base 1000, rate 0.5 per second and 600 seconds elapsed give 1000 -
            // 300 = 700; with a minimal cost of 800 the next check raises it to 800. The int cast
            // below drops any fraction, so 700.9 becomes 700.
            double reducedCosts = reviveCostResources.get(key).intValue() - elapsedSeconds * reductionRate;
            if (reductionRate > 0 && reducedCosts < minimumCosts) {
                reducedCosts = minimumCosts;
            }

            currentRevCostResources.put(key, (int) reducedCosts);
        }

        return currentRevCostResources;
    }

    /**
     * Returns the current revive duration of a Hero. If a reduction is set, the duration decreases over the time elapsed
     * since reviving started, but not below the minimal duration.
     *
     * @param hero A Model of a Hero
     * @param startedReviveTs The time where the Hero starts reviving.
     */
    public static long getCurrentReviveDuration(Hero hero, Date startedReviveTs) {
        // Elapsed whole seconds since the revive started, computed the same way as in
        // getCurrentReviveCosts.
        Long elapsedSeconds = (new Date().getTime() - startedReviveTs.getTime()) / 1000L;

        long currentRevDuration = hero.getReviveDuration();

        // A null or non-positive reduction returns the base duration unchanged. Otherwise a base
        // of 3600 seconds, a reduction of 2 per second and 1000 seconds elapsed give 3600 - 2000 =
        // 1600. That result is raised to the minimal duration when the minimal is larger, for
        // example to 1800.
        if (hero.getReviveDurationReduction() != null && hero.getReviveDurationReduction() > 0) {
            currentRevDuration = (long) (hero.getReviveDuration() - (hero.getReviveDurationReduction() * elapsedSeconds));
            if (currentRevDuration < hero.getReviveDurationMinimal()) {
                currentRevDuration = hero.getReviveDurationMinimal().longValue();
            }
        }

        return currentRevDuration;
    }

    /**
     * Counterpart of getAttBonus using the per-point defence bonus; returns 0 when the strength or
     * the value points are missing.
     */
    public static double getDefBonus(Long fightStrength) {
        if (fightStrength == null || valuePoints == null) {
            return 0;
        }
        return (double) fightStrength * valuePoints.getDefBonus();
    }

    /**
     * Fight strength for a hero level: the per-level strength from the value points times the
     * level plus a base-level offset, plus any flat FIGHT_STRENGTH bonus from the hero's bonuses.
     * With per-level 80, base level 1, level 4 and bonus 50 the result is 80 * 5 + 50 = 450. A
     * null hero only drops the bonus; a null level or missing value points return 0.
     */
    public static long getFightStrength(Long level, Hero hero) {
        if (level == null || valuePoints == null) {
            return 0;
        }

        int bonusFightStrength = 0;
        if (hero != null) {
            // Wraps the raw hero bonuses so they can be looked up by bonus type; a missing
            // FIGHT_STRENGTH entry leaves the bonus at 0.
            HeroBonuses heroBonuses = new HeroBonuses(hero.getBonuses());
            if (heroBonuses.getBonuses().containsKey(HeroItemBonusType.FIGHT_STRENGTH)) {
                bonusFightStrength = heroBonuses.getBonuses().get(HeroItemBonusType.FIGHT_STRENGTH);
            }
        }

        return valuePoints.getFightStrength() * (valuePoints.getFightStrengthBaseLevel() + level) + bonusFightStrength;
    }

    /**
     * Builds an item's description from its parts, so inventory items and auctions share one path.
     * Treasures get their own two fixed blocks and skip everything else. Other types collect, in
     * this order: the fixed text, the bonus texts (non-special types only), the upgrade level, the
     * instant-use texts and a per-day usage line. A null or non-positive type yields an empty
     * string.
     */
    @NonNull
    private static String getHeroItemDescription(Hero hero, HeroItem heroItem, Integer itemType, Integer tribeId, Map<HeroItemBonusType, HeroItemBonuses> bonusesMap, HeroItemSlotType slotType, Integer itemQuality) {
        String description = "";
        if (itemType != null && itemType > 0) {
            if(itemType == HeroItemType.TREASURES.getType()) {
                String treasureDescription = "";
                // Schätze
                treasureDescription = addDescriptionBlock(treasureDescription, Loca.getString(2131954242));
                // Schlechte Beute
                treasureDescription = addDescriptionBlock(treasureDescription, Loca.getString(2131954237));
                return treasureDescription.trim();
            } else {
                // Starts from the fixed text, which is empty for types without an entry. Special
                // types never reach the bonus loops below, so their whole bonus text comes from
                // here.
                description = addHardCodedDescriptionBlock("", itemType);
                // Nur für Items, die nicht hard-Coded sind, über die Bonis kommunizieren
                if (bonusesMap != null && !isHeroItemSpecial(itemType)) {
                    // dynamischen Untertext erzeugen
                    Integer bonusX = null;
                    Integer unitNr = null;
                    // First pass: the unit bonus is described by one line that needs both the unit
                    // number and its strength, and these sit under two separate keys. Reading both
                    // before the second pass makes that line independent of the map's iteration
                    // order. For a strength keyed by quality, the value for this item's quality is
                    // used, and a quality missing from that map gives null.
                    for (HeroItemBonusType type : bonusesMap.keySet()) {
                        IntegerOrIntegerIntegerMapOrIntegerList bonusStrenghPerItemQuality = bonusesMap.get(type).getStrength();
                        Integer bonusStrenghCurrent;
                        if (bonusStrenghPerItemQuality.isIntegerIntegerMap()) {
                            bonusStrenghCurrent = bonusStrenghPerItemQuality.getAsIntegerIntegerMap().get(itemQuality);
                        } else {
                            bonusStrenghCurrent = bonusStrenghPerItemQuality.getAsInteger();
                        }
                        // Für die Unit-Boni werden Einheit und Stärke vorab ermittelt
                        if (type == HeroItemBonusType.UNIT_ID) {
                            unitNr = bonusStrenghCurrent;
                        } else if (type == HeroItemBonusType.UNIT_STRENGTH) {
                            bonusX = bonusStrenghCurrent;
                        }
                    }

                    // Second pass: each remaining bonus type becomes one text block, appended in
                    // map iteration order; null keys are skipped.
                    for (HeroItemBonusType type : bonusesMap.keySet()) {
                        if (type != null) {
                            // TROOP_HEALING und RESKILL werden nicht angezeigt.
                            if (type == HeroItemBonusType.TROOP_HEALING || type == HeroItemBonusType.RESKILL) {
                                continue;
                            }

                            String dynamicEffectDescription = "";
                            // The UNIT_ID block names the unit through the tribe and uses the
                            // strength gathered in the first pass as x; UNIT_STRENGTH gets its own
                            // block with the same x.
                            if (type == HeroItemBonusType.UNIT_ID) {
                                // Spezialfall Unit-Bonus
                                dynamicEffectDescription = Loca.getHeroItemBonus(type.getType(), "x", bonusX, "name", Loca.getUnitNameForUnitNr(unitNr, tribeId));
                            } else if (type == HeroItemBonusType.UNIT_STRENGTH) {
                                // Bestandteil des Unit-Bonus
                                dynamicEffectDescription = Loca.getHeroItemBonus(type.getType(), "x", bonusX);
                            } else if (type == HeroItemBonusType.SPEED_HERO || type == HeroItemBonusType.SPEED_HORSE) {
                                // Spezialfall Reittier / Ausstattung Speed Bonus
                                Integer fields = bonusesMap.get(type).getStrength().getAsInteger() * TravianConstants.tgTroopSpeed;
                                // Speed bonuses are shown in fields: the raw strength times the
                                // troop-speed constant, so a strength of 2 with a constant of 3
                                // shows 6. This path reads the strength as a plain integer and
                                // ignores item quality.
                                dynamicEffectDescription = Loca.getHeroItemBonus(type.getType(), "x", fields);
                            } else {
                                // Alle nicht Custom-Typen in einen Default-Case packen
                                IntegerOrIntegerIntegerMapOrIntegerList bonusStrenghPerItemQuality = bonusesMap.get(type).getStrength();
                                // When present, the modifier is read in the same shape as the
                                // strength, both per quality or both as plain integers, and it
                                // fills the y placeholder. It stays null for bonuses without one.
                                IntegerOrIntegerIntegerMapOrIntegerList bonusModifierPerItemQuality = bonusesMap.get(type).getModifier();
                                Integer bonusStrengh;
                                Integer bonusModifier = null;
                                if (bonusStrenghPerItemQuality.isIntegerIntegerMap()) {
                                    bonusStrengh = bonusStrenghPerItemQuality.getAsIntegerIntegerMap().get(itemQuality);
                                    if (bonusModifierPerItemQuality != null) {
                                        bonusModifier = bonusModifierPerItemQuality.getAsIntegerIntegerMap().get(itemQuality);
                                    }
                                } else {
                                    bonusStrengh = bonusStrenghPerItemQuality.getAsInteger();
                                    if (bonusModifierPerItemQuality != null) {
                                        bonusModifier = bonusModifierPerItemQuality.getAsInteger();
                                    }
                                }
                                // A strength that resolves to null, such as a quality missing from
                                // the map, leaves this block's text empty.
                                if (bonusStrengh != null) {
                                    dynamicEffectDescription = Loca.getHeroItemBonus(type.getType(), "x", bonusStrengh, "y", bonusModifier);
                                }
                            }

                            // und den erzeugten String hinzufügen
                            description = addDescriptionBlock(description, dynamicEffectDescription);
                        }
                    }
                }

                // Wenn das Item aufgewertet wurde, die Aufwertungsstufe mit anzeigen
                if (heroItem != null && heroItem.getUpgradeLevel() > 0) {
                    // Shows the upgrade level against the configured maximum, for example 2 of 5.
                    // Items at level 0 skip this, and so do descriptions built without an item
                    // object, such as auctions.
                    description = addDescriptionBlock(description, Loca.getString(2131954026, "amount", heroItem.getUpgradeLevel(), "total", TravianConstants.heroItemConfig.maxUpgrades));
                }

                // Und anschließend noch über die Instant-Eigenschaft sprechen
                if (slotType == HeroItemSlotType.INSTANT_USE) {
                    // Instant-use items always get the generic instant-use text. Non-special ones
                    // also get a text whose key is built by appending the item type number to a
                    // fixed prefix.
                    description = addDescriptionBlock(description, Loca.getString(2131953996));
                    // Dieser Baustein wird über den generischen Key mit der Item-Nummer eingesetzt.
                    if (!isHeroItemSpecial(itemType)) {
                        description = addDescriptionBlock(description, Loca.getString("Hero_ItemBonusInstantUse_" + itemType));
                    }
                }

                // Wenn das Item nur begrenzt oft pro Tag nutzbar ist
                if (hero != null) {
                    // Only the types listed below have per-day limits; any other type keeps
                    // maxPerDay at 0 and gets no usage line. form picks between two texts: 1 for
                    // resource and crop chests, 0 for everything else.
                    int usedPerDay = 0;
                    int maxPerDay = 0;
                    int form = 0;
                    // Artwork
                    if (itemType == HeroItemType.ARTWORK.getType()) {
                        usedPerDay = hero.getArtworkUsedToday();
                        maxPerDay = 1;
                    }
                    // Ointment
                    else if (itemType == HeroItemType.OINTMENT.getType()) {
                        usedPerDay = hero.getOintmentsUsedToday();
                        maxPerDay = 100;
                    }
                    // Waterbucket
                    else if (itemType == HeroItemType.WATERBUCKET.getType()) {
                        usedPerDay = hero.getWaterbucketUsedToday();
                        maxPerDay = 1;
                    }
                    // Scrolls
                    else if (itemType == HeroItemType.SCROLLS.getType()) {
                        maxPerDay = hero.getMaxScrollsPerDay();
                        usedPerDay = hero.getScrollsUsedToday();
                        form = 0;
                        if (maxPerDay <= 0) {
                            // When the hero reports no scroll limit, the limit falls back to the
                            // experience still missing to the next level divided by 10 and
                            // truncated. For example, 500 needed and 300 reached gives 20.
                            maxPerDay = (hero.getXpNextLevel() - hero.getXpThisLevel()) / 10;
                        }
                    }
                    // Einfache Ressourcenkiste
                    else if (itemType == HeroItemType.RESOURCE_BONUS_3.getType() || itemType == HeroItemType.RESOURCE_BONUS_4.getType() || itemType == HeroItemType.RESOURCE_BONUS_5.getType()) {
                        usedPerDay = hero.getResourceChestsUsedToday();
                        maxPerDay = 1;
                        form = 1;
                    }
                    // Getreidekiste
                    else if (itemType == HeroItemType.CROP_BONUS_3.getType() || itemType == HeroItemType.CROP_BONUS_4.getType() || itemType == HeroItemType.CROP_BONUS_5.getType()) {
                        usedPerDay = hero.getCropChestsUsedToday();
                        maxPerDay = 1;
                        form = 1;
                    }
                    else if (itemType == HeroItemType.ADVENTURE_POINT.getType()) {
                        usedPerDay = hero.getAdventurePointCardUsedToday();
                        maxPerDay = 1;
                    }
                    // A limit of 0 or less suppresses the line, including a scroll fallback that
                    // truncates to 0.
                    if (maxPerDay > 0) {
                        if (form == 1) {
                            description = addDescriptionBlock(description, Loca.getString(2131953995, "usedPerDay", usedPerDay, "maxPerDay", maxPerDay));
                        } else {
                            description = addDescriptionBlock(description, Loca.getString(2131953994, "usedPerDay", usedPerDay, "maxPerDay", maxPerDay));
                        }
                    }
                }
            }
        }

        return description.trim();
    }

    /**
     * Try to resolve a specific item or animal drawable resource name by providing the item type.
     *
     * @param genderType gender specific item or animal.
     * @param itemType   of an item to resolve the drawable resource from.
     * @return resource name for an image view, or null.
     */
    public static String getHeroItemImageResourceName(HeroFace.GenderType genderType, Integer itemType) {
        // Special types map to a fixed name from getSpecialHeroItemResourceName; other types take
        // the first image name from their configuration entry. Both are then turned into the final
        // drawable name with the gender and seasonal prefixes. Returns null when a non-special
        // type has no configured image.
        String ret;

        if (isHeroItemSpecial(itemType)) {
            String specialHeroItemResourceName = getSpecialHeroItemResourceName(itemType);
            if (specialHeroItemResourceName == null) {
                return null;
            }
            ret = getHeroItemImageResourcesName(genderType, specialHeroItemResourceName);
        } else {
            TravianConstants.HeroItemConfiguration.HeroItemData itemData = TravianConstants.heroItemConfig.items.get(itemType);
            if (itemData != null && itemData.images != null && !(itemData.images.isEmpty())) {
                ret = getHeroItemImageResourcesName(genderType, itemData.images.get(0));
            } else {
                ret = null;
            }
        }

        return ret;
    }

    /**
     * Builds the drawable name from a fixed prefix, an optional gender part, an optional seasonal
     * part and the image name, in that order. Only images whose names contain shirt or telescope
     * are gender specific, and a null gender counts as male. A female telescope under the seasonal
     * rule therefore becomes hero_item_female_halloween_telescope.
     */
    @NonNull
    private static String getHeroItemImageResourcesName(HeroFace.GenderType genderType, @NonNull String image) {
        String genderPrefix = "hero_item_";
        if (image.contains("shirt") || image.contains("telescope")) {
            String genderString = (genderType == null || genderType == HeroFace.GenderType.MALE) ? "male" : "female";
            genderPrefix += genderString + "_";
        }
        String halloweenPrefix = "";
        if (shouldUseHalloweenVariant(image)) {
            halloweenPrefix = "halloween_";
        }
        String ret = genderPrefix + halloweenPrefix + image;
        // Resource images get underscores between their parts. The first replace runs before
        // lowercasing, so it only matches the lowercase word. For a name such as resourcesWoodClay
        // the steps give resources_WoodClay, then resources_woodclay, then resources_wood_clay_.
        // Removing the trailing underscore leaves hero_item_resources_wood_clay.
        if (image.contains("resources")) {
            ret = StringsKt.removeSuffix(ret.replace("resources", "resources_")
                    .toLowerCase(Locale.US)
                    .replace("wood", "wood_")
                    .replace("clay", "clay_")
                    .replace("iron", "iron_")
                    .replace("crop", "crop_"), "_");
        }
        return ret;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
     * other reader; the result is null until setHeroItems runs.
     */
    public static List<HeroItem> getHeroItems() {
        return heroItems;
    }

    /**
     * Builds the localized status line for the hero, or an empty string when the hero or its
     * status is missing. Home and destination names come from the player's own villages. The
     * status value selects the text variant through the Hero_Status key postfix, and the
     * destination id is also passed converted to coordinates.
     */
    public static String getHeroStatus(Hero hero) {
        String status = "";
        if (hero != null && hero.getStatus() != null) {
            String homeVillageName = "";
            if (hero.getVillageId() != null) {
                for (Village village : VillageModelHelper.getAllVillages()) {
                    if (village.getVillageId() == hero.getVillageId()) {
                        homeVillageName = village.getName();
                        break;
                    }
                }
            }
            String destVillageName = "";
            if (hero.getDestVillageId() != null) {
                for (Village village : VillageModelHelper.getAllVillages()) {
                    if (village.getVillageId() == hero.getDestVillageId()) {
                        destVillageName = village.getName();
                        break;
                    }
                }
            }

            // Fallback for a destination that is not among the player's own villages: the name
            // carried on the hero model is used when it is non-empty.
            if (destVillageName.isEmpty() && hero.getDestVillageName() != null
                    && !hero.getDestVillageName().isEmpty()) {
                destVillageName = hero.getDestVillageName();
            }

            Coordinates destV2Coords = CoordinatesKt.id2Coord(hero.getDestVillageId());

            status = Loca.getSpannableStringWithPostfix("Hero_Status", hero.getStatus().getStatus(), "duration", hero.getUntilTime(), "homeVillage", homeVillageName, "destVillage", destVillageName, "playerName", hero.getDestPlayerName(), "destVillageId", destV2Coords).toString();

        }
        return status;
    }

    /**
     * Returns the amount of the first inventory entry with this type, or 0 when none matches;
     * setHeroItems must have run first.
     */
    public static long getItemCountByItemType(Integer itemType) {
        for (int index = 0; index < heroItems.size(); index++) {
            if (itemType == heroItems.get(index).getItemType()) {
                return heroItems.get(index).getAmount();
            }
        }
        return 0;
    }

    /**
     * Searches the cached own-item collection, not the stored inventory, and returns the first
     * item of the given player in the given slot, or null.
     */
    public static HeroItem getItemInSlot(HeroItemSlotType slotType, Integer playerId) {

        for (HeroItem item : (List<HeroItem>) (List) CacheService.getInstance().getModelsFor("Collection:HeroItem:own")) {
            if (item.getPlayerId() == playerId && item.getInSlot() == slotType) {
                return item;
            }
        }
        return null;
    }

    /**
     * True for resource and crop chests of levels 3, 4 and 5; false for a null item.
     */
    public static boolean getItemIsResourceChest(HeroItem item) {
        if (item == null) {
            return false;
        }
        int itemType = item.getItemType();
        if (itemType == HeroItemType.CROP_BONUS_3.getType() || itemType == HeroItemType.CROP_BONUS_4.getType() || itemType == HeroItemType.CROP_BONUS_5.getType()) {
            return true;
        }
        if (itemType == HeroItemType.RESOURCE_BONUS_3.getType() || itemType == HeroItemType.RESOURCE_BONUS_4.getType() || itemType == HeroItemType.RESOURCE_BONUS_5.getType()) {
            return true;
        }
        return false;
    }

    /**
     * True only for the building slot item while the village lacks the second extra building slot.
     */
    public static boolean getItemRequiresDetailCard(HeroItem item) {
        return item.getItemType() == HeroItemType.BUILDING_SLOT.getType() & !VillageModelHelper.hasSecondExtraBuildingSlot();
    }

    /**
     * Maximum points per skill from the value points, or 0 until they are stored.
     */
    public static int getMaxPerSkill() {
        int maxPerSkill = 0;
        if (valuePoints != null) {
            maxPerSkill = valuePoints.getMaxPerSkill();
        }
        return maxPerSkill;
    }

    /**
     * Production bonus per resource type for a fight strength value. Each type gets the strength
     * times the per-point single bonus plus its base. The ALL entry is then written with the
     * all-resources rate, replacing the loop's value if values() includes ALL. With strength 10,
     * single 3 and base 6, each type gets 36; with all-rate 1 and base 2, ALL gets 12. A null
     * strength or missing value points give an empty map.
     */
    public static Map<Integer, Double> getResBonusProduction(Long fightStrength) {
        Map<Integer, Double> resProd = new HashMap<>();
        if (fightStrength != null) {
            if (valuePoints != null) {
                int resBonusPersSingle = valuePoints.getResBonusSingle();
                int resBonusBaseSingle = valuePoints.getResBonusBaseSingle();

                for (Resources.ResourcesType key : Resources.ResourcesType.values()) {
                    double FieldProd = fightStrength * resBonusPersSingle + resBonusBaseSingle;
                    resProd.put(key.getType(), FieldProd);
                }

                int resBonusPers = valuePoints.getResBonusAll();
                int resBonusBase = valuePoints.getResBonusBaseAll();

                resProd.put(Resources.ResourcesType.ALL.getType(), (double) fightStrength * resBonusPers + resBonusBase);
            }
        }
        return resProd;
    }

    /**
     * Returns the resource name, which is then used to query the drawable resource to display the actual hero item icon in a
     * specific view.
     *
     * @param itemType of some item.
     * @return resource name or null.
     */
    private static String getSpecialHeroItemResourceName(Integer itemType) {
        // Fixed drawable name for each special type, and null for every other type. This mapping
        // also defines isHeroItemSpecial, so adding a type here moves it onto the fixed-text
        // description path and off the configured image list.
        if (itemType == HeroItemType.HEALING_POTION.getType()) {
            return "card_game_healing_potion";
        } else if (itemType == HeroItemType.ARMOR_UPGRADE.getType()) {
            return "armor_upgrade";
        } else if (itemType == HeroItemType.WEAPON_UPGRADE.getType()) {
            return "weapon_upgrade";

        } else if (itemType == HeroItemType.LEFT_HAND_UPGRADE.getType()) {
            return "left_hand_upgrade";

        } else if (itemType == HeroItemType.HELMET_UPGRADE.getType()) {
            return "helmet_upgrade";
        } else if (itemType == HeroItemType.SHOE_UPGRADE.getType()) {
            return "shoes_upgrade";

        } else if (itemType == HeroItemType.RESOURCE_BONUS_3.getType()) {
            return "resourcechest3";

        } else if (itemType == HeroItemType.RESOURCE_BONUS_4.getType()) {
            return "resourcechest4";

        } else if (itemType == HeroItemType.RESOURCE_BONUS_5.getType()) {
            return "resourcechest5";

        } else if (itemType == HeroItemType.CROP_BONUS_3.getType()) {
            return "cropchest3";

        } else if (itemType == HeroItemType.CROP_BONUS_4.getType()) {
            return "cropchest4";

        } else if (itemType == HeroItemType.CROP_BONUS_5.getType()) {
            return "cropchest5";

        } else if (itemType == HeroItemType.ADVENTURE_POINT.getType()) {
            return "card_adventure_points";

        } else if (itemType == HeroItemType.BUILDING_SLOT.getType()) {
            return "building_ground";

        } else if (itemType == HeroItemType.FINISH_IMMEDIATELY.getType()) {
            return "card_finish_immediately_trader";

        } else if (itemType == HeroItemType.NPC_TRADER.getType()) {
            return "card_npc_trader";

        } else if (itemType == HeroItemType.INSTANT_TRADE_DELIVERY.getType()) {
            return "card_trader_instant_delivery";
        } else if (itemType == HeroItemType.FIREWORKS.getType()) {
            return "fireworks";
        } else if (itemType == HeroItemType.SUPER_FIREWORKS.getType()) {
            return "super_fireworks";
        } else if (itemType == HeroItemType.BLACK_POWDER.getType()) {
            return "black_powder";
        } else if (itemType == HeroItemType.CANDY.getType()) {
            return "candy";
        } else if (itemType == HeroItemType.TABLET_CLAY.getType()) {
            return "tablet_clay";
        } else if (itemType == HeroItemType.TABLET_WOOD.getType()) {
            return "tablet_wood";
        } else if (itemType == HeroItemType.TABLET_STONE.getType()) {
            return "tablet_stone";
        } else {
            return null;
        }
    }

    /**
     * Collects the inventory items a given upgrade or consumable can be applied to. The healing
     * potion targets both bandage types, each equipment upgrade targets items in its slot, and
     * chests of levels 3 and 4 target items of the same type. Other types give an empty list.
     * setHeroItems must have run first.
     */
    @NonNull
    public static List<HeroItem> getUpgradableItemsForItemId(final Integer itemType) {
        List<HeroItem> upgradableItems = new ArrayList<>();
        for (int index = 0; index < heroItems.size(); index++) {
            // The bandage check stands apart from the slot chain below. That chain only matches
            // other upgrade types, so an item is still added at most once.
            if (itemType == HeroItemType.HEALING_POTION.getType() && (heroItems.get(index).getItemType() == HeroItemType.BANDAGE_25.getType() || heroItems.get(index).getItemType() == HeroItemType.BANDAGE_33.getType())) {
                upgradableItems.add(heroItems.get(index));
            }
            if (itemType == HeroItemType.ARMOR_UPGRADE.getType() && heroItems.get(index).getSlot() == HeroItemSlotType.BODY) {
                upgradableItems.add(heroItems.get(index));
            } else {
                if (itemType == HeroItemType.LEFT_HAND_UPGRADE.getType() && heroItems.get(index).getSlot() == HeroItemSlotType.LEFT_HAND) {
                    upgradableItems.add(heroItems.get(index));
                } else {
                    if (itemType == HeroItemType.HELMET_UPGRADE.getType() && heroItems.get(index).getSlot() == HeroItemSlotType.HELMET) {
                        upgradableItems.add(heroItems.get(index));
                    } else {
                        if (itemType == HeroItemType.SHOE_UPGRADE.getType() && heroItems.get(index).getSlot() == HeroItemSlotType.SHOES) {
                            upgradableItems.add(heroItems.get(index));
                        } else {
                            if (itemType == HeroItemType.WEAPON_UPGRADE.getType() && heroItems.get(index).getSlot() == HeroItemSlotType.RIGHT_HAND) {
                                upgradableItems.add(heroItems.get(index));
                            } else {
                                if (itemType == HeroItemType.RESOURCE_BONUS_3.getType() && heroItems.get(index).getItemType() == HeroItemType.RESOURCE_BONUS_3.getType()) {
                                    upgradableItems.add(heroItems.get(index));
                                } else {
                                    if (itemType == HeroItemType.RESOURCE_BONUS_4.getType() && heroItems.get(index).getItemType() == HeroItemType.RESOURCE_BONUS_4.getType()) {
                                        upgradableItems.add(heroItems.get(index));
                                    } else {
                                        if (itemType == HeroItemType.CROP_BONUS_3.getType() && heroItems.get(index).getItemType() == HeroItemType.CROP_BONUS_3.getType()) {
                                            upgradableItems.add(heroItems.get(index));
                                        } else {
                                            if (itemType == HeroItemType.CROP_BONUS_4.getType() && heroItems.get(index).getItemType() == HeroItemType.CROP_BONUS_4.getType()) {
                                                upgradableItems.add(heroItems.get(index));
                                            }

                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        // Sorted by item type ascending. The sort is stable, so items of the same type keep their
        // inventory order.
        Collections.sort(upgradableItems, new Comparator<HeroItem>() {
            public int compare(HeroItem l, HeroItem r) {
                return Integer.compare(l.getItemType(), r.getItemType());
            }
        });
        return upgradableItems;
    }

    /**
     * Returns the localized reason an item cannot be used now, or an empty string when nothing
     * blocks it or when item or hero is null. Checks run in priority order: vacation, moving with
     * a speed item, the water bucket, the rules for a living hero, then the dead-or-reviving list.
     * It parallels isHeroItemEnabled, but here any sitter gets the candy reason regardless of gold
     * permission, and the water bucket has no reason while the hero is reviving.
     */
    @NonNull
    public static String getUsableReason(HeroItem item, Hero hero) {
        // Ist Item für den Helden Nutzbar?
        String usableReason = "";
        if (item != null && hero != null) {
            if (PlayerHelper.isOnVacation() && !isItemAvailableOnVacation(item)) {
                usableReason = Loca.getString(2131954194);
            } else if (hero.isMoving() && item.getHasSpeedBonus()) {
                usableReason = Loca.getString(2131953842);
            } else if (item.getItemType() == HeroItemType.WATERBUCKET.getType()) {
                // The water bucket is reported as unusable whenever the hero is neither dead nor
                // reviving.
                if (hero.getStatus() != Hero.HeroStatus.DEAD && hero.getStatus() != Hero.HeroStatus.REVIVING) {
                    usableReason = Loca.getString(2131953840);
                }
            } else if (hero.getStatus() != Hero.HeroStatus.DEAD && hero.getStatus() != Hero.HeroStatus.REVIVING) {
                if (item.getItemType() == HeroItemType.CANDY.getType() && SessionKt.isSitter(SessionManager.getSession())) {
                    usableReason = Loca.getString(2131953540);
                } else if (item.getItemType() == HeroItemType.TABLET_CLAY.getType()) {
                    // Tablets are blocked while the tutorial runs. Wood and stone tablets also
                    // need player tier 2 and 3 respectively, and that tier number is passed into
                    // the text.
                    if (TutorialManager.getInstance().isActive()) {
                        usableReason = Loca.getString(2131960903);
                    }
                } else if (item.getItemType() == HeroItemType.TABLET_WOOD.getType()) {
                    if (TutorialManager.getInstance().isActive()) {
                        usableReason = Loca.getString(2131960903);
                    } else if (!PlayerKt.isAtLeastTier(2)) {
                        usableReason = Loca.getString(2131954195, "tier", 2);
                    }
                } else if (item.getItemType() == HeroItemType.TABLET_STONE.getType()) {
                    if (TutorialManager.getInstance().isActive()) {
                        usableReason = Loca.getString(2131960903);
                    } else if (!PlayerKt.isAtLeastTier(3)) {
                        usableReason = Loca.getString(2131954195, "tier", 3);
                    }
                }
            } else if (unusableItemsForDeadOrRevivingHero.contains(item.getItemType())) {
                // Reached only for a dead or reviving hero; items outside the list give no reason.
                usableReason = Loca.getString(2131953841);
            }
        }
        return usableReason;
    }

    /**
     * Case 991 needs at least one adventure point and case 992 at least two. Any other value, a
     * null hero or null points give false.
     */
    public static boolean isAdventureAvailable(Hero hero, int adventure) {
        if (hero != null && hero.getAdventurePoints() != null) {
            switch (adventure) {
                case 991:
                    return hero.getAdventurePoints() >= 1;
                case 992:
                    return hero.getAdventurePoints() >= 2;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Clay piles of every size plus the single clay item; the item is dereferenced at once, so it
     * must be non-null.
     */
    public static boolean isClayPile(@NonNull HeroItem item) {
        if (item.getItemType() == HeroItemType.PILE_CLAY_SMALL.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_CLAY_MEDIUM.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_CLAY_LARGE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.SINGLE_CLAY.getType()) {
            return true;
        }
        return false;
    }

    /**
     * Crop piles of every size plus the single crop item; the item must be non-null.
     */
    public static boolean isCropPile(@NonNull HeroItem item) {
        if (item.getItemType() == HeroItemType.PILE_CROP_SMALL.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_CROP_MEDIUM.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_CROP_LARGE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.SINGLE_CROP.getType()) {
            return true;
        }
        return false;
    }

    /**
     * Boolean counterpart of getUsableReason. The water bucket is enabled only while the hero is
     * dead. Any other item, for a hero that is neither dead nor reviving, goes through the
     * vacation, candy, tablet and speed checks in that order. A dead or reviving hero can use
     * everything except the listed types. A null item or hero gives false.
     */
    public static boolean isHeroItemEnabled(HeroItem item, Hero hero) {
        if (item != null && hero != null) {
            if (item.getItemType() == HeroItemType.WATERBUCKET.getType()) {
                if (hero.getStatus() != Hero.HeroStatus.DEAD) {
                    return false;
                } else {
                    return true;
                }
            } else {
                if (hero.getStatus() != Hero.HeroStatus.DEAD && hero.getStatus() != Hero.HeroStatus.REVIVING) {
                    if (PlayerHelper.isOnVacation() && !isItemAvailableOnVacation(item)) {
                        return false;
                    } else {
                        // Candy is blocked only for a sitter who lacks the permission to spend
                        // gold; the session is fetched once per check.
                        if (item.getItemType() == HeroItemType.CANDY.getType()
                                && SessionKt.isSitter(SessionManager.getSession())
                                && !SessionKt.hasSitterPermission(SessionManager.getSession(), SitterPermission.BUY_SPEND_GOLD)) {
                            return false;
                        } else if (item.getItemType() == HeroItemType.TABLET_CLAY.getType()
                                && TutorialManager.getInstance().isActive()) {
                            return false;
                        } else if (item.getItemType() == HeroItemType.TABLET_WOOD.getType()
                                && (TutorialManager.getInstance().isActive() || !PlayerKt.isAtLeastTier(2))) {
                            return false;
                        } else if (item.getItemType() == HeroItemType.TABLET_STONE.getType()
                                && (TutorialManager.getInstance().isActive() || !PlayerKt.isAtLeastTier(3))) {
                            return false;
                        } else {
                            // Items with a speed bonus are disabled while the hero moves;
                            // everything else is enabled.
                            return !hero.isMoving() || !item.getHasSpeedBonus();
                        }
                    }
                } else {
                    if (unusableItemsForDeadOrRevivingHero.contains(item.getItemType())) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * True for the instant-finish, NPC-trader and instant-delivery types, false for all others.
     */
    public static boolean isHeroItemPremium(Integer itemType) {
        if (itemType == HeroItemType.FINISH_IMMEDIATELY.getType()) {
            return true;
        }
        if (itemType == HeroItemType.NPC_TRADER.getType()) {
            return true;
        }
        if (itemType == HeroItemType.INSTANT_TRADE_DELIVERY.getType()) {
            return true;
        }
        return false;
    }

    /**
     * An item is special exactly when getSpecialHeroItemResourceName gives it a fixed image name.
     */
    public static boolean isHeroItemSpecial(Integer itemType) {
        String specialHeroItemResourceName = getSpecialHeroItemResourceName(itemType);
        return (specialHeroItemResourceName != null);
    }

    /**
     * Iron piles of every size plus the single iron item; the item must be non-null.
     */
    public static boolean isIronPile(@NonNull HeroItem item) {
        if (item.getItemType() == HeroItemType.PILE_IRON_SMALL.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_IRON_MEDIUM.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_IRON_LARGE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.SINGLE_IRON.getType()) {
            return true;
        }
        return false;
    }

    /**
     * False for the three listed values and true for everything else; the value compared is the
     * item's type.
     */
    public static boolean isItemAvailableOnVacation(@NonNull HeroItem item) {
        int itemId = item.getItemType();
        return itemId != HeroItemType.FINISH_IMMEDIATELY.getType()
                && itemId != HeroItemType.NPC_TRADER.getType()
                && itemId != HeroItemType.INSTANT_TRADE_DELIVERY.getType();
    }

    /**
     * True when the item's type equals any of the given values; a null item or an empty argument
     * list gives false.
     */
    public static boolean isItemOfType(HeroItem item, int... heroItemTypes) {
        if (item == null) {
            return false;
        }
        int type = item.getItemType();
        for (int heroItemType : heroItemTypes) {
            if (type == heroItemType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Union of the four per-resource pile checks: every small, medium and large pile and every
     * single-resource item. The item is dereferenced at once, so it must be non-null.
     */
    public static boolean isResourcePile(HeroItem item) {
        if (item.getItemType() == HeroItemType.PILE_CLAY_SMALL.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_CROP_SMALL.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_WOOD_SMALL.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_IRON_SMALL.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_CLAY_MEDIUM.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_CROP_MEDIUM.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_WOOD_MEDIUM.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_IRON_MEDIUM.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_CLAY_LARGE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_CROP_LARGE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_WOOD_LARGE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_IRON_LARGE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.SINGLE_CLAY.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.SINGLE_CROP.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.SINGLE_WOOD.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.SINGLE_IRON.getType()) {
            return true;
        }
        return false;
    }

    /**
     * True for the five equipment upgrade types, which getUpgradableItemsForItemId matches by
     * slot.
     */
    public static boolean isUpgrade(@NonNull HeroItem item) {
        if (item.getItemType() == HeroItemType.ARMOR_UPGRADE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.WEAPON_UPGRADE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.LEFT_HAND_UPGRADE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.HELMET_UPGRADE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.SHOE_UPGRADE.getType()) {
            return true;
        }
        return false;
    }

    /**
     * Wood piles of every size plus the single wood item; the item must be non-null.
     */
    public static boolean isWoodPile(@NonNull HeroItem item) {
        if (item.getItemType() == HeroItemType.PILE_WOOD_SMALL.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_WOOD_MEDIUM.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.PILE_WOOD_LARGE.getType()) {
            return true;
        }
        if (item.getItemType() == HeroItemType.SINGLE_WOOD.getType()) {
            return true;
        }
        return false;
    }

    /**
     * Leaves the view untouched when no image name resolves, so any earlier image stays visible.
     */
    public static void loadHeroItemImageToImageView(HeroFace.GenderType genderType, ImageView imageView, Integer itemType) {
        String resourceName = getHeroItemImageResourceName(genderType, itemType);
        if (resourceName == null) {
            return;
        }
        ImageViewUtilsKt.setImageResource(imageView, resourceName);
    }

    /**
     * Stores the list reference as given, so later changes to that list show through every method
     * here.
     */
    public static void setHeroItems(List<HeroItem> items) {
        heroItems = items;
    }

    /**
     * Replaces the value points used by the strength and bonus calculations; storing null returns
     * those methods to their zero results.
     */
    public static void setValuePoints(GetValuePointsResponse updatedValues) {
        valuePoints = updatedValues;
    }

    /**
     * Seasonal variants apply only while the special rule is enabled, and only to images whose
     * names contain one of these fragments.
     */
    private static boolean shouldUseHalloweenVariant(String itemName) {
        if (!TravianConstants.specialRuleConfig.isHalloweenActive()) {
            return false;
        }

        return itemName.contains("bow")
                || itemName.contains("horn")
                || itemName.contains("map")
                || itemName.contains("sword")
                || itemName.contains("telescope")
                || itemName.contains("shoes0_0");
    }

    /**
     * Describes an auctioned item. There is no inventory object, so no upgrade line appears, and
     * quality 0 is used to pick per-quality bonus values.
     */
    @NonNull
    public static String getHeroItemDescription(final Hero hero, @NonNull Auction auction) {
        return getHeroItemDescription(hero, null, auction.getItemTypeId(), auction.getTribeId(), HeroItemKt.toHeroItemBonusesMap(auction.getBonuses()), auction.getSlot(), 0);
    }


    /**
     * Describes an owned item from its own type, tribe, bonuses, slot and quality; heroItem must
     * be non-null.
     */
    @NonNull
    public static String getHeroItemDescription(final Hero hero, HeroItem heroItem) {
        return getHeroItemDescription(hero, heroItem, heroItem.getItemType(), heroItem.getTribeId(), HeroItemKt.toHeroItemBonusesMap(heroItem.getBonuses()), heroItem.getSlot(), heroItem.getItemQuality());
    }

    /**
     * Erzeugt den Beschreibungstext für ein Hero-Item nur anhand des Item-Typs, ohne ein konkretes Objekt des Items.
     */
    @NonNull
    public static String getHeroItemDescription(@NonNull Integer itemType) {
        // Only the fixed text is available without an item object, so a type without an entry
        // gives an empty string.
        return addHardCodedDescriptionBlock("", itemType).trim();
    }

}
