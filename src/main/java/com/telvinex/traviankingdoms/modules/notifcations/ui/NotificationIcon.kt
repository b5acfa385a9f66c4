/*
 * Turns the notificationIcon view into a PlaygroundButton whose enable check always returns true.
 * Its clicks go to CardTypeHandler, which opens the notifications card for the owning activity,
 * and callers can play the bell animation whenever they need to.
 */
package com.telvinex.traviankingdoms.modules.notifcations.ui

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.handler.CardTypeHandler
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.playground.PlaygroundButton

class NotificationIcon(private val activity: AbstractTravianActivity, private val rootView: View) : PlaygroundButton(rootView, rootView.findViewById<View>(R.id.notificationIcon), { isAlwaysEnabled() }) {
    // This is null when rootView has no notificationIcon_Bell view, and then startBellAnimation
    // does nothing.
    private val bellIcon: ImageView? = rootView.findViewById(R.id.notificationIcon_Bell)

    init {
        rootView.findViewById<View>(R.id.notificationIcon).setOnClickListener { view -> onIconClicked(this, view) }
    }

    fun startBellAnimation() {
        if (bellIcon != null) {
            // A new Animation is loaded on every call, using the container's context.
            val animation = AnimationUtils.loadAnimation(rootView.context, R.anim.notification_anim)
            bellIcon.startAnimation(animation)
        }
    }


    companion object {
        private fun isAlwaysEnabled() = true

        private fun onIconClicked(icon: NotificationIcon, view: View) {
            CardTypeHandler.openCardType(icon.activity, CardTypeHandler.CardTypes.NOTIFICATIONS)
        }
    }
}
