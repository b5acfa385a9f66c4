/*
 * Hosts the champion-slots screen view and connects its user actions to navigation, popups and
 * server calls. Assigning a champion opens the gallery for the chosen slot, and upgrading opens
 * the upgrade screen. Unassigning asks for confirmation before it sends the request. Buying a slot
 * shows a payment popup and sends the purchase on OK. The champion type is read from the arguments
 * in onCreate and handed to the view in onCreateView. The binding is only usable between
 * onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.championSlot
import com.telvinex.traviankingdoms.databinding.FrCoChampionsSlotsBinding
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.activity.PlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.custom.popup.info.BasicTextAndButtonsPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseContentFragment::class)
class ChampionsSlotsContentFragment : Hilt_ChampionsSlotsContentFragment() {

    /**
     * Non-null only while the view exists; the binding getter throws a NullPointerException if it
     * is read before onCreateView or after onDestroyView.
     */
    private var _binding: FrCoChampionsSlotsBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds the open unassign confirmation popup so its button callbacks can dismiss it.
     */
    private var popup: AbstractPopup? = null

    /**
     * Null means the screen opens with no champion waiting to be assigned.
     */
    private var championType: Champion.Type? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // Without the key, championType stays null; a missing or non-int value falls back to
            // -1 before fromValue is called.
            if (containsKey("champion_type")) {
                // An unknown type value leaves no champion preselected
                championType = try {
                    Champion.Type.fromValue(getInt("champion_type", -1))
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FrCoChampionsSlotsBinding.inflate(inflater, container, false)

        // This local copy means the non-null check on the property runs once for the whole setup
        // block.
        val binding = binding

        binding.championsSlotScreenView.apply {
            this.championToAssign = championType
            // The callback receives the chosen slot object, and only its slot is passed to the
            // gallery under EXTRA_VILLAGE_SLOT.
            this.assignChampionToSlot = {
                cardFragment.showDetailFragment(
                    Bundle().apply { putSerializable("EXTRA_VILLAGE_SLOT", it.slot) }.let {
                        ChampionsGalleryContentFragment().apply { arguments = it }
                    }, Loca.getString(R.string.ui_champions_assign_champion)
                )
            }
            this.unassignChampion = {
                // The popup field is assigned only after apply has shown the popup, but the button
                // callbacks run later on a click, so by then they can read it.
                popup = BasicTextAndButtonsPopup(
                    requireContext(),
                    titleId = R.string.ui_attention,
                    textId = R.string.ui_champions_popup_remove,
                    positiveButtonTextId = R.string.ui_champions_remove,
                    negativeButtonTextId = R.string.ui_cancel,
                    showCloseButton = true,
                    anchorView = requireActivity().findViewById(android.R.id.content),
                    onPositiveButtonClick = {
                        lifecycleScope.launch(Dispatchers.IO) {
                            TravianController.getChampionController().unassign(
                                it.villageId.villageId,
                                it.villageSlot
                            ).execute()
                        }
                        popup?.dismissAnimated(true)
                    },
                    onNegativeButtonClick = { popup?.dismissAnimated(true) }
                ).apply {
                    // Clearing the field keeps it from pointing at a popup that has already been
                    // dismissed.
                    setOnDismissedListener { popup = null }
                    showWithAnimation()
                }
            }
            this.purchaseChampionSlot = {
                // The cast requires the host activity to be a PlaygroundActivity; any other host
                // throws a ClassCastException.
                PaymentPopupFactory.createChampionSlotPopup(
                    (activity as PlaygroundActivity),
                    requireActivity().findViewById(android.R.id.content),
                    object : PaymentPopup.Listener {
                        override fun onConfirm() {
                            // Confirming only sends the purchase request, and nothing here reacts
                            // to its outcome.
                            lifecycleScope.launch(Dispatchers.IO) {
                                TravianController.getPremiumFeatureController().championSlot()
                                    .execute()
                            }
                        }

                        // Dismissing the payment popup needs no cleanup because this fragment
                        // keeps no reference to it.
                        override fun onDismiss() {
                        }
                    })
            }
            this.onUpgradeChampionClicked = {
                cardFragment.showDetailFragment(
                    UpgradeChampionContentFragment.newChampionInstance(
                        it
                    ), Loca.getString(R.string.ui_model_champion_title)
                )
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here so it does not keep
        // the destroyed view hierarchy alive.
        _binding = null
    }

    companion object
}
