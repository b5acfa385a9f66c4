/*
 * Builds drawable resource names from a tribe id and, for units, a unit id, then resolves them at
 * runtime with Resources.getIdentifier against the app package. Unit icons and unit images use
 * separate naming schemes. Each scheme has an int-id method and a Drawable wrapper that returns
 * null when the lookup yields 0, which getIdentifier returns for a name with no matching drawable.
 */
package com.telvinex.traviankingdoms.model.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.config.TravianConstants;

public class UnitModelHelper {
    /**
     * Resolves a name such as "ic_tribe_gaul"; a tribe id matching none of the four branches
     * leaves the bare prefix "ic_tribe_" as the name.
     */
    public static Drawable getTribeIconDrawable(Context context, int tribeId) {
        String prefix = "ic_tribe_";
        String path = prefix;
        if (tribeId == TravianConstants.TribeId.GAULS.type) {
            path += "gaul";
        } else if (tribeId == TravianConstants.TribeId.ROMANS.type) {
            path += "romans";
        } else if (tribeId == TravianConstants.TribeId.TEUTONS.type) {
            path += "teuton";
        } else if (tribeId == TravianConstants.TribeId.NATURE.type) {
            path += "nature";
        }

        int drawableId = context.getResources().getIdentifier(path, "drawable", context.getPackageName());
        return context.getResources().getDrawable(drawableId);
    }

    /**
     * Only Gauls, Romans and Teutons add a prefix, so Gauls with unit 3 gives "gaul_u3", while any
     * other tribe gives just the digits, e.g. "3". Returns 0 when no such drawable exists.
     */
    public static int getUnitDrawableId(@NonNull Context context, int unitTribe, int unitId) {
        String prefix = "";
        String path = prefix;
        if (unitTribe == TravianConstants.TribeId.GAULS.type) {
            path += "gaul_u";
        } else if (unitTribe == TravianConstants.TribeId.ROMANS.type) {
            path += "roman_u";
        } else if (unitTribe == TravianConstants.TribeId.TEUTONS.type) {
            path += "teuton_u";
        }

        path += String.valueOf(unitId);

        return context.getResources().getIdentifier(path, "drawable", context.getPackageName());
    }

    /**
     * The drawableId > 0 guard turns an unresolved icon name into null instead of calling
     * getDrawable with 0.
     */
    public static Drawable getUnitIconDrawable(Context context, int unitTribe, int unitId) {
        int drawableId = getUnitIconDrawableId(context, unitTribe, unitId);

        if (drawableId > 0) {
            return context.getResources().getDrawable(drawableId);
        } else {
            return null;
        }
    }

    /**
     * Covers five tribes, including Natars and nature; e.g. Teutons with unit 7 gives
     * "ic_germanen_u7". An unmatched tribe leaves "ic_" followed by the unit id.
     */
    public static int getUnitIconDrawableId(Context context, int unitTribe, int unitId) {
        String prefix = "ic_";
        String path = prefix;
        if (unitTribe == TravianConstants.TribeId.GAULS.type) {
            path += "gallier_u";
        } else if (unitTribe == TravianConstants.TribeId.ROMANS.type) {
            path += "roemer_u";
        } else if (unitTribe == TravianConstants.TribeId.TEUTONS.type) {
            path += "germanen_u";
        } else if (unitTribe == TravianConstants.TribeId.NATARS.type) {
            path += "nataren_u";
        } else if (unitTribe == TravianConstants.TribeId.NATURE.type) {
            path += "animals_u";
        }

        path += String.valueOf(unitId);

        return context.getResources().getIdentifier(path, "drawable", context.getPackageName());
    }

    /**
     * Same null-on-missing rule as getUnitIconDrawable, applied to the image names from
     * getUnitDrawableId.
     */
    public static Drawable getUnitImageDrawable(Context context, int unitTribe, int unitId) {
        int drawableId = getUnitDrawableId(context, unitTribe, unitId);

        if (drawableId > 0) {
            return context.getResources().getDrawable(drawableId);
        } else {
            return null;
        }
    }
}
