/*
 * Dialog that exposes its header text, edit field and submit button as public fields, which
 * EditTextDialog_ViewBinding fills.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextDialog extends Dialog {

    public TextView mHeaderText;
    public EditText mEditText;

    public Button mSubmitButton;

    protected EditTextDialog() {
        super(null);
    }
}
