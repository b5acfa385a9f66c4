/*
 * Wraps arbitrary child views in a framed content box with an optional header text, icon and
 * countdown. The binding stays null until init inflates the box's own layout, so addView and
 * removeAllViews act on this view during inflation and on the inner content layout afterwards.
 * This is how children declared in XML end up inside the frame. Header, showHeader and
 * contentPadding each apply their value in a setter, and onFinishInflate re-assigns them to
 * re-apply that state once inflation is done.
 */
package com.telvinex.traviankingdoms.ui.custom.widget

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.WgContainerConstraintContentboxBinding
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.util.GlobalTick

class ConstraintContentBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private var binding: WgContainerConstraintContentboxBinding? = null

    /**
     * These accessors assert a non-null binding, so they must not be reached before init inflates
     * it.
     */
    private val contentView: ConstraintLayout get() = binding!!.content
    private val headerBackground: View get() = binding!!.headerBackground
    private val headerIcon: ImageView get() = binding!!.headerIcon
    private val headerTextView: CountdownTextView get() = binding!!.header

    private var pendingHeader: String?=null
    private var countdownFinishTime = 0L

    var header: String? = null
        set(value) {
            field = value
            if (countdownFinishTime > 0) {
                headerTextView.stopCountdown()
            }
            headerTextView.text = value
        }

    fun startHeaderCountdown(customText: String?, countdownFinishTime: Long, globalTick: GlobalTick) {
        this.countdownFinishTime = countdownFinishTime
        headerTextView.startPrefixCountdown(customText, countdownFinishTime, globalTick)
        headerTextView.setDrawableLeft(null)
    }

    var showHeader: Boolean = true
        set(value) {
            field = value
            headerTextView.visibility = if (value) View.VISIBLE else View.GONE
            headerBackground.visibility = if (value) View.VISIBLE else View.GONE
            // The frame drawable depends on the header: with a header shown it uses the
            // left-right-bottom frame, without one the full frame.
            if (value)
                setFrameResource(R.drawable.bg_card_frame_left_right_bottom)
            else
                setFrameResource(R.drawable.bg_card_frame)
        }

    var contentPadding: Int = 0
        set(value) {
            field = value
            contentView.setPadding(value, value, value, value)
        }

    init {
        // While this inflate runs, binding is still null, so the overridden addView attaches the
        // layout's own views directly to this view rather than to content.
        binding = WgContainerConstraintContentboxBinding.inflate(LayoutInflater.from(context), this)
        headerTextView.setDrawableLeft(null)

        // The styleable indexes are used as follows: 2 is the header text, 3 is showHeader
        // (default true), 1 is content padding and 0 is bottom margin; both dimensions default to
        // margin_normal. recycle must follow so the TypedArray is released.
        context.obtainStyledAttributes(attrs, R.styleable.ConstraintContentBoxView).run {
            // process the attributes

            getText(2)?.let { header = it.toString() }
            showHeader = getBoolean(3, true)
            contentPadding = getDimensionPixelOffset(1, context.resources.getDimensionPixelOffset(R.dimen.margin_normal))

            setBottomMargin(getDimensionPixelOffset(0, context.resources.getDimensionPixelOffset(R.dimen.margin_normal)))
            recycle()
        }
    }

    fun setHeader(headerResid: Int) {
        header = context.resources.getString(headerResid)
    }

    fun setHeader(text: SpannableString) {
        if (countdownFinishTime > 0) {
            headerTextView.stopCountdown()
        }

        headerTextView.text = text
    }

    fun setHeaderAppearance(headerAppearance: Int) {
        TextViewCompat.setTextAppearance(headerTextView, headerAppearance)
    }

    fun setHeaderDrawableLeft(@DrawableRes drawableRes: Int){
        headerTextView.setDrawableLeft(ContextCompat.getDrawable(context,drawableRes))
    }

    fun setHeaderCompoundDrawablePadding(padding:Int){
        headerTextView.compoundDrawablePadding = padding
    }

    fun setFrameResource(frameResource: Int) {
        contentView.setBackgroundResource(frameResource)
        // Setting a background resource can replace the view's padding with the drawable's
        // padding, so re-assigning the property puts the configured padding back.
        contentPadding = contentPadding
    }

    fun setBottomMargin(value: Int) {
        val params = contentView.layoutParams as ViewGroup.MarginLayoutParams
        // Left, top and right margins are forced to zero, so only the bottom margin survives this
        // call.
        params.setMargins(0, 0, 0, value) //substitute parameters for left, top, right, bottom
        contentView.layoutParams = params
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // A non-null binding means init has finished, so later children, including those from XML,
        // go into the framed content area.
        if (binding != null) {
            contentView.addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }

    override fun removeAllViews() {
        if (binding != null) {
            contentView.removeAllViews()
        } else {
            super.removeAllViews()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Self-assignments re-run each property setter so that header text, visibility, frame and
        // padding are applied after the XML children are in place.
        header = header
        if(countdownFinishTime>0){
            // This path requires the view's context to be an AbstractTravianActivity, because
            // globalTick is taken from it.
            startHeaderCountdown(pendingHeader, countdownFinishTime, (context as AbstractTravianActivity).globalTick)
        }
        showHeader = showHeader
        contentPadding = contentPadding
    }
}
