/*
 * Binds a MessageRequestButton's error text view and execute button from a source view, and clears
 * both again. The constructor does all lookups at once; unbind reverses them and may run only once
 * per binding.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.button;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

/**
 * {@link MessageRequestButton} view binding<br><br>
 * <ul>
 *   <li><code>R.id.tv_mrb_errormessage</code> -&gt; {@link MessageRequestButton#mErrorMessageTextView}</li>
 *   <li><code>R.id.bt_mrb_execute</code> -&gt; {@link MessageRequestButton#mExecuteButton}</li>
 * </ul>
 */
public class MessageRequestButton_ViewBinding implements Unbinder {
  private MessageRequestButton target;

  /**
   * Each lookup fails at once if the id is missing under source or the view is not of the
   * requested type, so both fields are set when construction returns.
   */
  public MessageRequestButton_ViewBinding(MessageRequestButton target, View source) {
    this.target = target;

    target.mErrorMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_mrb_errormessage, "field 'mErrorMessageTextView'", TextView.class);
    target.mExecuteButton = Utils.findRequiredViewAsType(source, R.id.bt_mrb_execute, "field 'mExecuteButton'", RequestButton.class);
  }

  @Override
  public void unbind() {
    MessageRequestButton target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorMessageTextView = null;
    target.mExecuteButton = null;
  }
}
