/*
 * Lays out icon-plus-text cells in two columns split by a 1 dp vertical divider, with rows stacked
 * under ConstraintLayout barriers. The init block reads the cell count, row spacing and an
 * optional icon array from XML attributes, adds the divider, then calls rebuildCells. rebuildCells
 * inflates the cell views, gives them unique ids, builds the barriers and wires every constraint
 * in one ConstraintSet. The public setters address cells by index into the cells list and ignore
 * indexes at or past its size. setCellCount starts a rebuild, after which icons from the attribute
 * array are applied again.
 */
package com.telvinex.traviankingdoms.ui.custom.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.IncTravianInfoTableDividerBinding
import com.telvinex.traviankingdoms.databinding.IncTravianInfoTableItemBinding
import com.telvinex.traviankingdoms.util.AndroidSdkUtil
import com.telvinex.traviankingdoms.util.GlobalTick

class TravianInfoTable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object

    /**
     * Number of cells, 4 unless XML overrides it. Even indexes go in the left column and odd ones
     * in the right, so 4 cells make two rows.
     */
    @set:JvmName("setCellCountField")
    private var cellCount = 4

    private var marginSmall = context.resources.getDimensionPixelOffset(R.dimen.margin_small)
    private var marginLarge = context.resources.getDimensionPixelOffset(R.dimen.margin_large)
    /**
     * Bindings of the cells now attached. The public setters check indexes against its size, and
     * it stays empty until the first rebuild.
     */
    private var cells = listOf<IncTravianInfoTableItemBinding>()
    private val inflater = LayoutInflater.from(context)
    /**
     * Pixel margin between a row's barrier and the cells of the next row. The first row sits on
     * the parent top without it.
     */
    private var barrierMargin: Int = 0
    /**
     * Optional array of drawable resources, one per cell index, read from XML. It stays null in
     * the layout editor or when the attribute is unset.
     */
    private var iconArray: TypedArray? = null
    private val divider: View

    init {
        if (attrs != null) {
            // The styleable is read by index: 0 for the cell count, 1 for the icon array and 2 for
            // the row spacing.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TravianInfoTable, defStyleAttr, 0)
            try {
                cellCount = typedArray.getInt(0, 4)
                barrierMargin = typedArray.getDimension(2, 0f).toInt()
                // Resource arrays are not loaded in the layout editor preview, and rebuildCells
                // likewise skips applying icons there.
                if (!isInEditMode) {
                    val iconArrayId = typedArray.getResourceId(1, 0)
                    if (iconArrayId != 0) {
                        iconArray = context.resources.obtainTypedArray(iconArrayId)
                    }
                }
            } finally {
                // Recycling in finally returns the attribute array even when reading a value
                // throws. iconArray is a separate array and outlives this one.
                typedArray.recycle()
            }
        }

        // The divider must exist before rebuildCells runs, since every cell constrains its start
        // or end to divider.id.
        val dividerBinding = IncTravianInfoTableDividerBinding.inflate(inflater, this)
        // The divider is 1 dp wide and 0 high. The 0 height lets the top and bottom constraints
        // below stretch it over the whole table height.
        dividerBinding.divider.layoutParams = LayoutParams(
            AndroidSdkUtil.convertDpToPixel(1f, context).toInt(),
            0
        )

        // Pinning all four sides to the parent centers the divider horizontally, which splits the
        // width into two halves for the columns.
        val set = ConstraintSet()
        set.clone(this)
        set.connect(dividerBinding.divider.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(dividerBinding.divider.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(dividerBinding.divider.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(dividerBinding.divider.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.applyTo(this)
        divider = dividerBinding.divider

        // Runs after cellCount and barrierMargin are read, so the first layout already uses the
        // XML values.
        rebuildCells()
    }

    /**
     * Replaces all cell views when cellCount differs from the number of built cells. With equal
     * counts it does nothing, so calling it again is harmless.
     */
    private fun rebuildCells() {
        val cellCount = this.cellCount

        // one barrier below every row of two cells, except the last row
        val barrierCount = (cellCount / 2 + cellCount.rem(2) - 1).coerceAtLeast(0)
        // For 4 cells the formula gives 4 / 2 + 0 - 1 = 1 barrier, and for 6 cells it gives 2. For
        // 0 or 1 cells the coercion keeps it at 0. The old icon and text views are removed before
        // new ones are inflated.
        if (cellCount != cells.size) {
            cells.forEach {
                removeView(it.icon)
                removeView(it.text)
            }

            // barriers and barrierReferences are filled in step, so index i in both refers to the
            // barrier under row i.
            val newCells = mutableListOf<IncTravianInfoTableItemBinding>()
            val barriers = mutableListOf<Barrier>()
            val barrierReferences = mutableListOf<IntArray>()

            (0 until this.cellCount).forEach { _ ->
                val cell = IncTravianInfoTableItemBinding.inflate(inflater, this)
                newCells.add(cell)

                // detached so they can get fresh ids before being added again
                removeView(cell.icon)
                removeView(cell.text)
                // ConstraintSet keys constraints by view id, and every inflated cell would
                // otherwise carry the same ids from its layout. Each view therefore gets a unique
                // generated id.
                cell.icon.id = generateViewId()
                cell.text.id = generateViewId()
                addView(cell.icon)
                addView(cell.text)
            }

            (0 until barrierCount).forEach { i ->
                val barrier = Barrier(context)
                barrier.id = generateViewId()
                barrier.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                // Barrier i sits under row i, whose cells are at indexes 2i and 2i+1. With 6
                // cells, barrier 1 references cells 2 and 3, which is four view ids.
                val cellOffset = i * 2
                val cellsToReference = newCells.subList(
                    cellOffset,
                    cellOffset + 2
                )
                barrier.referencedIds = cellsToReference.map { listOf(it.icon.id, it.text.id) }
                    .flatten()
                    .toIntArray().apply {
                        barrierReferences.add(this)
                    }
                barriers.add(barrier)

                // Added as a child so it takes part in layout. The ConstraintSet below then gives
                // it its direction and referenced ids.
                addView(barrier)
            }

            val set = ConstraintSet()
            // Cloned only after every new view and barrier is attached, so the set knows all of
            // them before constraints are added.
            set.clone(this)
            (0 until barrierCount).forEach {
                set.createBarrier(
                    barriers[it].id,
                    ConstraintSet.TOP,
                    0,
                    *barrierReferences[it]
                )
            }

            (0 until this.cellCount).forEach { i ->
                val cell = newCells[i]
                val icon = cell.icon
                val text = cell.text
                // Width 0 means match constraints, so the text fills the space between its icon
                // and the divider or the parent edge. Params already set by the layout are reused.
                val textParams = (text.layoutParams as ConstraintLayout.LayoutParams?)
                    ?: ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT)
                textParams.width = 0
                textParams.height = LayoutParams.WRAP_CONTENT
                text.layoutParams = textParams
                set.connect(
                    text.id,
                    ConstraintSet.START,
                    icon.id,
                    ConstraintSet.END,
                    marginSmall
                )

                // Even indexes form the left column: the icon starts at the parent start, and the
                // text ends marginLarge before the divider.
                if (i % 2 == 0) {
                    set.connect(icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    set.connect(text.id, ConstraintSet.END, divider.id, ConstraintSet.START, marginLarge)
                    // Cells 0 and 1 form the first row and hang from the parent top. Every later
                    // row hangs below the barrier of the row above.
                    if (i == 0) {
                        set.connect(
                            icon.id,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        set.connect(
                            text.id,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                    } else {
                        // The row index is i / 2, so the row above uses barrier i / 2 - 1. With 4
                        // cells, cell 2 gives 2 / 2 - 1 = 0 and cell 3 gives 3 / 2 - 1 = 0.
                        val barrier = barriers[i / 2 - 1]
                        set.connect(
                            icon.id,
                            ConstraintSet.TOP,
                            barrier.id,
                            ConstraintSet.BOTTOM,
                            barrierMargin
                        )
                        set.connect(
                            text.id,
                            ConstraintSet.TOP,
                            barrier.id,
                            ConstraintSet.BOTTOM,
                            barrierMargin
                        )
                    }
                } else {
                    // Odd indexes form the right column: the icon starts marginLarge after the
                    // divider, and the text ends at the parent end.
                    set.connect(icon.id, ConstraintSet.START, divider.id, ConstraintSet.END, marginLarge)
                    set.connect(text.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    if (i == 1) {
                        set.connect(
                            icon.id,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        set.connect(
                            text.id,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                    } else {
                        val barrier = barriers[i / 2 - 1]
                        set.connect(
                            icon.id,
                            ConstraintSet.TOP,
                            barrier.id,
                            ConstraintSet.BOTTOM,
                            barrierMargin
                        )
                        set.connect(
                            text.id,
                            ConstraintSet.TOP,
                            barrier.id,
                            ConstraintSet.BOTTOM,
                            barrierMargin
                        )
                    }
                }

            }

            set.applyTo(this)
            // cells must be replaced before applyIconsFromAttributes runs, because setCellIcon
            // indexes through this list.
            cells = newCells

            if (!isInEditMode) {
                applyIconsFromAttributes()
            }
        }
    }

    /**
     * Sets icon i from entry i of iconArray. setCellIcon's bounds check drops entries past the
     * cell count, and an entry without a resource id yields 0, which clears that icon.
     */
    private fun applyIconsFromAttributes() {
        iconArray ?: return

        (0 until (iconArray!!.length())).forEach {
            setCellIcon(it, iconArray!!.getResourceId(it, 0))
        }
    }

    /**
     * Returns null rather than throwing when the index is at or past the cell count. This lets
     * callers style the view directly.
     */
    fun getCellText(cellIndex: Int): TextView? =
        if (cells.size > cellIndex) cells[cellIndex].text else null

    /**
     * Sets the icon first, then the text, and each half does its own bounds check.
     */
    fun setCell(cellIndex: Int, @DrawableRes drawableRes: Int, text: CharSequence?) {
        setCellIcon(cellIndex, drawableRes)
        setCellText(cellIndex, text)
    }

    /**
     * Hands the end time and tick source to the cell's text view. Out-of-range indexes are
     * ignored.
     */
    fun startCountdown(cellIndex: Int, endTime: Long, globalTick: GlobalTick) {
        if (cells.size <= cellIndex) return
        cells[cellIndex].text.startCountdown(endTime, globalTick)
    }

    /**
     * A resource id of 0, or one that yields no drawable, clears the icon without touching its
     * layout params.
     */
    fun setCellIcon(cellIndex: Int, @DrawableRes drawableRes: Int) {
        if (cells.size <= cellIndex) return

        val icon = cells[cellIndex].icon
        var drawable: Drawable? = null
        if (drawableRes != 0) {
            drawable = ResourcesCompat.getDrawable(context.resources, drawableRes, null)
        }

        if (drawable != null) {
            val iconHeight = context.resources.getDimensionPixelOffset(R.dimen.icon_height)
            // The scale is R.dimen.icon_height divided by the drawable's own height, capped at 1
            // so icons only shrink and never grow. If icon_height is 48 px, a 96 x 64 drawable
            // gets 0.75 and is sized 72 x 48, while a 32 px tall drawable keeps its size.
            val drawableHeight = iconHeight / drawable.intrinsicHeight.toFloat()
            val scale = drawableHeight.coerceAtMost(1f)
            val setWidth = (drawable.intrinsicWidth * scale).toInt()
            val setHeight = (drawable.intrinsicHeight * scale).toInt()
            // Existing params are reused so the constraints set in rebuildCells survive. Only the
            // width and height change.
            val layoutParams = (icon.layoutParams as ConstraintLayout.LayoutParams?)
                ?: LayoutParams(setWidth, setHeight)
            layoutParams.run {
                height = setHeight
                width = setWidth
            }

            icon.layoutParams = layoutParams
            icon.setImageDrawable(drawable)
        } else {
            icon.setImageDrawable(null)
        }
    }

    fun setCellTextRes(cellIndex: Int, @StringRes resId: Int) {
        if (cells.size <= cellIndex) return
        cells[cellIndex].text.setText(resId)
    }

    fun setCellText(cellIndex: Int, text: CharSequence?) {
        if (cells.size <= cellIndex) return
        cells[cellIndex].text.text = text
    }

    fun setCellTextAppearance(cellIndex: Int, @StyleRes textAppearance: Int) {
        if (cells.size <= cellIndex) return
        cells[cellIndex].text.setTextAppearance(textAppearance)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden cell frees its space in the layout. The icon and the
     * text are switched together.
     */
    fun setCellVisible(cellIndex: Int, visible: Boolean) {
        if (cells.size <= cellIndex) return
        cells[cellIndex].icon.visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
        cells[cellIndex].text.visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Only a changed count starts a rebuild. The rebuild recreates all cell views, so text and
     * styling set on the old cells are lost, while icons from XML are reapplied.
     */
    fun setCellCount(cellCount: Int) {
        if (this.cellCount != cellCount) {
            this.cellCount = cellCount
            rebuildCells()
        }
    }

}
