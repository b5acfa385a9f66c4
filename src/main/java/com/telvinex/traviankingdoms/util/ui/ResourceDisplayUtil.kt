/*
 * Writes resource amounts into up to four TextViews plus a crop-usage view and colors them by
 * availability or by storage overflow. initColors loads the colors once into shared nullable
 * fields, and every later call reuses them. Until a Context has been passed at least once, text is
 * written but colors stay untouched. The availability entry points all end in the Map-based
 * overload. displayGainResources colors each amount by whether it would exceed storage.
 */
package com.telvinex.traviankingdoms.util.ui

import android.content.Context
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Resources.ResourcesType
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat

object ResourceDisplayUtil {

    /**
     * These stay null until initColors runs. All three are assigned together, so a non-null
     * defaultColor means all three are set.
     */
    private var defaultColor: Int? = null
    private var positiveColor: Int? = null
    private var negativeColor: Int? = null

    /**
     * Delegates with Format_1 and isPaid false.
     */
    @JvmStatic
    fun displayResourcesWithAvailabilityCheck(
            context: Context?,
            res: Resources?,
            village: Village?,
            woodTv: TextView?,
            clayTv: TextView?,
            ironTv: TextView?,
            cropTv: TextView?,
            cropUsageTv: TextView?,
            cropUsage: Int
    ) {
        displayResourcesWithAvailabilityCheckWithNumberFormat(
                context,
                res,
                village,
                woodTv,
                clayTv,
                ironTv,
                cropTv,
                cropUsageTv,
                cropUsage,
                TravianNumberFormat.Format_1,
                false
        )
    }

    /**
     * With a null context and a null village, the availability map is null. Only text is written,
     * and each view keeps its current color.
     */
    @JvmStatic
    fun displayResourcesWithoutAvailabilityCheck(
        res: Resources?,
        woodTv: TextView?,
        clayTv: TextView?,
        ironTv: TextView?,
        cropTv: TextView?,
        cropUsageTv: TextView?,
        cropUsage: Int
    ) {
        displayResourcesWithAvailabilityCheck(null, res, null, woodTv, clayTv, ironTv, cropTv, cropUsageTv, cropUsage)
    }

    @JvmStatic
    fun displayResourcesWithAvailabilityCheckWithNumberFormat(
        context: Context?,
        res: Resources?,
        village: Village?,
        woodTv: TextView?,
        clayTv: TextView?,
        ironTv: TextView?,
        cropTv: TextView?,
        cropUsageTv: TextView?,
        cropUsage: Int,
        numberFormat: TravianNumberFormat,
        isPaid: Boolean
    ) {
        // The availability map is computed only when a village is given. Otherwise it is null,
        // which turns off coloring.
        displayResourcesWithAvailabilityCheckWithNumberFormat(
            context,
            res,
            if (village != null) {
                VillageModelHelper.getResourceAvailability(village, res)
            } else {
                null
            },
            woodTv,
            clayTv,
            ironTv,
            cropTv,
            cropUsageTv,
            cropUsage,
            numberFormat = numberFormat,
            isPaid = isPaid
        )
    }

    /**
     * Null views are skipped one by one, and a null res writes nothing at all. A missing amount
     * shows as 0. cropUsage uses the same format but is never colored.
     */
    @JvmStatic
    fun displayResourcesWithAvailabilityCheckWithNumberFormat(
        context: Context?,
        res: Resources?,
        resourceAvailability: Map<ResourcesType, Boolean>?,
        woodTv: TextView?,
        clayTv: TextView?,
        ironTv: TextView?,
        cropTv: TextView?,
        cropUsageTv: TextView?,
        cropUsage: Int,
        numberFormat: TravianNumberFormat,
        isPaid: Boolean
    ) {
        context?.let { initColors(it) }

        res?.let { resources ->
            woodTv?.text = numberFormat.format(resources[ResourcesType.WOOD] ?: 0)
            clayTv?.text = numberFormat.format(resources[ResourcesType.CLAY] ?: 0)
            ironTv?.text = numberFormat.format(resources[ResourcesType.IRON] ?: 0)
            cropTv?.text = numberFormat.format(resources[ResourcesType.CROP] ?: 0)
            cropUsageTv?.text = numberFormat.format(cropUsage)

            val defaultColorValue = defaultColor
            val negativeColorValue = negativeColor
            // Coloring needs the cached colors and a map. Paid mode forces the default color on
            // all four views. Unpaid example: WOOD false gives wood the negative color, and any
            // true entry gets the default color.
            if (defaultColorValue != null && negativeColorValue != null && resourceAvailability != null) {
                if (!isPaid) {
                    // Precondition: the map holds all four resource types, otherwise !! throws.
                    woodTv?.setTextColor(if (resourceAvailability[ResourcesType.WOOD]!!) defaultColorValue else negativeColorValue)
                    clayTv?.setTextColor(if (resourceAvailability[ResourcesType.CLAY]!!) defaultColorValue else negativeColorValue)
                    ironTv?.setTextColor(if (resourceAvailability[ResourcesType.IRON]!!) defaultColorValue else negativeColorValue)
                    cropTv?.setTextColor(if (resourceAvailability[ResourcesType.CROP]!!) defaultColorValue else negativeColorValue)
                } else {
                    woodTv?.setTextColor(defaultColorValue)
                    clayTv?.setTextColor(defaultColorValue)
                    ironTv?.setTextColor(defaultColorValue)
                    cropTv?.setTextColor(defaultColorValue)
                }
            }
        }
    }

    /**
     * Always formats with Format_5. Coloring additionally needs all three cached colors and a
     * village.
     */
    @JvmStatic
    fun displayGainResources(
            context: Context?,
            res: Resources?,
            village: Village?,
            woodTv: TextView?,
            clayTv: TextView?,
            ironTv: TextView?,
            cropTv: TextView?
    ) {
        context?.let { initColors(it) }

        res?.let { resources ->
            woodTv?.text = TravianNumberFormat.Format_5.format(resources[ResourcesType.WOOD] ?: 0)
            clayTv?.text = TravianNumberFormat.Format_5.format(resources[ResourcesType.CLAY] ?: 0)
            ironTv?.text = TravianNumberFormat.Format_5.format(resources[ResourcesType.IRON] ?: 0)
            cropTv?.text = TravianNumberFormat.Format_5.format(resources[ResourcesType.CROP] ?: 0)

            val defaultColorValue = defaultColor
            val negativeColorValue = negativeColor
            val positiveColorValue = positiveColor
            if (defaultColorValue != null && negativeColorValue != null && positiveColorValue != null && village != null) {
                // Precondition: the returned map has an entry for each of the four types,
                // otherwise !! below throws.
                val exceedsStorage = VillageModelHelper.getResourceExceedsStorage(village, res)

                woodTv?.let {
                    // A zero amount gets the default color; otherwise the color is negative when
                    // the amount exceeds storage and positive when it does not. Example: WOOD 0
                    // gives default; WOOD 500 that exceeds storage gives negative. A missing entry
                    // is not equal to 0, so it takes the storage branch.
                    if (resources[ResourcesType.WOOD] == 0) {
                        it.setTextColor(defaultColorValue)
                    } else {
                        it.setTextColor(if (exceedsStorage[ResourcesType.WOOD]!!) negativeColorValue else positiveColorValue)
                    }
                }

                clayTv?.let {
                    if (resources[ResourcesType.CLAY] == 0) {
                        it.setTextColor(defaultColorValue)
                    } else {
                        it.setTextColor(if (exceedsStorage[ResourcesType.CLAY]!!) negativeColorValue else positiveColorValue)
                    }
                }

                ironTv?.let {
                    if (resources[ResourcesType.IRON] == 0) {
                        it.setTextColor(defaultColorValue)
                    } else {
                        it.setTextColor(if (exceedsStorage[ResourcesType.IRON]!!) negativeColorValue else positiveColorValue)
                    }
                }

                cropTv?.let {
                    if (resources[ResourcesType.CROP] == 0) {
                        it.setTextColor(defaultColorValue)
                    } else {
                        it.setTextColor(if (exceedsStorage[ResourcesType.CROP]!!) negativeColorValue else positiveColorValue)
                    }
                }
            }
        }
    }

    /**
     * Colors load only while defaultColor is null. Later contexts are ignored, so the first
     * context's resources decide the colors for the whole process.
     */
    @JvmStatic
    fun initColors(context: Context) {
        if (defaultColor == null) {
            defaultColor = context.resources.getColor(R.color.font_grey2, null)
            positiveColor = context.resources.getColor(R.color.font_green_positive, null)
            negativeColor = context.resources.getColor(R.color.font_red_negative, null)
        }
    }
}
