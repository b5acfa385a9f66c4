/*
 * Sets a TextView's text color to the red negative color when isNegative is true and to the
 * default font color otherwise, resolving both without a theme.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.telvinex.traviankingdoms.R

fun TextView.setTextColorByState(isNegative: Boolean) = applyTextColor(isNegative)

private fun TextView.applyTextColor(isNegative: Boolean) {
    if(isNegative)
        setTextColor(ResourcesCompat.getColor(context.resources, R.color.font_red_negative, null))
    else
        setTextColor(ResourcesCompat.getColor(context.resources, R.color.font_default, null))
}
