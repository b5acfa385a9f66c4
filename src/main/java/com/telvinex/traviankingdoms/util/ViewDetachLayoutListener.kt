/*
 * Layout-listener counterpart of ViewDetachListener: when the watched view leaves the window, it
 * unregisters itself and removes layoutListener from contentView's tree observer, which ends
 * keyboard tracking.
 */
package com.telvinex.traviankingdoms.util

import android.view.View
import android.view.ViewTreeObserver

class ViewDetachLayoutListener(
    private val watchedView: View,
    private val contentView: View,
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // nop
    }

    override fun onViewDetachedFromWindow(view: View) {
        watchedView.removeOnAttachStateChangeListener(this)
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
