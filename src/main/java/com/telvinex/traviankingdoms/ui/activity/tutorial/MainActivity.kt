/*
 * Runs the launch screen that checks for a Play update before offering login. onCreate binds the
 * views, hides both buttons and creates the update manager. A CONNECTION_AVAILABLE event from the
 * event bus either resumes a tapped notification through its intent extras, or starts loading and
 * collects the update flow. The update flow either shows a blocking update dialog or reveals the
 * buttons. Revealing the buttons starts auto-login, and the play button is enabled only when
 * onAutoLoginResult finds gameWorldData.
 */
package com.telvinex.traviankingdoms.ui.activity.tutorial

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.ConnectionObserver
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.databinding.AcLoginMainBinding
import com.telvinex.traviankingdoms.event.AbstractEvent
import com.telvinex.traviankingdoms.event.GameEvent
import com.telvinex.traviankingdoms.ui.activity.AbstractMainActivity
import com.telvinex.traviankingdoms.ui.activity.LoginActivity
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.Locale
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MainActivity : AbstractMainActivity() {
    /**
     * Created in onCreate and used again in onResume and checkForAvailableUpdate, so neither may
     * run before onCreate.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Bound to the first child of the layer_content frame rather than inflated here, so the layout
     * from getLayoutResource must already be in that frame.
     */
    private lateinit var binding: AcLoginMainBinding

    private val languageView: TextView
        get() = binding.languageText

    private val loginButton: Button
        get() = binding.loginButton

    private val playNowButton: Button
        get() = binding.playNowButton

    private val versionView: TextView
        get() = binding.versionText

    /**
     * Keeps the play button disabled with its initial label until onAutoLoginResult reports back,
     * so a tap can't start a second login in between.
     */
    override fun autoLogin() {
        super.autoLogin()

        playNowButton.setText(R.string.BUTTON_PLAYNOW_INITIAL)
        playNowButton.isEnabled = false
    }

    /**
     * The button follows gameWorldData, not the success flag. A saved world named "Alpha" gives an
     * enabled button whose label has the serverName placeholder replaced by "Alpha"; no saved
     * world gives the disabled no-saved-server label.
     */
    override fun onAutoLoginResult(success: Boolean) {
        super.onAutoLoginResult(success)

        if (gameWorldData != null) {
            playNowButton.isEnabled = true
            playNowButton.text = Loca.getString(
                R.string.BUTTON_PLAYNOW_SAVEDSERVER,
                "serverName",
                gameWorldData?.gameWorldName ?: ""
            )
        } else {
            playNowButton.setText(R.string.BUTTON_PLAYNOW_NOSAVEDSERVER)
            playNowButton.isEnabled = false
        }

        versionView.text = "Version 1.35.10776 (10776) [8d6f12572]"
        languageView.text = Locale.getDefault().toString()
    }

    override fun getLayoutResource(): Int = R.layout.ac_login_main

    /**
     * Sets both buttons to the given flag; the loading state they express is kept by the
     * superclass.
     */
    override fun setLoading(enabled: Boolean) {
        playNowButton.isEnabled = enabled
        loginButton.isEnabled = enabled
    }

    /**
     * The buttons stay hidden from onCreate until an update check ends here, so each branch of the
     * check must call this or show the dialog.
     */
    private fun showLoginButtons() {
        playNowButton.visibility = View.VISIBLE
        loginButton.visibility = View.VISIBLE

        setLoading(false)
        autoLogin()
    }

    /**
     * Created with newInstance(false). Cancelling falls back to the normal login screen, while the
     * update button leaves the dialog open.
     */
    private fun showUpdateRequiredDialog() {
        val dialog = TravianStandardDialog.newInstance(false)
        dialog.setTitle(getString(R.string.UPDATE_REQUIRED_TITLE))
        dialog.setMessage(getString(R.string.UPDATE_REQUIRED_TEXT))

        dialog.setSecondButton(getString(R.string.UPDATE_REQUIRED_UPDATE_LABEL)) {
            openPlayStore(this)
        }

        dialog.setFirstButton(getString(R.string.UPDATE_REQUIRED_CANCEL_LABEL)) {
            dialog.dismiss()
            showLoginButtons()
        }

        dialog.showIn(this)
    }

    /**
     * The collection is launched in lifecycleScope, so it stops when the activity is destroyed.
     * Every emission is handled again, so a later state can switch between the dialog and the
     * buttons.
     */
    private fun checkForAvailableUpdate() {
        lifecycleScope.launch {
            appUpdateManager.requestUpdateFlow()
                .onEach {
                    when (it) {
                        AppUpdateResult.NotAvailable -> showLoginButtons()

                        is AppUpdateResult.Available -> {
                            // Only the values 2 and 3 lead to the dialog. For example, a value of
                            // 1 reveals the buttons at once.
                            val updateType = it.updateInfo.updateAvailability()

                            if (updateType == 2 || updateType == 3) {
                                showUpdateRequiredDialog()
                            } else {
                                showLoginButtons()
                            }
                        }

                        else -> {}
                    }
                }.catch {
                    TRLog.e(
                        MainActivity::class.java,
                        "error while checking app update or updating app.", it
                    )

                    showLoginButtons()
                }.collect()
        }
    }

    /**
     * Called only after onEventMainThread has checked that the extras hold "tapAction", so the
     * non-null assertion holds on that path.
     */
    private fun handleTapAction() {
        val bundle = intent.extras!!
        autoLoginWithBundle(bundle)

        playNowButton.setText(R.string.BUTTON_PLAYNOW_INITIAL)
        playNowButton.isEnabled = false
    }

    /**
     * The loading check drops repeated taps while an account request is running. Listeners are
     * unregistered before startLoading so the old ones don't fire for the new request.
     */
    private fun doCreateAccountAndLogin() {
        if (!loading) {
            unregisterLoaderListeners()
            setLoading(false)

            startLoading()

            lifecycleScope.launch {
                // Login runs in the callback, so it uses gameWorldData as it is when account
                // creation finishes.
                SessionManager.createGameWorldAccount(object : SessionManager.OnAccountListener {
                    override fun onAccountReceived(account: MellonController.V10.Account) {
                        loginToGameWorld(gameWorldData)
                    }
                })
            }
        }
    }

    private fun openLoginActivity() {
        setLoading(false)
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun startLoginFlow() {
        setLoading(false)
        doCreateAccountAndLogin()
    }

    /**
     * Both buttons start hidden and the play button starts disabled with the no-saved-server
     * label; the update check or the tap action later decides what is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AcLoginMainBinding.bind(
            findViewById<FrameLayout>(com.telvinex.traviankingdoms.R.id.layer_content)!!.getChildAt(
                0
            )
        )

        versionView.text = "Version 1.35.10776 (10776) [8d6f12572]"
        languageView.text = Locale.getDefault().toString()

        playNowButton.isEnabled = false
        playNowButton.setText(R.string.BUTTON_PLAYNOW_NOSAVEDSERVER)
        playNowButton.setOnClickListener {
            startLoginFlow()
        }
        playNowButton.visibility = View.GONE

        loginButton.setOnClickListener {
            openLoginActivity()
        }
        loginButton.visibility = View.GONE

        appUpdateManager = AppUpdateManagerFactory.create(this)
    }

    /**
     * Only request code 420, the one used in onResume, is handled here. A cancelled or failed
     * immediate update runs the check again, which can show the update dialog once more.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 420) {
            if (resultCode != Activity.RESULT_OK) {
                TRLog.e(
                    MainActivity::class.java,
                    "Update flow failed. Result code: $resultCode"
                )

                checkForAvailableUpdate()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers only when this activity is not registered yet, so a repeated onStart doesn't
        // register it twice.
        if (!EventBusManager.eventBus.isRegistered(this))
            EventBusManager.eventBus.register(this)

    }

    override fun onPause() {
        if (EventBusManager.eventBus.isRegistered(this))
            EventBusManager.eventBus.unregister(this)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!EventBusManager.eventBus.isRegistered(this))
            EventBusManager.eventBus.register(this)

        appUpdateManager.appUpdateInfo.addOnSuccessListener {
            val updateType = it.updateAvailability()

            // state 3 re-launches the immediate update flow with request code 420
            if (updateType == 3) {
                appUpdateManager.startUpdateFlowForResult(
                    it, AppUpdateType.IMMEDIATE, this, 420
                )
            }
        }

        // After the update info is requested, the buttons are enabled first. They are disabled
        // again when the connection type is 6 or, for the play button only, when no game world is
        // saved.
        setLoading(true)

        val connectionType = ConnectionObserver.getInstance()!!.connectionType

        if (connectionType == 6) {
            setLoading(false)
        }

        if (gameWorldData == null) {
            playNowButton.isEnabled = false
        }
    }

    /**
     * Runs on the main thread, so it may change views directly. A lost connection disables play
     * until a new CONNECTION_AVAILABLE event runs the check again.
     */
    fun onEventMainThread(event: AbstractEvent) {
        if (event.type == GameEvent.Types.CONNECTION_LOST) {
            connected = false
            setLoading(false)
            handleConnectionLost()

            playNowButton.setText(R.string.BUTTON_PLAYNOW_NOSAVEDSERVER)
            playNowButton.isEnabled = false
        } else if (event.type == GameEvent.Types.CONNECTION_AVAILABLE) {
            connected = true

            // A tap action skips the update check and logs in straight from the bundle. Any other
            // start shows the loading state and then checks for updates.
            if (intent.extras != null && intent.extras!!.containsKey("tapAction")) {
                handleTapAction()
            } else {
                startLoading()

                checkForAvailableUpdate()
            }
        }
    }

    companion object {
        /**
         * Sets the package so the details link opens in the store app rather than being offered to
         * other apps such as a browser.
         */
        private fun openPlayStore(activity: MainActivity) {
            activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=com.telvinex.traviankingdoms")
                setPackage("com.android.vending")
            })
        }
    }
}
