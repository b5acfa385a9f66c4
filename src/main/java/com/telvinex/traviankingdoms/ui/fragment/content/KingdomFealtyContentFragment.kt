/*
 * Shows the player's fealty level and its info popups, fed by a view model and by the shared
 * loader manager. onCreateView inflates the binding, wires the fealty view's click callbacks to
 * the view model and starts collecting its two flows. onStart asks the loader for the PLAYER model
 * and passes the first loaded Player to the view model. The data flow fills the level fields,
 * while the UI flow switches between progress bar and content, toggles the bonus popup and opens
 * or closes the level-info popup. The binding is null between onDestroyView and the next
 * onCreateView, so the layout helpers check it first.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.databinding.FrCoKingdomFealtyBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.compose.fealty.FealtyLevelView
import com.telvinex.traviankingdoms.ui.custom.popup.FealtyYourLevelInfoPopup
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.KingdomFealtyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomFealtyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.KingdomFealtyViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.launch

class KingdomFealtyContentFragment : BaseContentFragment() {

    /**
     * Assigned in initViewModel during onCreateView; the click lambdas and dataModelListener read
     * it only later, so they never see it unset.
     */
    private lateinit var viewModel: IKingdomFealtyViewModel

    private var binding: FrCoKingdomFealtyBinding? = null

    /**
     * Throws if read while binding is null, which is why resizeFealtyView and removeLayoutListener
     * test binding before using it.
     */
    private val getBinding: FrCoKingdomFealtyBinding get() = binding!!

    private val fealtyLevelView: FealtyLevelView get() = getBinding.fealtyLevelView
    private val loadingProgressBar: ProgressBar get() = getBinding.loadingProgressBar

    private var yourLevelInfoPopup: FealtyYourLevelInfoPopup? = null

    private fun initViewModel() {
        val activity = requireActivity() as AbstractTravianActivity
        val factory = KingdomFealtyViewModelFactory(activity.globalTick)
        // The provider is scoped to this fragment, so the factory only runs when no
        // KingdomFealtyViewModel exists yet for it.
        viewModel = ViewModelProvider(this, factory)[KingdomFealtyViewModel::class.java]

        // Each flow gets its own coroutine; collecting both in one would leave the second waiting
        // behind the first.
        viewLifecycleOwner.lifecycleScope.launch {
            this@KingdomFealtyContentFragment.collectWhileStarted(viewModel.state) { showViewState(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@KingdomFealtyContentFragment.collectWhileStarted(viewModel.fealtyBonusState) { showUiState(it) }
        }
    }
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // Only the first element is used; a null or empty list, or a first element that is not
            // a Player, is ignored.
            if(modelType == TravianLoaderManager.ModelType.PLAYER && data != null && data.size > 0){
                (data[0] as? Player)?.let {
                    viewModel.onPlayerSelected(it)
                }
            }
        }
    }

    private fun initViews() {
        // These lambdas look up viewModel only when clicked, so setting them before initViewModel
        // runs is fine.
        fealtyLevelView.onYourFealtyLevelInfoIconClicked = { viewModel.requestFealtyUpgrade() }
        fealtyLevelView.onFealtyBonusEffectsInfoIconClicked = { viewModel.reload() }
        fealtyLevelView.onFealtyBonusEffectsCloseButtonClicked = { viewModel.dismiss() }
    }

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Fires on every layout pass until resizeFealtyView removes it.
            resizeFealtyView()
        }

    }

    // Sizes the fealty view to the root layout once, then stops listening for layout passes.
    private fun resizeFealtyView() {
        // A layout pass can arrive after onDestroyView has cleared the binding.
        if(binding == null) {
            return
        }

        val rv = fealtyLevelView
        rv.layoutParams.apply {
            // The fealty view takes the root's measured size, e.g. a 1080x1920 root gives a
            // 1080x1920 fealty view.
            height = getBinding.root.height
            width = getBinding.root.width
            rv.layoutParams = this
        }

        // Detached after a single resize; each Loaded UI state attaches it again.
        removeLayoutListener()
    }

    private fun removeLayoutListener() {
        if (this.binding == null) {
            return
        }

        fealtyLevelView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun showViewState(state: ViewState<IKingdomFealtyViewModel.Data>) {
        // Loading leaves the view showing its previous values.
        when(state) {
            is ViewState.Loading -> {}
            is ViewState.Loaded -> {
                fealtyLevelView.fealtyLevelState = state.data.fealtyLevelState
                fealtyLevelView.fealtyLevel = state.data.fealtyLevel
                fealtyLevelView.prestigeLevel = state.data.prestigeLevel
            }
        }
    }

    private fun showUiState(uiState: IKingdomFealtyViewModel.UIState) {
        when (uiState) {
            IKingdomFealtyViewModel.UIState.Loading -> {
                loadingProgressBar.visibility = View.VISIBLE
                fealtyLevelView.visibility = View.GONE
            }
            is IKingdomFealtyViewModel.UIState.Loaded -> {
                loadingProgressBar.visibility = View.GONE
                fealtyLevelView.visibility = View.VISIBLE
                // The bonus popup is shown only in ShowingFealtyBonusEffectsInfo and hidden in
                // every other Loaded state.
                fealtyLevelView.showFealtyBonusesPopup = uiState is IKingdomFealtyViewModel.UIState.Loaded.ShowingFealtyBonusEffectsInfo
                fealtyLevelView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

                when (uiState) {
                    IKingdomFealtyViewModel.UIState.Loaded.Default -> {
                        // Only ShowingYourFealtyLevelInfo keeps the level-info popup, so the other
                        // two Loaded states close it.
                        hideFealtyPopup()
                    }
                    IKingdomFealtyViewModel.UIState.Loaded.ShowingFealtyBonusEffectsInfo -> {
                        hideFealtyPopup()
                    }
                    is IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo -> {
                        showYourFealtyLevelInfo(uiState.state)
                    }
                }
            }
        }
    }

    private fun hideFealtyPopup() {
        yourLevelInfoPopup?.dismissAnimated(true)
        // Cleared so a later state does not try to dismiss the same popup again.
        yourLevelInfoPopup = null
    }

    private fun showYourFealtyLevelInfo(state: IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State) {
        // A popup that is already open is closed without animation, so only one level-info popup
        // is ever open.
        yourLevelInfoPopup?.dismissAnimated(false)
        yourLevelInfoPopup = FealtyYourLevelInfoPopup(state, requireView()).apply {
            setOnDismissedListener {
                // Every dismissal of the popup, including one the user makes, is reported to the
                // view model.
                viewModel.dismiss()
            }

            showWithAnimation()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrCoKingdomFealtyBinding.inflate(inflater, container, false)
        initViews()
        initViewModel()

        return getBinding.root
    }

    override fun onDestroyView() {
        // Must run before binding is cleared, because removeLayoutListener does nothing once
        // binding is null.
        removeLayoutListener()

        super.onDestroyView()

        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so Player updates only reach the view
        // model while the fragment is started.
        TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.PLAYER), dataModelListener)
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }

}
