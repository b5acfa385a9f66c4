/*
 * Detaches itself from the link popup animator when an animation ends, so later animations on that
 * view do not call it.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.view.View
import androidx.core.view.ViewPropertyAnimatorCompat
import com.telvinex.traviankingdoms.ui.animation.AnimatorEndListener

class SetLinkPopupVisibilityEndListener(private val animator: ViewPropertyAnimatorCompat) : AnimatorEndListener() {
    override fun onAnimationEnd(
        view: View
    ) {
        animator.setListener(null)
    }
}
