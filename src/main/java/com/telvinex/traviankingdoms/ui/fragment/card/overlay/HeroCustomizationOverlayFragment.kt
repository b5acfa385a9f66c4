/*
 * Shows an overlay for applying an obtained hero-face customization. It routes button clicks and
 * loaded hero-face data into a view model and mirrors that view model's flows back onto the views.
 * While the fragment is started, the loader manager supplies the hero face. A navigation event
 * from the view model saves the chosen face to the server, and the save result goes back to the
 * view model as true or false. Finish events are passed to a weakly held listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.OvHeroCustomizationBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.HeroCustomizationOverlayViewModel
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.base.EquipCustomization
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.base.IHeroCustomizationOverlayViewModel
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.factory.HeroCustomizationOverlayViewModelFactory
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class HeroCustomizationOverlayFragment : Fragment() {
    /**
     * Receives one call per value emitted by the view model's events flow.
     */
    interface OnFinishedListener{
        fun onFinished()
    }

    /**
     * These getters dereference binding with !!, so they work only between onCreateView and
     * onDestroyView and throw outside that window.
     */
    private val yesButton: Button
        get() = binding!!.yesButton

    private val noButton: Button
        get() = binding!!.noButton

    private val progressBar: ProgressBar
        get() = binding!!.progressBar

    /**
     * If the listener has been garbage collected, onFinished is skipped silently.
     */
    private var listenerRef : WeakReference<OnFinishedListener>? = null

    /**
     * Assigned in initViewModel during onViewCreated.
     */
    private lateinit var viewModel : IHeroCustomizationOverlayViewModel

    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override
        fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // Only a non-empty HERO_FACE result is used, and only its first element; any other
            // elements are ignored.
            if (modelType == TravianLoaderManager.ModelType.HERO_FACE && data != null && !data.isEmpty()) {
                val heroFace = data[0] as HeroFace
                viewModel.setHeroFace(heroFace)
            }
        }
    }

    private var binding: OvHeroCustomizationBinding? = null

    /**
     * Builds the complete face to send, changing one aspect. For example, a COLOR option with type
     * 3 gives optionValue "3", so color becomes 3 and the map also gets "3" for COLOR. For any
     * other aspect, color keeps the current hairColor.
     */
    private fun equipCustomization(customization: EquipCustomization) {
        val optionValue = "${customization.heroCustomization.type}"
        var option = customization.heroCustomization.faceAspect
        var heroFace = customization.heroFace

        // face, hairColor and gender must all be non-null, otherwise !! throws before any request
        // is sent.
        var faces = heroFace.face!!
        var color = if (option === HeroFace.Attribute.COLOR) {
            optionValue.toInt()
        } else {
            heroFace.hairColor!!
        }
        var gender = heroFace.gender!!

        // "None" clears the aspect instead of setting it
        val faces2 = faces.toMutableMap()
        if (optionValue == "None") {
            faces2.remove(option)
        } else {
            faces2[option] = optionValue
        }

        // Map keys are sent as the lowercased attribute names. The save outcome always reaches the
        // view model, as true on a response and false on any error list.
        TravianController.getHeroController().saveFace(gender, color, faces2.mapKeys { it.key.attribute.lowercase() }).executeAsync(object : SimpleRequestListener<Unit>() {
            override fun onResponse(response: Unit) {
                lifecycleScope.launch {
                    viewModel.onEquipCustomizationReturned(true)
                }
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                lifecycleScope.launch {
                    viewModel.onEquipCustomizationReturned(false)
                }
            }
        })
    }

    private fun initViewModel() {
        val factory = HeroCustomizationOverlayViewModelFactory()
        // ViewModelProvider returns the same view model instance to this fragment across
        // configuration changes.
        viewModel = ViewModelProvider(this, factory)[HeroCustomizationOverlayViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.previewState.collect { heroFacePreviewModel ->
                if (heroFacePreviewModel != null) {
                    // The option value is mapped back to an Attribute, and the type is passed to
                    // the preview as a string.
                    binding!!.customizationPreview.setCustomization(HeroFace.Attribute.fromValue(heroFacePreviewModel.option!!), "${heroFacePreviewModel.type}")
                }
            }
        }

        // The same flag enables or disables both buttons together.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.areButtonsEnabled.collect {
                yesButton.isEnabled = it
                noButton.isEnabled = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.customizationState.collect {
                progressBar.isVisible = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationEvents.collect {
                equipCustomization(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect {
                listenerRef?.get()?.onFinished()
            }
        }
    }

    /**
     * The yes button triggers onYesButtonClicked.
     */
    private fun onYesClicked(view: View) {
        lifecycleScope.launch {
            viewModel.onYesButtonClicked()
        }
    }

    /**
     * The no button triggers onNoButtonClicked.
     */
    private fun onNoClicked(view: View) {
        lifecycleScope.launch {
            viewModel.onNoButtonClicked()
        }
    }

    fun setHeroCustomization(heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization) {
        // launchWhenStarted holds the call until the lifecycle reaches at least STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.applyHeroCustomization(heroCustomization)
        }
    }

    fun setOnFinishedListener(listener: OnFinishedListener){
        listenerRef = WeakReference(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OvHeroCustomizationBinding.inflate(inflater, container, false)
        val view = binding!!.root

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start and pairs with the unregister in onStop, so hero-face updates reach
        // the view model only while the fragment is started.
        TravianLoaderManager.instance.loadModels(arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.HERO_FACE), dataModelListener)
    }

    override fun onStop() {
        super.onStop()

        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run after onCreateView has set binding, because the collectors write to the bound
        // views.
        initViewModel()

        yesButton.setOnClickListener{ onYesClicked(it)}
        noButton.setOnClickListener{ onNoClicked(it)}
    }
}
