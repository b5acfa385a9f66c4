/*
 * Opens the send-troops screen as a single content card. The tutorial fragment class is used when
 * useTutorialFragment is set, and the regular one otherwise. Both variants share the title, the
 * optional caller bundle and the skeleton.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.modules.tutorial.cards.fragments.TutorialSendTroopsContentFragment
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.SendTroopsContentFragment

class SendTroopsCardType @JvmOverloads constructor(private val arguments: Bundle? = null,
                         private val useTutorialFragment: Boolean = false) : BaseCardType() {

    fun showInActivity(activity: AbstractTravianActivity) {
        val description = singleContentFragmentDescription(if (useTutorialFragment)
            TutorialSendTroopsContentFragment::class.java
        else
            SendTroopsContentFragment::class.java) {
            setTextId { R.string.app_sendtroops }

            // The caller's bundle is set only when it is non-null. The qualified this reads this
            // card type's property rather than any same-named member of the builder receivers in
            // scope.
            arguments?.let {
                setBundle { this@SendTroopsCardType.arguments }
            }

            setSkeleton { Skeleton.SEND_TROOPS }
        }

        CardManager.showContentCard(description, this, activity)
    }
}
