/*
 * Binds a detailed card face under a ConstraintLayout root: amount, name and description texts
 * plus an icon. bind checks the four children in a fixed order: amount, description, icon, name.
 * It returns an instance only once all four are found. Otherwise getResourceName turns the failing
 * id into its full resource name for the NullPointerException message.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CardGameCardFrontDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  private CardGameCardFrontDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountText, @NonNull TextView descriptionText, @NonNull ImageView icon,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.descriptionText = descriptionText;
    this.icon = icon;
    this.nameText = nameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGameCardFrontDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If only name is missing, three lookups succeed and id is R.id.name when the block is left,
    // so the message ends with id/name.
    missingId: {
      id = R.id.amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed, so a wrong root
      // type throws ClassCastException rather than the missing-view error.
      return new CardGameCardFrontDetailBinding((ConstraintLayout) rootView, amountText,
          descriptionText, icon, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
