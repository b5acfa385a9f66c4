/*
 * Holds typed references to a warning popup's views under a ConstraintLayout root: cancel and
 * continue buttons, a checkbox and two message texts. bind takes an already inflated root and
 * finds the five children by id in order. It throws NullPointerException with the resource name of
 * the first one missing. Only when all five are present does it cast the root and construct the
 * holder.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupPopulationWarningBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final CheckBox hideWarningCheckbox;

  /**
   * Required by bind. The layout must contain this id even if the text is hidden, because
   * visibility does not affect the lookup.
   */
  @NonNull
  public final TextView messageDefault;

  /**
   * Required on the same terms as messageDefault: both ids must exist for bind to succeed.
   */
  @NonNull
  public final TextView messageSettlers;

  private PopupPopulationWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Button continueButton,
      @NonNull CheckBox hideWarningCheckbox, @NonNull TextView messageDefault,
      @NonNull TextView messageSettlers) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.hideWarningCheckbox = hideWarningCheckbox;
    this.messageDefault = messageDefault;
    this.messageSettlers = messageSettlers;
  }

  @NonNull
  public static PopupPopulationWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if hide_warning_checkbox is missing, both button lookups succeed and id stays at
    // the checkbox id. The two message lookups are then skipped.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.hide_warning_checkbox;
      CheckBox hideWarningCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (hideWarningCheckbox == null) {
        break missingId;
      }

      id = R.id.message_default;
      TextView messageDefault = ViewBindings.findChildViewById(rootView, id);
      if (messageDefault == null) {
        break missingId;
      }

      id = R.id.message_settlers;
      TextView messageSettlers = ViewBindings.findChildViewById(rootView, id);
      if (messageSettlers == null) {
        break missingId;
      }

      // The root is cast here, after every child lookup has succeeded.
      return new PopupPopulationWarningBinding((ConstraintLayout) rootView, cancelButton,
          continueButton, hideWarningCheckbox, messageDefault, messageSettlers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
