/*
 * Shows the detail view for one hero item by hosting a single child fragment. onCreateView
 * inflates the container layout. onViewCreated reads the HeroItem from the "extra_hero_item"
 * argument and places the fragment that HeroInventoryDetailFragmentFactory builds for it into
 * child_fragment_container. Back presses are passed on to whichever fragment was last given to
 * registerBackPressListener.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrCaDetailHeroInventoryBinding
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail.HeroInventoryDetailFragmentFactory

class HeroInventoryDetailContentFragment : BaseContentFragment() {

    companion object

    private var rootLayout: LinearLayout? = null
    private var childContainer: FrameLayout? = null
    /**
     * Receives this fragment's back presses; while it is null, back presses are ignored here.
     */
    private var backPressListener: BaseContentFragment? = null

    override fun onBackPressed() {
        backPressListener?.onBackPressed()
    }

    // Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FrCaDetailHeroInventoryBinding.inflate(inflater, container, false)
        rootLayout = binding.root
        childContainer = binding.childFragmentContainer
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a serialized item in the arguments, the view stays empty and no child fragment
        // is added.
        val heroItem = arguments?.getSerializable("extra_hero_item") as HeroItem? ?: return

        // Add fragment
        val transaction = childFragmentManager.beginTransaction()
        val fragment: Fragment = HeroInventoryDetailFragmentFactory.create(heroItem)!!

        transaction.replace(R.id.child_fragment_container, fragment)
        transaction.commit()
    }

    fun registerBackPressListener(listener: BaseContentFragment) {
        backPressListener = listener
    }
}
