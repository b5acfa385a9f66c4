/*
 * One-shot attach hook for a watched view that starts detached. On first attachment it unregisters
 * itself. If containingView is not attached, it clears the insets listener at once; otherwise it
 * hands cleanup to a ViewDetachListener on containingView.
 */
package com.telvinex.traviankingdoms.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.get

class ViewAttachListener(
    private val watchedView: View,
    private val containingView: View,
    private val contentView: View,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        watchedView.removeOnAttachStateChangeListener(this)

        if (!containingView.isAttachedToWindow) {
            // cleanup is early
            ViewCompat.setOnApplyWindowInsetsListener((contentView.rootView as ViewGroup)[0], null)
        } else {
            containingView.addOnAttachStateChangeListener(ViewDetachListener(containingView, contentView))
        }

    }

    override fun onViewDetachedFromWindow(view: View) {
        // nop
    }
}
