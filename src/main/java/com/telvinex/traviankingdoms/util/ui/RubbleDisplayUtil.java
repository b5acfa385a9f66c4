/*
 * Writes a village's four resource amounts and a capacity into text views, then colours and
 * describes them by whether the amounts exceed the village's storage, as decided by
 * VillageModelHelper.getResourceExceedsStorage. The display method fills in the text first and
 * colours it afterwards, and skips any view passed as null. The description method picks an
 * overflow message and tells the caller whether one was set.
 */
package com.telvinex.traviankingdoms.util.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Map;

public class RubbleDisplayUtil {

    public static void displayResourcesWithExceedsStorageCheck(Context context, Resources resources, Village village, TextView woodAmountText, TextView clayAmountText, TextView ironAmountText, TextView cropAmountText, TextView capacityText, int capacity) {
        // Null resources leave every view untouched, including the capacity text.
        if (resources == null) {
            return;
        }
        if (woodAmountText != null) {
            Integer wood = resources.get(Resources.ResourcesType.WOOD);
            // A missing amount is shown as 0 rather than left blank.
            woodAmountText.setText(TravianNumberFormat.Format_5.format(wood != null ? wood : 0));
        }
        if (clayAmountText != null) {
            Integer clay = resources.get(Resources.ResourcesType.CLAY);
            clayAmountText.setText(TravianNumberFormat.Format_5.format(clay != null ? clay : 0));
        }
        if (ironAmountText != null) {
            Integer iron = resources.get(Resources.ResourcesType.IRON);
            ironAmountText.setText(TravianNumberFormat.Format_5.format(iron != null ? iron : 0));
        }
        if (cropAmountText != null) {
            Integer crop = resources.get(Resources.ResourcesType.CROP);
            cropAmountText.setText(TravianNumberFormat.Format_5.format(crop != null ? crop : 0));
        }

        if (capacityText != null) {
            // Capacity comes from the caller, not from the village or resources, so it is written
            // even when the village is null.
            capacityText.setText(TravianNumberFormat.Format_2.format(capacity));
        }

        // Without a context or village, the amounts keep whatever colour the views already had.
        if (context != null && village != null) {
            Map<Resources.ResourcesType, Boolean> exceedResult = VillageModelHelper.getResourceExceedsStorage(village, resources);
            int fontColorPositive = context.getResources().getColor(R.color.font_green_positive);
            int fontColorNegative = context.getResources().getColor(R.color.font_red_negative);

            if (woodAmountText != null) {
                // An amount above its storage gets the negative font colour, otherwise the
                // positive one; each resource is judged on its own.
                boolean exceeds = exceedResult.get(Resources.ResourcesType.WOOD);
                woodAmountText.setTextColor(exceeds ? fontColorNegative : fontColorPositive);
            }
            if (clayAmountText != null) {
                boolean exceeds = exceedResult.get(Resources.ResourcesType.CLAY);
                clayAmountText.setTextColor(exceeds ? fontColorNegative : fontColorPositive);

            }
            if (ironAmountText != null) {
                boolean exceeds = exceedResult.get(Resources.ResourcesType.IRON);
                ironAmountText.setTextColor(exceeds ? fontColorNegative : fontColorPositive);

            }
            if (cropAmountText != null) {
                boolean exceeds = exceedResult.get(Resources.ResourcesType.CROP);
                cropAmountText.setTextColor(exceeds ? fontColorNegative : fontColorPositive);

            }
        }

    }

    /**
     * Crop counts as the granary and wood, clay and iron as the storage; returns true when either
     * overflows, or false with the text left as it was.
     */
    public static boolean setStorageDescriptionText(Village village, Resources resources, @NonNull TextView text) {
        Map<Resources.ResourcesType, Boolean> exceeds = VillageModelHelper.getResourceExceedsStorage(village, resources);
        boolean exceedsStorage = exceeds.get(Resources.ResourcesType.CLAY) || exceeds.get(Resources.ResourcesType.IRON) || exceeds.get(Resources.ResourcesType.WOOD);
        boolean exceedsGranary = exceeds.get(Resources.ResourcesType.CROP);
        if (exceedsStorage || exceedsGranary) {
            if (exceedsGranary) {
                text.setText(Loca.getString(R.string.warehouse_overflow_1_granary_full_1));
            }
            if (exceedsStorage) {
                // When both overflow, this second setText replaces the granary message, so only
                // the storage message shows.
                text.setText(Loca.getString(R.string.warehouse_overflow_2_storage_full_1));
            }
            return true;
        }
        return false;
    }
}
