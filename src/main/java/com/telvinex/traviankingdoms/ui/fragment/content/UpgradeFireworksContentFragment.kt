package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.FrCoUpgradeFireworksBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.hero.UseItemResponse
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.custom.popup.HeroItemPopup
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.UpgradeFireworksViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IUpgradeFireworksViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.ShowItemDetail
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.UpgradeFireworksViewModelFactory
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch

/**
 * Binds the fireworks-upgrade layout to its view model: view state comes in through flows
 * collected in the view lifecycle's scope, user input goes back through view-model calls launched from
 * listeners, and hero face and item data are fed in by the loader between onStart and onStop.
 */
class UpgradeFireworksContentFragment : BaseContentFragment() {
    /**
     * Assigned in initViewModel during onCreateView, which runs before onStart registers the
     * loader listener, so the listener always finds it set.
     */
    private lateinit var viewModel: IUpgradeFireworksViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the view
     * hierarchy after it is torn down; every access asserts non-null.
     */
    private var binding: FrCoUpgradeFireworksBinding? = null

    /**
     * Registered in onStart and removed in onStop, so loader results arrive only while the
     * fragment is started; the model type is matched by identity against the ModelType constants.
     */
    private val dataModelListener: TravianLoaderManager.SimpleTravianLoaderListener =
        object : TravianLoaderManager.SimpleTravianLoaderListener() {
            override fun onLoadFinished(type: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                if (type === TravianLoaderManager.ModelType.HERO_FACE) {
                    // An empty hero-face result is ignored; otherwise only the first element of
                    // the HeroFace-filtered list is passed to selectHero.
                    if (data != null && data.size > 0) {
                        val heroFaces: List<HeroFace> =
                            TravianLoaderManager.filterModels(data, HeroFace::class.java)
                        viewModel.selectHero(heroFaces.first())
                    }
                } else if (type === TravianLoaderManager.ModelType.HERO_ITEMS) {
                    // Unlike hero faces, hero items are forwarded even when the filtered list is
                    // empty.
                    if (data != null) {
                        val heroItems: List<HeroItem> =
                            TravianLoaderManager.filterModels(data, HeroItem::class.java)
                        viewModel.updateHeroItems(heroItems)
                    }
                }
            }
        }

    /**
     * Each flow gets its own launch because collect suspends for as long as the flow keeps
     * emitting, so one coroutine per flow keeps the collectors independent.
     */
    private fun initViewModel() {
        val viewModelFactory = UpgradeFireworksViewModelFactory()
        viewModel = ViewModelProvider(this, viewModelFactory).get(UpgradeFireworksViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            // The second counter depends on two flows, so each collector reads the other flow's
            // current value and rebuilds the text from both; the !! requires the other flow to
            // hold a non-null value whenever this one emits.
            viewModel.selectedHero.collect { usesCount ->
                updateSecondCounter(usesCount, viewModel.fireworksCost.value!!)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fireworksCost.collect { smallUsesCount ->
                updateSecondCounter(viewModel.selectedHero.value!!, smallUsesCount)
            }
        }

        // Same pairing for the first counter: selectedAmount supplies the chosen count and availableItems the total.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedAmount.collect { usesCount ->
                updateFirstCounter(usesCount, viewModel.availableItems.value!!)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.availableItems.collect { smallUsesCount ->
                updateFirstCounter(viewModel.selectedAmount.value!!, smallUsesCount)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadingState.collect { maxUses ->
                binding!!.slider.max = maxUses
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.specialItemState.collect { usedUses ->
                binding!!.superFireworksItemLabel.text = usedUses.toString()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A null gender is skipped, so the item images keep whatever they last showed.
            viewModel.upgradeCost.collect { gender ->
                if (gender != null) {
                    updateItemImages(gender)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A single flag switches between the selection and upgrade groups; see
            // setUpgradeGroupVisible.
            viewModel.dialogState.collect { isVisible ->
                setUpgradeGroupVisible(isVisible)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.upgradeProgress.collect { isLoading ->
                binding!!.upgradeProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fireworksCount.collect { enabled ->
                binding!!.upgradeButton.isEnabled = enabled
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored; each emission starts one use-item request.
            viewModel.upgradeEvents.collect {
                doUpgrade()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messageEvents.collect {
                // Each emission from messageEvents puts the slider back to its minimum of 0.
                binding!!.slider.value = 0
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.heroState.collect { showItemDetail ->
                showItemDetailPopup(showItemDetail)
            }
        }
    }

    private fun initViews() {
        // Every slider move goes to setFireworksAmount. The range is set in onCreateView (min 0, step 1)
        // and in the loadingState collector (max).
        binding!!.slider.setOnValueChangeListener(object : TravianSlider.OnValueChangeListener { override fun onValueChanged(value: Int, byUser: Boolean) = viewModel.setFireworksAmount(value) })

        // View-model calls from clicks run in a coroutine tied to the fragment's lifecycle.
        binding!!.upgradeButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.consumeFireworks()
            }
        }
        // Each item button passes its own HeroItemType to useSpecialItem.
        binding!!.fireworksItemInfoButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.useSpecialItem(HeroItemType.FIREWORKS)
            }
        }
        binding!!.blackPowderItemInfoButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.useSpecialItem(HeroItemType.BLACK_POWDER)
            }
        }
        binding!!.superFireworksItemInfoButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.useSpecialItem(HeroItemType.SUPER_FIREWORKS)
            }
        }

    }

    /**
     * Fills the progress_bar_text string through the "progress" and "total" keys; for example,
     * chosen 3 and max 10 give progress 3 and total 10.
     */
    private fun updateFirstCounter(chosen: Int, max: Int) {
        binding!!.blackPowderItemAmount.text = Loca.getString(
            R.string.progress_bar_text,
            "progress",
            chosen,
            "total",
            max
        )
    }

    private fun updateSecondCounter(chosen: Int, max: Int) {
        binding!!.fireworksItemAmount.text = Loca.getString(
            R.string.progress_bar_text,
            "progress",
            chosen,
            "total",
            max
        )
    }

    /**
     * The item image resource names depend on the hero's gender, so the images are only set once a
     * gender has arrived.
     */
    private fun updateItemImages(gender: HeroFace.GenderType) {
        binding!!.fireworksItemView.setImageResName(
            HeroModelHelper.getHeroItemImageResourceName(
                gender,
                HeroItemType.FIREWORKS.type
            )
        )
        binding!!.blackPowderItemView.setImageResName(
            HeroModelHelper.getHeroItemImageResourceName(
                gender,
                HeroItemType.BLACK_POWDER.type
            )
        )
        binding!!.superFireworksItemView.setImageResName(
            HeroModelHelper.getHeroItemImageResourceName(
                gender,
                HeroItemType.SUPER_FIREWORKS.type
            )
        )
    }

    /**
     * Exactly one of the two views is visible at a time: true shows upgradeGroup and hides
     * loadingDataProgressBar, and false does the reverse.
     */
    private fun setUpgradeGroupVisible(upgradeGroupIsVisible: Boolean) {
        binding!!.loadingDataProgressBar.visibility =
            if (upgradeGroupIsVisible) View.GONE else View.VISIBLE
        binding!!.upgradeGroup.visibility = if (upgradeGroupIsVisible) View.VISIBLE else View.GONE
    }

    /**
     * Builds the use-item request from upgradeLevel (asserted non-null), the current value of selectedAmount and the
     * current village id.
     */
    private fun doUpgrade() {
        val request =
            TravianController.getHeroController().useItem(
                viewModel.upgradeLevel!!,
                viewModel.selectedAmount.value,
                VillageModelHelper.getCurrentVillageId()
            )

        // The request runs asynchronously, and its outcome goes to confirmUpgrade: true on a response, false
        // on an error response.
        request.executeAsync(object : SimpleRequestListener<UseItemResponse>() {
            override fun onResponse(response: UseItemResponse) {
                lifecycleScope.launch {
                    viewModel.confirmUpgrade(true)
                }
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                lifecycleScope.launch {
                    viewModel.confirmUpgrade(false)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment returns the root view and lets the
        // framework attach it.
        binding = FrCoUpgradeFireworksBinding.inflate(inflater, container, false)

        // Min 0 and step 1 keep slider values whole numbers from 0 up to the max set from loadingState.
        binding!!.slider.min = 0
        binding!!.slider.stepSize = 1

        // initViewModel must run before initViews because the listeners set there call viewModel;
        // both need binding to be set already.
        initViewModel()
        initViews()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Both hero face and hero items are requested on every start, so the screen gets fresh
        // data each time it becomes visible again.
        TravianLoaderManager.instance.loadModels(
            arrayOf(TravianLoaderManager.ModelType.HERO_FACE, TravianLoaderManager.ModelType.HERO_ITEMS),
            dataModelListener
        )
    }

    override fun onStop() {
        super.onStop()
        // Stops loader callbacks once the fragment is no longer started.
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }

    private fun showItemDetailPopup(toShow: ShowItemDetail) {
        // Only the Item variant opens a popup; any other ShowItemDetail value does nothing here.
        if (toShow is ShowItemDetail.Item) {
            val popup: AbstractPopup =
                HeroItemPopup(toShow.item, requireView())
            // Dismissing the popup reports back to the view model through loadFireworks.
            popup.setOnDismissedListener { lifecycleScope.launch { viewModel.loadFireworks() } }
            popup.showWithAnimation()
        }
    }
}
