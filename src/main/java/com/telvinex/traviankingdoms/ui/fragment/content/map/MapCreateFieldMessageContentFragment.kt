/*
 * Shows a screen where the user writes a message attached to one map field and sends it. The field
 * id comes from the EXTRA_COORDS argument in onCreate, so it is set before onCreateView inflates
 * the binding, wires the views and builds the view model from it. The view model's state decides
 * what is visible: the progress bar, the content, the visibility options, whether the send button
 * is enabled and whether the player-search dialog is open. Its events carry finished FieldMessage
 * objects, which are sent through the map controller on the IO dispatcher; on success the card
 * closes. Between onStart and onStop the fragment also receives loaded societies and hands them to
 * the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.map

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.MapController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.FrCoCreateFieldMessageBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.MapCreateFieldMessageViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMapCreateFieldMessageViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.MapCreateFieldMessageViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapCreateFieldMessageContentFragment : BaseContentFragment() {

    /**
     * Set only in onCreate, which throws if the argument is absent, so the default 0 is never used
     * by the views or the factory.
     */
    private var fieldId: Int = 0
    /**
     * Assigned in initViewModel during onCreateView, which runs before onStart registers
     * dataModelListener, so the listener's callback finds it set.
     */
    private lateinit var viewModel: IMapCreateFieldMessageViewModel

    /**
     * Created in onCreateView; initViews, applyState and createMessage all dereference it with !!,
     * so they must only run while the view exists.
     */
    private var binding: FrCoCreateFieldMessageBinding? = null
    /**
     * Keeps the last dialog opened, so applyState can dismiss it once the state is no longer
     * ShowingPlayerSelectionDialog.
     */
    private var autoCompletionDialog: AutoCompletionDialog? = null

    /**
     * Ignores every model type except SOCIETIES, keeps only the Society entries and passes that
     * list to the view model.
     */
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.SOCIETIES) {
                val societies = TravianLoaderManager.filterModels(data, Society::class.java)
                lifecycleScope.launch { viewModel.loadSocieties(societies) }
            }
        }
    }

    /**
     * Only result selection does anything here: it forwards the chosen player's id and name to the
     * view model, and the other callbacks do nothing.
     */
    private val autoCompleteSearchViewListener =
        object : AutocompleteSearchView.OnAutocompleteSearchListener {
            override fun onSearchSubmitted(input: String?) {}
            override fun onResultSelected(searchResult: AutocompleteSearchResult) {
                lifecycleScope.launch {
                    viewModel.selectPlayer(searchResult.playerId, searchResult.name)
                }
            }

            override fun onClear() {}
            override fun onResultsVisibilityChanged(listIsVisible: Boolean) {}
            override fun formatNumberInput(input: String?) = null
            // The result must be non-null here, or the !! throws.
            override fun getResultText(searchResult: AutocompleteSearchResult?) = searchResult!!.name
            override fun matchesResult(
                query: String?,
                searchResult: AutocompleteSearchResult?,
                isCoordinate: Boolean
            ): Boolean {
                // Drops null results and the current player's own entry, so users cannot pick
                // themselves as recipient.
                return searchResult != null
                        && searchResult.playerId != PlayerHelper.getPlayer().playerId
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        if (args.containsKey(EXTRA_COORDS)) {
            fieldId = args.getInt(EXTRA_COORDS)
        } else {
            throw IllegalStateException("EXTRA_COORDS must be given as an argument")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrCoCreateFieldMessageBinding.inflate(inflater, container, false)
        initViews()
        initViewModel()
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unsubscribe in onStop, so society updates arrive only while the fragment
        // is started.
        TravianLoaderManager.instance
            .registerListenerForList(listOf(TravianLoaderManager.ModelType.SOCIETIES), dataModelListener)
    }


    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unsubscribeAll(dataModelListener)
    }

    private fun initViewModel() {
        val player = PlayerHelper.getPlayer()
        val factory = MapCreateFieldMessageViewModelFactory(
            fieldId,
            player.playerId,
            player.kingdomId.takeIf { player.kingId > 0 }
        )
        // The provider is scoped to this fragment, so after a configuration change the existing
        // view model is returned and the factory is not used again.
        viewModel = ViewModelProvider(this, factory)[MapCreateFieldMessageViewModel::class.java]

        // State and events are collected in separate coroutines, so a long-running collection of
        // one does not hold up the other.
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.state) { state ->
                applyState(state)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each event is a finished FieldMessage that createMessage submits.
            collectWhileStarted(viewModel.events) { event ->
                createMessage(event)
            }
        }
    }

    private fun initViews() = with(binding!!) {
        // The header shows the field's coordinates, derived from fieldId by id2Coord and filled in
        // as the "coordinates" value.
        messageContainer.setHeader(
            Loca.getSpannableString(
                2131888086,
                "coordinates", id2Coord(fieldId).toString()
            )
        )
        visibilityView.apply {
            onChoosePlayerButtonClick = {
                lifecycleScope.launch { viewModel.refresh() }
            }
            onOptionChange = { newOption ->
                lifecycleScope.launch { viewModel.selectVisibility(newOption) }
            }
        }
        createFieldMessageButton.setOnClickListener {
            lifecycleScope.launch { viewModel.sendMessage() }
        }
        // Only afterTextChanged is used; every edit sends the whole current text to the view
        // model.
        messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                lifecycleScope.launch { viewModel.updateMessageText(s.toString()) }
            }
        })
    }

    private fun showPlayerSearchDialog() {
        val dialog = AutoCompletionDialog(requireContext(), autoCompleteSearchViewListener)
        // Limits the dialog's search to players only.
        val flag = AutocompleteSearchView.AutocompleteEnumFlag().apply {
            add(AutocompleteSearchView.AutoCompleteSearchType.PLAYER)
        }

        dialog.setHeaderText(getString(R.string.TR_RECIPIENT))
        dialog.setFilterFlags(flag)
        dialog.setSearchHint(getString(R.string.TR_Search))
        // Any dismissal, whether from a selection, a cancel or applyState, tells the view model to
        // continue with createMessage.
        dialog.setOnDismissListener {
            lifecycleScope.launch { viewModel.createMessage() }
        }
        dialog.show()

        autoCompletionDialog = dialog
    }

    private fun applyState(state: IMapCreateFieldMessageViewModel.State) = with(binding!!) {
        // Loading shows only the progress bar and Loaded shows only the content; any other state
        // hides both.
        loadingProgressBar.isVisible = state is IMapCreateFieldMessageViewModel.State.Loading
        contentGroup.isVisible = state is IMapCreateFieldMessageViewModel.State.Loaded
        if (state is IMapCreateFieldMessageViewModel.State.Loaded) {
            visibilityView.apply {
                options = state.options
                selectedOption = state.selectedOption
            }
            createFieldMessageButton.isEnabled = state.isCreateMessageButtonEnabled

            // ShowingPlayerSelectionDialog is a kind of Loaded, so options and button state are
            // applied before the dialog opens; every other Loaded state closes an open dialog.
            if (state is IMapCreateFieldMessageViewModel.State.Loaded.ShowingPlayerSelectionDialog) {
                showPlayerSearchDialog()
            } else {
                autoCompletionDialog?.dismissDialog()
            }
        }
    }

    private suspend fun createMessage(message: MapController.FieldMessage) {
        withContext(Dispatchers.IO) {
            // An empty list is passed as the first argument, with the message as the second.
            val request = TravianController.getMapController().editMapMarkers(emptyList(), message)
            val result = request.execute()
            // Only a Success result gets a reaction; any other result leaves the screen as it is.
            if (result is RequestResult.Success<*>) {
                // View changes need the main thread, so the work switches back from IO here.
                withContext(Dispatchers.Main) {
                    binding!!.messageEditText.clearFocus()
                    // The card is closed only when this fragment is attached to one.
                    if (this@MapCreateFieldMessageContentFragment.isAttachedToCardFragment()) {
                        this@MapCreateFieldMessageContentFragment.cardFragment.closeCard()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key for the Int field id read in onCreate.
         */
        const val EXTRA_COORDS = "EXTRA_COORDS"
    }
}
