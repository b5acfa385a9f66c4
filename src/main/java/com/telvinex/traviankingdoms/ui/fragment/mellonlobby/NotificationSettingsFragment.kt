/*
 * Shows and edits lobby notification settings: a list of notification types and a list of
 * per-world settings for the game worlds passed in the fragment arguments. The fragment is a thin
 * view over INotificationSettingsViewModel. It forwards list toggles, permission results and
 * loaded data into the view model, and renders each State it emits by toggling the loading,
 * settings, no-worlds and permission-denied views. The save action asks the view model to check
 * POST_NOTIFICATIONS. The view model's message, event and navigation streams then drive a
 * permission request, a jump to the system app settings, or the server save that closes the
 * screen. Data is fetched on every onStart, and the permission listener and avatar loader are
 * removed in onStop.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DividerItemDecoration
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.createSaveUserConfigSettings
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getAvatarInformationCollection
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.FrNotificationSettingsBinding
import com.telvinex.traviankingdoms.model.lobby.gen.AvatarInformation
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetUserConfigResponse
import com.telvinex.traviankingdoms.ui.adapter.NotificationGameWorldSettingsListAdapter
import com.telvinex.traviankingdoms.ui.adapter.NotificationSettingsGroupListAdapter
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.NotificationSettingsViewModel
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.base.INotificationSettingsViewModel
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.factory.NotificationSettingsViewModelFactory
import com.telvinex.traviankingdoms.util.AndroidSdkUtil
import com.telvinex.traviankingdoms.util.PermissionHandler
import com.telvinex.traviankingdoms.util.PermissionHandler.PermissionDenialState
import com.telvinex.traviankingdoms.util.PermissionHandler.Permissions
import com.telvinex.traviankingdoms.util.addPermissionRequestListener
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.getPermissionDenialState
import com.telvinex.traviankingdoms.util.isPermissionGranted
import com.telvinex.traviankingdoms.util.removePermissionRequestListener
import com.telvinex.traviankingdoms.util.requestPermission
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Implements PermissionHandler.PermissionRequestListener so the activity-level permission flow can
 * report POST_NOTIFICATIONS results back here while the fragment is started.
 */
class NotificationSettingsFragment :
    BaseMellonFragment(),
    PermissionHandler.PermissionRequestListener {

    companion object {
        /**
         * Argument key for the ArrayList<GameWorld>; callers must store the parcelable list under
         * exactly this string.
         */
        private const val BUNDLE_KEY_GAME_WORLDS = "game worlds"
        /**
         * Loader id for the avatar collection, also checked in onLoadFinished to tell which loader
         * reported.
         */
        private const val LOADER_ID_AVATARS = 0
    }

    ///////////////////////////////////////////////////////////////////////////
    // Data classes
    ///////////////////////////////////////////////////////////////////////////
    class GameWorld(
        val gameWorldId: String?,
        val avatarIdentifier: Int,
        val gameWorldStatus: String?,
        val gameWorldName: String?
    ) : Parcelable {

        /**
         * Reads fields in the same order writeToParcel writes them (string, int, string, string);
         * changing either side alone shifts every later field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(gameWorldId)
            dest.writeInt(avatarIdentifier)
            dest.writeString(gameWorldStatus)
            dest.writeString(gameWorldName)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GameWorld> = object : Parcelable.Creator<GameWorld> {
                override fun createFromParcel(parcel: Parcel): GameWorld = GameWorld(parcel)

                override fun newArray(size: Int): Array<GameWorld?> = arrayOfNulls(size)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////
    private lateinit var viewModel: INotificationSettingsViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding and every view getter below
     * depend on that window.
     */
    private var binding: FrNotificationSettingsBinding? = null

    private lateinit var notificationSettingsGroupListAdapter: NotificationSettingsGroupListAdapter
    private lateinit var notificationGameWorldSettingsListAdapter: NotificationGameWorldSettingsListAdapter

    /**
     * Set only in onCreate when the argument key is present; initViewModel reads it, so the
     * argument must be supplied before the view is built.
     */
    private lateinit var gameWorlds: ArrayList<GameWorld>

    /**
     * The lambda reads viewModel only when a row reports a change, so this field can be
     * constructed before viewModel is assigned.
     */
    private val gameWorldListener = object : NotificationGameWorldSettingsListAdapter.Listener {
        override fun onSettingChanged(gameWorldSetting: NotificationGameWorldSettingsListAdapter.GameWorldSetting) =
        viewModel.onGameWorldSettingChanged(gameWorldSetting)
    }
    private val groupListener = object : NotificationSettingsGroupListAdapter.Listener {
        override fun onGroupSettingChanged(notificationType: Int, enabled: Int) =
        viewModel.setNotificationEnabled(notificationType, enabled)
    }

    /**
     * Sends the notification and game world settings with the device default language to the
     * mobile lobby controller. Once the server answers, the back dispatcher closes the screen; the
     * Boolean response value is not inspected. The session id is force-unwrapped, so an active
     * session is required.
     */
    private fun saveUserConfig(userConfig: INotificationSettingsViewModel.SaveUserConfig) {
        val call = LobbyController.mobileController().saveUserConfig(
            SessionManager.getSessionId()!!,
            createSaveUserConfigSettings(
                Locale.getDefault().language,
                userConfig.notificationSettings,
                userConfig.gameWorldSettings
            )
        )
        call.executeAsync(object : SimpleRequestListener<Boolean>() {
            override fun onResponse(response: Boolean) {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle methods
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            if (containsKey(BUNDLE_KEY_GAME_WORLDS)) {
                // API 33 added the typed getParcelableArrayList overload; S_V2 (API 32) and below
                // use the older untyped one.
                val gameWorlds = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    getParcelableArrayList<GameWorld>(BUNDLE_KEY_GAME_WORLDS)
                } else {
                    getParcelableArrayList(BUNDLE_KEY_GAME_WORLDS, GameWorld::class.java)
                }
                // A present key with a null list throws at once rather than leaving gameWorlds
                // unset.
                this@NotificationSettingsFragment.gameWorlds =
                    gameWorlds ?: throw IllegalStateException("Argument $BUNDLE_KEY_GAME_WORLDS must be given!")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initViews runs before initViewModel so the adapters exist before collected Default
        // states are submitted into them.
        binding = FrNotificationSettingsBinding.inflate(inflater, container, false)
        initViews()
        initViewModel()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance outlives it.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so permission results reach this fragment only while
        // it is started.
        lifecycleScope.launch {
            loginActivity.addPermissionRequestListener(this@NotificationSettingsFragment, Permissions.POST_NOTIFICATIONS)
        }
        // Server config and avatars are reloaded on every start, not just on first creation.
        loadUserData()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the permission on every resume, which also covers returning from the system
        // app details screen.
        refreshPermissionState()
    }

    override fun onStop() {
        super.onStop()
        lifecycleScope.launch {
            loginActivity.removePermissionRequestListener(this@NotificationSettingsFragment)
        }
        val loaderManager = LoaderManager.getInstance(this)
        // Stops avatar delivery while stopped; loadUserData registers a new loader on the next
        // onStart.
        loaderManager.destroyLoader(LOADER_ID_AVATARS)
    }

    ///////////////////////////////////////////////////////////////////////////
    // View model
    ///////////////////////////////////////////////////////////////////////////
    private fun initViewModel() {
        val viewModelFactory = NotificationSettingsViewModelFactory(
            gameWorlds = gameWorlds
        )
        // A fragment-scoped ViewModelProvider returns the existing view model after configuration
        // changes; the factory and its gameWorlds are used only when none exists yet.
        viewModel = ViewModelProvider(this, viewModelFactory).get(NotificationSettingsViewModel::class.java)

        // Each collection suspends for as long as it runs, so every stream needs its own launch.
        // Chained in one coroutine, only the first stream would ever be collected.
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.state) { state ->
                renderState(state)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored; any message triggers the system permission request.
            collectWhileStarted(viewModel.messages) {
                requestNotificationPermission()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Any event opens this app's details page in system settings.
            collectWhileStarted(viewModel.events) {
                openAppDetailsSettings()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Carries the settings to persist; saving ends by leaving the screen.
            collectWhileStarted(viewModel.navigationEvents) { saveUserConfig ->
                saveUserConfig(saveUserConfig)
            }
        }
    }

    /**
     * Exactly one of the four views is visible per state, and updateMenu keeps the save action
     * only in Default. For example, Loading shows only the progress bar and leaves the toolbar
     * menu empty.
     */
    private fun renderState(state: INotificationSettingsViewModel.State) {
        getLoadingProgressBar().isVisible = state is INotificationSettingsViewModel.State.Loading
        getGameWorldSettingsView().isVisible = state is INotificationSettingsViewModel.State.Default
        getSettingsDisabledMessageGroup().isVisible =
            state is INotificationSettingsViewModel.State.NoGameWorlds
        getNotificationPermissionGroup().isVisible =
            state is INotificationSettingsViewModel.State.NotificationPermissionDenied

        updateMenu(state)

        when (state) {
            is INotificationSettingsViewModel.State.Default -> renderDefaultState(state)
            is INotificationSettingsViewModel.State.NotificationPermissionDenied -> renderPermissionDenied(state)
            else -> { /* No special treatment needed */ }
        }
    }

    /**
     * Submits both lists to their adapters; the two visibility lines repeat what renderState
     * already set for this state.
     */
    private fun renderDefaultState(state: INotificationSettingsViewModel.State.Default) {
        notificationSettingsGroupListAdapter.submitList(state.notificationSettings)
        notificationGameWorldSettingsListAdapter.submitList(state.gameWorldSettings)
        getLoadingProgressBar().isVisible = false
        getGameWorldSettingsView().isVisible = true
    }

    private fun renderPermissionDenied(state: INotificationSettingsViewModel.State.NotificationPermissionDenied) {
        // Rebuilt on every render, so the app-settings paragraph is never appended twice.
        var explanation = "${getString(R.string.notification_settings_no_permission)}\n\n${getString(R.string.notification_settings_required)}"
        val button = getNotificationPermissionButton()

        // The when covers both denial states. DENIED keeps two paragraphs and a request label.
        // DENIED_PERMANENTLY appends a third paragraph about app details and switches the button
        // to the open-settings label.
        val buttonText = when (state.denialState) {

            INotificationSettingsViewModel.NotificationPermissionDenialState.DENIED -> {
                R.string.notification_settings_request_permission
            }

            INotificationSettingsViewModel.NotificationPermissionDenialState.DENIED_PERMANENTLY -> {
                explanation += "\n\n${getString(R.string.notification_settings_open_app_details)}"
                R.string.notification_settings_open_permission_settings
            }
        }

        getNotificationPermissionExplanation().text = explanation
        button.setText(buttonText)
    }

    private fun updateMenu(state: INotificationSettingsViewModel.State) {
        // Clearing first stops repeated renders from adding the save item again.
        getToolbar().menu.clear()
        if (state is INotificationSettingsViewModel.State.Default) {
            getToolbar().inflateMenu(R.menu.settings_menu)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // General methods
    ///////////////////////////////////////////////////////////////////////////
    private fun initViews() {
        setupToolbar()

        notificationGameWorldSettingsListAdapter = NotificationGameWorldSettingsListAdapter(gameWorldListener)
        getGameWorldSettingsList().adapter = notificationGameWorldSettingsListAdapter
        getGameWorldSettingsList().addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL).apply {
                // If the drawable cannot be resolved, the decoration keeps its default divider.
                ResourcesCompat.getDrawable(requireContext().resources, R.drawable.invisible_horizontal_divider, null)?.let {
                    setDrawable(it)
                }
            }
        )

        getSettingsList().apply {
            notificationSettingsGroupListAdapter = NotificationSettingsGroupListAdapter(groupListener)
            adapter = notificationSettingsGroupListAdapter
        }

        // The tap is not routed by denial state here; loadNotificationSettings receives it
        // whichever label the button shows.
        getNotificationPermissionButton().setOnClickListener {
            lifecycleScope.launch {
                viewModel.loadNotificationSettings()
            }
        }
    }

    private fun setupToolbar() {
        getToolbar().apply {
            setTitle(R.string.lobby_settings_notifications)
            setTitleTextColor(ResourcesCompat.getColor(this@NotificationSettingsFragment.resources, R.color.font_white, null))
            setNavigationIcon(R.drawable.sel_btn_lobby_back)
            // Back navigation leaves without saving.
            setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    // Save does not persist directly. It starts the permission check, and
                    // saveUserConfig is called only from the navigationEvents collector.
                    R.id.action_save -> {
                        lifecycleScope.launch {
                            viewModel.checkNotificationPermission()
                        }
                        true
                    }

                    else -> false
                }
            }
        }
    }

    private fun refreshPermissionState() {
        // When the permission is granted, onPermissionGranted is forwarded straight away. Otherwise the
        // current denial state is pushed so the denied view matches what the user set, for example
        // after changing it in system settings.
        if (loginActivity.isPermissionGranted(Permissions.POST_NOTIFICATIONS)) {
            viewModel.onPermissionGranted()
        } else {
            val denialState = loginActivity.getPermissionDenialState(Permissions.POST_NOTIFICATIONS)
            viewModel.onPermissionDenialChanged(denialState)
        }
    }

    private fun requestNotificationPermission() {
        // The result arrives asynchronously through onPermissionRequestGranted or
        // onPermissionRequestDenied while the listener registered in onStart is active.
        loginActivity.requestPermission(Permissions.POST_NOTIFICATIONS)
    }

    /**
     * Force-unwraps binding, so every getter here may only run while the view exists.
     */
    private fun getBinding() = binding!!
    private fun getGameWorldSettingsList() = getBinding().gameWorldSettingsList
    private fun getGameWorldSettingsView() = getBinding().gameWorldSettings
    private fun getLoadingProgressBar() = getBinding().loadingProgressBar
    private fun getNotificationPermissionButton() = getBinding().notificationPermissionButton
    private fun getNotificationPermissionExplanation() = getBinding().notificationPermissionExplanation
    private fun getNotificationPermissionGroup() = getBinding().notificationPermissionGroup
    private fun getSettingsDisabledMessageGroup() = getBinding().settingsDisabledMessageGroup
    private fun getSettingsList() = getBinding().settingsList
    private fun getToolbar() = getBinding().toolbar

    private fun openAppDetailsSettings() {
        // FLAG_ACTIVITY_NEW_TASK opens the system screen as its own task; the package URI selects
        // this app's details page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", "com.telvinex.traviankingdoms", null)
        }
        startActivity(intent)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Avatar loader
    ///////////////////////////////////////////////////////////////////////////
    private fun loadUserData() {
        // The user config request and the avatar loader run independently, so the view model
        // receives their results in whichever order they finish.
        LobbyController.mobileController().getUserConfig(
            SessionManager.getSessionId()!!,
            AndroidSdkUtil.getCurrentLocale(context).language
        ).executeAsync(object : SimpleRequestListener<GetUserConfigResponse>() {
            override fun onResponse(response: GetUserConfigResponse) {
                viewModel.onUserConfigLoaded(response)
            }
        })

        val loaderManager = LoaderManager.getInstance(this)
        // Any earlier avatar loader and its callbacks are discarded before a new one is registered
        // with these callbacks.
        loaderManager.destroyLoader(LOADER_ID_AVATARS)
        loaderManager.initLoader(
            LOADER_ID_AVATARS,
            null,
            object : LoaderManager.LoaderCallbacks<List<AvatarInformation>?> {
                // getAvatarInformationCollection supplies the loader; the args bundle is always
                // null because null is passed when registering.
                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<AvatarInformation>?> {
                    return getAvatarInformationCollection()
                }

                override fun onLoadFinished(
                    loader: Loader<List<AvatarInformation>?>,
                    data: List<AvatarInformation>?
                ) {
                    // Only the avatar loader id is handled, and a null result is dropped without
                    // notifying the view model.
                    when (loader.id) {
                        LOADER_ID_AVATARS -> {
                            data?.let { avatarInformation ->
                                viewModel.setAvatarInformation(avatarInformation)
                            }
                        }

                        else -> Unit
                    }
                }

                override fun onLoaderReset(loader: Loader<List<AvatarInformation>?>) {
                    /* no op */
                }
            }
        )
    }

    ///////////////////////////////////////////////////////////////////////////
    // Permission handling
    ///////////////////////////////////////////////////////////////////////////
    override fun onPermissionRequestDenied(permission: Permissions, denialState: PermissionDenialState) {
        // Results for other permissions that reach this listener are ignored.
        if (permission == Permissions.POST_NOTIFICATIONS) {
            viewModel.onPermissionDenialChanged(denialState)
        }
    }

    override fun onPermissionRequestGranted(permission: Permissions) {
        if (permission == Permissions.POST_NOTIFICATIONS) {
            // A granted request continues the save flow through onPermissionGranted, the same call
            // refreshPermissionState makes when the permission is already held.
            viewModel.onPermissionGranted()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Unused methods
    ///////////////////////////////////////////////////////////////////////////
    override fun setLoadingState(enable: Boolean) = Unit
    /**
     * BaseMellonFragment requires these overrides; this screen shows loading through its own
     * State, so both do nothing.
     */
    override fun setPlayer(lobbyPlayer: Player) = Unit
}
