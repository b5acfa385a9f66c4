/*
 * Shows a player's details on a card: hero, description, sitter permissions, rank, kingdom
 * details, the village list and, with the fealty feature toggle on, an invite button. Data comes
 * from cache loaders, ranking requests, a name lookup and the model loader manager, all started in
 * onStart and torn down in onStop. Each result is handed to the view model inside a lifecycle
 * coroutine. The view model folds these into a State that is collected and drawn by applyState,
 * and it emits one-off events (links, villages, coordinates, kingdom ids) that the fragment turns
 * into clipboard copies, cards, map jumps, kingdom loads or invitations.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.KingdomInfoCardType
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getHero
import com.telvinex.traviankingdoms.connection.controllers.extensions.getHeroFace
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerKingdomCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayer
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerProfile
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.CellVillageListItemBinding
import com.telvinex.traviankingdoms.databinding.FrCoPlayerInfoBinding
import com.telvinex.traviankingdoms.event.PlaygroundEvent
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.PlayerProfile
import com.telvinex.traviankingdoms.model.responses.kingdom.GetPlayersForInvitationResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetPlayerRankResponse
import com.telvinex.traviankingdoms.model.types.IntegerOrIntegerList
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.helper.OpenMapCellDetailCardHelper
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PlayerInfoViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPlayerInfoViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.PlayerInfoViewModelFactory
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerInfoContentFragment : BaseContentFragment() {

    companion object

    /**
     * Resolved lazily from resources on first use, so it must not be read before the fragment is
     * attached; it colours the labels of granted sitter permissions, while greyTextColor below
     * colours denied ones.
     */
    private val defaultTextColor: Int by lazy { ResourcesCompat.getColor(resources, R.color.font_default, null) }
    private val greyTextColor: Int by lazy { ResourcesCompat.getColor(resources, R.color.font_grey2, null) }

    /**
     * Non-null only between onCreateView and onDestroyView, and cleared in onDestroyView so the
     * view tree is not held after it is torn down.
     */
    private var binding: FrCoPlayerInfoBinding? = null

    /**
     * Throws outside that window, so every view accessor in this class (villageListLayout,
     * heroView and the rest) is valid only while the view exists.
     */
    private fun getBinding(): FrCoPlayerInfoBinding {
        return binding!!
    }

    private val villageListLayout get() = getBinding().playerInfoVillageList
    private val villageListContainer get() = getBinding().playerInfoVillageListContainer

    /**
     * Lets a host take over the card header: when set, showDefaultState writes the player name
     * here instead of into cardFragment.
     */
    interface CardFragmentOverride {
        fun setHeaderText(text: String?)
    }

    private var cardFragmentOverride: CardFragmentOverride? = null
    /**
     * Passing null makes the header go back to the card fragment.
     */
    fun setCardFragmentOverride(cardFragmentOverride: CardFragmentOverride?) {
        this.cardFragmentOverride = cardFragmentOverride
    }

    /**
     * Read from the arguments in onCreate. onStart only starts loading when it is set, and the
     * loader callbacks and the view model factory dereference it with !!.
     */
    private var playerId: Int? = null
    /**
     * Fragment-scoped loader manager. Ids 1, 2, 5 and 6 hold the player, profile, hero and hero
     * face loaders, and 3 holds the kingdom loader from loadKingdomData.
     */
    private lateinit var lManager: LoaderManager
    /**
     * Fetches the player name in onStart and is cancelled in onStop.
     */
    private var loadPlayerJob: Job? = null

    /**
     * Kept from onCreateView so updateVillages can inflate one row per village.
     */
    private lateinit var inflater: LayoutInflater

    internal lateinit var viewModel: IPlayerInfoViewModel
    /**
     * Background fetch of invitable players; cancelled and set back to null in onStop.
     */
    private var loadInvitablePlayersJob: Job? = null

    /**
     * Non-null while a village detail card opened from here is live. onStart and onStop forward
     * the lifecycle to it, and its callback sets it back to null.
     */
    private var cardHelper: OpenMapCellDetailCardHelper? = null
    /**
     * Overwrites any earlier helper reference with one for the clicked village. The host activity
     * must be an AbstractTravianActivity, otherwise the cast throws.
     */
    internal fun showVillageDetailCard(village: IPlayerInfoViewModel.Village) {
        cardHelper = OpenMapCellDetailCardHelper(
            activity as AbstractTravianActivity,
            lManager,
            4,
            village.villageId,
            village.coordinates,
            village.village,
            {
                // Invoked by the helper through this callback; clearing the field stops onStart
                // and onStop from forwarding to it.
                cardHelper = null
            }
        )
    }

    /**
     * Sets the map's start location first, and only when hosted in a playground activity that has
     * a map fragment. It then posts the event that shows the map, so the map opens already at
     * these coordinates.
     */
    internal fun showCoordinatesOnMap(coords: Coordinates) {
        val activity = requireActivity()
        if (activity is AbstractPlaygroundActivity) {
            activity.getMapViewFragment()?.setInitialLocation(coords)
        }
        EventBusManager.eventBus.post(PlaygroundEvent(PlaygroundEvent.types.SHOW_MAP, null))
    }

    /**
     * Single drawing entry point, fed by the view model's state flow. Each branch sets the
     * visibility of the sections itself, so sections from one state are not left showing in
     * another.
     */
    internal fun applyState(state: IPlayerInfoViewModel.State) {
        when (state) {
            is IPlayerInfoViewModel.State.Default -> {
                showDefaultState(state.data)
            }
            IPlayerInfoViewModel.State.Loading -> {
                showLoadingState()
            }
            IPlayerInfoViewModel.State.PlayerDeleted -> {
                showPlayerDeletedState()
            }
        }
    }

    /**
     * Shows and fills the content sections. The sitter permissions, kingdom section, invite button
     * and size limit notice are not shown here: they are decided further down from the data.
     */
    private fun showDefaultState(data: IPlayerInfoViewModel.Data) {
        loadingProgressBar.setVisibility(View.GONE)
        playerDeletedText.setVisibility(View.GONE)

        heroView.setVisibility(View.VISIBLE)
        playerInfoDescriptionContainer.setVisibility(View.VISIBLE)
        playerInfoDetailsContainer.setVisibility(View.VISIBLE)
        villageListContainer.setVisibility(View.VISIBLE)
        copyPlayerLinkButton.setVisibility(View.VISIBLE)

        // The override wins; cardFragment is used only when no override was set.
        cardFragmentOverride?.setHeaderText(data.player.name) ?: cardFragment.setHeaderText(data.player.name)
        heroView.hero = data.hero
        heroView.heroFace = data.heroFace
        heroView.stars = data.player.stars

        // An empty profile description falls back to a localized placeholder text.
        var description: CharSequence = data.playerProfile.description
        if (description.isEmpty()) {
            description = getString(R.string.noDescriptionAvailable)
        }

        playerInfoDescriptionText.setText(description)

        updateSitterPermissions(data.sitterData)
        updatePlayerDetails(data.player, data.playerRank)

        // With the toggle off, or the toggles not loaded (null), the invite button and the size
        // limit notice are always hidden.
        if (TravianConstants.featureToggles?.isFealtySystemEnabled() == true) {
            when (val showInvitePlayerButton = data.showInvitePlayerButton) {
                is IPlayerInfoViewModel.ShowInvitePlayerButton.Yes -> {
                    invitePlayerButton.setVisibility(View.VISIBLE)
                    // Example: Yes with isKingdomUnion = true and isEnabled = false shows a
                    // disabled button labelled addToUnion and reveals the size limit notice.
                    invitePlayerButton.setText(if (showInvitePlayerButton.isKingdomUnion) R.string.addToUnion else R.string.add_to_kingdom)
                    invitePlayerButton.setEnabled(showInvitePlayerButton.isEnabled)

                    // The size limit notice is always the inverse of the button's enabled state.
                    kingdomSizeLimitContainer.setVisibility(if (showInvitePlayerButton.isEnabled) View.GONE else View.VISIBLE)
                }
                else -> {
                    invitePlayerButton.setVisibility(View.GONE)

                    kingdomSizeLimitContainer.setVisibility(View.GONE)
                }
            }
        } else {
            invitePlayerButton.setVisibility(View.GONE)
            kingdomSizeLimitContainer.setVisibility(View.GONE)
        }

        // The list is rebuilt on every Default state, since updateVillages clears it first.
        updateVillages(data.player.villages)

        // Only WithKingData carries kingdom stats and a governor count; any other data hides the
        // kingdom section.
        when (data) {
            is IPlayerInfoViewModel.Data.WithKingData -> {
                kingdomContainer.setVisibility(View.VISIBLE)
                updateKingdomStats(data.player, data.rankingKingdomStats, data.governorCount)
            }
            else -> {
                kingdomContainer.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Hides every content section, including the ones showDefaultState toggles from the data, so
     * only the progress bar is visible.
     */
    private fun showLoadingState() {
        loadingProgressBar.setVisibility(View.VISIBLE)
        playerDeletedText.setVisibility(View.GONE)

        heroView.setVisibility(View.GONE)
        playerInfoDescriptionContainer.setVisibility(View.GONE)
        sitterPermissionsView.setVisibility(View.GONE)
        playerInfoDetailsContainer.setVisibility(View.GONE)
        kingdomContainer.setVisibility(View.GONE)
        invitePlayerButton.setVisibility(View.GONE)
        kingdomSizeLimitContainer.setVisibility(View.GONE)
        villageListContainer.setVisibility(View.GONE)
        copyPlayerLinkButton.setVisibility(View.GONE)
    }

    /**
     * Same as the loading state, except the deleted notice takes the progress bar's place.
     */
    private fun showPlayerDeletedState() {
        loadingProgressBar.setVisibility(View.GONE)
        playerDeletedText.setVisibility(View.VISIBLE)

        heroView.setVisibility(View.GONE)
        playerInfoDescriptionContainer.setVisibility(View.GONE)
        sitterPermissionsView.setVisibility(View.GONE)
        playerInfoDetailsContainer.setVisibility(View.GONE)
        kingdomContainer.setVisibility(View.GONE)
        invitePlayerButton.setVisibility(View.GONE)
        kingdomSizeLimitContainer.setVisibility(View.GONE)
        villageListContainer.setVisibility(View.GONE)
        copyPlayerLinkButton.setVisibility(View.GONE)
    }

    /**
     * Fills the kingdom section from the ranking stats. Rank, victory points and treasures are
     * IntegerOrIntegerList values, and each shows "-" unless it holds a single integer.
     */
    private fun updateKingdomStats(player: IPlayerInfoViewModel.Player, stats: GetKingdomStatsResponse.Value, governorCount: Int) {
        kingdomContainer.header = Loca.getString(R.string.kingNickDescription, "kingName", player.name)

        // The rank is shown plus one, so a stored rank of 0 shows as 1 and 41 shows as 42.
        getBinding().playerInfoKingdomRankValue.setText(if (stats.rank.isInteger) TravianNumberFormat.Format_1.format(stats.rank.asInteger + 1) else "-")
        getBinding().playerInfoKingdomVictoryPointsValue.setText(if (stats.victoryPoints.isInteger) TravianNumberFormat.Format_1.format(stats.victoryPoints.asInteger) else "-")
        // Villages is printed with toString, without the number format used for the other values.
        getBinding().playerInfoKingdomVillageCountValue.setText(stats.villages.toString())
        getBinding().playerInfoKingdomMembersValue.setText(TravianNumberFormat.Format_1.format(stats.members))
        getBinding().playerInfoKingdomTreasuresValue.setText(if (stats.treasures.isInteger) TravianNumberFormat.Format_1.format(stats.treasures.asInteger) else "-")
        getBinding().playerInfoKingdomGovernorCountValue.setText(governorCount.toString())
    }

    /**
     * PlayerRank.None shows the localized "not available" text; a Rank shows its formatted number.
     */
    private fun updatePlayerDetails(player: IPlayerInfoViewModel.Player, rank: IPlayerInfoViewModel.PlayerRank) {
        getBinding().playerInfoDetailsRankValue.setText(when (rank) {
            is IPlayerInfoViewModel.PlayerRank.Rank -> TravianNumberFormat.Format.format(rank.rank)
            else -> getString(R.string.infoNotAvailable)
        })

        // A null or empty kingdom tag means no kingdom: the name shows plain "not available" text
        // with no click handler, and the position row is hidden.
        val kingdomTag = player.kingdomTag
        if (kingdomTag.isNullOrEmpty()) {
            kingdomNameValue.setText(R.string.infoNotAvailable)
            // Both branches set the text appearance and the click listener. The same view is
            // reused on every state update and would otherwise keep the clickable style or handler
            // from an earlier render.
            TextViewCompat.setTextAppearance(kingdomNameValue, R.style.PlayerInfoValue)
            kingdomNameValue.setOnClickListener(null)
            kingdomPositionLabel.setVisibility(View.GONE)
            kingdomPositionValue.setVisibility(View.GONE)
        } else {
            kingdomNameValue.setText(kingdomTag)
            TextViewCompat.setTextAppearance(kingdomNameValue, R.style.PlayerInfoValue_Clickable)
            // The click only notifies the view model; the kingdom card opens when it emits on
            // openKingdomEvent.
            kingdomNameValue.setOnClickListener {
                lifecycleScope.launch {
                    viewModel.onKingdomClicked()
                }
            }

            kingdomPositionLabel.setVisibility(View.VISIBLE)
            kingdomPositionValue.setVisibility(View.VISIBLE)
            kingdomPositionValue.setText(when (player.kingdomRole) {
                Kingdom.KingdomRole.NONE -> R.string.form
                Kingdom.KingdomRole.FOUNDER -> R.string.founder
                Kingdom.KingdomRole.DUKE -> R.string.duke
                Kingdom.KingdomRole.KING -> R.string.king
                Kingdom.KingdomRole.VICEKING -> R.string.viceking
                Kingdom.KingdomRole.GOVERNOR -> R.string.form
            })
        }

        getBinding().playerInfoDetailsTribeValue.setText(Loca.getTribeName(player.tribeId))
        getBinding().playerInfoDetailsPopulationValue.setText(TravianNumberFormat.Format.format(player.population))
    }

    /**
     * NotSitter hides the section. For Sitter, each of the four permissions drives both its icon
     * and its label: a granted one shows the icon at full alpha with the default text colour, a
     * denied one hides the icon and greys the label.
     */
    private fun updateSitterPermissions(sitterData: IPlayerInfoViewModel.SitterData) {
        when (sitterData) {
            IPlayerInfoViewModel.SitterData.NotSitter -> {
                sitterPermissionsView.setVisibility(View.GONE)
            }
            is IPlayerInfoViewModel.SitterData.Sitter -> {
                sitterPermissionsView.setVisibility(View.VISIBLE)
                // Alpha 0 keeps the icon's space in the layout, unlike GONE, so the labels do not
                // shift position.
                getBinding().playerInfoSitterRightsRaidIcon.setAlpha(if (sitterData.raidPlayers) 1f else 0f)
                getBinding().playerInfoSitterRightsReinforceIcon.setAlpha(if (sitterData.sendReinforcement) 1f else 0f)
                getBinding().playerInfoSitterRightsMerchantIcon.setAlpha(if (sitterData.sendMerchants) 1f else 0f)
                getBinding().playerInfoSitterRightsGoldIcon.setAlpha(if (sitterData.spendGold) 1f else 0f)

                getBinding().playerInfoSitterRightsRaidText.setTextColor(if (sitterData.raidPlayers) defaultTextColor else greyTextColor)
                getBinding().playerInfoSitterRightsReinforceText.setTextColor(if (sitterData.sendReinforcement) defaultTextColor else greyTextColor)
                getBinding().playerInfoSitterRightsMerchantText.setTextColor(if (sitterData.sendMerchants) defaultTextColor else greyTextColor)
                getBinding().playerInfoSitterRightsGoldText.setTextColor(if (sitterData.spendGold) defaultTextColor else greyTextColor)
            }
        }
    }

    /**
     * Clears and rebuilds the whole village list. Each row is inflated unattached (false) and then
     * added explicitly, and its click handlers capture that row's village.
     */
    private fun updateVillages(villages: List<IPlayerInfoViewModel.Village>) {
        villageListLayout.removeAllViews()

        for (village in villages) {
            val cell = CellVillageListItemBinding.inflate(inflater, villageListLayout, false)
            cell.villageNameText.text = village.name
            cell.villageNameText.setOnClickListener {
                lifecycleScope.launch {
                    // The view model answers a name click on villageClickedEvent, which opens the village
                    // detail card.
                    viewModel.onVillageClicked(village)
                }
            }

            cell.mainVillageImage.visibility = if (village.isMainVillage) View.VISIBLE else View.GONE

            cell.coordinatesText.setText(village.coordinates.toString())
            cell.coordinatesText.setOnClickListener {
                lifecycleScope.launch {
                    // The view model answers a coordinates click on villageInfoEvent, which moves the
                    // map.
                    viewModel.onVillageInfoClicked(village)
                }
            }

            // A null population leaves the column blank.
            cell.populationText.text = village.population?.let { TravianNumberFormat.Format.format(it) } ?: ""

            villageListLayout.addView(cell.root)
        }
    }

    /**
     * The view model is keyed by playerId, so onCreate must have run first. Every flow gets its
     * own launched coroutine, because collecting suspends and a shared coroutine would never reach
     * the later flows.
     */
    private fun initViewModel() {
        val viewModelFactory = PlayerInfoViewModelFactory(playerId!!)
        // A fragment-scoped ViewModelProvider returns the same instance while the fragment lives,
        // so the factory only takes effect the first time.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PlayerInfoViewModel::class.java)

        viewLifecycleOwner.lifecycleScope.launch {
            this@PlayerInfoContentFragment.collectWhileStarted(viewModel.state) {
                applyState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@PlayerInfoContentFragment.collectWhileStarted(viewModel.copyPlayerLinkEvent) { link ->
                copyToClipboard(link)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@PlayerInfoContentFragment.collectWhileStarted(viewModel.villageClickedEvent) { village ->
                showVillageDetailCard(village)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@PlayerInfoContentFragment.collectWhileStarted(viewModel.villageInfoEvent) { village ->
                showCoordinatesOnMap(village.coordinates)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@PlayerInfoContentFragment.collectWhileStarted(viewModel.openKingdomEvent) { kingdomId ->
                showKingdomInfoCard(kingdomId.kingdomId)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // loadKingdomEvent delivers a kingdom id, which triggers loading that kingdom's stats and
            // its cached players.
            this@PlayerInfoContentFragment.collectWhileStarted(viewModel.loadKingdomEvent) { kingdomId ->
                loadKingdomData(kingdomId.kingdomId)
            }
        }

        // The openVillageEvent collector, which passes a village id on to inviteToKingdom, is only
        // registered if the toggle is on when the view is created.
        if (TravianConstants.featureToggles?.isFealtySystemEnabled() == true) {
            viewLifecycleOwner.lifecycleScope.launch {
                this@PlayerInfoContentFragment.collectWhileStarted(viewModel.openVillageEvent) { villageId ->
                    inviteToKingdom(villageId.villageId)
                }
            }
        }
    }

    /**
     * Clicks only notify the view model. A copied link comes back on copyPlayerLinkEvent and is put
     * on the clipboard.
     */
    private fun initViews() {
        villageListLayout.removeAllViews()

        copyPlayerLinkButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onCopyPlayerLinkClicked()
            }
        }

        // The invite button gets no click handler at all while the fealty toggle is off.
        if (TravianConstants.featureToggles?.isFealtySystemEnabled() == true) {
            invitePlayerButton.setOnClickListener {
                lifecycleScope.launch {
                    viewModel.onFirstVillageClicked()
                }
            }
        }
    }

    /**
     * Starts the stats request, whose answer goes to kingdomStatsRequestListener, and restarts
     * loader 3 for the kingdom's cached players.
     */
    internal fun loadKingdomData(kingdomId: Int) {
        // Overwrites any earlier kingdomStatsRequest reference, so onStop only calls cleanup() on
        // the latest one.
        kingdomStatsRequest = TravianController.getRankingController().getKingdomStats(IntegerOrIntegerList(kingdomId)).executeAsync(kingdomStatsRequestListener)

        // initLoader reuses an existing loader with the same id, whose callbacks captured an
        // earlier kingdomId, so the old loader is destroyed first.
        lManager.destroyLoader(3)
        lManager.initLoader(3, null, object : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Player>> {
                return TravianController.getCacheController().getPlayerKingdomCollection(kingdomId)
            }

            override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
                // Null or empty results are ignored; the kingdom's players give the governor count.
                if (data.isNullOrEmpty()) return
                lifecycleScope.launch {
                    viewModel.onKingdomPlayersLoaded(data)
                }
            }
        })
    }

    /**
     * Puts the link on the primary clip under the playerLink label, then confirms with a short
     * toast shown through the application context.
     */
    internal fun copyToClipboard(link: String) {
        val clipboard = (requireContext().getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.playerLink), link)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(context?.applicationContext, R.string.urlCopiedToClipboard, Toast.LENGTH_SHORT).show()
    }

    /**
     * The host activity must be an AbstractTravianActivity, otherwise the cast throws.
     */
    internal fun showKingdomInfoCard(kingdomId: Int) {
        KingdomInfoCardType(kingdomId).show(activity as AbstractTravianActivity)
    }

    /**
     * The result is not handled here, since null is passed as the listener.
     */
    private fun inviteToKingdom(villageId: Int) {
        TravianController.getPlayerController().inviteToKingdom(villageId).executeAsync(null)
    }

    /**
     * Fails at once when the argument is missing, since getInt would otherwise quietly return 0 as
     * the player id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        if (!args.containsKey("extra_player_id")) {
            throw IllegalStateException("Player id must be passed as extra!")
        }

        playerId = args.getInt("extra_player_id")
        // Bound to this fragment, created once and reused across start and stop cycles.
        lManager = LoaderManager.getInstance(this)
    }

    /**
     * The binding must exist before initViewModel and initViews, because they reach views through
     * getBinding().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrCoPlayerInfoBinding.inflate(inflater, container, false)
        this.inflater = inflater

        initViewModel()
        initViews()

        return getBinding().root
    }


    /**
     * Unlike the other loaders, the player result is forwarded even when it is null or empty, and
     * that case is left to the view model.
     */
    private val playerLoaderCallbacks = object : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Player>> {
            return TravianController.getCacheController().getPlayer(playerId!!)
        }

        override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
            lifecycleScope.launch {
                viewModel.onPlayerLoaded(data?.firstOrNull())
            }
        }
    }

    /**
     * Null or empty profile results are dropped before they reach the view model.
     */
    private val playerProfileLoaderCallbacks = object : LoaderResetIgnoringLoaderCallbacks<List<PlayerProfile>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<PlayerProfile>> {
            return TravianController.getCacheController().getPlayerProfile(playerId!!)
        }

        override fun onLoadFinished(loader: Loader<List<PlayerProfile>>, data: List<PlayerProfile>?) {
            if (data.isNullOrEmpty()) return
            lifecycleScope.launch {
                viewModel.onPlayerProfileLoaded(data.first())
            }
        }
    }
    /**
     * Null or empty hero results are dropped, as for the profile.
     */
    private val heroLoaderCallbacks = object : LoaderResetIgnoringLoaderCallbacks<List<Hero>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Hero>> {
            return TravianController.getCacheController().getHero(playerId!!)
        }

        override fun onLoadFinished(loader: Loader<List<Hero>>, data: List<Hero>?) {
            if (data.isNullOrEmpty()) return
            lifecycleScope.launch {
                viewModel.onHeroLoaded(data.first())
            }
        }
    }
    /**
     * Null or empty hero face results are dropped, as for the profile.
     */
    private val heroFaceLoaderCallbacks = object : LoaderResetIgnoringLoaderCallbacks<List<HeroFace>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<HeroFace>> {
            return TravianController.getCacheController().getHeroFace(playerId!!)
        }

        override fun onLoadFinished(loader: Loader<List<HeroFace>>, data: List<HeroFace>?) {
            if (data.isNullOrEmpty()) return
            lifecycleScope.launch {
                viewModel.onHeroFaceLoaded(data.first())
            }
        }
    }

    /**
     * Kept so that onStop can call cleanup() on requests still pending.
     */
    private var playerRankRequest: BaseRequest<*>? = null
    private var kingdomStatsRequest: BaseRequest<*>? = null

    /**
     * Responses are moved onto lifecycleScope before they reach the view model, like the loader
     * callbacks.
     */
    private val rankRequestListener = object : SimpleRequestListener<GetPlayerRankResponse>() {
        override fun onResponse(response: GetPlayerRankResponse) {
            lifecycleScope.launch {
                viewModel.onPlayerRankLoaded(response)
            }
        }
    }

    private val kingdomStatsRequestListener = object : SimpleRequestListener<GetKingdomStatsResponse>() {
        override fun onResponse(response: GetKingdomStatsResponse) {
            lifecycleScope.launch {
                viewModel.onKingdomStatsLoaded(response)
            }
        }
    }

    /**
     * Every start runs the whole load again: the name lookup, four cache loaders, the rank request
     * and, with the fealty toggle on, the game world, kingdom and invitation models plus the
     * invitable players.
     */
    override fun onStart() {
        super.onStart()

        playerId?.let { pId ->
            loadPlayerJob = lifecycleScope.launch {
                viewModel.onPlayerNameLoaded(NameService.getPlayerName(pId))
            }

            // Each loader is destroyed before init so it is created again and queries afresh,
            // instead of reusing the instance from the previous start.
            lManager.destroyLoader(1)
            lManager.destroyLoader(2)
            lManager.destroyLoader(5)
            lManager.destroyLoader(6)
            lManager.initLoader(1, null, playerLoaderCallbacks)
            lManager.initLoader(2, null, playerProfileLoaderCallbacks)
            lManager.initLoader(5, null, heroLoaderCallbacks)
            lManager.initLoader(6, null, heroFaceLoaderCallbacks)

            playerRankRequest = TravianController.getRankingController().getPlayerRank(pId).executeAsync(rankRequestListener)

            cardHelper?.onStart()

            if (TravianConstants.featureToggles?.isFealtySystemEnabled() == true) {
                // One listener receives all three model types; dataModelListener tells them apart
                // by type.
                TravianLoaderManager.instance.loadModels(arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.GAME_WORLD, TravianLoaderManager.ModelType.KINGDOM, TravianLoaderManager.ModelType.KINGDOM_INVITATIONS), dataModelListener)

                // Runs on the IO dispatcher. Errors and global errors are only logged, so the view
                // model keeps whatever invitable players it already had.
                loadInvitablePlayersJob = lifecycleScope.launch(Dispatchers.IO) {
                    val request = TravianController.getKingdomController().getPlayersForInvitation()
                    when (val result = request.execute()) {
                        is RequestResult.Error, RequestResult.GlobalError -> {
                            TRLog.e(InvitePlayerToKingdomContentFragment::class.java, "Failed to load invitable players: $result")
                        }
                        is RequestResult.Success -> {
                            // The success payload is cast to GetPlayersForInvitationResponse; any
                            // other type throws here.
                            viewModel.onInvitablePlayersLoaded((result.response as GetPlayersForInvitationResponse).candidates)
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes onStart and also destroys loader 3 from loadKingdomData. It cancels the jobs, cleans
     * up the requests and stops the card helper.
     */
    override fun onStop() {
        super.onStop()

        lManager.destroyLoader(1)
        lManager.destroyLoader(2)
        lManager.destroyLoader(5)
        lManager.destroyLoader(6)
        lManager.destroyLoader(3)

        loadPlayerJob?.cancel()
        playerRankRequest?.cleanup()
        kingdomStatsRequest?.cleanup()
        cardHelper?.onStop()

        // Clearing the job reference lets the next onStart begin a fresh fetch.
        if (TravianConstants.featureToggles?.isFealtySystemEnabled() == true) {
            TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
            loadInvitablePlayersJob?.cancel()
            loadInvitablePlayersJob = null
        }
    }

    /**
     * From here on getBinding() throws, so views may only be updated while the view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Acts by model type. Invitations are passed on even when empty, while the game world and the
     * kingdom need at least one element, and only the first is passed on.
     */
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(type: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (type == TravianLoaderManager.ModelType.KINGDOM_INVITATIONS) {
                data?.let {
                    // Casts the raw list's elements to GroupInvitation before handing them on.
                    val invitations = TravianLoaderManager.filterModels(data, GroupInvitation::class.java)
                    lifecycleScope.launch {
                        viewModel.onInvitationsLoaded(invitations)
                    }
                }
            } else if (type == TravianLoaderManager.ModelType.GAME_WORLD) {
                if (data.isNullOrEmpty()) return
                val gameWorld = data.first() as Gameworld
                lifecycleScope.launch {
                    viewModel.onGameworldLoaded(gameWorld)
                }
            } else if (type == TravianLoaderManager.ModelType.KINGDOM) {
                if (data.isNullOrEmpty()) return
                val kingdom = data.first() as Kingdom
                lifecycleScope.launch {
                    viewModel.onKingdomLoaded(kingdom)
                }
            }
        }
    }

    /**
     * Each accessor goes through getBinding() on every read instead of caching the view, so it
     * always refers to the current view tree and throws once that tree is gone.
     */
    private val kingdomPositionLabel get() = getBinding().playerInfoDetailsKingdomPositionLabel
    private val kingdomPositionValue get() = getBinding().playerInfoDetailsKingdomPositionValue
    private val kingdomSizeLimitContainer get() = getBinding().kingdomSizeLimitReachedContainer
    private val loadingProgressBar get() = getBinding().loadingProgressBar
    private val playerDeletedText get() = getBinding().playerDeletedText
    private val sitterPermissionsView get() = getBinding().playerInfoSitterPermissions

    private val copyPlayerLinkButton get() = getBinding().copyPlayerLinkButton
    private val invitePlayerButton get() = getBinding().invitePlayerToKingdomButton
    private val kingdomContainer get() = getBinding().playerInfoKingdomContainer
    private val kingdomNameValue get() = getBinding().playerInfoDetailsKingdomNameValue
    private val playerInfoDescriptionContainer get() = getBinding().playerInfoDescriptionContainer
    private val playerInfoDescriptionText get() = getBinding().playerInfoDescription
    private val playerInfoDetailsContainer get() = getBinding().playerInfoDetailsContainer
    private val heroView get() = getBinding().heroView
}
