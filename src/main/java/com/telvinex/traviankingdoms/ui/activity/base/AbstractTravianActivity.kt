/*
 * Provides a base activity that puts every screen's layout inside a shared layered layout and
 * manages popups, alerts, fragments and lifecycle hooks on top of it. Popups sit on a stack whose
 * changes are reported to weakly held listeners and to the onPopupPushed and onPopupRemoved hooks.
 * The stateSaved flag is set once instance state is saved and cleared on resume or restore, and it
 * blocks alerts, deferred fragment commits and alert dismissal in between. A back-press callback
 * is enabled whenever the activity is not resumed, so back presses are swallowed during those
 * windows. Card visibility callbacks fade a background blend view in and out.
 */
package com.telvinex.traviankingdoms.ui.activity.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.ironsource.mediationsdk.IronSource
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SocketIO
import com.telvinex.traviankingdoms.connection.base.ConnectionObserver
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper
import com.telvinex.traviankingdoms.tracking.TrackingManager
import de.keyboardsurfer.android.widget.crouton.Crouton
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.GoogleApiHelper
import com.telvinex.traviankingdoms.util.PermissionHandler
import com.telvinex.traviankingdoms.util.TravianAlert
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList

open class AbstractTravianActivity : AppCompatActivity(), TravianAlert.TravianAlertListener, CardManager.CardVisibilityListener {

    /**
     * The last pushed popup is on top, and only the top one is dismissed by dismissTopPopup.
     */
    private val popupStack = Stack<AbstractPopup>()

    // Swallows back presses while enabled (i.e. while the activity is not resumed)
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    /**
     * Listeners are held weakly so that registering one does not keep it alive, and the
     * copy-on-write list lets a listener register or unregister while a notification loop is
     * running.
     */
    private val popupStackListeners: MutableList<WeakReference<PopupStackChangeListener>> = CopyOnWriteArrayList()
    val googleApiHelper by lazy {
        GoogleApiHelper(this)
    }

    private var travianAlert: TravianAlert? = null
    private var alertShowing = false

    /**
     * This is true from onSaveInstanceState until onRestoreInstanceState or onResume.
     */
    private var stateSaved: Boolean = false
        private set

    val isStateSaved: Boolean
        get() = stateSaved

    /**
     * While any id is present, dismissAlertIf(false) leaves the current alert showing.
     */
    private val processIds = HashSet<String>()

    /**
     * This is assigned only in setContentView(Int), so the card callbacks throw on the !! if they
     * run before a layout is set.
     */
    private var backgroundBlendView: View? = null

    lateinit var permissionHandler: PermissionHandler
    val globalTick = GlobalTick()


    /**
     * Listeners are notified after the popup is off the stack, so a listener querying hasPopups
     * sees the new state.
     */
    fun removePopup(popup: AbstractPopup) {
        popup.unregister()
        popupStack.remove(popup)
        popupStackListeners.forEach {
            it.get()?.onPopupStackChanged()
        }
        onPopupRemoved()
    }

    protected open fun onPopupRemoved() {}

    protected open fun onPopupPushed() {}



    /**
     * Pushing a popup that is already on the stack moves it to the top instead of adding it twice.
     */
    fun pushPopup(popup: AbstractPopup) {
        if (popupStack.contains(popup)) {
            popup.unregister()
            popupStack.remove(popup)
        }

        popupStack.push(popup)
        popupStackListeners.forEach {
            it.get()?.onPopupStackChanged()
        }
        onPopupPushed()
    }

    open fun showDefaultAlert() {
        showAlert(Loca.getString(R.string.dialog_default_alert_error_title), Loca.getString(R.string.dialog_default_alert_error_message))
    }

    /**
     * When an alert is already shown or state is saved, the call returns early and the new title
     * and message are dropped.
     */
    fun showAlert(title: String?, message: String?) {
        if (stateSaved || travianAlert?.isShown() == true)
            return

        travianAlert = TravianAlert(this, lifecycleScope, title, message)
        travianAlert!!.setAlertListener(this)
        // The alert is created and stored even while finishing, so a later dismissAlert still
        // clears it.
        if (!isFinishing)
            travianAlert!!.show()
    }

    /**
     * The alert that covers a login or connection attempt; dismissAlert closes it.
     */
    open fun showConnectingDialog() {
        showAlert(Loca.getString("Connecting_to_GameWorld_Header"), Loca.getString("Connecting_to_Server_Info"))
    }

    open fun showProgress() {
        showConnectingDialog()
    }

    fun hideProgress() {
        dismissAlert()
    }


    // Fragments

    open fun removeFragment(fragment: BaseFragment?) {
        // Nothing is removed after state is saved, and a null fragment throws on the !!.
        if (!stateSaved) {
            supportFragmentManager
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(fragment!!)
                    .commit()
            onFragmentRemoved(fragment)
        }

    }

    /**
     * Runs after removeFragment or removeFragmentNow has removed a fragment.
     */
    protected open fun onFragmentRemoved(fragment: BaseFragment) {}

    /**
     * This skips the stateSaved check and runs the removal synchronously.
     */
    fun removeFragmentNow(fragment: BaseFragment?) {
        supportFragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .remove(fragment!!)
                .commitNow()
        onFragmentRemoved(fragment)
    }

    fun clearFragments() {
        if (!stateSaved) {
            val manager = supportFragmentManager
            // The entry count is read once at the start, so with 3 entries exactly three immediate
            // pops run.
            for (i in manager.backStackEntryCount downTo 1) {
                manager.popBackStackImmediate()
            }
        }
    }


    /**
     * This returns true whenever a popup exists, even if the top popup is not
     * background-dismissable and stays open, so the caller can treat the request as handled.
     */
    fun dismissTopPopup(animated: Boolean, forced: Boolean): Boolean {
        if (popupStack.size > 0) {
            if (popupStack.peek().isBackgroundDismissable || forced)
                popupStack.peek().dismissAnimated(animated)

            return true
        }

        return false
    }

    open fun dismissAlert() {
        dismissAlertIf(true)
    }

    /**
     * For example, with one process id registered, dismissAlertIf(false) keeps the alert, while
     * dismissAlertIf(true) dismisses it and also clears the ids.
     */
    fun dismissAlertIf(forceClose: Boolean) {
        if (!stateSaved) {
            if (forceClose || synchronized(this) { processIds.size == 0 }) {
                travianAlert?.dismiss()
                travianAlert = null
            }

            if (forceClose)
                synchronized(this) { processIds.clear() }
        }
    }

    /**
     * The blend view stays visible when another card follows at once, which avoids a fade-out and
     * fade-in between cards.
     */
    override fun onCardVisibilityChanged(willShowAnotherCard: Boolean) {
        if (!willShowAnotherCard) {
            ViewCompat.animate(backgroundBlendView!!).alpha(0f).apply {
                duration = 250
                setListener(object : ViewPropertyAnimatorListener {
                    override fun onAnimationStart(view: View) {
                    }

                    override fun onAnimationEnd(view: View) {
                        // The listener is detached when the animation ends or is cancelled, so it
                        // is not reused by later animations on the same view.
                        this@apply.setListener(null)
                    }

                    override fun onAnimationCancel(view: View) {
                        this@apply.setListener(null)
                    }
                })
            }
        }
    }

    fun hasPopups(): Boolean {
        return popupStack.isNotEmpty()
    }

    /**
     * This compares exact runtime classes, so a subclass of popupClass does not match.
     */
    fun isPopupOfClassShown(popupClass: Class<*>): Boolean {
        popupStack.forEach {
            if (popupClass == it.javaClass)
                return true
        }

        return false
    }

    override fun onCardShown() {
        ViewCompat.animate(backgroundBlendView!!).alpha(1f).apply {
            duration = 250
        }
    }

    override fun onCancelClicked() {}

    fun showFragment(fragment: BaseFragment) {
        showFragment(fragment, false)
    }

    fun showFragment(fragment: BaseFragment, addToBackStack: Boolean) {
        if (!stateSaved) {
            // The tag combines the class name and hash code, for example "ShopFragment_1234", so
            // different instances of one class get different tags.
            val tag = fragment::class.java.simpleName + "_" + fragment.hashCode()

            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                var alreadyExists = false
                // The OR across all entries makes alreadyExists true if any back-stack entry has
                // this tag.
                for (i in 0 until supportFragmentManager.backStackEntryCount) {
                    alreadyExists = alreadyExists or (supportFragmentManager.getBackStackEntryAt(i).name == tag)
                }

                if (addToBackStack && !alreadyExists) {
                    this.addToBackStack(tag)
                }
                // Whatever fragment is in the foreground layer is replaced, whether or not the
                // transaction goes on the back stack.
                replace(R.id.layer_foreground, fragment, tag)
                commit()
            }
        }
    }

    /**
     * Unlike showFragment, this ignores stateSaved, never adds to the back stack and commits
     * synchronously.
     */
    fun showFragmentNow(fragment: BaseFragment) {
        val tag = fragment::class.java.simpleName + "_" + fragment.hashCode()

        supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(R.id.layer_foreground, fragment, tag)
            commitNow()
        }
    }

    //***********************************************************
    //
    //  Lifecycle methods
    //
    //***********************************************************
    override fun setContentView(layoutResID: Int) {
        // The requested layout is inflated into the content layer of ac_base, which also holds the
        // background blend and foreground fragment layers.
        super.setContentView(R.layout.ac_base)
        backgroundBlendView = findViewById(R.id.layer_background_blend)
        backgroundBlendView!!.alpha = 0f
        val content = findViewById<FrameLayout>(R.id.layer_content)
        layoutInflater.inflate(layoutResID, content)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        // Setting a view directly would bypass the layered base layout, so this overload always
        // throws.
        throw UnsupportedOperationException()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Networking and config are set up before the subclass onCreate body runs, because
        // super.onCreate is called first.
        MellonController.initInstance(TravianApplication.getInstance()!!.okHttpClient)

        TravianConstants.loadConfig(applicationContext, null)

        CardManager.addVisibilityListener(this)

        permissionHandler = PermissionHandler(this)


        // The callback starts enabled, so back presses are swallowed until the first onResume
        // disables it.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    @CallSuper
    override fun onDestroy() {
        // Only the top popup is force-dismissed, without animation.
        dismissTopPopup(false, true)
        globalTick.removeAllTickListener()
        Crouton.cancelAllCroutons()
        alertShowing = false
        CardManager.removeVisibilityListener(this)

        // Re-enabling the callback keeps back presses swallowed while the activity is being
        // destroyed.
        onBackPressedCallback.isEnabled = true
        super.onDestroy()
    }

    @CallSuper
    override fun onPause() {
        globalTick.onPause()
        VillageStorageWrapper.getInstance().onPause()
        // Dismissing the alert before super.onPause means stateSaved is still false here, so the
        // dismissal is not skipped.
        dismissAlert()
        ConnectionObserver.getInstance()!!.clearContext(this)

        super.onPause()
        if (isFinishing) {
            onBackPressedCallback.isEnabled = true
        }
        if (TravianApplication.getInstance()?.isAdsSupported == true)
            IronSource.onPause(this)
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // After state is saved, fragment commits and alerts are skipped, and back presses are
        // swallowed.
        stateSaved = true
        onBackPressedCallback.isEnabled = true
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The app-level callback manager receives every activity result before the framework
        // handling.
        TravianApplication.getCallbackManager().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    @CallSuper
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        stateSaved = false
    }

    @CallSuper
    override fun onResume() {
        super.onResume()

        stateSaved = false

        // Back presses reach other handlers again only while the activity is resumed.
        onBackPressedCallback.isEnabled = false

        globalTick.onResume()
        VillageStorageWrapper.getInstance().onResume()
        ConnectionObserver.getInstance()!!.setContext(this)
        // Reset the socket IO context
        SocketIO.getInstance()!!.setContext(this)

        dismissAlert()
        // The call to trackAppInForeground runs off the main thread and is tied to this activity's
        // lifecycle scope.
        lifecycleScope.launch(Dispatchers.Default) {
            TrackingManager.awaitInstance().trackAppInForeground()
        }
        if (TravianApplication.getInstance()?.isAdsSupported == true) {
            IronSource.onResume(this)
        }

    }

    /**
     * Adding and removing ids is synchronized on the activity, so these calls may come from
     * several threads.
     */
    @Synchronized
    fun addProcessId(processId: String) {
        processIds.add(processId)
    }

    @Synchronized
    fun removeProcessId(processId: String) {
        processIds.remove(processId)
    }

    fun clearCurrentActivityIfThis() {
        with(TravianApplication.getInstance()!!) {
            // The application's current activity is cleared only when it still points to this
            // activity, so a newer activity that has already registered is kept.
            if (this@AbstractTravianActivity == this@with.currentActivity) {
                this.currentActivity = null
            }
        }
        // The served Crouton 1.8.5 rebuilds its cached slide animations itself whenever the view
        // height differs, and keeps that cache package-private, so there is nothing to reset here.
    }

    fun addPopupStackListener(listener: PopupStackChangeListener) {
        popupStackListeners.add(WeakReference(listener))
    }

    fun removePopupStackListener(listener: PopupStackChangeListener) {
        // Matching references are collected first and then removed together, and references whose
        // listener is gone remain in the list as skipped nulls.
        val toRemove: MutableList<WeakReference<PopupStackChangeListener>> = ArrayList()
        for (ref in popupStackListeners) {
            if (ref.get() == listener) {
                toRemove.add(ref)
            }
        }
        popupStackListeners.removeAll(toRemove)
    }

    interface PopupStackChangeListener {
        fun onPopupStackChanged()
    }

    companion object
}
