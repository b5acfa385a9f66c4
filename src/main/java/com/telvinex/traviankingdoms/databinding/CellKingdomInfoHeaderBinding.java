/*
 * Binds the kingdom info header layout included in fr_co_kingdom_info, a ConstraintLayout root
 * with the verification remark found by id. bind either returns an instance with a non-null
 * verificationRemark or throws a NullPointerException naming the missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellKingdomInfoHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView verificationRemark;

  private CellKingdomInfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView verificationRemark) {
    this.rootView = rootView;
    this.verificationRemark = verificationRemark;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellKingdomInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it, and the view is added
    // by hand below. So a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.cell_kingdom_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellKingdomInfoHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and falls through to the error path below,
    // with id still holding the id whose lookup failed.
    missingId: {
      id = R.id.verification_remark;
      TextView verificationRemark = ViewBindings.findChildViewById(rootView, id);
      if (verificationRemark == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout. A view of any other type
      // throws ClassCastException here.
      return new CellKingdomInfoHeaderBinding((ConstraintLayout) rootView, verificationRemark);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
