/*
 * Binds the troops queue panel over the shared queue views: a list and a radio button each for
 * moving and stationary troops. The buttons route to onMovingTroopsClick and onLocalTroopsClick on
 * the TroopsQueue. The constructor runs the base binding first. unbind clears these fields and
 * listeners before calling the base, so the shared views are released last.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class TroopsQueue_ViewBinding extends AbstractQueue_ViewBinding {
  private TroopsQueue target;

  private View localTroopsButtonView;
  private View movingTroopsButtonView;

  public TroopsQueue_ViewBinding(final TroopsQueue target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mMovingTroopsList = Utils.findRequiredViewAsType(source, R.id.troopsqueue_moving_list, "field 'mMovingTroopsList'", ListView.class);
    target.mLocalTroopsList = Utils.findRequiredViewAsType(source, R.id.troopsqueue_stationary_list, "field 'mLocalTroopsList'", ListView.class);
    // The stationary button is both a field and a click target, so one lookup feeds both. castView
    // rejects it with IllegalStateException unless it is a RadioButton. The field is named Local
    // while the id says stationary.
    view = Utils.findRequiredView(source, R.id.troopsqueue_stationary_button, "field 'mLocalTroopsButton' and method 'onLocalTroopsClick'");
    target.mLocalTroopsButton = Utils.castView(view, R.id.troopsqueue_stationary_button, "field 'mLocalTroopsButton'", RadioButton.class);
    localTroopsButtonView = view;
    // Both buttons use DebouncingOnClickListener, so a second tap that arrives before the main
    // thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalTroopsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.troopsqueue_moving_button, "field 'mMovingTroopsButton' and method 'onMovingTroopsClick'");
    target.mMovingTroopsButton = Utils.castView(view, R.id.troopsqueue_moving_button, "field 'mMovingTroopsButton'", RadioButton.class);
    movingTroopsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMovingTroopsClick();
      }
    });
  }

  @Override
  public void unbind() {
    TroopsQueue target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMovingTroopsList = null;
    target.mLocalTroopsList = null;
    target.mLocalTroopsButton = null;
    target.mMovingTroopsButton = null;

    // The listeners capture target, so they are removed before the references are dropped; this
    // relies on the constructor having set both views.
    localTroopsButtonView.setOnClickListener(null);
    localTroopsButtonView = null;
    movingTroopsButtonView.setOnClickListener(null);
    movingTroopsButtonView = null;

    super.unbind();
  }
}
