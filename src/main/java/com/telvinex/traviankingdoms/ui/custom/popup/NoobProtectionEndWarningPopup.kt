/*
 * Confirmation popup that a subclass finishes by supplying the header title, the message id and
 * the settings request it sends. The layout is inflated during construction, but views are bound
 * only in populateContent, where the message, the button handlers and the onViewBound hook are
 * applied. Both buttons store the "hide warning" choice when its checkbox is ticked. Only continue
 * notifies the listener. Dismissal drops the binding and then calls onViewUnbound, so subclasses
 * get a bound/unbound pair to attach and detach work.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.PlayerController
import com.telvinex.traviankingdoms.databinding.PopupPopulationWarningBinding
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Warning popup shown before removing noob protection
 * for new players
 */
abstract class NoobProtectionEndWarningPopup(
    parent :View,
    private val listener :Listener,
    private val title :String,
    private val messageId :Int,
):AbstractPopup(parent) {
    /**
     * Null until populateContent runs and again after onPopupDismissed; the binding getter's !!
     * throws outside that window, so every view getter below is usable only while the popup is
     * bound.
     */
    private var _binding:PopupPopulationWarningBinding? = null

    //region [Views]
    private val binding get() = _binding!!
    private val cancelButton get() = binding.cancelButton
    private val continueButton get() = binding.continueButton
    private val messageDefault get() = binding.messageDefault
    private val hideWarningCheckbox get() = binding.hideWarningCheckbox
    /**
     * Protected so subclasses can reveal the settlers note; it follows the same bound-only rule as
     * the private getters.
     */
    protected val messageSettlers get() = binding.messageSettlers
    //endregion

    //region [Init]

    /** Create objects from layout */
    init {
        inflateViews()
    }
    //endregion

    //region [Popup]

    override fun getLayoutId():Int {
        return R.layout.popup_population_warning
    }

    /** The popup is not dismissed on background click */
    override fun isBackgroundDismissable():Boolean {
        // Returning false stops a background tap from closing the popup, so the user normally
        // leaves through continue or cancel, both of which save the checkbox choice.
        return false
    }

    override fun populateContent() {
        setHeaderText(title)

        // Create the view binding (for easier view access)
        _binding = PopupPopulationWarningBinding.bind(contentView)

        // Set message text field
        messageDefault.text = Loca.getSpannableString(messageId)

        // Set button listeners
        continueButton.setOnClickListener(::onContinueClicked)
        cancelButton.setOnClickListener(::onCancelClicked)

        // Called last, so overrides can already touch messageSettlers and the other bound views.
        onViewBound()
    }

    /** Action after continue button has been clicked */
    private fun onContinueClicked(view: View) {
        // Save hide warning setting
        saveHideWarningSetting()

        // Notify caller about our selection
        listener.onConfirmed()

        // Hide popup
        dismissAnimated(true)
    }

    /** Action after cancel button has been clicked */
    private fun onCancelClicked(view: View) {
        // Save hide warning setting
        saveHideWarningSetting()

        // Hide popup
        dismissAnimated(true)
    }

    /** Releases the view binding once the popup has been dismissed */
    override fun onPopupDismissed() {
        super.onPopupDismissed()
        // The binding is cleared before onViewUnbound runs, so overrides must not access views
        // there.
        _binding = null
        onViewUnbound()
    }

    /** When the view is bound to its data. Override to get an easy callback of this moment */
    protected open fun onViewBound() {}

    /** When the view has been unbound. Override to get an easy callback of this moment */
    protected open fun onViewUnbound() {}
    //endregion

    //region [Helpers]

    /** Save "don't show warning again" setting */
    private fun saveHideWarningSetting() {
        // If the checkbox is checked then save the setting
        if (hideWarningCheckbox.isChecked) {
            // The subclass decides which flag the request changes; cancel and continue both reach
            // this point, so the choice is stored either way.
            val newSettings = createSettingsRequest()
            // Passing null to executeAsync means nothing in this popup waits on or reacts to the
            // request's outcome.
            TravianController.getPlayerController().changeSettings(newSettings).executeAsync(null)
        }
    }
    //endregion

    //region [Abstract Interface]

    /** Abstract method to create the change setting request with the correct parameters */
    abstract fun createSettingsRequest():PlayerController.ChangeSettingsNewSettings
    //endregion

    //region [Classes, Enums, Interfaaces]

    /** Callback listener interface */
    fun interface Listener {
        // Called when the user confirmed the warning
        fun onConfirmed()
    }
    //endregion
}
