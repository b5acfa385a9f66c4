/*
 * Binds a PaymentPopup's message text, buy-gold text and submit button from a source view in the
 * constructor. unbind nulls the same three fields and throws if it is called a second time.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class PaymentPopup_ViewBinding implements Unbinder {
  private PaymentPopup target;

  public PaymentPopup_ViewBinding(PaymentPopup target, View source) {
    this.target = target;

    target.mPopupText = Utils.findRequiredViewAsType(source, R.id.payment_popup_txt, "field 'mPopupText'", TextView.class);
    target.mBuyGoldText = Utils.findRequiredViewAsType(source, R.id.buy_gold_text, "field 'mBuyGoldText'", TextView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.payment_submit_btn, "field 'mSubmitButton'", Button.class);
  }

  /**
   * Once the references are released, the popup's text and button fields are null until a new
   * binding is made.
   */
  @Override
  public void unbind() {
    PaymentPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopupText = null;
    target.mBuyGoldText = null;
    target.mSubmitButton = null;
  }
}
