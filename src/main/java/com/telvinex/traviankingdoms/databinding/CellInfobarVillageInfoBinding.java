/*
 * Binds the cell_infobar_village_info layout, whose LinearLayout root must hold one
 * AutofitTextView, and exposes both through final fields. The inflate overloads build the tree and
 * pass its root to bind, which either returns the binding or throws naming the missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.evralin.view.AutofitTextView;
import com.telvinex.traviankingdoms.R;

public final class CellInfobarVillageInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView infoBarVillageNameTitle;

  private CellInfobarVillageInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView infoBarVillageNameTitle) {
    this.rootView = rootView;
    this.infoBarVillageNameTitle = infoBarVillageNameTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellInfobarVillageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-based layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellInfobarVillageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_infobar_village_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellInfobarVillageInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_bar_village_name_title;
      // A view that has this id but is not an AutofitTextView fails with ClassCastException here
      // rather than taking the missing-id path.
      AutofitTextView infoBarVillageNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoBarVillageNameTitle == null) {
        break missingId;
      }

      return new CellInfobarVillageInfoBinding((LinearLayout) rootView, infoBarVillageNameTitle);
    }
    // Only one lookup exists, so the only id this message can name is info_bar_village_name_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
