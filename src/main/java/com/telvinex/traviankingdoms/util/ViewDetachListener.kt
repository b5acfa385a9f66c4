/*
 * One-shot detach hook: when the watched view leaves the window, it unregisters itself and clears
 * the insets listener on the first child of contentView's root view, which ends keyboard tracking.
 */
package com.telvinex.traviankingdoms.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.get

class ViewDetachListener(
    private val watchedView: View,
    private val contentView: View
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // nop
    }

    override fun onViewDetachedFromWindow(view: View) {
        watchedView.removeOnAttachStateChangeListener(this)
        ViewCompat.setOnApplyWindowInsetsListener((contentView.rootView as ViewGroup)[0], null)
    }
}
