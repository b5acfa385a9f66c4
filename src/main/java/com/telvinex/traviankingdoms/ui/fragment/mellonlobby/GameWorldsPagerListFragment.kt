/*
 * Shows one page of a game-world list inside an expandable list: either the single recommended
 * world, or every world grouped under a heading per domain. onCreate reads the list Type from the
 * arguments, and onCreateView sets up the views and the view model, whose state is collected and
 * turned into view visibility and list content by updateViewState. onStart starts two loads: the
 * cached lobby player, whose account id then starts a prestige-details loader, and a
 * recommended-world request on a background dispatcher whose outcome goes to the view model on the
 * main thread. onStop undoes all three, so each start begins fresh.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getPrestigeDetails
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.CellSimpleTextviewBinding
import com.telvinex.traviankingdoms.databinding.FrGameworldsListBinding
import com.telvinex.traviankingdoms.databinding.MergeCellSpacerBinding
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetRecommendedWorldResponse
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.lobby.gen.PrestigeDetails
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.GameWorldsPagerListViewModel
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.base.IGameWorldsPagerListViewModel
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.factory.GameWorldsPagerListViewModelFactory
import com.telvinex.traviankingdoms.util.TravianMergeAdapter
import com.telvinex.traviankingdoms.util.collectWhileStarted
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameWorldsPagerListFragment : BaseFragment() {

    // -- region companion object - -----------------------------------------------------------------------------------

    /**
     * Static methods of [GameWorldsPagerListFragment].
     */
    companion object {

        /**
         * One id is used both to start and to destroy the prestige loader, so it must not clash
         * with other loaders of this fragment's LoaderManager.
         */
        private const val LOADER_ID_PRESTIGE = 420
        /**
         * Applied to every view the current state does not show; GONE also removes the view from
         * layout.
         */
        private const val HIDDEN_VISIBILITY = View.GONE

        /**
         * newInstance writes and onCreate reads the Type under this key, so the two must match.
         */
        private const val KEY_TYPE = "key_type"

        /**
         * Creates a new [GameWorldsPagerListFragment] of the given [Type] and initializes it.
         *
         * @param type the [Type] of the returned fragment
         * @return a new [GameWorldsPagerListFragment] of the given [Type] and initializes it
         */
        fun newInstance(type: Type): GameWorldsPagerListFragment {
            // The Type travels in the arguments Bundle, which the framework restores when it
            // recreates the fragment.
            return GameWorldsPagerListFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_TYPE, type) }
            }
        }
    }
    // endregion

    /**
     * The kinds of game world lists this fragment can show.
     */
    enum class Type {
        /**
         * The fragment never branches on the Type itself; it is only handed to the view model
         * factory in initViewModel.
         */
        RECOMMENDED,
        ALL,
    }

    // -- region private fields - -------------------------------------------------------------------------------------

    /**
     * The [FrGameworldsListBinding] instance.
     */
    private var _binding: FrGameworldsListBinding? = null

    /**
     * The [Type] of this fragment.
     */
    private lateinit var type: Type

    /**
     * The [TravianMergeAdapter] instance used to populate the [expandable list view][serverList].
     */
    private lateinit var listAdapter: TravianMergeAdapter

    /**
     * The [IGameWorldsPagerListViewModel] used to load and populate the data of this fragment.
     */
    private lateinit var viewModel: IGameWorldsPagerListViewModel

    /**
     * The [LayoutInflater] of this fragment.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * The [LoaderManager] of this fragment.
     */
    private lateinit var loaderManager: LoaderManager

    /**
     * The [Job] to update the recommended world/view model if necessary.
     */
    private var loadJob: Job? = null

    /**
     * The [GameWorldsOverviewDomainAdapter.OnGameWorldClickListener] of this fragment.
     * Receives click callbacks from list items.
     */
    private var clickListener: GameWorldsOverviewDomainAdapter.OnGameWorldClickListener? = null

    /**
     * The [TravianLoaderManager.TravianLoaderListener] of this fragment.
     * Used to receive callbacks & data which is loaded from the local model storage.
     */
    private val loaderCallbacks = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        // onStart only requests LOBBY_PLAYER, so every other model type is ignored.
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            when (modelType) {
                TravianLoaderManager.ModelType.LOBBY_PLAYER -> {
                    // Only the first cached model is used; a null or empty list returns early, and
                    // then no prestige load starts.
                    val player = data?.firstOrNull() as Player? ?: return
                    startLoadingPrestigeDetails(player.userAccountIdentifier)
                }

                else -> Unit // no-op
            }
        }
    }
    // endregion

    // -- region public methods - -------------------------------------------------------------------------------------

    /**
     * Sets the listener that receives click callbacks from the game world list items.
     *
     * @param listener the listener to set
     */
    fun setOnGameWorldClickListener(listener: GameWorldsOverviewDomainAdapter.OnGameWorldClickListener?) {
        // The listener is only stored here and is passed to domain adapters when populateAdapter
        // rebuilds the list, so a listener set after a list is shown reaches items only on the
        // next Loaded state.
        clickListener = listener
    }
    // endregion

    // -- region inherited - ------------------------------------------------------------------------------------------

    /**
     * @see [BaseFragment.onCreate]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The suppression covers the deprecated single-argument getSerializable used below API 33.
        @Suppress("DEPRECATION")
        type = when (Build.VERSION.SDK_INT) {
            in Build.VERSION_CODES.TIRAMISU..Int.MAX_VALUE -> {
                // requireArguments throws when no arguments exist, and !! throws when the key is
                // missing, so the fragment has to be built through newInstance.
                requireArguments().getSerializable(KEY_TYPE, Type::class.java)!!
            }

            else -> {
                // The cast throws when the stored value is missing or is not a Type.
                requireArguments().getSerializable(KEY_TYPE) as Type
            }
        }
        // Scoped to the fragment rather than its view, so the prestige loader survives view
        // recreation until onStop destroys it.
        loaderManager = LoaderManager.getInstance(this)
    }

    /**
     * @see [BaseFragment.onCreateView]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding must be assigned before initViews or initViewModel, because both read views
        // through the binding getter.
        _binding = FrGameworldsListBinding.inflate(inflater, container, false)
        this.inflater = inflater
        // The views and view model are set up only when the Type argument is present; otherwise
        // the base class view is returned.
        if (arguments != null && arguments?.containsKey(KEY_TYPE) == true) {
            initViews()
            initViewModel()
            return binding.root
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * @see [BaseFragment.onDestroyView]
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view tree; the binding getter throws from
        // here until the next onCreateView.
        _binding = null
    }

    /**
     * @see [BaseFragment.onStart]
     */
    override fun onStart() {
        super.onStart()
        // The cached player arrives in loaderCallbacks.onLoadFinished, which starts the prestige
        // loader with the player's account id.
        TravianLoaderManager
            .instance
            .loadModels(
                arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.LOBBY_PLAYER),
                loaderCallbacks,
            )
        // Locale.toString gives the language and country joined by an underscore, for example
        // "en_US". The value is read before the coroutine starts.
        val languageCode = Locale.getDefault().toString()
        // The request runs off the main thread, and the Job is kept so onStop can cancel it.
        loadJob = lifecycleScope.launch(Dispatchers.Default) {
            val request = LobbyController
                .mobileController()
                .getRecommendedWorld(languageCode, SessionManager.getSessionId())

            // Every result kind is handled, so the view model always gets either a world or a
            // reload.
            when (val result = request.execute()) {
                is RequestResult.Success<*> -> {
                    // Update recommended world.
                    withContext(Dispatchers.Main) {
                        // Each view-model call switches back to Main, so the state changes that
                        // drive updateViewState are issued from the main thread.
                        viewModel.onRecommendedWorldLoaded(result.response as GetRecommendedWorldResponse)
                    }
                }

                is RequestResult.Error,
                RequestResult.GlobalError,
                -> {
                    // The recommended world could not be loaded: reload the view model instead.
                    withContext(Dispatchers.Main) { viewModel.reload() }
                }
            }
        }
    }

    /**
     * @see [BaseFragment.onStop]
     */
    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart, so the listener is registered only while
        // the fragment is started.
        TravianLoaderManager
            .instance
            .unregisterAllModels(loaderCallbacks)
        // Cancelling stops the work in the Job, and withContext checks for cancellation, so a late
        // result does not reach the view model after stop.
        loadJob?.cancel()
        loadJob = null
        // The loader is destroyed so the next onStart reloads prestige for whichever player is
        // cached then.
        loaderManager.destroyLoader(LOADER_ID_PRESTIGE)
    }
    // endregion

    // -- region private methods - ------------------------------------------------------------------------------------

    private val binding: FrGameworldsListBinding
        get() = _binding!!

    /**
     * Shown only in the NoGameWorldsFound state.
     */
    private val emptyTextView: TextView
        get() = binding.emptyTextView

    /**
     * Returns the [BaseExpandableListView] of this fragment.
     *
     * @return the [BaseExpandableListView] of this fragment
     */
    private val serverList: BaseExpandableListView
        get() = binding.serverList

    /**
     * Returns [ProgressBar] of this fragment.
     *
     * @return the [ProgressBar] of this fragment
     */
    private val progressbar: ProgressBar
        get() = binding.progressBar

    /**
     * Initiates a new Loader to load the prestige details of a given account id.
     *
     * @param accountIdentifier the account id
     */
    private fun startLoadingPrestigeDetails(accountIdentifier: Int) {
        // initLoader reuses an existing loader with the same id and does not call onCreateLoader
        // again, so it is destroyed first; otherwise a new account id would never be loaded.
        loaderManager.destroyLoader(LOADER_ID_PRESTIGE)
        loaderManager.initLoader(
            LOADER_ID_PRESTIGE,
            null,
            object : LoaderResetIgnoringLoaderCallbacks<List<PrestigeDetails>> {

                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<PrestigeDetails>> {
                    // The extension builds the loader for this account id; its result arrives in
                    // onLoadFinished below.
                    return getPrestigeDetails(accountIdentifier)
                }

                override fun onLoadFinished(
                    loader: Loader<List<PrestigeDetails>>,
                    data: List<PrestigeDetails>?,
                ) {
                    // Only the first entry is shown; a null or empty result leaves the view model
                    // untouched.
                    if (data == null || data.isEmpty()) {
                        return
                    }
                    viewModel.showPrestigeDetails(data[0])
                }
            },
        )
    }

    /**
     * Updates the visibility states of [Views][View] depending on the given [IGameWorldsPagerListViewModel.State].
     *
     * @param state The [IGameWorldsPagerListViewModel.State] to change the visibility depending on
     */
    private fun updateViewState(state: IGameWorldsPagerListViewModel.State) {
        // Each of Loading, Loaded and NoGameWorldsFound shows exactly one of the three views; any
        // other state hides all three.
        progressbar.visibility = when (state) {
            is IGameWorldsPagerListViewModel.State.Loading -> View.VISIBLE
            else -> HIDDEN_VISIBILITY
        }

        serverList.visibility = when (state) {
            is IGameWorldsPagerListViewModel.State.Loaded -> View.VISIBLE
            else -> HIDDEN_VISIBILITY
        }

        emptyTextView.visibility = when (state) {
            is IGameWorldsPagerListViewModel.State.NoGameWorldsFound -> View.VISIBLE
            else -> HIDDEN_VISIBILITY
        }

        // The list is rebuilt from scratch on every Loaded emission.
        when (state) {
            is IGameWorldsPagerListViewModel.State.Loaded -> populateAdapter(state)
            else -> Unit // no-op
        }
    }

    /**
     * Creates a new [IGameWorldsPagerListViewModel] instance and collects its state.
     */
    private fun initViewModel() {
        // ViewModelProvider scoped to this fragment returns the existing instance across
        // configuration changes, so the factory and its type are used only on first creation.
        val factory = GameWorldsPagerListViewModelFactory(type)
        viewModel = ViewModelProvider(this, factory)[GameWorldsPagerListViewModel::class.java]

        // Collect & update state changes while this fragment is STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            // Every state emitted while the fragment is started goes to updateViewState.
            this@GameWorldsPagerListFragment.collectWhileStarted(viewModel.state) {
                updateViewState(it)
            }
        }
    }

    /**
     * Initializes this [GameWorldsPagerListFragment/Views][BaseFragment].
     */
    private fun initViews() {
        // An empty adapter is set so the list has one before the first Loaded state arrives.
        listAdapter = TravianMergeAdapter(requireContext())
        serverList.setAdapter(listAdapter)
    }

    /**
     * Populates the list available server lists.
     *
     * @param state [IGameWorldsPagerListViewModel.State.Loaded] with all the game worlds to populate the respective
     *        server lists with.
     */
    private fun populateAdapter(state: IGameWorldsPagerListViewModel.State.Loaded) {
        // A fresh merge adapter is used so sections from an earlier state are not kept.
        listAdapter = TravianMergeAdapter(requireContext())

        when (val listType = state.data) {
            is IGameWorldsPagerListViewModel.ListType.Recommended -> {
                // The recommended page is a single section with no heading or spacer.
                GameWorldsOverviewDomainAdapter(requireContext()).also { adapter ->
                    adapter.setOnGameWorldClickListener(clickListener)
                    listAdapter.addAdapter(adapter)
                    adapter.setWorld(listType.gameWorld)
                }
            }

            is IGameWorldsPagerListViewModel.ListType.Others -> {
                // toSortedMap orders sections by domain text in natural string order, so "com"
                // comes before "de" and "net".
                for ((domainText, domainGameWorlds) in listType.gameWorlds.toSortedMap()) {
                    GameWorldsOverviewDomainAdapter(requireContext()).also { adapter ->
                        adapter.setOnGameWorldClickListener(clickListener)
                        // Inflated without a parent, so the root's XML layout params are not
                        // applied.
                        val cellBinding = CellSimpleTextviewBinding.inflate(inflater)
                        cellBinding.textView.apply {
                            setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.button_default_font_disabled,
                                    null,
                                ),
                            )
                            setTypeface(null, Typeface.BOLD)
                            textSize = 15f
                            gravity = Gravity.START
                            // These values are raw pixels, not dp: 16 on the left and -4 at the
                            // bottom.
                            setPadding(16, 0, 0, -4)
                            text = domainText
                        }

                        // Each domain section is added as heading, then its world rows, then a
                        // spacer, in that order.
                        listAdapter.run {
                            addView(cellBinding.root)
                            addAdapter(adapter)
                            addView(MergeCellSpacerBinding.inflate(inflater).root)
                        }

                        // !! throws if a domain maps to a null list.
                        adapter.setWorlds(domainGameWorlds!!)
                    }
                }
            }
        }

        // Setting the new adapter swaps the rebuilt sections into the list.
        serverList.setAdapter(listAdapter)
    }
    // endregion
}
