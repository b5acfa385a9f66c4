/*
 * Binds the dismantle card's views into fields of a DismantleRubbleCardFragment and connects the
 * execute button's clicks to its onExecuteClick, then releases all of it again in unbind. The
 * constructor looks up every view by id under the source view, where ButterKnife throws if a view
 * is missing or has the wrong type. unbind may run only once after construction.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.BuildingResourceTableView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public class DismantleRubbleCardFragment_ViewBinding implements Unbinder {
  private DismantleRubbleCardFragment target;

  /**
   * Holds the execute button view so unbind can remove the click listener that the constructor
   * set.
   */
  private View view2131297124;

  public DismantleRubbleCardFragment_ViewBinding(final DismantleRubbleCardFragment target,
      View source) {
    this.target = target;

    View view;
    target.mCountdownTextView = Utils.findRequiredViewAsType(source, R.id.dismantle_countdown, "field 'mCountdownTextView'", KeyValueView.class);
    target.mResourceTable = Utils.findRequiredViewAsType(source, R.id.dismantle_building_resource_table, "field 'mResourceTable'", BuildingResourceTableView.class);
    target.mStorageDescription = Utils.findRequiredViewAsType(source, R.id.dismantle_storage_capacity_info, "field 'mStorageDescription'", TextView.class);
    target.mDestructionInProgressTextView = Utils.findRequiredViewAsType(source, R.id.dismantle_destruction_in_progress, "field 'mDestructionInProgressTextView'", TextView.class);
    // The button is first found as a plain View because the same view is both cast into
    // mExecuteButton and given the click listener below.
    view = Utils.findRequiredView(source, R.id.dismantle_execute_btn, "field 'mExecuteButton' and method 'onExecuteClick'");
    target.mExecuteButton = Utils.castView(view, R.id.dismantle_execute_btn, "field 'mExecuteButton'", Button.class);
    view2131297124 = view;
    // ButterKnife's debouncing listener drops clicks that arrive while one is still being handled,
    // so a quick double tap reaches onExecuteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExecuteClick();
      }
    });
    target.mStorageDescriptionBox = Utils.findRequiredViewAsType(source, R.id.content_dismantle_storage_capacity_info, "field 'mStorageDescriptionBox'", LinearLayout.class);
    target.mDestructionInProgressBox = Utils.findRequiredViewAsType(source, R.id.content_dismantle_destruction_in_progress, "field 'mDestructionInProgressBox'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DismantleRubbleCardFragment target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountdownTextView = null;
    target.mResourceTable = null;
    target.mStorageDescription = null;
    target.mDestructionInProgressTextView = null;
    target.mExecuteButton = null;
    target.mStorageDescriptionBox = null;
    target.mDestructionInProgressBox = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which it
    // captured as target.
    view2131297124.setOnClickListener(null);
    view2131297124 = null;
  }
}
