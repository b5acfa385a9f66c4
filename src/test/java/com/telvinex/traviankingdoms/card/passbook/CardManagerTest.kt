package com.telvinex.traviankingdoms.card.passbook

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.telvinex.traviankingdoms.card.BaseCardFragment
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardManagerTest {

    /** A card without its view: only its place in the stack and in the fragment manager counts here. */
    class Card : BaseCardFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
        override fun startDataLoading() {}
        override fun stopDataLoading() {}
    }

    @Test
    fun removesACardAfterTheActivitySavedItsState() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val card = CardManager.addCardFragment(Card(), 0)
        activity.get().supportFragmentManager.beginTransaction().add(card, "card").commitNow()
        // the player leaves the screen while the cards slide out
        activity.pause().stop()

        CardManager.removeAllCardFragments()

        assertFalse(CardManager.getCardFragments().contains(card))
    }
}
