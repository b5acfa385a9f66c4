/*
 * Runs the lobby's main screen, which lists the player's own, sat and dual game worlds and routes
 * taps to login, overview, settings and info screens. Each start and resume reloads the world list
 * on an IO coroutine and compares it by instance id with the stored list. Only when the list has
 * changed is it pushed to the activity and the list view, after which any push-notification launch
 * arguments are handled. Once the lobby player is known, a second request fills gameWorldData, and
 * loaders 0 and 1 merge sitter and dual entries into it before the sitter lists are shown. The
 * gameworldsEnabled flag, set through setLoadingState, gates every navigation button so that one
 * tap leaves the screen only once. All view access goes through the binding, which exists only
 * between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getDualsSittingCollection
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getGameWorld
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getSitterCollection
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.FrMellonMainBinding
import com.telvinex.traviankingdoms.fcm.TravianFCMService
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.base.UniversalGameWorld
import com.telvinex.traviankingdoms.model.lobby.enums.SitterType
import com.telvinex.traviankingdoms.model.lobby.extensions.isInstantAccount
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.model.lobby.gen.Sitter
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetRecommendedWorldResponse
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog
import com.telvinex.traviankingdoms.ui.custom.widget.MellonGameworldsListView
import com.telvinex.traviankingdoms.ui.custom.widget.MellonSitterGameworldsListView
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.AccountDetailsFragment
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment
import com.telvinex.traviankingdoms.util.DeviceUtil
import com.telvinex.traviankingdoms.util.PermissionHandler
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.delayUntil
import com.telvinex.traviankingdoms.util.getPermissionDenialState
import com.telvinex.traviankingdoms.util.isPermissionGranted
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.requestPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * MainFragment class
 */
class MellonMainFragment : BaseMellonFragment(),
    MellonGameworldsListView.PlayNowCallback {
    /**
     * Set in onCreateView and cleared in onDestroyView; every view accessor below reads it through
     * requireBinding, so they may only be used while the view exists.
     */
    private var binding: FrMellonMainBinding? = null

    // Mellon GameWorlds
    /**
     * The Mellon game worlds.
     */
    private var gameWorlds: List<MellonController.IGameWorld>? = null
    /**
     * The game worlds job.
     */
    private var gameWorldsJob: Job? = null

    /**
     * The Mellon game world data.
     */
    private var gameWorldData: MutableList<MellonController.V12.GameWorldData>? = null
    /**
     * The game world data job.
     */
    private var gameWorldDataJob: Job? = null

    /**
     * The flag to prevent multiple Start Game clicked.
     */
    private var gameworldsEnabled = false

    /**
     * Lobby player
     */
    private var lobbyPlayer: Player? = null

    /**
     * Flag to ensure the permission dialog is only shown once
     */
    private var permissionDialogShown = false

    /*
     * Send game worlds request
     */
    private fun getGameWorlds(mellonSessionId: String): Job {
        // Runs the lobby request off the main thread and switches back to Dispatchers.Main only
        // for the UI updates. Error results are logged and close the task, and the previously
        // stored list stays in place.
        return lifecycleScope.launch(Dispatchers.IO) {
            val controller = MellonController.getInstance()
            val result = controller.getAvailableGameWorlds(mellonSessionId)
            when (result) {
                is MellonController.MellonResult.ErrorWithCode -> {
                    TRLog.e(MellonMainFragment::class.java, "Failed to get available game world. Error code: " + result.errorCode)
                    withContext(Dispatchers.Main) { loginActivity?.removeProcessId("MellonMainFragment_GetGameWorldsTask") }
                }
                MellonController.MellonResult.ErrorWithoutCode -> {
                    TRLog.e(MellonMainFragment::class.java, "Failed to get available game world.")
                    withContext(Dispatchers.Main) { loginActivity?.removeProcessId("MellonMainFragment_GetGameWorldsTask") }
                }
                is MellonController.MellonResult.Success -> {
                    val gameWorlds = result.result
                    // Computed here, before switching threads, against the list stored by the
                    // previous successful call; a first or empty response always counts as
                    // changed.
                    val uiUpdateNotRequired = !hasGameWorldsChanged(gameWorlds)
                    withContext(Dispatchers.Main) {
                        // When nothing changed, only the task registered by reloadGameWorlds is
                        // closed, and the task name must match that one exactly. With no activity
                        // or no view there is nothing to update.
                        if (uiUpdateNotRequired || loginActivity == null || binding == null) {
                            if (loginActivity != null) {
                                loginActivity.removeProcessId("MellonMainFragment_GetGameWorldsTask")
                            }
                        } else {
                            // The new list is stored before handleLaunchArguments runs, because
                            // that method looks up the launch world id in this field.
                            this@MellonMainFragment.gameWorlds = gameWorlds
                            loginActivity.setGameWorlds(this@MellonMainFragment.gameWorlds)
                            loginActivity.removeProcessId("MellonMainFragment_GetGameWorldsTask")
                            // Called before handleLaunchArguments, which may immediately start a
                            // login for a world named in the launch arguments.
                            loginActivity.dismissAlertIf(false)
                            if (lobbyPlayer != null) handleLaunchArguments()
                            gameworldsListView.setGameworlds(gameWorlds)
                        }
                    }
                }
            }
        }
    }

    /*
     * Reload gameworlds
     */
    private fun reloadGameWorlds() {
        // Any request still running is cancelled and its task closed first, so only one game
        // worlds request is pending at a time; onStart and onResume both call this, and the later
        // call replaces the earlier one.
        if (gameWorldsJob != null) {
            loginActivity.removeProcessId("MellonMainFragment_GetGameWorldsTask")
            gameWorldsJob!!.cancel()
        }
        // The task is registered right after launching; the coroutine unregisters it under the
        // same name when the request completes.
        gameWorldsJob = getGameWorlds(loginActivity.sessionId)
        loginActivity.addProcessId("MellonMainFragment_GetGameWorldsTask")
    }


    /*
     * Compare new gameworlds with existing ones
     */
    private fun hasGameWorldsChanged(newGameWorlds: List<MellonController.IGameWorld>?): Boolean {
        // Returns true when either list is missing, when the sizes differ or when the new list is
        // empty, so the first load and any empty response always refresh the UI.
        if (newGameWorlds == null || gameWorlds == null) {
            return true
        }

        if (newGameWorlds.size != gameWorlds!!.size) {
            return true
        }
        if (newGameWorlds.isEmpty()) {
            return true
        }
        // The stored list is copied so that matched entries can be removed without touching the
        // field itself.
        val newIterator = newGameWorlds.iterator()
        val existingIterator = ArrayList<MellonController.IGameWorld>(gameWorlds!!).iterator()
        outer@ while (newIterator.hasNext()) {
            while (existingIterator.hasNext()) {
                // Both iterators advance on every comparison, so entries are compared position by
                // position. New ids [1,2] against stored [1,2] match pairwise and return false.
                // New ids [2,1] against [1,2] fail on the first pair and return true.
                if (newIterator.next().gameWorldInstanceId == existingIterator.next().gameWorldInstanceId) {
                    existingIterator.remove()
                    continue@outer
                }
                return true
            }
            return true
        }
        return false
    }

    /**
     * Fetches and updates new gameworld data from the lobby.
     *
     * @param gameWorldId the gameworld Id to be fetched.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchNewGameWorlds(gameWorldId: String) {
        // The device locale string, for example en_US, is sent with the recommended-world request,
        // and a connecting dialog covers the screen while the request runs.
        val locale = Locale.getDefault().toString()
        loginActivity.showConnectingDialog()
        lifecycleScope.launch {
            // Runs on the lifecycle scope's main dispatcher, and the type of the result picks the
            // branch.
            when (val result = LobbyController.mobileController().getRecommendedWorld(locale, null).execute()) {
                is RequestResult.Success<*> -> {
                    // The fragment may have lost its activity while the request ran; in that case
                    // the result is dropped.
                    if (loginActivity == null) {
                        return@launch
                    }
                    loginActivity.updateLoadingState()

                    // Parse the response
                    val others = (result.response as GetRecommendedWorldResponse).others

                    // The response is empty so do nothing else
                    if (others.isNotEmpty()) {
                        // Go through each entry in other worlds
                        val sortedGameWorlds = others.keys.sorted()
                        // The others map is scanned in sorted key order. A world whose
                        // applicationInstanceId equals the launch id is wrapped in
                        // UniversalGameWorld and logged into.
                        for (sortedGameWorld in sortedGameWorlds) {
                            val otherGameWorlds = others[sortedGameWorld]
                            if (otherGameWorlds != null) {
                                for (otherGameWorld in otherGameWorlds) {
                                    if (otherGameWorld.applicationInstanceId == gameWorldId) {
                                        // Found the same gameworld we launched
                                        loginActivity.loginToGameWorld(UniversalGameWorld(otherGameWorld))
                                        // The break ends the scan of the current key's list only;
                                        // the outer loop goes on with the remaining keys.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                // A GlobalError result takes no action here.
                RequestResult.GlobalError -> {
                }
                is RequestResult.Error -> {
                    // Other errors only update the activity's loading state, so no login is
                    // attempted for the requested world.
                    loginActivity.updateLoadingState()
                }
            }
        }
    }

    /**
     * The Gameworlds ListView.
     */
    private val gameworldsListView: MellonGameworldsListView
        get() = requireBinding().gameworldsListView

    /**
     * The sitter gameworlds group.
     */
    private val sitterGameworldsGroup: Group
        get() = requireBinding().sitterGameworldsGroup

    /**
     * The sitter gameworlds ListView.
     */
    private val sitterGameworldsListView: MellonSitterGameworldsListView
        get() = requireBinding().sitterGameworldsListView

    /**
     * The dual gameworlds group.
     */
    private val dualGameworldsGroup: Group
        get() = requireBinding().accountDualGameworldsGroup

    /**
     * The dual gameworlds ListView.
     */
    private val dualsGameworldsListView: MellonSitterGameworldsListView
        get() = requireBinding().dualsGameworldsListView

    /**
     * The setting group.
     */
    private val settingGroup: Group
        get() = requireBinding().settingGroup

    /**
     * The Button in AccountDetails.
     */
    private val accountDetailsButton: Button
        get() = requireBinding().accountDetailsButton

    /**
     * The TextView in AccountDetails.
     */
    private val accountDetailsText: TextView
        get() = requireBinding().accountDetailsLabel

    /**
     * The Notification Settings button.
     */
    private val notificationSettingsButton: Button
        get() = requireBinding().notificationSettingsButton

    /**
     * Convenience accessor that returns the non-null binding or throws if the fragment view
     * is already destroyed.
     */
    private fun requireBinding(): FrMellonMainBinding {
        // Throws a NullPointerException when called after onDestroyView and before the next
        // onCreateView.
        return binding!!
    }

    /**
     * Hide all groups.
     */
    private fun hideGroups() {
        // Groups related to avatar
        settingGroup.visibility = View.GONE
        // Instant accounts get no settings, sitter or dual sections.
        sitterGameworldsGroup.visibility = View.GONE
        dualGameworldsGroup.visibility = View.GONE
    }

    /**
     * Show AccountDetails.
     */
    private fun showLobbyPlayer(lobbyPlayer: Player) {
        // Falls back to the localized account label when the player has no avatar name;
        // TextUtils.isEmpty treats null and empty names alike.
        if (TextUtils.isEmpty(lobbyPlayer.avatarName)) {
            accountDetailsButton.text = Loca.getString(R.string.k_travian_lobby_my_travian_sentence_lg_travian_long_my_account_H54rO)
        } else {
            accountDetailsButton.text = lobbyPlayer.avatarName
        }
        accountDetailsText.visibility = View.VISIBLE
        accountDetailsButton.visibility = View.VISIBLE
        settingGroup.visibility = View.VISIBLE
    }

    private fun setupViews(binding: FrMellonMainBinding) {
        binding.versionLabel.text = "Version 1.35.10776 (10776) [8d6f12572]"
        // Shows the default locale in its toString form, such as en_US.
        binding.languageLabel.text = Locale.getDefault().toString()

        // Every navigation handler checks gameworldsEnabled itself, so the listeners can be
        // attached unconditionally.
        binding.logoutButton.setOnClickListener { openMainMenu() }

        binding.accountDetailsButton.setOnClickListener { openAccountDetails() }

        // This accessor works here because onCreateView assigns the binding field before calling
        // setupViews.
        notificationSettingsButton.setOnClickListener { openNotificationSettings() }

        binding.creditsButton.setOnClickListener { openCredits() }

        binding.imprintButton.setOnClickListener { openImprint() }

        binding.licencesButton.setOnClickListener { openLicences() }

        // All four link buttons share one handler that branches on the view id.
        binding.helpCenterButton.setOnClickListener { v -> onLinkClicked(v) }
        binding.discordButton.setOnClickListener { v -> onLinkClicked(v) }
        binding.privacyButton.setOnClickListener { v -> onLinkClicked(v) }
        binding.termsButton.setOnClickListener { v -> onLinkClicked(v) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be assigned before setupViews, since some accessors used there read the
        // field rather than the parameter.
        binding = FrMellonMainBinding.inflate(inflater, container, false)
        setupViews(requireBinding())
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view tree can be released; coroutines and loader callbacks check binding
        // for null before touching views.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume; the call made in onStart is cancelled and replaced by this one.
        reloadGameWorlds()
        // Game world data, sitters and duals depend on the lobby player, so they are refreshed
        // only after onLobbyPlayerLoaded has stored one.
        if (lobbyPlayer != null) {
            // Refresh current gameworld data
            refreshGameWorldData()
        }
        // Re-enables the list views and the navigation flag, which the open methods turned off
        // before leaving the screen.
        setLoadingState(true)
        // Recomputed on each resume, so a permission change made while the screen was away shows
        // up when it returns.
        updateNotificationIcon()
    }

    override fun onStart() {
        super.onStart()
        // Registers this fragment as the click target of all three lists and enables them. The
        // gameworldsEnabled flag stays unchanged until setLoadingState runs in onResume.
        gameworldsListView.setPlayNowCallback(this)
        sitterGameworldsListView.setPlayNowCallback(this)
        dualsGameworldsListView.setPlayNowCallback(this)
        gameworldsListView.setGameworldsEnabled(true)
        sitterGameworldsListView.setGameworldsEnabled(true)
        dualsGameworldsListView.setGameworldsEnabled(true)
        reloadGameWorlds()
        // The activity's player decides which sections are shown. A non-null instant-account flag
        // set to false shows account details and may ask for notification permission, and true
        // hides the groups. A missing player or flag leaves the layout as inflated.
        val player = loginActivity.player
        if (player?.isInstantAccount() != null) {
            val instantAccount = player.isInstantAccount.boolean!!
            if (!instantAccount) {
                showLobbyPlayer(player)
                handlePermissionDenial()
            } else {
                hideGroups()
            }
        }
    }


    override fun onStop() {
        super.onStop()
        // Reset loader manager
        val loaderManager = LoaderManager.getInstance(this)
        // Destroys the loaders this fragment creates, so none of them deliver results into a
        // stopped fragment and the next start creates fresh ones: 0 loads sitters, 1 loads dual
        // accounts and 2 does single-world lookups.
        loaderManager.destroyLoader(0)
        loaderManager.destroyLoader(1)
        loaderManager.destroyLoader(2)
    }

    override fun setPlayer(lobbyPlayer: Player?) {
        // A null player is ignored; otherwise the player is kept so that onResume can refresh
        // world data later.
        lobbyPlayer ?: return
        this.lobbyPlayer = lobbyPlayer
        // a tapped push's world is logged into after the lobby's login, which sets the session's
        // player id and session id that the world's login then sets to its own
        if (requireActivity().intent.hasExtra("tapAction")) handleLaunchArguments()
        lifecycleScope.launch {
            // The player may arrive before the view exists, so the coroutine waits through
            // delayUntil until the binding is set before the view accessors below run.
            delayUntil(10) { binding != null }
            if (!lobbyPlayer.isInstantAccount()) {
                showLobbyPlayer(lobbyPlayer)
                // Refresh current gameworld data
                refreshGameWorldData()
                handlePermissionDenial()
            } else {
                hideGroups()
            }
        }
    }

    /**
     * Go to AccountDetails.
     */
    private fun openAccountDetails() {
        // Ignored while gameworldsEnabled is false. Calling setLoadingState(false) after showing
        // the fragment blocks further taps until onResume enables them again.
        if (gameworldsEnabled) {
            loginActivity.showFragment(AccountDetailsFragment())
            setLoadingState(false)
        }
    }

    /**
     * Specific link is open by browser according into specific link type
     *
     * @param v the clicked view
     */
    private fun onLinkClicked(v: View) {
        // Ignored while navigation is disabled, like the other buttons.
        if (!gameworldsEnabled) {
            return
        }
        // link and message stay empty for buttons that need no confirmation, and a non-empty
        // message selects the dialog path below.
        var link = ""
        var message = ""
        val title = Loca.getString(R.string.k_travian_lobby_pop_up_external_link_title_heading_XP7y5)
        // The help center link comes from TravianConstants with the session attached; the other
        // links are localized strings looked up by resource id.
        if (v.id == R.id.b_help_center) {
            link = TravianConstants.getLobbyUrlWithSession(requireContext())
            message = Loca.getString(R.string.k_travian_lobby_my_travian_sentence_lg_travian_long_click_to_open_the_travian_help_center_laMfb)
        } else if (v.id == R.id.b_discord) {
            link = Loca.getString(2131954725)
            message = Loca.getString(R.string.k_travian_lobby_pop_up_external_link_sentence_lg_travian_more_info_bgJON)
        } else if (v.id == R.id.b_terms) {
            // Terms and privacy set no message, so they open the browser directly without a
            // dialog.
            link = Loca.getString(2131954728)
        } else if (v.id == R.id.b_privacy) {
            link = Loca.getString(2131954727)
        } else {
            // Any other view id does nothing.
            return
        }

        // Help center and Discord get a dialog: its second button opens the link and its first
        // button closes the dialog.
        if (message != "") {
            val dlg = TravianStandardDialog.newInstance(false)
            dlg.setTitle(title)
            dlg.setMessage(message)
            // Copied into a val so the button lambda captures the final link.
            val link = link

            dlg.setSecondButton(Loca.getString(R.string.k_travian_web_lobby_popover_popup_button_text_open_3g6BO)) {
                if (link.length > 0) {
                    // An ACTION_VIEW intent with the parsed URI lets Android hand the link to a
                    // browser or another app that handles it.
                    val urlIntent = Intent(Intent.ACTION_VIEW)
                    urlIntent.data = Uri.parse(link)
                    startActivity(urlIntent)
                    dlg.dismiss()
                }
            }

            dlg.setFirstButton(Loca.getString(R.string.k_travian_lobby_pop_up_button_options_close_X6YqN)) { dlg.dismiss() }
            dlg.showIn(requireActivity())
        } else if (link.length > 0) {
            val urlIntent = Intent(Intent.ACTION_VIEW)
            urlIntent.data = Uri.parse(link)
            startActivity(urlIntent)
        }
    }

    /**
     * Go to Credits.
     */
    private fun openCredits() {
        if (gameworldsEnabled) {
            // Uses the same guard and the same disabling step as openAccountDetails.
            loginActivity.showFragment(CreditsFragment())
            setLoadingState(false)
        }
    }

    /**
     * Go to Imprint.
     */
    private fun openImprint() {
        if (gameworldsEnabled) {
            // Shows the imprint screen under the same guard.
            loginActivity.showFragment(ImprintFragment())
            setLoadingState(false)
        }
    }

    /**
     * Go to Licences.
     */
    private fun openLicences() {
        if (gameworldsEnabled) {
            // Shows the licences screen under the same guard.
            loginActivity.showFragment(LicencesFragment())
            setLoadingState(false)
        }
    }

    /**
     * It is called when the main menu button is clicked.
     */
    private fun openMainMenu() {
        if (gameworldsEnabled) {
            // The main menu button logs out of the lobby instead of showing a fragment, but it
            // uses the same enable guard.
            loginActivity.logoutFromGameLobby()
            setLoadingState(false)
        }
    }

    /**
     * Forces a refresh of the state
     * Called by parent
     *
     * @param show if true and the view exists, onResume is run again
     */
    fun refresh(show: Boolean) {
        // Does nothing before onCreateView, after onDestroyView, or when show is false.
        if (binding != null && show) {
            onResume()
        }
    }

    /**
     * It is called when Setting button is clicked.
     */
    private fun openNotificationSettings() {
        // A world list that is not loaded yet is passed on as empty.
        if (gameworldsEnabled) {
            refresh(false)
            val notificationSettingsFragment = NotificationSettingsFragment()
            val bundle = Bundle()

            // Each world is copied into the parcelable NotificationSettingsFragment.GameWorld
            // form, which keeps its id, avatar identifier, status and name.
            val gameWorlds = ArrayList<NotificationSettingsFragment.GameWorld>()
            for (gameWorld in this.gameWorlds.orEmpty()) {
                gameWorlds.add(NotificationSettingsFragment.GameWorld(gameWorld.gameWorldId, gameWorld.avatarIdentifier, gameWorld.gameWorldStatus, gameWorld.gameWorldName))
            }
            // The settings fragment receives the copied list in its arguments under this key.
            bundle.putParcelableArrayList("game worlds", gameWorlds)

            notificationSettingsFragment.arguments = bundle
            loginActivity.showFragment(notificationSettingsFragment)
            setLoadingState(false)
        }
    }

    /**
     * Handle Launch Arguments.
     */
    private fun handleLaunchArguments() {
        // deal with push notification
        if (arguments != null) {
            // The world id is taken from the top-level arguments first and from the nested
            // notificationData bundle only when it is absent there.
            var gameWorldId: String? = requireArguments().getString("gameworldId")
            val notificationData = requireArguments().getBundle("notificationData")
            if (gameWorldId == null && notificationData != null) {
                gameWorldId = notificationData.getString("gameworldId")
            }

            var foundGameWorld = false
            // With an id and a loaded list, every local world whose gameWorldId matches starts a
            // play attempt behind a connecting dialog.
            if (gameWorlds != null && gameWorldId != null) {
                for (localGameWorld in gameWorlds!!) {
                    if (localGameWorld.gameWorldId == gameWorldId) {
                        loginActivity.showConnectingDialog()
                        onPlayNow(localGameWorld)
                        foundGameWorld = true
                    }
                }
                // Newly found
                if (!foundGameWorld) {
                    // An id that is not in the player's list is looked up among the recommended
                    // worlds by fetchNewGameWorlds.
                    fetchNewGameWorlds(gameWorldId)
                }
            } else if (gameWorlds != null) {
                // Without an id, getInt returns 0 when tapAction is absent, and only the gold-shop
                // action starts play in the first listed world.
                val tapAction = requireArguments().getInt("tapAction")
                if (tapAction == TravianFCMService.PushNotificationAction.OPEN_GOLD_SHOP.value && gameWorlds!!.isNotEmpty()) {
                    loginActivity.showConnectingDialog()
                    onPlayNow(gameWorlds!![0])
                }
            }
        }

    }

    /**
     * Permission Handler
     */
    private fun requestNotificationPermission() {
        // Asks the system only while POST_NOTIFICATIONS is still missing.
        if (!loginActivity.isPermissionGranted(PermissionHandler.Permissions.POST_NOTIFICATIONS)) {
            loginActivity.requestPermission(PermissionHandler.Permissions.POST_NOTIFICATIONS)
        }
    }

    /**
     * Checks if permission was denied and shows dialog if needed
     */
    private fun handlePermissionDenial() {
        if (!loginActivity.isPermissionGranted(PermissionHandler.Permissions.POST_NOTIFICATIONS)) {
            // The dialog appears if the permission was never denied or denied once; after a
            // permanent denial nothing is shown.
            when (loginActivity.getPermissionDenialState(PermissionHandler.Permissions.POST_NOTIFICATIONS)) {
                PermissionHandler.PermissionDenialState.NEVER_DENIED, PermissionHandler.PermissionDenialState.DENIED_ONCE -> {
                    showPermissionDialog()
                }

                PermissionHandler.PermissionDenialState.DENIED_PERMANENTLY -> {
                    // Don't show dialog again
                }
            }
        }
    }

    /**
     * Shows the notification permission dialog
     */
    private fun showPermissionDialog() {
        // permissionDialogShown limits the dialog to once per fragment instance, even though
        // onStart and onLobbyPlayerLoaded both call handlePermissionDenial.
        if (!permissionDialogShown) {
            permissionDialogShown = true
            val dialog = TravianStandardDialog.newInstance(false)
            dialog.setTitle(getString(R.string.k_travian_lobby_pop_up_notifications_off_title_heading_Go5Hy))
            dialog.setMessage(getString(R.string.k_travian_lobby_pop_up_notifications_off_sentence_lg_travian_body_manage_your_travian_notifications_by_toggling_x24Ug))
            // The turn-on button closes the dialog before asking the system for the permission.
            dialog.setSecondButton(Loca.getString(R.string.k_travian_lobby_pop_up_notifications_off_cta_button_options_turn_on_notification_UVLlT)) {
                dialog.dismiss()
                requestNotificationPermission()
            }
            dialog.setFirstButton(Loca.getString(R.string.k_travian_lobby_pop_up_button_options_no_thanks_pmF9q)) { dialog.dismiss() }
            dialog.showIn(requireActivity())
        }
    }

    /**
     * Updates the notification settings button icon based on permission status
     */
    private fun updateNotificationIcon() {
        // Checked on every call, so the icon follows the current permission state.
        val hasPermissionNow = loginActivity.isPermissionGranted(PermissionHandler.Permissions.POST_NOTIFICATIONS)
        val gearDrawable = com.telvinex.traviankingdoms.R.drawable.ic_lobby_settings
        val errorDrawable = com.telvinex.traviankingdoms.R.drawable.ic_lobby_error

        // Determine if layout is RTL
        val isRTL = DeviceUtil.isLayoutRTL(requireContext())

        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom resource ids,
        // where 0 means no drawable. In either direction, the gear sits at the start edge and the
        // error icon at the end edge.
        if (isRTL) {
            // RTL layout: error icon on the left, gear icon on the right
            notificationSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
                if (hasPermissionNow) 0 else errorDrawable,  // Left: error icon or no icon
                0,                                           // Top: no icon
                gearDrawable,                                // Right: gear icon
                0                                            // Bottom: no icon
            )
        } else {
            // LTR layout: gear icon on the left, error icon on the right
            notificationSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
                gearDrawable,                                // Left: gear icon
                0,                                           // Top: no icon
                if (hasPermissionNow) 0 else errorDrawable,  // Right: error icon or no icon
                0                                            // Bottom: no icon
            )
        }
    }

    override fun onNewGameworld() {
        // Guarded and disabled like the other navigation actions.
        if (gameworldsEnabled) {
            loginActivity.showFragment(GameWorldsFragment())
            setLoadingState(false)
        }
    }

    override fun onPlayNow(gameWorld: MellonController.IGameWorld) {
        // Play-now on a regular list entry always goes through the activity's relogin path.
        loginActivity.reloginToGameWorld(gameWorld)
    }

    override fun onAvatarSelected(gameWorld: MellonController.IGameWorld, avatarId: Int) {
        // The world and avatar are stored on the activity and on TravianLoaderManager before
        // either login path runs.
        loginActivity.setGameWorld(gameWorld)
        TravianLoaderManager.instance.currentExpansionId = avatarId
        TravianLoaderManager.instance.setCurrentGameWorldId(gameWorld.gameWorldInstanceId)

        // A world that already has an http URL is logged into directly; otherwise loader 2 fetches
        // the world first.
        if (gameWorld.gameWorldUrl?.startsWith("http") == true) {
            loginActivity.loginToGameWorldById(gameWorld, avatarId)
            return
        }

        val loaderManager = LoaderManager.getInstance(this)
        loaderManager.destroyLoader(2)
        loaderManager.initLoader(2, null, object : LoaderManager.LoaderCallbacks<List<GameWorld>> {
            override fun onLoadFinished(loader: Loader<List<GameWorld>>, data: List<GameWorld>) {
                // Uses the first world returned; an empty result starts no login.
                if (loader.id == 2 && data.isNotEmpty()) {
                    val world = data[0]
                    // Combines the fetched world with the activity's selected world into game
                    // world data for the login.
                    loginActivity.loginToGameWorldById(SessionManager.buildGameWorldData(world, loginActivity.gameWorldData), avatarId)
                }
            }

            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<GameWorld>> {
                return getGameWorld(gameWorld.gameWorldInstanceId)
            }

            override fun onLoaderReset(loader: Loader<List<GameWorld>>) {}
        })!!
    }

    /**
     * true enables the three lists and the navigation flag, and false blocks both; the open
     * methods pass false to ignore taps once a new screen has been requested.
     */
    override fun setLoadingState(enable: Boolean) {
        gameworldsListView.setGameworldsEnabled(enable)
        sitterGameworldsListView.setGameworldsEnabled(enable)
        dualsGameworldsListView.setGameworldsEnabled(enable)
        gameworldsEnabled = enable
    }

    override fun onGameworldSelected(gameWorld: MellonController.IGameWorld?) {
        // The selection is stored on the activity before the null check, so a null world is passed
        // along too.
        loginActivity.setGameWorld(gameWorld)
        gameWorld ?: return

        // Guest accounts and accounts without a Mellon token go through relogin instead of opening
        // the overview.
        if (SessionManager.getMellonAccount() != null) {
            val mellonAccount = SessionManager.getMellonAccount()
            if (mellonAccount!!.isInstant!! || TextUtils.isEmpty(SessionManager.getMellonToken())) {
                loginActivity.reloginToGameWorld(gameWorld)
                return
            }
        }

        // Without the activity's player, the tap does nothing.
        if (loginActivity.player == null) {
            return
        }

        // The world's own avatar and instance id are set on TravianLoaderManager before the
        // overview opens.
        TravianLoaderManager.instance.currentExpansionId = gameWorld.avatarIdentifier
        TravianLoaderManager.instance.setCurrentGameWorldId(gameWorld.gameWorldInstanceId)
        val f = GameWorldOverviewFragment()
        val mellonLoginActivity = getActivity() as MellonLoginActivity?
        mellonLoginActivity!!.showFragment(f)
    }

    override fun onSitterSelected(gameWorld: MellonController.IGameWorld?, sitter: Sitter) {
        // Follows the same guest, token and player checks as onGameworldSelected, but the overview
        // opens for the sitter's avatar.
        loginActivity.setGameWorld(gameWorld)
        gameWorld ?: return
        if (SessionManager.getMellonAccount() != null) {
            val mellonAccount = SessionManager.getMellonAccount()
            if (mellonAccount!!.isInstant!! || TextUtils.isEmpty(SessionManager.getMellonToken())) {
                loginActivity.reloginToGameWorld(gameWorld)
                return
            }
        }

        if (loginActivity.player == null) {
            return
        }

        SitterType.fromValue(sitter.type.type)
        // When the sitter belongs to another avatar, the activity's world is replaced by data
        // built from the sitter.
        if (gameWorld.avatarIdentifier != sitter.avatarIdentifier) {
            loginActivity.setGameWorld(SessionManager.getSitterGameWorldData(sitter))
        }
        // The expansion id comes from the sitter rather than from the world.
        TravianLoaderManager.instance.currentExpansionId = sitter.avatarIdentifier
        TravianLoaderManager.instance.setCurrentGameWorldId(gameWorld.gameWorldInstanceId)
        val f = GameWorldOverviewFragment()
        val bundle = Bundle()

        // The sitter object is passed to the overview under EXTRA_SITTER.
        bundle.putSerializable("EXTRA_SITTER", sitter)
        f.arguments = bundle
        val mellonLoginActivity = getActivity() as MellonLoginActivity?
        mellonLoginActivity!!.showFragment(f)
    }

    /*
     * Send game world data
     */
    private fun getGameWorldData(mellonSessionId: String): Job {
        // Fetches the world data list on an IO coroutine and stops if the activity has finished
        // while the request ran.
        return lifecycleScope.launch(Dispatchers.IO) {
            val controller = MellonController.getInstance()
            val result = controller.getGameWorlds("", "", "", null)
            if (isActivityFinished()) {
                return@launch // Early return from the coroutine
            }

            when (result) {
                is MellonController.MellonResult.ErrorWithCode -> {
                    TRLog.e(MellonMainFragment::class.java, "Failed to get available game world. Error code: " + result.errorCode)
                }

                MellonController.MellonResult.ErrorWithoutCode -> {
                    TRLog.e(MellonMainFragment::class.java, "Failed to get available game world.")
                }

                is MellonController.MellonResult.Success -> {
                    // Stored as a mutable list because mergeSitterGameWorlds appends sitter
                    // entries to it.
                    gameWorldData = result.result.toMutableList()

                    // Parse the sitter game worlds
                    withContext(Dispatchers.Main) {
                        val loaderManager = LoaderManager.getInstance(this@MellonMainFragment)
                        // Views are only touched while the fragment is not detached and its view
                        // exists.
                        if (!isDetached && binding != null) {
                            // Setup the sitter game worlds list
                            // that lists the accounts that are being sat
                            sitterGameworldsListView.setGameworldData(gameWorldData)

                            // Clear the old loader
                            loaderManager.destroyLoader(0)
                            // initLoader reuses an existing loader with the same id, so the loader
                            // is destroyed first to force a fresh sitter load.
                            loaderManager.initLoader(0, null, object : LoaderManager.LoaderCallbacks<List<Sitter>> {
                                override fun onLoadFinished(loader: Loader<List<Sitter>>, sitters: List<Sitter>?) {
                                    // Requires the matching loader id, a non-null result and a
                                    // live binding. The view work is posted to the list view's
                                    // queue and rechecks the binding when it runs.
                                    if (loader.id == 0 && sitters != null && binding != null) {
                                        sitterGameworldsListView.post {
                                            // Sitters whose world is missing are merged in before
                                            // the list receives the data, so every sitter has a
                                            // world entry to show.
                                            mergeSitterGameWorlds(sitters)
                                            if (binding != null) {
                                                sitterGameworldsListView.setGameworldData(gameWorldData)
                                                sitterGameworldsListView.setSitterWorlds(sitters)
                                                // The sitter section appears only when at least one
                                                // sitter was loaded.
                                                sitterGameworldsGroup.visibility = if (!sitters.isEmpty()) View.VISIBLE else View.GONE
                                            }
                                        }
                                    }
                                }

                                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Sitter>> {
                                    return getSitterCollection()
                                }

                                override fun onLoaderReset(loader: Loader<List<Sitter>>) {}
                            })

                            // Setup the the dual sitter game worlds list
                            // that lists the dual accounts
                            dualsGameworldsListView.setGameworldData(gameWorldData)
                            // Uses the same fresh-load pattern for loader 1, which lists dual
                            // accounts.
                            loaderManager.destroyLoader(1)
                            loaderManager.initLoader(1, null, object : LoaderManager.LoaderCallbacks<List<Sitter>> {
                                override fun onLoadFinished(loader: Loader<List<Sitter>>, sitters: List<Sitter>?) {
                                    if (loader.id == 1 && sitters != null && binding != null) {
                                        // Entries with id 0 are left out of the displayed list,
                                        // while all entries are merged into the world data.
                                        val filteredSitters = sitters.filter { it.id != 0 }
                                        mergeSitterGameWorlds(sitters)
                                        dualsGameworldsListView.setGameworldData(gameWorldData)
                                        // Here merging and setting the data happen immediately;
                                        // only the list update and the visibility change are
                                        // posted.
                                        dualsGameworldsListView.post {
                                            if (binding != null) {
                                                dualsGameworldsListView.setSitterWorlds(filteredSitters)
                                                dualGameworldsGroup.visibility = if (!filteredSitters.isEmpty()) View.VISIBLE else View.GONE
                                            }
                                        }
                                    }
                                }

                                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Sitter>> {
                                    return getDualsSittingCollection()
                                }

                                override fun onLoaderReset(loader: Loader<List<Sitter>>) {}
                            })
                        }
                    }
                }
            }
        }
    }

    /*
     * Cancel the running request and fetch the game world data again
     */
    private fun refreshGameWorldData() {
        // Cancels any running fetch, so only one fetch writes gameWorldData at a time.
        gameWorldDataJob?.cancel()
        gameWorldDataJob = getGameWorldData(loginActivity.sessionId)
    }

    /**
     * Add and merge every lobby sitter that is not in the list of sitter worlds.
     *
     * @param lobbySitters list of the data of sitter lobby.
     */
    private fun mergeSitterGameWorlds(lobbySitters: List<Sitter>) {
        // For each sitter, a world entry is added only when no gameWorldInstanceId equals its
        // consumersId. With instance ids 10 and 11, sitters for 11 and 12 add one entry, built for
        // 12.
        for (lobbySitter in lobbySitters) {
            var found = false
            // Requires gameWorldData to be set, which getGameWorldData does before it creates the
            // loaders that call this.
            for (gameWorldData in gameWorldData!!) {
                if (gameWorldData.gameWorldInstanceId == lobbySitter.consumersId) {
                    found = true
                    break
                }
            }

            if (!found) {
                val sitterGameWorldData = SessionManager.getSitterGameWorldData(lobbySitter)
                // Appended to the shared list, so both the sitter view and the dual view see the
                // merged entries.
                gameWorldData?.add(sitterGameWorldData!!)
            }
        }
    }

    companion object {
        const val MAX_ITEMS = 8
    }
}
