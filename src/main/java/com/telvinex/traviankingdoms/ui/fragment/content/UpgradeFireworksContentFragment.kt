package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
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
 * collected in lifecycleScope, user input goes back through view-model calls launched from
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
                    // the HeroFace-filtered list is passed to q7.
                    if (data != null && data.size > 0) {
                        val heroFaces: List<HeroFace> =
                            TravianLoaderManager.filterByModelClass(data, HeroFace::class.java)
                        viewModel.q7(heroFaces.first())
                    }
                } else if (type === TravianLoaderManager.ModelType.HERO_ITEMS) {
                    // Unlike hero faces, hero items are forwarded even when the filtered list is
                    // empty.
                    if (data != null) {
                        val heroItems: List<HeroItem> =
                            TravianLoaderManager.filterByModelClass(data, HeroItem::class.java)
                        viewModel.e(heroItems)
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
        lifecycleScope.launch {
            // The second counter depends on two flows, so each collector reads the other flow's
            // current value and rebuilds the text from both; the !! requires the other flow to
            // hold a non-null value whenever this one emits.
            viewModel.W3().collect { usesCount ->
                updateSecondCounter(usesCount, viewModel.W6().value!!)
            }
        }
        lifecycleScope.launch {
            viewModel.W6().collect { smallUsesCount ->
                updateSecondCounter(viewModel.W3().value!!, smallUsesCount)
            }
        }

        // Same pairing for the first counter: I6 supplies the chosen count and e2 the total.
        lifecycleScope.launch {
            viewModel.I6().collect { usesCount ->
                updateFirstCounter(usesCount, viewModel.e2().value!!)
            }
        }
        lifecycleScope.launch {
            viewModel.e2().collect { smallUsesCount ->
                updateFirstCounter(viewModel.I6().value!!, smallUsesCount)
            }
        }

        lifecycleScope.launch {
            viewModel.u6().collect { maxUses ->
                binding!!.slider.max = maxUses
            }
        }

        lifecycleScope.launch {
            viewModel.t1().collect { usedUses ->
                binding!!.sliderValueText.text = usedUses.toString()
            }
        }

        lifecycleScope.launch {
            // A null gender is skipped, so the item images keep whatever they last showed.
            viewModel.j7().collect { gender ->
                if (gender != null) {
                    updateItemImages(gender)
                }
            }
        }

        lifecycleScope.launch {
            // A single flag switches between the selection and upgrade groups; see
            // setUpgradeGroupVisible.
            viewModel.S4().collect { isVisible ->
                setUpgradeGroupVisible(isVisible)
            }
        }

        lifecycleScope.launch {
            viewModel.C7().collect { isLoading ->
                binding!!.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch {
            viewModel.Q2().collect { enabled ->
                binding!!.upgradeButton.isEnabled = enabled
            }
        }

        lifecycleScope.launch {
            // The emitted value is ignored; each emission starts one use-item request.
            viewModel.i7().collect {
                doUpgrade()
            }
        }

        lifecycleScope.launch {
            viewModel.R2().collect {
                // Each emission from R2 puts the slider back to its minimum of 0.
                binding!!.slider.value = 0
            }
        }

        lifecycleScope.launch {
            viewModel.G5().collect { showItemDetail ->
                showItemDetailPopup(showItemDetail)
            }
        }
    }

    private fun initViews() {
        // Every slider move goes to B4. The range is set in onCreateView (min 0, step 1) and in
        // the u6 collector (max).
        binding!!.slider.setOnValueChangeListener { value, _ -> viewModel.B4(value) }

        // View-model calls from clicks run in a coroutine tied to the fragment's lifecycle.
        binding!!.upgradeButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.l1()
            }
        }
        // Each item button passes its own HeroItemType to u2.
        binding!!.fireworksButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.u2(HeroItemType.FIREWORKS)
            }
        }
        binding!!.blackPowderButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.u2(HeroItemType.BLACK_POWDER)
            }
        }
        binding!!.superFireworksButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.u2(HeroItemType.SUPER_FIREWORKS)
            }
        }

    }

    /**
     * Fills the progress_bar_text string through the "progress" and "total" keys; for example,
     * chosen 3 and max 10 give progress 3 and total 10.
     */
    private fun updateFirstCounter(chosen: Int, max: Int) {
        binding!!.firstCounterText.text = Loca.getString(
            R.string.progress_bar_text,
            "progress",
            chosen,
            "total",
            max
        )
    }

    private fun updateSecondCounter(chosen: Int, max: Int) {
        binding!!.secondCounterText.text = Loca.getString(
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
        binding!!.fireworksImage.setImageResName(
            HeroModelHelper.getHeroItemImageResourceName(
                gender,
                HeroItemType.FIREWORKS.type
            )
        )
        binding!!.blackPowderImage.setImageResName(
            HeroModelHelper.getHeroItemImageResourceName(
                gender,
                HeroItemType.BLACK_POWDER.type
            )
        )
        binding!!.superFireworksImage.setImageResName(
            HeroModelHelper.getHeroItemImageResourceName(
                gender,
                HeroItemType.SUPER_FIREWORKS.type
            )
        )
    }

    /**
     * Exactly one of the two groups is visible at a time: true shows upgradeGroup and hides
     * selectionGroup, and false does the reverse.
     */
    private fun setUpgradeGroupVisible(upgradeGroupIsVisible: Boolean) {
        binding!!.selectionGroup.visibility =
            if (upgradeGroupIsVisible) View.GONE else View.VISIBLE
        binding!!.upgradeGroup.visibility = if (upgradeGroupIsVisible) View.VISIBLE else View.GONE
    }

    /**
     * Builds the use-item request from A2 (asserted non-null), the current value of I6 and the
     * current village id.
     */
    private fun doUpgrade() {
        val request =
            TravianController.getHeroController().useItem(
                viewModel.A2()!!,
                viewModel.I6().value,
                VillageModelHelper.getCurrentVillageId()
            )

        // The request runs asynchronously, and its outcome goes to X6: true on a response, false
        // on an error response.
        request.executeAsync(object : SimpleRequestListener<UseItemResponse>() {
            override fun onResponse(response: UseItemResponse) {
                lifecycleScope.launch {
                    viewModel.X6(true)
                }
            }

            override fun onErrorResponse(errors: List<*>) {
                lifecycleScope.launch {
                    viewModel.X6(false)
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

        // Min 0 and step 1 keep slider values whole numbers from 0 up to the max set from u6.
        binding!!.slider.setMin(0)
        binding!!.slider.setStepSize(1)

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
            // Dismissing the popup reports back to the view model through t5.
            popup.setOnDismissedListener { lifecycleScope.launch { viewModel.t5() } }
            popup.showWithAnimation()
        }
    }
}
