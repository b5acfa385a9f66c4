/*
 * Runs the hero face customization screen. While the fragment is started, it loads the hero face,
 * privileges and hero items through the loader manager and passes them into a view model. It
 * renders the view model's state into the customization view and a gold or candy payment popup.
 * Save and purchase events from the view model run here as controller requests on the IO
 * dispatcher. A successful purchase asks the loader to refresh the hero face, and a successful
 * save closes the detail fragment. onCreate reads the arguments, onCreateView inflates the binding
 * before it starts collecting, and onStart and onStop register and unregister the loader listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.config.TravianConstants.HeroCustomizationsConfiguration.Purchasable.Currency
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.PremiumFeatureController
import com.telvinex.traviankingdoms.connection.controllers.extensions.purchaseCustomization
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.FrCoHeroCustomizationBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Privileges
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.compose.composables.HeroCustomizationView
import com.telvinex.traviankingdoms.ui.compose.composables.HeroFaceDisplayAttribute
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.HeroCustomizationCandyPaymentPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.HeroCustomizationPaymentPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopup
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroCustomizationViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroCustomizationViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.HeroCustomizationViewModelFactory
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HeroCustomizationContentFragment : BaseContentFragment() {

    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView, so getBinding() only works between those
     * two calls. The JVM getter name differs from the getBinding() method below.
     */
    @get:JvmName("getBindingOrNull")
    private var binding: FrCoHeroCustomizationBinding? = null
    private lateinit var viewModel: IHeroCustomizationViewModel
    /**
     * Holds at most one popup. It is replaced or cleared on every Loaded state.
     */
    private var activePopup: AbstractPopup? = null
    /**
     * Stays null unless the "initialAttribute" argument was supplied.
     */
    private var initialAttribute: HeroFace.Attribute? = null

    /**
     * Runs each update in the fragment's lifecycleScope. For the hero face and privileges it
     * forwards only the first model and ignores empty results.
     */
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            when (modelType) {
                ModelType.HERO_FACE -> {
                    if (!data.isNullOrEmpty()) {
                        lifecycleScope.launch {
                            viewModel.setHeroFace(data[0] as HeroFace)
                        }
                    }
                }

                ModelType.PRIVILEGES -> {
                    if (!data.isNullOrEmpty()) {
                        lifecycleScope.launch {
                            viewModel.setPrivileges(data[0] as Privileges)
                        }
                    }
                }

                // Unlike the other two cases, there is no emptiness check here, so an empty result
                // still reaches the view model as an empty filtered list.
                ModelType.HERO_ITEMS -> {
                    lifecycleScope.launch {
                        viewModel.setHeroItems(
                            TravianLoaderManager.filterModels(
                                data,
                                HeroItem::class.java
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * The request is built and executed on Dispatchers.IO, and the result is handled back in the
     * caller's context. Both failure kinds are only logged. Success refreshes HERO_FACE so the
     * listener above can deliver the updated face.
     */
    private suspend fun purchaseOption(option: IHeroCustomizationViewModel.PurchaseOption) {
        val attribute = option.attribute
        val s = option.option

        val result = withContext(Dispatchers.IO) {
            val controller: PremiumFeatureController = TravianController.getPremiumFeatureController()
            val request = controller.purchaseCustomization(
                attribute,
                s
            )
            request.execute()
        }

        when (result) {
            is RequestResult.Error -> {
                TRLog.e(
                    HeroCustomizationContentFragment::class.java,
                    "Failed to purchase option $s for attribute $attribute"
                )
            }
            // GlobalError is matched by value rather than by type, unlike the other two branches.
            RequestResult.GlobalError -> {
                TRLog.e(
                    HeroCustomizationContentFragment::class.java,
                    "Failed to purchase option $s for attribute $attribute"
                )
            }
            is RequestResult.Success<*> -> {
                TravianLoaderManager.instance.refreshModel(ModelType.HERO_FACE)
            }
        }
    }

    /**
     * Only a successful save closes the screen, through cardFragment. On failure the user stays on
     * the editor and the error is only logged.
     */
    private suspend fun saveHeroFace(face: IHeroCustomizationViewModel.SaveHeroFace) {
        val gender = face.gender
        val hairColor = face.hairColor
        val map = face.face

        val result = withContext(Dispatchers.IO) {
            // The face map is keyed by display attributes and is re-keyed by their attribute. If
            // two display keys share one attribute, mapKeys keeps the later entry.
            TravianController.getHeroController().saveFace(gender, hairColor, map.mapKeys { it.key.attribute }).execute()
        }

        when (result) {
            is RequestResult.Error -> {
                TRLog.e(
                    HeroCustomizationContentFragment::class.java,
                    "Failed to save hero face"
                )
            }
            RequestResult.GlobalError -> {
                TRLog.e(
                    HeroCustomizationContentFragment::class.java,
                    "Failed to save hero face"
                )
            }
            is RequestResult.Success -> {
                cardFragment.removeDetailFragment()
            }
        }
    }

    /**
     * The progress bar shows only for Loading, and the customization view shows for Loaded and its
     * subtypes. Any other state hides both. The callbacks are reassigned on every Loaded update.
     */
    private fun updateForState(state: IHeroCustomizationViewModel.State) {
        getBinding().loadingProgressBar.visibility =
            if (state is IHeroCustomizationViewModel.State.Loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        getHeroCustomizationView().visibility = if (state is IHeroCustomizationViewModel.State.Loaded) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (state !is IHeroCustomizationViewModel.State.Loaded) return
        val data = state.data
        getHeroCustomizationView().apply {
            this.heroFace = data.heroFace
            this.heroCustomizations = data.heroCustomizations
            this.heroCandyAmount = data.heroCandyAmount
            this.onSaveFace = { gender, hairColor, face ->
                lifecycleScope.launch {
                    viewModel.saveHeroFace(gender, hairColor, face)
                }
            }
            this.onPurchasableOptionClicked = { attribute, option, purchasable ->
                lifecycleScope.launch {
                    viewModel.showPurchasePopup(attribute, option, purchasable)
                }
            }
        }
        // This is reached only for Loaded states. Leaving ShowingPurchasePopup therefore closes
        // the popup, and a repeated ShowingPurchasePopup replaces it with a fresh one. A
        // non-Loaded state returns above and leaves any popup open.
        activePopup?.dismiss()
        activePopup = null
        if (state is IHeroCustomizationViewModel.State.Loaded.ShowingPurchasePopup) {
            val currency = state.purchasable.currency
            // The gold popup needs the hosting AbstractPlaygroundActivity, while the candy popup
            // is built without it.
            activePopup = when (currency) {
                Currency.GOLD -> {
                    HeroCustomizationPaymentPopup(
                        requireActivity() as AbstractPlaygroundActivity,
                        state.attribute,
                        state.option,
                        state.purchasable.price,
                        requireView(),
                        paymentPopupListener
                    ).apply {
                        showWithAnimation()
                    }
                }

                Currency.CANDY -> {
                    HeroCustomizationCandyPaymentPopup(
                        state.attribute,
                        state.option,
                        state.purchasable.price,
                        requireView(),
                        paymentPopupListener
                    ).apply {
                        showWithAnimation()
                    }
                }
            }
        }
    }

    private val paymentPopupListener = object : PaymentPopup.Listener {
        // On confirm the purchase is confirmed and the popup state ends (a confirmed popup closes
        // without onDismiss). On dismiss the popup is dismissed.
        override fun onConfirm() {
            // Both calls run in one coroutine, so dismissPopup starts only after confirmPurchase
            // returns.
            lifecycleScope.launch {
                viewModel.confirmPurchase()
                viewModel.dismissPopup()
            }
        }

        override fun onDismiss() {
            lifecycleScope.launch {
                viewModel.dismissPopup()
            }
        }
    }

    /**
     * The view model is scoped to the fragment, so it outlives view recreation. The collectors use
     * viewLifecycleOwner's scope and end with the view. This must run after the binding exists,
     * because updateForState reads it.
     */
    private fun initViewModel() {
        val factory = HeroCustomizationViewModelFactory()
        viewModel = ViewModelProvider(this, factory)[HeroCustomizationViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.apply {
            launch {
                collectWhileStarted(viewModel.state) {
                    updateForState(it)
                }
            }
            launch {
                // Events from saveFaceEvents are handled as face saves.
                collectWhileStarted(viewModel.saveFaceEvents) {
                    saveHeroFace(it)
                }
            }
            launch {
                // Each purchase event triggers one purchase request through purchaseOption.
                collectWhileStarted(viewModel.purchaseEvents) {
                    purchaseOption(it)
                }
            }
        }
    }

    private fun initViews() {
        // This only takes effect when onCreate found the argument. Otherwise the view keeps its
        // own default.
        initialAttribute?.let {
            getHeroCustomizationView().initialAttribute = HeroFaceDisplayAttribute(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The containsKey check lets the fragment open without an argument. When the key is
        // present, its value is cast to HeroFace.Attribute.
        if (arguments?.containsKey("initialAttribute") == true) {
            initialAttribute =
                requireArguments().getSerializable("initialAttribute") as HeroFace.Attribute
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated first because initViews and initViewModel both read it through
        // getBinding().
        binding = FrCoHeroCustomizationBinding.inflate(inflater, container, false)
        initViews()
        initViewModel()
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any popup still open is dismissed when the fragment itself is destroyed, not just its
        // view.
        activePopup?.dismissAnimated(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered here and unregistered in onStop, so model updates only arrive
        // while the fragment is started.
        TravianLoaderManager.instance.loadModels(
            arrayOf(ModelType.HERO_FACE, ModelType.PRIVILEGES, ModelType.HERO_ITEMS),
            dataModelListener
        )
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!

    private fun getHeroCustomizationView(): HeroCustomizationView = getBinding().customizationView
}
