/*
 * Draws a bitmap animation frame by frame on a canvas, picking the frame from the wall-clock time
 * elapsed since the clock first starts. The Builder checks the required settings and creates the
 * sprite. Creating it loads every frame's bitmap through BitmapCache and takes the scale and
 * anchor offset from the first frame. Each draw picks a frame, keeps it as lastDrawnFrame for hit
 * testing, moves the bounds and draws with that frame's alpha. finishAnimation makes a looping or
 * unfinished animation play out to the end of its current cycle, then fire onAnimationDone once.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.exception.BuilderException
import com.telvinex.traviankingdoms.util.ui.BitmapCache

class AnimatedSprite private constructor(
	context: Context,
	animationFrames: List<AnimationFrame>,
	xPos: Float,
	yPos: Float,
	private var loopAnimation: Boolean = false,
	private var showLastFrame: Boolean = false,
	private val timePerFrame: Int,
	offset: Point?,
	scaleFactor: Float?,
	rawPositionScaleFactor: Float?,
	var onAnimationDone: (() -> Unit)? = null
) : Sprite(xPos, yPos, offset) {
	data class Builder(
		private var context: Context? = null,
		private var animationFrames: List<AnimationFrame>? = null,
		private var xPos: Float? = null,
		private var yPos: Float? = null,
		private var loopAnimation: Boolean = false,
		private var showLastFrame: Boolean = false,
		private var timePerFrame: Int? = null,
		private var offset: Point? = null,
		private var scaleFactor: Float? = null,
		private var rawPositionScaleFactor: Float? = null,
		private var onAnimationDone: (() -> Unit)? = null
	) {
		/**
		 * Any missing required field throws BuilderException. The two flag combinations below only
		 * log a warning and still build.
		 */
		fun build(): AnimatedSprite {
			if (context == null) {
				throw BuilderException("context must be set!")
			}
			if (animationFrames == null) {
				throw BuilderException("animationFrames or resIds must be set!")
			}
			if (xPos == null) {
				throw BuilderException("xPos must be set!")
			}
			if (yPos == null) {
				throw BuilderException("yPos must be set!")
			}
			if (timePerFrame == null) {
				throw BuilderException("timePerFrame must be set!")
			}
			if (loopAnimation && showLastFrame) {
				TRLog.w(Builder::class.java, "showLastFrame will be ignored if loopAnimation is true")
			}
			if (!loopAnimation && !showLastFrame && onAnimationDone == null) {
				TRLog.w(
					Builder::class.java,
					"if loopAnimation and showLastFrame are false, onAnimationDone should probably be set, so the sprite can be cleaned up after it isn't shown anymore"
				)
			}

			return AnimatedSprite(
				context = context!!,
				animationFrames = animationFrames!!,
				xPos = xPos!!,
				yPos = yPos!!,
				loopAnimation = loopAnimation,
				showLastFrame = showLastFrame,
				timePerFrame = timePerFrame!!,
				offset = offset,
				scaleFactor = scaleFactor,
				rawPositionScaleFactor = rawPositionScaleFactor,
				onAnimationDone = onAnimationDone
			)
		}

		fun setAnimationFrames(animationFrames: List<AnimationFrame>) = apply {
			this.animationFrames = animationFrames
		}

		fun setContext(context: Context) = apply {
			this.context = context
		}

		fun setLoopAnimation(loopAnimation: Boolean) = apply {
			this.loopAnimation = loopAnimation
		}

		fun setOffset(offset: Point) = apply {
			this.offset = offset
		}

		fun setOnAnimationDoneCallback(onAnimationDone: () -> Unit) = apply {
			this.onAnimationDone = onAnimationDone
		}

		fun setRawPositionScaleFactor(scaleFactor: Float) = apply {
			this.rawPositionScaleFactor = scaleFactor
		}

		fun setResIds(resIds: List<Int>) = apply {
			this.animationFrames = resIds.map { AnimationFrame(it) }
		}

		fun setScaleFactor(scaleFactor: Float) = apply {
			this.scaleFactor = scaleFactor
		}

		fun setShowLastFrame(showLastFrame: Boolean) = apply {
			this.showLastFrame = showLastFrame
		}

		fun setTimePerFrame(timePerFrame: Int) = apply {
			this.timePerFrame = timePerFrame
		}

		fun setXPos(xPos: Float) = apply {
			this.xPos = xPos
		}

		fun setYPos(yPos: Float) = apply {
			this.yPos = yPos
		}
	}

	data class AnimationFrame(
		val resId: Int,
		val xOffset: Float = 0f,
		val yOffset: Float = 0f,
		val alpha: Int = 0xff
	)
	private data class AnimationBitmapFrame(
		val bitmap: Bitmap?,
		val xOffset: Float = 0f,
		val yOffset: Float = 0f,
		val alpha: Int = 0xff
	)

	private val scaleFactor: Float = scaleFactor ?: 1f
	/**
	 * Lazy, so the clock starts when frameCount is first read, usually on the first draw and not
	 * at construction.
	 */
	private val startTime: Long by lazy { System.currentTimeMillis() }
	private val bitmapsFrames: List<AnimationBitmapFrame>
	private var lastDrawnFrame: AnimationBitmapFrame? = null
	override val bitmapScaleFactor: Float
	var doingLastLoop = false
		private set

	init {
		bitmapsFrames = animationFrames.map {
			AnimationBitmapFrame(
				BitmapCache.loadBitmapFromGeneralPlaygroundCache(
					context.resources,
					it.resId,
					this.scaleFactor
				),
				it.xOffset,
				it.yOffset,
				it.alpha
			)
		}
		// Needs at least one frame, because both this line and the anchor below read index 0.
		this.bitmapScaleFactor = BitmapCache.getScaleFactor(animationFrames[0].resId, this.scaleFactor) ?: 1f
		setPositionScaleFactor((rawPositionScaleFactor ?: 1f) * bitmapScaleFactor)
		
		// Anchors the sprite at its bottom centre. For example, a 64x48 first bitmap gives an
		// offset of (-32, -48).
		setPositionOffset(Point(-(bitmapsFrames[0].bitmap?.width ?: 0) / 2, -(bitmapsFrames[0].bitmap?.height ?: 0)))
	}

	private val timePassed: Long
		get() = System.currentTimeMillis() - startTime

	/**
	 * Whole frames elapsed. For example, 250 ms at 100 ms per frame gives 2.
	 */
	private val frameCount: Int
		get() = (timePassed / timePerFrame).toInt()

	// Returns null once a non-repeating animation has run out of frames, after notifying onAnimationDone once.
	private fun getFrameToDraw(frameCount: Int): AnimationBitmapFrame? {
		if (bitmapsFrames.isEmpty()) return null

		// With 4 frames and frameCount 6, looping picks 6 % 4 = 2 and showLastFrame holds at 3.
		// Play-out mode also picks 2, but at frameCount 8 the remainder is 0 and 8 is not below 4,
		// so the animation ends at the cycle boundary.
		val frame = if (loopAnimation) {
			frameCount % bitmapsFrames.size
		} else if (showLastFrame) {
			frameCount.coerceAtMost(bitmapsFrames.size - 1)
		} else if (doingLastLoop && frameCount % bitmapsFrames.size > 0) {
			frameCount % bitmapsFrames.size
		} else if (frameCount < bitmapsFrames.size) {
			frameCount
		} else {
			// The callback is cleared after its call, so it fires only once. Every later draw gets
			// null.
			onAnimationDone?.invoke()
			onAnimationDone = null
			null
		}

		return frame?.let { bitmapsFrames[it] }
	}

	private fun updatePosition(xOffset: Float = 0f, yOffset: Float = 0f) {
		width = bitmapsFrames[0].bitmap?.width ?: 0
		height = bitmapsFrames[0].bitmap?.height ?: 0

		// Adds the frame offset, divided by bitmapScaleFactor, to the raw position and
		// globalOffset. It scales the sum by positionScaleFactor, then adds spriteOffset. Width
		// and height always come from the first frame.
		left = (unscaledX + globalOffset.x + (xOffset / bitmapScaleFactor)) * getPositionScaleFactor() + spriteOffset.x
		top = (unscaledY + globalOffset.y + (yOffset / bitmapScaleFactor)) * getPositionScaleFactor() + spriteOffset.y
		right = left + width
		bottom = top + height
	}

	override fun contains(x: Float, y: Float): Boolean {
		// Hit testing uses only the last drawn frame. If nothing was drawn, or the animation has
		// ended, it returns false.
		return if (x in left..right && y in top..bottom && lastDrawnFrame?.bitmap != null) {
			bitmapContains(lastDrawnFrame!!.bitmap!!, x, y)
		} else {
			false
		}
	}

	override fun draw(canvas: Canvas, paint: Paint, translate: PointF) {
		val frame = getFrameToDraw(frameCount)
		lastDrawnFrame = frame

		frame?.let {
			updatePosition(frame.xOffset, frame.yOffset)
			// A recycled or missing bitmap is skipped, but the bounds above are still updated.
			if (frame.bitmap != null && !frame.bitmap.isRecycled) {
				paint.alpha = frame.alpha
				canvas.drawBitmap(frame.bitmap, left + translate.x, top + translate.y, paint)
			}
		}
	}

	fun finishAnimation() {
		// Play-out runs only if the animation was looping or has not yet passed its last frame.
		// For example, a non-looping 4-frame sprite at frameCount 5 gets false, so its next draw
		// ends it. Clearing both flags sends getFrameToDraw into the play-out branch.
		doingLastLoop = loopAnimation || frameCount < bitmapsFrames.size
		loopAnimation = false
		showLastFrame = false
	}

	/**
	 * Positions the sprite with zero frame offsets before any frame is drawn.
	 */
	override fun initPosition() {
		updatePosition()
	}
}
