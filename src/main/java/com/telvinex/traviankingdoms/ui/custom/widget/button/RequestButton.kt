/*
 * Fades the button to 20% alpha and blocks its touches while any request is pending, judged by the
 * size of BaseRequest's callback map. It registers as a size listener on attach and unregisters on
 * detach. Each size change toggles requestActive, and while it is set, releasing a touch shows a
 * localized error crouton instead of clicking.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.button

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import de.keyboardsurfer.android.widget.crouton.Crouton
import de.keyboardsurfer.android.widget.crouton.Style
import com.telvinex.traviankingdoms.util.CallbackHashMap
import com.telvinex.traviankingdoms.util.localization.Loca

class RequestButton(context: Context, attrs: AttributeSet?) :
    CountdownButton(context, attrs),
    CallbackHashMap.OnSizeChangedListener {

    /**
     * True while requests are pending; touches are blocked meanwhile
     */
    private var requestActive = false
    /**
     * Stops onAttachedToWindow from adding the listener twice. It is reset on detach, so the next
     * attach registers again.
     */
    private var registered = false
    private var enabled = true

    private fun setRequestActive(requestActive: Boolean) {
        this.requestActive = requestActive
        // Animated rather than set directly, and the animation is cancelled on detach.
        animate().alpha(
            if (this.requestActive) {
                0.2f
            } else {
                1f
            }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observe the size of the request callback map
        if (!registered) {
            BaseRequest.addOnSizeChangedListener(this)
            registered = true
        }
        // Clears any transformation so the text is shown exactly as set.
        transformationMethod = null
    }

    override fun onCallbackMapSizeChanged(size: Int) {
        // Any non-zero size means at least one request is still pending.
        setRequestActive(size != 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BaseRequest.removeOnSizeChangedListener(this)
        registered = false
        animate().cancel()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (requestActive) {
            if (event.action == MotionEvent.ACTION_UP) {
                val message = Loca.getString(
                    R.string.processingCycle
                )
                if (context is Activity) {
                    Crouton.showText(
                        context as Activity,
                        message,
                        Style.ALERT
                    )
                }
            }
            // Returning false without calling super means no press state and no click while
            // requests are pending. The message appears only on ACTION_UP, so once per tap, and
            // only when the context is an Activity.
            return false
        }

        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        super.setEnabled(enabled)
    }

}
