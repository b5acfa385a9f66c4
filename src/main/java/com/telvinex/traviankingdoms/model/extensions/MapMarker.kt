/*
 * Gives each marker color type a packed opaque color int built with Android's Color.rgb.
 */
package com.telvinex.traviankingdoms.model.extensions

import android.graphics.Color.rgb
import com.telvinex.traviankingdoms.model.gen.MapMarker

val MapMarker.ColorType.rgbValue
    get() = when(this) {
        MapMarker.ColorType.BLUE -> rgb(51, 153, 255)
        MapMarker.ColorType.YELLOW -> rgb(255, 153, 0)
        MapMarker.ColorType.BROWN -> rgb(153, 102, 51)
        MapMarker.ColorType.TEAL -> rgb(102, 255, 255)
        MapMarker.ColorType.DARK_GREEN -> rgb(0, 102, 51)
        MapMarker.ColorType.LIGHT_GREEN -> rgb(102, 255, 102)
        MapMarker.ColorType.DARK_BLUE -> rgb(51, 102, 204)
        MapMarker.ColorType.PURPLE -> rgb(153, 51, 153)
        MapMarker.ColorType.PINK -> rgb(255, 102, 255)
        MapMarker.ColorType.RED -> rgb(204, 41, 41)
    }
