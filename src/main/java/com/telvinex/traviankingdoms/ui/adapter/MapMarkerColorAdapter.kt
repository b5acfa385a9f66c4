/*
 * Supplies the choices for a marker color picker: a fixed list with a "no color" entry followed by
 * ten MapMarker colors, each drawn as a cell that shows either a colored swatch or a text label.
 * getColorType turns a position into a choice, and indexOfColor turns a marker back into a
 * position. Both read the same list that getView and getCount use.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.extensions.rgbValue
import com.telvinex.traviankingdoms.model.gen.MapMarker

class MapMarkerColorAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Position indexes colorTypes directly, so 0 is None and 1 to 10 are colors; a position
     * outside 0..10 throws.
     */
    fun getColorType(position: Int) = colorTypes[position]

    private val colorTypes = arrayListOf<ColorType>().apply {
        add(ColorType.None)
        add(ColorType.Color(MapMarker.ColorType.BROWN))
        add(ColorType.Color(MapMarker.ColorType.YELLOW))
        add(ColorType.Color(MapMarker.ColorType.TEAL))
        add(ColorType.Color(MapMarker.ColorType.BLUE))
        add(ColorType.Color(MapMarker.ColorType.DARK_BLUE))
        add(ColorType.Color(MapMarker.ColorType.LIGHT_GREEN))
        add(ColorType.Color(MapMarker.ColorType.PINK))
        add(ColorType.Color(MapMarker.ColorType.PURPLE))
        add(ColorType.Color(MapMarker.ColorType.DARK_GREEN))
        add(ColorType.Color(MapMarker.ColorType.RED))
    }

    /**
     * accepts is true only for a Color holding exactly the given MapMarker color; None never
     * accepts any color.
     */
    sealed interface ColorType {
        fun accepts(color: MapMarker.ColorType): Boolean {
            return this is Color && this.color == color
        }

        object None : ColorType

        data class Color(
            val color: MapMarker.ColorType,
        ) : ColorType
    }

    // Falls back to the first entry (no color) when the marker's color is not listed
    fun indexOfColor(marker: MapMarker): Int {
        // Example: a RED marker matches the last entry and yields 10, while a color missing from
        // the list gives -1, which becomes 0.
        return colorTypes.indexOfFirst {
            it is ColorType.Color && it.color == marker.color
        }.takeIf { it != -1 } ?: 0
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        // A recycled cell can be reused as is, because both branches below reset the label and
        // swatch visibility and leave nothing from its last position.
        val resultView = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.cell_color_item, viewGroup, false)

        val colorView = resultView.findViewById<View>(R.id.cellColorItem_colorView)!!
        val colorLabel = resultView.findViewById<TextView>(R.id.cellColorItem_colorLabel)!!

        when (val item = colorTypes[position]) {
            is ColorType.Color -> {
                colorLabel.isVisible = false
                // getRgbValue supplies the swatch color for the item's MapMarker color.
                colorView.setBackgroundColor(item.color.rgbValue)
                colorView.isVisible = true
            }

            ColorType.None -> {
                colorLabel.isVisible = true
                // isGone hides the swatch without keeping its space, so only the label shows.
                colorView.isGone = true
            }
        }

        return resultView
    }

    override fun getItem(position: Int) = null

    override fun getItemId(position: Int) = 0L

    /**
     * Always 11: the None entry plus ten colors.
     */
    override fun getCount() = colorTypes.count()

}
