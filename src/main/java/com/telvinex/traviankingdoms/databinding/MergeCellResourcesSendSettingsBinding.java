/*
 * Holds typed references to a recurrence settings cell: three radio buttons, their radio group and
 * a plus button, under a ContentBoxView root. bind searches the whole subtree below the root, so
 * each radio button is found by its own id wherever it sits relative to the group. It throws on
 * the first absent view.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public final class MergeCellResourcesSendSettingsBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final RadioButton recurrence1Button;

  @NonNull
  public final RadioButton recurrence2Button;

  @NonNull
  public final RadioButton recurrence3Button;

  @NonNull
  public final Button plusButton;

  @NonNull
  public final RadioGroup recurrenceGroup;

  private MergeCellResourcesSendSettingsBinding(@NonNull ContentBoxView rootView,
      @NonNull RadioButton recurrence1Button, @NonNull RadioButton recurrence2Button,
      @NonNull RadioButton recurrence3Button, @NonNull Button plusButton,
      @NonNull RadioGroup recurrenceGroup) {
    this.rootView = rootView;
    this.recurrence1Button = recurrence1Button;
    this.recurrence2Button = recurrence2Button;
    this.recurrence3Button = recurrence3Button;
    this.plusButton = plusButton;
    this.recurrenceGroup = recurrenceGroup;
  }

  /**
   * The lookups run radio buttons 1 to 3, then the plus button, then the group. If, say, the
   * second radio button is absent, id is left at R.id.MarketplaceSendRecurrence2_radioButton, and
   * the third button and the group are never searched.
   */
  @NonNull
  public static MergeCellResourcesSendSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.MarketplaceSendRecurrence1_radioButton;
      RadioButton recurrence1Button = ViewBindings.findChildViewById(rootView, id);
      if (recurrence1Button == null) {
        break missingId;
      }

      id = R.id.MarketplaceSendRecurrence2_radioButton;
      RadioButton recurrence2Button = ViewBindings.findChildViewById(rootView, id);
      if (recurrence2Button == null) {
        break missingId;
      }

      id = R.id.MarketplaceSendRecurrence3_radioButton;
      RadioButton recurrence3Button = ViewBindings.findChildViewById(rootView, id);
      if (recurrence3Button == null) {
        break missingId;
      }

      id = R.id.MarketplaceSendRecurrencePlus_Button;
      Button plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.MarketplaceSendRecurrence_radioGroup;
      RadioGroup recurrenceGroup = ViewBindings.findChildViewById(rootView, id);
      if (recurrenceGroup == null) {
        break missingId;
      }

      // The root is cast only after all five views are found, so a root that is not a
      // ContentBoxView fails with ClassCastException rather than the missing-view message.
      return new MergeCellResourcesSendSettingsBinding((ContentBoxView) rootView, recurrence1Button,
          recurrence2Button, recurrence3Button, plusButton, recurrenceGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
