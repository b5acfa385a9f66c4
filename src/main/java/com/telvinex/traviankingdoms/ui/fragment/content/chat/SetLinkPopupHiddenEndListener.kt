/*
 * Runs when a link popup animation ends. It detaches from the animator and, if the popup was being
 * hidden, removes the popup group and closes and drops its helper.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.view.View
import androidx.core.view.ViewPropertyAnimatorCompat
import com.telvinex.traviankingdoms.ui.animation.AnimatorEndListener

class SetLinkPopupHiddenEndListener(
    private val animator: ViewPropertyAnimatorCompat,
    private val visible: Boolean,
    private val fragment: ChatConversationContentFragment
) : AnimatorEndListener() {
    override fun onAnimationEnd(
        view: View
    ) {
        // Cleared first so that later animations on the view do not run this listener again.
        animator.setListener(null)
        if (visible.not()) {
            fragment._binding?.linkPopupGroup?.visibility = View.GONE
            fragment.linkPopupHelper?.close()
            fragment.linkPopupHelper = null
        }
    }
}
