/*
 * Shows the current player's kingdom role (coronation period, duke, governor, king, vice king or
 * no kingdom) and the action button that goes with it. Loader callbacks registered in onStart pass
 * player, game world, hero item, invitation, village and kingdom models to the view model. The
 * view model sends back a state flow, which updateForViewState draws, and event flows that start
 * name loads or server requests. Clicks and popup callbacks only call view-model methods; popups
 * appear or close only when the next state arrives. Every view getter dereferences binding with
 * !!, so drawing is only valid between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.databinding.FrCoEmbassyKingdomBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.popup.AbdicatePopup
import com.telvinex.traviankingdoms.ui.custom.popup.FoundKingdomPopup
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.EmbassyKingdomViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.EmbassyKingdomViewModelFactory
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.getKingTitleRes
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.getViceKingTitleRes
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.kingButtonText
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.viceKingButtonText
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel.PlayerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This is a content-fragment showing the player's role in a kingdom.
 */
class EmbassyKingdomContentFragment : BaseContentFragment() {

    /**
     * Lateinit and assigned only in the PLAYER branch of dataModelListener; the countdown listener
     * reads it, so reading it before the first player load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var player: Player
    /**
     * Assigned in initViewModel during onCreateView; onStart runs after that in the fragment
     * lifecycle, so the loader callbacks and click handlers find it set.
     */
    internal lateinit var viewModel : IEmbassyKingdomViewModel

    /**
     * Holds only the most recently started server request; onStop calls cleanup on whatever is
     * stored here.
     */
    private var request: BaseRequest<*>? = null
    /**
     * Kept so that later states can dismiss the popup that is showing; it stays referenced after
     * dismissal and is replaced when shown again.
     */
    private var abdicatePopup: AbdicatePopup? = null
    /**
     * Also dismissed in onDestroyView, because the popup is anchored to the fragment's view.
     */
    private var foundKingdomPopup: FoundKingdomPopup? = null
    /**
     * Makes sure the kingdom models are only requested once while the fragment is started.
     */
    private var kingdomLoadStarted = false

    /**
     * Null before onCreateView and after onDestroyView; every getter below uses !!, so touching a
     * view outside that window throws.
     */
    private var binding : FrCoEmbassyKingdomBinding? = null
    /**
     * Shortcuts into the included layouts; each read goes through binding again rather than
     * caching the view.
     */
    private val cellDescription:TextView get() = binding!!.description.description
    private val kingdomInfoContainer:View get() = binding!!.errorInfo.container
    private val kingdomInfo:TextView get() = binding!!.errorInfo.additionalInfo
    private val governerTipContainer:View get() = binding!!.governorTip.container
    private val governerTipText:TextView get() = binding!!.governorTip.governorTip

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FrCoEmbassyKingdomBinding.inflate(inflater,container,false)
        // initViews runs before the collectors start, so the optional sections stay hidden and the
        // button stays disabled until a Loaded state arrives.
        initViews()
        initViewModel()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; any later access through the getters
        // throws.
        binding = null
        foundKingdomPopup?.dismissAnimated(true)
        abdicatePopup?.dismissAnimated(true)
    }

    private fun initViews(){
        additionalInfoContainer.visibility = View.GONE
        governerTipContainer.visibility = View.GONE
        kingdomInfoContainer.visibility = View.GONE
        binding!!.embassyCommunitiesButton.isEnabled = false
    }

    private fun initViewModel(){

        // The factory takes the village that is current when the view is created, but
        // ViewModelProvider returns the existing instance for this fragment if one exists, so the
        // argument only counts on first creation.
        val viewModelFactory = EmbassyKingdomViewModelFactory(VillageModelHelper.getCurrentVillageId())
        val viewModel = ViewModelProvider(this, viewModelFactory).get(EmbassyKingdomViewModel::class.java)

        this.viewModel = viewModel
        // Each flow is collected in its own lifecycleScope coroutine, so a slow handler for one
        // flow does not hold up the others; the scope follows the view, not the fragment.
        viewLifecycleOwner.lifecycleScope.launch{
            collectWhileStarted(viewModel.state) { updateForViewState(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.kingPlayerIds) { loadKingName(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.groupIds) { loadDukeCandidate(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch{
            // Each found-kingdom event is destructured into the village id and the kingdom tag for
            // the server call.
            collectWhileStarted(viewModel.foundKingdomRequests) { (villageId, kingdomTag) ->
                startCoronationCeremony(villageId, kingdomTag)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.abdicateRequests) { cancelKingdomRole(it) }
        }
    }

    /**
     * Runs the view-model load on Dispatchers.IO and returns nothing; any result reaches the
     * screen only through what the view model emits.
     */
    private fun loadDukeCandidate(kingdomId: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            loadDukeCandidate(kingdomId, this@EmbassyKingdomContentFragment)
        }
    }

    private fun loadKingName(playerId: Int){
        lifecycleScope.launch(Dispatchers.IO) {
            loadKingName(playerId, this@EmbassyKingdomContentFragment)
        }
    }

    /**
     * Loading shows only the spinner and Loaded shows the content and the button; any other state
     * hides all three.
     */
    private fun updateForViewState(state: IEmbassyKingdomViewModel.State){
        binding!!.loadingProgressBar.visibility = if (state is IEmbassyKingdomViewModel.State.Loading) View.VISIBLE else View.GONE
        binding!!.contentScrollView.visibility = if (state is IEmbassyKingdomViewModel.State.Loaded) View.VISIBLE else View.GONE
        binding!!.embassyCommunitiesButton.visibility = if (state is IEmbassyKingdomViewModel.State.Loaded) View.VISIBLE else View.GONE
        if (state is IEmbassyKingdomViewModel.State.Loaded) {
            updateForPlayerState(state.playerState)
            // Each popup branch closes the other popup with animation and the current one without
            // it, then builds a fresh one. Re-emitting the same state replaces the popup instead
            // of stacking a second one.
            when (state) {
                is IEmbassyKingdomViewModel.State.Loaded.Default -> {
                    foundKingdomPopup?.dismissAnimated(true)
                    abdicatePopup?.dismissAnimated(true)
                }
                is IEmbassyKingdomViewModel.State.Loaded.ShowingAbdicatePopup -> {
                    foundKingdomPopup?.dismissAnimated(true)
                    abdicatePopup?.dismissAnimated(false)
                    // The cast relies on the view model pairing ShowingAbdicatePopup only with an
                    // InKingdom player state; any other pairing throws ClassCastException.
                    showAbdicatePopup(state.playerState as PlayerState.InKingdom)
                }
                is IEmbassyKingdomViewModel.State.Loaded.ShowingFoundKingdomPopup -> {
                    abdicatePopup?.dismissAnimated(true)
                    foundKingdomPopup?.dismissAnimated(false)
                    showFoundKingdomPopup(state.playerState as PlayerState.NoKingdom)
                }
            }
        }
    }

    /**
     * Resets the widgets that all roles share, then hands off to the method for one role, which
     * sets the header, the texts, the sections and the button listener.
     */
    private fun updateForPlayerState(playerState: PlayerState){
        // Stops any running countdown first so that a state leaving the coronation period does not
        // keep rewriting the info text.
        this.additionalInfo.stopCountdown()
        val isCoronationPeriod = playerState is PlayerState.InCoronationPeriod
        if (isCoronationPeriod) {
            actionButton.setBackgroundResource(R.drawable.sel_btn_cancel)
        } else {
            actionButton.setBackgroundResource(R.drawable.sel_btn_default)
        }
        // Overrides the visibility set in updateForViewState: the button shows only if the fealty
        // toggle is on or the player has no kingdom. A null featureToggles counts as off, so a
        // King with no toggles gets a hidden button.
        binding!!.embassyCommunitiesButton.visibility = if (TravianConstants.featureToggles?.isFealtySystemEnabled == true || playerState is PlayerState.NoKingdom) View.VISIBLE else View.GONE
        // Enabled here first; the NoKingdom branch below may disable it again, so this has to come
        // before the role dispatch.
        binding!!.embassyCommunitiesButton.isEnabled = true

        when (playerState) {
            is PlayerState.InCoronationPeriod -> updateForPlayerStateInCoronationPeriod(playerState.kingStatus)
            is PlayerState.InKingdom.Duke -> updateForPlayerStateDuke(playerState)
            is PlayerState.InKingdom.King -> updateForPlayerStateKing(playerState)
            is PlayerState.InKingdom.ViceKing -> updateForPlayerStateViceKing(playerState)
            is PlayerState.InKingdom.Governor -> updateForPlayerStateGovernor(playerState)
            is PlayerState.NoKingdom -> updateForPlayerStateNoKingdom(playerState)
        }

    }

    private fun updateForPlayerStateDuke(playerState: PlayerState.InKingdom.Duke) {
        contentBox.setHeader(Loca.getString(playerState.title))
        // isInKingdomUnion chooses between two texts, and both fill the "name" placeholder with the
        // king's name.
        cellDescription.text =
            if (playerState.isInKingdomUnion) Loca.getString(R.string.str_duke_run_for_king_info, "name", playerState.kingName)
            else Loca.getString(R.string.str_duke_no_run_for_king_info, "name", playerState.kingName)
        showGovernorTip(R.string.str_governor_of)
        hideKingdomInfo()
        hideAdditionalInfo()
        actionButton.setText(R.string.str_relinquish_title)
        actionButton.setOnClickListener { onDukeButtonClick() }
    }

    private fun updateForPlayerStateGovernor(playerState: PlayerState.InKingdom.Governor) {
        contentBox.setHeader(playerState.title)
        // The same isInKingdomUnion choice as for the duke, using the governor texts.
        cellDescription.text =
            if (playerState.isInKingdomUnion) Loca.getString(R.string.str_governor_run_for_king_info, "name", playerState.kingName)
            else Loca.getString(R.string.str_governor_no_run_for_king_info, "name", playerState.kingName)
        hideGovernorTip()
        hideKingdomInfo()
        hideAdditionalInfo()
        actionButton.setText(R.string.str_relinquish_low_case)
        actionButton.setOnClickListener { onGovernorButtonClick() }
    }

    private fun updateForPlayerStateInCoronationPeriod(begin: TravianDate){
        contentBox.setHeader(R.string.str_corronation_period)
        cellDescription.setText(R.string.str_corronation_info)
        hideGovernorTip()
        // The "time" placeholder receives the begin date; the countdown listener overwrites this
        // text on each tick.
        showInfoText(Loca.getString(R.string.str_starts, "time", begin))
        // The listener is registered before the countdown starts so that the first tick reaches
        // it.
        additionalInfo.setCountdownListenerAndSuppression(countdownListener, true)
        // Counts down to begin.serverTimeUTC against the server clock of the host activity. The
        // cast requires an attached AbstractTravianActivity and throws otherwise.
        additionalInfo.startCountdownWithOptionalIcon(begin.serverTimeUTC, (activity as AbstractTravianActivity).globalTick, false)
        // Re-enabled explicitly because an earlier NoKingdom state that was collecting data may
        // have left the button disabled.
        actionButton.isEnabled = true
        actionButton.setText(R.string.str_cancel)
        actionButton.setOnClickListener { onCoronationButtonClick() }
    }

    private fun updateForPlayerStateKing(playerState: PlayerState.InKingdom.King){
        contentBox.setHeader(playerState.getKingTitleRes())

        // The King subtype picks the description: Default and Union each have their own text.
        cellDescription.text = Loca.getSpannableString(
            when (playerState) {
                is PlayerState.InKingdom.King.Default -> R.string.str_overview_king_defload_info
                is PlayerState.InKingdom.King.Union -> R.string.str_overview_king_starting_vice_kings_info
            }
        )

        hideGovernorTip()
        hideKingdomInfo()
        hideAdditionalInfo()
        // The button label comes from the kingButtonText extension on the king state.
        actionButton.setText(playerState.kingButtonText())
        actionButton.setOnClickListener { onKingButtonClick() }
    }

    private fun updateForPlayerStateViceKing(playerState: PlayerState.InKingdom.ViceKing){
        contentBox.setHeader(playerState.getViceKingTitleRes())
        cellDescription.text = Loca.getSpannableString(R.string.str_vote_our_king_info)
        hideKingdomInfo()
        hideAdditionalInfo()
        hideGovernorTip()
        actionButton.setText(playerState.viceKingButtonText())
        actionButton.setOnClickListener { onViceKingButtonClick() }
    }

    private fun updateForPlayerStateNoKingdom(playerState: PlayerState.NoKingdom){
        contentBox.setHeader(R.string.str_corronation_period)
        cellDescription.setText(R.string.str_corronation_info)
        // While the player is in beginner protection, the button stays visible but disabled and has no
        // listener.
        if (playerState.isInNoobProtection) {
            showInfoRes(R.string.str_collecting_data)
            actionButton.setText(R.string.str_start_coronation_period_title)
            actionButton.isEnabled = false
            actionButton.setOnClickListener(null)
            hideGovernorTip()
        }else {
            showInfoRes(R.string.str_foundkingdom_weekend_info)
            showGovernorTip(R.string.str_governer_statleft)
            // canFoundKingdom decides both whether the button is enabled and whether it gets the
            // click listener. When it is false, a stay-left message is shown in the kingdom-info
            // section instead.
            actionButton.isEnabled = playerState.canFoundKingdom
            actionButton.setText(R.string.str_start_coronation_period_title)

            if (playerState.canFoundKingdom) {
                actionButton.setOnClickListener { onNoKingdomButtonClick() }
            } else {
                showAdditionalInfo(Loca.getString(R.string.str_governer_stayleft))
            }
        }
    }

    /**
     * This container holds the CountdownTextView that shows both timers and plain info messages.
     */
    private val additionalInfoContainer: View
        get() = binding!!.additionalInfo.container

    private val additionalInfo: CountdownTextView
        get() = binding!!.additionalInfo.additionalInfo

    private val actionButton: Button
        get() = binding!!.embassyCommunitiesButton

    private val contentBox: ContentBoxView
        get() = binding!!.description.box

    private fun hideAdditionalInfo(){
        additionalInfoContainer.visibility = View.GONE
        additionalInfo.text = ""
    }

    /**
     * Makes the kingdom-info section visible and fills it with Loca.getString applied to the given
     * text.
     */
    private fun showAdditionalInfo(info: String){
        kingdomInfoContainer.visibility = View.VISIBLE
        kingdomInfo.text = Loca.getString(info)
    }
    /**
     * Hides the kingdom-info section and clears the text of the countdown view.
     */
    private fun hideKingdomInfo(){
        kingdomInfoContainer.visibility = View.GONE
        additionalInfo.text = ""
    }

    private fun startCoronationCeremony(villageId: Int, kingdomTag: String) {
        // The returned request is stored so that onStop can call cleanup on it.
        request = TravianController.getKingdomController().startCoronationCeremony(villageId, kingdomTag).executeAsync(null)
    }

    private fun cancelKingdomRole(player: PlayerState.InKingdom) {
        // Maps each InKingdom subtype to its own cancel call on the kingdom controller; the
        // request is stored like the coronation one.
        request = when(player){
            is PlayerState.InKingdom.Duke -> TravianController.getKingdomController().cancelDuke(-1).executeAsync(null)
            is PlayerState.InKingdom.Governor -> TravianController.getKingdomController().cancelGovernor(-1).executeAsync(null)
            is PlayerState.InKingdom.King -> TravianController.getKingdomController().cancelKingdom().executeAsync(null)
            is PlayerState.InKingdom.ViceKing -> TravianController.getKingdomController().cancelViceKing().executeAsync(null)
        }

    }

    private fun showFoundKingdomPopup(playerState: PlayerState.NoKingdom){
        // requireView() throws if the view is gone. Confirming passes the tag on, and dismissing
        // is reported to the view model so the state can return to Default.
        foundKingdomPopup = FoundKingdomPopup(
            playerState.stolenGoodsAmount,
            playerState.isKingdomChangeDenied,
            requireView()
        ) { kingdomTag -> onFoundKingdomConfirmed(kingdomTag) }.apply {
            setOnDismissedListener { onFoundKingdomDismissed() }
            showWithAnimation()
        }
    }

    private fun onFoundKingdomConfirmed(kingdomTag: String) {
        lifecycleScope.launch {
            // Only the tag is passed; the view model supplies the village for the request.
            viewModel.onFoundKingdomPopupButtonClicked(kingdomTag)
        }
    }

    private fun onFoundKingdomDismissed() {
        // Tells the view model the popup closed so it stops emitting ShowingFoundKingdomPopup.
        lifecycleScope.launch {
            viewModel.onPopupDismissed()
        }
    }

    private fun onDukeButtonClick() {
        lifecycleScope.launch {
            // Duke and governor buttons send the same request; the view model decides what
            // follows, such as the abdicate popup.
            viewModel.onAbdicateButtonClicked()
        }
    }

    private fun onGovernorButtonClick() {
        lifecycleScope.launch {
            viewModel.onAbdicateButtonClicked()
        }
    }

    private fun onCoronationButtonClick() {
        // Stops the countdown right away on click, before the view model responds.
        additionalInfo.stopCountdown()
        lifecycleScope.launch {
            viewModel.showCoronationPeriod()
        }
    }

    private fun onKingButtonClick() {
        lifecycleScope.launch {
            viewModel.onAbdicateButtonClicked()
        }
    }

    private fun onNoKingdomButtonClick() {
        lifecycleScope.launch {
            viewModel.onFoundKingdomButtonClicked()
        }
    }

    private fun onViceKingButtonClick() {
        lifecycleScope.launch {
            viewModel.onAbdicateButtonClicked()
        }
    }

    private fun showAbdicatePopup(state: PlayerState.InKingdom) {
        // The popup is built from the InKingdom state through toPopupPlayerState and anchored
        // to the current view.
        abdicatePopup = AbdicatePopup(
            state.toPopupPlayerState(),
            view
        ) { onAbdicateConfirmed() }.apply {
            setOnDismissedListener { onAbdicatePopupDismissed() }
            showWithAnimation()
        }
    }

    private fun onAbdicateConfirmed() {
        lifecycleScope.launch {
            // Confirming hands the abdication to the view model, which sends it back through the
            // abdicateRequests flow to cancelKingdomRole.
            viewModel.onAbdicatePopupButtonClicked()
        }
    }

    private fun onAbdicatePopupDismissed() {
        lifecycleScope.launch {
            // Reports the dismissal so the view model can leave the ShowingAbdicatePopup state.
            viewModel.onPopupDismissed()
        }
    }

    /**
     * Uses the same container and countdown view as showInfoText, so the two overwrite each other.
     */
    private fun showInfoRes(messageRes: Int){
        additionalInfoContainer.visibility = View.VISIBLE
        additionalInfo.setText(messageRes)
    }

    private fun showInfoText(message: String){
        additionalInfoContainer.visibility = View.VISIBLE
        additionalInfo.text = message
    }

    private fun showGovernorTip(gov: Int){
        governerTipContainer.visibility = View.VISIBLE
        governerTipText.setText(gov)
    }

    private fun hideGovernorTip(){
        governerTipContainer.visibility = View.GONE
    }

    /**
     * Requests four models at once; KINGDOM is requested later and only when the loaded player has
     * a kingdom id above zero.
     */
    override fun onStart() {
        super.onStart()
        TravianLoaderManager.instance.loadModels(
            arrayOf(
                TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.GAME_WORLD,
                TravianLoaderManager.ModelType.HERO_ITEMS,
                TravianLoaderManager.ModelType.KINGDOM_INVITATIONS
            ), dataModelListener
        )
        TravianLoaderManager.instance.registerVillageCollectionListener(villageModelListener)
    }

    override fun onStop() {
        super.onStop()
        // Both listeners are unregistered and the flag is reset, so the next onStart requests the
        // kingdom again.
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
        TravianLoaderManager.instance.unregisterAllModels(villageModelListener)
        kingdomLoadStarted = false
        request?.cleanup()
    }

    /**
     * Ensures only one KINGDOM load per started period: if the player model arrives twice with
     * kingdom id 5, only the first arrival starts a load.
     */
    private fun requestKingdomLoad() {
        if (!kingdomLoadStarted) {
            kingdomLoadStarted = true
            TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.KINGDOM), dataModelListener)
        }
    }

    private val dataModelListener: TravianLoaderManager.TravianLoaderListener =
        object : TravianLoaderManager.SimpleTravianLoaderListener() {
            // Every branch forwards its data through lifecycleScope.launch, which runs on the main
            // dispatcher.
            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                    // The checks make sure a non-null first element exists; the cast throws if
                    // that element is not a Player.
                    if (!data.isNullOrEmpty() && data.firstOrNull() != null) {
                        val player = data.first() as Player
                        this@EmbassyKingdomContentFragment.player = player
                        lifecycleScope.launch {
                            viewModel.updatePlayer(player)
                        }
                        // Any kingdom id of zero or below takes the no-kingdom path instead of
                        // loading the kingdom.
                        if (player.kingdomId > 0) {
                            requestKingdomLoad()
                        }else {
                            lifecycleScope.launch {
                                viewModel.onLoadedKingdom(null)
                            }
                        }
                    }
                } else if (modelType == TravianLoaderManager.ModelType.KINGDOM) {

                    // The first kingdom is forwarded; an empty list is forwarded as null.
                    lifecycleScope.launch {
                        viewModel.onLoadedKingdom(data.firstOrNull() as Kingdom?)
                    }


                } else if (modelType == TravianLoaderManager.ModelType.GAME_WORLD) {
                    if (!data.isNullOrEmpty() && data.firstOrNull() != null) {
                        val gameworld = data.first() as Gameworld

                        lifecycleScope.launch {
                            viewModel.updateGameworld(gameworld)
                        }

                    }
                } else if (modelType == TravianLoaderManager.ModelType.HERO_ITEMS) {
                    if (data != null) {
                        // filterModels keeps only HeroItem instances from the list; null data is
                        // skipped entirely.
                        val heroItems: List<HeroItem> = TravianLoaderManager.filterModels(data, HeroItem::class.java)
                        lifecycleScope.launch {
                            viewModel.updateHeroItems(heroItems)
                        }
                    }
                } else if (modelType == TravianLoaderManager.ModelType.KINGDOM_INVITATIONS && data != null) {
                    // Only the GroupInvitation instances are passed on.
                    val invites: List<GroupInvitation> = TravianLoaderManager.filterModels(data, GroupInvitation::class.java)
                    lifecycleScope.launch {
                        viewModel.updateInvitations(invites)
                    }
                }
            }
        }
    /**
     * Does not check modelType; every non-null callback is filtered for Village instances and
     * forwarded.
     */
    private val villageModelListener: TravianLoaderManager.TravianLoaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (data != null) {
                val villages  = TravianLoaderManager.filterModels(data, Village::class.java)
                lifecycleScope.launch {
                    viewModel.updateVillages(villages)
                }
            }
        }
    }

    private val countdownListener: CountdownTextView.OnCountdownListener = object : CountdownTextView.OnCountdownListener {
        override fun onCountdownTick(timeLeft: Long) {
            // Each tick rewrites the info text, filling the "time" placeholder with
            // player.getKingstatus().
            additionalInfo.text = Loca.getString(R.string.str_starts, "time", player.kingstatus)
        }

        // Does nothing when the countdown finishes, so the text from the last tick stays on
        // screen.
        override fun onCountdownFinished() {}
    }
}
