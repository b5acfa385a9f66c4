/*
 * Looks up each widget of a build-queue entry's details panel inside a source view and stores it
 * in a field of BuildQueueRework_DetailsViewHelper. It also wires the close_right view to the
 * helper's onCloseClicked handler. The constructor does every lookup at once, so the layout must
 * contain each listed id or construction fails. unbind reverses this: it nulls each field, removes
 * the close listener and drops the target, after which the binding cannot be used again.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public class BuildQueueRework_DetailsViewHelper_ViewBinding implements Unbinder {
  private BuildQueueRework_DetailsViewHelper target;

  /**
   * Kept only so unbind can remove the click listener; the helper gets no field for this view.
   */
  private View closeRightView;

  public BuildQueueRework_DetailsViewHelper_ViewBinding(final BuildQueueRework_DetailsViewHelper target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field in its message, when the id
    // is absent. The AsType variants also throw when the view is not of the given class, e.g. a
    // details_duration view that is a plain TextView rather than a CountdownTextView.
    target.mBuildingQueueTypeTextView = Utils.findRequiredViewAsType(source, R.id.buildqueuerework_type, "field 'mBuildingQueueTypeTextView'", TextView.class);
    target.mBuildingQueueIndicatorView = Utils.findRequiredView(source, R.id.buildqueuerework_entry_details_indicator, "field 'mBuildingQueueIndicatorView'");
    target.mBuildingQueueTitleTextView = Utils.findRequiredViewAsType(source, R.id.buildqueuerework_entry_details_title, "field 'mBuildingQueueTitleTextView'", TextView.class);
    target.mBuildingQueueLevelsTextView = Utils.findRequiredViewAsType(source, R.id.details_levels, "field 'mBuildingQueueLevelsTextView'", TextView.class);
    target.mBuildingQueueCountdownTextView = Utils.findRequiredViewAsType(source, R.id.details_duration, "field 'mBuildingQueueCountdownTextView'", CountdownTextView.class);
    target.mBuildingQueueupgradeTimeTextView = Utils.findRequiredViewAsType(source, R.id.upgrade_duration, "field 'mBuildingQueueupgradeTimeTextView'", CountdownTextView.class);
    target.mBuildingQueueResourceLayout = Utils.findRequiredView(source, R.id.buildqueuerework_entry_details_resources, "field 'mBuildingQueueResourceLayout'");
    target.mBuildingQueueButtonsLayout = Utils.findRequiredView(source, R.id.buildqueuerework_entry_details_buttons, "field 'mBuildingQueueButtonsLayout'");
    target.mBuildingQueueFinishNowLayout = Utils.findRequiredView(source, R.id.buildqueuerework_entry_details_finishnow, "field 'mBuildingQueueFinishNowLayout'");
    target.mBuildingQueuereserveResourcesLayout = Utils.findRequiredView(source, R.id.buildqueuerework_entry_details_reserve_layout, "field 'mBuildingQueuereserveResourcesLayout'");
    target.mBuildingQueueFinishNowGreenButton = Utils.findRequiredView(source, R.id.buildqueuerework_entry_details_finishnow_button_green, "field 'mBuildingQueueFinishNowGreenButton'");
    target.mBuildingQueueFinishNowGoldButton = Utils.findRequiredView(source, R.id.buildqueuerework_entry_details_finishnow_button_gold, "field 'mBuildingQueueFinishNowGoldButton'");
    target.mBuildingQueueReserveButton = Utils.findRequiredView(source, R.id.buildqueuerework_entry_details_reserve_resources_button, "field 'mBuildingQueueReserveButton'");
    target.mBuildingQueueExchangeResourcesButton = Utils.findRequiredView(source, R.id.buildqueuerework_entry_details_exchange_button, "field 'mBuildingQueueExchangeResourcesButton'");
    target.mDetailsMessageLayout = Utils.findRequiredView(source, R.id.details_resources_message_layout, "field 'mDetailsMessageLayout'");
    target.mDetailsMessageTextView = Utils.findRequiredViewAsType(source, R.id.details_resources_message, "field 'mDetailsMessageTextView'", TextView.class);
    target.mDetailsCountdownTextView = Utils.findRequiredViewAsType(source, R.id.details_resources_countdown, "field 'mDetailsCountdownTextView'", CountdownTextView.class);
    target.mDetailsResourcesWoodTextView = Utils.findRequiredViewAsType(source, R.id.details_resources_wood, "field 'mDetailsResourcesWoodTextView'", TextView.class);
    target.mDetailsResourcesClayTextView = Utils.findRequiredViewAsType(source, R.id.details_resources_clay, "field 'mDetailsResourcesClayTextView'", TextView.class);
    target.mDetailsResourcesIronTextView = Utils.findRequiredViewAsType(source, R.id.details_resources_iron, "field 'mDetailsResourcesIronTextView'", TextView.class);
    target.mDetailsResourcesCropTextView = Utils.findRequiredViewAsType(source, R.id.details_resources_crop, "field 'mDetailsResourcesCropTextView'", TextView.class);
    // The description names the handler instead of a field, so a missing close_right view is
    // reported as method 'onCloseClicked' in the error.
    view = Utils.findRequiredView(source, R.id.close_right, "method 'onCloseClicked'");
    closeRightView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has run
    // its re-enable post, so a fast double tap calls onCloseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView for the handler's parameter. It throws
        // IllegalStateException if close_right is some other view type, naming doClick argument 0
        // and onCloseClicked argument 0.
        target.onCloseClicked(Utils.castParam(p0, "doClick", 0, "onCloseClicked", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    BuildQueueRework_DetailsViewHelper target = this.target;
    // The local copy lets the lines below reach the helper after the field is cleared; clearing it
    // first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuildingQueueTypeTextView = null;
    target.mBuildingQueueIndicatorView = null;
    target.mBuildingQueueTitleTextView = null;
    target.mBuildingQueueLevelsTextView = null;
    target.mBuildingQueueCountdownTextView = null;
    target.mBuildingQueueupgradeTimeTextView = null;
    target.mBuildingQueueResourceLayout = null;
    target.mBuildingQueueButtonsLayout = null;
    target.mBuildingQueueFinishNowLayout = null;
    target.mBuildingQueuereserveResourcesLayout = null;
    target.mBuildingQueueFinishNowGreenButton = null;
    target.mBuildingQueueFinishNowGoldButton = null;
    target.mBuildingQueueReserveButton = null;
    target.mBuildingQueueExchangeResourcesButton = null;
    target.mDetailsMessageLayout = null;
    target.mDetailsMessageTextView = null;
    target.mDetailsCountdownTextView = null;
    target.mDetailsResourcesWoodTextView = null;
    target.mDetailsResourcesClayTextView = null;
    target.mDetailsResourcesIronTextView = null;
    target.mDetailsResourcesCropTextView = null;

    // The listener is removed before the reference is dropped because the anonymous listener
    // captures target and would otherwise keep the helper reachable from the view. This line
    // relies on the constructor having set closeRightView.
    closeRightView.setOnClickListener(null);
    closeRightView = null;
  }
}
