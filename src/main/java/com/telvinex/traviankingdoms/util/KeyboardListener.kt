/*
 * Reports soft-keyboard open and close changes to a callback, firing only when the state flips. On
 * API 30 and above it reads IME visibility from the window insets of the root view's first child.
 * Below that, it compares the visible display frame with the display height on every global
 * layout. In both paths the hook is removed when containingView leaves the window, using attach
 * and detach listeners that first wait for the view to attach if needed.
 */
package com.telvinex.traviankingdoms.util

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get

class KeyboardListener(containingView: View, activity: Activity, keyboardVisibilityCallback: (isOpen: Boolean) -> Unit) {
    /**
     * Last reported state; it starts false, so nothing fires until the keyboard first shows.
     */
    private var isOpen: Boolean = false



    init {
        val view = activity.findViewById<View>(android.R.id.content)!!

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val viewForInsets = view.rootView as ViewGroup

            // This replaces any insets listener already set on that child; the insets are returned
            // unchanged so they still propagate.
            ViewCompat.setOnApplyWindowInsetsListener(viewForInsets[0]) { _, insets ->
                val wasOpen = isOpen
                this.isOpen = insets.isVisible(WindowInsetsCompat.Type.ime())
                if (wasOpen != this.isOpen) {
                    keyboardVisibilityCallback.invoke(this.isOpen)
                }
                insets
            }

            if (containingView.isAttachedToWindow) {
                if (!containingView.isAttachedToWindow) {
                    // cleanup is early
                    ViewCompat.setOnApplyWindowInsetsListener((view.rootView as ViewGroup)[0], null)
                } else {
                    // cleanup later
                    containingView.addOnAttachStateChangeListener(
                            ViewDetachListener(containingView, view))
                }
            } else {
                // Not yet attached: ViewAttachListener waits for attachment, then arranges cleanup
                // at detach time.
                containingView.addOnAttachStateChangeListener(
                        ViewAttachListener(containingView, containingView, view))
            }
        }
        else {
            val r: Rect = Rect()
            val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                activity.window.decorView.getWindowVisibleDisplayFrame(r)
                // A zero-height frame is skipped and leaves isOpen unchanged.
                if (r.height() > 0) {
                    val heightDiff =
                            (getCurrentDisplay(activity)?.height ?: 0) - r.height()
                    val wasOpen = this.isOpen
                    // For example, a display 2000 tall with a 1200 frame gives 800, which counts
                    // as open; a null display gives 0 minus the frame height, which is never open.
                    this.isOpen = heightDiff > 128
                    if (this.isOpen != wasOpen) {
                        keyboardVisibilityCallback(this.isOpen)
                    }
                }
            }

            view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

            if (containingView.isAttachedToWindow) {
                if (!containingView.isAttachedToWindow) {
                    // cleanup is early
                    view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                } else {
                    // cleanup later
                    containingView.addOnAttachStateChangeListener(
                            ViewDetachLayoutListener(containingView, view, layoutListener))
                }
            } else {
                // Same deferral as the insets path, carrying layoutListener so it can be removed
                // later.
                containingView.addOnAttachStateChangeListener(
                        ViewAttachLayoutListener(
                                containingView,
                                containingView,
                                view,
                                layoutListener
                        )
                )
            }
        }
    }


}
