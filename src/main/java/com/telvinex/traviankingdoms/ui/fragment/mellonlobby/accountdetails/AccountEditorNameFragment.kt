/*
 * Lets the user pick a new avatar name from a list supplied by the lobby server. loadData
 * asynchronously asks LobbyController for valid names and adds one inflated row with a radio
 * button per name to contentContainer. The row listeners clear all buttons through the shared
 * radioButtons list and record the chosen name in selectedName. isFormValid requires a choice, and
 * editAccountDetail saves it on the IO dispatcher.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.base.BaseAccountEditorDialogFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountEditorNameFragment : BaseAccountEditorDialogFragment() {
    private var selectedName: String? = null
    /**
     * Holds every row's button so clearSelection can uncheck them all, giving one-choice behavior
     * across separately inflated rows.
     */
    private val radioButtons = ArrayList<RadioButton>()
    private fun clearSelection() {
        for (radioButton in radioButtons) {
            radioButton.isChecked = false
        }
    }

    override fun loadData() {
        // Cleared before a load so rows and buttons from a previous load are not shown, unchecked
        // or counted again.
        radioButtons.clear()
        contentContainer?.removeAllViews()
        setLoadingVisible(false)

        // Get a list of valid avatar names
        LobbyController.playerController().getValidAvatarNames().executeAsync(object : SimpleRequestListener<List<String>>() {
            public override fun onResponse(response: List<String>) {
                val numResponses = response.size
                // Each row's listeners capture its own index i, so response[i] inside them is that
                // row's name.
                for (i in 0 until numResponses) {
                    if (loginActivity == null) {
                        // We have finished somehow
                        return
                    }

                    // Inflate the template
                    val factory = LayoutInflater.from(loginActivity) ?: // We have finished somehow
                    return
                    // Inflated without a parent, then added to contentContainer below.
                    val row = factory.inflate(R.layout.list_row_account_editor_name, null)
                    (row.findViewById<View>(R.id.row_title) as TextView).text = response[i]
                    val radioButton = row.findViewById<View>(R.id.radio) as RadioButton
                    radioButtons.add(radioButton)
                    radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                        clearSelection()
                        selectedName = response[i]
                        buttonView.isChecked = isChecked
                    }
                    // A tap anywhere on the row selects it, not only on the radio button.
                    row.setOnClickListener {
                        clearSelection()
                        selectedName = response[i]
                        radioButton.isChecked = true
                    }

                    // Add to container
                    contentContainer!!.addView(row)
                }

                // Toggle success
                setLoadingVisible(true)
                // The save button is shown only after all rows were built.
                saveButton!!.visibility = View.VISIBLE
            }

            // On failure no rows are added, the loader is toggled and the base class's generic
            // error is shown.
            public override fun onErrorResponse(errors: List<ResponseError>) {
                // Remove loader
                setLoadingVisible(true)

                // Allow the base class to handle the errors
                showGenericError()
            }
        })
    }

    override fun onInputChanged() {}
    /**
     * selectedName!! relies on isFormValid having confirmed a choice; the request runs through
     * execute inside this IO context, and a failed save shows the generic error and gives false.
     */
    override suspend fun editAccountDetail(): Boolean {
        return withContext(Dispatchers.IO) {
            val saveRequest = LobbyController.playerController().saveName(selectedName!!)
            val saved = saveRequest.execute() is RequestResult.Success<*>
            if (!saved) withContext(Dispatchers.Main) { showGenericError() }
            saved
        }
    }

    /**
     * Returns null because the rows are added to contentContainer in loadData instead.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    override val successMessage: String
        get() = Loca.getString(R.string.Changed)

    override val titleText: String
        get() = Loca.getString(R.string.base_account_name)

    override fun isFormValid(): Boolean {
        return selectedName != null
    }
}
