/*
 * Shows the current lobby account's settings as buttons: name, email, password, newsletter, avatar
 * and account deletion. Pressing one opens an editor dialog chosen by the pressed view's id. When
 * the dialog closes, its callback calls initViews, which reads the text again from
 * SessionManager's account and the loaded Player. The fragment loads the Player when it starts and
 * stops listening when it stops, and fetches the avatar once it resumes. All view access goes
 * through binding, which exists only between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.databinding.FrMellonAccountdetailsBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.AccountEditorDialogFactory.EditorType
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.base.BaseAccountEditorDialogFragment
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.BitmapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AccountDetailsFragment : BaseMellonFragment() , BaseAccountEditorDialogFragment.AccountDetailsCallbacks {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view getter below throws outside
     * that window.
     */
    private var binding: FrMellonAccountdetailsBinding? = null

    private var avatarLoaded = false
    private val avatarMutex = Mutex()
    private var player: Player? = null

    private val accountNameButton: Button
        get() = binding!!.accountNameButton

    private val deleteAccountButton: Button
        get() = binding!!.deleteAccountButton

    private val emailAddressButton: Button
        get() = binding!!.emailAddressButton

    private val imageProgress: ProgressBar
        get() = binding!!.imageProgressBar

    private val newsletterButton: Button
        get() = binding!!.newsletterButton

    private val passwordButton: Button
        get() = binding!!.passwordButton

    private val avatarView: ImageView
        get() = binding!!.faceImage

    // The mutex keeps concurrent avatar loads from overlapping.
    private suspend fun loadAvatarImage(userAccountIdentifier: Int?) {
        // Because the work runs inside withLock, a second call started by a later onResume waits
        // until the first has finished updating the views.
        avatarMutex.withLock {
            imageProgress.visibility = View.VISIBLE

            val result = withContext(Dispatchers.IO) {
                // The identifier is force-unwrapped, so a player without userAccountIdentifier
                // throws here; onResume passes the id only once a player has been set.
                BitmapUtil.getAvatarImage(requireActivity(), userAccountIdentifier!!)
            }

            // These checks run after the IO call returns, because the fragment may have stopped or
            // lost its view in the meantime; without them the binding getters would throw.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@withLock
            if (binding == null) return@withLock


            withContext(Dispatchers.Main) {
                when (result) {
                    BitmapUtil.AvatarImageRequestResult.Error -> {
                        avatarView.setImageResource(R.drawable.ic_lobby_avatar_default)
                        avatarLoaded = true
                        imageProgress.visibility = View.GONE
                    }
                    is BitmapUtil.AvatarImageRequestResult.Success -> {
                        avatarLoaded = true
                        avatarView.setImageBitmap(result.bitmap)
                        imageProgress.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Reading this property has a side effect: each read pushes a new DeleteAccountFragment, which
     * is how the delete button's click listener triggers it.
     */
    private val deleteAccountScreen: Unit
        get() {
            loginActivity!!.showFragment(DeleteAccountFragment())
        }

    /**
     * The name button and the avatar stay disabled until a Player has been set, whatever the flag
     * says.
     */
    override fun setLoadingState(enable: Boolean) {
        newsletterButton.isEnabled = enable
        passwordButton.isEnabled = enable

        emailAddressButton.isEnabled = enable
        if (player != null) {
            accountNameButton.isEnabled = enable
            avatarView.isEnabled = enable
        } else {
            accountNameButton.isEnabled = false
            avatarView.isEnabled = false
        }
    }

    override fun setPlayer(lobbyPlayer : Player)
    {
        player = lobbyPlayer
        accountNameButton.text = lobbyPlayer.avatarName
    }

    /**
     * Controls are disabled before the dialog opens and are re-enabled through onEditorClosed,
     * which calls initViews and so setLoadingState(true).
     */
    private fun openAccountEditor(v: View) {
        if (isActivityFinished()) {
            return
        }
        setLoadingState(false)
        var accountEditor: BaseAccountEditorDialogFragment? = null
        // Password and email branches force-unwrap both the account and hasPassword, so they
        // throw when either is missing.
        val account = SessionManager.getMellonAccount()

        when (v.id) {
            // Accounts without a password get the FACEBOOK editor for both the password and the
            // email buttons.
            R.id.b_password -> accountEditor =
                AccountEditorDialogFactory.createEditorFragment(if (account!!.hasPassword!!) EditorType.PASSWORD else EditorType.FACEBOOK)
            R.id.b_email_address -> accountEditor =
                AccountEditorDialogFactory.createEditorFragment(if (account!!.hasPassword!!) EditorType.EMAIL else EditorType.FACEBOOK)
            R.id.b_account_name -> {
                accountEditor = AccountEditorDialogFactory.createEditorFragment(EditorType.NAME)
            }
            R.id.b_newsletter -> accountEditor = AccountEditorDialogFactory.createEditorFragment(EditorType.NEWSLETTER)
            else ->
            {
                // Any id not listed above, including the avatar view's, returns here without
                // opening a dialog.
                setLoadingState(true)
                return
            }
        }

        // Registering this fragment as the callback is what lets onEditorClosed refresh the button
        // texts once editing is done.
        accountEditor!!.setCallbacks(this)
        loginActivity!!.showAccountEditor(accountEditor)
    }


    override fun onEditorClosed() {
        initViews()
    }

    private fun goBack() {
        if (isActivityFinished()) {
            return
        }
        loginActivity!!.onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrMellonAccountdetailsBinding.inflate(inflater, container, false)

        accountNameButton.setOnClickListener { openAccountEditor(it) }
        emailAddressButton.setOnClickListener { openAccountEditor(it) }
        passwordButton.setOnClickListener { openAccountEditor(it) }
        newsletterButton.setOnClickListener { openAccountEditor(it) }
        avatarView.setOnClickListener { openAccountEditor(it) }
        deleteAccountButton.setOnClickListener { deleteAccountScreen }

        binding!!.toolbar.setNavigationIcon(R.drawable.sel_btn_lobby_back)

        binding!!.toolbar.setNavigationOnClickListener {
            goBack()
        }

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, which unregisters loaderListener, so player updates arrive only
        // while the fragment is started.
        TravianLoaderManager.instance
            .loadModels(arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.LOBBY_PLAYER), loaderListener)
    }

    private val loaderListener: TravianLoaderManager.TravianLoaderListener =
        object : TravianLoaderManager.SimpleTravianLoaderListener() {
            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                // Only the first Player in a non-empty list is used; null or empty results leave
                // the current player unchanged.
                if (modelType == TravianLoaderManager.ModelType.LOBBY_PLAYER && data != null && data.isNotEmpty()) {
                    val players = TravianLoaderManager.filterModels(
                        data,
                        Player::class.java
                    )
                    setPlayer(players[0])
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once binding is null here, loadAvatarImage's binding check keeps a late result from
        // touching views.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
    }

    override fun onResume() {
        super.onResume()

        // The lobby refresh and the avatar load run only after the loader has supplied a player;
        // otherwise only the views are refreshed.
        if (player != null) {
            LobbyController.playerController().getAll().executeAsync(null)

                lifecycleScope.launch {
                    loadAvatarImage(player!!.userAccountIdentifier)
                }
        }
        initViews()
    }

    /**
     * Does nothing without a current account. Empty names and emails leave the previous button
     * text in place.
     */
    private fun initViews() {
        val account = SessionManager.getMellonAccount()
        if (account != null) {
            setLoadingState(true)
            if (player != null) {
                if (!TextUtils.isEmpty(player!!.avatarName)) {
                    accountNameButton.text = player!!.avatarName
                }
            }

            if (!TextUtils.isEmpty(account.email)) {
                emailAddressButton.text = account.email
            }
            // With two newsletter entries, for example, the button shows the subscribed string
            // followed by " (2)".
            if (account.newsletter != null && account.newsletter!!.size > 0) {
                val subscribed = Loca.getString(R.string.subscribed)
                newsletterButton.text =
                    String.format("%s (%d)", subscribed, account.newsletter!!.size)
            } else {
                newsletterButton.text = Loca.getString(R.string.not_subscribed)
            }
        }
    }
}
