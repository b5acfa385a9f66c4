/*
 * Turns buildings, resource fields and villages into Android drawable resource ids and tiled
 * sprites for the village and resource views. Image names are built from a base name, a level
 * bucket and a fill postfix, then looked up by name with Resources.getIdentifier. Each found id is
 * filed under a TiledSprite.ZPosition layer, and winter and night overlay images are added to
 * their own layers. The grouped ids become a DrawableSpec or are passed to a TiledSprite.Builder.
 * Season and event state are read from WinterHelper and the constants class on every call, so
 * results change as that state changes.
 */
package com.telvinex.traviankingdoms.util.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Building.BuildingType;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.TileResource;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.TiledSprite;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.exception.BuilderException;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static lookups; all lookup tables below are built once when the class loads
 * and are only read afterwards.
 */
public class TravianDrawableFactory {
    /**
     * Building types whose file name gets a tribe letter after the type number: "g" for Gauls, "r"
     * for Romans, "t" for Teutons, and nothing for any other tribe.
     */
    private static final List<Integer> TRIBE_MAP = new ArrayList<Integer>() {{
        add(BuildingType.ACADEMY.getType());
        add(BuildingType.BARRACKS.getType());
        add(BuildingType.SMITHY.getType());
        add(BuildingType.MAIN_BUILDING.getType());
        add(BuildingType.RALLYPOINT.getType());
        add(BuildingType.EMBASSY.getType());
        add(BuildingType.STABLE.getType());
        add(BuildingType.TOWN_HALL.getType());
        add(BuildingType.RESIDENCE.getType());
        add(BuildingType.PALACE.getType());
        add(BuildingType.BIG_BARRACKS.getType());
        add(BuildingType.BIG_STABLE.getType());
        add(BuildingType.HEALING_TENT.getType());
    }};

    /**
     * Building types whose image name gets the "_f" fill postfix from
     * getBuildingFillAmountPostfix.
     */
    private static final List<Integer> FILL_MAP = new ArrayList<Integer>() {{
        add(BuildingType.STORAGE.getType());
        add(BuildingType.GRANARY.getType());
        add(BuildingType.BIG_STORAGE.getType());
        add(BuildingType.BIG_GRANARY.getType());
    }};

    /**
     * Building types whose name prefix becomes "c" instead of "g" while the special rule config is
     * active.
     */
    private static final List<Integer> BIRTHDAY_BASH_MAP = new ArrayList<Integer>() {{
        add(BuildingType.WORLD_WONDER.getType());
    }};

    /**
     * Level thresholds per building type, in ascending order; getBuildingLevelPostfix picks the
     * largest threshold not above the building level. The order matters because the search stops
     * at the first threshold larger than the level. Types missing here get the postfix "0".
     */
    private static final SparseArray<Integer[]> LEVEL_MAP = new SparseArray<Integer[]>() {{
        put(BuildingType.SAWMILL.getType(), new Integer[]{0});
        put(BuildingType.BRICKYARD.getType(), new Integer[]{0});
        put(BuildingType.IRONFOUNDRY.getType(), new Integer[]{0});
        put(BuildingType.GRAINMILL.getType(), new Integer[]{0});
        put(BuildingType.BAKERY.getType(), new Integer[]{0});
        put(BuildingType.ACADEMY.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.BARRACKS.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.STORAGE.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.GRANARY.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.SMITHY.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.TOURNAMENT_SQUARE.getType(), new Integer[]{0, 10});
        put(BuildingType.MAIN_BUILDING.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.RALLYPOINT.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.MARKETPLACE.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.EMBASSY.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.STABLE.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.WORKSHOP.getType(), new Integer[]{0});
        put(BuildingType.TOWN_HALL.getType(), new Integer[]{0, 10});
        put(BuildingType.HIDEOUT.getType(), new Integer[]{0});
        put(BuildingType.RESIDENCE.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.PALACE.getType(), new Integer[]{0, 10, 15, 20});
        put(BuildingType.TREASURY.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.HIDDEN_TREASURY.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.TRADE_OFFICE.getType(), new Integer[]{0});
        put(BuildingType.BIG_BARRACKS.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.BIG_STABLE.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.BIG_STORAGE.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.BIG_GRANARY.getType(), new Integer[]{0, 10, 20});
        put(BuildingType.WALL_ROMANS.getType(), new Integer[]{0, 1, 5, 10, 15, 20});
        put(BuildingType.WALL_TEUTONS.getType(), new Integer[]{0, 1, 5, 10, 15, 20});
        put(BuildingType.WALL_GAULS.getType(), new Integer[]{0, 1, 5, 10, 15, 20});
        put(BuildingType.WALL_NATARS.getType(), new Integer[]{0, 1, 5, 10, 15, 20});
        put(BuildingType.STONE_MASON.getType(), new Integer[]{0});
        put(BuildingType.BREWERY.getType(), new Integer[]{0});
        put(BuildingType.TEAHOUSE.getType(), new Integer[]{0});
        put(BuildingType.TRAPPER.getType(), new Integer[]{0});
        put(BuildingType.WORLD_WONDER.getType(), new Integer[]{0, 1, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100});
        put(BuildingType.DRINKING_TROUGH.getType(), new Integer[]{0});
        put(BuildingType.HEALING_TENT.getType(), new Integer[]{0, 5, 10, 20});
    }};

    /**
     * Adds one image to the given layer with no postfix and no overlays, so the seven-argument
     * version never recurses from here. Winter and night overlay lookups use this to stop at one
     * level.
     */
    private static void addResId(
            @NonNull final Context context,
            @NonNull final String filename,
            @NonNull final TiledSprite.ZPosition position,
            @NonNull final Map<TiledSprite.ZPosition, List<Integer>> resIds) {
        addResId(context, filename, null, position, resIds, EnumSet.noneOf(Overlay.class), null);
    }

    /**
     * Builds a map that already holds an empty list under FOREGROUND, so later additions to that
     * layer never need to create the list.
     */
    @NonNull
    private static Map<TiledSprite.ZPosition, List<Integer>> createForegroundResIdMap() {
        return new HashMap<TiledSprite.ZPosition, List<Integer>>(1) {{
            put(TiledSprite.ZPosition.FOREGROUND, new ArrayList<>());
        }};
    }

    /**
     * Builds a wall spec from two images: "<filename><postfix>top" on BACKGROUND and
     * "<filename><postfix>bottom" on FOREGROUND. For example, filename "g5_10" and postfix
     * "_normal_" give "g5_10_normal_top" and "g5_10_normal_bottom". Only the first id of each
     * layer is kept.
     */
    @NonNull
    private static DrawableSpec createWallDrawableSpec(
            @NonNull final Context context,
            @NonNull final String filename,
            @NonNull final String postfix,
            @NonNull final EnumSet<Overlay> overlays) {
        final Map<TiledSprite.ZPosition, List<Integer>> resIds = new HashMap<>();

        // Winter and night overlays of the top image go to the background overlay layers; the
        // bottom image's overlays use the default OVERLAY_SEASON and OVERLAY_NIGHT layers because
        // null is passed for it.
        final Map<Overlay, TiledSprite.ZPosition> overlayZPositions = new HashMap<>();
        overlayZPositions.put(Overlay.WINTER, TiledSprite.ZPosition.BACKGROUND_OVERLAY_SEASON);
        overlayZPositions.put(Overlay.NIGHT, TiledSprite.ZPosition.BACKGROUND_OVERLAY_NIGHT);

        String suffix = filename + postfix + "top";
        addResId(context, suffix, null, TiledSprite.ZPosition.BACKGROUND, resIds, overlays, overlayZPositions);

        suffix = filename + postfix + "bottom";
        addResId(context, suffix, null, TiledSprite.ZPosition.FOREGROUND, resIds, overlays, null);

        final Map<TiledSprite.ZPosition, List<TileResource>> resIdMap = new HashMap<>();
        for (final Map.Entry<TiledSprite.ZPosition, List<Integer>> resIdEntry : resIds.entrySet()) {
            // Layers where no image was found are left out of the spec.
            if (resIdEntry.getValue().size() > 0) {
                // Foreground and the default overlay layers get tile index 1, all other layers
                // index 0, so the bottom half and its overlays are told apart from the top half.
                final boolean isIndexed = resIdEntry.getKey() == TiledSprite.ZPosition.FOREGROUND
                        || resIdEntry.getKey() == TiledSprite.ZPosition.OVERLAY_SEASON
                        || resIdEntry.getKey() == TiledSprite.ZPosition.OVERLAY_NIGHT;

                final List<TileResource> resourceList = new ArrayList<>();
                resourceList.add(new TileResource(resIdEntry.getValue().get(0), isIndexed ? 1 : 0));

                resIdMap.put(resIdEntry.getKey(), resourceList);
            }
        }

        // A column count of 1 is passed explicitly; this constructor does not derive it.
        return new DrawableSpec(resIdMap, 1);
    }

    /**
     * Builds the name prefix shared by a building's images: "c" or "g", then the type number and
     * "_", then a tribe letter for types in TRIBE_MAP. For example, a type 5 listed in TRIBE_MAP
     * with the Romans tribe gives "g5_r", and a type 7 not listed gives "g7_".
     */
    @NonNull
    private static String getBuildingBaseFilename(final int type, final int tribeId) {
        String filename = "";
        if (TravianConstants.specialRuleConfig.isBirthdayActive()
                && BIRTHDAY_BASH_MAP.contains(type)) {
            filename += "c";
        } else {
            filename += "g";
        }

        filename += type + "_";
        if (TRIBE_MAP.contains(type)) {
            if (tribeId == TravianConstants.TribeId.GAULS.type) {
                filename += "g";
            } else if (tribeId == TravianConstants.TribeId.ROMANS.type) {
                filename += "r";
            } else if (tribeId == TravianConstants.TribeId.TEUTONS.type) {
                filename += "t";
            }
        }

        return filename;
    }

    /**
     * Returns the layered image ids for one building, or null for the four resource field types.
     * Non-wall rubble gets a location image. Walls are sent to createWallDrawableSpec. Every other
     * building gets its base, level and fill name on one layer, plus any winter and night
     * overlays.
     */
    public static DrawableSpec getBuildingDrawableIds(
            @NonNull final Context context,
            @NonNull final Building building, final int tribeId) {
        final Map<TiledSprite.ZPosition, List<Integer>> resIds = new HashMap<>();
        final BuildingType buildingType = building.getBuildingType();

        if (buildingType == BuildingType.CROP
                || buildingType == BuildingType.CLAY
                || buildingType == BuildingType.WOOD
                || buildingType == BuildingType.IRON) {
            return null;
        }

        // Rubble walls are excluded here so that they get the two-part wall images further down.
        if (BuildingModelHelper.isRubble(building)
                && !BuildingModelHelper.isWall(building)) {
            String rubbleFilename = null;
            String filename = "location_" + building.getLocationId();

            // The rubble amount picks the size: a sum of 1500 gives "_l", 25000 gives "_h", and
            // both 2000 and 20000 fall through to "_m".
            if (building.getRubble().getSum() < 2000) {
                rubbleFilename = filename + "_l";
            } else if (building.getRubble().getSum() > 20000) {
                rubbleFilename = filename + "_h";
            } else {
                rubbleFilename = filename + "_m";
            }

            // fall back to the medium rubble drawable if the chosen one does not exist
            final int resId = context.getResources().getIdentifier(rubbleFilename, "drawable", context.getPackageName());
            // getIdentifier returns 0 for a name with no drawable, which is the signal used here.
            if (resId == 0) {
                rubbleFilename = "location_" + building.getLocationId() + "_m";
            }

            addResId(context, rubbleFilename, TiledSprite.ZPosition.FOREGROUND, resIds);
            return new DrawableSpec(resIds);
        }


        // Overlays start empty and are filled from the current winter theme and special event
        // state, so the same building can get different images on different calls.
        final EnumSet<Overlay> overlays = EnumSet.noneOf(Overlay.class);
        if (WinterHelper.shouldUseWinterTheme()) {
            overlays.add(Overlay.WINTER);
        }
        if (TravianConstants.hasSpecialEvent()) {
            overlays.add(Overlay.NIGHT);
        }


        final String filename = getBuildingBaseFilename(buildingType.getType(), tribeId);
        final String levelPostfix = getBuildingLevelPostfix(buildingType.getType(), building.getLvl());
        final String fillAmountPostfix = getBuildingFillAmountPostfix(buildingType.getType());
        if (BuildingModelHelper.isWall(building)) {
            // Rubble walls use the base name without a level and no overlays, with "water_" added
            // when a moat exists. The resulting names are "gN_water_top" or "gN_top".
            if (BuildingModelHelper.isRubble(building)) {

                final String postfix = VillageModelHelper.doesBuildingExist
                        (BuildingType.MOAT, false) ? "water_" : "";
                return createWallDrawableSpec(context, filename, postfix, EnumSet.noneOf(Overlay.class));
            }

            if (VillageModelHelper.doesBuildingExist(BuildingType.MOAT, false)) {
                return createWallDrawableSpec(context, filename + levelPostfix, "_water_", overlays);
            }

            return createWallDrawableSpec(context, filename + levelPostfix, "_normal_", overlays);
        }

        // Only the rally point and the world wonder send their overlays to their own layers; other
        // buildings fall back to the default overlay layers inside addResId.
        final Map<Overlay, TiledSprite.ZPosition> overlayZPositions = new HashMap<>();
        if (buildingType == BuildingType.RALLYPOINT) {
            overlayZPositions.put(Overlay.WINTER, TiledSprite.ZPosition.RALLY_POINT_OVERLAY_SEASON);
            overlayZPositions.put(Overlay.NIGHT, TiledSprite.ZPosition.RALLY_POINT_OVERLAY_NIGHT);
        } else if (buildingType == BuildingType.WORLD_WONDER) {
            overlayZPositions.put(Overlay.WINTER, TiledSprite.ZPosition.WORLD_WONDER_OVERLAY_SEASON);
            overlayZPositions.put(Overlay.NIGHT, TiledSprite.ZPosition.WORLD_WONDER_OVERLAY_NIGHT);
        }

        // With a world wonder in the village, the rally point uses a fixed image built from the
        // Natar tribe id. Because no letter is added for that tribe, the name becomes "gN_00_ww",
        // and it goes on the RALLY_POINT layer.
        if (buildingType == BuildingType.RALLYPOINT
                && VillageModelHelper.doesBuildingExist(BuildingType.WORLD_WONDER, false)) {
            addResId(context, getBuildingBaseFilename(buildingType.getType(), TravianConstants.TribeId.NATARS.type) + "00_ww", "", TiledSprite.ZPosition.RALLY_POINT, resIds, overlays, overlayZPositions);
        } else if (VillageModelHelper.isBuildingLocationPremiumSlot(building)) {
            addResId(context, filename + levelPostfix, fillAmountPostfix, TiledSprite.ZPosition.TOP, resIds, overlays, overlayZPositions);
        } else {
            TiledSprite.ZPosition zPosition = TiledSprite.ZPosition.FOREGROUND;
            if (buildingType == BuildingType.WORLD_WONDER) {
                zPosition = TiledSprite.ZPosition.WORLD_WONDER;
            } else if (buildingType == BuildingType.RALLYPOINT) {
                zPosition = TiledSprite.ZPosition.RALLY_POINT;
            }
            // The fill postfix is passed separately so the winter overlay is looked up without it
            // while the night overlay keeps it.
            addResId(context, filename + levelPostfix, fillAmountPostfix, zPosition, resIds, overlays, overlayZPositions);
        }

        // This constructor gives each id a tile index equal to its position in the layer list.
        return new DrawableSpec(resIds);
    }

    @NonNull
    private static String getBuildingFillAmountPostfix(final int type) {
        String fillPostfix = "";
        if (FILL_MAP.contains(type)) {
            final Village village = VillageModelHelper.getVillage();
            if (village != null) {
                village.getStorageCapacity();
                VillageStorageWrapper.getCurrentStorage(village);
            }

            final BuildingType buildingType = BuildingType.fromValue(type);
            if (buildingType == BuildingType.BIG_GRANARY
                    || buildingType == BuildingType.GRANARY) {
            }

            fillPostfix = "_f";
        }

        return fillPostfix;
    }

    /**
     * Resolves a single icon id for a building type and level, or 0 when no drawable has the built
     * name.
     */
    public static int getBuildingIconDrawableId(
            @NonNull final Context context,
            final int type,
            final int tribeId,
            final int level) {
        final String filename = getBuildingBaseFilename(type, tribeId);
        final String levelPostfix = getBuildingLevelPostfix(type, level);
        final String fillAmountPostfix = getBuildingFillAmountPostfix(type);
        if (type == BuildingType.CROP.getType()
                || type == BuildingType.CLAY.getType()
                || type == BuildingType.WOOD.getType()
                || type == BuildingType.IRON.getType()
                || type == BuildingType.MOAT.getType()) {
            // Resource fields and the moat use the plain name "g" followed by the type number,
            // with no level or tribe part.
            return getResIdForFilename(context, "g" + type);

        } else if (type == BuildingType.WORLD_WONDER.getType()) {
            // The world wonder icon always uses the level part "100", the highest entry in
            // LEVEL_MAP.
            return getResIdForFilename(context, filename + "100" + fillAmountPostfix);
        } else if (type == BuildingType.WALL_GAULS.getType()
                || type == BuildingType.WALL_ROMANS.getType()
                || type == BuildingType.WALL_TEUTONS.getType()
                || type == BuildingType.WALL_NATARS.getType()) {
            // Wall icons always use the level-0 normal image, whatever the level argument is.
            return getResIdForFilename(context, "g" + type + "_00_normal");
        }

        return getResIdForFilename(context, filename + levelPostfix + fillAmountPostfix);
    }

    /**
     * Finds the largest threshold in LEVEL_MAP that does not exceed the level, then left-pads it
     * to two digits. For the palace thresholds {0, 10, 15, 20}, level 17 gives "15", and level 3
     * gives "0", padded to "00". Level 100 of the world wonder gives "100".
     */
    @NonNull
    private static String getBuildingLevelPostfix(int type, int level) {
        String fileSuffix = "";
        final Integer[] levels = LEVEL_MAP.get(type);

        if (level >= 0 && levels != null) {
            for (int i : levels) {
                if (level < i) {
                    break;
                }

                fileSuffix = "" + i;
            }
        }

        // A negative level matches no threshold and falls back to the first entry, so it gives
        // "00" for listed types.
        if (fileSuffix.isEmpty()
                && levels != null) {
            fileSuffix = levels[0] + "";
        }

        // A type missing from LEVEL_MAP reaches this point with "" and ends up as "0".
        if (fileSuffix.length() < 2) {
            fileSuffix = "0" + fileSuffix;
        }

        return fileSuffix;
    }

    /**
     * Maps a resource type to its map detail icon; any type not listed, such as ALL, gives 0.
     */
    public static int getMapDetailResourceIconDrawable(final Resources.ResourcesType resourceType) {
        switch (resourceType) {
            case CROP:
                return R.drawable.ic_mapdetail_crop;
            case WOOD:
                return R.drawable.ic_mapdetail_wood;
            case CLAY:
                return R.drawable.ic_mapdetail_clay;
            case IRON:
                return R.drawable.ic_mapdetail_iron;
        }

        return 0;
    }

    /**
     * Builds a one-tile sprite of the neutral background at the origin.
     */
    @NonNull
    public static TiledSprite getNeutralBgSprite(@NonNull final Context context) throws BuilderException {
        final List<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.bg_neutral);

        return new TiledSprite.Builder()
                .setContext(context)
                .setResIds(resIds)
                .setColumnCount(1)
                .setXPos(0)
                .setYPos(0)
                .build();
    }

    @NonNull
    private static String getNightFilename(final @NonNull String filename) {
        return filename.replaceFirst("g", "n").replaceFirst("c", "nc");
    }

    /**
     * Returns 0 when the package has no drawable with this name; callers treat 0 as "not found".
     */
    private static int getResIdForFilename(
            @NonNull final Context context,
            @NonNull final String filename) {
        return context.getResources().getIdentifier(filename, "drawable", context.getPackageName());
    }

    @NonNull
    public static String getResourceCombinationId(@NonNull final List<Building> resourceList) {
        int crop = 0;
        int wood = 0;
        int clay = 0;
        int iron = 0;

        for (final Building resourceField : resourceList) {
            if (resourceField.getBuildingType() == BuildingType.CROP) {
                crop++;
            } else if (resourceField.getBuildingType() == BuildingType.CLAY) {
                clay++;
            } else if (resourceField.getBuildingType() == BuildingType.WOOD) {
                wood++;
            } else if (resourceField.getBuildingType() == BuildingType.IRON) {
                iron++;
            }
        }

        String combinationId = "" + wood + clay + iron + crop;
        if ((wood + clay + iron + crop) != 18) {
            TRLog.w(TravianDrawableFactory.class, "resource combination is not valid: wood " + wood + ", clay " + clay + ", iron " + iron + ", crop " + crop);
        }

        return combinationId;
    }

    /**
     * Returns null when the id is null; otherwise builds a three-column sprite at pos from the
     * image "resources_<id>", or "resources_winter_<id>" while the winter theme is on.
     */
    public static TiledSprite getResourceCombinationSprite(
            @NonNull final Context context,
            String _resourceCombinationId,
            PointF pos) throws BuilderException {
        if (_resourceCombinationId != null) {
            String resourceCombinationId = _resourceCombinationId;

            // correct invalid resource combination id
            if (_resourceCombinationId.equals("0006")) {
                resourceCombinationId = "4446";
            }

            String filename = "resources_";
            if (WinterHelper.shouldUseWinterTheme()) {
                filename += "winter_";
            }
            filename += resourceCombinationId;

            final Map<TiledSprite.ZPosition, List<Integer>> resIds = createForegroundResIdMap();
            addResId(context, filename, TiledSprite.ZPosition.FOREGROUND, resIds);
            if (!resIds.isEmpty()) {
                return new TiledSprite.Builder()
                        .setContext(context)
                        .setNotIndexedResIdMap(resIds)
                        .setColumnCount(3)
                        .setXPos(pos.x)
                        .setYPos(pos.y)
                        .build();
            }
        }

        return null;
    }

    /**
     * Converts the numeric resource id to a ResourcesType before resolving the icon drawable.
     */
    public static Drawable getResourceIconDrawable(
            @NonNull final Context context,
            final int resourceId) {
        return getResourceIconDrawable(context, Resources.ResourcesType.fromValue(resourceId));
    }

    public static int getResourceIconDrawableId(final int resourceId) {
        return getResourceIconDrawableId(Resources.ResourcesType.fromValue(resourceId));
    }

    /**
     * Picks one of four fixed backgrounds from the winter theme and whether the village is a town,
     * and wraps it in a one-tile sprite at the origin.
     */
    @NonNull
    public static TiledSprite getResourceViewBgSprite(
            @NonNull final Context context,
            @NonNull final Village village) throws BuilderException {
        final List<Integer> resIds = new ArrayList<>();

        if (WinterHelper.shouldUseWinterTheme()) {
            if (village.isTown()) {
                resIds.add(R.drawable.playground_winter_bg_town_5_4_4_3);
            } else {
                resIds.add(R.drawable.playground_winter_bg_village_4_4_3_3);
            }
        } else {
            if (village.isTown()) {
                resIds.add(R.drawable.playground_bg_town_5_4_4_3);
            } else {
                resIds.add(R.drawable.playground_bg_village_4_4_3_3);
            }
        }

        return new TiledSprite.Builder()
                .setContext(context)
                .setResIds(resIds)
                .setColumnCount(1)
                .setXPos(0)
                .setYPos(0)
                .build();
    }

    /**
     * In right-to-left display mode the name gets "_ar" appended, so such a variant must exist or
     * the lookup returns 0.
     */
    public static int getRtlSensitiveDrawableId(final @NonNull Context context,
                                                final String identifier) {
        String resourceIdentifier = identifier;

        if (TravianConstants.displayDirection == TravianConstants.DisplayDirection.RTL) {
            resourceIdentifier = identifier.concat("_ar");
        }
        return context.getResources().getIdentifier(resourceIdentifier, "drawable", context.getPackageName());
    }

    /**
     * Returns null if the village or the building list is null; otherwise picks a background by
     * winter theme, town status and extra building slots.
     */
    public static TiledSprite getVillageViewBgSprite(
            @NonNull final Context context,
            final Village village,
            final List<Building> buildings) throws BuilderException {
        if (village != null && buildings != null) {
            final List<Integer> resIds = new ArrayList<>();

            if (WinterHelper.shouldUseWinterTheme()) {
                if (village.isTown()) {
                    // The second extra slot is checked first, so a village that has both extra
                    // slots gets the second-slot background.
                    if (VillageModelHelper.hasSecondExtraBuildingSlot(buildings)) {
                        resIds.add(R.drawable.playground_winter_bg_town_5_5_5_4);
                    } else if (VillageModelHelper.hasFirstExtraBuildingSlot(buildings)) {
                        resIds.add(R.drawable.playground_winter_bg_town_5_5_4_4);
                    } else {
                        resIds.add(R.drawable.playground_winter_bg_town_5_4_4_4);
                    }
                } else {
                    if (VillageModelHelper.hasSecondExtraBuildingSlot(buildings)) {
                        resIds.add(R.drawable.playground_winter_bg_village_6_4_4_4);
                    } else if (VillageModelHelper.hasFirstExtraBuildingSlot(buildings)) {
                        resIds.add(R.drawable.playground_winter_bg_village_5_4_4_4);
                    } else {
                        resIds.add(R.drawable.playground_winter_bg_village_4_4_4_4);
                    }
                }
            } else {
                if (village.isTown()) {
                    if (VillageModelHelper.hasSecondExtraBuildingSlot(buildings)) {
                        resIds.add(R.drawable.playground_bg_town_5_5_5_4);
                    } else if (VillageModelHelper.hasFirstExtraBuildingSlot(buildings)) {
                        resIds.add(R.drawable.playground_bg_town_5_5_4_4);
                    } else {
                        resIds.add(R.drawable.playground_bg_town_5_4_4_4);
                    }
                } else {
                    if (VillageModelHelper.hasSecondExtraBuildingSlot(buildings)) {
                        resIds.add(R.drawable.playground_bg_village_6_4_4_4);
                    } else if (VillageModelHelper.hasFirstExtraBuildingSlot(buildings)) {
                        resIds.add(R.drawable.playground_bg_village_5_4_4_4);
                    } else {
                        resIds.add(R.drawable.playground_bg_village_4_4_4_4);
                    }
                }
            }

            return new TiledSprite.Builder()
                    .setContext(context)
                    .setResIds(resIds)
                    .setColumnCount(1)
                    .setXPos(0)
                    .setYPos(0)
                    .build();
        }

        return null;
    }

    @NonNull
    private static String getWinterFilename(final @NonNull String filename) {
        return filename.replaceFirst("g", "w");
    }

    /**
     * Adds an image with overlays but no postfix; the overlays go to the default OVERLAY_SEASON
     * and OVERLAY_NIGHT layers.
     */
    private static void addResId(
            @NonNull Context context,
            @NonNull String template,
            @NonNull TiledSprite.ZPosition zPosition,
            @NonNull Map<TiledSprite.ZPosition, List<Integer>> resIds,
            @NonNull EnumSet<Overlay> overlays) {
        addResId(context, template, null, zPosition, resIds, overlays, null);
    }

    /**
     * Looks up template plus postfix and adds the id to the zPosition layer only when it exists,
     * then looks up the winter and night variants on their overlay layers. An entry for zPosition
     * is always created, so a layer can end up present with an empty list.
     */
    private static void addResId(
            @NonNull Context context,
            @NonNull String template,
            String postfix,
            @NonNull TiledSprite.ZPosition zPosition,
            @NonNull Map<TiledSprite.ZPosition, List<Integer>> resIds,
            @NonNull EnumSet<Overlay> overlays,
            Map<Overlay, TiledSprite.ZPosition> overlayZPositions) {
        List<Integer> resList = resIds.get(zPosition);
        if (resList == null) {
            resList = new ArrayList<>();
            resIds.put(zPosition, resList);
        }

        String _template = template;
        if (postfix != null) {
            _template += postfix;
        }

        final int resId = getResIdForFilename(context, _template);
        if (resId > 0) {
            resList.add(resId);
        }

        if (overlays.contains(Overlay.WINTER)) {
            // The winter name is made from the template without the postfix, so a fill postfix
            // such as "_f" never reaches the winter image.
            final String winterFilename = getWinterFilename(template);
            final TiledSprite.ZPosition seasonZPos = (overlayZPositions != null && overlayZPositions.containsKey(Overlay.WINTER)) ? overlayZPositions.get(Overlay.WINTER) : TiledSprite.ZPosition.OVERLAY_SEASON;
            // The winter and night lookups use the four-argument overload, which has no overlays,
            // so the recursion stops after one level.
            addResId(context, winterFilename, seasonZPos, resIds);
        }

        if (overlays.contains(Overlay.NIGHT)) {
            // The night name keeps the postfix, unlike the winter name.
            final String nightFilename = getNightFilename(_template);
            final TiledSprite.ZPosition nightZPos = (overlayZPositions != null && overlayZPositions.containsKey(Overlay.NIGHT)) ? overlayZPositions.get(Overlay.NIGHT) : TiledSprite.ZPosition.OVERLAY_NIGHT;
            addResId(context, nightFilename, nightZPos, resIds);
        }
    }

    /**
     * Resolves the icon id and loads the drawable from it.
     */
    private static Drawable getResourceIconDrawable(final @NonNull Context context, final Resources.ResourcesType resourceType) {
        final int iconResId = getResourceIconDrawableId(resourceType);
        return context.getResources().getDrawable(iconResId);
    }

    /**
     * Maps each resource type, including ALL, to its small icon; any other value gives 0.
     */
    public static int getResourceIconDrawableId(final Resources.ResourcesType resourceType) {
        switch (resourceType) {
            case CROP:
                return R.drawable.ic_crop;
            case WOOD:
                return R.drawable.ic_wood;
            case CLAY:
                return R.drawable.ic_clay;
            case IRON:
                return R.drawable.ic_iron;
            case ALL:
                return R.drawable.ic_resources_all;
        }

        return 0;
    }

    /**
     * The optional image layers added on top of a building.
     */
    private enum Overlay {
        NIGHT,
        WINTER,
    }

    /**
     * Holds the images for one sprite, grouped by layer, with their tile indexes, plus the column
     * count used to lay them out.
     */
    public static class DrawableSpec {
        public final Map<TiledSprite.ZPosition, List<TileResource>> resIdMap;
        public final int columnCount;

        public DrawableSpec(@NonNull final Map<TiledSprite.ZPosition, List<TileResource>> resIdMap, final int columnCount) {
            this.resIdMap = resIdMap;
            this.columnCount = columnCount;
        }

        /**
         * Each id's tile index is its position in its layer list: ids [a, b] give tiles (a, 0) and
         * (b, 1). The column count is always 1.
         */
        public DrawableSpec(@NonNull final Map<TiledSprite.ZPosition, List<Integer>> resIds) {
            this.resIdMap = new HashMap<>();

            for (final Map.Entry<TiledSprite.ZPosition, List<Integer>> resIdEntry: resIds.entrySet()) {
                final List<TileResource> tileResources = new ArrayList<>();
                for (int i = 0; i < resIdEntry.getValue().size(); ++i) {
                    tileResources.add(new TileResource(resIdEntry.getValue().get(i), i));
                }

                this.resIdMap.put(resIdEntry.getKey(), tileResources);
            }

            this.columnCount = 1;
        }
    }
}
