/*
 * Measures a view's position relative to its root by walking up the parent chain. It also toggles
 * the enabled state across a whole view tree and hands out view ids from a thread-safe counter.
 */
package com.telvinex.traviankingdoms.util.ui

import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.util.DeviceUtil
import java.util.concurrent.atomic.AtomicInteger

object ViewUtil {

    private val sNextGeneratedId = AtomicInteger(1)

    @JvmStatic
    fun getRelativeLeft(myView: View): Int {
        return getRelativeLeft(myView, myView.rootView)

    }

    @JvmStatic
    fun getRelativeRight(myView: View): Int {
        return getRelativeRight(myView, myView.rootView)
    }

    @JvmStatic
    fun getRelativeStart(myView: View): Int {
        // In right-to-left layouts the start edge is the right edge.
        return if (DeviceUtil.isLayoutRTL(myView.context))
            getRelativeRight(myView)
        else
            getRelativeLeft(myView)
    }

    @JvmStatic
    fun getRelativeTop(myView: View): Int {
        return getRelativeTop(myView, myView.rootView)
    }

    @JvmStatic
    fun setViewGroupEnabled(enable: Boolean, view: View?) {

        // A null view is ignored; children are updated depth first, including nested groups.
        view?.let {
            it.isEnabled = enable
            if (it is ViewGroup) {
                val childCount = it.childCount
                for (i in 0 until childCount) {
                    setViewGroupEnabled(enable, it.getChildAt(i))
                }
            }
        }
    }

    @JvmStatic
    fun getRelativeLeft(myView: View?, rootView: View): Int =
        when {
            // A detached view gives 0. Otherwise left offsets add up until the parent is the root,
            // so a view at left 10 inside a parent at left 20 under the root gives 30.
            myView == null || myView.parent == null -> 0
            myView.parent === rootView -> myView.left
            else -> myView.left + getRelativeLeft(myView.parent as View, rootView)
        }


    @JvmStatic
    fun getRelativeRight(myView: View?, rootView: View): Int =
        when {
            myView == null || myView.parent == null -> 0
            myView.parent === rootView -> myView.right
            else -> myView.right + getRelativeLeft(myView.parent as View, rootView)
        }

    @JvmStatic
    fun getRelativeTop(myView: View?, rootView: View): Int =
        when {
            myView == null || myView.parent == null -> 0
            myView.parent === rootView -> myView.top
            else -> myView.top + getRelativeTop(myView.parent as View, rootView)
        }

    fun generateViewId(): Int {
        // The compare-and-set loop retries when another thread moved the counter between the read
        // and the write.
        while (true) {
            val result = sNextGeneratedId.get()
            var newValue = result + 1
            // For example, when the counter holds 0x00FFFFFF, that value is returned and 1 is
            // stored.
            if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result
            }
        }
    }
}
