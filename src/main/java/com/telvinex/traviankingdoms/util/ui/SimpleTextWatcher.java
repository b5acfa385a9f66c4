/*
 * Gives TextWatcher empty afterTextChanged and beforeTextChanged bodies, so a subclass need only
 * implement onTextChanged.
 */
package com.telvinex.traviankingdoms.util.ui;

import android.text.Editable;
import android.text.TextWatcher;

abstract public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void afterTextChanged(Editable s) {
        // nothing
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

}
