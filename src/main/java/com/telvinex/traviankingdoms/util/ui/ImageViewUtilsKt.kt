@file:JvmName("ImageViewUtilsKt")

/*
 * Sets an ImageView drawable by resource name, looked up at runtime. A null or unknown name leaves
 * the current image unchanged.
 */
package com.telvinex.traviankingdoms.util.ui

import android.widget.ImageView

/**
 * Sets image resource based on the string resource name
 */
fun ImageView.setImageResource(resourceName: String?) {
    if (resourceName == null) {
        return
    }

    val resId = context.resources
        .getIdentifier(resourceName, "drawable", context.packageName)

    // getIdentifier returns 0 when no drawable has that name.
    if (resId != 0) {
        setImageResource(resId)
    }
}
