/*
 * Holds fixed layout data for drawing a village map: an x, y position for each building slot,
 * per-slot building and level offsets, extra offsets for walls and moat keyed by building type,
 * map offsets, a screen centre and density-based scale factors. Tables are Android SparseArrays of
 * PointF filled once in static initialisers, while the scale methods read the current display
 * metrics on every call.
 */
package com.telvinex.traviankingdoms.config;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.SparseArray;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.util.DeviceUtilKt;

public abstract class BuildingLocations
{
    /**
     * Slot numbers with special meaning; each type value is also a key of slotLocations. Stored as
     * long, while SparseArray keys are int.
     */
    public enum SpecialBuildingLocation
    {
        LOCATION_RALLY_POINT(32),
        LOCATION_WALL(33),
        LOCATION_MOAT(41);

        public final long type;

        SpecialBuildingLocation(long type)
        {
            this.type = type;
        }
    }

    /**
     * Keys 1 to 43 are slot numbers, each mapped to a fixed x, y position; filled by
     * createSlotLocations when the class loads, as the first static field.
     */
    public static final SparseArray<PointF> slotLocations = createSlotLocations();

    public static final Point mapOffset = new Point(63, 716);
    public static final Point mapOffsetAlt = new Point(-177, 220);

    /**
     * Not final, unlike the map offsets, so it can be reassigned at run time.
     */
    public static PointF screenCenter = new PointF(540, 598);


    /**
     * Built with double-brace initialisation, an anonymous SparseArray subclass whose instance
     * initialisers put the entries; keys are building type ids from getType, not slot numbers. All
     * four wall types share the same offset.
     */
    public static final SparseArray moatWallOffsets = new SparseArray<PointF>() {{
        { put(Building.BuildingType.MOAT.getType(), new PointF(200, 340)); }
        { put(Building.BuildingType.WALL_GAULS.getType(), new PointF(0, -40)); }
        { put(Building.BuildingType.WALL_TEUTONS.getType(), new PointF(0, -40)); }
        { put(Building.BuildingType.WALL_ROMANS.getType(), new PointF(0, -40)); }
        { put(Building.BuildingType.WALL_NATARS.getType(), new PointF(0, -40)); }
    }};

    /**
     * Covers slots 19 to 40 plus 42 and 43, with no entry for slot 41; SparseArray.get returns
     * null for a missing key, so lookups for other slots get null.
     */
    public static final SparseArray levelOffsets = new SparseArray<PointF>(){{
        { put(19, new PointF(0, 0));    }
        { put(20, new PointF(0, 0));    }
        { put(21, new PointF(0, 0));    }
        { put(22, new PointF(0, 0));    }
        { put(23, new PointF(0, 0));    }
        { put(24, new PointF(0, 0));    }
        { put(25, new PointF(0, 0));    }
        { put(26, new PointF(0, 0));    }
        { put(27, new PointF(0, 0));    }
        { put(28, new PointF(0, 0));    }
        { put(29, new PointF(0, 0));    }
        { put(30, new PointF(0, 0));    }
        { put(31, new PointF(0, 0));    }
        { put(32, new PointF(0, 0));    }
        { put(33, new PointF(0, 0));    }
        { put(34, new PointF(0, 0));    }
        { put(35, new PointF(0, 0));    }
        { put(36, new PointF(0, 0));    }
        { put(37, new PointF(0, 0));    }
        { put(38, new PointF(0, 0));    }
        { put(39, new PointF(0, 0));    }
        { put(40, new PointF(0, -30));    }
        { put(42, new PointF(0, 35));    }
        { put(43, new PointF(0, 50));    }
    }};

    /**
     * Same key set as levelOffsets, so lookups for slots 1 to 18 or 41 find nothing.
     */
    public static final SparseArray buildingOffsets = new SparseArray<PointF>(){{
        { put(19, new PointF(0, 20));       }
        { put(20, new PointF(25, 20));      }
        { put(21, new PointF(45, 35));      }
        { put(22, new PointF(43, 28));      }
        { put(23, new PointF(0, 5));       }
        { put(24, new PointF(-5, 0));       }
        { put(25, new PointF(20, 20));      }
        { put(26, new PointF(-10, 0));      }
        { put(27, new PointF(17, 28));      }
        { put(28, new PointF(55, 30));      }
        { put(29, new PointF(30, -5));      }
        { put(30, new PointF(25, 60));      }
        { put(31, new PointF(10, -5));      }
        { put(32, new PointF(5, 15));       }
        { put(33, new PointF(0, 0));       }
        { put(34, new PointF(20, 35));      }
        { put(35, new PointF(25, 25));      }
        { put(36, new PointF(-35, 30));     }
        { put(37, new PointF(15, 50));      }
        { put(38, new PointF(-10, 10));     }
        { put(39, new PointF(-10, 20));     }
        { put(40, new PointF(0, 60));       }
        { put(42, new PointF(-10, 60));       }
        { put(43, new PointF(25, 35));       }
    }};

    /**
     * Only Gaul and Natar walls have an entry here; other types get null from get.
     */
    public static final SparseArray wallExtraOffsets = new SparseArray<PointF>(){{
        { put(Building.BuildingType.WALL_GAULS.getType(), new PointF(2, -6)); }
        { put(Building.BuildingType.WALL_NATARS.getType(), new PointF(11, -6)); }
    }};

    private static SparseArray createSlotLocations() {
        SparseArray res = new SparseArray();

        res.put(1, new PointF(381F, 307F));
        res.put(2, new PointF(518F, 238F));
        res.put(3, new PointF(691F, 269F));
        res.put(4, new PointF(272F, 370F));
        res.put(5, new PointF(508F, 351F));
        res.put(6, new PointF(602F, 336F));
        res.put(7, new PointF(803F, 329F));
        res.put(8, new PointF(199F, 485F));
        res.put(9, new PointF(312F, 472F));
        res.put(10, new PointF(739F, 394F));
        res.put(11, new PointF(918F, 405F));
        res.put(12, new PointF(253F, 564F));
        res.put(13, new PointF(376F, 513F));
        res.put(14, new PointF(548F, 568F));
        res.put(15, new PointF(795F, 502F));
        res.put(16, new PointF(433F, 605F));
        res.put(17, new PointF(559F, 666F));
        res.put(18, new PointF(680F, 604F));
        res.put(19, new PointF(260F, 362F));
        res.put(20, new PointF(384F, 523F));
        res.put(21, new PointF(190F, 443F));
        res.put(22, new PointF(181F, 557F));
        res.put(23, new PointF(451F, 421F));
        res.put(24, new PointF(402F, 311F));
        res.put(25, new PointF(519F, 256F));
        res.put(26, new PointF(658F, 278F));
        res.put(27, new PointF(608F, 381F));
        res.put(28, new PointF(789F, 292F));
        res.put(29, new PointF(848F, 394F));
        res.put(30, new PointF(951F, 432F));
        res.put(31, new PointF(964F, 561F));
        res.put(32, new PointF(736F, 546F));
        res.put(33, new PointF(575F, 845F));
        res.put(34, new PointF(859F, 622F));
        res.put(35, new PointF(542F, 572F));
        res.put(36, new PointF(266F, 622F));
        res.put(37, new PointF(392F, 689F));
        res.put(38, new PointF(663F, 652F));
        res.put(39, new PointF(772F, 710F));
        res.put(40, new PointF(535F, 688F));
        res.put(41, new PointF(60F, 471F));
        res.put(42, new PointF(1094F, 825F));
        res.put(43, new PointF(969F, 850F));

        return res;
    }

    public static float getDensityScale()
    {
        // Combines half the display density with the ratio of the device's density bucket to its
        // actual dpi. Example: density 2.0, densityDpi 320 and a bucket of 320 give 1.0 · 1.0 =
        // 1.0; density 2.625, dpi 420 and a bucket of 480 give 1.3125 · 1.143 ≈ 1.5. Needs the
        // TravianApplication shared instance to exist.
        float density = TravianApplication.getSharedInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        float densityDpi = TravianApplication.getSharedInstance().getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        return (density / 2.0F) * (DeviceUtilKt.getDensityBucket(TravianApplication.getSharedInstance().getApplicationContext()).getBucketDensity() / densityDpi);
    }

    public static float getScaleLarge()
    {
        // Fixed 1.32 multiple of the density scale, so a scale of 1.0 yields 1.32.
        return getDensityScale() * 1.32f;
    }

    public static float getScaleSmall()
    {
        // Fixed 0.82 multiple, giving 0.82 at a density scale of 1.0.
        return getDensityScale() * 0.82f;
    }
}
