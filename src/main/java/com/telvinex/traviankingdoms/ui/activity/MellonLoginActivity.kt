/*
 * Runs the lobby screen. A main fragment sits in its own container, while further fragments are
 * stacked on a second container and on the back stack, with account editors on a third container.
 * On every resume, setupMellon checks the session through MellonController and then logs out,
 * opens terms and conditions, or logs into the game lobby. A lobby login loads the LOBBY_PLAYER
 * model, hands the player to the top fragment and subscribes to push topics. A predictive-back
 * callback, enabled only while a non-main fragment is on top, slides and fades the container
 * during the gesture and pops the back stack when the gesture is committed.
 */
package com.telvinex.traviankingdoms.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ClientError
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.parser.ConnectionResponse
import com.telvinex.traviankingdoms.event.GameEvent
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.model.lobby.responses.player.RegisterForMobilePushResponse
import com.telvinex.traviankingdoms.paynet.PaynetController
import com.telvinex.traviankingdoms.paynet.UserInformationEncryptionHelper
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.custom.popup.BanPopup
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.MellonMainFragment
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.base.BaseAccountEditorDialogFragment
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment
import com.telvinex.traviankingdoms.util.AndroidSdkUtil
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.MellonUtils
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.billing.InAppPurchasesRefreshHelper
import com.telvinex.traviankingdoms.util.localization.Loca
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

class MellonLoginActivity : AbstractMainActivity() {
    companion object {
        private const val TAG = "MellonLoginActivity"
    }

    /**
     * Created once in onCreate and never put on the back stack. currentFragment falls back to it
     * when the back stack is empty, and handleBackNavigation refreshes it when the last stacked
     * fragment is popped.
     */
    private var mainFragment: MellonMainFragment? = null
    /**
     * Assigned when the LOBBY_PLAYER load finishes. onStart treats a non-null value as the signal
     * that data loading and purchase refresh may be restarted.
     */
    var player: Player? = null
        private set
    /**
     * Kept so that unregisterLoaderListeners can remove it from TravianLoaderManager before a new
     * lobby login registers another listener.
     */
    private var loaderListener: TravianLoaderManager.SimpleTravianLoaderListener? = null
    /**
     * While this is null the lobby counts as not ready, because updateLoadingState passes
     * gameWorlds != null. onNewIntent also needs it to find the world to log back into.
     */
    private var gameWorlds: List<MellonController.IGameWorld>? = null
    /**
     * These three helpers are built in onCreate, and onStart, onStop and the loader callback
     * dereference them with !!, so they require onCreate to have run first.
     */
    private var encryptionHelper: UserInformationEncryptionHelper? = null
    private var paynetController: PaynetController? = null
    private var purchasesRefreshHelper: InAppPurchasesRefreshHelper? = null

    /**
     * Both containers are assigned right after setContentView, and any access before that throws.
     */
    private lateinit var fragmentContainer: FrameLayout
    private lateinit var accountEditorFragmentContainer: FrameLayout

    fun setGameWorlds(gameWorlds: List<MellonController.IGameWorld>?) {
        this.gameWorlds = gameWorlds
    }

    /**
     * Adds the editor over the account edit container and pushes it on the back stack. The tag and
     * the back-stack name are both the simple class name, which lets currentFragment and
     * previousFragment find it from a back-stack entry. A null fragment throws at the !!.
     */
    fun showAccountEditor(fragment: BaseAccountEditorDialogFragment?) {
        if (this.isDestroyed || isStateSaved) return

        // Clears any Started state left by an earlier gesture, so the next back gesture is tracked
        // from scratch.
        backPressedCallback.resetBackState()

        accountEditorFragmentContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .add(R.id.account_edit_container, fragment!!, fragment::class.java.simpleName)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .addToBackStack(fragment::class.java.simpleName)
            .commit()
    }

    fun showFragment(fragment: BaseMellonFragment) {
        if (this.isDestroyed || isStateSaved) return
        // The container is made visible and its x and alpha are restored, because a
        // predictive-back gesture or handleBackNavigation may have left it shifted, faded or
        // hidden.
        fragmentContainer.visibility = View.VISIBLE
        fragmentContainer.x = 0f
        fragmentContainer.alpha = 1f
        backPressedCallback.resetBackState()
        // The tag equals the back-stack name, so lookups by entry name resolve to this fragment.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.transition_right_in_delayed, R.anim.transition_right_out)
            .add(R.id.mellon_login_container, fragment, fragment::class.java.simpleName)
            .addToBackStack(fragment::class.java.simpleName)
            .commit()
    }

    override fun getLayoutResource(): Int =
        R.layout.ac_mellon_login_debug

    /**
     * The lobby counts as ready as soon as a game-world list has been set, even if that list is
     * empty.
     */
    fun updateLoadingState() {
        dismissAlertIf(gameWorlds != null)
    }

    override fun unregisterLoaderListeners() {
        super.unregisterLoaderListeners()
        TravianLoaderManager.instance
            .unregisterAllModels(loaderListener)
    }

    override fun onCancelClicked() {
        // Depends on currentFragment being non-null. After onCreate this holds, because it falls
        // back to mainFragment.
        val fragment = currentFragment!!
        fragment.setLoadingState(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResource)
        fragmentContainer =
            findViewById<FrameLayout>(R.id.mellon_login_container)!!
        accountEditorFragmentContainer =
            findViewById<FrameLayout>(R.id.account_edit_container)!!

        TravianController.init(applicationContext)
        // On recreation the restored back stack is popped entirely. The mainFragment field starts
        // out null again, so a fresh main fragment replaces whatever sat in the main container,
        // and the screen starts from the main fragment alone.
        if (savedInstanceState != null) supportFragmentManager.popBackStackImmediate(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        if (mainFragment == null) {
            mainFragment = MellonMainFragment()
            // Push-tap extras under "tapAction" are forwarded as the main fragment's arguments.
            if (intent.extras != null && intent.extras!!.containsKey("tapAction")) {
                mainFragment!!.arguments = intent.extras
            }
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.mellon_main_fragment_container,
                    mainFragment!!,
                    mainFragment!!::class.java.simpleName
                )
                .commit()
            mainFragment!!.refresh(true)
        }
        val extras = intent.extras
        // An intent carrying TC_SHOWPOPUP = true opens terms and conditions on top of the lobby.
        if (extras != null && extras.getBoolean("TC_SHOWPOPUP")) {
            openTermsAndConditions()
        }
        // The Paynet controller needs the encryption helper, and the purchases refresh helper
        // needs the controller, so these three must be built in this order.
        encryptionHelper = UserInformationEncryptionHelper(this, true)
        paynetController = PaynetController(
            encryptionHelper!!,
            this,
            true
        )
        purchasesRefreshHelper = InAppPurchasesRefreshHelper(
            InAppPurchasesRefreshHelper.Activity.Lobby(this),
            paynetController!!
        )
        // Back handling stays off while the main fragment is on top, so there the system default
        // takes over. Any stacked fragment turns the callback on.
        supportFragmentManager.addOnBackStackChangedListener {
            backPressedCallback.isEnabled = currentFragment !is MellonMainFragment
        }
        // Registering with this activity as the lifecycle owner ties the callback's active state
        // to the activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Started records the fragment that was on top when a gesture began. Progress and cancel then
     * act on that same fragment, even if the back stack changes during the gesture.
     */
    private interface BackPressedState {
        @JvmInline
        value class Started(val fragment: BaseMellonFragment?) : BackPressedState

        object None : BackPressedState
    }

    /**
     * Created disabled. The back-stack listener in onCreate turns it on and off.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(false) {

            // Touch x at gesture start. Progress moves the container by the distance from this
            // point, so a drag from 300 to 340 sets x to 40.
            private var startX = 0f
            private var backPressedState: BackPressedState = BackPressedState.None

            private fun applyBackStarted(
                currentFragment: BaseMellonFragment?,
                backEvent: BackEventCompat
            ) {
                // Account editors only fade their own view and never move. Other fragments slide
                // and fade the whole container. Progress from 0 to 1 maps alpha from 1 to 0.5, so
                // progress 0.6 gives alpha 0.7.
                if (currentFragment !is BaseAccountEditorDialogFragment) {
                    startX = backEvent.touchX
                    fragmentContainer.alpha = 1.0f - (backEvent.progress * 0.5f)
                } else {
                    currentFragment.view?.alpha = 1.0f - (backEvent.progress * 0.5f)
                }
            }

            private fun applyBackProgress(
                currentFragment: BaseMellonFragment?,
                backEvent: BackEventCompat
            ) {
                if (currentFragment !is BaseAccountEditorDialogFragment) {
                    fragmentContainer.x = (backEvent.touchX - startX)
                    fragmentContainer.alpha = 1.0f - (backEvent.progress * 0.5f)
                } else {
                    currentFragment.view?.alpha = 1.0f - (backEvent.progress * 0.5f)
                }
            }

            private fun resetEditorAlpha(currentFragment: BaseMellonFragment?) {
                if (currentFragment is BaseAccountEditorDialogFragment) {
                    currentFragment.view?.alpha = 1.0f
                }
            }

            fun resetBackState() {
                backPressedState = BackPressedState.None
            }

            // A start that arrives while a gesture is already Started is ignored, so startX and
            // the recorded fragment keep the values from the first start.
            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                super.handleOnBackStarted(backEvent)
                if (backPressedState !is BackPressedState.None)
                    return
                val fragment = currentFragment
                backPressedState = BackPressedState.Started(fragment)
                applyBackStarted(fragment, backEvent)
            }

            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                super.handleOnBackProgressed(backEvent)
                val backPressedData = backPressedState
                if (backPressedData is BackPressedState.Started) {
                    applyBackProgress(backPressedData.fragment, backEvent)
                }
            }

            // Puts the container back at x 0 and full alpha, restores the editor's alpha, and
            // clears the state so the next gesture can start.
            override fun handleOnBackCancelled() {
                super.handleOnBackCancelled()
                fragmentContainer.x = 0f
                fragmentContainer.alpha = 1f
                val backPressedState = backPressedState
                if (backPressedState is BackPressedState.Started) {
                    resetEditorAlpha(backPressedState.fragment)
                    this.backPressedState = BackPressedState.None
                }
            }

            // Commits the back action by popping the stack. On Android 14 and later, where the
            // progress callbacks may have moved or faded the container, the visuals and state are
            // reset afterwards.
            override fun handleOnBackPressed() {
                handleBackNavigation()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    fragmentContainer.x = 0f
                    fragmentContainer.alpha = 1f
                    if (backPressedState is BackPressedState.Started) backPressedState =
                        BackPressedState.None
                }
            }
        }

    /**
     * Reads the current and previous fragments before popping, because the pop changes what both
     * getters return. If there was no previous entry, the stack is now empty: the container is
     * hidden and the main fragment is refreshed. If an editor was popped and entries remain, only
     * the editor container is hidden.
     */
    fun handleBackNavigation() {
        val oldFragment = currentFragment
        val newFragment = previousFragment
        supportFragmentManager.popBackStackImmediate()
        if (mainFragment != null && oldFragment != null && newFragment == null && !isStateSaved) {
            fragmentContainer.visibility = View.GONE
            mainFragment?.refresh(true)
        } else if (mainFragment != null && oldFragment != null && newFragment != null && oldFragment is BaseAccountEditorDialogFragment && !isStateSaved) {
            accountEditorFragmentContainer.visibility = View.GONE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        paynetController?.shutdown()
    }

    /**
     * All three branches end by setting the top fragment's loading state to true. A ban popup is
     * built only while loading. It prefers a ClientError payload, and without one it falls back to
     * gamePlayer when that player is punished, so a ban with neither shows nothing.
     */
    fun onEventMainThread(event: GameEvent) {
        if (event.type == GameEvent.Types.PLAYER_BANNED) {
            if (loading) {
                updateLoadingState()
                var banPopup: AbstractPopup? = null
                if (event.data != null) {
                    val error = event.data as ClientError
                    banPopup = BanPopup(error, findViewById(android.R.id.content), this)
                } else {
                    if (gamePlayer != null && gamePlayer.isPunished!!) {
                        banPopup = BanPopup(gamePlayer, findViewById(android.R.id.content), this)
                    }
                }
                if (banPopup != null && !isStateSaved) {
                    banPopup.showWithAnimation()
                }
            }
            val fragment = currentFragment!!
            fragment.setLoadingState(true)
        } else if (event.type == GameEvent.Types.SERVER_MAINTENANCE) {
            val error = event.data as ClientError
            // The maintenance payload is parsed as the first element of the response data, and its
            // "data" object supplies messageTitle and messageText. These are shown with a blank
            // line between them.
            val orgData = ConnectionResponse(error.getJsonResult()).getCacheArray()
            val response = orgData!!.optJSONObject(0).optJSONObject("data")
            val title = response.optString("messageTitle")
            val text = response.optString("messageText")
            val errorPopup = TravianStandardDialog.newInstance(false)
            errorPopup.setTitle(Loca.getString(2131954843))
            errorPopup.setMessage(title + System.getProperty("line.separator") + System.getProperty(
                "line.separator"
            ) + text)
            errorPopup.setSecondButton(Loca.getString(2131952643)) {
                // Dismissing the dialog first re-evaluates the lobby's ready state.
                updateLoadingState()
                errorPopup.dismiss()
            }
            if (!isStateSaved) {
                errorPopup.showIn(this)
            }
            val fragment = currentFragment!!
            fragment.setLoadingState(true)
        } else if (event.type == GameEvent.Types.SERVER_ERROR) {
            val errorPopup = TravianStandardDialog.newInstance(false)
            errorPopup.setTitle(Loca.getString(2131953387))
            errorPopup.setMessage(Loca.getString(2131955066))
            errorPopup.setSecondButton(Loca.getString(2131952643)) { errorPopup.dismiss() }
            if (!isStateSaved) {
                errorPopup.showIn(this)
            }

            val fragment = currentFragment!!
            fragment.setLoadingState(true)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        TRLog.e("Intent::" + intent.extras)
        // Replacing the stored intent makes later reads of intent, such as the one in the loader
        // callback, see the new extras. The !! below requires the new intent to carry extras.
        this.intent = intent
        if (currentFragment != null) {
            // Only a tap intent whose tapAction is not -1 is handled, and only once the game
            // worlds are known. The extras go to the top fragment, and the app logs back into
            // every world whose id equals gameworldId.
            if ((this.intent.extras?.getInt("tapAction", -1) ?: -1) != -1) {
                if (gameWorlds != null) {
                    val gameworldId = this.intent.extras!!.getString("gameworldId")
                    currentFragment!!.arguments = this.intent.extras
                    for (gameWorld in gameWorlds!!) {
                        if (gameWorld.gameWorldId == gameworldId) {
                            reloginToGameWorld(gameWorld)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        if (EventBusManager.eventBus.isRegistered(this)) EventBusManager.eventBus.unregister(this)
        // Clears the application's current-activity reference while paused. onResume sets it
        // again.
        TravianApplication.getInstance()!!.currentActivity = null
        super.onPause()
    }

    override fun onResume() {
        // PlayerHelper is released before super.onResume. Because setupMellon runs on every
        // resume, the session is re-checked each time the screen returns.
        PlayerHelper.release()
        super.onResume()
        if (!EventBusManager.eventBus.isRegistered(this)) EventBusManager.eventBus.register(this)
        setupMellon()
        TravianApplication.getInstance()!!.currentActivity = this
    }

    override fun onStart() {
        super.onStart()
        if (!EventBusManager.eventBus.isRegistered(this)) EventBusManager.eventBus.register(this)
        // The first load is started by the loader callback. Here it is only restarted on later
        // starts, once a player is known.
        if (player != null) {
            encryptionHelper!!.startDataLoading()
            purchasesRefreshHelper!!.refreshPurchases()
        }
    }

    override fun onStop() {
        super.onStop()
        encryptionHelper!!.stopDataLoading()
    }

    override fun showConnectingDialog() {
        if (!isStateSaved) {
            super.showAlert(
                Loca.getString("Connecting_to_GameWorld_Header"),
                Loca.getString("Connecting_to_Server_Info")
            )
        }
    }

    /**
     * Marks the top fragment as loading, shows the connecting dialog and drops any earlier loader
     * listener before logging in. A failed login only re-evaluates the ready state. A successful
     * one loads LOBBY_PLAYER.
     */
    fun loginToGameLobby() {
        setLoading(true)
        showConnectingDialog()
        unregisterLoaderListeners()
        SessionManager.loginToGameLobby(object : SessionManager.OnMellonLobbyLoginListener {
            override fun onLobbyLoginFailed() {
                updateLoadingState()
            }

            override fun onLobbyLoginSuccess() {
                val loaderManager = TravianLoaderManager.instance
                val modelTypes = arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.LOBBY_PLAYER)
                val listener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
                    override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                        // Other model types and empty results are ignored. The first element of
                        // the result is taken as the player, and a null player stops the chain
                        // before the fragment or push registration is touched.
                        if (modelType === TravianLoaderManager.ModelType.LOBBY_PLAYER && data != null && !data.isEmpty()) {
                            dismissAlertIf(false)
                            player = data[0] as Player?
                            if (player == null) return
                            encryptionHelper!!.startDataLoading()
                            purchasesRefreshHelper!!.refreshPurchases()
                            if (currentFragment != null) {
                                if (intent.extras != null && intent.extras!!.containsKey("tapAction")) {
                                    currentFragment?.arguments = intent.extras
                                }
                                currentFragment?.setPlayer(player)
                            }
                            registerForMobilePush()
                        }
                    }
                }
                loaderListener = listener
                loaderManager.loadModels(modelTypes, listener)
            }
        })
    }

    fun logoutFromGameLobby() {
        // The topics saved at registration are read back from KeyChain under TC_PUSH_CHANNELS, and
        // the app unsubscribes from each. Malformed JSON is logged and skipped, and the logout
        // still continues.
        val pushChannelsStr = KeyChain.getInstance()["TC_PUSH_CHANNELS"]
        if (pushChannelsStr != null) {
            try {
                val pushChannels = JSONArray(pushChannelsStr)
                for (i in 0 until pushChannels.length()) {
                    val currentRawChannel = pushChannels.getString(i)
                    if (currentRawChannel != null) {
                        unsubscribeFromChannel(currentRawChannel)
                    }
                }
            } catch (e: JSONException) {
                TRLog.e(
                    MellonLoginActivity::class.java,
                    "unable to unsubscribe from push notification channels",
                    e
                )
            }
        }
        lifecycleScope.launch {
            SessionManager.logout(googleApiHelper)
            // When this activity is the root of its task, the login screen is started first, so
            // finishing does not leave the task empty.
            if (isTaskRoot) startActivity(Intent(this@MellonLoginActivity, LoginActivity::class.java))
            finish()
            overridePendingTransition(R.anim.transition_left_in, R.anim.transition_right_out)
        }
    }

    private fun openTermsAndConditions() {
        val intent = Intent(this, TermsAndConditionsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        startActivity(intent)
    }

    /**
     * Runs the request on the IO dispatcher. On Success the channel list is saved as a JSON array
     * under TC_PUSH_CHANNELS for logoutFromGameLobby, and each channel is subscribed. Any other
     * result is ignored, and nothing is saved.
     */
    private fun registerForMobilePush() {
        val languageId = AndroidSdkUtil.getCurrentLocale(applicationContext).language
        lifecycleScope.launch(Dispatchers.IO) {
            when (val res =
                LobbyController.playerController().registerForMobilePush(languageId!!).execute()) {
                is RequestResult.Success<*> -> {
                    val response = res.response as RegisterForMobilePushResponse
                    val channels = JSONArray(response.channels)
                    KeyChain.getEditor().edit("TC_PUSH_CHANNELS", channels.toString())
                        .commit()
                    for (rawChannel: String in response.channels) {
                        subscribeToChannel(rawChannel)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Resolves the session on resume. Without a session id the branch yields a null account, so
     * the check below logs out. With one, the account data is fetched on the IO dispatcher and
     * checked.
     */
    private fun setupMellon() {
        lifecycleScope.launch {
            val sessionId = sessionId
            var shouldShowPopup = false
            val account = when (sessionId) {
                null -> {
                    val mellonAuthToken =
                        KeyChain.getInstance()["MELLON_AUTH_TOKEN"]
                    if (mellonAuthToken != null) {
                        val loginResponse = withContext(Dispatchers.IO) {
                            MellonController.getInstance().loginInstantBlocking(
                                mellonAuthToken,
                                "android",
                                androidId,
                                { }
                            )
                        }
                        shouldShowPopup = MellonUtils.shouldShowPopup(loginResponse)
                    }
                    null
                }

                else -> {
                    withContext(Dispatchers.IO) {
                        MellonController.getInstance().getAccountDataBlocking(sessionId, { })
                    }
                }
            }

            // an account state of 0 forces a logout
            if (sessionId == null || account == null || account.state != null && account.state == "0") {
                logoutFromGameLobby()
            } else {
                SessionManager.setAvatarIdentifier(0)
                // The account is stored before the terms screen or the lobby login runs, so both
                // can read it.
                SessionManager.setMellonAccount(account)
                if (shouldShowPopup)
                    openTermsAndConditions()
                else loginToGameLobby()
            }
        }
    }

    /**
     * The topic name is the channel plus "-an", so "news" becomes "news-an".
     * unsubscribeFromChannel builds the same name, so stored channels round-trip. The result is
     * only logged.
     */
    private fun subscribeToChannel(channelName: String) {
        FirebaseMessaging.getInstance().subscribeToTopic("$channelName-an")
            .addOnCompleteListener { task: Task<Void?> ->
                TRLog.d(
                    TAG,
                    "subscribed to $channelName-an : ${task.isSuccessful}"
                )
            }
    }

    private fun unsubscribeFromChannel(channelName: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("$channelName-an")
            .addOnCompleteListener { task: Task<Void?> ->
                TRLog.d(
                    TAG,
                    "unsubscribed from $channelName-an : ${task.isSuccessful}"
                )
            }
    }

    /**
     * Sent to loginInstant as the device identifier.
     */
    val androidId: String
        get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Returns the entry just below the top, looked up by its name as a tag. With fewer than two
     * entries it returns null, which handleBackNavigation reads as "stack will be empty".
     */
    private val previousFragment: BaseMellonFragment?
        get() {
            val manager = supportFragmentManager
            val backCount = manager.backStackEntryCount
            val index = backCount - 2
            return if (index >= 0) {
                val backEntry = manager.getBackStackEntryAt(index)
                manager.findFragmentByTag(backEntry.name) as BaseMellonFragment?
            } else null
        }

    /**
     * Returns the top back-stack entry's fragment. With three entries, index 2 is used. With an
     * empty stack it returns mainFragment, or null before onCreate has created one.
     */
    val currentFragment: BaseMellonFragment?
        get() {
            val manager = supportFragmentManager
            val backCount = manager.backStackEntryCount
            val index = backCount - 1
            if (index >= 0) {
                val backEntry = manager.getBackStackEntryAt(index)
                return manager.findFragmentByTag(backEntry.name) as BaseMellonFragment?
            }
            return if (backCount == 0 && mainFragment != null) mainFragment else null
        }

    /**
     * Forwards the loading flag to the top fragment, and does nothing when there is none.
     */
    override fun setLoading(loading: Boolean) {
        val fragment = currentFragment
        fragment?.setLoadingState(loading)
    }
}
