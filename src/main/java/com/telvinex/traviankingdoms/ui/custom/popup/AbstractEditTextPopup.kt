/*
 * Builds a text-entry popup on AbstractPopup. The constructor supplies the title, button label,
 * field header, starting text, hint, length limit, line count and first error, and populateContent
 * applies them to the bound layout. Submitting hands the field's raw text to onButtonClicked, and
 * setErrorText shows or hides a message under the field.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupEditTextBinding

abstract class AbstractEditTextPopup(
    private val titleId: Int,
    private val buttonTextId: Int,
    private val editTextContainerHeaderId: Int,
    private val initialEditTextText: String,
    @StringRes  private val editTextHint: Int?,
    private val maxLength: Int,
    private val lines: Int,
    private val allowEmptySubmit: Boolean,
    private val initialErrorText: String?,
    parent: View?,
    private val onButtonClicked: (text: String) -> Unit
) : AbstractPopup(parent) {

    /**
     * Assigned only in populateContent, so the view getters below and setErrorText fail with an
     * uninitialized-property error if reached earlier.
     */
    private lateinit var binding: PopupEditTextBinding

    private val submitButton: Button
        get() = binding.submitButton

    private val editText: EditText
        get() = binding.editText

    private val errorText: TextView
        get() = binding.errorText

    init {
        inflateViews()
    }

    private fun onSubmitClicked(view: View) {
        // With allowEmptySubmit false an empty field is ignored, but whitespace-only text passes
        // this length check and is passed on untrimmed.
        if (allowEmptySubmit || editText.length() > 0)
            onButtonClicked(editText.text.toString())
    }

    fun setErrorText(error: String?) {
        // GONE removes the view from layout, and a null error leaves the previous text in place
        // but hidden.
        errorText.visibility = if (error != null) View.VISIBLE else View.GONE
        if (error != null) errorText.text = error
    }

    override fun getLayoutId(): Int = R.layout.popup_edit_text

    /**
     * Final because it runs from this class's init block, before any subclass property
     * initializers have run.
     */
    final override fun inflateViews() {
        super.inflateViews()
    }

    override fun populateContent() {
        setHeaderTextRes(titleId)

        binding = PopupEditTextBinding.bind(contentView)
        binding.editTextContainer.setHeader(editTextContainerHeaderId)

        // The initial text is set before the watcher below is attached, so setting it does not
        // pass through that watcher.
        if (initialEditTextText.isNotEmpty())
            editText.setText(initialEditTextText)
        if (editTextHint != null && editTextHint != 0)
            editText.setHint(editTextHint)

        if (!allowEmptySubmit) {
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Enables submit only when at least one non-whitespace character exists: "  "
                    // disables it and " a" enables it.
                    submitButton.isEnabled = s != null && s.isNotEmpty() && !s.isBlank()
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        // Replaces any existing filters, and input beyond maxLength characters is cut off.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // For lines = 3 the field gets both multi-line flags and allows line breaks, while lines =
        // 1 keeps plain single-line text.
        editText.inputType = if (lines > 1) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE else InputType.TYPE_CLASS_TEXT
        editText.setLines(lines)
        submitButton.setText(buttonTextId)
        submitButton.setOnClickListener(this::onSubmitClicked)

        setErrorText(initialErrorText)
    }

}
