/*
 * Lets the signed-in account choose its newsletter channels inside the shared account editor
 * dialog. setupEditor loads the session account, fetches the offered channels off the main thread,
 * then drops subscriptions that are no longer offered and builds one checkbox row per channel.
 * Toggling a checkbox edits the account's subscription list in place and enables saving, and
 * editAccountDetail sends that whole account back. The account field is the shared state, and the
 * toggle handler and editAccountDetail assume setupEditor has already set it and its subscriptions
 * list.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.mellon.MellonController.MellonResult
import com.telvinex.traviankingdoms.connection.mellon.MellonController.V10.Account
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.base.BaseAccountEditorDialogFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountEditorNewsletterFragment : BaseAccountEditorDialogFragment() {
    override val titleText: String get() {
        return Loca.getString(R.string.ui_email_settings)
    }

    override val successMessage: String get() {
        return Loca.getString(R.string.ui_email_confirmation)
    }

    /**
     * Any selection, including none at all, is accepted.
     */
    override fun isFormValid(): Boolean {
        return true
    }

    private var account: Account? = null

    /**
     * There is no fixed layout here, because rows are added to contentContainer only after the
     * channels arrive.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    override fun onInputChanged() {
    }

    override fun loadData() {
        // Content stays hidden and save stays disabled while loading. If there is no account, the
        // method returns and both stay that way.
        setLoadingVisible(false)
        saveButton!!.isEnabled = false
        account = SessionManager.getMellonAccount()
        if (account == null) {
            return
        }
        // This guarantees a list, so the later non-null assertions on newsletter hold.
        if (account!!.newsletter == null) {
            account!!.newsletter = ArrayList()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            val result = MellonController.getInstance().getAvailableSubscriptionChannels(
                loginActivity.sessionId,
                account!!.country!!,
                ""
            )
            // Both error results become an empty list, which shows the not-available message below
            // rather than a separate failure.
            val channels = when (result) {
                is MellonResult.ErrorWithCode, MellonResult.ErrorWithoutCode -> emptyList()
                is MellonResult.Success -> result.result
            }

            // View changes must happen on the main thread.
            withContext(Dispatchers.Main) {
                contentContainer!!.removeAllViews()
                // remove selected newsletters that aren't available anymore
                val unavailable = account!!.newsletter!!.filter { id ->
                    channels.none { it.channelId == id }
                }
                // For example, subscriptions [1, 4] and channel ids [1, 2] leave [1]. The pruning
                // is sent to the server with the next save.
                account!!.newsletter = account!!.newsletter!! - unavailable.toSet()

                if (channels.isNotEmpty()) {
                    for (channel in channels) {
                        val rowView = LayoutInflater.from(activity).inflate(
                            R.layout.list_row_account_editor_newsletter,
                            null
                        )

                        val channelId = channel.channelId
                        var channelName: String? = channel.name
                        // A channel without a name gets replacement text and a disabled checkbox,
                        // so it can never be toggled.
                        val channelNameIsValid = !TextUtils.isEmpty(channelName)
                        if (!channelNameIsValid) {
                            channelName = Loca.getString("")
                        }

                        // setup UI
                        rowView.findViewById<TextView>(R.id.row_title)!!.text = channelName
                        val checkBox = rowView.findViewById<CheckBox>(R.id.checkbox)!!
                        if (channelNameIsValid) {
                            // The checked state is set before the listener is attached, so
                            // building the row does not call onNewsletterToggled or enable save.
                            checkBox.isChecked = account!!.newsletter!!.contains(channelId)
                            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                                onNewsletterToggled(
                                    channelId,
                                    buttonView,
                                    isChecked
                                )
                            }
                        } else {
                            checkBox.isEnabled = false
                        }
                        contentContainer!!.addView(rowView)
                    }
                } else {
                    showError(Loca.getString(R.string.setting_email_not_available))
                }
                setLoadingVisible(true)
                // The button becomes visible but stays disabled until the first toggle.
                saveButton!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This sends the full account, including the edited subscriptions, on the IO dispatcher. It
     * returns setAccountData's result and passes errorListener along.
     */
    override suspend fun editAccountDetail(): Boolean {
        return withContext(Dispatchers.IO) {
            MellonController.getInstance().setAccountData(
                account!!,
                null,
                loginActivity.sessionId,
                errorListener
            )
        }
    }

    private fun onNewsletterToggled(
        channelId: Int,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Any toggle enables saving, even one that returns to the original state.
        saveButton!!.isEnabled = true
        val selectedNewsletters = account!!.newsletter!!
        // The contains check keeps the list free of duplicates. Removing takes the id as a value,
        // not an index, and does nothing if the id is absent.
        if (isChecked) {
            if (!selectedNewsletters.contains(channelId)) {
                account!!.newsletter = selectedNewsletters + channelId
            }
        } else {
            account!!.newsletter = selectedNewsletters - channelId
        }
    }
}
