/*
 * Renders one line of text over a nine-patch background into a bitmap with power-of-two sides, and
 * returns its raw pixels and size as a TextureDescription. The text is measured, the background is
 * centred and padded, the text is drawn on top, and the pixels are copied out.
 */
package com.telvinex.traviankingdoms.map.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.NinePatchDrawable
import androidx.core.content.res.ResourcesCompat
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import java.nio.ByteBuffer
import kotlin.math.max

/**
 * Utility for creating text textures for text which should be displayed on the map
 */
class TextImageUtils {

    companion object {
        @JvmStatic
        fun renderTextLine(text: String): TextureDescription {
            val textPaint = Paint().apply {
                typeface = Typeface.create("Roboto", Typeface.NORMAL)
                flags = Paint.ANTI_ALIAS_FLAG
                style = Paint.Style.FILL
                textAlign = Paint.Align.CENTER
                textSize = 20f
                color = Color.rgb(61, 61, 61)
                alpha = alpha
            }

            val context = TravianApplication.getContext()!!

            val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_upgrade_time, null) as NinePatchDrawable
            val textOutput = Rect()
            textPaint.getTextBounds(text, 0, text.length, textOutput)

            // Width gets 10 px of margin beyond the measured text but never drops below the
            // drawable's minimum size; height is at least 26.
            val width = max(drawable.minimumWidth.toFloat(), textPaint.measureText(text) + 10)
            val height = max(drawable.minimumHeight.toFloat(), 26f)

            val textureSize = Point(nextPowerTwo(width.toInt()), nextPowerTwo(height.toInt()))
            val renderPos = Point(width.toInt(), height.toInt())
            // Centres the background with 5 px extra on each side horizontally and 6 vertically;
            // e.g. width 90 in a 128 texture gives left 14 and right 114.
            drawable.setBounds((textureSize.x - renderPos.x) / 2 - 5, (textureSize.y - renderPos.y) / 2 - 6
                , (textureSize.x - renderPos.x) / 2 + renderPos.x + 5, (textureSize.y - renderPos.y) / 2 + renderPos.y + 6)

            val bitmap = Bitmap.createBitmap(textureSize.x, textureSize.y, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap).apply {
                drawable.draw(this)
            }

            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs sit vertically centred.
            canvas.drawText(text, (textureSize.x / 2f), (textureSize.y / 2) - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint)

            val textureWidth = bitmap.width
            val textureHeight = bitmap.height
            // Sized as rowBytes times height to hold every row; the bitmap is recycled once
            // copied.
            val buffer = ByteBuffer.allocate(bitmap.rowBytes * bitmap.height)
            bitmap.copyPixelsToBuffer(buffer)
            bitmap.recycle()

            return TextureDescription(textureWidth, textureHeight, buffer.array())
        }

        /**
         * Smears the top set bit of number minus one into every lower bit, then adds one: 100
         * gives 99, 127, then 128, while 64 stays 64.
         */
        private fun nextPowerTwo(number: Int): Int {
            var mNumber = number
            mNumber--
            mNumber = mNumber or (mNumber shr 1)
            mNumber = mNumber or (mNumber shr 2)
            mNumber = mNumber or (mNumber shr 4)
            mNumber = mNumber or (mNumber shr 8)
            mNumber = mNumber or (mNumber shr 16)
            mNumber++
            return mNumber
        }
    }
}
