/*
 * Two extensions switch a RequestButton between the cancel and default looks by setting its text
 * colour and background together; the menhir card calls them when the button changes between
 * cancel and relocate or refuse.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import androidx.core.content.res.ResourcesCompat
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton

internal fun RequestButton.setCancelStyle() {
    setTextColor(ResourcesCompat.getColorStateList(context.resources, R.color.sel_btn_color_cancel, null))
    setBackgroundResource(R.drawable.sel_btn_cancel)
}

internal fun RequestButton.setDefaultStyle() {
    setTextColor(ResourcesCompat.getColorStateList(context.resources, R.color.sel_btn_color_default, null))
    setBackgroundResource(R.drawable.sel_btn_default)
}
