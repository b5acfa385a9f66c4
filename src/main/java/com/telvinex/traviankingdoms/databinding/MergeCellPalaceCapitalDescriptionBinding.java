/*
 * Holds typed references to the views of a palace capital description cell: a change-capital
 * button and its container, a block with text for the capital, and a text for other villages.
 * inflate creates the layout and then calls bind. bind finds each child by id below the root in a
 * fixed order and throws on the first one absent. The root ContentBoxView is exposed twice,
 * through getRoot and as the public field contentBox.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class MergeCellPalaceCapitalDescriptionBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final RequestButton changeCapitalButton;

  @NonNull
  public final LinearLayout changeCapitalContainer;

  @NonNull
  public final ContentBoxView contentBox;

  @NonNull
  public final LinearLayout descriptionInCapital;

  @NonNull
  public final TextView descriptionInCapitalText;

  @NonNull
  public final TextView otherVillagesDescription;

  private MergeCellPalaceCapitalDescriptionBinding(@NonNull ContentBoxView rootView,
      @NonNull RequestButton changeCapitalButton,
      @NonNull LinearLayout changeCapitalContainer, @NonNull ContentBoxView contentBox,
      @NonNull LinearLayout descriptionInCapital,
      @NonNull TextView descriptionInCapitalText, @NonNull TextView otherVillagesDescription) {
    this.rootView = rootView;
    this.changeCapitalButton = changeCapitalButton;
    this.changeCapitalContainer = changeCapitalContainer;
    this.contentBox = contentBox;
    this.descriptionInCapital = descriptionInCapital;
    this.descriptionInCapitalText = descriptionInCapitalText;
    this.otherVillagesDescription = otherVillagesDescription;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent because addView is called on it. With false,
   * parent only guides the layout parameters given to the new root.
   */
  @NonNull
  public static MergeCellPalaceCapitalDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_cell_palace_capital_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeCellPalaceCapitalDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in this order: button, container, the root cast, then three description
    // views; the first null decides which id the message names. For example, with the button
    // present and the container missing, id ends as
    // R.id.cell_palace_capital_changeCapital_container.
    missingId: {
      id = R.id.cell_palace_capital_changeCapital_button;
      RequestButton changeCapitalButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCapitalButton == null) {
        break missingId;
      }

      id = R.id.cell_palace_capital_changeCapital_container;
      LinearLayout changeCapitalContainer = ViewBindings.findChildViewById(rootView, id);
      if (changeCapitalContainer == null) {
        break missingId;
      }

      // The root serves as contentBox with no lookup. The cast throws ClassCastException for any
      // other root type, once the first two views are found.
      ContentBoxView contentBox = (ContentBoxView) rootView;

      id = R.id.cell_palace_capital_description_description_in_capital;
      LinearLayout descriptionInCapital = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInCapital == null) {
        break missingId;
      }

      id = R.id.cell_palace_capital_description_description_in_capital_description_2;
      TextView descriptionInCapitalText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInCapitalText == null) {
        break missingId;
      }

      id = R.id.cell_palace_capital_description_description_other_villages;
      TextView otherVillagesDescription = ViewBindings.findChildViewById(rootView, id);
      if (otherVillagesDescription == null) {
        break missingId;
      }

      return new MergeCellPalaceCapitalDescriptionBinding((ContentBoxView) rootView,
          changeCapitalButton, changeCapitalContainer, contentBox, descriptionInCapital,
          descriptionInCapitalText, otherVillagesDescription);
    }
    // This is reached only through a break, so id holds the lookup that returned null;
    // getResourceName turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
