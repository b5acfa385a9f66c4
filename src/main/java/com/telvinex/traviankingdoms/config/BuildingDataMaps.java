/*
 * Static coordinate tables keyed by integer ids. buildingPositions and the base and detail offset
 * tables are keyed by location id, while wallAndMoatOffsets and wallOffsets are keyed by
 * BuildingType.getType(). All of them are SparseArrays, so a lookup for an absent key returns
 * null, and callers must expect that for ids a table lacks. Every field is public, static and
 * non-final, so any code can reassign or mutate these shared tables.
 */
package com.telvinex.traviankingdoms.config;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.SparseArray;

import com.telvinex.traviankingdoms.model.gen.Building.BuildingType;

public class BuildingDataMaps {

    /**
     * Names three location ids; each of 32, 33 and 41 has an entry in createBuildingPositions, but
     * 41 falls outside the 19–40 range of baseOffsets and detailOffsets.
     */
    public static enum SpecialBuildingLocation {
        LOCATION_RALLY_POINT(32),
        LOCATION_WALL(33),
        LOCATION_MOAT(41);

        /**
         * Held as a long while SparseArray keys are int, so it must be narrowed before use as a
         * lookup key.
         */
        public final long type;

        private SpecialBuildingLocation(long type) {
            this.type = type;
        }
    }


    // building positions by location id, plus anchor, shift and scale values
    public static SparseArray<PointF> buildingPositions = createBuildingPositions();
    /**
     * Static initializers run in textual order; buildingPositions can be built first because
     * createBuildingPositions reads no other static field.
     */
    public static Point anchorPoint = new Point(63, 716);
    public static float anchorScale = 0.82f;
    public static Point shiftPoint = new Point(-177, 220);
    public static float shiftScale = 1.32f;
    public static PointF viewCenter = new PointF(540, 598);

    // offsets for moat and wall building types
    public static SparseArray<PointF> wallAndMoatOffsets = new SparseArray<PointF>() {{
        // Double-brace initialization makes an anonymous SparseArray subclass whose instance
        // initializer runs these puts. If two BuildingType values returned the same type id, the
        // later put would replace the earlier.
        put(BuildingType.MOAT.getType(), new PointF(200, 340));
        put(BuildingType.WALL_GAULS.getType(), new PointF(0, -40));
        put(BuildingType.WALL_TEUTONS.getType(), new PointF(0, -40));
        put(BuildingType.WALL_ROMANS.getType(), new PointF(0, -40));
        put(BuildingType.WALL_NATARS.getType(), new PointF(0, -40));
    }};

    // base offsets by location id
    public static SparseArray<PointF> baseOffsets = new SparseArray<PointF>() {{
        // Locations 19 to 39 get a zero offset and only 40 differs, with its y lowered by 30; ids
        // 1–18 and 41 return null.
        put(19, new PointF(0, 0));
        put(20, new PointF(0, 0));
        put(21, new PointF(0, 0));
        put(22, new PointF(0, 0));
        put(23, new PointF(0, 0));
        put(24, new PointF(0, 0));
        put(25, new PointF(0, 0));
        put(26, new PointF(0, 0));
        put(27, new PointF(0, 0));
        put(28, new PointF(0, 0));
        put(29, new PointF(0, 0));
        put(30, new PointF(0, 0));
        put(31, new PointF(0, 0));
        put(32, new PointF(0, 0));
        put(33, new PointF(0, 0));
        put(34, new PointF(0, 0));
        put(35, new PointF(0, 0));
        put(36, new PointF(0, 0));
        put(37, new PointF(0, 0));
        put(38, new PointF(0, 0));
        put(39, new PointF(0, 0));
        put(40, new PointF(0, -30));
    }};

    // detail offsets by location id
    public static SparseArray<PointF> detailOffsets = new SparseArray<PointF>() {{
        // Covers the same ids 19–40 as baseOffsets, with 33 (the wall location) at zero, so the
        // two tables can be looked up with the same id.
        put(19, new PointF(0, 20));
        put(20, new PointF(25, 20));
        put(21, new PointF(45, 35));
        put(22, new PointF(43, 28));
        put(23, new PointF(0, 5));
        put(24, new PointF(-5, 0));
        put(25, new PointF(20, 20));
        put(26, new PointF(-10, 0));
        put(27, new PointF(17, 28));
        put(28, new PointF(55, 30));
        put(29, new PointF(30, -5));
        put(30, new PointF(25, 60));
        put(31, new PointF(10, -5));
        put(32, new PointF(5, 15));
        put(33, new PointF(0, 0));
        put(34, new PointF(20, 35));
        put(35, new PointF(25, 25));
        put(36, new PointF(-35, 30));
        put(37, new PointF(15, 50));
        put(38, new PointF(-10, 10));
        put(39, new PointF(-10, 20));
        put(40, new PointF(0, 60));
    }};

    // offsets for some wall building types
    public static SparseArray<PointF> wallOffsets = new SparseArray<PointF>() {{
        // Only the Gauls and Natars walls appear here, so lookups for the Teutons or Romans wall
        // return null, unlike wallAndMoatOffsets, which lists all four walls plus the moat.
        put(BuildingType.WALL_GAULS.getType(), new PointF(2, -6));
        put(BuildingType.WALL_NATARS.getType(), new PointF(11, -6));
    }};


    /**
     * Builds a new SparseArray on every call, so changes to the returned array and to the static
     * buildingPositions field do not affect each other.
     */
    public static SparseArray<PointF> getBuildingPositions() {
        return createBuildingPositions();
    }

    /**
     * Fills 41 entries keyed 1 to 41, each a fresh PointF, so no point instance is shared between
     * returned arrays.
     */
    private static SparseArray<PointF> createBuildingPositions() {

        SparseArray<PointF> positions = new SparseArray<PointF>();

        positions.put(1, new PointF(381, 307));
        positions.put(2, new PointF(518, 238));
        positions.put(3, new PointF(691, 269));
        positions.put(4, new PointF(272, 370));
        positions.put(5, new PointF(508, 351));
        positions.put(6, new PointF(602, 336));
        positions.put(7, new PointF(803, 329));
        positions.put(8, new PointF(199, 485));
        positions.put(9, new PointF(312, 472));
        positions.put(10, new PointF(739, 394));
        positions.put(11, new PointF(918, 405));
        positions.put(12, new PointF(253, 564));
        positions.put(13, new PointF(376, 513));
        positions.put(14, new PointF(548, 568));
        positions.put(15, new PointF(795, 502));
        positions.put(16, new PointF(433, 605));
        positions.put(17, new PointF(559, 666));
        positions.put(18, new PointF(680, 604));

        // Ids 19 onward line up with the keys of baseOffsets and detailOffsets, and also include
        // 41, which neither offset table has.
        positions.put(19, new PointF(260, 362));
        positions.put(20, new PointF(384, 523));
        positions.put(21, new PointF(190, 443));
        positions.put(22, new PointF(181, 557));
        positions.put(23, new PointF(451, 421));
        positions.put(24, new PointF(402, 311));
        positions.put(25, new PointF(519, 256));
        positions.put(26, new PointF(658, 278));
        positions.put(27, new PointF(608, 381));
        positions.put(28, new PointF(789, 292));
        positions.put(29, new PointF(848, 394));
        positions.put(30, new PointF(951, 432));
        positions.put(31, new PointF(964, 561));
        positions.put(32, new PointF(736, 546));
        positions.put(33, new PointF(575, 845));
        positions.put(34, new PointF(859, 622));
        positions.put(35, new PointF(542, 572));
        positions.put(36, new PointF(266, 622));
        positions.put(37, new PointF(392, 689));
        positions.put(38, new PointF(663, 652));
        positions.put(39, new PointF(772, 710));
        positions.put(40, new PointF(535, 688));
        positions.put(41, new PointF(60, 471));

        return positions;
    }

}
