/*
 * Provides the shared login screen that subclasses finish by supplying the root view and the
 * widgets through abstract getters. It offers four routes: username and password through
 * SessionManager.loginWithMellon, plus Facebook, Google and VK tokens, each exchanged with
 * MellonController for a Mellon session id. Every route that yields a non-empty id ends in
 * startMellonActivity, which writes the id and a popup flag to KeyChain and opens
 * MellonLoginActivity. Buttons are locked while a login runs and unlocked on failure, cancel, stop
 * or an elapsed login timeout, with server error codes reported through mellonErrorListener.
 * onCreate must build the root view before the init methods run, because the getters and the
 * Google error popup rely on it.
 */
package com.telvinex.traviankingdoms.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.evralin.util.KeyboardUtil
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.config.AbstractConnectionConfig
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import de.keyboardsurfer.android.widget.crouton.Crouton
import de.keyboardsurfer.android.widget.crouton.Style
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.custom.popup.info.BasicTextAndButtonPopup
import com.telvinex.traviankingdoms.util.GoogleApiHelper
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.MellonUtils
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.VK_SCOPES
import com.telvinex.traviankingdoms.util.localization.Loca
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAuthenticationResult
import com.vk.api.sdk.auth.VKScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbstractLoginActivity : AbstractTravianActivity() {
    /**
     * Loaded in onCreate from the "TRAVIANDEBUG" file; being lateinit, reading it before onCreate
     * throws.
     */
    protected lateinit var preferences: SharedPreferences
    private lateinit var rootView: View
    /**
     * Google error popup currently on screen; cleared when its button is pressed, and dismissed
     * without animation in onDestroy.
     */
    private var popup: AbstractPopup? = null
    /**
     * Assigned in initVkontakte during onCreate; only the VK button's click listener launches it.
     */
    private lateinit var vkAuthLauncher: ActivityResultLauncher<Collection<VKScope>>
    /**
     * Receives the activity results forwarded by onActivityResult, which is how the Facebook
     * callbacks registered in initFacebook get triggered.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * The token listener is set again before every sign-in so the outcome reaches
     * googleIdTokenListener; the flow itself is started off the main thread on the IO dispatcher.
     */
    private val googlePlusLoginClickListener = View.OnClickListener {
        googleApiHelper.setGoogleSignInListener(googleIdTokenListener)
        lifecycleScope.launch(Dispatchers.IO) {
            googleApiHelper.startSignInFlow()
        }
    }

    /**
     * Shared by all four login routes; both methods post their work with runOnUiThread, so calls
     * from any thread touch the views on the UI thread.
     */
    protected var mellonErrorListener: MellonController.MellonErrorListener =
        object : MellonController.MellonErrorListener {
            override fun onErrorWithLoginTimeout(errorCode: Int, loginTimeout: Int) {
                val activity = this@AbstractLoginActivity
                activity.runOnUiThread {
                    activity.dismissAlert()
                    // A timeout of zero or less leaves the buttons enabled; a positive one locks
                    // them. Example: loginTimeout 3000 locks them, waits 3000 ms, then unlocks
                    // them.
                    activity.setButtonsEnabled(loginTimeout <= 0)

                    if (loginTimeout > 0) {
                        // unlock the buttons again once the login timeout has passed
                        activity.lifecycleScope.launch {
                            // delay counts milliseconds; the coroutine belongs to lifecycleScope,
                            // so it is cancelled if the activity is destroyed before the wait
                            // ends.
                            delay(loginTimeout.toLong())
                            activity.setButtonsEnabled(true)
                        }
                    }
                    TRLog.e(
                        activity.javaClass,
                        "MellonError: " + Loca.getStringWithPostfix("MellonError", errorCode) + "; loginTimeout: " + loginTimeout
                    )
                    // The message is the localized "MellonError" text chosen by the error code as
                    // postfix, the same text that was logged above.
                    Crouton
                        .makeText(
                            activity,
                            Loca.getStringWithPostfix("MellonError", errorCode),
                            Style.ALERT
                        )
                        .show()
                }
            }

            // Without a timeout the buttons are unlocked immediately, so the user can retry at
            // once.
            override fun onError(errorCode: Int) {
                val activity = this@AbstractLoginActivity
                activity.runOnUiThread {
                    activity.dismissAlert()
                    activity.setButtonsEnabled(true)
                    TRLog.e(
                        activity.javaClass,
                        "MellonError: " + Loca.getStringWithPostfix("MellonError", errorCode)
                    )
                    Crouton
                        .makeText(
                            activity,
                            Loca.getStringWithPostfix("MellonError", errorCode),
                            Style.ALERT
                        )
                        .show()
                }
            }
        }

    private val googleIdTokenListener =
        object : GoogleApiHelper.GoogleSignInListener {
            // A popup is shown only when didResolveError is true; otherwise the error passes
            // silently.
            override fun onGoogleSignInError(didResolveError: Boolean) {
                if (didResolveError) {
                    val loginErrorPopup: AbstractPopup = BasicTextAndButtonPopup(
                        this@AbstractLoginActivity,
                        R.string.BUTTON_LBL_Google,
                        R.string.ERROR_Google_login,
                        R.string.NOTIFICATION_Ok,
                        false,
                        rootView
                    ) {
                        // The popup's button dismisses whatever popup the field holds and clears
                        // it, so onDestroy does not dismiss it again.
                        popup?.dismissAnimated(true)
                        popup = null
                    }
                    loginErrorPopup.showWithAnimation()
                    // Stored so onDestroy can dismiss it if the activity ends while it is visible.
                    popup = loginErrorPopup
                }
            }

            override fun onGoogleSignInSuccess(idToken: String) {
                // Runs on Main because it shows and dismisses dialogs; only the network exchange
                // is moved to IO below.
                lifecycleScope.launch(Dispatchers.Main) {

                    showConnectingDialog()

                    // The device's ANDROID_ID is sent with the platform name "android" and an
                    // empty final argument.
                    val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    val mellonSessionId: String
                    var loginResponse: MellonController.LoginResponse? = null
                    val result = withContext(Dispatchers.IO) {
                        return@withContext MellonController.getInstance().loginGoogle(idToken, "android", androidId, "")
                    }

                    // Success supplies the response. ErrorWithoutCode does nothing, so the flow
                    // continues with a null response and just closes the dialog. Coded errors go
                    // to mellonErrorListener, which shows the message and handles the buttons.
                    when(result) {
                        is MellonController.MellonResult.Success -> {
                            loginResponse = result.result
                        }

                        MellonController.MellonResult.ErrorWithoutCode -> {
                        }

                        is MellonController.MellonResult.ErrorWithCodeAndLoginTimeout -> mellonErrorListener.onErrorWithLoginTimeout(result.errorCode, result.loginTimeout)
                        is MellonController.MellonResult.ErrorWithCode -> mellonErrorListener.onError(result.errorCode)
                    }
                    // A missing response and a null sessionId both become the empty string, which
                    // the check below treats as "no login".
                    if (loginResponse == null) {
                        mellonSessionId = ""
                    } else {
                        mellonSessionId = loginResponse.sessionId ?: ""
                    }
                    dismissAlert()

                    var showPopup = false
                    if (loginResponse != null) {
                        showPopup = MellonUtils.shouldShowPopup(loginResponse)
                    }
                    // With an empty id nothing is stored and no activity is started.
                    if (TextUtils.isEmpty(mellonSessionId)) {
                        dismissAlert()
                        return@launch
                    }
                    // The id is committed here and again in startMellonActivity, where the popup
                    // flag is written alongside it.
                    KeyChain.getEditor().edit("MELLON_SESSIONID", mellonSessionId).commit()
                    startMellonActivity(mellonSessionId, showPopup)
                    dismissAlert()
                }
            }
        }

    companion object

    /**
     * Called once in onCreate before any getter is used; the result becomes the content view and
     * the anchor of the Google error popup.
     */
    protected abstract fun createRootView(): View

    /**
     * The Facebook callbackManager gets the first look at every result; the superclass sees only
     * the results it did not handle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callbackManagerWasCalled = callbackManager.onActivityResult(requestCode, resultCode, data)
        if (!callbackManagerWasCalled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The root view is set before the init methods because they attach listeners to views inside
     * it. Facebook and Google are logged out on every creation, so a sign-in here does not reuse a
     * previously signed-in account.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = createRootView()
        setContentView(rootView)
        LoginManager.getInstance().logOut()
        lifecycleScope.launch {
            googleApiHelper.logOut()
        }
        initLoginButtons()
        initFacebook()
        initGooglePlus()
        initVkontakte()

        // Mode 0 is MODE_PRIVATE, the same file and mode that attemptLogin writes the username to.
        preferences = getSharedPreferences("TRAVIANDEBUG", 0)
        getUsernameField().setText(preferences.getString("PREF_USERNAME", ""))
        // The password is restored from KeyChain, not from the preferences file, from which
        // attemptLogin removes it.
        getPasswordField().setText(KeyChain.getInstance()["PREF_PASSWORD"] ?: "")
        // Every creation of the login screen sets the QA base URLs.
        SessionManager.setBaseUrls(AbstractConnectionConfig.BaseUrls.QA)
        getHiddenActionButton().visibility = View.GONE
        // The links view is optional; LinkMovementMethod makes the links in its text clickable.
        if (getLinksTextView() != null) {
            getLinksTextView()!!.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        popup?.dismissAnimated(false)
    }

    /**
     * Every return to this screen resets game state: card state cleared, loader manager re-bound
     * to this activity, game world id set to 0, socket disconnected and map cleaned up. The
     * keyboard Done listener is attached again each time.
     */
    override fun onResume() {
        super.onResume()
        CardManager.clearState()
        TravianLoaderManager.instance.init(LoaderManager.getInstance(this))
        SessionManager.setGameWorldId(0)
        SocketIO.getInstance()!!.disconnectSocket()
        KingdomsMapBridge.doCleanup()
        // Done starts a login only when the username is non-empty; the listener returns true for
        // every action, so the key event is always consumed.
        getPasswordField().setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!TextUtils.isEmpty(getUsernameField().text)) {
                    attemptLogin()
                }
                return@OnEditorActionListener true
            }
            true
        })
        getHiddenActionButton().visibility = View.GONE
    }

    protected abstract fun getHiddenActionButton(): Button

    protected abstract fun getVkLoginButton(): Button

    protected abstract fun getUsernameField(): EditText

    protected abstract fun getPasswordField(): EditText

    protected abstract fun getFacebookLoginButton(): LoginButton

    protected abstract fun getLoginButton(): Button

    protected abstract fun getLinksTextView(): TextView?

    protected abstract fun getGooglePlusButton(): Button

    /**
     * Clearing the session and unlocking here means buttons locked by a pending or completed login
     * are usable again when the user comes back.
     */
    override fun onStop() {
        SessionManager.clearSession()
        setButtonsEnabled(true)
        super.onStop()
    }

    /**
     * Lock or unlock the login buttons during login process
     * @param locked - true to enable the buttons, false to lock them
     */
    private fun setButtonsEnabled(locked: Boolean) {
        // true enables all five buttons, false disables them.
        getLoginButton().isEnabled = locked
        getHiddenActionButton().isEnabled = locked
        getFacebookLoginButton().isEnabled = locked
        getGooglePlusButton().isEnabled = locked
        getVkLoginButton().isEnabled = locked
    }

    private fun initLoginButtons() {
        // The click only locks the buttons; the LoginButton itself runs the Facebook flow, and
        // onCancel or onError unlock them.
        getFacebookLoginButton().setOnClickListener { setButtonsEnabled(false) }

        // A blank or whitespace-only username does not start a login.
        getLoginButton().setOnClickListener {
            if (!getUsernameField().text.toString().isBlank()) {
                attemptLogin()
            }
        }
        // WEB_ONLY makes Facebook login run through the web dialog rather than the installed app.
        getFacebookLoginButton().loginBehavior = LoginBehavior.WEB_ONLY
    }

    /**
     * Initialize the facebook sign in button.
     */
    private fun initFacebook() {
        // Removing the compound drawables drops the button's default icon; only the "email"
        // permission is requested.
        getFacebookLoginButton().setCompoundDrawables(null, null, null, null)
        getFacebookLoginButton().setPermissions("email")
        getFacebookLoginButton().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                // Same exchange as the Google route but with the Facebook access token; the
                // buttons locked by the click stay locked here until startMellonActivity, an error
                // callback or onStop unlocks them.
                override fun onSuccess(loginResult: LoginResult) {
                    lifecycleScope.launch {
                        TRLog.d("Facebook::onSuccess")
                        TRLog.d("Facebook::AccessToken received")
                        TRLog.d("Facebook::Permissions : " + loginResult.recentlyGrantedPermissions)
                        showConnectingDialog()

                        val androidId =
                            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                        val mellonSessionId: String
                        var loginResponse: MellonController.LoginResponse? = null

                        val result = withContext(Dispatchers.IO) {
                            return@withContext MellonController.getInstance().loginFacebook(
                                loginResult.accessToken.token,
                                "android",
                                androidId,
                                ""
                            )
                        }

                        when(result) {
                            is MellonController.MellonResult.Success -> {
                                loginResponse = result.result
                            }

                            MellonController.MellonResult.ErrorWithoutCode -> {
                            }

                            is MellonController.MellonResult.ErrorWithCodeAndLoginTimeout -> mellonErrorListener.onErrorWithLoginTimeout(result.errorCode, result.loginTimeout)
                            is MellonController.MellonResult.ErrorWithCode -> mellonErrorListener.onError(result.errorCode)
                        }

                        if (loginResponse == null) {
                            mellonSessionId = ""
                        } else {
                            mellonSessionId = loginResponse.sessionId ?: ""
                        }

                        var showPopup = false
                        if (loginResponse != null) {
                            showPopup = MellonUtils.shouldShowPopup(loginResponse)
                        }
                        // The dialog is dismissed before the empty-id check, so it closes whether
                        // or not navigation follows.
                        dismissAlert()
                        if (TextUtils.isEmpty(mellonSessionId)) {
                            return@launch
                        }
                        KeyChain.getEditor().edit("MELLON_SESSIONID", mellonSessionId).commit()
                        startMellonActivity(mellonSessionId, showPopup)
                    }
                }

                // Cancel and error both only unlock the buttons; no message is shown.
                override fun onCancel() {
                    setButtonsEnabled(true)
                }

                override fun onError(error: FacebookException) {
                    setButtonsEnabled(true)
                }
            }
        )
    }

    private fun initGooglePlus() {
        // The Google button is explicitly enabled, as it has no click handler that locks the
        // buttons.
        getGooglePlusButton().isEnabled = true
        getGooglePlusButton().setOnClickListener(googlePlusLoginClickListener)
    }

    private fun initVkontakte() {
        // The result callback runs in lifecycleScope; a Failed result unlocks the buttons and logs
        // the exception.
        vkAuthLauncher = VK.login(this) { vkResult ->
            lifecycleScope.launch {
                when(vkResult) {
                    is VKAuthenticationResult.Failed -> {
                        setButtonsEnabled(true)
                        TRLog.e(javaClass, "error while logging in with VK", vkResult.exception)
                    }
                    is VKAuthenticationResult.Success -> {
                        lifecycleScope.launch {
                            // Unlike the Facebook route, the buttons are unlocked as soon as VK
                            // succeeds, before the Mellon exchange.
                            setButtonsEnabled(true)
                            val token = vkResult.token
                            showConnectingDialog()
                            val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                            // VK may return no email; an empty string is sent in that case.
                            val emailOrEmpty = token.email ?: ""

                            val mellonSessionId: String
                            var loginResponse: MellonController.LoginResponse? = null
                            val result = withContext(Dispatchers.IO) {
                                // Sends the VK access token, the numeric user id value, the
                                // platform, the ANDROID_ID, the email and an empty final argument.
                                return@withContext MellonController.getInstance().loginVkontakte(
                                    token.accessToken,
                                    token.userId.value,
                                    "android",
                                    androidId,
                                    emailOrEmpty,
                                    ""
                                )
                            }

                            when(result) {
                                is MellonController.MellonResult.Success -> {
                                    loginResponse = result.result
                                }

                                MellonController.MellonResult.ErrorWithoutCode -> {
                                }

                                is MellonController.MellonResult.ErrorWithCodeAndLoginTimeout -> mellonErrorListener.onErrorWithLoginTimeout(result.errorCode, result.loginTimeout)
                                is MellonController.MellonResult.ErrorWithCode -> mellonErrorListener.onError(result.errorCode)
                            }

                            if (loginResponse == null) {
                                mellonSessionId = ""
                            } else {
                                mellonSessionId = loginResponse.sessionId ?: ""
                            }
                            dismissAlert()

                            var showPopup = false
                            if (loginResponse != null) {
                                showPopup = MellonUtils.shouldShowPopup(loginResponse)
                            }
                            if (TextUtils.isEmpty(mellonSessionId)) {
                                return@launch
                            }
                            KeyChain.getEditor().edit("MELLON_SESSIONID", mellonSessionId).commit()
                            startMellonActivity(mellonSessionId, showPopup)
                        }
                    }
                }
            }
        }
        getVkLoginButton().setCompoundDrawables(null, null, null, null)
        // The click locks the buttons and starts VK authentication with the VK_SCOPES set.
        getVkLoginButton().setOnClickListener {
            setButtonsEnabled(false)
            vkAuthLauncher.launch(VK_SCOPES)
        }
    }

    /**
     * Hides the keyboard, shows the connecting alert and locks the buttons before anything is
     * sent, so repeated taps cannot start a second login.
     */
    protected fun attemptLogin() {
        KeyboardUtil.hideKeyboard(this)
        showAlert(
            Loca.getString("Connecting_to_GameWorld_Header"),
            Loca.getString("Connecting_to_Server_Info")
        )
        setButtonsEnabled(false)

        application.getSharedPreferences(
            "TRAVIANDEBUG",
            Context.MODE_PRIVATE
        ).edit()
            .apply {
                // The username goes to the preferences file while any stored PREF_PASSWORD is
                // removed from it; commit writes synchronously.
                putString("PREF_USERNAME", getUsernameField().text.toString())
                remove("PREF_PASSWORD")
            }.commit()
        // The password is written to KeyChain in a coroutine on the main dispatcher, which
        // onCreate reads back.
        lifecycleScope.launch { KeyChain.getEditor().edit("PREF_PASSWORD", getPasswordField().text.toString()).commit() }

        // Coded errors go to mellonErrorListener, which unlocks the buttons; onLoginFailed only
        // dismisses the alert, and success hands the id to startMellonActivity.
        SessionManager.loginWithMellon(
            getUsernameField().text.toString(),
            getPasswordField().text.toString(),
            mellonErrorListener,
            object :
                SessionManager.OnMellonLoginListener {
                override fun onLoginFailed() {
                    dismissAlert()
                }

                override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) {
                    startMellonActivity(mellonSessionId, showPopup)
                }
            })

    }

    /**
     * Proceed to show the MellonActivity.
     *
     * @param mellonSessionId the mellon session id.
     * @param showPopup       whether to show the popup.
     */
    protected fun startMellonActivity(mellonSessionId: String?, showPopup: Boolean) {
        // A null or empty id shows the "could not login" message instead of navigating.
        if (mellonSessionId != null && mellonSessionId.length > 0) {
            lifecycleScope.launch {
                // The KeyChain write runs on IO and is awaited, so both values are committed
                // before MellonLoginActivity starts.
                withContext(Dispatchers.IO) {
                    KeyChain.getEditor()
                        .edit(
                            "MELLON_SESSIONID",
                            mellonSessionId
                        )
                        .edit(
                            "TC_SHOWPOPUP",
                            if (showPopup) "0" else "1"
                        )
                        .commit();
                }

                // Buttons are unlocked before leaving, so they are usable when the user navigates
                // back.
                setButtonsEnabled(true)
                val intent = Intent(this@AbstractLoginActivity, MellonLoginActivity::class.java)
                val data = Bundle()
                data.putBoolean("TC_SHOWPOPUP", showPopup)
                intent.putExtras(data)
                startActivity(intent)
                // Slides the new screen in from the right and this one out to the left.
                overridePendingTransition(
                    R.anim.transition_right_in,
                    R.anim.transition_left_out
                )
            }
        } else {
            // The connecting alert is closed before the error message appears.
            dismissAlert()
            Crouton.showText(this, Loca.getString(R.string.ERROR_Could_not_login), Style.ALERT)
        }
    }
}
