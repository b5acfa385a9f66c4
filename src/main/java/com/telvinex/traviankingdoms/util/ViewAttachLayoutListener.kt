/*
 * Layout-listener counterpart of ViewAttachListener. On the watched view's first attachment it
 * unregisters itself. If containingView is not attached, it removes layoutListener from
 * contentView's tree observer; otherwise it registers a ViewDetachLayoutListener on containingView
 * to do the removal later.
 */
package com.telvinex.traviankingdoms.util

import android.view.View
import android.view.ViewTreeObserver

class ViewAttachLayoutListener(
    private val watchedView: View,
    private val containingView: View,
    private val contentView: View,
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        watchedView.removeOnAttachStateChangeListener(this)

        if (!containingView.isAttachedToWindow) {
            // cleanup is early
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        } else {
            containingView.addOnAttachStateChangeListener(
                ViewDetachLayoutListener(containingView, contentView, layoutListener))
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        // nop
    }
}
