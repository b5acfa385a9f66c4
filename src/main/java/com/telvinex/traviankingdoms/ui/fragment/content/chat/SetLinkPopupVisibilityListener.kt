package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.view.View
import androidx.core.view.ViewPropertyAnimatorCompat
import com.telvinex.traviankingdoms.ui.animation.AnimatorEndListener

/**
 * Runs when a link popup's show or hide animation ends and first detaches itself from the
 * animator. After a hide, it sets the popup group to GONE while the binding still exists, then
 * closes and clears the popup helper.
 */
class SetLinkPopupVisibilityListener(
    private val animator: ViewPropertyAnimatorCompat,
    private val show: Boolean,
    private val fragment: ChatConversationContentFragment
) : AnimatorEndListener() {
    override fun onAnimationEnd(view: View) {
        animator.setListener(null)
        if (!show) {
            fragment.binding?.let {
                fragment.linkPopupGroup.visibility = View.GONE
            }
            fragment.linkPopupHelper?.close()
            fragment.linkPopupHelper = null
        }
    }
}
