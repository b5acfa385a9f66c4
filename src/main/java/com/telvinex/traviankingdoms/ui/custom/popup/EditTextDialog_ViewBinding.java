/*
 * Fills EditTextDialog's public header text, edit text and submit button from popup_textView,
 * popup_editTextView and popup_submitButton, and nulls them again on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class EditTextDialog_ViewBinding implements Unbinder {
  private EditTextDialog target;

  public EditTextDialog_ViewBinding(EditTextDialog target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.popup_textView, "field 'mHeaderText'", TextView.class);
    // The edit field must be an EditText; a plain TextView at that id makes the lookup fail.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.popup_editTextView, "field 'mEditText'", EditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.popup_submitButton, "field 'mSubmitButton'", Button.class);
  }

  @Override
  public void unbind() {
    EditTextDialog target = this.target;
    // A released binding throws on the next unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mEditText = null;
    target.mSubmitButton = null;
  }
}
