/*
 * Shows a dialog that hosts an AutocompleteSearchView for string search, with a header, a close
 * button and a container that closes the dialog when tapped. Its inner listener forwards every
 * search event to autocompleteSearchViewCallback, with two additions: it stores the query on each
 * result before matching, and it closes the dialog once a result is selected. Layout, search
 * setup, delayed keyboard focus and back handling all run from init. Afterwards show() adjusts the
 * window and passes the activity to the search view, and each setter updates both the stored value
 * and the view.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.BackEventCompat
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.databinding.PopupContentAutocompletionBinding
import com.telvinex.traviankingdoms.databinding.PopupFullscreenClosableBinding
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView.AutocompleteEnumFlag
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView.OnAutocompleteSearchListener

class AutoCompletionDialog(context: Context, val autocompleteSearchViewCallback: OnAutocompleteSearchListener) : ComponentDialog(context) {
    /**
     * The cast throws at construction unless context is an Activity; the activity is later used
     * for the input method service and is passed to the search view.
     */
    private val activity = context as Activity
    private lateinit var popupView: LinearLayout
    private lateinit var headerText: TextView
    lateinit var autocompleteSearchView: AutocompleteSearchView
    /**
     * searchHint, filterFlags and the two listeners below are declared above init, so Kotlin
     * initializes them before setupLayout reads them; searchHint is still null at that point.
     */
    private var searchHint: String? = null
    private var filterFlags: AutocompleteEnumFlag = AutocompleteEnumFlag.createAll()

    private fun onCloseClicked(view: View) {
        dismissDialog()
    }

    private val closeClickListener = View.OnClickListener { onCloseClicked(it) }

    private val autocompleteListener = object : OnAutocompleteSearchListener {
        override fun onClear() {
            autocompleteSearchViewCallback.onClear()
        }

        override fun onResultSelected(searchResult: AutocompleteSearchResult) {
            autocompleteSearchViewCallback.onResultSelected(searchResult)
            // Closes only after the callback has handled the selection.
            dismissDialog()
        }

        override fun onSearchSubmitted(input: String) {
            autocompleteSearchViewCallback.onSearchSubmitted(input)
        }

        override fun onResultsVisibilityChanged(listIsVisible: Boolean) {
            autocompleteSearchViewCallback.onResultsVisibilityChanged(listIsVisible)
        }

        override fun matchesResult(query: String, searchResult: AutocompleteSearchResult, isCoordinate: Boolean): Boolean {
            // Writes the query onto the result before delegating, so the callback sees the result
            // carrying the current query.
            searchResult.query = query
            return autocompleteSearchViewCallback.matchesResult(query, searchResult, isCoordinate)
        }

        override fun formatNumberInput(input: String?) = autocompleteSearchViewCallback.formatNumberInput(input)

        override fun getResultText(searchResult: AutocompleteSearchResult): String = autocompleteSearchViewCallback.getResultText(searchResult)
    }

    init {
        setupLayout()
    }

    private fun setupLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val binding = PopupFullscreenClosableBinding.inflate(inflater)
        popupView = binding.root
        setContentView(popupView)
        headerText = binding.puHeader

        binding.puCloseBtn.setOnClickListener(closeClickListener)

        val contentBinding = PopupContentAutocompletionBinding.inflate(inflater)
        binding.puContent.addView(contentBinding.root)

        // Taps on the outer container close the dialog just as the close button does.
        binding.rootLayout.setOnClickListener(closeClickListener)

        setupSearchView(contentBinding)

        // Waits 500 ms before focusing the search field and opening the keyboard.
        TravianApplication.postDelayedOnHandler(this::focusSearchInput, 500)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                // Fades the popup with the back gesture: a progress of 0.25 gives an alpha of
                // 0.75.
                popupView.alpha = 1f - backEvent.progress
            }

            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                popupView.alpha = 1f - backEvent.progress
            }

            override fun handleOnBackPressed() {
                dismiss()
            }

            override fun handleOnBackCancelled() {
                // A cancelled gesture restores full opacity.
                popupView.alpha = 1f
            }
        })
    }

    private fun setupSearchView(contentBinding: PopupContentAutocompletionBinding) {
        autocompleteSearchView = contentBinding.popupSearchView
        autocompleteSearchView.setOnAutocompleteSearchListener(autocompleteListener)

        autocompleteSearchView.setNumberSearchVisible(false)
        autocompleteSearchView.setSearchEditTextEditable(true)

        autocompleteSearchView.setFilterOptions(filterFlags)

        autocompleteSearchView.setStringSearchHint(searchHint)
    }

    private fun focusSearchInput() {
        // Looks the field up by id inside popupView rather than through the binding, then makes it
        // focusable so requestFocus can succeed in touch mode.
        val numberSearchEditText = popupView.findViewById<EditText>(R.id.wg_searchview)!!
        numberSearchEditText.isFocusableInTouchMode = true
        numberSearchEditText.requestFocus()

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(numberSearchEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun dismissDialog() {
        dismiss()
    }

    override fun show() {
        super.show()
        // Window changes are made after super.show(), and window is null-checked, so none are
        // applied if it is absent.
        this.window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        autocompleteSearchView.setActivity(activity)
    }

    fun setHeaderText(headerTitle: String?) {
        headerText.text = headerTitle
    }

    fun setMinQueryLength(queryLen: Int) {
        autocompleteSearchView.setMinStringSearchQueryLength(queryLen)
    }

    /**
     * The search view is updated at once because setupSearchView already ran in init; storing the
     * value keeps searchHint in step with it.
     */
    fun setSearchHint(hint: String?) {
        searchHint = hint
        autocompleteSearchView.setStringSearchHint(searchHint)
    }

    fun setFilterFlags(flags: AutocompleteEnumFlag) {
        filterFlags = flags
        autocompleteSearchView.setFilterOptions(filterFlags)
    }
}
