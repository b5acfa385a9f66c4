/*
 * Looks up the popup's message text view and submit button through the given finder and assigns
 * them to PaymentPopup's fields; reset sets both back to null.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PaymentPopup$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.telvinex.traviankingdoms.ui.custom.popup.PaymentPopup target, Object source) {
    target.mPopupText = (TextView) finder.a(source, 2131494119, "field 'mPopupText'");
    target.mSubmitButton = (Button) finder.a(source, 2131494120, "field 'mSubmitButton'");
  }

  public static void reset(com.telvinex.traviankingdoms.ui.custom.popup.PaymentPopup target) {
    target.mPopupText = null;
    target.mSubmitButton = null;
  }
}
