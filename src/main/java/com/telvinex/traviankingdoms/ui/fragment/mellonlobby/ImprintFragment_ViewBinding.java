/*
 * Binds ImprintFragment's text view and sends clicks on the back control to its onMenuBackClicked,
 * then undoes both on unbind.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class ImprintFragment_ViewBinding implements Unbinder {
  private ImprintFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View viewMenuBack;

  public ImprintFragment_ViewBinding(final ImprintFragment target, View source) {
    this.target = target;

    View view;
    target.mImprintTextView = Utils.findRequiredViewAsType(source, R.id.lobby_menu_imprint_textview, "field 'mImprintTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lobby_menu_back, "method 'onMenuBackClicked'");
    viewMenuBack = view;
    // DebouncingOnClickListener ignores further clicks until a posted runnable re-enables it, so a
    // rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImprintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImprintTextView = null;

    // Clearing the listener drops the anonymous class's reference to the fragment before the view
    // reference is released.
    viewMenuBack.setOnClickListener(null);
    viewMenuBack = null;
  }
}
