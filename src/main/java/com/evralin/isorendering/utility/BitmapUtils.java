/*
 * Renders a text label over a nine-patch background into an ARGB_8888 bitmap whose sides are
 * powers of two, and returns its raw pixel bytes in a TextureDescription. createFont sizes the
 * content from the text width and the drawable's minimum size, then nextPowerTwo pads each side.
 * The background is centered in the padded canvas and the text is centered on top.
 * createBitmapFromView draws an already measured View into a bitmap of its measured size.
 */
package com.evralin.isorendering.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;

import java.nio.ByteBuffer;

public class BitmapUtils {

	public static TextureDescription createFont(String text)
	{
		Bitmap textBitmap;
		
		Paint paint = new Paint();
		paint.setTypeface(Typeface.create("Roboto", Typeface.NORMAL));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(20);
		paint.setColor(Color.rgb(61, 61, 61));
		paint.setAlpha(paint.getAlpha());
	
		NinePatchDrawable drawable  = (NinePatchDrawable)TravianApplication.getInstance().getResources().getDrawable(R.drawable.bg_upgrade_time);
		
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		
		// Content width is the text width plus 10 px, but never below the background's minimum
		// width; content height is at least 26 px.
		float width = Math.max(drawable.getMinimumWidth(), paint.measureText(text) + 10); 
		float height = Math.max(drawable.getMinimumHeight(), 26);
		
		// Each side is padded up to a power of two, e.g. a content width of 75 becomes 128 and a
		// height of 26 becomes 32.
		Point drawablePoint = new Point(nextPowerTwo((int)width), nextPowerTwo((int)height));
		Point drawablePixelPoint = new Point((int)width, (int)height);
		
		// Centers the background in the padded canvas and widens it by 5 px on each side and 6 px
		// at top and bottom: with canvas width 128 and content width 75, left = 26 - 5 = 21 and
		// right = 26 + 75 + 5 = 106.
		drawable.setBounds((drawablePoint.x - drawablePixelPoint.x)/2 - 5, 
				(drawablePoint.y - drawablePixelPoint.y)/2 - 6, 
				(drawablePoint.x - drawablePixelPoint.x)/2 + drawablePixelPoint.x + 5, 
				(drawablePoint.y - drawablePixelPoint.y)/2 + drawablePixelPoint.y + 6);		
		
		textBitmap = Bitmap.createBitmap(drawablePoint.x, drawablePoint.y, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(textBitmap);
		
		drawable.draw(canvas);
		// x is the canvas center because the paint aligns CENTER; subtracting (descent + ascent) /
		// 2 from the center places the baseline so the glyphs' vertical middle sits on the canvas
		// center.
		canvas.drawText(text, drawablePoint.x / 2, drawablePoint.y / 2 - (paint.descent() + paint.ascent()) / 2, paint);
		
		TextureDescription textureDescription = new TextureDescription();
		
		if (textBitmap != null) {
			textureDescription.width = textBitmap.getWidth();
			textureDescription.height = textBitmap.getHeight();

			// rowBytes times height covers every pixel row; the bitmap is recycled right after the
			// copy, so only the byte array stays usable.
			final int dataSize = textBitmap.getRowBytes() * textBitmap.getHeight();
			final ByteBuffer byteBuffer = ByteBuffer.allocate(dataSize);
			textBitmap.copyPixelsToBuffer(byteBuffer);
			textBitmap.recycle();
			textureDescription.data = byteBuffer.array();
		}
		
		return textureDescription;
	}
	
	public static Bitmap createBitmapFromView(View view) {
		// The view must already be measured; the layout pass at its measured size has to happen
		// before drawing or the children are not positioned.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		view.draw(c);
		return bitmap;
	}
	
	
	/**
	 * Decrementing first leaves exact powers unchanged (8 -> 7 -> 7 -> 8); the shifts copy the
	 * highest set bit into every lower bit, e.g. 75 -> 74 -> 127 -> 128. An input of 0 returns 0,
	 * and inputs above 2^30 wrap to Integer.MIN_VALUE.
	 */
	public static int nextPowerTwo(int n) {
		n--;
		n |= n >> 1;
		n |= n >> 2;
		n |= n >> 4;
		n |= n >> 8;
		n |= n >> 16;
		n++;
		return n;
	}
	
}
