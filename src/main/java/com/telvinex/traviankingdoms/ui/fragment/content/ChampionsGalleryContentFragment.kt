/*
 * Shows the champions gallery and turns its callbacks into card navigation. onCreate reads the
 * slot to fill and an optional initial champion from the arguments, and onCreateView hands both to
 * the gallery view and wires its callbacks. Assigning a champion either removes this fragment when
 * it is the detail over slots content, or opens the main building card's champion tab. When that
 * tab belongs to another village, the card is closed and the village is switched first. The
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.MainBuildingCardType
import com.telvinex.traviankingdoms.databinding.FrCoChampionsGalleryBinding
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.activity.PlaygroundActivity
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.delayUntil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseContentFragment::class)
class ChampionsGalleryContentFragment : Hilt_ChampionsGalleryContentFragment() {

    companion object

    private var _binding: FrCoChampionsGalleryBinding? = null
    /**
     * Throws when read outside the view's lifetime, since _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private var slotToBeFilled: Champion.VillageSlot = Champion.VillageSlot.NONE
    private var initialChampion: Champion.Type? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            if (args.containsKey("EXTRA_VILLAGE_SLOT")) {
                slotToBeFilled = Champion.VillageSlot.fromValue(
                    args.getInt("EXTRA_VILLAGE_SLOT", Champion.VillageSlot.NONE.slot)
                )
            }
            if (args.containsKey("EXTRA_INITIAL_CHAMPION")) {
                // An id that fromValue rejects with IllegalArgumentException leaves the gallery
                // without an initial champion instead of crashing.
                initialChampion = try {
                    Champion.Type.fromValue(args.getInt("EXTRA_INITIAL_CHAMPION", -1))
                } catch (_: IllegalArgumentException) {
                    null
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FrCoChampionsGalleryBinding.inflate(inflater, container, false)
        binding.gallery.let { galleryView ->
            galleryView.slotToBeFilled = slotToBeFilled
            galleryView.initialChampion = initialChampion
            galleryView.openMainBuildingChampionTab = { assignChampion(it) }
            galleryView.goToVillageAndOpenMainBuildingChampionTab = {
                // For the current village no switch is needed, so the champion tab opens with no
                // champion preselected.
                if (it.value == VillageModelHelper.getCurrentVillageId()) {
                    assignChampion()
                } else {
                    goToVillageAndOpenMainBuildingChampionTab(it.value)
                }
            }
            galleryView.onChampionChosen = { removeDetailIfShown() }
            galleryView.onUpgradeChampionClicked = { type -> showUpgradeChampionDetail(type) }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference so this fragment does not keep a destroyed view
        // alive.
        _binding = null
    }

    private fun assignChampion(championToAssign: Champion.Type? = null) {
        val cardFragment = cardFragment
        // Both must hold: this gallery is shown as the detail and the card already holds slots
        // content, so removing the detail is enough.
        if (cardFragment.getDetailFragment() == this
            && cardFragment.getFirstContentFragment(ChampionsSlotsContentFragment::class.java) != null
        ) {
            cardFragment.removeDetailFragment()
        } else {
            openMainBuildingCardChampionTab(VillageModelHelper.getCurrentVillageId(), championToAssign)
        }
    }

    private fun goToVillageAndOpenMainBuildingChampionTab(villageId: Int) {
        // Nothing is done when the fragment has no activity.
        val playgroundActivity = activity as PlaygroundActivity? ?: return
        // Uses the activity's scope, so the work is not bound to this fragment's lifecycle while
        // the card closes and the village changes.
        playgroundActivity.lifecycleScope.launch {
            cardFragment.closeCard()
            playgroundActivity.selectVillage(villageId) {
                // The captured activity is passed explicitly; the default parameter would read
                // this fragment's activity at call time.
                openMainBuildingCardChampionTab(villageId, null, playgroundActivity)
            }
        }
    }

    private fun openMainBuildingCardChampionTab(villageId: Int, championToAssign: Champion.Type? = null, playgroundActivity: PlaygroundActivity? = activity as PlaygroundActivity?) {
        // Runs on Dispatchers.Default because waiting for the main building can take a while.
        playgroundActivity?.lifecycleScope?.launch(Dispatchers.Default) {
            val mainBuilding = delayUntilMainBuilding(villageId)

            // A non-null champion uses the constructor that takes it; otherwise the CHAMPIONS tab
            // is opened.
            if (championToAssign != null) {
                MainBuildingCardType(mainBuilding, championToAssign).bindActivity(playgroundActivity)
            } else {
                MainBuildingCardType(mainBuilding, MainBuildingCardType.Fragment.CHAMPIONS).bindActivity(
                    playgroundActivity
                )
            }
        }
    }

    private suspend fun delayUntilMainBuilding(villageId: Int): Building {
        val lookup = object {
            var building: Building? = null
        }
        delayUntil {
            lookup.building = VillageModelHelper.getBuilding(
                Building.BuildingType.MAIN_BUILDING,
                villageId
            )
            // A building is accepted only if its villageId equals the requested one, e.g. a
            // village 3 building is rejected while waiting for village 7.
            lookup.building != null && lookup.building!!.villageId == villageId
        }
        // Not null here, because the wait ends only once the condition above saw a non-null
        // building.
        return lookup.building!!
    }

    private fun showUpgradeChampionDetail(type: Champion.Type) {
        val cardFragment = cardFragment
        // If this gallery is itself the detail, it is removed before the upgrade detail is shown.
        if (cardFragment.getDetailFragment() == this) {
            cardFragment.removeDetailFragment()
        }
        cardFragment.showDetailFragment(
            fragment = UpgradeChampionContentFragment.newChampionInstance(type),
            headerText = getString(R.string.upgrade_champion),
        )
    }

    private fun removeDetailIfShown() {
        if (cardFragment.getDetailFragment() == this) {
            cardFragment.removeDetailFragment()
        }
    }
}
