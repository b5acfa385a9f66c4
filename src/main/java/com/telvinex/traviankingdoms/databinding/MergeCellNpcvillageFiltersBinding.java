/*
 * Binds a LinearLayout root to seven required descendants, each found by resource id: five
 * RadioButtons, the RadioGroup and a HorizontalScrollView. bind runs the lookups in a fixed order
 * and stops at the first that returns null, so a layout lacking several views reports only the
 * earliest one in that order. Once all seven are found, the root is cast and every reference goes
 * to the private constructor, which just stores them. The fields are final, so the binding does
 * not change after bind returns.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class MergeCellNpcvillageFiltersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton charge1Button;

  @NonNull
  public final RadioButton charge2Button;

  @NonNull
  public final RadioButton charge3Button;

  @NonNull
  public final RadioButton charge4Button;

  @NonNull
  public final RadioButton charge5Button;

  /**
   * The group is looked up separately from the buttons, so binding does not check that the buttons
   * actually sit inside it.
   */
  @NonNull
  public final RadioGroup chargesGroup;

  @NonNull
  public final HorizontalScrollView scrollView;

  private MergeCellNpcvillageFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton charge1Button, @NonNull RadioButton charge2Button,
      @NonNull RadioButton charge3Button, @NonNull RadioButton charge4Button,
      @NonNull RadioButton charge5Button, @NonNull RadioGroup chargesGroup,
      @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.charge1Button = charge1Button;
    this.charge2Button = charge2Button;
    this.charge3Button = charge3Button;
    this.charge4Button = charge4Button;
    this.charge5Button = charge5Button;
    this.chargesGroup = chargesGroup;
    this.scrollView = scrollView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellNpcvillageFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.DetailNPCVillageCharge1_radioButton;
      RadioButton charge1Button = ViewBindings.findChildViewById(rootView, id);
      if (charge1Button == null) {
        break missingId;
      }

      id = R.id.DetailNPCVillageCharge2_radioButton;
      RadioButton charge2Button = ViewBindings.findChildViewById(rootView, id);
      if (charge2Button == null) {
        break missingId;
      }

      // For example, if the third button is missing, id still holds
      // DetailNPCVillageCharge3_radioButton when the break runs. The message then names that id,
      // and the lookups for buttons 4 and 5, the group and the scroll view are skipped.
      id = R.id.DetailNPCVillageCharge3_radioButton;
      RadioButton charge3Button = ViewBindings.findChildViewById(rootView, id);
      if (charge3Button == null) {
        break missingId;
      }

      id = R.id.DetailNPCVillageCharge4_radioButton;
      RadioButton charge4Button = ViewBindings.findChildViewById(rootView, id);
      if (charge4Button == null) {
        break missingId;
      }

      id = R.id.DetailNPCVillageCharge5_radioButton;
      RadioButton charge5Button = ViewBindings.findChildViewById(rootView, id);
      if (charge5Button == null) {
        break missingId;
      }

      id = R.id.DetailNPCVillageCharges_radioGroup;
      RadioGroup chargesGroup = ViewBindings.findChildViewById(rootView, id);
      if (chargesGroup == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast comes only after all lookups succeed. A root that is not a LinearLayout but has
      // every child present therefore fails with ClassCastException rather than the missing-view
      // message.
      return new MergeCellNpcvillageFiltersBinding((LinearLayout) rootView, charge1Button,
              charge2Button, charge3Button, charge4Button, charge5Button, chargesGroup, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
