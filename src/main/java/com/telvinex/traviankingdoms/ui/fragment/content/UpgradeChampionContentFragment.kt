/*
 * Hosts a champion or tablet upgrade view, set up by one Bundle argument that the companion
 * factories write. onCreate reads the argument into championType or tabletItemType. onCreateView
 * passes both to the binding's root view, and one of them is null. Closing the view removes this
 * detail fragment from its card.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.databinding.FrCoUpgradeChampionBinding
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment

/**
 * Instances are meant to come from newTabletInstance or newChampionInstance,
 * which set the arguments onCreate expects.
 */
class UpgradeChampionContentFragment : BaseContentFragment() {

    private var binding: FrCoUpgradeChampionBinding? = null
    private var championType: Champion.Type? = null
    private var tabletItemType: HeroItemType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The champion key wins if both keys are present. Arguments with neither key throw, while
        // absent arguments leave both fields null without an exception.
        arguments?.let {
            when {
                it.containsKey("extra_champion_type") -> {
                    championType = Champion.Type.fromValue(it.getInt("extra_champion_type"))
                }
                it.containsKey("extra_tablet_item_type") -> {
                    tabletItemType = HeroItemType.fromValue(it.getInt("extra_tablet_item_type"))
                }
                else -> throw IllegalArgumentException("No valid arguments provided for UpgradeChampionContentFragment")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrCoUpgradeChampionBinding.inflate(inflater, container, false)

        // The root view takes the initial champion or tablet type and a close callback bound to
        // onCloseView.
        binding!!.root.apply {
            initialChampion = championType
            initialTabletItemType = tabletItemType
            onCloseView = this@UpgradeChampionContentFragment::onCloseView
        }

        return binding!!.root
    }

    private fun onCloseView() {
        cardFragment.removeDetailFragment()
    }

    companion object {

        fun newTabletInstance(tablet: HeroItemType): UpgradeChampionContentFragment {
            // Only the clay, wood and stone tablets are accepted. Any other item type throws
            // before a fragment is created.
            if (HeroItemType.TABLET_CLAY !== tablet
                    && HeroItemType.TABLET_WOOD !== tablet
                    && HeroItemType.TABLET_STONE !== tablet) {
                throw IllegalArgumentException("Invalid tablet type: $tablet")
            }

            val fragment = UpgradeChampionContentFragment()

            val arguments = Bundle().apply {
                putInt("extra_tablet_item_type", tablet.type)
            }

            fragment.arguments = arguments
            return fragment
        }

        fun newChampionInstance(champion: Champion.Type): UpgradeChampionContentFragment {
            val fragment = UpgradeChampionContentFragment()

            val arguments = Bundle().apply {
                putInt("extra_champion_type", champion.type)
            }

            fragment.arguments = arguments
            return fragment
        }
    }
}
